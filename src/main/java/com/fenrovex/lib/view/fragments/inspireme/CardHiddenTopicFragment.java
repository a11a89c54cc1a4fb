/*
 * Hidden-card layout whose four CardHiddenView tiles all show the topic label taken from the
 * shared common data. Once the subclass has bound the tiles and supplied pref and common, init()
 * runs the base setup, copies the topic label to every tile, and raises or lowers the minimum text
 * size on phones depending on the stored language and the screen size.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.utils.CanonUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(resName = "inspire_card_topic_hidden")
public class CardHiddenTopicFragment extends CardHiddenFragment {

    @ViewById
    CardHiddenView card1;
    @ViewById
    CardHiddenView card2;
    @ViewById
    CardHiddenView card3;
    @ViewById
    CardHiddenView card4;

    /**
     * Used only to read the current language when choosing a minimum text size.
     */
    @Pref
    CorePref_ pref;

    public CardHiddenTopicFragment(Context context) {
        super(context);
    }

    public CardHiddenTopicFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // A missing card1 skips the whole setup; when it is present, card2 to card4 are expected
        // to be bound as well.
        if (card1 != null) {
            card1.setText(common.getCommonBean().getInspireme().getTopicLabel());
            card2.setText(common.getCommonBean().getInspireme().getTopicLabel());
            card3.setText(common.getCommonBean().getInspireme().getTopicLabel());
            card4.setText(common.getCommonBean().getInspireme().getTopicLabel());
            setMinFontSize();
        }
    }

    /**
     * Tablets are left alone. On a phone, "es" always gives 17; any other language gives 12 only
     * below 4 inches, so a 3.7-inch phone gets 12 and a 4.0-inch one keeps the default.
     */
    private void setMinFontSize() {
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            if (pref.currentLanguage().get().equals("es")) {
                card1.setMinTextSize(17);
                card2.setMinTextSize(17);
                card3.setMinTextSize(17);
                card4.setMinTextSize(17);
            } else if (CanonUtils.getScreenInch(getContext()) < 4) {
                card1.setMinTextSize(12);
                card2.setMinTextSize(12);
                card3.setMinTextSize(12);
                card4.setMinTextSize(12);
            }
        }
    }
}
