package com.fenrovex.lib.view.fragments;

import android.content.Context;
import android.widget.BaseAdapter;

import com.fenrovex.lib.data.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the tablet lists beside a details pane: holds the items and which one is selected
 * (-1 for none). Subclasses build the rows.
 */
public abstract class BaseAdapterForTabletListView<T extends ContentItem> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<T>();
    /**
     * -1 means no row is selected; subclasses read this when building rows.
     */
    protected int selectedPosition = -1;

    public BaseAdapterForTabletListView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        // The list is kept as given, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * @param position the selected row, or null for none
     */
    public void setSelectedPosition(Integer position) {
        // null and -1 both mean no selection.
        selectedPosition = position == null ? -1 : position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable across setData.
        return position;
    }
}
