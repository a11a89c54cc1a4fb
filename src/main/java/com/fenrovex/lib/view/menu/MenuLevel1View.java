/*
 * Builds and drives a top-level expandable menu entry. setData fills the title and description,
 * creates one child view per child item (MenuLevel2View_ for TypeMenuBean children and
 * MenuLevel2LeafView_ for the rest), then hides the panel holding them. The selected flag of
 * titlePanel is the expanded state. selectItem and deselectItem keep that flag, the title icon and
 * colour, the description and the submenu panel in step, animating through MenuAnimator when
 * asked. Child views call selectItem(true, false) on this view when they are picked, and
 * getVisibleChildrenCount reports how many rows are exposed below it.
 */
package com.fenrovex.lib.view.menu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.TypeMenuBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 一级菜单
 * @package: com.fenrovex.lib.view.menu
 */
@EViewGroup(resName = "menu_level1")
public class MenuLevel1View extends LinearLayout implements MainMenuItem, View.OnClickListener {

	@ViewById
	ViewGroup titlePanel;
	@ViewById
	TextView tvTitle;
	@ViewById
	TextView tvDesc;
	@ViewById
	ViewGroup submenuPanel;

	private MainMenuItem parent;
	private MainMenu mainMenu;
	private ContentItem mainMenuItemData;
	/**
	 * When true, the description is visible only while the entry is collapsed. It is read from a
	 * boolean resource in setData, so the default of true holds only until setData runs.
	 */
	private boolean shouldHideDescription = true;

	public MenuLevel1View(Context context) {
        // The view fills its parent's width, wraps its height and lays its children out
        // vertically, and it is its own click listener.
        super(context);
        //设置LayoutParams参数
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOnClickListener(this);
        this.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setData(ContentItem item, MainMenuItem parent, MainMenu mainMenu) {
		
		this.parent = parent;
		this.mainMenu = mainMenu;
		this.mainMenuItemData = item;
		shouldHideDescription = getContext().getResources().getBoolean(R.bool.config_menu_shold_hide_description);
		
		tvTitle.setText(item.getTitle());
		// A null or empty description leaves tvDesc GONE for good, and deselectItem checks the
		// same condition before showing it again.
		if(!TextUtils.isEmpty(mainMenuItemData.getDescription())){
			tvDesc.setText(mainMenuItemData.getDescription());
		}
		else{
			tvDesc.setVisibility(View.GONE);
		}
		
		for(int i=0;i<item.getChildrenCount();i++){
			
			ContentItem submenuItemData = item.getChildAt(i);
			
			//一级菜单下的子标签分为包含子菜单及不包含子菜单两种
			MainMenuItem submenu;
			if(submenuItemData instanceof TypeMenuBean){
				submenu = MenuLevel2View_.build(getContext());
			}
			else{
				submenu = MenuLevel2LeafView_.build(getContext());
			}
			
			submenuPanel.addView(submenu.getView());
			// The child gets this view as its parent, which it calls back with selectItem(true,
			// false) when it is picked.
			submenu.setData(submenuItemData, this, mainMenu);
		}
		
		// The entry starts collapsed with titlePanel unselected, so the first click goes to
		// selectItem.
		submenuPanel.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {

		if(titlePanel.isSelected()){
			//展开项再次点击收起，不会执行回调方法
			deselectItem(true);
		}
		else{
			//一级菜单点击展开，触发回调方法
			selectItem(true, true);
			mainMenu.itemSelected(this, true);
		}
	}

	@Override
	public void selectItem(boolean animated, boolean triggerAction) {
		// The guard turns repeat calls, such as those made when a child is selected, into no-ops,
		// so an open entry is not animated again.
		if(!titlePanel.isSelected()){
			
			//更新图标和字体
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_open, 0);
			if(shouldHideDescription)
				tvDesc.setVisibility(View.GONE);

			tvTitle.setTextColor(getContext().getResources().getColor(R.color.menu_first_title_text_selected));
			titlePanel.setSelected(true);

			//显示一级菜单内容
			submenuPanel.setVisibility(View.VISIBLE);
			
			if(animated){
				
				//获取展开动画（0：展开）
				ValueAnimator animator = MenuAnimator.getMenuAnimator(this, submenuPanel, MenuAnimator.EXPAND);

				//播放一级菜单下执行动画
				animator.start();
				
				if(shouldHideDescription){
					//描述淡出动画
					android.view.animation.Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);  
					tvDesc.startAnimation(anim);  
				}

			}
		}
	}

	@Override
	public void deselectItem(boolean animated) {

		if(titlePanel.isSelected()){
			
			//更新菜单图标和字体
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_close, 0);
			// An empty description stays hidden, as setData left it.
			if(shouldHideDescription && !TextUtils.isEmpty(mainMenuItemData.getDescription()))
				tvDesc.setVisibility(View.VISIBLE);
			tvTitle.setTextColor(getContext().getResources().getColor(R.color.menu_first_title_text_unselected));
			titlePanel.setSelected(false);

			// On the animated path the panel is not set to GONE here; only the COLLAPSE animator
			// is started.
			if(animated){
				if(shouldHideDescription){
					//描述淡入动画
					android.view.animation.Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);  
					tvDesc.startAnimation(anim);  
				}
				
				//获取收起动画（1：收起）
				ValueAnimator animator = MenuAnimator.getMenuAnimator(this, submenuPanel, MenuAnimator.COLLAPSE);

				//播放菜单下执行动画
				animator.start();
			}
			else{
				submenuPanel.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public ContentItem getMenuDM() {
		return mainMenuItemData;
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

		List<MainMenuItem> children = getChildren();
		// Each direct child counts as one row, and each expanded MenuLevel2View adds its own
		// children. For example, three children where one open level-two entry holds four leaves
		// give 3 + 4 = 7.
		int count = children.size();
		for(MainMenuItem child: children){
			if(child instanceof MenuLevel2View){
				count += ((MenuLevel2View)child).isExpanded()?child.getVisibleChildrenCount():0;
			}
		}
		return count;
	}

	@Override
	public MainMenuItem getMenuParent() {
		 return parent;
	}

}
