/*
 * BaseAdapter that feeds a GridView from a list of content items and hands view creation and
 * binding to the ContentAdapter passed to setData. model starts as null, so setData must be called
 * before the grid asks for getCount. Item ids are simply the positions.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrovex.lib.data.ContentItem;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MainGridAdapter<CI extends ContentItem> extends BaseAdapter implements GridPagerInterface<CI> {

    private final static String TAG = MainGridAdapter.class.getCanonicalName();

    @RootContext
    Context context;

    private List<ContentItem> model;

    private ContentAdapter<ContentItem> contentAdapter;

    @Override
    public void setData(List<ContentItem> model, final ContentAdapter<CI> contentAdapter) {
        this.model = model;
        // After this cast the callbacks take any ContentItem, so every element of model must
        // really be of the caller's item type.
        this.contentAdapter = (ContentAdapter<ContentItem>) contentAdapter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        // A new view comes from createView; new and recycled views are then bound to the item.
        if (v == null) {
            v = contentAdapter.createView(model.get(position));
        }
        contentAdapter.bindData(v, model.get(position));
        return v;
    }

}
