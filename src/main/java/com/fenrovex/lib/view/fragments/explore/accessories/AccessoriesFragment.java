/*
 * Shows the accessory categories in a grid pager carousel. init finds the carousel, builds an
 * adapter that creates AccessoriesItem views and binds each category together with the main
 * activity so a tap can navigate, then setData passes the item's children to the carousel. On
 * activation, when the carousel is a GridPagerPagerView with a pager, a listener records the
 * selected position and, on phones, logs a page view for that category. The listener is then
 * called once for the stored position so the page shown at activation is logged too.
 */
package com.fenrovex.lib.view.fragments.explore.accessories;

import android.view.View;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.AccessoriesBean;
import com.fenrovex.lib.data.model.AccessoriesCategoryBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.gridpager.GridPagerInterface;
import com.fenrovex.lib.view.component.gridpager.GridPagerPagerView;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.ReusableDetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;

@EFragment(resName = "screen_accessories")
public class AccessoriesFragment extends BaseFragment<AccessoriesBean> implements ReusableDetailsFragment<AccessoriesBean> {

    private GridPagerInterface<AccessoriesCategoryBean> accessoriesCarousel;
    private GridPagerInterface.ContentAdapter<AccessoriesCategoryBean> contentAdapter;

    @InstanceState
    int currentItemPosition = 0;

    @AfterViews
    void init() {
        accessoriesCarousel = (GridPagerInterface<AccessoriesCategoryBean>) getView().findViewById(R.id.accessories_carousel);
        // The adapter's selection callback is empty; selection is tracked by the pager listener
        // set up in onFragmentActivated.
        contentAdapter = new GridPagerInterface.ContentAdapter<AccessoriesCategoryBean>() {
            @Override
            public void onItemSelected(AccessoriesCategoryBean contentItem) {

            }

            @Override
            public View createView(AccessoriesCategoryBean contentItem) {
                return AccessoriesItem_.build(getActivity());
            }

            @Override
            public void bindData(View view, AccessoriesCategoryBean bean) {
                AccessoriesItem accItem = (AccessoriesItem) view;
                accItem.setData(bean, getMainActivity());
            }
        };
        setData(getContentItem());
    }

    @Override
    public void setData(AccessoriesBean contentItem) {
        // Requires init to have run first, because the carousel and adapter are assigned there.
        accessoriesCarousel.setData(contentItem.getChildren(), contentAdapter);
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        GridPagerPagerView grid;

        if (getView().findViewById(R.id.accessories_carousel) instanceof GridPagerPagerView) {
            grid = (GridPagerPagerView) getView().findViewById(R.id.accessories_carousel);
            if ((grid != null) && (grid.getPager() != null)) {

                GridPagerPagerView.GridPagerPagerItemSelectedListener listener;

                listener = new GridPagerPagerView.GridPagerPagerItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        currentItemPosition = position;
                        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
                            // The position indexes the content item's children, the same list
                            // passed to the carousel in setData.
                            OLDWebtrendsHelper.logPageView(getContentItem().getChildAt(currentItemPosition).getWebtrends());
                        }
                    }
                };
                grid.setCustomListener(listener);
                // The indicator is refreshed before the direct listener call, so it shows the
                // pager's current state.
                grid.updateIndicator();
                listener.onItemSelected(currentItemPosition);

            }
        }

    }
}
