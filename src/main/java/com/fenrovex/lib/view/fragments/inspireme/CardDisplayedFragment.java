/*
 * Shows one chosen card as a title, image and description, and hands a tap on the close button to
 * a listener. A subclass inflates the layout, binds the three views and wires the close button to
 * close(). Callers then pass a card and its content item to setData and register a
 * CardClosedListener through setCardCloseListener. The last card passed in is kept so
 * getSelectedCard can return it later.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.InspireMeBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName="inspire_card_displayed")
public class CardDisplayedFragment extends RelativeLayout {

    public CardDisplayedFragment(Context context) {
        super(context);
    }

    @ViewById
    TextView cardTitle;
    @ViewById
    ImageView cardImage;
    @ViewById
    TextView cardDescription;

    /**
     * Null until setData first runs, so getSelectedCard returns null before then.
     */
    InspireMeBean.InspireMeCard selectedCard;

    public InspireMeBean.InspireMeCard getSelectedCard() {
        return selectedCard;
    }

    /**
     * Views must already be bound before this is called, since all three are dereferenced. The
     * card's image name is resolved to an asset path through inspireMe. Each call also logs a
     * page view with the card's webtrends value.
     */
    void setData(InspireMeBean.InspireMeCard selectedCard, ContentItem inspireMe) {
        this.selectedCard = selectedCard;
        cardTitle.setText(selectedCard.getTitle());
        cardDescription.setText(selectedCard.getText());
        cardImage.setImageBitmap(ImgManager.getBitmapFromAsset(inspireMe.getMediaPath(selectedCard.getImage())));

        OLDWebtrendsHelper.logPageView(selectedCard.webtrends);
    }

    /**
     * Callback that the owner registers to be told when the user taps the close button.
     */
    public interface CardClosedListener {
        void close();
    }

    public CardDisplayedFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the subclass has bound the views; nothing extra is set up here.
     */
    @AfterViews
    void init() {
    }

    /**
     * close() dereferences this without a null check, so a listener must be registered before the
     * close button can be tapped.
     */
    private CardClosedListener closedListener;

    void setCardCloseListener(CardClosedListener closedListener) {
        this.closedListener = closedListener;
    }

    /**
     * The click is hooked up by the subclass in onViewChanged, and only if the layout has a
     * btn_close view.
     */
    @Click(resName = "btn_close")
    void close() {
        closedListener.close();
    }
}
