/*
 * A top-level menu entry with no children. It inflates its own layout, shows the item's title and,
 * when present, its description, and forwards taps to the MainMenu. A tap on an unselected entry
 * selects it and triggers its action, while a tap on the selected entry reports a reselection.
 * Selection is stored in the title panel's selected flag and shown by the title color.
 */
package com.fenrovex.lib.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;

import java.util.List;

public class MenuLevel1LeafView extends LinearLayout implements MainMenuItem {

    private MainMenuItem parent;
    private MainMenu mainMenu;
    private ContentItem mainMenuItemData;
    private TextView tvTitle;
    private TextView tvCopy;
    private ViewGroup submenuPanel;
    private ViewGroup titlePanel;
    /**
     * Makes the layout inflate only once, because onFinishInflate can run from the framework for
     * XML-built instances and again from setData.
     */
    private boolean finishedInflating = false;
    private boolean isSelected = false;


    public MenuLevel1LeafView(Context context) {
        super(context);
    }

    public MenuLevel1LeafView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLevel1LeafView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        if (!finishedInflating) {
            inflate(getContext(), R.layout.menu_level1_leaf, this);
            finishedInflating = true;
        }
        super.onFinishInflate();
    }

    @Override
    public void setData(ContentItem mainMenuItemData, MainMenuItem parent, final MainMenu mainMenu) {
        this.parent = parent;
        this.mainMenu = mainMenu;
        // A view created in code never gets onFinishInflate from the framework, so this call
        // inflates the child layout before the findViewById lookups.
        onFinishInflate();

        this.mainMenuItemData = mainMenuItemData;

        titlePanel = (ViewGroup) this.findViewById(R.id.titlePanel);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        submenuPanel = (ViewGroup) this.findViewById(R.id.submenuPanel);
        tvTitle.setText(mainMenuItemData.getTitle());
        tvCopy = (TextView) this.findViewById(R.id.tv_desc);

        // A null or empty description hides the line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(this.mainMenuItemData.getDescription())) {
            tvCopy.setText(this.mainMenuItemData.getDescription());
        } else {
            tvCopy.setVisibility(View.GONE);
        }


        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title panel's selected flag is the state that selectItem and deselectItem
                // keep.
                if (!titlePanel.isSelected()) {
                    selectItem(true, true);
                } else {
                    mainMenu.itemReselected(MenuLevel1LeafView.this);
                }
            }
        });
    }

    @Override
    public void selectItem(boolean animated, boolean triggerAction) {
        // animated is not used. The panel flag is set only after itemSelected returns.
        tvTitle.setTextColor(this.getResources().getColor(R.color.menu_first_title_text_selected));
        mainMenu.itemSelected(this, triggerAction);
        titlePanel.setSelected(true);
    }

    @Override
    public void deselectItem(boolean animated) {
        tvTitle.setTextColor(this.getContext().getResources().getColor(R.color.menu_first_title_text_unselected));
        titlePanel.setSelected(false);
    }

    @Override
    public boolean isLeaf() {
        return true;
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
        // Returns null, not an empty list, so callers check isLeaf before asking for children.
        return null;
    }

    @Override
    public int getVisibleChildrenCount() {
        return 0;
    }

    @Override
    public MainMenuItem getMenuParent() {
        return parent;
    }

}
