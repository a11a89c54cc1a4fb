/*
 * Grid form of GridPagerInterface: setData gives the list and item callbacks to the injected
 * MainGridAdapter and then attaches that adapter to the grid. The grid and gridAdapter fields are
 * filled in by GridPagerGridView_, so setData only works on an instance of that subclass after
 * onFinishInflate has run.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "grid_view_for_video")
public class GridPagerGridView extends RelativeLayout implements GridPagerInterface  {

    @ViewById
    GridView grid;
    @Bean
    MainGridAdapter gridAdapter;

    public GridPagerGridView(Context context) {
        super(context);
    }

    public GridPagerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPagerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setData(List model, ContentAdapter contentAdapter) {
        gridAdapter.setData(model, contentAdapter);
        grid.setAdapter(gridAdapter);
    }
}
