/*
 * List adapter for the tablet list of touch screen items. It reuses recycled rows, or builds new
 * ones through the generated TouchScreenTabletListItem_ class. Each bind fills a row and marks
 * whether it is the selected row.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.touchscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.data.model.TouchScreenIntroBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;

public class TouchScreenTabletAdapter extends BaseAdapterForTabletListView<TouchScreenIntroBean> {

    public TouchScreenTabletAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TouchScreenTabletListItem retView;
        if (convertView == null) {
            retView = TouchScreenTabletListItem_.build(getContext());
        } else {
            // Recycled views are assumed to be rows built by this adapter, or the cast fails.
            retView = (TouchScreenTabletListItem) convertView;
        }
        retView.setData(getItem(position));
        if (selectedPosition == position) {
            retView.setSelected(true);
        } else {
            retView.setSelected(false);
        }
        // The page view is logged every time the selected row is bound on a tablet, so it can be
        // logged more than once.
        if (selectedPosition == position && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
            OLDWebtrendsHelper.logPageView(getItem(position).getWebtrends());
        }
        return retView;
    }
}
