/*
 * Pager form of GridPagerInterface that shows items as pages with a page indicator. setData gives
 * the data to the injected MainPagerAdapter, sets up and attaches the ViewPager, then picks the
 * circle indicator or the custom Indicator. The choice comes from the customIndicator XML
 * attribute, or from the library theme when that is false. updateIndicator makes the same choice
 * again and passes the listener from setCustomListener, so set the listener first. Views and
 * adapter are filled in by GridPagerPagerView_, so instances must come from that subclass.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.view.component.CirclePageIndicator;
import com.fenrovex.lib.view.component.Indicator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "main_view_pager")
public class GridPagerPagerView extends RelativeLayout implements GridPagerInterface {

    @ViewById
    ViewPager pager;

    @ViewById
    CirclePageIndicator indicator;

    @ViewById
    Indicator indicatorCustom;

    @Bean
    MainPagerAdapter pagerAdapter;

    /**
     * True when XML omits the attribute; stays false with the one-argument constructor, so setData
     * then checks the theme.
     */
    private boolean customIndicator;

    public GridPagerPagerView(Context context) {
        super(context);
    }

    public GridPagerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getXMLAttribute(context, attrs);
    }

    public GridPagerPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getXMLAttribute(context, attrs);
    }

    private void getXMLAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator);
        customIndicator = typedArray.getBoolean(R.styleable.PageIndicator_customIndicator, true);
        typedArray.recycle();
    }

    @Override
    public void setData(List model, ContentAdapter contentAdapter) {
        pagerAdapter.setData(model, contentAdapter);
        // The limit equals the page count, so every page stays alive and no item view is destroyed
        // while paging.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Page margin in pixels.
        pager.setPageMargin(15);
        pager.setClipToPadding(false);
        pager.setAdapter(pagerAdapter);

        // Only a false value falls back to the theme's customIndicator (false when absent). The
        // result is stored, so once it is true later calls skip this lookup.
        if (!customIndicator) {
            int[] themeAttrs = {R.attr.customIndicator};
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(R.style.CanonTheme, themeAttrs);
            customIndicator = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        // With zero or one page, neither indicator is set up or shown here.
        if (pagerAdapter.getCount() > 1) {
            if (!customIndicator) {
                indicator.setViewPager(pager);
                indicator.setVisibility(VISIBLE);
                indicatorCustom.setVisibility(GONE);
            } else {
                indicator.setVisibility(GONE);
                indicatorCustom.setVisibility(VISIBLE);
                indicatorCustom.setViewPager(pager);
            }
        }
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * Unlike setData, this runs whatever the page count is and passes the custom listener, which
     * is null if it was never set.
     */
    public void updateIndicator() {
        if (!customIndicator) {
            indicator.setViewPager(pager, getCustomListener());
            indicator.setVisibility(VISIBLE);
            indicatorCustom.setVisibility(GONE);
        } else {
            indicator.setVisibility(GONE);
            indicatorCustom.setVisibility(VISIBLE);
            indicatorCustom.setViewPager(pager, getCustomListener());
        }
    }

    private GridPagerPagerItemSelectedListener customListener;

    public GridPagerPagerItemSelectedListener getCustomListener() {
        return customListener;
    }

    public void setCustomListener(GridPagerPagerItemSelectedListener customListener) {
        this.customListener = customListener;
    }

    /**
     * Takes a page index; it reaches an indicator only through updateIndicator.
     */
    public static interface GridPagerPagerItemSelectedListener{
        public void onItemSelected(int index);
    }
}
