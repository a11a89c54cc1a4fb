/*
 * Shows a city map with clickable numbered markers and one location popup at a time. Location
 * coordinates are given against the map's reference size. They become shown pixels through the
 * ratio of the image view's width to the reference width. Markers are therefore placed only once
 * the view's size is known, in onViewCalculated. A marker tap opens the popup for that location,
 * whose button shows the location's own content.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.CityGuideLocationBean;
import com.fenrovex.lib.data.model.CityGuideMapBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A city's map: the map image with a numbered marker per location at its coordinates, scaled
 * from the reference size to the shown image, the legend, and the popup of a chosen location.
 */
@EFragment(resName = "screen_cityguide_map")
public class CityGuideMapFragment extends BaseFragment<CityGuideMapBean> {

    @ViewById
    ImageView mapImageView;
    @ViewById
    FrameLayout markerFrame;
    @ViewById
    MapLegend mapLegend;

    private MapPopup popup;

    @AfterViews
    void init() {
        CityGuideMapBean map = getContentItem();
        Bitmap mapBitmap = ImgManager.getBitmapFromAsset(map.getMediaPath(map.getMapFile()));
        mapImageView.setImageBitmap(mapBitmap);
        mapLegend.setData(map);
        mapLegend.setMapFragment(this);
    }

    @Override
    protected void onViewCalculated() {
        super.onViewCalculated();
        placeMarkers();
    }

    /** How many shown pixels one pixel of the reference size takes. */
    private float scale() {
        // The same width-based factor is used for y; e.g. a 2000 px reference drawn 500 px wide
        // gives 0.25, putting a location at (800, 400) at (200, 100).
        return (float) mapImageView.getWidth() / getContentItem().getMapReferenceSize().x;
    }

    private void placeMarkers() {
        CityGuideMapBean map = getContentItem();
        markerFrame.removeAllViews();
        for (int i = 0; i < map.getChildrenCount(); i++) {
            // Markers are numbered from 1 in child order.
            Marker marker = new Marker(getActivity(), map.getMarkerColor(), i + 1);
            // Measuring with an unspecified size gives the marker's natural size. That size
            // centres the marker on its point and sets its layout parameters below.
            marker.measure(0, 0);
            Point at = map.getChildAt(i).getMapCoordinates();
            marker.setX(at.x * scale() - marker.getMeasuredWidth() / 2f);
            marker.setY(at.y * scale() - marker.getMeasuredHeight() / 2f);
            final int index = i;
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailsForMarker(index);
                }
            });
            markerFrame.addView(marker, new FrameLayout.LayoutParams(marker.getMeasuredWidth(), marker.getMeasuredHeight()));
        }
    }

    /**
     * Shows the popup of the location at that index beside its marker; its "more" button opens
     * the location.
     */
    public void showDetailsForMarker(int locationIndex) {
        final CityGuideLocationBean location = getContentItem().getChildAt(locationIndex);
        if (popup != null) {
            // Only one popup is shown, so the previous one is removed first.
            markerFrame.removeView(popup);
        }
        popup = new MapPopup(getActivity());
        MapPopupContentView content = MapPopupContentView_.build(getActivity());
        content.setData(location);
        content.getButtonSeeMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().showFragmentForContentItem(location, null, CanonActivity.NavigationHint.NORMAL);
            }
        });
        popup.setContentView(content);

        Point at = location.getMapCoordinates();
        float x = at.x * scale();
        float y = at.y * scale();
        // Opens above the point when there is room for its full height above, else below it.
        popup.setDisplayingAbove(y > popup.getExpectedHeight());
        // Centres the popup on the point, then clamps it inside the frame; e.g. a 200 px popup in
        // a 600 px frame gets left 0 for a point at x 50 and left 400 for a point at x 580.
        float left = Math.max(0, Math.min(x - popup.getExpectedWidth() / 2, markerFrame.getWidth() - popup.getExpectedWidth()));
        // Passes the point's x relative to the popup's left edge; e.g. 50 in the first case above,
        // even though clamping moved the popup off centre.
        popup.setUpView(x - left);
        popup.setX(left);
        popup.setY(popup.isDisplayingAbove() ? y - popup.getExpectedHeight() : y);
        markerFrame.addView(popup, new FrameLayout.LayoutParams((int) popup.getExpectedWidth(), (int) popup.getExpectedHeight()));
        // Posted so the line count update runs on a later pass of the UI thread, after the popup
        // has been added to the frame.
        content.post(new Runnable() {
            @Override
            public void run() {
                content.updateLinesNumber();
            }
        });
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Logs the map's own page-view tag each time the fragment becomes active.
        OLDWebtrendsHelper.logPageView(getContentItem().mapWebtrends);
    }
}
