/*
 * Runs the main swipe screen: a pager over every main-menu leaf, a left slide-out menu and, on
 * tablets, a second pager holding only the video tutorial leaves. init builds the adapters from
 * the data manager's leaf list and adds or recovers the menu fragment, and onResume then applies
 * any starting page passed in as an extra. Navigation requests go through
 * showFragmentForContentItem, which either starts another activity for nested items or moves a
 * pager after pushing the shown item's id onto backStack. onBackPressed unwinds in order: the open
 * menu, then the video pager, then backStack, then an exit prompt. expandMenu and collapseMenu
 * flip isExpanded, toggle the touch-catching block view and notify activeFragment.
 */
package com.fenrovex.lib.activity;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.DataManager;
import com.fenrovex.lib.data.model.TypeMenuBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.SwipeViewPagerAdapter;
import com.fenrovex.lib.view.component.ActionBar;
import com.fenrovex.lib.view.component.ViewPagerDisabledSwipe;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.video.model.VideoTutorialBean;
import com.fenrovex.lib.view.menu.CollapseMenuAnimation;
import com.fenrovex.lib.view.menu.ExpandMenuAnimation;
import com.fenrovex.lib.view.menu.LeftMenuFragment;
import com.fenrovex.lib.view.menu.LeftMenuFragment_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

/**
 * Views marked ViewById are bound from this layout before init runs, so they are not usable
 * earlier in the lifecycle.
 */
@EActivity(resName = "activity_swipe_screen")
public class SwipeScreenActivity extends BaseActivity {

    /**
     * Indices into getMainMenuLeaves are used as main pager positions throughout this class.
     */
    @Bean
    DataManager dataManager;

    /**
     * Static, so it is shared by every instance, and initSlidingMenu overwrites it with menu width
     * divided by screen width. For example, a 480 px menu on a 720 px screen gives about 0.667.
     */
    private static float menuWidthRatio = 0.67f;
    private SwipeViewPagerAdapter swipeViewPagerAdapter;
    /**
     * Set only by expandMenu and collapseMenu, and not saved in instance state, so a recreated
     * activity starts with it false.
     */
    private boolean isExpanded;
    /**
     * Pixel width of the menu, computed in initSlidingMenu and handed to both menu animations.
     */
    private int panelWidth;
    private RelativeLayout slidingPanel;
    /**
     * Created on first init and otherwise looked up in the menuPanel container; page changes tell
     * it which item to highlight.
     */
    private LeftMenuFragment leftMenuFragment;
    @ViewById
    ViewPagerDisabledSwipe fragmentViewPager;

    @ViewById
    ViewPager fragmentViewPagerForVideo;

    @ViewById
    FrameLayout menuPanel;

    /**
     * Index into the main-menu leaves. Zero means no jump, and onResume resets it to zero after
     * using it.
     */
    @Extra
    int startingPosition = 0;

    /**
     * Forwarded to the fragment at startingPosition under the key "startingPosition", but only
     * when both values are above zero.
     */
    @Extra
    int startingPositionWithinPage;

    /**
     * Overlay shown while the menu is expanded; a touch on it closes the menu.
     */
    @ViewById
    View block;

    FrameLayout.LayoutParams menuPanelParameters;
    FrameLayout.LayoutParams slidingPanelParameters;
    RelativeLayout.LayoutParams headerPanelParameters;

    /**
     * Leaf index of the first video tutorial, subtracted from a leaf index to get a video pager
     * page. With videos at leaves 4, 5 and 6 this is 4, so leaf 6 maps to video page 2.
     */
    @InstanceState
    int firstVideoPosition = 0;

    /**
     * Saved across recreation so that onResume can show the same pager again.
     */
    @InstanceState
    boolean isVideoTutorialDisplayed = false;

    /**
     * Saved so that a recreated activity finds the menu fragment the FragmentManager restored,
     * instead of adding a second one.
     */
    @InstanceState
    boolean firstTime = true;

    /**
     * Main pager page to return to when back is pressed while the video pager is showing.
     */
    @InstanceState
    int lastFullViewPagerPosition = 0;

