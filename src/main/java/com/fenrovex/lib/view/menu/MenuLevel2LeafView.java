/*
 * Shows a second-level entry that has no children of its own. setData stores the item, its parent
 * and the MainMenu, and shows the title. Selection is marked by titlePanel's selected flag and a
 * background colour. Clicking an unselected entry selects it, and clicking a selected one reports
 * a reselect to MainMenu. Selecting also calls selectItem(true, false) on the parent so the
 * enclosing entry opens.
 */
package com.fenrovex.lib.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 二级菜单（无二级子菜单）
 * @package: com.fenrovex.lib.view.menu
 */
@EViewGroup(resName = "menu_level2_leaf")
public class MenuLevel2LeafView extends LinearLayout implements MainMenuItem,
		View.OnClickListener {

	@ViewById
	ViewGroup titlePanel;
	@ViewById
	TextView tvTitle;

	private MainMenuItem parent;
	private MainMenu mainMenu;
	private ContentItem submenuMenuItemData;

	public MenuLevel2LeafView(Context context) {
		super(context);
	}

	public MenuLevel2LeafView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuLevel2LeafView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void init(){
		this.setOnClickListener(this);
	}

	@Override
	public MainMenuItem getMenuParent() {
		return this.parent;
	}

	@Override
	public void setData(ContentItem item, MainMenuItem parent, MainMenu mainMenu) {
		this.submenuMenuItemData = item;
		this.parent = parent;
		this.mainMenu = mainMenu;

		tvTitle.setText(item.getTitle());
	}

	@Override
	public void onClick(View v) {
		if(titlePanel.isSelected()){
			//已选中项再次点击，执行重选回调方法
			mainMenu.itemReselected(this);
		}else{
			//默认行为，点击选中
			selectItem(true, true);
		}
	}

	@Override
	public void selectItem(boolean animated, boolean triggerAction) {
		// MainMenu is told only on the change to selected, and it gets the caller's triggerAction.
		if(!titlePanel.isSelected()){
			//更新背景
			titlePanel.setBackgroundResource(R.color.menu_sec_bg_selected);
	    	titlePanel.setSelected(true);
			mainMenu.itemSelected(this, triggerAction);

		}
		// This runs even when the entry was already selected and passes false for triggerAction;
		// the parent's own guard keeps an already open parent from animating again.
		parent.selectItem(true, false);
	}

	@Override
	public void deselectItem(boolean animated) {
		// There is no guard, so the background and flag are reset whether or not the entry was
		// selected.
		titlePanel.setBackgroundResource(R.color.menu_sec_bg_unselected);
		titlePanel.setSelected(false);
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public ContentItem getMenuDM() {
		return submenuMenuItemData;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public List<MainMenuItem> getChildren() {
		// Returns null rather than an empty list, in line with isLeaf returning true and a visible
		// count of 0.
		return null;
	}

	@Override
	public int getVisibleChildrenCount() {
		return 0;
	}
}
