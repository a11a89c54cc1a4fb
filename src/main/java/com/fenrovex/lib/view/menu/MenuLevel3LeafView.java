/*
 * Shows a third-level leaf inside a MenuLevel2View's submenu panel. It keeps its selected state on
 * the view itself rather than on a titlePanel and marks it with a background colour. Clicking an
 * unselected leaf selects it and reports it to MainMenu, and clicking a selected one reports a
 * reselect. Selecting always calls selectItem(true, false) on the parent, which opens the
 * level-two entry and, through it, the level-one entry.
 */
package com.fenrovex.lib.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 三级菜单（无三级子菜单）
 * @package: com.fenrovex.lib.view.menu
 */
@EViewGroup(resName = "menu_level3_leaf")
public class MenuLevel3LeafView extends LinearLayout implements MainMenuItem,
		View.OnClickListener {

	@ViewById
	TextView tvTitle;

	private MainMenuItem parent;
	private MainMenu mainMenu;
	private ContentItem subSubmenuMenuItem;

	public MenuLevel3LeafView(Context context) {
		super(context);
	}

	public MenuLevel3LeafView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuLevel3LeafView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void init(){
		this.setOrientation(LinearLayout.VERTICAL);
		// Every leaf starts with the unselected background; selectItem and deselectItem swap it.
		this.setBackgroundResource(R.color.sub_category_unselected);
		this.setOnClickListener(this);
	}

	@Override
	public MainMenuItem getMenuParent() {
		return this.parent;
	}

	@Override
	public void setData(ContentItem item, MainMenuItem parent, MainMenu mainMenu) {
		this.subSubmenuMenuItem = item;
		this.parent = parent;
		this.mainMenu = mainMenu;

		tvTitle.setText(item.getTitle());
	}

	@Override
	public void onClick(View v) {
		if(!isSelected()){
			selectItem(true, true);
		}
		else{
			mainMenu.itemReselected(this);
		}
		
	}

	@Override
	public void selectItem(boolean animated, boolean triggerAction) {
		if(!isSelected()){
			setBackgroundResource(R.color.sub_category_selected);
			// MainMenu is told before setSelected(true), so isSelected is still false inside that
			// callback.
			mainMenu.itemSelected(this, triggerAction);
			setSelected(true);
		}
		// This runs even if the leaf was already selected, so the parent chain is asked to open
		// each time.
		this.parent.selectItem(true, false);
	}

	@Override
	public void deselectItem(boolean animated) {
		// There is no guard, so the reset happens whether or not the leaf was selected.
		setBackgroundResource(R.color.sub_category_unselected);		
		setSelected(false);
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public ContentItem getMenuDM() {
		return this.subSubmenuMenuItem;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public List<MainMenuItem> getChildren() {
		// Returns null rather than an empty list, in line with isLeaf returning true.
		return null;
	}

	@Override
	public int getVisibleChildrenCount() {
		return 0;
	}
}
