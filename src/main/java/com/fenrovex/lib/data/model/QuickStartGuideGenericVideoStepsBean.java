/*
 * Video variant of the quick-start step, registered under its own content type but using the same
 * step fragment. It declares private text and video fields with the same names as its parent's and
 * overrides the getters to return them. After loadContent, both copies hold the same values,
 * parsed from one JSON string.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideGenericStepFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class QuickStartGuideGenericVideoStepsBean extends QuickStartGuideGenericStepsBean {

    public final static String CONTENT_TYPE = "quick_start_guide_step_video";

    private String text;
    private String introVideo;
    private String videoThumb;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return QuickStartGuideGenericStepFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        // The super call fills the parent's private fields. This class then parses the same keys
        // again into its own fields, which are the ones its getters return.
        super.loadContent(jsonContent);
        JSONObject content = new JSONObject(jsonContent);
        text = content.getString("text");
        if(content.has("introVideo"))
            introVideo = content.getString("introVideo");
        if(content.has("videoThumb"))
            videoThumb = content.getString("videoThumb");
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getIntroVideo() {
        return introVideo;
    }

    @Override
    public String getVideoThumb() {
        return videoThumb;
    }
}
