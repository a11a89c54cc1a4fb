/*
 * One hotspot on a camera 360 view, parsed from JSON into a type key, an optional rectangle, an
 * image name and a frame colour. Its parent is a CameraHotspotCollectionBean, which finds hotspots
 * by type. Its media path extends the parent's path.
 */
package com.fenrovex.lib.data.model;

import android.graphics.Rect;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.kaguview.CameraHotspotFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class CameraHotspotBean extends HasImageBean {
    public static final String CONTENT_TYPE = "camera_hotspot";
    /**
     * Colour values that frameColor may be compared against; loadContent stores whatever string
     * the JSON holds.
     */
    public static final String HOTSPOT_FRAME_GREEN = "green";
    public static final String HOTSPOT_FRAME_YELLOW = "yellow";

    private String hotspotType;
    private Rect coordinates;
    private String frameColor;

    public String getHotspotType() {
        return hotspotType;
    }

    @Override
    public String getMediaAssetsPath() {
        // Requires a parent; "hotspots/" is appended to the parent's media path.
        return getParent().getMediaAssetsPath() + "hotspots/";
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CameraHotspotFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        hotspotType = obj.getString("hotspotType");

        JSONObject coordinatesJson = obj.getJSONObject("coordinates");
        // Rect takes left, top, right and bottom, so x=10, y=20, width=100, height=50 gives
        // Rect(10, 20, 110, 70). Without both width and height, coordinates stays null; when the
        // rectangle is built, x and y are also required.
        if (coordinatesJson.has("width") && coordinatesJson.has("height")) {
            coordinates = new Rect(
                    coordinatesJson.getInt("x"),
                    coordinatesJson.getInt("y"),
                    coordinatesJson.getInt("x") + coordinatesJson.getInt("width"),
                    coordinatesJson.getInt("y") + coordinatesJson.getInt("height"));
        }

        // image is the field inherited from HasImageBean. It is set after the coordinates, so a
        // bad coordinates object leaves it unchanged.
        image = obj.getString("image");
        frameColor = obj.getString("frameColor");
    }

    public Rect getCoordinates() {
        return coordinates;
    }

    @Override
    public CameraHotspotCollectionBean getParent() {
        return (CameraHotspotCollectionBean) super.getParent();
    }

    public String getFrameColor() {
        return frameColor;
    }
}
