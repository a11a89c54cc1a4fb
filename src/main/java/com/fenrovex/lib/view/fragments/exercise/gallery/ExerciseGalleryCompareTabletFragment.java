/*
 * Tablet list fragment for a comparison gallery. It gives the base list fragment a gallery adapter
 * built from the current content item, so each child of that item becomes one row in the shared
 * tablet list layout.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import com.fenrovex.lib.data.model.ExerciseGalleryCompareBean;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;
import com.fenrovex.lib.view.fragments.BaseListViewForTabletFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_base_list_view_for_tablet")
public class ExerciseGalleryCompareTabletFragment extends BaseListViewForTabletFragment<ExerciseGalleryCompareBean> {
    @Override
    protected BaseAdapterForTabletListView createAdapter() {
        return new ExerciseGalleryTabletAdapter(getActivity(), getContentItem());
    }
}
