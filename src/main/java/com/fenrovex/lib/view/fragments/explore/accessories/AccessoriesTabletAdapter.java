/*
 * Adapter for the tablet accessory list that reuses convertView when it can, binds each row's
 * AccessoryViewBean and marks the row at the inherited selectedPosition as selected.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovex.lib.data.model.AccessoryViewBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseAdapterForTabletListView;

public class AccessoriesTabletAdapter extends BaseAdapterForTabletListView<AccessoryViewBean> {

    public AccessoriesTabletAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessoriesTabletItem accessoriesTabletItem;
        // A fresh row is built through AccessoriesTabletItem_.build; a recycled one is cast back
        // and rebound.
        if (convertView == null) {
            accessoriesTabletItem = AccessoriesTabletItem_.build(getContext());
        } else {
            accessoriesTabletItem = (AccessoriesTabletItem) convertView;
        }
        accessoriesTabletItem.setData(getItem(position));
        // Every bind sets the selection state explicitly, so a recycled row never keeps the
        // highlight from an earlier position.
        if (selectedPosition == position) {
            accessoriesTabletItem.setSelected(true);
        } else {
            accessoriesTabletItem.setSelected(false);
        }
        // The page view is logged every time the list binds the selected row on a tablet, so a
        // redraw logs it again.
        if(selectedPosition == position && CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET) {
            OLDWebtrendsHelper.logPageView(getItem(position).getWebtrends());
        }
        return accessoriesTabletItem;
    }

}