    /**
     * Pushed in showFragmentForContentItem and popped in onBackPressed.
     */
    @InstanceState
    ArrayList<Long> backStack = new ArrayList<>();//last items is the top

    private ContentItem currentContentItem;
    /**
     * Set through fragmentAttached. expandMenu, collapseMenu and menuItemReselected call it
     * without a null check, so a fragment must have attached before the menu is toggled.
     */
    private BaseFragment activeFragment = null;

    /**
     * Video tutorial leaves in leaf order; an index into this list is a video pager position.
     */
    List<ContentItem> videoList = new ArrayList<>();

    public BaseFragment getActiveFragment() {
        return activeFragment;
    }

    public View getBlock() {
        return this.block;
    }


    /**
     * Whichever fragment reports attaching last becomes active: it gets the activation callbacks
     * and supplies the id pushed onto backStack.
     */
    @Override
    public void fragmentAttached(BaseFragment fragment) {
        activeFragment = fragment;
    }

    /**
     * Menu sizing runs first, then the adapters are built. Reading the leaf at startingPosition
     * requires the leaf list to have more than startingPosition entries.
     */
    @AfterViews
    void init() {
        CLog.i(TAG, "init");
        initSlidingMenu();

        actionBar.setHomeButtonMode(ActionBar.MODE_MENU);
        swipeViewPagerAdapter = new SwipeViewPagerAdapter(getSupportFragmentManager());
        swipeViewPagerAdapter.setContentList(dataManager.getMainMenuLeaves());
        currentContentItem = dataManager.getMainMenuLeaves().get(startingPosition);

        // Swiping between pages is enabled only on phones; on tablets, pages change only through
        // setCurrentItem.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            fragmentViewPager.setPagingEnabled(true);
        } else {
            fragmentViewPager.setPagingEnabled(false);
        }

        fragmentViewPager.setAdapter(swipeViewPagerAdapter);

