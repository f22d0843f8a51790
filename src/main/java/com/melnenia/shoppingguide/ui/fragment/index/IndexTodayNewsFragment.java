/*
 * Runs the home "today" screen. inflateContentView builds the root view and stores the pager,
 * category pop-up and float-button views in static fields. onCreateView then binds the remaining
 * views through ButterKnife, and initViews attaches listeners and asks the static presenter to
 * fill the title, category list, float view and web effects. The presenter reads views back
 * through the IIndexTodayView getters. The pop-up's open or closed state lives in deployState and
 * is changed only by setDeployPopupVisible and initViews. The static entry points act on whichever
 * presenter and views were set up last, so they need initPresenter and inflateContentView to have
 * run.
 */
package com.melnenia.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app221815.R;
import com.melnenia.shoppingguide.common.push.PushIdCache;
import com.melnenia.shoppingguide.model.db.Today_Classify;
import com.melnenia.shoppingguide.presenter.fpresenter.IndexTodayPresenter;
import com.melnenia.shoppingguide.ui.activity.IndexActivity;
import com.melnenia.shoppingguide.ui.fragment.iview.IIndexTodayView;
import com.melnenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.melnenia.shoppingguide.ui.widget.DragFloatView;
import com.melnenia.shoppingguide.ui.widget.HackyViewPager;
import com.melnenia.shoppingguide.ui.widget.XWebView;
import com.melnenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.melnenia.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.event.StatEvent;

import java.util.List;

