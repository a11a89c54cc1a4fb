/*
 * Runs a horizontal slider that snaps to the stop marks laid out inside the scale group and
 * reports which stop is chosen. init gathers the scale children tagged "fstop", in child order,
 * and each stop's index is the position given to the listener. Dragging the slider moves it freely
 * between the first and last stop and reports the nearest stop as it goes, and releasing it
 * centres it on that stop. A tap on scale or fBar jumps straight to the nearest stop, and
 * setSliderPosition alone updates sliderPosition and notifies the listener.
 */
package com.fenrovex.lib.view.fragments.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "component_aperture_slider")
public class ApertureSlider extends FrameLayout {

    /**
     * Receives the index of the chosen stop within fStops.
     */
    public interface PositionChangedListener {
        void positionChanged(int position);
    }

    @ViewById
    ViewGroup scale;

    @ViewById
    View slider;

    /**
     * Filled once by init, and relies on it having run before any touch reaches the slider.
     */
    private List<View> fStops = new ArrayList<View>();

    private boolean tracking;

    private PositionChangedListener listener;

    /**
     * Index last reported to the listener; stop 0 is never reported until another stop has been
     * chosen first.
     */
    private int sliderPosition = 0;

    public ApertureSlider(Context context) {
		super(context);
	}

	public ApertureSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public void setListener(PositionChangedListener listener) {
        this.listener = listener;
    }

    @AfterViews
    void init() {
       for (int i = 0; i < scale.getChildCount(); i++) {
           View child = scale.getChildAt(i);
           // Any child of scale without this exact tag is not a stop and is skipped.
           if ("fstop".equals(child.getTag())) {
               fStops.add(child);
           }
       }
    }

    @Touch(resName = "slider")
    void onTouchSlider(MotionEvent event){
        int pos;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float x = event.getX();

                    // The touch X, measured inside the slider, is added to its left edge, and the
                    // step is taken only while that edge stays strictly between the first and last
                    // stops (shifted by scale's X, less half the slider width).
                    if (slider.getX() + x > fStops.get(0).getX() + scale.getX() - slider.getWidth() / 2
                            && slider.getX() + x < fStops.get(fStops.size() - 1).getX() + scale.getX() - slider.getWidth() / 2) {
                        slider.setX(slider.getX() + x);
                    }

                    // Passing false lets the slider follow the finger instead of snapping, while
                    // the listener still hears each change of stop.
                    pos = findNearestFStopForX(slider.getX() + slider.getWidth() / 2);
                    setSliderPosition(pos, false);

                    if (getParent() != null) {
                        // Keeps ancestors from intercepting the rest of the gesture, so a
                        // scrolling parent does not take over the drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // The slider's centre marks its stop, as setSliderPosition centres it there.
                pos = findNearestFStopForX(slider.getX() + slider.getWidth() / 2);
                setSliderPosition(pos, true);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Snaps back to the last reported stop, and the unchanged index means the listener
                // is not called.
                setSliderPosition(sliderPosition, true);
                break;
        }
    }

    public void setSliderPosition(int pos, boolean updateSliderPosition) {
        if (updateSliderPosition) {
            // Stop X is in scale's coordinates, so adding scale's X converts it; with scale at 20,
            // stop at 100 and slider width 40, X becomes 100.
            slider.setX(scale.getX() + fStops.get(pos).getX() - slider.getWidth() / 2);
        }
        if (pos != sliderPosition) {
            if (listener != null) {
                listener.positionChanged(pos);
            }

            sliderPosition = pos;
        }
    }

    /**
     * Find f-stop nearest to x-position
     * */
    private int findNearestFStopForX(float x) {
        // The gap between the first two stops is the spacing used for rounding, so at least two
        // stops are required.
        float distance = fStops.get(1).getX() - fStops.get(0).getX();

        for (int i = 0; i < fStops.size(); i++) {
                View fStop = fStops.get(i);
                float fStopX = fStop.getX() + scale.getX();

                // Stops at 0, 50 and 100 (scale at 0) give a gap of 50; x = 70 reaches stop 2, and
                // 25 + 70 is not above 100, so 1 is returned, while x = 80 returns 2.
                if (fStopX >= x) {
                    // If x is between i and i - 1 than return i - 1 else return i
                    if (distance / 2 + x > fStopX) {
                        return i;
                    } else {
                        // The lower bound keeps an x left of the first stop at index 0.
                        return Math.max(i - 1, 0);
                    }
                }
        }

        // An x past every stop maps to the last one.
        return fStops.size() - 1;
    }

    @Touch(resName = { "scale", "fBar" })
    void onTouchLine(MotionEvent e){
        int pos;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tap X plus scale's X is snapped, moved to and reported at once.
                pos = findNearestFStopForX(scale.getX() + e.getX());
                setSliderPosition(pos, true);
                break;
        }
    }
}
