/*
 * Shows one connect-and-share item on tablets: the shared card plus a larger picture. The card
 * filling lives in the static bindItem, which the phone carousel also calls, so both layouts show
 * title, text, thumbnail and link button the same way. The item's page view is logged each time
 * the fragment becomes active.
 */
package com.fenrovex.lib.view.fragments.connectivity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.ConnectAndShareCarouselItemBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;
import com.fenrovex.lib.view.fragments.ReusableDetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Tablet details of one connect-and-share item: its card beside the tablet thumbnail.
 */
@EFragment(resName = "fragment_connectivity_carousel_tablet_item")
public class ConnectivityCarouselItemTabletFragment extends DetailsFragment<ConnectAndShareCarouselItemBean>
        implements ReusableDetailsFragment<ConnectAndShareCarouselItemBean> {

    @ViewById
    View connectivityItem;

    @ViewById
    ImageView pictureFrame;

    @AfterViews
    void init() {
        // Fills the views for the item the fragment was created with. setData can later refill the
        // same views for another item.
        setData(getContentItem());
    }

    @Override
    public void setData(ConnectAndShareCarouselItemBean contentItem) {
        bindItem(connectivityItem, contentItem, getActivity());
        // Prefers the tablet thumbnail and falls back to the general one when the tablet one is
        // null or empty.
        String thumbnail = TextUtils.isEmpty(contentItem.getTabletThumbnail()) ? contentItem.getThumbnail() : contentItem.getTabletThumbnail();
        pictureFrame.setImageBitmap(ImgManager.getBitmapFromAsset(contentItem.getMediaPath(thumbnail)));
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

    /**
     * Fills an item_connectivity card; its button opens the Android link, else the general one.
     */
    static void bindItem(View card, final ConnectAndShareCarouselItemBean bean, final Activity activity) {
        ((TextView) card.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) card.findViewById(R.id.text)).setText(bean.getText());
        ((ImageView) card.findViewById(R.id.image)).setImageBitmap(ImgManager.getBitmapFromAsset(bean.getMediaPath(bean.getThumbnail())));
        TextView link = (TextView) card.findViewById(R.id.btnLink);
        // The Android link wins when present; e.g. an item with only a general link opens that
        // one.
        final String url = !TextUtils.isEmpty(bean.getExternalLinkAndroid()) ? bean.getExternalLinkAndroid() : bean.getExternalLink();
        if (TextUtils.isEmpty(url)) {
            // With neither link the button is hidden. The other branch sets it VISIBLE again, so a
            // reused card that was hidden shows its button once more.
            link.setVisibility(View.GONE);
        } else {
            link.setVisibility(View.VISIBLE);
            link.setText(bean.getLinkButtonTitle());
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CanonUtils.goToWebPage(url, activity);
                }
            });
        }
    }
}
