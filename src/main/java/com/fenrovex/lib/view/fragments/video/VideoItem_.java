/*
 * Concrete subclass that wires what VideoItem's annotations ask for. Each constructor injects the
 * preferences and the shared Common and FileDownloader instances. The first onFinishInflate
 * inflates the layout into this view, then onViewChanged binds the fields and click handlers. The
 * build methods construct a cell and call onFinishInflate right away, so cells created in code are
 * ready like ones inflated from XML.
 */
package com.fenrovex.lib.view.fragments.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common_;
import com.fenrovex.lib.utils.CanonPreferences_;
import com.fenrovex.lib.utils.FileDownloader_;
import com.fenrovex.lib.view.component.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoItem_ extends VideoItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents double inflation when onFinishInflate runs both from layout inflation and from
     * build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideoItem_(Context context) {
        super(context);
        init_();
    }

    public VideoItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VideoItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static VideoItem build(Context context) {
        VideoItem_ instance = new VideoItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are attached before the notification, so the id lookups in
            // onViewChanged can find them.
            inflate(getContext(), R.layout.item_video_view_pager, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below attaches this view to it,
        // then restores the previous notifier so any object under construction around it is not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new CanonPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        common = Common_.getInstance_(getContext());
        downloader = FileDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VideoItem build(Context context, AttributeSet attrs) {
        VideoItem_ instance = new VideoItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VideoItem build(Context context, AttributeSet attrs, int defStyle) {
        VideoItem_ instance = new VideoItem_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave their fields null, which VideoItem's null checks allow
        // for.
        btnCancel = hasViews.findViewById(R.id.btn_cancel);
        textTitle = ((StyledTextView) hasViews.findViewById(R.id.textTitle));
        videoTextItem = ((ViewGroup) hasViews.findViewById(R.id.videoTextItem));
        videoVideoItem = ((ViewGroup) hasViews.findViewById(R.id.videoVideoItem));
        textText = ((StyledTextView) hasViews.findViewById(R.id.textText));
        btnPlay = hasViews.findViewById(R.id.btn_play);
        img = ((ImageView) hasViews.findViewById(R.id.img));
        btnDownload = hasViews.findViewById(R.id.btn_download);
        tvTitle = ((StyledTextView) hasViews.findViewById(R.id.tv_title));
        progressBarHorizontal = ((ProgressBar) hasViews.findViewById(R.id.progressBarHorizontal));
        {
            // A handler is attached only when its button exists in the layout.
            View view = hasViews.findViewById(R.id.btn_cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        VideoItem_.this.onCancelClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_play);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        VideoItem_.this.buttonPlayOnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_download);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        VideoItem_.this.downloadButtonClick();
                    }

                }
                );
            }
        }
    }

}
