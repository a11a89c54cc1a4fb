/*
 * Fills a location page from its content item once the views are injected, with a view pager that
 * shows each of the item's images as one page, decoded from bundled assets. The tip heading and
 * the map button label come from the shared common bean. The map button is hidden when the item
 * has no coordinates, so in normal use the click handler runs only when coordinates are present. A
 * click logs a button event and opens a geo: URI with ACTION_VIEW; activating the fragment logs a
 * page view.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.CityGuideLocationBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A location: its pictures, title, address, text, the tip and the photographer's note, and the
 * button that shows it in a maps app.
 */
@EFragment(resName = "screen_city_guide_single_location")
public class CityGuideSingleLocationFragment extends BaseFragment<CityGuideLocationBean> {

    @ViewById
    ViewPager pager;
    @ViewById
    TextView title;
    @ViewById
    TextView address;
    @ViewById
    TextView text;
    @ViewById
    TextView tipTitle;
    @ViewById
    TextView tipText;
    @ViewById
    TextView photographerText;
    @ViewById
    Button btnShowOnGoogleMap;

    @AfterViews
    void init() {
        // Declared final so the anonymous adapter below can read it.
        final CityGuideLocationBean location = getContentItem();
        title.setText(location.getTitle());
        address.setText(location.getAddress());
        text.setText(location.getText());
        tipTitle.setText(common.getCommonBean().getCityguide().getCanonTips());
        tipText.setText(location.getCanonTip());
        photographerText.setText(location.getPhotographerText());
        btnShowOnGoogleMap.setText(common.getCommonBean().getCityguide().getShowOnGoogleMaps());
        // TextUtils.isEmpty treats both null and an empty string as missing, so the button is
        // hidden in either case.
        btnShowOnGoogleMap.setVisibility(TextUtils.isEmpty(location.getGoogleCoordinates()) ? View.GONE : View.VISIBLE);
        // The adapter keeps no list of its own: the page count and each page's image come from
        // location.getImages() at the time of the call.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return location.getImages().size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false and then added by hand, because instantiateItem
                // must add the page to the container itself; the layout's root must be an
                // ImageView or the cast fails.
                ImageView page = (ImageView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_pager_city_guide_single_location, container, false);
                page.setImageBitmap(ImgManager.getBitmapFromAsset(location.getMediaPath(location.getImages().get(position))));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page that instantiateItem added, which is also the key object it
                // returned.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the page view itself
                // as its key.
                return view == object;
            }
        });
    }

    /**
     * Hands the location's coordinates to a maps app.
     */
    @Click(resName = "btnShowOnGoogleMap")
    void showOnMap() {
        // Logs the click before launching, reading the item's map tracking field directly.
        OLDWebtrendsHelper.logOnBtnClick(getContentItem().googleMapWebtrends);
        String coordinates = getContentItem().getGoogleCoordinates();
        // For coordinates "48.85,2.35" this builds geo:48.85,2.35?q=48.85%2C2.35, with the raw
        // value in the path and the Uri.encode form in the query.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?q=" + Uri.encode(coordinates))));
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().webtrends);
    }
}
