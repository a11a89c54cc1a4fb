/*
 * Runs the card-selection screen, which has a topic deck and an approach deck, each a ViewAnimator
 * that flips from a hidden card list to one open card. Picking a card in a hidden list fills the
 * matching open card from the randomized list and flips it; closing flips it back, and counter
 * tracks how many decks are open so checkCounter can switch the prompt text and the change-pair
 * button. When both decks are open, changePair flips both, and the delayed rotate methods then put
 * a different random card on each open card and flip them back. isInRotation blocks overlapping
 * change-pair runs until enableRotation clears it.
 */
package com.fenrovex.lib.view.fragments.inspireme;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenrovex.lib.data.model.InspireMeBean;
import com.fenrovex.lib.data.model.InspireMeBean.InspireMeCard;
import com.fenrovex.lib.view.animation.AnimationFactory;
import com.fenrovex.lib.view.component.CustomRoundedButton;
import com.fenrovex.lib.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_inspireme_card_selection")
public class InspireMeFragment extends BaseFragment<InspireMeBean> {
    @ViewById
    TextView topicLabel;
    @ViewById
    TextView approachLabel;
    @ViewById
    TextView tvSelect;
    @ViewById
    ViewAnimator cardTopicContainer;
    @ViewById
    ViewAnimator cardApproachContainer;
	@ViewById
	CustomRoundedButton customBtnChangePair;
    @ViewById
    CardHiddenFragment cardTopicHidden;
    @ViewById
    CardHiddenFragment cardApproachHidden;
    @ViewById
    CardDisplayedFragment cardTopicOpen;
    @ViewById
    CardDisplayedFragment cardApproachOpen;

    /**
     * Set by changePair and cleared by enableRotation; it is saved with the instance state, but
     * init resets it.
     */
    @InstanceState
    boolean isInRotation = false;

    /**
     * Filled once in init from the content item; a hidden card's position is used as an index into
     * these lists.
     */
    private List<InspireMeCard> approaches, topics;
    /**
     * Number of open decks, from 0 to 2: flipCard adds one and flipBackCard takes one away.
     */
    private int counter = 0;

    @Override
    protected void onViewCalculated() {
        super.onViewCalculated();

		// Both open cards take the topic hidden list's height, so they match it once it has been
		// measured; the containers are then laid out again to apply the new heights.
		cardTopicOpen.getLayoutParams().height = cardTopicHidden.getHeight();
		cardApproachOpen.getLayoutParams().height = cardTopicHidden.getHeight();
		cardTopicContainer.requestLayout();
		cardApproachContainer.requestLayout();
    }

    @AfterViews
    void init() {
        // The cards of a new view are not turning, whatever flag was saved.
        isInRotation = false;
        setText();
        topics = getContentItem().getRandomizedTopics();
        approaches = getContentItem().getRandomizedApproaches();
        tvSelect.setText(getContentItem().getIntroAllCardsClosed());

        // Position 3 puts topics.get(3) on the open topic card, and because 3 is odd the flip goes
        // left to right.
        cardTopicHidden.setCardSelectedListener(new CardHiddenFragment.CardSelectedListener() {
            @Override
            public void cardSelected(int cardPosition) {
                cardTopicOpen.setData(topics.get(cardPosition), getContentItem());
                flipCard(cardTopicContainer, cardPosition);
            }
        });

        cardTopicOpen.setCardCloseListener(new CardDisplayedFragment.CardClosedListener() {
            @Override
            public void close() {
                flipBackCard(cardTopicContainer);
            }
        });

        cardApproachHidden.setCardSelectedListener(new CardHiddenFragment.CardSelectedListener() {
            @Override
            public void cardSelected(int cardPosition) {
                cardApproachOpen.setData(approaches.get(cardPosition), getContentItem());
                flipCard(cardApproachContainer, cardPosition);
            }
        });

        cardApproachOpen.setCardCloseListener(new CardDisplayedFragment.CardClosedListener() {
            @Override
            public void close() {
                flipBackCard(cardApproachContainer);
            }
        });


		// The button may be absent from some layouts, hence the null checks here and in
		// checkCounter.
		if(customBtnChangePair!=null)
			customBtnChangePair.setText(common.getCommonBean().getInspireme().getChangePairButtonLabel());
    }

