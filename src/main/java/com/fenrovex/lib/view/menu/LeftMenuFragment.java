/*
 * Builds the left navigation menu from the data manager's main menu list and keeps its selection
 * consistent. Each top entry becomes an expandable MenuLevel1View_ for a TypeMenuBean and a leaf
 * view otherwise, and every reachable leaf is indexed by content id. Items report taps through the
 * MainMenu callbacks. Selecting a leaf deselects the previous leaf, may open its content in the
 * SwipeScreenActivity, and collapses the menu after 500 ms. Any branch not on the new item's
 * ancestor chain is deselected. The selected leaf id is saved with instance state and reapplied
 * after the views are created.
 */
package com.fenrovex.lib.view.menu;

import android.animation.LayoutTransition;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.DataManager;
import com.fenrovex.lib.data.model.TypeMenuBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "leftmenu")
public class LeftMenuFragment extends Fragment implements MainMenu {

    @Bean
    DataManager dataManager;
    @ViewById
    ViewGroup mainMenuContent;
    /**
     * Branches currently selected. As a set, adding the same ancestor again has no effect.
     */
    Set<MainMenuItem> selectedBranches = new HashSet<MainMenuItem>();
    @InstanceState
    Long selectedLeafId;
    private MainMenuItem selectedLeaf;
    /**
     * Maps a content id to its leaf for restoreMenuOnBack. If two leaves share an id, the one
     * added last wins.
     */
    private Map<Long, MainMenuItem> menuItemsHistory = new HashMap<Long, MainMenuItem>();

    private SwipeScreenActivity getMainActivity() {
        return (SwipeScreenActivity) getActivity();
    }

    @AfterViews
    void init() {
        List<ContentItem> mainMenuList = dataManager.getMainMenuList();
        for (ContentItem mainMenuBean : mainMenuList) {
            MainMenuItem singleMenu;

            if (mainMenuBean instanceof TypeMenuBean) {
                singleMenu = MenuLevel1View_.build(getActivity());
            } else {
                singleMenu = new MenuLevel1LeafView(getActivity());
            }

            mainMenuContent.addView(singleMenu.getView());
            singleMenu.setData(mainMenuBean, null, this);
            // Must follow setData, since leaf ids and children come from the bound data.
            addToMenuMapping(singleMenu);

        }

        if (selectedLeafId != null) {
            // Runs before the LayoutTransition is installed, so the restored selection shows
            // without layout animations.
            restoreMenuOnBack(selectedLeafId);
        }

        LayoutTransition menuLayoutTransition = new LayoutTransition();
        mainMenuContent.setLayoutTransition(menuLayoutTransition);
    }

    /**
     * A top-level leaf is indexed directly. A branch is walked recursively, so leaves at any depth
     * are indexed. A branch's getChildren must not be null.
     */
    private void addToMenuMapping(MainMenuItem menuItem) {
        if (menuItem.isLeaf()) {
            menuItemsHistory.put(menuItem.getMenuDM().getId(), menuItem);
        } else {
            for (MainMenuItem submenuItem : menuItem.getChildren()) {
                if (submenuItem.isLeaf()) {
                    menuItemsHistory.put(submenuItem.getMenuDM().getId(), submenuItem);
                } else {
                    addToMenuMapping(submenuItem);

                }
            }
        }

    }

    /**
     * True when candidate is the item itself or any ancestor found through getMenuParent. For a
     * leaf L under branch B under top item T, isPredecessor(T, L) is true and isPredecessor(L, B)
     * is false.
     */
    private boolean isPredecessor(MainMenuItem candidate, MainMenuItem item) {
        if (candidate == item) {
            return true;
        }

        for (MainMenuItem parent = item.getMenuParent(); parent != null; parent = parent.getMenuParent()) {
            if (parent == candidate) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void itemSelected(MainMenuItem item, boolean triggerAction) {
        // Branches skip this block. With no activity attached, a leaf is not recorded, but the
        // branch bookkeeping below still runs.
        if (item.isLeaf() && getMainActivity() != null) {
            if (selectedLeaf != null) {
                selectedLeaf.deselectItem(true);
            }
            if (triggerAction) {
                getMainActivity().showFragmentForContentItem(item.getMenuDM(), null, CanonActivity.NavigationHint.NORMAL);
                collapseMenuDelayed();
            }
            selectedLeaf = item;
            selectedLeafId = item.getMenuDM().getId();
        }

        deselectOtherBranches(item);
    }

    protected void deselectOtherBranches(MainMenuItem item) {
        //deselect all selected branches that are not current item parent

        for (MainMenuItem selectedBranch : new HashSet<MainMenuItem>(selectedBranches)) {
            if (!isPredecessor(selectedBranch, item)) {
                selectedBranch.deselectItem(true);
                selectedBranches.remove(selectedBranch);
            }
        }

        //select this branch
        if (!item.isLeaf()) {
            selectedBranches.add(item);
        }
        // Every ancestor of the item is kept selected, so the whole path down to it stays open.
        for (MainMenuItem parent = item.getMenuParent(); parent != null; parent = parent.getMenuParent()) {
            selectedBranches.add(parent);
        }
    }

    @UiThread(delay = 500)
    void collapseMenuDelayed() {
        // the fragment may have been detached during the delay
        if (getActivity() != null) {
            getMainActivity().collapseMenu();
        }
    }

    /**
     * Selects the leaf for itemId with no animation and without opening its content. An unknown or
     * null id clears the selection.
     */
    public void restoreMenuOnBack(Long itemId) {
        MainMenuItem menuItem = menuItemsHistory.get(itemId);
        if (menuItem != null) {
            menuItem.selectItem(false, false);
            deselectOtherBranches(menuItem);
        } else {
            if (selectedLeaf != null) {
                selectedLeaf.deselectItem(false);
            }
            selectedLeaf = null;
            selectedLeafId = null;
        }
    }

    @Override
    public void itemReselected(MainMenuItem item) {
        getMainActivity().menuItemReselected();
    }

    public MainMenuItem getSelectedItem() {
        return selectedLeaf;
    }
}
