/*
 * Grid cell for one city guide city, showing its thumbnail from the app assets and its title.
 * setData can be called again on the same cell, and each call replaces both the image and the
 * title.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovex.lib.data.model.CityGuideCityBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName="item_cityguide_city_grid")
public class CityGuideGridItem extends RelativeLayout {

    /**
     * Bound to the layout's image and title views once the layout is inflated; setData needs both.
     */
    @ViewById
    ImageView image;

    @ViewById
    StyledTextView title;


    public CityGuideGridItem(Context context) {
        super(context);
    }

    public CityGuideGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityGuideGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(CityGuideCityBean cityGuideCityBean) {

        // The thumbnail name is turned into a media path before the asset is read.
        Bitmap bitmap = ImgManager.getBitmapFromAsset(cityGuideCityBean.getMediaPath(cityGuideCityBean.getThumbnail()));

        // A missing asset clears the cell's image, so a reused cell shows no other city's picture.
        if(bitmap!=null)
            image.setImageBitmap(bitmap);
        else
            image.setImageDrawable(null);

        title.setText(cityGuideCityBean.getTitle());

        // The listener runs once at the next draw pass, removes itself and returns true so the
        // frame is still drawn.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

    }
}
