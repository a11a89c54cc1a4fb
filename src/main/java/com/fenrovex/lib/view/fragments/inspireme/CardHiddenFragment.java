/*
 * Numbers the tappable cards of the table view and reports taps by number to one listener. Numbers
 * run in row order, then column order. A child of table that is a ViewGroup counts as a row whose
 * children are cards; any other child is a card itself. The listener can be set or replaced at any
 * time, since each click reads it when it happens.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrovex.lib.data.common.Common;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A face-down deck: the cards inside table, row by row, report their position (0 to 3) when
 * tapped.
 */
@EViewGroup
public class CardHiddenFragment extends FrameLayout {

    /**
     * Told which card was tapped.
     */
    public interface CardSelectedListener {
        void cardSelected(int cardPosition);
    }

    @ViewById
    protected ViewGroup table;

    @Bean
    protected Common common;

    private CardSelectedListener cardSelectedListener;

    public CardHiddenFragment(Context context) {
        super(context);
    }

    public CardHiddenFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardSelectedListener(CardSelectedListener cardSelectedListener) {
        this.cardSelectedListener = cardSelectedListener;
    }

    @AfterViews
    protected void init() {
        // Nothing to wire when the layout has no table view.
        if (table == null) {
            return;
        }
        int position = 0;
        for (int row = 0; row < table.getChildCount(); row++) {
            View rowView = table.getChildAt(row);
            if (rowView instanceof ViewGroup) {
                ViewGroup cards = (ViewGroup) rowView;
                for (int column = 0; column < cards.getChildCount(); column++) {
                    // With two rows of two cards, the first row's cards get 0 and 1 and the second
                    // row's get 2 and 3.
                    listenTo(cards.getChildAt(column), position++);
                }
            } else {
                listenTo(rowView, position++);
            }
        }
    }

    private void listenTo(View card, final int position) {
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (cardSelectedListener != null) {
                    cardSelectedListener.cardSelected(position);
                }
            }
        });
    }
}
