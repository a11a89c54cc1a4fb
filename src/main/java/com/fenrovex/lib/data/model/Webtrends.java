package com.fenrovex.lib.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Webtrends object.
 */
public class Webtrends {
    // Content group name.
    @Expose
    @SerializedName("WT.cg_s")
    public String WTCgS;

    // Module ID.
    @Expose
    @SerializedName("WT.si_n")
    public String WTSiN;

    // Page ID.
    @Expose
    @SerializedName("WT.si_p")
    public String WTSiP;

    //eventsPath for Analytics.
    @Expose
    public String eventPath;

    @Expose
    public String eventPathAndroid;

    @Expose
    public String contentGroup;

    @Expose
    public String eventDescr;

    @Expose
    public String title;

    //Indicates what type of action was performed.
    @Expose
    public String eventType;

    // Video type.
    @Expose
    public String mediaType;

    @Expose
    public String mediaName;

    @Expose
    public String contentSubGroup;

    /**
     * Nested Webtrends objects let one JSON block carry separate video and action tracking values,
     * parsed recursively with the same field names.
     */
    @Expose
    public Webtrends video;

    @Expose
    public Webtrends action;

    /**
     * Transforms JSON to object.
     *
     * @param json String value in json format.
     * @return Transformed Webtrends object.
     */
    public static Webtrends fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Webtrends.class);
    }

    /**
     * Converts to string value.
     *
     * @return String representation of Webtrends object.
     */
    public String objectToString() {
        Gson gson = new Gson();
        // Serializes every non-transient field, including null nested video and action, which Gson
        // omits from the output by default.
        return gson.toJson(this);
    }
}