        // Keeps the header, currentContentItem and menu selection in step when a swipe changes the
        // page.
        fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerOnPageSelected(position);
            }
        });


        // This block runs on every init, including after rotation, and appends to videoList each
        // time without clearing it first. firstVideoPosition is taken from the first video
        // tutorial leaf.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
            List<ContentItem> fullList = dataManager.getMainMenuLeaves();
            for (int i = 0; i < fullList.size(); i++) {
                if (fullList.get(i).getContentType().equals(VideoTutorialBean.CONTENT_TYPE)) {
                    // The first match, found while videoList is still empty, gives the offset.
                    if (videoList.isEmpty())
                        firstVideoPosition = i;
                    videoList.add(fullList.get(i));
                }
            }
            // Second adapter that covers only the collected video leaves.
            SwipeViewPagerAdapter swipeViewPagerAdapterForVideo = new SwipeViewPagerAdapter(getSupportFragmentManager());
            swipeViewPagerAdapterForVideo.setContentList(videoList);

            // The tablet layout may lack the video pager, so it is checked for null here and again
            // wherever it is used.
            if (fragmentViewPagerForVideo != null) {
                fragmentViewPagerForVideo.setAdapter(swipeViewPagerAdapterForVideo);
                fragmentViewPagerForVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        videoViewPagerOnPageSelected(position);
                    }
                });
            } else if (fragmentViewPager != null) {
                // Without a video pager, the main pager simply gets the same adapter and listener
                // again.
                fragmentViewPager.setAdapter(swipeViewPagerAdapter);

                fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        viewPagerOnPageSelected(position);
                    }
                });

            }

        }

        // firstTime is cleared before the transaction, and being saved state, it keeps later
        // recreations on the lookup branch.
        if (firstTime) {
            CLog.i(TAG, "if first time");
            firstTime = false;
            leftMenuFragment = LeftMenuFragment_.builder().build();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.menuPanel, leftMenuFragment);
            fragmentTransaction.commit();
        } else {
            CLog.i(TAG, "else first time");
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The cast assumes the fragment restored into menuPanel is the menu fragment that the
            // first-time branch added.
            leftMenuFragment = (LeftMenuFragment) fragmentManager.findFragmentById(R.id.menuPanel);
        }

    }


    /**
     * Called both from the page-change listener and straight after setCurrentItem. The direct call
     * updates the header even when the pager is already on that page, where ViewPager fires no
     * selection event.
     */
    private void viewPagerOnPageSelected(int position) {
        lastFullViewPagerPosition = position;

        currentContentItem = dataManager.getMainMenuLeaves().get(position);
        setHeader(currentContentItem);

        leftMenuFragment.restoreMenuOnBack(dataManager.getMainMenuLeaves().get(position).getId());
    }

    /**
     * position indexes videoList, not the leaf list. lastFullViewPagerPosition is left alone, so
     * back still returns to the earlier main page.
     */
    private void videoViewPagerOnPageSelected(int position) {

        ContentItem vidContentItem = videoList.get(position);
        CLog.i(TAG, "header:" + vidContentItem.getHeader());
        setHeader(vidContentItem);

        leftMenuFragment.restoreMenuOnBack(videoList.get(position).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CLog.i(TAG, "onResume");

        // Shows whichever pager the saved flag names, so a rotation keeps the video or main view.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
            if (isVideoTutorialDisplayed) { //restoring layout after rotation
                fragmentViewPager.setVisibility(View.GONE);
                fragmentViewPagerForVideo.setVisibility(View.VISIBLE);
            } else {
                fragmentViewPager.setVisibility(View.VISIBLE);
                fragmentViewPagerForVideo.setVisibility(View.GONE);
            }

        }

        if (startingPosition > 0) {

            fragmentViewPager.setCurrentItem(startingPosition);

            // The adapter's whole map is replaced, keyed by pager position, so only this one page
            // gets the extra starting arguments.
            if (startingPositionWithinPage > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("startingPosition", startingPositionWithinPage);
                HashMap<Integer, Bundle> extraArgsForInnerPageCategoryTypeFragmentMap = new HashMap<Integer, Bundle>();
                extraArgsForInnerPageCategoryTypeFragmentMap.put(startingPosition, bundle);
                swipeViewPagerAdapter.extraStartingArgsForItem = extraArgsForInnerPageCategoryTypeFragmentMap;
            }

            // Cleared so that later resumes, such as returning from a child activity, do not jump
            // back to this page.
            startingPosition = 0;
            startingPositionWithinPage = 0;

        }
    }


    @Touch(resName = "block")
    void onTouch(MotionEvent ev) {
        CLog.i(TAG, "onTouch");
        menuItemReselected();
        // menuItemReselected has already collapsed an expanded menu
        if (isExpanded) {
            collapseMenu();
        }
    }

    @Override
    public void showFragmentForContentItem(ContentItem contentItem, Bundle extraArgs, CanonActivity.NavigationHint hint) {
        getActBar().rotateMenuIcon(false);
        CLog.i(TAG, "showFragmentForContentItem");
        // Items with a parent that is not a TypeMenuBean are not pages in the pager, so they open
        // in a separate activity: full-screen when required, otherwise a single-fragment activity
        // given the extra args.
        if (contentItem.getParent() != null && !(contentItem.getParent() instanceof TypeMenuBean)) {
            if (contentItem.isRequireFullScreen()) {
                CLog.i(TAG, "if contentItem.isRequireFullScreen()");
                FullScreenActivity_.intent(this).contentItemId(contentItem.getId()).start();
            } else {
                CLog.i(TAG, "else contentItem.isRequireFullScreen()");
                SingleFragmentActivity_.intent(this).contentItemId(contentItem.getId()).extraArgs(extraArgs).start();
            }
        } else {
            CLog.i(TAG, "showFragmentForContentItem if 1");
            // The currently shown item is pushed before moving. With no fragment attached yet, the
            // first leaf stands in; with a fragment but no content item, nothing is pushed.
            if (activeFragment == null) {
                CLog.i(TAG, "showFragmentForContentItem activeFragment==null");
                backStack.add(dataManager.getMainMenuLeaves().get(0).getId());
            } else if (activeFragment.getContentItem() != null) {
                CLog.i(TAG, "showFragmentForContentItem activeFragment!=null");
                backStack.add(activeFragment.getContentItem().getId());
            } else {
                CLog.e(TAG, "showfragment problem! no content item or fragment not null");
            }

            // The item's index in the leaf list is also its page in the main pager.
            final int position = dataManager.getMainMenuLeaves().indexOf(contentItem);
            if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
                fragmentViewPager.setCurrentItem(position);
                lastFullViewPagerPosition = position;
                viewPagerOnPageSelected(position);
            } else {
                // A tablet showing a non-video item must switch back to the main pager and clear
                // the video flag.
                if (!contentItem.getContentType().equals(VideoTutorialBean.CONTENT_TYPE)) {
                    fragmentViewPager.setCurrentItem(position);

                    if (fragmentViewPager.getVisibility() != View.VISIBLE) {
                        fragmentViewPager.setVisibility(View.VISIBLE);
                        isVideoTutorialDisplayed = false;
                    }
                    if (fragmentViewPagerForVideo != null && fragmentViewPagerForVideo.getVisibility() != View.GONE) {
                        fragmentViewPagerForVideo.setVisibility(View.GONE);
                        isVideoTutorialDisplayed = false;
                    }

                    lastFullViewPagerPosition = position;

                    viewPagerOnPageSelected(position);
                } else {//tablet video tutorial
                    if (fragmentViewPagerForVideo != null) {
                        // Leaf index minus firstVideoPosition gives the page in the video pager,
                        // as in the field example.
                        fragmentViewPagerForVideo.setCurrentItem(position - firstVideoPosition);
                    }
                    videoViewPagerOnPageSelected(position - firstVideoPosition);

                    // The main pager is hidden even when the layout lacks a video pager, and the
                    // flag is set regardless.
                    fragmentViewPager.setVisibility(View.GONE);
                    isVideoTutorialDisplayed = true;
                    if (fragmentViewPagerForVideo != null) {
                        fragmentViewPagerForVideo.setVisibility(View.VISIBLE);
                        isVideoTutorialDisplayed = true;
                    }

                    actionBar.hideImageRight();
                }
            }
        }


    }

    /**
     * The home button passes true, so an open menu closes through menuItemReselected.
     */
    @Override
    public void onHomeButtonClick(int mode) {
        CLog.i(TAG, "onHomeButtonClick");
        showOrHideMenu(true);
    }


    /**
     * panelWidth is the screen width in pixels times the menu_width ratio. For 720 px and a 480 px
     * menu that is 720 × 0.667 = 480.
     */
    private void initSlidingMenu() {
        CLog.i(TAG, "initSlidingMenu");
        double contentWidthRatio;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        double width = size.x;
        contentWidthRatio = getResources().getDimensionPixelSize(R.dimen.menu_width) / width;
        menuWidthRatio = (float) (getResources().getDimensionPixelSize(R.dimen.menu_width) / width);

        panelWidth = (int) (metrics.widthPixels * contentWidthRatio);

        slidingPanel = (RelativeLayout) this.findViewById(R.id.slidingPanel);
        // The sliding panel is fixed to the full screen width so the animations can shift it aside
        // to reveal the menu.
        slidingPanelParameters = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
        slidingPanelParameters.width = metrics.widthPixels;
        slidingPanel.setLayoutParams(slidingPanelParameters);
    }

    /**
     * With the menu open, both branches end in collapseMenu, since menuItemReselected calls back
     * here with false. The action bar path first calls handleActivation once more. With the menu
     * closed, either path expands it.
     */
    public void showOrHideMenu(boolean fromActionBar) {
        CLog.i(TAG, "showOrHideMenu fromActionBar:" + fromActionBar);
        getActBar().rotateMenuIcon(fromActionBar);
        if (isExpanded) {
            if (fromActionBar) {
                menuItemReselected();
            } else {
                collapseMenu();
            }
        } else
            expandMenu();

    }

    /**
     * The block is hidden and the fragment reactivated before the slide-back animation starts.
     */
    public void collapseMenu() {
        CLog.i(TAG, "collapseMenu");
        block.setVisibility(View.GONE);
        isExpanded = false;
        activeFragment.handleActivation();

        new CollapseMenuAnimation(slidingPanel, menuPanel, panelWidth, menuWidthRatio).startAnimation();
    }

    /**
     * The fragment is deactivated first, and the block is shown so touches on the covered content
     * close the menu instead.
     */
    public void expandMenu() {
        CLog.i(TAG, "expandMenu");
        activeFragment.handleDeactivation();
        block.setVisibility(View.VISIBLE);
        isExpanded = true;

        new ExpandMenuAnimation(slidingPanel, menuPanel, panelWidth, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, menuWidthRatio, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f).startAnimation();
    }

    public void menuItemReselected() {//menu clicked but not changed
        CLog.i(TAG, "menuItemReselected");
        activeFragment.handleActivation();
        showOrHideMenu(false);
    }


    @Override
    public void onBackPressed() {
        CLog.i(TAG, "onBackPressed isExpanded:" + isExpanded);

        // An open menu takes priority: back only closes it and leaves the pages and backStack
        // untouched.
        if (isExpanded) {
            getActBar().rotateMenuIcon(false);
            collapseMenu();
        } else {
            CLog.d(TAG, "on back else");
            // A visible tablet video pager is left for the last main page, and backStack is not
            // popped.
            if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET && fragmentViewPagerForVideo != null &&
                    fragmentViewPagerForVideo.getVisibility() == View.VISIBLE) {
                CLog.d(TAG, "on back else if");
                fragmentViewPager.setCurrentItem(lastFullViewPagerPosition);
                viewPagerOnPageSelected(lastFullViewPagerPosition);
                fragmentViewPager.setVisibility(View.VISIBLE);
                fragmentViewPagerForVideo.setVisibility(View.GONE);
                isVideoTutorialDisplayed = false;
            } else if (backStack.size() == 0) {
                CLog.d(TAG, "on back else else if 1");
                onBackWhenEmptyStack();
            } else {
                CLog.d(TAG, "on back else else if 2");
                // The top id is removed even when the main pager is hidden. When the pager is
                // visible, setCurrentItem triggers the page-change listener, which updates the
                // header and menu.
                Long previousId = backStack.remove(backStack.size() - 1);
                final int position = dataManager.getMainMenuLeaves().indexOf(dataManager.contentItemById(previousId));

                if (fragmentViewPager.getVisibility() == View.VISIBLE) {
                    fragmentViewPager.setCurrentItem(position);
                }
            }
        }

    }

    /**
     * Protected, so subclasses can replace the exit prompt. The text comes from the common bean's
     * error dialog when one exists, otherwise from a string resource. Confirming logs the close
     * and finishes the activity.
     */
    protected void onBackWhenEmptyStack() {
        CLog.i(TAG, "onBackWhenEmptyStack");
        CLog.i(TAG, "nothing on backstack, calling super");
        displayPopup(common.getCommonBean() != null ? common.getCommonBean().getErrorDialog().getExitApp() : getString(R.string.do_you_want_close_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OLDWebtrendsHelper.logApplicationClosed();

                SwipeScreenActivity.this.finish();
            }
        });
    }

    /**
     * The black panel fades in and stays visible until showScreen hides it, with no fade on the
     * way out.
     */
    public void hideScreen() {
        CLog.i(TAG, "hideScreen");
        View v = findViewById(R.id.hidingBlackPanel);
        Animation fadein = AnimationUtils.loadAnimation( this, R.anim.fadein );
        v.startAnimation(fadein);
        v.setVisibility(View.VISIBLE);
    }

    public void showScreen() {
        CLog.i(TAG, "showScreen");
        View v = findViewById(R.id.hidingBlackPanel);
        v.setVisibility(View.GONE);
    }
}
