/*
 * Tile holding two auto-resizing text views that always receive the same text and minimum size, so
 * the left and right copies stay identical. Both fields are bound by the subclass when it inflates
 * its layout, and setText and setMinTextSize need that to have happened first.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenrovex.lib.view.component.AutoResizeStyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "inspireme_card_hiden_text_view")
public class CardHiddenView extends LinearLayout {
    public CardHiddenView(Context context) {
        super(context);
    }

    public CardHiddenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardHiddenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    AutoResizeStyledTextView textLeft;
    @ViewById
    AutoResizeStyledTextView textRight;

    public void setText(String text) {
        textLeft.setText(text);
        textRight.setText(text);
    }

    public void setMinTextSize(float minTextSize) {
        textLeft.setMinTextSize(minTextSize);
        textRight.setMinTextSize(minTextSize);
    }

}
