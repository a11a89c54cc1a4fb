/*
 * One legend row that shows a location's number and title.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.model.CityGuideLocationBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cityguides_legend_element")
public class MapLegendElement extends LinearLayout {

    @ViewById
    TextView markerNumberLabel;
    @ViewById
    TextView nameLabel;

    public MapLegendElement(Context context) {
        super(context);
    }

    public void setData(int index, CityGuideLocationBean data) {
        // The number is one-based, so index 0 shows "1". The labels are used directly, so the
        // row's views must already be bound.
        markerNumberLabel.setText(String.format("%d", index+1));
        nameLabel.setText(data.getTitle());
    }
}
