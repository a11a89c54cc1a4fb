/*
 * Shows an exercise's description above two photo-pair views. The pair views are filled from the
 * first two children of the content item, and both are hidden when there are fewer than two
 * children or a child cannot be used as a photo pair.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.view.View;
import android.widget.TextView;

import com.fenrovex.lib.data.model.ExerciseComparePhotosPairBean;
import com.fenrovex.lib.data.model.ExerciseGalleryCompareBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_gallery_compare")
public class ExerciseGalleryCompareFragment extends BaseFragment<ExerciseGalleryCompareBean> {

    @ViewById
    ComparePhotosItem pair1;

    @ViewById
    ComparePhotosItem pair2;

    @ViewById
    TextView text;

    @AfterViews
    protected void init(){

        text.setText(getContentItem().getDescription());

        try {
            // At least two children are needed. With three children only children 0 and 1 are
            // shown, and with one child both pairs are hidden.
            if(getContentItem() != null && getContentItem().getChildrenCount() > 1) {
                pair1.setData((ExerciseComparePhotosPairBean) getContentItem().getChildAt(0));
                pair2.setData((ExerciseComparePhotosPairBean) getContentItem().getChildAt(1));
            }else{
                hidePair();
            }
        }catch(ClassCastException e){
            // A child of the wrong type, or a null met along the way, is logged and ends in the
            // same hidden state as having too few children.
            e("Exception:" + e.toString());
            hidePair();
        }catch(NullPointerException e){
            e("NullPointerException:"+ e.toString());
            hidePair();
        }
    }

    private void hidePair() {
        if(pair1 != null){
            pair1.setVisibility(View.GONE);
        }
        if(pair2 != null){
            pair2.setVisibility(View.GONE);
        }
    }

}
