/*
 * The concrete subclass the fragment is created as. onCreate injects the arguments, shared
 * singletons and saved state. After the view exists, it binds views and the close click, then
 * calls init. onCreate swaps in this fragment's notifier around init_ and super.onCreate, so the
 * listener registration lands on this instance. onViewCreated later fires that notifier, which
 * runs onViewChanged. FragmentBuilder_ packs the same argument keys into a Bundle for creating the
 * fragment.
 */
package com.fenrovex.lib.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.DataManager_;
import com.fenrovex.lib.data.common.Common_;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FullScreenSimpleImageFragment_
    extends FullScreenSimpleImageFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These Bundle keys are used both by injectFragmentArguments_ and by FragmentBuilder_, so both
     * sides must change together.
     */
    public final static String CONTENT_ITEM_ID_ARG = "contentItemId";
    public final static String BACKGROUND_COLOR_RES_ID_ARG = "backgroundColorResId";
    public final static String IMAGE_PATH_ARG = "imagePath";
    public final static String NAVIGATION_PATH_ARG = "navigationPath";
    public final static String IMAGE_TYPE_ARG = "imageType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so arguments, singletons and saved values are in place when
        // the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back, so registrations made after this onCreate do not
        // reach this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Looks up views in the inflated root. Returns null before onCreateView, or when no view
        // was produced.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view. Only when it returns null is the simple-image layout
        // inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_fullscreen_image_simple, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // common and dataManager come from their getInstance_ accessors, using the current
        // activity.
        common = Common_.getInstance_(getActivity());
        dataManager = DataManager_.getInstance_(getActivity());
        // Saved state is read after the arguments, so a saved contentItemId overrides the argument
        // value.
        restoreSavedInstanceState_(savedInstanceState);
        // initBase runs last, after arguments, singletons and saved state are set.
        initBase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the base view handling has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound by resource id, and a missing id leaves the field null. The click
        // listener is attached only when the close button exists.
        imgBtnClose = hasViews.findViewById(R.id.img_btn_close);
        imgFullScreen = ((ImageView) hasViews.findViewById(R.id.img_full_screen));
        backgroundPanel = ((View) hasViews.findViewById(R.id.backgroundPanel));
        View view = hasViews.findViewById(R.id.img_btn_close);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickClose();
                }

            }
            );
        }
        // init is called last, after every field is bound.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(CONTENT_ITEM_ID_ARG)) {
                // contentItemId is a boxed Long, so a missing key leaves the current value and a
                // stored null is accepted.
                contentItemId = ((Long) args_.getSerializable(CONTENT_ITEM_ID_ARG));
            }
            if (args_.containsKey(BACKGROUND_COLOR_RES_ID_ARG)) {
                backgroundColorResId = args_.getInt(BACKGROUND_COLOR_RES_ID_ARG);
            }
            if (args_.containsKey(IMAGE_PATH_ARG)) {
                imagePath = args_.getString(IMAGE_PATH_ARG);
            }
            if (args_.containsKey(NAVIGATION_PATH_ARG)) {
                navigationPath = args_.getStringArray(NAVIGATION_PATH_ARG);
            }
            if (args_.containsKey(IMAGE_TYPE_ARG)) {
                imageType = ((OLDWebtrendsHelper.ImageType) args_.getSerializable(IMAGE_TYPE_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only contentItemId and loggedEnter are saved; the other fields are refilled from the
        // arguments when the fragment is recreated.
        bundle.putSerializable("contentItemId", contentItemId);
        bundle.putBoolean("loggedEnter", loggedEnter);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // With a saved bundle both values are overwritten; missing keys give null and false.
            contentItemId = ((Long) savedInstanceState.getSerializable("contentItemId"));
            loggedEnter = savedInstanceState.getBoolean("loggedEnter");
        }
    }

    /**
     * Fluent builder: each setter writes one key into the Bundle and returns the builder, and
     * build attaches that Bundle as the new fragment's arguments.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public FullScreenSimpleImageFragment build() {
            FullScreenSimpleImageFragment_ fragment_ = new FullScreenSimpleImageFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FullScreenSimpleImageFragment_.FragmentBuilder_ contentItemId(Long contentItemId) {
            args_.putSerializable(CONTENT_ITEM_ID_ARG, contentItemId);
            return this;
        }

        public FullScreenSimpleImageFragment_.FragmentBuilder_ backgroundColorResId(int backgroundColorResId) {
            args_.putInt(BACKGROUND_COLOR_RES_ID_ARG, backgroundColorResId);
            return this;
        }

        public FullScreenSimpleImageFragment_.FragmentBuilder_ imagePath(String imagePath) {
            args_.putString(IMAGE_PATH_ARG, imagePath);
            return this;
        }

        public FullScreenSimpleImageFragment_.FragmentBuilder_ navigationPath(String[] navigationPath) {
            args_.putStringArray(NAVIGATION_PATH_ARG, navigationPath);
            return this;
        }

        public FullScreenSimpleImageFragment_.FragmentBuilder_ imageType(OLDWebtrendsHelper.ImageType imageType) {
            args_.putSerializable(IMAGE_TYPE_ARG, imageType);
            return this;
        }

    }

}
