package com.fenrovex.lib.view.fragments.connectivity;

import com.fenrovex.lib.data.model.ConnectAndShareCarouselBean;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "screen_connectivity")
public class ConnectivityCarouselFragment extends BaseFragment<ConnectAndShareCarouselBean> {
}
