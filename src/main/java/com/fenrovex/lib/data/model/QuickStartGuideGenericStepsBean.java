/*
 * Models one quick-start step: text plus an optional intro video and thumbnail, on top of the
 * inherited image data. It is shown by the generic step fragment keyed by this item's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideGenericStepFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class QuickStartGuideGenericStepsBean extends HasImageBean {

    public final static String CONTENT_TYPE = "quick_start_guide_step";

    private String text;
    private String introVideo;
    private String videoThumb;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return QuickStartGuideGenericStepFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        // The parent parses the same JSON first, so the parent's required keys must be present
        // too. This method then parses the string again for its own fields.
        super.loadContent(jsonContent);
        JSONObject content = new JSONObject(jsonContent);
        // text is required and throws JSONException when missing; the two video keys stay null
        // when absent.
        text = content.getString("text");
        if(content.has("introVideo"))
            introVideo = content.getString("introVideo");
        if(content.has("videoThumb"))
            videoThumb = content.getString("videoThumb");
    }

    public String getText() {
        return text;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public String getVideoThumb() {
        return videoThumb;
    }
}