/**
 * Home "today" page: title bar, category tabs over a pager, a pop-up category grid, a floating
 * button and an error reload area. Most pager and pop-up views are static so the static methods
 * below can reach them without an instance. inflateContentView refills them, so they always point
 * at the most recently built view.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IIndexTodayView {
    /**
     * Set by jumpToPushedClassify and cleared in onDestroyView. It is true only while a push jump
     * is being applied.
     */
    public static boolean isPopShowing = false;
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * Assigned in initViews from the custom tab layout inflated into tab. It stays null until
     * then.
     */
    private CustomTabLayout tabLayout;// 智能分类栏控件
    /**
     * Static so reloadTodayList and refreshAll can use it. It is set in initPresenter, and the
     * latest fragment's presenter replaces any earlier one.
     */
    private static IndexTodayPresenter presenter;// 当前fragment的p
    /**
     * Public and static so other code can move the pager. inflateContentView reassigns it each
     * time a view is built.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout layoutTodayPop, linearTitleTodayNew;
    private static ImageView imgTodayDeploy;
    private static GridView gridTodayDeployPop;
    private static Animation deployRotateAnim, popAnim, popLayoutDismissAnim;
    private static TextView tvTodayChoseType;
    /**
     * 0 means the category pop-up is closed and 1 means it is open. initViews resets it to 0, and
     * the deploy button reads it to decide between opening and closing.
     */
    private static int deployState;
    private static View viewPopClose;
    private static RelativeLayout relativeFloatBtn;// 浮动按钮
    private static View viewCutLine;// 分割线
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;// 当前项数
    private static TextView tvFloatBtnNumTotal;// 总项数
    private static LinearLayout linearFloatBtnToTop;// 回到顶部

    /**
     * These getters hand out the static float-button views. They return null until
     * inflateContentView has run.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Dereferences the static presenter, so initPresenter must have run.
     */
    public static void reloadTodayList() {
        presenter.loadClassifyList();
    }

    /**
     * Refreshes in a fixed order: title first, then the category list, then the page data.
     */
    public static void refreshAll() {
        presenter.initTitle();
        presenter.loadClassifyList();
        presenter.refreshData();
    }

    /**
     * 点击通知跳转逻辑
     */
    public static void jumpToPushedClassify() {
        // The jump happens only when the pop-up layout exists and IndexActivity.isFromPush is set.
        // Clearing isFromPush further down makes each push apply once.
        isPopShowing = layoutTodayPop != null && IndexActivity.isFromPush;
        if (isPopShowing) {
            setDeployPopupVisible(false);
            List<Today_Classify> todayClassifyList = IndexTodayPresenter.todayClassifyList;
            Logger.debug("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = PushIdCache.getPushId(activity.getApplicationContext());
                // 当分类的id与推送的id相同时，将当前页面切换为推送对应的页面
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Pager pages sit one position after their list entries, so a match at i = 2
                    // selects page 3. If several entries match, the last one wins. If none match,
                    // currentPage stays 0.
                    if (todayClassifyList.get(i).getCid().equals(cid)) {
                        currentPage = i + 1;
                    }
                }
            }
            Logger.debug("push-currentPage-->" + currentPage);
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop-up, then smooth-scrolls the pager. The grid position is used directly as the
     * pager index.
     */
    private void selectTab(int position) {
        setDeployPopupVisible(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Back returns true (consumed) when it closes an open pop-up, and
     * false when the pop-up is not shown, so the host handles it. Every other key code returns
     * true.
     */
    public static boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back needs layoutTodayPop to be non-null, which inflateContentView ensures.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                setDeployPopupVisible(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 分类弹窗列表点击事件
     */
    private void setupGridListener() {
        // Runs on every opening of the pop-up, because the deploy button calls setupGridListener
        // each time deployState is 0. The grid is re-initialised and the click listener replaced
        // each time.
        presenter.initDeployGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                selectTab(position);
                // Hides the float button after a category is picked from the grid.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void openSearch() {
        // Records the search statistic first, then closes any open pop-up before the presenter
        // opens search.
        StatEvent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        setDeployPopupVisible(false);
        presenter.toSearch();
    }

    /**
     * The tag is stored in the arguments under the key "tag".
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opening resets the arrow rotation, plays the 0-to-180 turn, shows the layout with the grid's
     * show animation and sets deployState to 1. Closing acts only while the layout is shown, so a
     * call on a hidden pop-up changes nothing.
     */
    private static void setDeployPopupVisible(boolean visible) {
        if (visible) {
            // reset() needs deployRotateAnim to be non-null. The deploy button's click handler
            // assigns it before calling here.
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            deployState = 1;
        } else {
            if (layoutTodayPop.isShown()) {
                // The closing turn runs 180-to-360, so the arrow finishes where the opening turn
                // began.
                deployRotateAnim.reset(); // 对再次动画做准备
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);
                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The layout is set to GONE only when the grid's dismiss animation ends,
                        // so it stays visible while the animation plays.
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // deployState drops to 0 at once, before the dismiss animation ends. A tap during
                // the animation is therefore treated as opening.
                deployState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        // The log line runs only when prepared is set.
        if (prepared)
            Logger.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {

        // Inflates with attachToRoot false and then adds the result to tab explicitly. tabLayout
        // is found inside it on the next line.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab,
                false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // These presenter calls need initPresenter and inflateContentView to have run first. The
        // presenter reaches views through the getters below.
        presenter.initTitle();
        presenter.loadClassifyList();
        presenter.initFloatView();
        presenter.loadIndexEffects();
        linearTitleTodayRec.setOnClickListener(this);
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeployPopupVisible(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigning the rotation here guarantees deployRotateAnim is non-null before
                // setDeployPopupVisible resets and replaces it.
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnim);

                if (deployState == 0) {
                    setupGridListener();
                    setDeployPopupVisible(true);
                } else if (deployState == 1) {
                    setDeployPopupVisible(false);
                    // Closing through the deploy button also clears the pager's focusability,
                    // which the other close paths leave as it is.
                    viewPager.setFocusable(false);
                }
            }
        });
        // A transparent background lets the content behind the web view show through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The chrome client keeps a reference to this fragment.
        web_wg_index_effects.setWebChromeClient(new TodayNewsWebChromeClient(this));
    }

    @Override
    public void initPresenter() {
        // Each call replaces the static presenter, so the static methods act on the most recently
        // created fragment.
        presenter = new IndexTodayPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        View view = super.onCreateView(inflater, container, saveInstanceState);
        // Binding runs after super.onCreateView returns the view. The @Bind fields stay null until
        // then.
        ButterKnife.bind(this, view);
        Logger.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public TextView getHotSearchDescView() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false, so the container does not receive the view here. Each later find
        // overwrites the static field from the newest root.
        rootView = inflater.inflate(R.layout.fragment_index_today, viewGroup, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogoView() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @Bind fields are null, while the static views from inflateContentView
        // keep their values.
        ButterKnife.unbind(this);
        PushIdCache.setPushId(activity.getApplicationContext(), "-1");// 重置当前pushid
        // Clearing the flag here stops a later reader from seeing a stale push jump.
        isPopShowing = false;
        Logger.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public GridView getGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentView() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }


    @Override
    public void onClick(View view) {
        // Only the search row is registered with this listener, in initViews. Any other id falls
        // through to default.
        switch (view.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }


    /**
     * define visibility listener for today page
     */

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * onVisible and onInvisible forward true or false to it, and skip the call while it is null.
     */
    private VisibilityListener visibilityListener;

}
