/*
 * Describes one video as a content item. loadContent fills the video and thumbnail names from
 * JSON, and each missing key becomes an empty string. It also reads an optional tracking object.
 * getVideoFile maps the video name to a file in the application's movies cache directory, and
 * getSubtitlesFile delegates to the application's SubtitlesFileResolver. getDescriptor builds a
 * catalog descriptor from a JSON object.
 */
package com.fenrovex.lib.view.fragments.video.model;

import android.net.Uri;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.ContentItemDescriptor;
import com.fenrovex.lib.data.model.Webtrends;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;

import java.io.File;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class VideoBean extends ContentItem {

    public static final String CONTENT_TYPE = "video";

    private String video;
    private String thumbnail;
    private String tabletThumbnail;
    /**
     * Stays null when the JSON has no "webtrends" key, so readers must check for null.
     */
    public Webtrends webtrends;

    public String getVideo() {
        return video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTabletThumbnail() {
        return tabletThumbnail;
    }

    @Deprecated
    public Uri getDownloadUrl() {
        // Requires loadContent to have run, since video is null before that. Only spaces are
        // escaped, as %20.
        return Uri.parse("http://www.videohost.example/files/" + getVideo().replaceAll(" ", "%20"));
    }

    public File getVideoFile() {
        // The location comes from CanonUtils, given the video name and the factory's movies cache
        // directory.
        return CanonUtils.getStorageFileForURL("", getVideo(), BaseApplication.getInstance().getCanonFactory().getMoviesCacheDir());
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        // Returns null, so callers cannot open a fragment for a plain video item.
        return null;
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        JSONObject tmpObj = new JSONObject(jsonContent);
        video = tmpObj.has("video") ? tmpObj.getString("video") : "";
        thumbnail = tmpObj.has("thumbnail") ? tmpObj.getString("thumbnail") : "";
        tabletThumbnail = tmpObj.has("tabletThumbnail") ? tmpObj.getString("tabletThumbnail") : "";
        if (tmpObj.has("webtrends")) {
            webtrends = Webtrends.fromJSON(tmpObj.getJSONObject("webtrends").toString());
        }
    }

    public static ContentItemDescriptor getDescriptor(JSONObject json) throws JSONException {
        ContentItemDescriptor descriptor = new ContentItemDescriptor();
        descriptor.contentType = CONTENT_TYPE;
        // Title and description both take "copy". getString throws JSONException when "copy" is
        // absent.
        descriptor.title = json.getString("copy");
        descriptor.description = json.getString("copy");
        descriptor.contentJson = json.toString();
        return descriptor;
    }

    public String getSubtitlesFile() {
        // The resolver is fetched from the factory on every call instead of being cached here.
        SubtitlesFileResolver subtitlesResolver = BaseApplication.getInstance().getCanonFactory().getSubtitlesFileResolver();
        return subtitlesResolver.getSubtitlesPathForVideo(this);
    }

	@Override
	public String getMediaAssetsPath() {
		return "media/video/";
	}

}
