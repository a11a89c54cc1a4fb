/*
 * Model for a rotating camera view. loadContent builds the list of frame image names from a prefix
 * and a count, then reads the base frame size, button texts, a header and an ordering flag. Phones
 * and other form factors get different fragments, and media is looked up under
 * "media/cameraview/".
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.kaguview.CameraView360PhoneFragment_;
import com.fenrovex.lib.view.fragments.explore.kaguview.CameraView360TabletFragment_;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class CameraView360Bean extends ContentItem {
    public static final String CONTENT_TYPE = "camera_view360";

    private String basicButtonText;
    private String intermediateButtonText;
    private String helpText;
    /**
     * loadContent appends to this list without clearing it, and getFrames returns this same list
     * object.
     */
    private List<String> frames = new ArrayList<String>();
    private int frameBaseWidth;
    private int frameBaseHeight;
    /**
     * Stays false unless the JSON contains invertedOrder.
     */
    private boolean invertedOrder;

    public String getBasicButtonText() {
        return basicButtonText;
    }

    public String getIntermediateButtonText() {
        return intermediateButtonText;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/cameraview/";
    }

    public String getHelpText() {
        return helpText;
    }

    public List<String> getFrames() {
        return frames;
    }

    public int getFrameBaseWidth() {
        return frameBaseWidth;
    }

    public int getFrameBaseHeight() {
        return frameBaseHeight;
    }

    public boolean isInvertedOrder() {
        return invertedOrder;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE
                ? CameraView360PhoneFragment_.builder().contentItemId(getId()).build()
                : CameraView360TabletFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // helpText, filenamePrefix, basicFramesNumber, frameBaseWidth and frameBaseHeight are
        // required, and any one missing throws JSONException to the caller.
        helpText = obj.getString("helpText");

        String filenamePrefix = obj.getString("filenamePrefix");
        int frameNumber = obj.getInt("basicFramesNumber");
        // Frames are numbered from 1 with two-digit zero padding: prefix "cam_" and a count of 3
        // give cam_01.jpg, cam_02.jpg and cam_03.jpg. A count above 99 gives three digits, and
        // zero or a negative count adds nothing.
        for (int i = 1; i <= frameNumber; ++i) {
            // Locale.US keeps the padded digits in ASCII whatever the device locale is.
            String frameFileName = filenamePrefix + String.format(Locale.US, "%02d", i) + ".jpg";
            frames.add(frameFileName);
        }

        frameBaseWidth = obj.getInt("frameBaseWidth");
        frameBaseHeight = obj.getInt("frameBaseHeight");

        // optString gives an empty string when a key is absent, so these values are never null
        // after a successful parse.
        basicButtonText = obj.optString("basicButtonText");
        intermediateButtonText = obj.optString("intermediateButtonText");
        // fullHeader is an inherited field and is set here from the same JSON.
        fullHeader = obj.optString("fullHeader");

        if (obj.has("invertedOrder")) {
            invertedOrder = obj.getBoolean("invertedOrder");
        }
    }
}
