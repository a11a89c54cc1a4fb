package com.fenrovex.lib.view.fragments.connectivity;

import com.fenrovex.lib.data.model.ConnectAndShareCarouselItemBean;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_connectivity_carousel_tablet_item")
public class ConnectivityCarouselItemTabletFragment extends DetailsFragment<ConnectAndShareCarouselItemBean> {
}
