/*
 * Contract for a node in the menu tree. setData binds the content, the parent and the callback
 * target. Leaves return true from isLeaf, and getMenuParent returns null at top level.
 */
package com.fenrovex.lib.view.menu;

import android.view.View;

import com.fenrovex.lib.data.ContentItem;

import java.util.List;

public interface MainMenuItem {
    public void setData(ContentItem mainMenuItemData, MainMenuItem parent, MainMenu mainMenu);
    public void selectItem(boolean animated, boolean triggerAction);
    public void deselectItem(boolean animated);
    public boolean isLeaf();
    public ContentItem getMenuDM();
    public MainMenuItem getMenuParent();
    public View getView();
    public List<MainMenuItem> getChildren();
    public int getVisibleChildrenCount();
}
