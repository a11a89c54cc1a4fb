/*
 * Holds the content for a mode-dial screen. loadContent parses one JSON object into image names,
 * optional intro-video fields, a dial centre point and an ordered list of dial settings. The
 * getters expose these values to the fragment built by instantiateFragment. That fragment receives
 * only this item's id, so it has to look the bean up again to read the fields. Until loadContent
 * has run, the getters return null, or an empty list for the dial settings.
 */
package com.fenrovex.lib.data.model;

import android.graphics.Point;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.learn.gettingstarted.ModeDialFragment_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ModeDialBean extends HasImageBean {

    public final static String CONTENT_TYPE = "modeDial";

    private String backgroundImage;
    private String inRotateImage;
    private Point dialCentre;
    /**
     * Starts empty and is only ever appended to, so a second loadContent call adds the new
     * settings after the existing ones.
     */
    private List<DialSetting> dialSettings = new ArrayList<>();
    private String introVideo;
    private String introVideoLQ;
    private String introVideoThumb;
    private String nextButtonLabel;

    public String getIntroVideoThumb() {
        return introVideoThumb;
    }

    public Point getDialCentre() {
        return dialCentre;
    }

    public List<DialSetting> getDialSettings() {
        return dialSettings;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getInRotateImage() {
        return inRotateImage;
    }

    public String getNextButtonLabel() {
        return nextButtonLabel;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ModeDialFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        JSONObject content = new JSONObject(jsonContent);
        // Required keys are read with getString, which throws JSONException when a key is absent
        // and stops the parse part way through. The three intro-video keys use optString, which
        // does not throw.
        image = content.getString("image");
        introVideo = content.optString("introVideo");
        introVideoLQ = content.optString("introVideoLQ");
        introVideoThumb = content.optString("introVideoThumb");
        backgroundImage = content.getString("modeDialMainImage");
        inRotateImage = content.getString("modeDialImage");

        // nextButtonLabel stays null when the key is missing.
        if(content.has("nextButtonLabel")) {
            nextButtonLabel = content.getString("nextButtonLabel");
        }
        // modeDialCentre must be an array of at least two integers, read as x then y. For example,
        // [120, 340] becomes Point(120, 340).
        dialCentre = new Point(content.getJSONArray("modeDialCentre").getInt(0), content.getJSONArray("modeDialCentre").getInt(1));
        JSONArray dialSettingsContent = content.getJSONArray("modeDialItems");
        for (int i = 0; i < dialSettingsContent.length(); i++) {
            JSONObject setting = dialSettingsContent.getJSONObject(i);
            DialSetting dialSetting = new DialSetting();
            dialSetting.title = setting.getString("title");
            dialSetting.text = setting.getString("textDescription");
            dialSetting.image = setting.getString("image");
            // The JSON number is read as a double and narrowed to float, so 45.5 becomes 45.5f.
            dialSetting.rotation = (float) setting.getDouble("rotation");
            // The tracking entry is optional; when the key is absent the field stays null.
            if(setting.has("webtrends")) {
                dialSetting.webtrends = Webtrends.fromJSON(setting.getString("webtrends"));
            }

            dialSettings.add(dialSetting);
        }
    }

    public String getIntroVideoLQ() {
        return introVideoLQ;
    }

    /**
     * Implements Serializable, so serializing a setting only succeeds if its tracking field's type
     * is serializable as well.
     */
    public static class DialSetting implements Serializable {
        private String title;
        private String text;
        private String image;
        private float rotation;
        private Webtrends webtrends;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public Webtrends getWebtrends() {
            return webtrends;
        }

        public float getRotation() {
            return rotation;
        }
    }
}
