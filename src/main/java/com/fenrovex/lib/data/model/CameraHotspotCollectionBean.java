/*
 * Groups the hotspots shown on one frame of a camera 360 view, and loadContent reads that frame's
 * number from JSON. findHotspotByType builds a map from hotspot type to child on its first call
 * and reuses the map afterwards. The parent is a CameraView360Bean.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CollectionsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.ViewPagerMasterFragment_;

import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class CameraHotspotCollectionBean extends ContentItem {
    public static final String CONTENT_TYPE = "camera_hotspot_collection";
    /**
     * Built once, on demand, from the children, so children changed after the first lookup are not
     * reflected.
     */
    Map<String, ContentItem> hotspotsMap;
    private int frameNumber;

    @Override
    public BaseFragment<? extends ContentItem> instantiateFragment() {
        return ViewPagerMasterFragment_.builder().contentItemId(getId()).build();
    }

    public CameraHotspotBean findHotspotByType(String hotspotType) {
        if (hotspotsMap == null) {
            // Every child must be a CameraHotspotBean, or the cast in keyFor fails; what happens
            // with duplicate types depends on CollectionsHelper.map.
            hotspotsMap = CollectionsHelper.map(getChildren(), new CollectionsHelper.Mapper<String, ContentItem>() {
                @Override
                public String keyFor(ContentItem entry) {
                    return ((CameraHotspotBean) entry).getHotspotType();
                }
            });
        }

        // The cast applies to whatever the map returns, and no matching type gives null.
        return (CameraHotspotBean) hotspotsMap.get(hotspotType);
    }

    @Override
    public CameraHotspotBean getChildAt(int position) {
        return (CameraHotspotBean) super.getChildAt(position);
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    @Override
    public void loadContent(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // frameNumber is required, and a missing key throws JSONException to the caller.
        frameNumber = obj.getInt("frameNumber");
    }

    @Override
    public CameraView360Bean getParent() {
        return (CameraView360Bean) super.getParent();
    }
}
