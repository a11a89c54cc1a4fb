/*
 * Shows a collapsible legend for one city guide map: a title, a list with one numbered row per
 * location, and a button that slides the list open or shut while turning its arrow. Data may
 * arrive before or after the child views are bound, and whichever comes second fills the views.
 * Tapping a row asks the map fragment, which must first be set through setMapFragment, to show
 * details for that row's index. The legend starts expanded. Each animation changes the list height
 * and rotates the button image together, and the button stays disabled until both finish.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.CityGuideLocationBean;
import com.fenrovex.lib.data.model.CityGuideMapBean;
import com.fenrovex.lib.utils.GraphicsUtility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cityguide_legend")
public class MapLegend extends RelativeLayout {

    @ViewById
    LinearLayout list;
    @ViewById
    TextView cityNameLabel;
    @ViewById
    ImageView hideShowButton;

    private CityGuideMapBean data;
    /**
     * Starts true because the list gets its full height as soon as data is set; only the click
     * handler and hideLegend flip it.
     */
    private boolean expanded = true;
    private Paint borderPaint;
    private CityGuideMapFragment mapFragment;
    /**
     * Ratio of the button's laid-out width to its drawable's intrinsic width, so 48 px over 24 px
     * gives 2; every image matrix built for the button starts from this scale.
     */
    private float buttonHideScale;
    private int expandedListHeight;

    public MapLegend(Context context) {
        super(context);
    }

    public MapLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLegend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * If the views are not bound yet, list is still null and init applies the data once they are.
     */
    public void setData(CityGuideMapBean data) {
        this.data = data;
        if (list != null) {
            setUpData(data);
        }
    }

    @AfterViews
    void init() {
        if (data != null) {
            setUpData(data);
        }

        // The button width is known only after layout, so the scale is computed just before the
        // first draw; the listener then removes itself so it runs once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                buttonHideScale = (float) hideShowButton.getWidth() / hideShowButton.getDrawable().getIntrinsicWidth();
                hideShowButton.setImageMatrix(getScaleMatrix());

                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private Matrix getScaleMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(buttonHideScale, buttonHideScale);
        return matrix;
    }

    private void setUpData(final CityGuideMapBean data) {

        cityNameLabel.setText(data.getTitle());
        setBackgroundColor(data.getMarkerColorTranslucent());

        // Five locations with a 40 px row dimension give 200 px; setting the height explicitly
        // gives the collapse animation a numeric starting point.
        expandedListHeight = data.getChildrenCount() * getResources().getDimensionPixelSize(R.dimen.cityguide_legend_element_height);

        ViewGroup.LayoutParams lp = list.getLayoutParams();
        lp.height = expandedListHeight;
        list.setLayoutParams(lp);

        // The border paint is created only here, so onDraw depends on data having been set.
        borderPaint = new Paint();
        borderPaint.setColor(data.getMarkerColor());
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(GraphicsUtility.dpToPx(getContext(), 1));

        for (int i = 0; i < data.getChildrenCount(); i++) {

            CityGuideLocationBean childBean = data.getChildAt(i);

            MapLegendElement elementView = MapLegendElement_.build(getContext());
            elementView.setData(i, childBean);
            LinearLayout.LayoutParams elLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.cityguide_legend_element_height));
            elementView.setLayoutParams(elLP);

            // Copied into a final local so each listener keeps the index of its own row rather
            // than the loop variable.
            final int childIdx = i;
            elementView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapFragment.showDetailsForMarker(childIdx);
                }
            });
            list.addView(elementView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();

        // Four 1 dp lines in the opaque marker color run along the view's edges and frame the
        // translucent background.
        canvas.drawLine(0, 0, w, 0, borderPaint);
        canvas.drawLine(w, 0, w, h, borderPaint);
        canvas.drawLine(w, h, 0, h, borderPaint);
        canvas.drawLine(0, h, 0, 0, borderPaint);
    }

    @Click(resName = "hideShowButton")
    void onExpandHideClick() {
        // The animation runs toward the opposite of the current state, and the flag follows at
        // once, so a later hideLegend sees the new state.
        expandHideAnimated(!expanded);
        expanded = !expanded;
    }

    public void hideLegend() {
        // Collapsing an already collapsed legend would replay the arrow rotation, so it returns
        // early.
        if (!expanded) return;
        expanded = false;
        expandHideAnimated(false);
    }

    private void expandHideAnimated(final boolean expand) {

        // Disabled so a second tap cannot start an overlapping animation; the end listener enables
        // it again.
        hideShowButton.setEnabled(false);

        int finalHeight;

        if (expand)
            finalHeight = getResources().getDimensionPixelSize(R.dimen.cityguide_legend_element_height) * data.getChildrenCount();
        else
            finalHeight = 0;

        // The expand target is recomputed the same way as expandedListHeight, and each animation
        // starts from the list's current height.
        ValueAnimator expandAnimator = ValueAnimator.ofInt(list.getHeight(), finalHeight);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams lp = list.getLayoutParams();
                lp.height = (int) valueAnimator.getAnimatedValue();
                list.setLayoutParams(lp);
            }
        });

        // Expanding turns the arrow from 180 to 0 degrees and collapsing turns it from 0 to 180,
        // so a closed legend shows the image upside down.
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(expand ? 180f : 0f, expand ? 0f : 180f);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame starts from a fresh scale matrix and then rotates about the button's
                // center, so the scale from onPreDraw is kept while the arrow turns.
                Matrix matrix = getScaleMatrix();

                int px = hideShowButton.getWidth() / 2;
                int py = hideShowButton.getHeight() / 2;
                matrix.postRotate((float) valueAnimator.getAnimatedValue(), px, py);

                hideShowButton.setImageMatrix(matrix);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(expandAnimator, rotateAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideShowButton.setEnabled(true);
            }
        });

        animatorSet.start();
    }

    public void setMapFragment(CityGuideMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
