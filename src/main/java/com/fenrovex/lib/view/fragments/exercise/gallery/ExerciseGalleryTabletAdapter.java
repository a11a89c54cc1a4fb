/*
 * List adapter that shows the children of one content item as tablet gallery rows. Each row view
 * is reused when possible, bound to its child and marked selected when its position equals
 * selectedPosition from the base adapter.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;

public class ExerciseGalleryTabletAdapter extends BaseAdapterForTabletListView {

    private final ContentItem photoGalleryBean;

    public ExerciseGalleryTabletAdapter(Context context, ContentItem photoGalleryBean) {
        super(context);
        this.photoGalleryBean = photoGalleryBean;
    }

    @Override
    public int getCount() {
        // The row count is the number of children, read again on every call.
        return photoGalleryBean.getChildren().size();
    }

    @Override
    public ContentItem getItem(int position) {
        return photoGalleryBean.getChildAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so IDs are not stable if the children change order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseGalleryTabletListItem exerciseGalleryTabletListItemView;
        // A recycled view is cast back to the row type; this relies on the list giving back only
        // views this adapter created.
        if (convertView == null) {
            exerciseGalleryTabletListItemView = ExerciseGalleryTabletListItem_.build(getContext());
        } else {
            exerciseGalleryTabletListItemView = (ExerciseGalleryTabletListItem) convertView;
        }

        exerciseGalleryTabletListItemView.setData(getItem(position));

        // Selection is set in both directions because a recycled row keeps the state of the
        // position it showed before.
        if (selectedPosition == position) {
            exerciseGalleryTabletListItemView.setSelected(true);
        } else {
            exerciseGalleryTabletListItemView.setSelected(false);
        }

        return exerciseGalleryTabletListItemView;
    }
}