    private void flipBackCard(ViewAnimator viewAnimator) {
        AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
        counter--;
        checkCounter();
    }

    /**
     * Even positions flip right to left and odd ones left to right; either way, one more deck
     * counts as open.
     */
    private void flipCard(ViewAnimator viewAnimator, int cardPosition) {
        AnimationFactory.flipTransition(viewAnimator,
                cardPosition % 2 == 0 ?
                        AnimationFactory.FlipDirection.RIGHT_LEFT :
                        AnimationFactory.FlipDirection.LEFT_RIGHT);
        counter++;
        checkCounter();
    }

    /**
     * With one topic card open, counter is 1, so the prompt stays visible with the one-selected
     * text and the button hides; opening the approach card makes it 2, which hides the prompt and
     * shows the button.
     */
    private void checkCounter() {
        if (counter == 2) {
			if(customBtnChangePair!=null)
				customBtnChangePair.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
        } else {
            tvSelect.setVisibility(View.VISIBLE);
            if (counter == 0) {
                tvSelect.setText(getContentItem().getIntroAllCardsClosed());
            } else if (counter == 1) {
                tvSelect.setText(getContentItem().getIntroTextForOneSelected());
            }
			if(customBtnChangePair!=null)
				customBtnChangePair.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread 200 ms after the call, after changePair has already started the first
     * flip.
     */
    @UiThread(delay = 200)
    void rotateTopic() {
        // Works on a copy so topics keeps the contents that later position lookups rely on, and
        // takes out the open card's selection so the random pick comes from the others.
        List<InspireMeCard> newTopics = new ArrayList<InspireMeCard>();
        newTopics.addAll(topics);
        newTopics.remove(cardTopicOpen.getSelectedCard());
        int randomTopic = getRandom(newTopics.size());
        cardTopicOpen.setData(newTopics.get(randomTopic), getContentItem());
        AnimationFactory.flipTransition(cardTopicContainer, AnimationFactory.FlipDirection.LEFT_RIGHT, 100);
    }

    @UiThread(delay = 200)
    void rotateApproach() {
        List<InspireMeCard> newApproaches = new ArrayList<InspireMeCard>();
        newApproaches.addAll(approaches);
        newApproaches.remove(cardApproachOpen.getSelectedCard());
        int randomApproach = getRandom(newApproaches.size());
        cardApproachOpen.setData(newApproaches.get(randomApproach), getContentItem());
        AnimationFactory.flipTransition(cardApproachContainer, AnimationFactory.FlipDirection.LEFT_RIGHT, 100);
        // Only this method, the later of the two rotations, schedules the flag reset.
        enableRotation();
    }

	/**
	 * Clears the flag off the UI thread 300 ms after the call, which lets the next change-pair
	 * click through.
	 */
	@Background(delay = 300)
	void enableRotation(){
		isInRotation = false;
	}

    @Click(resName = {"btn_change_pair","customBtnChangePair"})
    void changePair() {

        // The flag drops repeat clicks until enableRotation clears it; a new view starts with it
        // cleared.
        if (!isInRotation) {
            isInRotation = true;
            // Both decks flip now; their new cards arrive in the delayed rotate calls, which
            // return at once.
            AnimationFactory.flipTransition(cardTopicContainer, AnimationFactory.FlipDirection.RIGHT_LEFT, 100);
            rotateTopic();
            AnimationFactory.flipTransition(cardApproachContainer, AnimationFactory.FlipDirection.RIGHT_LEFT, 100);
            rotateApproach();
        }
    }

    /**
     * Returns a value from 0 to size-1; size must be above zero.
     */
    private int getRandom(int size) {
        Random randomGenerator = new Random();
        return randomGenerator.nextInt(size);
    }

    /**
     * The labels are optional in the layout and come from the shared common bean, not from this
     * screen's content item.
     */
    private void setText() {
		if(topicLabel != null)
        	topicLabel.setText(common.getCommonBean().getInspireme().getTopicLabel());

		if(approachLabel != null)
        	approachLabel.setText(common.getCommonBean().getInspireme().getApproachLabel());
    }
}
