/*
 * Hidden-card layout with four CardHiddenView tiles, all showing the approach label from the
 * shared common data, each tile drawing that text on both sides. After the subclass binds the
 * tiles and fills pref and common, init() runs the base setup, puts the label on every tile, and
 * then tunes the minimum text size by form factor, language and screen size.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrovex.lib.data.CorePref_;
import com.fenrovex.lib.utils.CanonUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(resName = "inspire_card_hidden_approach")
public class CardHiddenApproachFragment extends CardHiddenFragment {

    @ViewById
    CardHiddenView card1;
    @ViewById
    CardHiddenView card2;
    @ViewById
    CardHiddenView card3;
    @ViewById
    CardHiddenView card4;

    /**
     * Read only for the current language in setMinFontSize.
     */
    @Pref
    CorePref_ pref;

    public CardHiddenApproachFragment(Context context) {
        super(context);
    }

    public CardHiddenApproachFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // card1 stands for all four: if it was not found, no tile is set up; if it was, card2 to
        // card4 must be bound too.
        if (card1 != null) {
            card1.setText(common.getCommonBean().getInspireme().getApproachLabel());
            card2.setText(common.getCommonBean().getInspireme().getApproachLabel());
            card3.setText(common.getCommonBean().getInspireme().getApproachLabel());
            card4.setText(common.getCommonBean().getInspireme().getApproachLabel());
            setMinFontSize();
        }

    }

    /**
     * Only phones are adjusted, and the language check wins over screen size. For example, a phone
     * set to "es" gets 17 whatever its screen; a phone in another language with a 3.5-inch screen
     * gets 12; at exactly 4 inches, or on a tablet, the tiles keep their own minimum.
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
