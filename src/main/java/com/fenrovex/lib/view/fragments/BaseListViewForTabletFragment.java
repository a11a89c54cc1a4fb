/*
 * Tablet master list that shows the current item's children in a TwoWayView under an optional
 * description header, and opens the details of the chosen child. After the views are bound, init
 * builds the adapter from the subclass and fills the list. It then shows details for the saved or
 * starting position. Item clicks are wired only once the fragment is activated. Each click scrolls
 * the list past the tapped row, shows that child's details and marks it selected in the adapter.
 */
package com.fenrovex.lib.view.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.utils.CanonUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.lucasr.twowayview.TwoWayView;

@EFragment(resName = "fragment_base_list_view_for_tablet")
public abstract class BaseListViewForTabletFragment<CI extends ContentItem> extends MasterFragment<CI> implements ReusableDetailsFragment<CI> {

    @ViewById
    protected TextView header;

    @ViewById
    protected TwoWayView list;

    @ViewById
    public LinearLayout headerLL;

    @ViewById
    public View separator;

    protected BaseAdapterForTabletListView adapter;

    /**
     * Position of the previous click, compared with the next click to decide whether to scroll
     * forward or backward.
     */
    int lastPosition = 0;

    @AfterViews
    protected void init() {

        adapter = createAdapter();

        // Need to setup list with data before passing it Details fragment in order to
        // position it correctly (e.g. Image Gallery master list)
        initView();

        // A restored position wins over the starting position. When both are null, no details are
        // shown and nothing is selected.
        if (selectedDetailsFragmentPosition == null) {
            selectedDetailsFragmentPosition = startingPosition;
        }

        if (selectedDetailsFragmentPosition != null) {

            showDetailsForPosition(selectedDetailsFragmentPosition);
            adapter.setSelectedPosition(selectedDetailsFragmentPosition);
        }
    }

    protected void initView() {
        showHeader();
        // Needs contentItem to be non-null; it is set by the injected id or by setContentItem.
        adapter.setData(contentItem.getChildren());
        list.setAdapter(adapter);
    }

    protected void setData(CI contentItem, Integer position) {
        this.initView();
        // The adapter gets the position even when it is null, but details open only for a non-null
        // one.
        adapter.setSelectedPosition(position);
        if (position != null) {
            showDetailsForPosition(position);
        }
    }

    @Override
    public void setData(CI contentItem) {
        // Reuse entry point: rebuilds the list and selects the first child.
        this.setData(contentItem, 0);
    }

    protected void showHeader() {

        // With no description the whole header row is hidden; the separate header view is hidden
        // only when that row is absent. An item with a description shows them again.
        if (getContentItem().getDescription() != null) {

            if (headerLL != null) {
                headerLL.setVisibility(View.VISIBLE);
            }
            if (header != null) {
                header.setText(getContentItem().getDescription());
                header.setVisibility(View.VISIBLE);
            }

        } else {

            if (headerLL != null) {
                headerLL.setVisibility(View.GONE);

            } else if (header != null) {
                header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Extra rows scrolled beyond the tapped one in portrait, so that neighbouring rows come into
     * view; subclasses may override this and the landscape value.
     */
    protected int addChildForScrollForPort() {
        return 1;
    }

    protected int addChildForScrollForLand() {
        return 3;
    }


    protected abstract BaseAdapterForTabletListView createAdapter();

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    final int position, long id) {

                // Example in landscape (3): moving from row 2 to row 5 scrolls to 8, and moving
                // from row 5 back to row 4 scrolls to 1, so rows beyond the tap are revealed in
                // the direction of travel.
                int moveFor;

                if (CanonUtils.isPortrait(getActivity())) {
                    moveFor = addChildForScrollForPort();
                } else {
                    moveFor = addChildForScrollForLand();
                }
                if (lastPosition < position) {
                    list.smoothScrollToPosition(position + moveFor);
                } else {
                    list.smoothScrollToPosition(position - moveFor);
                }

                lastPosition = position;

                showDetailsForPosition(position);
                adapter.setSelectedPosition(position);
                // Redraws the rows so the selection highlight moves to the tapped row.
                adapter.notifyDataSetChanged();
            }
        });

        // When the fragment becomes active again, the list selection returns to the remembered
        // position.
        if (selectedDetailsFragmentPosition != null) {
            list.setSelection(selectedDetailsFragmentPosition);
        }
    }

}
