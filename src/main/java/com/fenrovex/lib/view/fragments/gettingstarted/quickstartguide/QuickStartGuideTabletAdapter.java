/*
 * Adapter for the tablet quick start guide list; each row is a QuickStartGuideTabletItem showing a
 * step's title, and the row at selectedPosition is drawn as selected.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.data.model.QuickStartGuideGenericStepsBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;

public class QuickStartGuideTabletAdapter extends BaseAdapterForTabletListView<QuickStartGuideGenericStepsBean> {

    public QuickStartGuideTabletAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        QuickStartGuideTabletItem item;

        // New rows come from QuickStartGuideTabletItem_.build; recycled rows are cast back and
        // filled again.
        if (convertView == null) {
            item = QuickStartGuideTabletItem_.build(getContext());

        } else {
            item = (QuickStartGuideTabletItem) convertView;
        }
        item.setData(getItem(position));

        // Selection is set on every bind, so a recycled row that was selected loses that look when
        // it is bound to another position.
        if (selectedPosition == position) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        if (selectedPosition == position && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
        }
        return item;
    }
}
