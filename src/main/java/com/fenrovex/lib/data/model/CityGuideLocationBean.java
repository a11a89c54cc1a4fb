/*
 * Turns a city guide location entry's JSON into address, description, tip, map pin point,
 * photographer text and an ordered list of image names. It keeps the raw JSON string so getContent
 * can return it. It also keeps optional tracking data for the location and for its Google map
 * view. The screen is a single-location fragment keyed by this item's id, and the parent is read
 * back as the map bean that holds this location.
 */
package com.fenrovex.lib.data.model;

import android.graphics.Point;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideSingleLocationFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject:
 * "type": "cityguide_location"
 * "address" - Location address
 * "text" - Location description text
 * "canonTip" - Canon tip for this location
 * "mapCoordinates" - Location pin coordinates on a map image
 * "photographerText" - Photographer description text
 * "googleCoordinates" - Location coordinates on Google map
 * "images" - Array of image names of location
 */
@SuppressWarnings({"UnusedDeclaration", "CanBeFinal"})
@EBean
public class CityGuideLocationBean extends ContentItem {
    public static final String CONTENT_TYPE = "cityguide_location";

    private String address;
    private String text;
    private String canonTip;
    private String googleCoordinates;
    // Pin position on the map image, in that image's pixel space; see the map bean's reference
    // size.
    private Point mapCoordinates;
    private String photographerText;
    private List<String> images;

    // Raw JSON exactly as passed to loadContent.
    private String content;
    public Webtrends webtrends;
    public Webtrends  googleMapWebtrends;

    public Point getMapCoordinates() {
        return mapCoordinates;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CityGuideSingleLocationFragment_.builder().contentItemId(getId()).build();
    }

    public String getContent() {
        return content;
    }

    @Override
    public void loadContent(String content) throws JSONException {
        // The raw string is stored before parsing, so getContent returns it even when a later key
        // makes parsing throw.
        this.content = content;
        JSONObject obj = new JSONObject(content);

        // address, text, canonTip, mapCoordinates, photographerText and images are read with
        // getters that throw on a missing key, so all of them are required.
        this.address = obj.getString("address");
        this.text = obj.getString("text");
        this.canonTip = obj.getString("canonTip");

        mapCoordinates = point(obj.getJSONArray("mapCoordinates"));
        this.photographerText = obj.getString("photographerText");
        // optString does not throw, so googleCoordinates is the only optional key here.
        this.googleCoordinates = obj.optString("googleCoordinates");

        // Tracking data is optional. The Google map tracking object is nested inside "webtrends",
        // not at the top level, so it is read only when "webtrends" exists.
        if (obj.has("webtrends")) {
            JSONObject wtObj = obj.getJSONObject("webtrends");
            webtrends = Webtrends.fromJSON(wtObj.toString());
            if (wtObj.has("googleMapWebtrends")) {
                googleMapWebtrends = Webtrends.fromJSON(wtObj.getJSONObject("googleMapWebtrends").toString());
            }
        }

        setImages(setUpImages(obj.getJSONArray("images")));
    }

    /*
        * Getters
        * */

    @Override
    public CityGuideMapBean getParent() {
        // Throws ClassCastException if the parent is not a CityGuideMapBean.
        return (CityGuideMapBean) super.getParent();
    }

    public String getAddress() {
        return address;
    }

    public String getText() {
        return text;
    }

    public String getCanonTip() {
        return canonTip;
    }

    public String getGoogleCoordinates() {
        return googleCoordinates;
    }

    public List<String> getImages() {
        return images;
    }

    public String getPhotographerText() {
        return photographerText;
    }

    /*
     * Private
     * */

    private void setImages(List<String> images) {
        this.images = images;
    }

    // Takes the first two entries as x and y. For example, [120, 340] gives Point(120, 340), and
    // any extra entries are ignored. getInt throws if the array has fewer than two entries.
    private Point point(JSONArray intArr) throws JSONException {
        if (intArr != null) {
            return new Point(intArr.getInt(0), intArr.getInt(1));
        }
        return null;
    }

    // Copies each entry as a string, in order, into a new list; an empty array gives an empty
    // list.
    private List<String> setUpImages(JSONArray array) throws JSONException {
        List<String> imagesList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            imagesList.add(array.getString(i));
        }
        return imagesList;
    }

}
