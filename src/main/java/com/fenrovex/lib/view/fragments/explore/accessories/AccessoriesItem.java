/*
 * A card for one accessory category showing its title, text and asset image; tapping the inner
 * layout asks the activity to open that category's content. The view fields are assigned by
 * AccessoriesItem_ after it inflates item_accessories_category, so setData needs an instance made
 * through AccessoriesItem_.build.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.AccessoriesCategoryBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_accessories_category")
public class AccessoriesItem extends RelativeLayout {

    /**
     * Log tag for the image path message.
     */
    private static final String TAG = AccessoriesItem.class.getCanonicalName();
    @ViewById
    TextView content;
    @ViewById
    ImageView img;
    /**
     * Assigned from the view with id "layout", not "layout_2".
     */
    @ViewById
    ViewGroup layout_2;
    @ViewById
    TextView title;

    public AccessoriesItem(Context context) {
        super(context);
    }

    public AccessoriesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessoriesItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(final AccessoriesCategoryBean model, final CanonActivity activity) {
        title.setText(model.getTitle());
        content.setText(model.getText());
        // This path is only logged; the bitmap is loaded from getMediaPath instead.
        String imgPath = model.getMediaAssetsPath() + model.getImage();
        CLog.i(TAG, "accessories image path:" + imgPath);
        Bitmap bitmapFromAsset = ImgManager.getBitmapFromAsset(model.getMediaPath(model.getImage()));
        // When the asset can't be loaded, the ImageView keeps whatever it already shows.
        if (bitmapFromAsset != null) {
            img.setImageBitmap(bitmapFromAsset);
        }
        // The listener is replaced on each bind, so a reused card always navigates to the model it
        // was last bound to.
        layout_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showFragmentForContentItem(model, null, CanonActivity.NavigationHint.NORMAL);
            }
        });
    }

}
