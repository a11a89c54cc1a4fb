/*
 * Tablet list row that shows an accessory's image and title. setSelected is overridden to swap the
 * background and foreground drawables between the selected and unselected styles. The adapter
 * creates rows through AccessoriesTabletItem_.build and calls setData and then setSelected on each
 * bind.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.AccessoryViewBean;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_accessories_tablet_list")
public class AccessoriesTabletItem extends FrameLayout {

    @ViewById
    ImageView image;
    @ViewById
    TextView name;
    @ViewById
    FrameLayout mainLayout;
    @ViewById
    View itemLayout;

    public AccessoriesTabletItem(Context context) {
        super(context);
    }

    public void setData(final AccessoryViewBean model) {
        // The result is set even when null, which clears any image left from an earlier bind of a
        // recycled row.
        Bitmap bmp = ImgManager.getBitmapFromAsset(model.getMediaPath(model.getImage()));
        image.setImageBitmap(bmp);
        name.setText(model.getTitle());
    }

    /**
     * Resources.getDrawable(int) is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_selected);
            mainLayout.setForeground(this.getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_selected));
        } else {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_unselected);
            mainLayout.setForeground(this.getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_unselected));
        }
    }

}
