/*
 * Subclass that connects the image info fragment to the annotation framework's lifecycle. onCreate
 * swaps in this fragment's view notifier, injects the content item ID argument, gets the shared
 * Common_ and DataManager_ instances, restores saved state and calls initBase. onCreateView
 * supplies the layout, and onViewCreated fires the notifier. That runs onViewChanged, which binds
 * every view field by ID and then calls init. The nested builder creates instances with the ID
 * argument already set.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.data.common.Common_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExerciseGalleryImageInfoFragment_ extends ExerciseGalleryImageInfoFragment implements HasViews, OnViewChangedListener {

    /**
     * The same key is used for fragment arguments and for saved instance state, so either source
     * fills contentItemId.
     */
    public static final String CONTENT_ITEM_ID_ARG = "contentItemId";

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // During init_ this fragment registers itself as a listener, so the registration must land
        // on this fragment's own notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the content item ID, common and dataManager are
        // already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView this returns null; afterwards it searches inside the inflated root.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class already returns a view, that view is kept; the layout is inflated only
        // when it returns null. attachToRoot is false because the fragment manager attaches the
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Pull the layout if it wasn't overridden.
            contentView_ = inflater.inflate(R.layout.exercise_gallery_image_info, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        common = Common_.getInstance_(getActivity());
        dataManager = DataManager_.getInstance_(getActivity());
        // State is restored after the arguments are injected, so a saved ID wins. Example:
        // argument 5, saved 7, giving contentItemId 7.
        restoreSavedInstanceState_(savedInstanceState);
        // initBase runs last, after the ID and both shared instances are in place.
        initBase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This triggers onViewChanged, so init runs every time the view is created, not only once
        // per fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An ID that is absent from the layout leaves its field null; the order of these
        // assignments does not matter.
        lensLabelR = ((TextView) hasViews.findViewById(R.id.lensLabelR));
        apertureB = ((TextView) hasViews.findViewById(R.id.apertureB));
        lens = ((TextView) hasViews.findViewById(R.id.lens));
        isoLabelR = ((TextView) hasViews.findViewById(R.id.isoLabelR));
        shutterSpeedB = ((TextView) hasViews.findViewById(R.id.shutterSpeedB));
        notesLabelR = ((TextView) hasViews.findViewById(R.id.notesLabelR));
        notesLabel = ((TextView) hasViews.findViewById(R.id.notesLabel));
        iso = ((TextView) hasViews.findViewById(R.id.iso));
        lensLabel = ((TextView) hasViews.findViewById(R.id.lensLabel));
        isoLabel = ((TextView) hasViews.findViewById(R.id.isoLabel));
        shutterSpeedLabelR = ((TextView) hasViews.findViewById(R.id.shutterSpeedLabelR));
        image = ((ImageView) hasViews.findViewById(R.id.image));
        isoB = ((TextView) hasViews.findViewById(R.id.isoB));
        apertureLabel = ((TextView) hasViews.findViewById(R.id.apertureLabel));
        panelRight = ((LinearLayout) hasViews.findViewById(R.id.panelRight));
        notesB = ((TextView) hasViews.findViewById(R.id.notesB));
        aperture = ((TextView) hasViews.findViewById(R.id.aperture));
        shutterSpeedLabel = ((TextView) hasViews.findViewById(R.id.shutterSpeedLabel));
        panelBottom = ((LinearLayout) hasViews.findViewById(R.id.panelBottom));
        notes = ((TextView) hasViews.findViewById(R.id.notes));
        panelTop = ((LinearLayout) hasViews.findViewById(R.id.panelTop));
        shutterSpeed = ((TextView) hasViews.findViewById(R.id.shutterSpeed));
        lensB = ((TextView) hasViews.findViewById(R.id.lensB));
        apertureLabelR = ((TextView) hasViews.findViewById(R.id.apertureLabelR));
        // init is called only after all view fields are assigned.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(CONTENT_ITEM_ID_ARG)) {
                // Without arguments, or without this key, contentItemId keeps its current value.
                contentItemId = ((Long) args_.getSerializable(CONTENT_ITEM_ID_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CONTENT_ITEM_ID_ARG, contentItemId);
        // showArrows is saved under its own literal key next to the content item ID.
        outState.putBoolean("showArrows", showArrows);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the bundle lacks the ID key, getSerializable returns null and contentItemId
            // becomes null; a missing showArrows reads as false.
            contentItemId = ((Long) savedInstanceState.getSerializable(CONTENT_ITEM_ID_ARG));
            showArrows = savedInstanceState.getBoolean("showArrows");
        }
    }

    /**
     * build creates the subclass, so the lifecycle wiring above is present, and attaches the
     * accumulated arguments bundle. contentItemId returns the builder so calls can be chained.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public ExerciseGalleryImageInfoFragment build() {
            ExerciseGalleryImageInfoFragment_ fragment_ = new ExerciseGalleryImageInfoFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FragmentBuilder_ contentItemId(Long contentItemId) {
            args_.putSerializable(CONTENT_ITEM_ID_ARG, contentItemId);
            return this;
        }
    }
}
