/*
 * Holds the opening text of the city guide, read from the required "text" key. The screen is a
 * welcome fragment keyed by this item's id. Children are read back as CityGuideCitiesBean entries.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.inspireme.cityguide.CityGuideWelcomeFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Welcome item of the CityGuide
 * JSONObject:
 * "type": "cityguide_welcome"
 * "text": "text"
 */
@EBean
public class CityGuideWelcomeBean extends ContentItem {

    public static final String CONTENT_TYPE = "cityguide_welcome";

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CityGuideWelcomeFragment_.builder().contentItemId(getId()).build();
    }

    public void loadContent(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);

        // Throws JSONException if "text" is missing. No base-class parsing is run here.
        this.text = obj.getString("text");
    }

    @Override
    public CityGuideCitiesBean getChildAt(int i) {
        // Throws ClassCastException if the child at index i is not a CityGuideCitiesBean.
        return (CityGuideCitiesBean) super.getChildAt(i);
    }



}
