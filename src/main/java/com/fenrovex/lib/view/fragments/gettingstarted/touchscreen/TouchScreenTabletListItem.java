/*
 * Row view for the tablet list, showing an item's image and title. setData loads the bitmap from
 * the model's media path. setSelected shows the selection state by swapping mainLayout's
 * background and foreground between a selected and an unselected drawable pair.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.TouchScreenIntroBean;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_touch_screen_tablet_list")
public class TouchScreenTabletListItem extends FrameLayout {
    @ViewById
    ImageView image;
    @ViewById
    TextView name;

    @ViewById
    View itemLayout;
    @ViewById
    FrameLayout mainLayout;

    public TouchScreenTabletListItem(Context context) {
        super(context);
    }

    public void setData(TouchScreenIntroBean model) {
        // The image is decoded from assets each time the row is bound.
        Bitmap bmp = ImgManager.getBitmapFromAsset(model.getMediaPath(model.getImage()));
        image.setImageBitmap(bmp);
        name.setText(model.getTitle());
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_selected);

            mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_selected));
        } else {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_unselected);
            mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_unselected));
        }
    }
}
