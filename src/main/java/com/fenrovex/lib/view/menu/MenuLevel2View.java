/*
 * Shows an expandable second-level entry. setData shows the title and adds one MenuLevel3LeafView
 * per child item to submenuPanel. The selected flag of titlePanel is the expanded state, which
 * isExpanded reads and the level-one parent uses when counting visible rows. A click toggles that
 * state. Expanding also calls selectItem(true, false) on the parent, so opening this entry opens
 * the one above it, and leaf children make the same call on this view when picked.
 */
package com.fenrovex.lib.view.menu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 二级菜单
 * @package: com.fenrovex.lib.view.menu
 */
@EViewGroup(resName = "menu_level2")
public class MenuLevel2View extends LinearLayout implements MainMenuItem,
		View.OnClickListener {
	
	@ViewById
	ViewGroup titlePanel;
	@ViewById
	TextView tvTitle;
	@ViewById
	ViewGroup submenuPanel;
	
	private MainMenuItem parent;
	private MainMenu mainMenu;
	private ContentItem submenuMenuItemData;

	public MenuLevel2View(Context context) {
		super(context);
	}

	public MenuLevel2View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuLevel2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void init(){
		this.setOnClickListener(this);
		this.setOrientation(LinearLayout.VERTICAL);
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

		// Every child becomes a MenuLevel3LeafView whatever its type, so the tree ends at this
		// level.
		for(int i=0;i<item.getChildrenCount();i++){

            MenuLevel3LeafView subSubMenu = MenuLevel3LeafView_.build(getContext());
			subSubMenu.setData(item.getChildAt(i), this, mainMenu);

			submenuPanel.addView(subSubMenu);
		}
	}

	@Override
	public void onClick(View v) {
		if(titlePanel.isSelected()){
			//展开项再次点击收起，不会执行回调方法
			deselectItem(true);
		}
		else{
			//默认行为，点击显示展开操作
			selectItem(true, true);
			// selectItem has already opened the parent chain; MainMenu is then told with
			// triggerAction true.
			mainMenu.itemSelected(this, true);
		}

	}

	@Override
	public void selectItem(boolean animated, boolean triggerAction) {

		if(!titlePanel.isSelected()){
			//显示菜单下内容
			submenuPanel.setVisibility(View.VISIBLE);
			
			if(animated){
		
				//获取展开动画（0：展开）
				ValueAnimator animator = MenuAnimator.getMenuAnimator(this, submenuPanel, MenuAnimator.EXPAND);
			
				//播放二级菜单内容展开动画
				animator.start();
			}
			
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_open, 0);
	        titlePanel.setSelected(true);
		}

		// This is called even if the entry was already open, so picking a leaf below always
		// reaches the level-one entry.
		parent.selectItem(true, false);
		
	}

	@Override
	public void deselectItem(boolean animated) {
		
		if(titlePanel.isSelected()){
			if(animated){
				//获取收起动画（1：收起）
				ValueAnimator animator = MenuAnimator.getMenuAnimator(this, submenuPanel, MenuAnimator.COLLAPSE);
	
				//播放菜单下执行动画
				animator.start();
			}
			else{
				submenuPanel.setVisibility(View.GONE);
			}
			
			// The flag clears at once, so isExpanded is false and the parent's visible count drops
			// while the collapse animation is still running.
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_close, 0);
	        titlePanel.setSelected(false);
		}

	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public ContentItem getMenuDM() {
		return this.submenuMenuItemData;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public List<MainMenuItem> getChildren() {
		List<MainMenuItem> items = new ArrayList<MainMenuItem>();
		for(int i=0; i<submenuPanel.getChildCount();i++){
			items.add((MainMenuItem) submenuPanel.getChildAt(i));
		}
		return items;
	}

	@Override
	public int getVisibleChildrenCount() {
		// Counts every leaf, open or not; MenuLevel1View adds this number only when isExpanded is
		// true.
		return getChildren().size();
	}
	
	public boolean isExpanded(){
		return titlePanel.isSelected();
	}
}
