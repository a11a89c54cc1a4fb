/*
 * Marks each page with a tappable text label taken from the title array by position. A tap moves
 * the pager to that page and marks it.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrovex.lib.R;

/**
 * Indicator whose marks are the pages' titles; a tap on a title opens its page.
 */
public class TextIndicator extends Indicator {

    private String[] titles = new String[0];

    public TextIndicator(Context context) {
        super(context);
    }

    public TextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Labels are made when the marks are built, so titles set after binding the pager show only
     * once notifyDataSetChanged rebuilds the marks. A page with no title gets an empty label.
     */
    public void setTitleArray(String[] titles) {
        this.titles = titles;
    }

    @Override
    protected View createItem(final int position) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.component_indicator_text_item, this, false);
        item.setText(position < titles.length ? titles[position] : "");
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        return item;
    }

    @Override
    protected void markItem(View item, boolean selected) {
        // The selected state, background and text colour all switch together.
        item.setSelected(selected);
        item.setBackgroundResource(selected ? R.drawable.indicator_text_selected : R.drawable.indicator_text_unselected);
        ((TextView) item).setTextColor(getResources().getColor(
                selected ? R.color.indicator_text_selected : R.color.indicator_text_unselected));
    }
}
