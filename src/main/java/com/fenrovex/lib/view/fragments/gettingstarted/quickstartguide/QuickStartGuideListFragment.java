/*
 * Lists the quick start guide entries from the content item's list data and, on a tap, opens the
 * item's first child with a starting position taken from the tapped entry. The adapter reads the
 * list through getContentItem() on every call, so count, rows and ids reflect the current item.
 * Each row is a QuickStartGuideListItem, reused when the list view hands one back. A page view is
 * logged on every activation.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenrovex.lib.activity.CanonActivity;
import com.fenrovex.lib.data.model.QuickStartGuideListBean;
import com.fenrovex.lib.data.model.gson.QuickStartGuideGsonListItemBean;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_image_list")
public class QuickStartGuideListFragment extends BaseFragment<QuickStartGuideListBean> {

    @ViewById
    ListView listView;

    @AfterViews
    void init() {
        listView.setAdapter(new ListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Bundle bundle = new Bundle();
                // The bundle carries the entry's own position field, not the row index: a row at
                // index 2 whose entry has position 5 passes 5 under startingPosition.
                bundle.putInt("startingPosition", getContentItem().getListItem().getList().get(position).getPosition());
                // Every row opens the same destination, child 0; only the bundle differs between
                // rows.
                getMainActivity().showFragmentForContentItem(getContentItem().getChildAt(0), bundle, CanonActivity.NavigationHint.NORMAL);
            }
        });
    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getContentItem().getListItem().getList().size();
        }

        @Override
        public QuickStartGuideGsonListItemBean getItem(final int position) {
            return getContentItem().getListItem().getList().get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Row ids are the entries' position values, so two entries with the same position
            // share an id.
            return getItem(position).getPosition();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            QuickStartGuideListItem listItem;
            // The cast relies on this adapter only ever producing QuickStartGuideListItem rows;
            // new rows are built and inflated through QuickStartGuideListItem_.build.
            if (convertView != null) {
                listItem = (QuickStartGuideListItem) convertView;
            } else {
                listItem = QuickStartGuideListItem_.build(getActivity());
            }
            listItem.setData(getItem(position));
            return listItem;
        }
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }
}
