/*
 * Holds layout data for a hotspot image parsed from JSON: scale factors per device form and
 * orientation, big image paths, a reference size and anchor points. Anchor points are stored as
 * integer lists, and the getPoint methods turn their first two entries into an Android Point. The
 * _ios lists come from underscore-suffixed JSON keys and are exposed only as raw lists.
 */
package com.fenrovex.lib.data.statics;

import android.graphics.Point;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StaticsBean {

    /**
     * Scale values are boxed Doubles and stay null when the JSON omits them, so callers must check
     * for null before unboxing.
     */
    @Expose
    private Double hotspotScalePhone;

    @Expose
    private Double hotspotScaleTabletLandscape;

    @Expose
    private Double hotspotScaleTabletPortrait;

    @Expose
    private String bigImageLandscape;

    @Expose
    private String bigImagePortrait;

    /**
     * List fields start empty, so JSON without the key yields an empty list; an explicit JSON null
     * replaces the list with null.
     */
    @Expose
    private List<Integer> imageReferenceSize = new ArrayList<Integer>();

    @Expose
    private List<Integer> anchorPointPhone = new ArrayList<Integer>();

    @Expose
    private List<Integer> anchorPointTabletLandscape = new ArrayList<Integer>();

    @Expose
    private List<Integer> anchorPointTabletPortrait = new ArrayList<Integer>();

    @Expose
    @SerializedName("anchorPointTabletLandscape_ios")
    private List<Integer> anchorPointTabletLandscapeIos = new ArrayList<Integer>();

    @Expose
    @SerializedName("anchorPointTabletPortrait_ios")
    private List<Integer> anchorPointTabletPortraitIos = new ArrayList<Integer>();

    /**
     * From JSON
     *
     * @param json String value in json format.
     * @return Parsed statics bean.
     */
    public static StaticsBean fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, StaticsBean.class);
    }

    public Double getHotspotScalePhone() {
        return hotspotScalePhone;
    }

    public Double getHotspotScaleTabletLandscape() {
        return hotspotScaleTabletLandscape;
    }

    public Double getHotspotScaleTabletPortrait() {
        return hotspotScaleTabletPortrait;
    }

    public String getBigImageLandscape() {
        return bigImageLandscape;
    }

    public String getBigImagePortrait() {
        return bigImagePortrait;
    }

    public List<Integer> getImageReferenceSize() {
        return imageReferenceSize;
    }

    public List<Integer> getAnchorPointPhone() {
        return anchorPointPhone;
    }

    /**
     * Reads index 0 as x and index 1 as y, so [120, 340] gives Point(120, 340). Lists shorter than
     * two entries, including the empty default, throw IndexOutOfBoundsException, and entries after
     * the second are ignored.
     */
    public Point getPointAnchorPointPhone() {
        return new Point(getAnchorPointPhone().get(0), getAnchorPointPhone().get(1));
    }

    public List<Integer> getAnchorPointTabletLandscape() {
        return anchorPointTabletLandscape;
    }

    /**
     * Uses the same x/y mapping as the phone point, taken from the tablet landscape list.
     */
    public Point getPointAnchorPointTabletLandscape() {
        return new Point(
                getAnchorPointTabletLandscape().get(0),
                getAnchorPointTabletLandscape().get(1)
        );
    }

    public List<Integer> getAnchorPointTabletPortrait() {
        return anchorPointTabletPortrait;
    }

    /**
     * Uses the same mapping, taken from the tablet portrait list.
     */
    public Point getPointAnchorPointTabletPortrait() {
        return new Point(
                getAnchorPointTabletPortrait().get(0),
                getAnchorPointTabletPortrait().get(1)
        );
    }

    public List<Integer> getAnchorPointTabletLandscapeIos() {
        return anchorPointTabletLandscapeIos;
    }

    public List<Integer> getAnchorPointTabletPortraitIos() {
        return anchorPointTabletPortraitIos;
    }
}
