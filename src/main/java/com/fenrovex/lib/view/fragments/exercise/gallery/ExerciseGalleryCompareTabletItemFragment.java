/*
 * Detail fragment for one pair of comparison photos. Once views are bound, it writes the item's
 * description into the text view and passes the whole item to the pair view.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import android.widget.TextView;

import com.fenrovex.lib.data.model.ExerciseComparePhotosPairBean;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.exercise.ComparePhotosItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_gallery_compare")
public class ExerciseGalleryCompareTabletItemFragment extends DetailsFragment<ExerciseComparePhotosPairBean> {

    @ViewById
    TextView text;

    @ViewById
    ComparePhotosItem pair1;

    @AfterViews
    void init() {
        // The text view is written only when it was found in the layout; if it is missing, the
        // field stays null and is skipped.
        if (text != null) {
            text.setText(getContentItem().getDescription());
        }

        // A ClassCastException from setData is logged through e() and swallowed, so the screen
        // still opens with an empty pair view.
        try {
            pair1.setData(this.getContentItem());
        } catch (ClassCastException e) {
            e("Exception:" + e.toString());
        }
    }
}
