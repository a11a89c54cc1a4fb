/*
 * Parses a holding-the-camera screen from JSON into an image, a larger phone image, optional hint
 * text and a list of hotspots, and picks a phone or tablet fragment by form factor. The getters
 * only return parsed data after loadContent has run; before that, hintText and bigImagePhone are
 * null and hotspots is empty.
 */
package com.fenrovex.lib.data.model;

import android.graphics.Point;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.gettingstarted.HoldingCameraPhoneFragment_;
import com.fenrovex.lib.view.fragments.learn.gettingstarted.HoldingCameraTabletFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class HoldingCameraBean extends HasImageBean {
    public static final String CONTENT_TYPE = "holdingCamera";

    /**
     * Filled by loadContent, which appends to this list without clearing it first; the list itself
     * is never null.
     */
    private List<Hotspot> hotspots = new ArrayList<>();
    private String hintText;
    private String bigImagePhone;

    public List<Hotspot> getHotspots() {
        return hotspots;
    }

    public String getHintText() {
        return hintText;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE
                ? HoldingCameraPhoneFragment_.builder().contentItemId(getId()).build()
                : HoldingCameraTabletFragment_.builder().contentItemId(getId()).build();
    }

    /**
     * Builds a Point from the first two integers of the array, so [120, 80] gives x=120, y=80.
     * Extra entries are ignored, and an array with fewer than two entries throws JSONException.
     */
    private Point point(JSONArray intArr) throws JSONException {
        return intArr != null ? new Point(intArr.getInt(0), intArr.getInt(1)) : null;
    }

    @Override
    public void loadContent(String content) throws JSONException {
        JSONObject o = new JSONObject(content);
        // image and bigImage are required and throw JSONException when missing, whereas a missing
        // hintText becomes an empty string.
        image = o.getString("image");
        bigImagePhone = o.getString("bigImage");
        hintText = o.optString("hintText");

        JSONArray hotspots = o.getJSONArray("hotspots");
        for (int i = 0; i < hotspots.length(); i++) {
            JSONObject hotspot = hotspots.getJSONObject(i);
            Hotspot h = new Hotspot();
            h.point = point(hotspot.getJSONArray("point"));
            // Only the exact string "left" sets toLeft; "right", "Left" or any other value gives
            // false, and a missing dir throws JSONException.
            h.toLeft = "left".equals(hotspot.getString("dir"));
            h.title = hotspot.optString("title");
            h.text = hotspot.optString("text");
            if (hotspot.has("webtrends"))
                h.webtrends = Webtrends.fromJSON(hotspot.getString("webtrends"));
            this.hotspots.add(h);
        }
    }

    public String getBigImagePhone() {
        return bigImagePhone;
    }

    public static class Hotspot {
        public Point point; // point on image
        public boolean toLeft; // point to left or to right
        public String title; // text title
        public String text; // text description
        public Webtrends webtrends;
    }
}
