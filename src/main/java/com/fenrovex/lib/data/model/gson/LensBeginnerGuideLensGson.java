/*
 * Holds one lens entry of a beginner guide read from JSON by Gson: a title, description text,
 * image reference and a nested Webtrends analytics block.
 */
package com.fenrovex.lib.data.model.gson;

import com.fenrovex.lib.data.model.Webtrends;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class LensBeginnerGuideLensGson {

    @Expose
    private String title;

    @Expose
    private String textDescription;

    @Expose
    private String image;

    @Expose
    public Webtrends webtrends;

    /**
     * Builds a new Gson per call; fields absent from the JSON stay null.
     */
    public static LensBeginnerGuideLensGson fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, LensBeginnerGuideLensGson.class);
    }

    public String getTitle() {
        return title;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public String getImage() {
        return image;
    }
}
