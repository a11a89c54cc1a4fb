/*
 * Row view for the quick start guide list, showing a thumbnail, a title and, where the layout has
 * one, a "more" label whose text comes from shared common content.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.model.gson.QuickStartGuideGsonListItemBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_image_list_item")
public class QuickStartGuideListItem extends RelativeLayout {

    public QuickStartGuideListItem(final Context context) {
        super(context);
    }

    public QuickStartGuideListItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickStartGuideListItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    StyledTextView more;

    @ViewById
    ImageView image;

    @ViewById
    TextView title;

    /**
     * Shared common content; its common bean supplies the more label text.
     */
    @Bean
    protected Common common;

    public void setData(QuickStartGuideGsonListItemBean imageBean) {
        // Thumbnails load from the media/gettingstarted/ asset folder, using the entry's localized
        // thumbnail name for this view's context.
        image.setImageBitmap(ImgManager.getBitmapFromAsset("media/gettingstarted/" + imageBean.getLocalizedThumb(getContext())));
        title.setText(imageBean.getTitle());
        // more is optional in the layout, and its text is replaced only when the common bean has a
        // more label; otherwise the earlier or layout text stays.
        if (more != null) {
            if (common.getCommonBean().getMoreLabel() != null) {
                more.setText(common.getCommonBean().getMoreLabel());
            }
        }
    }
}
