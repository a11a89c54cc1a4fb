/*
 * Builds view animations: alpha fades with a start delay, and a two-step card flip that a
 * ViewAnimator plays when it switches children. The outgoing face scales horizontally to zero
 * around one side edge. The incoming face then scales back from zero around the opposite edge, so
 * the two halves read as one turn.
 */
package com.fenrovex.lib.view.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ViewAnimator;

/**
 * Ready-made fades and the card flip between the two faces of a ViewAnimator.
 */
public class AnimationFactory {

    private static final long DEFAULT_FLIP_DURATION = 300;

    /**
     * The side the card turns from.
     */
    public enum FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT
    }

    public static Animation fadeInAnimation(long duration, long delay) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(duration);
        fadeIn.setStartOffset(delay);
        return fadeIn;
    }

    public static Animation fadeOutAnimation(long duration, long delay) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(duration);
        fadeOut.setStartOffset(delay);
        return fadeOut;
    }

    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        flipTransition(viewAnimator, direction, DEFAULT_FLIP_DURATION);
    }

    /**
     * Shows the animator's other face: the shown face folds to its edge in half the duration, then
     * the other unfolds from the opposite edge.
     */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction, long duration) {
        // LEFT_RIGHT folds the shown face toward its right edge (pivot x 1) and unfolds the next
        // face from its left edge (pivot 1 - 1 = 0). RIGHT_LEFT swaps the edges.
        float pivotOut = direction == FlipDirection.LEFT_RIGHT ? 1f : 0f;
        Animation out = new ScaleAnimation(1f, 0f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, pivotOut, Animation.RELATIVE_TO_SELF, 0.5f);
        out.setDuration(duration / 2);
        out.setInterpolator(new AccelerateInterpolator());
        Animation in = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f - pivotOut, Animation.RELATIVE_TO_SELF, 0.5f);
        in.setDuration(duration / 2);
        // The incoming half waits for the outgoing half to end. With the 300 ms default, each half
        // runs 150 ms and the second starts at 150 ms.
        in.setStartOffset(duration / 2);
        in.setInterpolator(new DecelerateInterpolator());

        viewAnimator.setOutAnimation(out);
        viewAnimator.setInAnimation(in);
        // Steps forward while a later child exists, else back, so with two children the flip
        // alternates between them.
        if (viewAnimator.getDisplayedChild() + 1 < viewAnimator.getChildCount()) {
            viewAnimator.showNext();
        } else {
            viewAnimator.showPrevious();
        }
    }
}
