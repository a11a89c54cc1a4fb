/*
 * Holds a video tutorial page as a content item. loadContent reads the intro text, description and
 * no-connection messages from JSON, and missing keys become empty strings. It may also build an
 * info-card text bean, and it writes both no-connection strings to shared preferences.
 * getVideoFiles lazily builds the list of videos to show: the info card first on phones, then each
 * child item cast to VideoBean. instantiateFragment opens the tutorials fragment for this item's
 * id.
 */
package com.fenrovex.lib.view.fragments.video.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.VideoTutorialTextBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonPreferences_;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.video.VideoTutorialsFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class VideoTutorialBean extends ContentItem {

    public static final String CONTENT_TYPE = "videoTutorial";

    private String textDescription;
    private String noConnectionTryAgain;
    private String noConnectionMessage;
    private List<VideoBean> videoFiles;

    /**
     * Set by VideoTutorialBean_.init_; loadContent writes to it, so it must be injected first.
     */
    @Pref
    CanonPreferences_ pref;

    private VideoTutorialTextBean videoTutorialTextBean = null;

    public VideoTutorialTextBean getVideoTutorialTextBean() {
        return videoTutorialTextBean;
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        JSONObject jo = new JSONObject(jsonContent);
        this.description = jo.has("intro_text") ? jo.getString("intro_text") : "";
        this.textDescription = jo.has("textDescription") ? jo.getString("textDescription") : "";
        this.noConnectionMessage = jo.has("noconnection_message") ? jo.getString("noconnection_message") : "";
        this.noConnectionTryAgain = jo.has("noconnection_tryagain") ? jo.getString("noconnection_tryagain") : "";
        // Errors while loading the info card are logged and do not stop the rest of loadContent.
        if (jo.has("infoCard")) {
            JSONObject infoCardObject = jo.getJSONObject("infoCard");
            CLog.i(TAG, "videoTutorialTextBean mam infocard:" + infoCardObject.toString());
            try {
                videoTutorialTextBean = new VideoTutorialTextBean();
                videoTutorialTextBean.loadContent(infoCardObject.toString());
                CLog.i(TAG, " videoTutorialTextBean:" + videoTutorialTextBean.getText());
            } catch (JSONException ex) {
                CLog.e(TAG, "videoTutorialTextBean exception:" + ex.toString());
            }

        }

        // Written on every load, replacing earlier values; these are empty strings when the keys
        // are absent.
        pref.tryAgain().put(noConnectionTryAgain);
        pref.noInternet().put(noConnectionMessage);
    }

    /**
     * Built once and cached, so later changes to the children or the info card are not reflected.
     * Index 0 differs by form factor: on phones, when an info card exists, it comes before the
     * children. A child that is not a VideoBean makes the cast throw ClassCastException.
     */
    public List<VideoBean> getVideoFiles() {
        if (videoFiles == null) {
            videoFiles = new ArrayList<VideoBean>();
            if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE && videoTutorialTextBean != null) {
                videoFiles.add(videoTutorialTextBean);
            }
            for (int i = 0; i < getChildrenCount(); i++) {
                videoFiles.add((VideoBean) getChildAt(i));
            }
        }

        return videoFiles;
    }

    public String getTextDescription() {
        return textDescription;
    }

    @Override
    public BaseFragment instantiateFragment() {
        // Only the id is passed, so the fragment must find this item again by id.
        return VideoTutorialsFragment_.builder().contentItemId(getId()).build();
    }

}
