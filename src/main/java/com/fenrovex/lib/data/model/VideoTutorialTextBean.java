/*
 * A videoTutorialText video item that reads text and title from its JSON. getTitle returns this
 * class's own title rather than the VideoBean one.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class VideoTutorialTextBean extends VideoBean {

    public static final String CONTENT_TYPE = "videoTutorialText";

    public VideoTutorialTextBean() {

    }

    private String text;
    private String title;

    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);

        // Each missing key becomes an empty string, never null. The inherited contentType is
        // overwritten with the JSON type value, or with an empty string when type is absent,
        // replacing whatever the superclass set.
        JSONObject jo = new JSONObject(jsonContent);
        text = jo.has("text") ? jo.getString("text") : "";
        title = jo.has("title") ? jo.getString("title") : "";
        contentType = jo.has("type") ? jo.getString("type") : "";
    }
}
