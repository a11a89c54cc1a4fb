/*
 * PagerAdapter that builds one page per item through the ContentAdapter passed to setData, and
 * makes a click on a page call that adapter's onItemSelected. Each page is the item view itself,
 * added to and removed from the container, which is why isViewFromObject compares by identity.
 */
package com.fenrovex.lib.view.component.gridpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.data.ContentItem;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class MainPagerAdapter extends PagerAdapter implements GridPagerInterface<ContentItem> {

    protected GridPagerInterface.ContentAdapter<ContentItem> contentAdapter;
    protected List<? extends ContentItem> model;

    @Override
    public void setData(List<ContentItem> model, GridPagerInterface.ContentAdapter<ContentItem> contentAdapter) {
        // Unlike the grid adapter, this does not call notifyDataSetChanged, so setData must be
        // called before the adapter is attached and getCount is asked.
        this.model = model;
        this.contentAdapter = contentAdapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = contentAdapter.createView(model.get(position));
        contentAdapter.bindData(v, model.get(position));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the page was built, so it reports the item at
                // that index in model at the moment of the click.
                contentAdapter.onItemSelected(model.get(position));
            }
        });

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 90% of the pager width, so part of the next page stays visible.
        return 0.9f;
    }
}
