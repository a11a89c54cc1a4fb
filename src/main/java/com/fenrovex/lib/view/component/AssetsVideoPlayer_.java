/*
 * Concrete subclass that carries out what the annotations on AssetsVideoPlayer ask for. It
 * inflates view_asset_video_player, binds the child views, creates the preferences and wires up
 * the play button. onFinishInflate inflates the layout once and notifies this instance's
 * OnViewChangedNotifier; the listener, onViewChanged, looks up the views, sets the click handler
 * and then runs init. hideVideoBackground is overridden to run the parent's body in a delayed
 * main-thread post, and checkAndSendWebTrendsDuration to run it on BackgroundExecutor.
 */
package com.fenrovex.lib.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.CorePref_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssetsVideoPlayer_ extends AssetsVideoPlayer implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Prevents inflating twice when onFinishInflate is called both by XML inflation and by build.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Tied to the main looper, so delayed UI work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public AssetsVideoPlayer_(Context context) {
        super(context);
        init_();
    }

    public AssetsVideoPlayer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AssetsVideoPlayer_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * For creating the view in code: no XML inflation happens, so onFinishInflate is called here
     * to build the layout and bind the views.
     */
    public static AssetsVideoPlayer build(Context context) {
        AssetsVideoPlayer_ instance = new AssetsVideoPlayer_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // inflate attaches the layout's children to this view; notifying afterwards lets
            // onViewChanged find them.
            inflate(getContext(), R.layout.view_asset_video_player, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is installed only while registering, so the listener is added
        // to it, and any outer notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The preferences exist before any view binding, so setVideoFile can read them once the
        // views are ready.
        pref = new CorePref_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static AssetsVideoPlayer build(Context context, AttributeSet attrs) {
        AssetsVideoPlayer_ instance = new AssetsVideoPlayer_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AssetsVideoPlayer build(Context context, AttributeSet attrs, int defStyle) {
        AssetsVideoPlayer_ instance = new AssetsVideoPlayer_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Plain findViewById lookups; a missing id leaves the field null.
        btnPlay = hasViews.findViewById(R.id.btn_play);
        imageView = (ImageView) hasViews.findViewById(R.id.imageView);
        videoView = (VideoView) hasViews.findViewById(R.id.videoView);

        View view_btn_play = hasViews.findViewById(R.id.btn_play);
        if (view_btn_play != null) {
            view_btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssetsVideoPlayer_.this.buttonPlayOnClick();
                }
            });

        }
        // Runs the @AfterViews method only after all fields are bound.
        init();
    }

    @Override
    public void hideVideoBackground() {

        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the parent's body on the main thread after 650 ms.
                AssetsVideoPlayer_.super.hideVideoBackground();
            }
        }, 650);
    }

    @Override
    public void checkAndSendWebTrendsDuration() {

        // Task id change_picture is the id that stop cancels, and 10 is the delay in ms before the
        // task runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("change_picture", 10, "") {

            @Override
            public void execute() {
                try {
                    AssetsVideoPlayer_.super.checkAndSendWebTrendsDuration();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught exception handler rather
                    // than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }
}
