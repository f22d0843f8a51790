package com.melnenia.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melnenia.shoppingguide.ui.activity.IndexActivity;

import goodsserver.GoodsServer;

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
        System.setProperty("api.base.url", server.baseUrl());
        IndexActivity.isFromPush = false;
    }

    protected static IndexActivity startApp() {
        return Robolectric.setupActivity(IndexActivity.class);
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
