/*
 * Fills a hints-and-tips detail screen from its content item once views are injected, and logs a
 * page view on activation. The title view must exist, while the description, text and zoomable
 * image views are optional and are filled only when the layout provides them.
 */
package com.fenrovex.lib.view.fragments.explore.hintsandtips;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.data.model.HintsAndTipsItemBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.ZoomableImage;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_hints_and_tips")
public class HintAndTipsFragment extends DetailsFragment<HintsAndTipsItemBean> {
  @ViewById
  TextView title;
  @ViewById
  TextView description;
  @ViewById
  ImageView image;
  @ViewById
  TextView text;
  @ViewById
  ZoomableImage images;

  @AfterViews
  void init() {
    showArrows = false;
    setData(getContentItem());
  }

  private void setData(final HintsAndTipsItemBean contentItem) {
    title.setText(contentItem.getTitle());
    // Both optional text views receive the same description string.
    if (description != null) description.setText(contentItem.getDescription());
    if (text != null) text.setText(contentItem.getDescription());
    if (images != null) images.setImageSource(contentItem.getImage(), getContentItem());
  }

  @Override protected void onFragmentActivated() {
    super.onFragmentActivated();
    if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
      // Logged only on phones, while HintsAndTipsCarouselFragment does its logging only on
      // tablets.
      OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }
  }
}
