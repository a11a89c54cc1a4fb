/*
 * Turns five star images into a tappable rating bar. A tap selects or clears stars so that every
 * star up to the tapped one is selected, records the count and reports it to the listener;
 * selectStars sets an initial rating from code. The star array is built only after the views are
 * bound, so neither path may run before then.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrovex.lib.utils.CLog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "component_ratingbar_view")
public class RatingView extends LinearLayout implements View.OnClickListener {

    RatingListener listener;
    public void setListener(RatingListener listener){
        this.listener = listener;
    }

    private static final String TAG = RatingView.class.getCanonicalName();

    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewById
    ImageView a;
    @ViewById
    ImageView b;
    @ViewById
    ImageView c;
    @ViewById
    ImageView d;
    @ViewById
    ImageView e;

    /**
     * Count of selected stars, from 1 to 5, or 0 before any selection.
     */
    private int selectedStars;

    ImageView[] tab;

    @AfterViews
    void init(){
        tab = new ImageView[]{a,b,c,d,e};
        for(int i=0;i<tab.length;i++){
            tab[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        // Read before getImageViewPosition, which overwrites selectedStars with the new count.
        int oldItem = selectedStars;
        int newItem = getImageViewPosition(view);
        CLog.i(TAG, "oldItem: "+oldItem+" newItem:"+newItem);
        // Going from 1 to 3 selects indexes 1 and 2, going from 4 to 2 clears indexes 2 and 3, and
        // tapping the current star changes nothing.
        if(oldItem < newItem){
            for(int i=oldItem;i<newItem;i++){
                tab[i].setSelected(true);
            }
        }else{
            for(int i=newItem;i<oldItem;i++){
                tab[i].setSelected(false);
            }
        }

        // The listener must be set before the first tap.
        listener.onRatingChanged(newItem);
    }

    private int getImageViewPosition(View image){
        for(int i=0;i<tab.length;i++){
            if(tab[i].getId() == image.getId()){
                selectedStars = i+1;
                return selectedStars;
            }
        }

        return -1;
    }

    /**
     * Select the specified number of stars (set their "selected" parameter to true)
     *
     * @param rating the number of stars to be selected (between 1 and 5)
     */
    public void selectStars(int rating) {

        // This only selects stars and never clears them; a rating of 0 leaves selectedStars as it
        // was.
        for (int i=0; i < rating; i++) {
            tab[i].setSelected(true);
            selectedStars = i + 1;
        }

    }

    interface RatingListener{
        public void onRatingChanged(int rating);
    }
}
