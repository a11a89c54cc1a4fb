/*
 * One accessory category: an image item, through HasImageBean, that also carries a text field and
 * has AccessoryViewBean children. loadContent lets the parent parse its own fields first and then
 * reads "text". instantiateFragment picks a pager on phones and a tablet screen on other devices.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.ViewPagerMasterFragment_;
import com.fenrovex.lib.view.fragments.explore.accessories.AccessoriesTabletFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class AccessoriesCategoryBean extends HasImageBean {
    public static final String CONTENT_TYPE = "accessory_category";

    private String text;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE
                ? ViewPagerMasterFragment_.builder().contentItemId(getId()).build()
                : AccessoriesTabletFragment_.builder().contentItemId(getId()).build();
    }

    @Override
    public void loadContent(String json) throws JSONException {
        // The parent parses first, so if it throws, text is left unchanged.
        super.loadContent(json);

        JSONObject obj = new JSONObject(json);
        // "text" is required, and a missing key throws JSONException to the caller.
        text = obj.getString("text");
    }

    public String getText() {
        return text;
    }

    @Override
    public AccessoryViewBean getChildAt(int position) {
        // Every child must be an AccessoryViewBean, or this cast fails.
        return (AccessoryViewBean) super.getChildAt(position);
    }

    @Override
    public String getMediaAssetsPath() {
        return "media/accessories/";
    }
}
