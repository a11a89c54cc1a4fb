/*
 * Shows the city guide welcome text and a grid of cities taken from the welcome item's first
 * child. The grid adapter reads that list through the cities field, which init sets before it
 * attaches the adapter. Tapping a cell passes that city bean to the main activity to open the
 * city's page, and each activation logs a page view.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.CityGuideCitiesBean;
import com.fenrovex.lib.data.model.CityGuideCityBean;
import com.fenrovex.lib.data.model.CityGuideWelcomeBean;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * The city guide's welcome: its text and a grid of the cities; a city opens its page.
 */
@EFragment(resName = "screen_city_guide_welcome")
public class CityGuideWelcomeFragment extends BaseFragment<CityGuideWelcomeBean> {

    @ViewById
    TextView text;

    @ViewById
    GridView grid;

    private CityGuideCitiesBean cities;

    @AfterViews
    void init() {
        text.setText(getContentItem().getText());
        // The welcome item's first child is the cities container, and its children are the grid's
        // items.
        cities = getContentItem().getChildAt(0);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return cities.getChildrenCount();
            }

            @Override
            public CityGuideCityBean getItem(int position) {
                return cities.getChildAt(position);
            }

            @Override
            public long getItemId(int position) {
                // Uses the bean's own id, so an item's id stays with the item, not with its
                // position.
                return getItem(position).getId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one, and otherwise builds the
                // generated CityGuideGridItem_; either way the view is a CityGuideGridItem.
                CityGuideGridItem cell = convertView != null ? (CityGuideGridItem) convertView : CityGuideGridItem_.build(getActivity());
                cell.setData(getItem(position));
                return cell;
            }
        });
    }

    /**
     * AndroidAnnotations passes the adapter's getItem result for the tapped position, which is why
     * the parameter is a city bean.
     */
    @ItemClick(resName = "grid")
    void cityClicked(CityGuideCityBean city) {
        getMainActivity().showFragmentForContentItem(city, null, CanonActivity.NavigationHint.NORMAL);
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }
}
