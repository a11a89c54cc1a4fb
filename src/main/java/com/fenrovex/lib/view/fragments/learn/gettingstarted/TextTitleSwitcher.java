/*
 * A vertical layout with a title TextSwitcher and a body TextSwitcher whose in and out animations
 * are set in init; changeData swaps both texts either animated or at once.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;

import com.fenrovex.lib.view.animation.AnimationFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_mode_dial_info")
public class TextTitleSwitcher extends LinearLayout {
    public static final int DURATION = 300;
    @ViewById TextSwitcher title, text;
    @ViewById ScrollView scroll;
    @ViewById View dividingLine;

    public TextTitleSwitcher(Context context) {
        super(context);
    }

    public TextTitleSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void init() {
        setOrientation(LinearLayout.VERTICAL);
        title.setInAnimation(AnimationFactory.fadeInAnimation(DURATION, DURATION));
        text.setInAnimation(AnimationFactory.fadeInAnimation(DURATION, DURATION));
        title.setOutAnimation(AnimationFactory.fadeOutAnimation(DURATION, 0));
        text.setOutAnimation(AnimationFactory.fadeOutAnimation(DURATION, 0));
    }

    /**
     * setText runs the switcher's in and out animations, while setCurrentText replaces the text
     * without them. In both cases the divider is shown and the scroll view returns to the top, so
     * the new text is read from its start.
     */
    public void changeData(String titleStr, String textStr, boolean animated) {
        if(animated) {
            title.setText(titleStr);
            text.setText(textStr);
        } else {
            title.setCurrentText(titleStr);
            text.setCurrentText(textStr);
        }

        // The divider and scroll view may not exist in the inflated layout, so each is used only
        // when present.
        if(dividingLine!= null) dividingLine.setVisibility(View.VISIBLE);
        if(scroll != null) scroll.scrollTo(0,0);
    }

}
