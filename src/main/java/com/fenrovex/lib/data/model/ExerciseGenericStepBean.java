/*
 * A single exercise step with text, a phone image and an optional tablet image, all read from
 * JSON. loadContent does not call the parent, so the inherited image parsing is skipped and
 * getImage returns this class's own field. getLocalizedImageTablet adds a language prefix to the
 * tablet file name and falls back to the phone image when that asset is absent.
 */
package com.fenrovex.lib.data.model;

import android.text.TextUtils;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.exercise.ExerciseGenericStepFragment_;

import java.io.File;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ExerciseGenericStepBean
    extends HasImageBean {

    public static final String CONTENT_TYPE = "exercise_step";

    private String text;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ExerciseGenericStepFragment_.builder()
                .contentItemId(getId())
                .build();
    }

    /**
     * This field is separate from the inherited protected image field; loadContent fills only this
     * one, and getImage returns it.
     */
    private String image;
    private String imageTablet;

    @Override
    public void loadContent(String content)
            throws JSONException {
        JSONObject obj = new JSONObject(content);
        // text and image are required, and getString throws JSONException when either is missing;
        // image_tablet is optional and otherwise keeps its previous value.
        text = obj.getString("text");
        image = obj.getString("image");
        if (obj.has("image_tablet")) {
            imageTablet = obj.getString("image_tablet");
        }
    }

    @Override
    public String getImage() {
        return image;
    }

    public String getImageTablet() {
        return imageTablet;
    }

    public String getLocalizedImageTablet() {

        String lang;
        // English gets no prefix; any other language code, for example fr, becomes the prefix fr_.
        if (context.getString(R.string.language).equalsIgnoreCase("en")) {
            lang = "";
        } else {
            lang = context.getString(R.string.language) + "_";
        }

        // Needs image_tablet to have been loaded, otherwise getImageTablet is null and split
        // throws. Only the last path segment is prefixed, so steps/a.png with fr becomes
        // steps/fr_a.png.
        String[] tabImageName = this.getImageTablet().split(File.separator);
        tabImageName[tabImageName.length - 1] =
                lang + tabImageName[tabImageName.length - 1];
        String imgN = TextUtils.join(File.separator, tabImageName);
        // The check combines the asset folder with the candidate name. When the localized tablet
        // file is absent, the phone image is returned, not the unprefixed tablet image.
        if (!FileManager.isAssetsFileExist(getMediaAssetsPath() + imgN)) {
            imgN = getImage();
        }

        return imgN;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/exercises/";
    }
}
