package com.melnenia.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;

import com.melnenia.shoppingguide.ui.activity.IndexActivity;

import goodsserver.GoodsServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the stub goods server once and points the app at it; opens IndexActivity as a user
 * would and waits for the answers to reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static GoodsServer server;
    /** The last started app, so that a test can close it as the system would. */
    private static ActivityController<IndexActivity> app;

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
        app = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        return app.get();
    }

    /** Makes the app's requests as it asks for them, so that none is in flight when a test closes it. */
    protected static void requestInPlace() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetRequests() {
        RxJavaHooks.reset();
    }

    protected static void closeApp() {
        app.pause().stop().destroy();
    }

    /** Taps the tab bar's tab at the index, as a user would. */
    protected static void openTab(IndexActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a port where nothing answers, so its next requests fail. */
    protected static void breakServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://localhost:" + socket.getLocalPort() + "/");
        }
    }

    /** Runs the test against a server with another data file. */
    protected static void withServer(String dataResource, Runnable test) {
        GoodsServer other = new GoodsServer(0, dataResource).start();
        try {
            System.setProperty("api.base.url", other.baseUrl());
            test.run();
        } finally {
            other.stop();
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

    /** The page at a position of a parent screen's pager (id viewpager). */
    protected static Fragment page(Fragment parent, int position) {
        return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    protected static <T extends Fragment> T screen(IndexActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    protected static List<String> goodsTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }
}
