/*
 * Feeds PhotoDoubleton rows from a list into a ListView. Each row inflates the lens_gallery
 * layout, which has two GalleryItemView slots. On phones the whole doubleton goes to the first
 * slot; on other form factors the row's two halves go to the two slots, each half being a
 * doubleton itself as PhotoGalleryFragment builds them for tablets.
 */
package com.fenrovex.lib.view.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.PhotoDoubleton;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.gallery.GalleryItemView;

import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private CanonActivity canonActivity;

    private List<PhotoDoubleton> backingList;

    public PhotoGalleryAdapter(CanonActivity canonActivity, List<PhotoDoubleton> objects) {
        this.canonActivity = canonActivity;
        // The inflater comes from the application context, not from the passed activity.
        this.mInflater = (LayoutInflater) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backingList = objects;
    }


    public int getCount() {
        return backingList.size();
    }

    public PhotoDoubleton getItem(int position) {
        return backingList.get(position);
    }

    public long getItemId(int position) {
            // Ids are just positions, so they do not stay stable if the backing list changes.
            return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoDoubleton item = getItem(position);
        // Each call inflates a new row layout; convertView is not used.
        View view = mInflater.inflate(R.layout.lens_gallery, parent, false);
        GalleryItemView gItem = (GalleryItemView) view.findViewById(R.id.gal);
        GalleryItemView gItemLeft = (GalleryItemView) view.findViewById(R.id.gal_left);

        // On phones the second slot gets no data.
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE ) {
            gItem.setData(item,canonActivity);
        }else {
            gItem.setData(item.getItem1(),canonActivity);
            gItemLeft.setData(item.getItem2(),canonActivity);
        }
        return view;
    }


}
