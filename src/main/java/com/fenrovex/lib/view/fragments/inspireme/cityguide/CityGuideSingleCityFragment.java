/*
 * Fills a city page from its content item once the views are injected: two pictures from bundled
 * assets, the city's texts, and a map button labelled from the shared common texts. Tapping the
 * button opens the item's first child through the main activity, and each activation of the
 * fragment logs a page view with the item's tracking value.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.CityGuideCityBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A city: its picture and text, its photographer, and the button to its map of locations.
 */
@EFragment(resName = "screen_city_guide_single_city")
public class CityGuideSingleCityFragment extends BaseFragment<CityGuideCityBean> {

    @ViewById
    ImageView image;
    @ViewById
    TextView title;
    @ViewById
    TextView text;
    @ViewById
    Button btnMap;
    @ViewById
    ImageView img;
    @ViewById
    TextView photographerName;
    @ViewById
    TextView photoText;

    @AfterViews
    void init() {
        CityGuideCityBean city = getContentItem();
        // Both pictures are decoded from bundled assets, at the path the bean builds from a file
        // name: the thumbnail goes to image and the photographer's photo to img.
        image.setImageBitmap(ImgManager.getBitmapFromAsset(city.getMediaPath(city.getThumbnail())));
        title.setText(city.getTitle());
        text.setText(city.getText());
        img.setImageBitmap(ImgManager.getBitmapFromAsset(city.getMediaPath(city.getPhotographerPhoto())));
        photographerName.setText(city.getPhotographerName());
        photoText.setText(city.getPhotographerText());
        // The label is the same for every city, because it comes from the city guide section of
        // the shared common bean.
        btnMap.setText(common.getCommonBean().getCityguide().getLocationsMap());
    }

    @Click(resName = "btnMap")
    void showMap() {
        // Navigates to the fragment for the city's first child item, using the normal navigation
        // hint.
        getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(0), null, CanonActivity.NavigationHint.NORMAL);
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // The view is logged on activation, not in init, so each time the page becomes active it
        // counts again.
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }
}
