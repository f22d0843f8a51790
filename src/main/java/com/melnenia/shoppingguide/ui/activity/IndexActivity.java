/*
 * Hosts the home screens in one container. onCreate adds one equal-width tab for each name in the
 * index_tab_names array. showTab creates each screen on first use, keeps it in screens, and hides
 * or shows it after that. A push category id from the intent is saved with PushIdCache and sets
 * isFromPush before the first tab is shown. The back key is offered to the current screen's static
 * handler first.
 */
package com.melnenia.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.common.push.PushIdCache;
import com.melnenia.shoppingguide.network.ApiClient;
import com.melnenia.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.melnenia.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

/**
 * The start: the home screens as tabs (today, 9.9, hourly rush, daily rush, editor's page,
 * personal). The back key goes to the current screen first. Opened from a push, the intent's
 * category id is kept for the today screen to jump to.
 */
public class IndexActivity extends FragmentActivity {
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * The tab constants index both screens and the tab bar's children, so the name array must list
     * the screens in this order and hold at most six entries.
     */
    public static final int TAB_TODAY = 0;
    public static final int TAB_NINE_NINE = 1;
    public static final int TAB_DDQ = 2;
    public static final int TAB_EVERY_RUSH = 3;
    public static final int TAB_EDITOR_SAY = 4;
    public static final int TAB_PERSONAL = 5;
    /**
     * Set here and never cleared in this class.
     */
    public static boolean isFromPush = false;

    private final Fragment[] screens = new Fragment[6];
    /**
     * -1 means no screen is shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;
    private LinearLayout header;
    private TextView headerTitle;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        header = (LinearLayout) findViewById(R.id.linear_index_header);
        headerTitle = (TextView) findViewById(R.id.tv_index_header_title);
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tabs);
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            // The id is stored before showTab(TAB_TODAY) below creates the today screen.
            PushIdCache.setPushId(this, pushCid);
            isFromPush = true;
        }
        String[] tabNames = getResources().getStringArray(R.array.index_tab_names);
        for (int i = 0; i < tabNames.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(tabNames[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            // The listener needs a final copy of i; clicking tab i shows screen i.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so six tabs each take a sixth.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(TAB_TODAY);
    }

    private Fragment createScreen(int tab) {
        switch (tab) {
            case TAB_TODAY:
                return IndexTodayNewsFragment.newInstance("tab_today");
            case TAB_NINE_NINE:
                return new IndexNineNineFragment();
            case TAB_DDQ:
                return IndexDdqFragment.newInstance("tab_ddq");
            case TAB_EVERY_RUSH:
                return EveryRushFragment.newInstance(getString(R.string.every_rush_title),
                        ApiClient.baseUrl(ApiClient.BASE_URL) + "img/banner.png");
            case TAB_EDITOR_SAY:
                return IndexEditorSayFragment.newInstance("tab_editor_say", header, headerTitle);
            default:
                return IndexPersonalFragment.newInstance("tab_personal");
        }
    }

    private void showTab(int tab) {
        // Clicking the current tab again does nothing, so its screen is not hidden and shown
        // again.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            screens[currentTab].setUserVisibleHint(false);
            transaction.hide(screens[currentTab]);
        }
        if (screens[tab] == null) {
            screens[tab] = createScreen(tab);
            // A new screen is only added. The visibility hint is set to true only when an existing
            // screen is shown again.
            transaction.add(R.id.index_container, screens[tab]);
        } else {
            transaction.show(screens[tab]);
            screens[tab].setUserVisibleHint(true);
        }
        transaction.commit();
        currentTab = tab;
        // Only the editor's screen shows the shared header.
        header.setVisibility(tab == TAB_EDITOR_SAY ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // The selected state drives the tab text color selector.
            tabBar.getChildAt(i).setSelected(i == tab);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the screen; any other key, or a back key the screen does
        // not take, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && screenHandlesKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean screenHandlesKey(int keyCode, KeyEvent event) {
        switch (currentTab) {
            case TAB_TODAY:
                return IndexTodayNewsFragment.handleKeyDown(keyCode, event);
            case TAB_DDQ:
                return IndexDdqFragment.isNotBackKey(keyCode, event);
            case TAB_EDITOR_SAY:
                return IndexEditorSayFragment.dispatchKeyEvent(keyCode, event);
            case TAB_PERSONAL:
                return IndexPersonalFragment.isNotBackKey(keyCode, event);
            // TAB_NINE_NINE and TAB_EVERY_RUSH have no handler, so back goes straight to the
            // activity.
            default:
                return false;
        }
    }
}
