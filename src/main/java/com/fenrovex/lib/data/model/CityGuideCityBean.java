/*
 * Turns a city guide city entry's JSON text into five text fields for the thumbnail, description
 * and photographer details, after first running the base ContentItem parsing on the same text. The
 * screen for this entry is a single-city fragment keyed by this item's id. Its children are read
 * back as map beans, and its media files are looked up under the city guide folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideSingleCityFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CityGuideCity represents City.
 * JSONObject:
 * "type": "cityguide_city"
 * "thumbnail":City thumbnail image
 * "text": City description text
 * "photographerName": Photographer name text
 * "photographerText": Photographer description text
 * "photographerPhoto": Photographer photo name
 */
@SuppressWarnings("UnusedDeclaration")
@EBean
public class CityGuideCityBean extends ContentItem {

    /**
     * Value of the JSON "type" key that identifies this kind of item.
     */
    public static final String CONTENT_TYPE = "cityguide_city";

    private String thumbnail;
    private String text;

    private String photographerName;
    private String photographerText;
    private String photographerPhoto;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CityGuideSingleCityFragment_.builder().contentItemId(getId()).build();
    }

    public void loadContent(String content) throws JSONException {
        // Base parsing runs first on the same string, and only then are the city-specific keys
        // read.
        super.loadContent(content);

        JSONObject obj = new JSONObject(content);

        // getString throws JSONException when a key is absent, so all five keys are required. A
        // missing later key aborts the load after the earlier fields have already been set.
        this.thumbnail = obj.getString("thumbnail");
        this.text = obj.getString("text");

        this.photographerName = obj.getString("photographerName");
        this.photographerText = obj.getString("photographerText");

        this.photographerPhoto = obj.getString("photographerPhoto");

    }

    @Override
    public String getMediaAssetsPath() {
        return "media/cityGuides/";
    }

    /*
     * Getters
     * */

    public String getThumbnail() {
        return thumbnail;
    }

    public String getText() {
        return text;
    }

    public String getPhotographerName() {
        return photographerName;
    }

    public String getPhotographerText() {
        return photographerText;
    }

    public String getPhotographerPhoto() {
        return photographerPhoto;
    }

    @Override
    public CityGuideMapBean getChildAt(int i) {
        // Throws ClassCastException if the child at index i is not a CityGuideMapBean.
        return (CityGuideMapBean) super.getChildAt(i);
    }
}
