/*
 * Holds one quick start guide entry parsed from JSON and resolves a language-specific thumbnail
 * path for it.
 */
package com.fenrovex.lib.data.model.gson;

import android.content.Context;
import android.text.TextUtils;

import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.FileManager;
import com.google.gson.annotations.Expose;

import java.io.File;

public class QuickStartGuideGsonListItemBean {
    @Expose
    private String title;

    @Expose
    private String image;

    @Expose
    private Integer position;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return image;
    }

    public String getLocalizedThumb(Context context) {
        String imgN;
        String lang = null;
        if (context.getString(R.string.language).equalsIgnoreCase("en")) lang = "";
        else lang = context.getString(R.string.language) + "_";
        String[] tabImageName = getThumb().split(File.separator);
        // Only the last path segment gets the prefix: with language de, tabs/a.png becomes
        // tabs/de_a.png, and with en it stays tabs/a.png.
        tabImageName[tabImageName.length - 1] = lang + tabImageName[tabImageName.length - 1];
        imgN = TextUtils.join(File.separator, tabImageName);
        // The localized file is looked up under media/gettingstarted; if it is missing, the
        // unprefixed path is returned instead.
        if (!FileManager.isAssetsFileExist("media/gettingstarted/" + imgN)) imgN = getThumb();
        return imgN;
    }

    public Integer getPosition() {
        return position;
    }
}
