/*
 * Callbacks that menu items use to report a new selection or a repeated tap.
 */
package com.fenrovex.lib.view.menu;

public interface MainMenu {
    public void itemSelected(MainMenuItem item, boolean triggerAction);
    public void itemReselected(MainMenuItem item);
}
