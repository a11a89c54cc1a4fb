/*
 * Shows one lens card. setData picks the left or right lens of a guide item, fills the title,
 * description, image and button label, and marks with a check or a cross whether the current
 * carousel page uses that lens. The image path, title and description are kept so a button click
 * can log a page view and open a lens-info dialog. setData must run before a click, since click
 * reads lensItem and activity.
 */
package com.fenrovex.lib.view.fragments.explore.lensbeginner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.model.LensBeginnerGuideCarouselItemBean;
import com.fenrovex.lib.data.model.LensBeginnerGuideItemBean;
import com.fenrovex.lib.data.model.gson.LensBeginnerGuideLensGson;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.CustomDialog;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_lens_view")
public class LensItemView extends RelativeLayout {

    @ViewById
    ImageView image;

    @ViewById
    ImageView disableImage;

    @ViewById
    StyledTextView description;

    @ViewById
    View disable;

    @ViewById
    CustomRoundedButton button;

    @ViewById
    StyledTextView text;

    /**
     * Copies kept from the last setData call for the click dialog.
     */
    private String imagePath, title, desc;

    private Activity activity;

    private LensBeginnerGuideItemBean parent;

    LensBeginnerGuideLensGson lensItem;

    public LensItemView(Context context) {
        super(context);
    }

    public LensItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LensItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Injected shared data that supplies the button label.
     */
    @Bean
    protected Common common;

    public void setData(LensBeginnerGuideItemBean parent, LensBeginnerGuideCarouselItemBean carouselItem, Activity activity, boolean direct) {
        this.activity = activity;
        this.parent = parent;

        // direct true selects the left lens, false the right one.
        if (direct) {
            lensItem = parent.getLensL();
        } else {
            lensItem = parent.getLensR();
        }

        text.setText(lensItem.getTitle());

        // description and button are optional in the layout and are null-checked; the other views
        // are expected to exist.
        if (description != null) {
            description.setText(lensItem.getTextDescription());
        }

        image.setImageBitmap(ImgManager.getBitmapFromAsset(parent.getMediaPath(lensItem.getImage())));

        if (button != null) {
            button.setText(common.getCommonBean().getLensDetailsLabel());
        }

        // The same direct flag picks the carousel page's left or right flag: when set, the disable
        // overlay is hidden and a check is shown; otherwise the overlay is shown with a cross.
        boolean enabled = direct ? carouselItem.isImageL() : carouselItem.isImageR();
        if (enabled) {
            disable.setVisibility(View.GONE);
            disableImage.setImageResource(R.drawable.ic_check);
        } else {
            disable.setVisibility(View.VISIBLE);
            disableImage.setImageResource(R.drawable.ic_cross);
        }

        imagePath = parent.getMediaPath(lensItem.getImage());
        title = lensItem.getTitle();
        desc = lensItem.getTextDescription();
    }

    @Click(resName = "button")
    void click() {
        OLDWebtrendsHelper.logPageView(lensItem.webtrends);

        // Called with this card's activity before the static showLensInfoDialog call.
        CustomDialog.getInstance(activity);
        CustomDialog.showLensInfoDialog(imagePath, title, desc);
    }
}
