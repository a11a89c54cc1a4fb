/*
 * Turns a city guide map entry's JSON into a map image name, an opaque and a translucent marker
 * color, and the reference size that pin coordinates are measured against. It also reads optional
 * map tracking data. The screen is a map fragment keyed by this item's id. Children are read back
 * as location beans and the parent as a city bean.
 */
package com.fenrovex.lib.data.model;

import android.graphics.Color;
import android.graphics.Point;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideMapFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject:
 * "type": "cityguide_map"
 * "map" - Google map image name of a city
 * "markerColor" - City pin color
 * "mapCoordinatesReferenceSize" - Default (standard) google map image width and height in pixels
 */
@SuppressWarnings("UnusedDeclaration")
@EBean
public class CityGuideMapBean extends ContentItem {
    public static final String CONTENT_TYPE = "cityguide_map";

    private String mapFile;
    private int markerColor;
    /**
     * Width and height, in pixels, of the map image that location pin coordinates refer to.
     */
    private Point mapReferenceSize;

    public Webtrends mapWebtrends;
    private int markerColorTranslucent;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CityGuideMapFragment_.builder().contentItemId(getId()).build();
    }

    public String getMapFile() {
        return mapFile;
    }

    @Override
    public void loadContent(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);

        this.mapFile = obj.getString("map");

        JSONArray markerColorArr = obj.getJSONArray("markerColor");
        // "markerColor" must be an array of at least three ints read as red, green and blue; each
        // is expected in the 0 to 255 range, and alpha 255 makes the color fully opaque.
        this.markerColor =
                Color.argb(255,
                        markerColorArr.getInt(0),
                        markerColorArr.getInt(1),
                        markerColorArr.getInt(2));

        // Same RGB values at alpha 204, which is 80 percent of 255. For example, [255, 0, 0] gives
        // 0xCCFF0000.
        markerColorTranslucent =
                Color.argb(204,
                        markerColorArr.getInt(0),
                        markerColorArr.getInt(1),
                        markerColorArr.getInt(2));


        JSONArray coordArr = obj.getJSONArray("mapCoordinatesReferenceSize");
        this.mapReferenceSize = new Point(coordArr.getInt(0), coordArr.getInt(1));

        // Only the nested "mapWebtrends" object is kept. Any other tracking keys are ignored, and
        // mapWebtrends stays null when either level is absent.
        if (obj.has("webtrends")) {
            JSONObject wtObj = obj.getJSONObject("webtrends");
            if (wtObj.has("mapWebtrends")) {
                mapWebtrends = Webtrends.fromJSON(wtObj.getJSONObject("mapWebtrends").toString());
            }
        }
    }

    /*
     * Getters
     * */

    public int getMarkerColor() {
        return markerColor;
    }

    public int getMarkerColorTranslucent() {
        return markerColorTranslucent;
    }

    public Point getMapReferenceSize() {
        return mapReferenceSize;
    }

    @Override
    public CityGuideLocationBean getChildAt(int i) {
        // Throws ClassCastException if the child at index i is not a CityGuideLocationBean.
        return (CityGuideLocationBean) super.getChildAt(i);
    }

    @Override
    public CityGuideCityBean getParent() {
        // Throws ClassCastException if the parent is not a CityGuideCityBean.
        return (CityGuideCityBean) super.getParent();
    }
}
