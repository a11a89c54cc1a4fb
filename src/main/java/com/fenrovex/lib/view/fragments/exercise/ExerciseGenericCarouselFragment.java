/*
 * Runs a paged carousel for one exercise step. The base class builds the pager; this class binds
 * the page indicator, fills the title and text, and shows the first child's image. Each page
 * change swaps in that child's text and, only while the fragment is active, logs a page view for
 * the child. Activation scrolls back to the top and logs the step and its first child.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.ExerciseGenericCarouselStepBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.Indicator;
import com.fenrovex.lib.view.fragments.BaseViewPagerDetailsFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_exercise_generic_carousel_step")
public class ExerciseGenericCarouselFragment extends BaseViewPagerDetailsFragment<ExerciseGenericCarouselStepBean>  {

    @ViewById
    TextView title;

    @ViewById
    TextView text;

    @ViewById
    Indicator indicator;

    @ViewById
    ScrollView scroll;

    @ViewById
    ImageView image;

    @Override
    protected void initMasterViewPager(){
        super.initMasterViewPager();
        // The indicator is bound only after super has set up the pager it follows.
        indicator.setViewPager(pager);
        setData(getContentItem());
        initializeImage();
    }

    @Override
    protected void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        indicator.setOnPageChangeListener(listener);
    }

    private void setData(ExerciseGenericCarouselStepBean contentItem){
        title.setText(contentItem.getTitle());
        text.setText(contentItem.getText());
        // Running the page-0 handler here puts the first child's text in place before any swipe.
        onPagerNewPage(0);
    }

    private void initializeImage() {
        if (image != null) {
            // The image always comes from child 0; page changes only touch the text.
            image.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getChildAt(0).getLocalizedImageWithPath()));
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        if(scroll != null) {
            scroll.scrollTo(0, 0);
        }

        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
        OLDWebtrendsHelper.logPageView(getContentItem().getChildAt(0).getWebtrends());
    }

    @Override
    protected void onPagerNewPage(int position) {
        super.onPagerNewPage(position);
        // A child with null text shows the step's own text.
        if(contentItem.getChildAt(position).getText() != null )
            text.setText(contentItem.getChildAt(position).getText());
        else
            text.setText(contentItem.getText());
        // Skipping the log while inactive means the call made from setData, which runs before
        // activation, does not count as a view. Page 0 is logged by onFragmentActivated instead.
        if(isActivated()) {
            OLDWebtrendsHelper.logPageView(getContentItem().getChildAt(position).getWebtrends());
        }
    }
}
