/*
 * Holds the welcome screen's content: three lists of image names, one each for phones, landscape
 * tablets and portrait tablets, read from a JSON string by loadContent. getDescriptor builds the
 * descriptor for this "main" content type, with its JSON taken from welcome.json. HomeFragment
 * reads the image lists and shows them through instantiateFragment, which passes it this item's
 * id.
 */
package com.fenrovex.eos750d.data.model;

import com.fenrovex.eos750d.screen.HomeFragment_;
import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.ContentItemDescriptor;
import com.fenrovex.lib.data.JsonLoader_;
import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.model.BaseMainBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class MainBean extends BaseMainBean {
    public static final String CONTENT_TYPE = "main";

    private String[] images;
    private String[] imagesTabletLand;
    private String[] imagesTabletPort;

    /**
     * Title and header are left empty. The JSON comes from the loader bound to
     * BaseApplication.getInstance(), so this must run after the application's onCreate has set
     * that instance.
     */
    public static ContentItemDescriptor getDescriptor(Common common) {
        ContentItemDescriptor descriptor = new ContentItemDescriptor();
        descriptor.title = "";
        descriptor.header = "";
        descriptor.contentType = CONTENT_TYPE;
        descriptor.contentJson = JsonLoader_.getInstance_(BaseApplication.getInstance()).getJson("welcome.json");
        return descriptor;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return HomeFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String jsonString) throws JSONException {
        JSONObject mainJson = new JSONObject(jsonString);
        JSONArray imageList = mainJson.getJSONArray("images");
        JSONArray imageListTabletLand = mainJson.getJSONArray("imagesTabletLandscape");
        JSONArray imageListTabletPort = mainJson.getJSONArray("imagesTabletPortrait");
        images = new String[imageList.length()];
        // The Java arrays are sized to the JSON arrays and keep their order, so an empty JSON
        // array gives a zero-length array rather than null.
        for (int i = 0; i < imageList.length(); i++) {
            images[i] = imageList.getString(i);
        }
        imagesTabletLand = new String[imageListTabletLand.length()];
        for (int i = 0; i < imageListTabletLand.length(); i++) {
            imagesTabletLand[i] = imageListTabletLand.getString(i);
        }
        imagesTabletPort = new String[imageListTabletPort.length()];
        for (int i = 0; i < imageListTabletPort.length(); i++) {
            imagesTabletPort[i] = imageListTabletPort.getString(i);
        }
    }

    @Override
    public String[] getImages() {
        return this.images;
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/welcome_screens/";
    }

    @Override
    public String[] getImagesTabletPort() {
        return imagesTabletPort;
    }

    @Override
    public String[] getImagesTabletLand() {
        return imagesTabletLand;
    }
}
