/*
 * Video-backed entry of the connect-and-share carousel. After the VideoBean parsing, it reads a
 * required title and text, plus optional link, button and subtitle fields. On tablets it provides
 * a per-item fragment. The subtitle path is built from a language directory taken from app
 * resources, so the same entry resolves to different files per locale.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.connectivity.ConnectivityCarouselItemTabletFragment_;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ConnectAndShareCarouselItemBean extends VideoBean {

    public static final String CONTENT_TYPE = "carousel_connect_and_share_item";

    private String text;
    private String title;
    private String externalLinkAndroid;
    private String externalLink;
    private String linkButtonTitle;
    private String linkButtonIcon;
    /**
     * File name only, without a folder; null unless the JSON has "subtitlesFile".
     */
    private String subtitlesFile = null;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // On phones no per-item fragment is created and null is returned; tablets get an item
        // fragment keyed by this id.
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE ?
                null : ConnectivityCarouselItemTabletFragment_.builder().contentItemId(getId()).build();
    }

    public void loadContent(String content) throws JSONException {
        // VideoBean parsing runs first on the same string, then the fields for this item are read.
        super.loadContent(content);

        JSONObject obj = new JSONObject(content);

        // title and text are required and throw JSONException when missing.
        title = obj.getString("title");
        text = obj.getString("text");

        // Each of these optional keys is assigned only when present, so absent ones keep their
        // current value, which is null on a fresh bean.
        if (obj.has("linkButtonIcon")) {
            linkButtonIcon = obj.getString("linkButtonIcon");
        }
        if (obj.has("externalLinkAndroid")) {
            externalLinkAndroid = obj.getString("externalLinkAndroid");
        }
        if (obj.has("externalLink")) {
            externalLink = obj.getString("externalLink");
        }
        if (obj.has("linkButtonTitle")) {
            linkButtonTitle = obj.getString("linkButtonTitle");
        }

        if (obj.has("subtitlesFile")) {
            subtitlesFile = obj.getString("subtitlesFile");
        }
    }

    /*
     * Getters
     * */

    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        // Returns the title read from this item's JSON in place of the VideoBean result.
        return title;
    }

    public String getExternalLinkAndroid() {
        return externalLinkAndroid;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getLinkButtonTitle() {
        return linkButtonTitle;
    }

    public String getLinkButtonIcon() {
        return linkButtonIcon;
    }

    @Override
    public ConnectAndShareCarouselBean getParent() {
        return (ConnectAndShareCarouselBean) super.getParent();
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/connectAndShare/";
    }

    public String getSubtitlesFile() {
        // Combines the language directory from resources with the file name. For example,
        // language_dir "en" and file "intro.srt" give
        // "media/connectAndShare/video_subtitles/en/intro.srt". Returns null when no subtitle file
        // was given.
        if (subtitlesFile != null) {
            String lang = BaseApplication.getInstance().getString(R.string.language_dir);
            return "media/connectAndShare/video_subtitles/" + lang + "/" + subtitlesFile;
        } else {
            return null;
        }
    }
}
