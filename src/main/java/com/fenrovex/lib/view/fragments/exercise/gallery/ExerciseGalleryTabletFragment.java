/*
 * Tablet list fragment for a photo gallery. It gives the base list fragment a gallery adapter over
 * the current contentItem field, so each child photo becomes one row in the shared tablet list
 * layout.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import com.fenrovex.lib.data.model.PhotoGalleryBean;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;
import com.fenrovex.lib.view.fragments.BaseListViewForTabletFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_base_list_view_for_tablet")
public class ExerciseGalleryTabletFragment extends BaseListViewForTabletFragment<PhotoGalleryBean> {
    @Override
    protected BaseAdapterForTabletListView createAdapter() {
        return new ExerciseGalleryTabletAdapter(getActivity(), contentItem);
    }
}
