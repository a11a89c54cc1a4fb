/*
 * Shared contract for the grid and pager views and their adapters: setData takes the items and a
 * ContentAdapter that creates item views, binds them and reports selections.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.view.View;

import com.fenrovex.lib.data.ContentItem;

import java.util.List;

public interface GridPagerInterface<CI extends ContentItem> {
    void setData(List<ContentItem> model, ContentAdapter<CI> contentAdapter);

    interface ContentAdapter<CI> {
        View createView(CI bean);
        void bindData(View v, CI bean);
        void onItemSelected(CI bean);
    }
}
