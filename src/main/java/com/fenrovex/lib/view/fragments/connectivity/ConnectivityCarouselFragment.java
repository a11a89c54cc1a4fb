/*
 * Feeds the content item's children to the carousel view, which asks the adapter to create a view
 * for each item and fill it. Cards are filled by the same bindItem the tablet details use, so both
 * layouts show an item alike. Each item the carousel reports as selected logs its page view.
 */
package com.fenrovex.lib.view.fragments.connectivity;

import android.view.LayoutInflater;
import android.view.View;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.ConnectAndShareCarouselBean;
import com.fenrovex.lib.data.model.ConnectAndShareCarouselItemBean;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.gridpager.GridPagerInterface;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * Phone carousel of the connect-and-share items, one card each: title, text, thumbnail and the
 * button to the item's external link.
 */
@EFragment(resName = "screen_connectivity")
public class ConnectivityCarouselFragment extends BaseFragment<ConnectAndShareCarouselBean> {

    @AfterViews
    void init() {
        // The view with this id must implement GridPagerInterface; the cast is unchecked for the
        // item type.
        GridPagerInterface<ConnectAndShareCarouselItemBean> carousel =
                (GridPagerInterface<ConnectAndShareCarouselItemBean>) getView().findViewById(R.id.connectivity_carousel);
        carousel.setData(getContentItem().getChildren(), new GridPagerInterface.ContentAdapter<ConnectAndShareCarouselItemBean>() {
            @Override
            public View createView(ConnectAndShareCarouselItemBean bean) {
                // Inflated with a null parent, so the layout root's own layout parameters are not
                // applied here.
                return LayoutInflater.from(getActivity()).inflate(R.layout.item_connectivity, null);
            }

            @Override
            public void bindData(View view, ConnectAndShareCarouselItemBean bean) {
                ConnectivityCarouselItemTabletFragment.bindItem(view, bean, getActivity());
            }

            @Override
            public void onItemSelected(ConnectAndShareCarouselItemBean bean) {
                OLDWebtrendsHelper.logPageView(bean.getWebtrends());
            }
        });
    }
}
