/*
 * Quick-start list built on the image-list parent. loadContent lets the parent parse first; when
 * the JSON has a list key, it also parses the whole string into a list model. On phones the list
 * fragment opens for this item; on other form factors the tablet guide fragment opens directly on
 * the first child's id.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.gson.QuickStartGuideGsonListBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideListFragment_;
import com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide.QuickStartGuideTabletFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class QuickStartGuideListBean extends ImageListBean {

    public final static String CONTENT_TYPE = "quick_start_guide_list";

    /**
     * Null when the JSON has no list key.
     */
    private QuickStartGuideGsonListBean listItem;

    public QuickStartGuideGsonListBean getListItem() {
        return listItem;
    }

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            return QuickStartGuideListFragment_.builder().contentItemId(getId()).build();
        } else {
            // Requires at least one child: the tablet fragment is keyed by child 0, not by this
            // list.
            return QuickStartGuideTabletFragment_.builder().contentItemId(getChildAt(0).getId()).build();
        }
    }

    @Override
    public HasImageBean getChildAt(int index) {
        return super.getChildAt(index);
    }

    @Override
    public void loadContent(String jsonContent) throws JSONException {
        super.loadContent(jsonContent);
        JSONObject content = new JSONObject(jsonContent);
        if(content.has("list"))
            listItem = QuickStartGuideGsonListBean.fromJSON(jsonContent);
    }

    @Override
    public String getImageWithPath() {
        return super.getImageWithPath();
    }
}
