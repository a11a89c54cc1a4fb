/*
 * Keeps a centred horizontal row of one mark per adapter page in step with a ViewPager. Binding
 * registers this view as the pager's page-change listener, rebuilds the marks and moves the pager
 * to the start page. Each later page selection re-marks the row, then goes to the grid item
 * listener and the outside listener. Scroll events go only to the outside listener. Subclasses
 * change a mark's look through createItem and markItem.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.view.component.gridpager.GridPagerPagerView;

/**
 * A row of page marks under a ViewPager, the current page's marked as selected. It listens to
 * the pager itself and forwards the pager's events to the listener it is given.
 */
public class Indicator extends LinearLayout implements PageIndicator {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private GridPagerPagerView.GridPagerPagerItemSelectedListener itemSelectedListener;
    private int currentPage;

    public Indicator(Context context) {
        super(context);
        init();
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setViewPager(ViewPager view) {
        setViewPager(view, view.getCurrentItem());
    }

    public void setViewPager(ViewPager view, GridPagerPagerView.GridPagerPagerItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        setViewPager(view);
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        viewPager = view;
        // Replaces any listener already set on the pager. Other code must register through
        // setOnPageChangeListener here to keep getting the pager's events.
        viewPager.setOnPageChangeListener(this);
        currentPage = initialPosition;
        // The marks are rebuilt and the start page marked before the pager moves. The row is
        // therefore right whether or not the move reports a page selection.
        notifyDataSetChanged();
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        select(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        // A pager without an adapter gets an empty row.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addView(createItem(i));
        }
        // Re-marks the remembered page. A position outside the new count leaves every mark
        // unselected.
        select(currentPage);
    }

    /**
     * The mark for one page.
     */
    protected View createItem(int position) {
        return LayoutInflater.from(getContext()).inflate(R.layout.component_indicator_item, this, false);
    }

    /**
     * Shows a page's mark as selected or not.
     */
    protected void markItem(View item, boolean selected) {
        ((ImageView) item).setImageResource(selected ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
    }

    /**
     * Every mark is redrawn on each selection, not just the old and new ones.
     */
    private void select(int position) {
        currentPage = position;
        for (int i = 0; i < getChildCount(); i++) {
            markItem(getChildAt(i), i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(position);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
