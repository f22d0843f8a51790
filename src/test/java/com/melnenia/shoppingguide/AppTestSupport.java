package com.melnenia.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.melnenia.shoppingguide.ui.activity.IndexActivity;

import goodsserver.GoodsServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stub goods server once and points the app at it; opens IndexActivity as a user
 * would and waits for the answers to reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static GoodsServer server;

    @Before
    public void pointAtServer() {
        if (server == null) {
            server = new GoodsServer(0).start();
        }
        mendServer();
        IndexActivity.isFromPush = false;
    }

    protected static IndexActivity startApp() {
        return startApp(new Intent());
    }

    protected static IndexActivity startApp(Intent intent) {
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /** Points the app at a port where nothing answers, so its next requests fail. */
    protected static void breakServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://localhost:" + socket.getLocalPort() + "/");
        }
    }

    protected static void mendServer() {
        System.setProperty("api.base.url", server.baseUrl());
    }

    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
