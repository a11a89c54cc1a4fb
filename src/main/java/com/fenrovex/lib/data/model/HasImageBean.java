/*
 * Base for content items that carry a single image name. loadContent reads it from the image key,
 * and getLocalizedImage derives a language-prefixed variant that is used only if that asset
 * exists. The WithPath methods log the folder and name, then pass the name through getMediaPath.
 * Each subclass's getMediaAssetsPath feeds both the existence check and the log.
 */
package com.fenrovex.lib.data.model;

import android.text.TextUtils;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.FileManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HasImageBean
    extends ContentItem {

    private static final String
            TAG =
            HasImageBean.class.getCanonicalName();

    /**
     * Stays null when the JSON has no image key; getLocalizedImage then fails on split.
     */
    protected String image;

    public String getImage() {
        return image;
    }

    public String getLocalizedImage() {

        String lang;
        // en gets no prefix; any other language code, for example de, gives the prefix de_.
        if (context.getString(R.string.language).equalsIgnoreCase("en")) {
            lang = "";
        } else {
            lang = context.getString(R.string.language) + "_";
        }

        // Calls getImage rather than the field, so a subclass override supplies the name. Only the
        // last segment changes: tips/a.png with de becomes tips/de_a.png.
        String[] tabImageName = this.getImage().split(File.separator);
        tabImageName[tabImageName.length - 1] =
                lang + tabImageName[tabImageName.length - 1];
        String imgN = TextUtils.join(File.separator, tabImageName);
        // The candidate is checked under getMediaAssetsPath; when the localized asset is missing,
        // the unprefixed image name is returned.
        if (!FileManager.isAssetsFileExist(getMediaAssetsPath() + imgN)) {
            imgN = getImage();
        }

        return imgN;
    }

    public String getImageWithPath() {
        CLog.d(
                TAG,
                "image getImageWith path:" + getMediaAssetsPath() + " image:" +
                        image
        );
        // Reads the field directly rather than getImage, so an override of getImage does not
        // change this result.
        return getMediaPath(image);
    }

    public String getLocalizedImageWithPath() {
        CLog.d(
                TAG, "image getImageWith path:" + getMediaAssetsPath() +
                        " image:" + getLocalizedImage()
        );
        return getMediaPath(getLocalizedImage());
    }

    @Override
    public void loadContent(String content)
            throws JSONException {
        JSONObject obj = new JSONObject(content);
        if (obj.has("image")) {
            // A missing key is only logged as an error; no exception is raised and image keeps its
            // previous value.
            image = obj.getString("image");
        } else {
            CLog.e(TAG, "json don't have image object!!");
        }
    }
}
