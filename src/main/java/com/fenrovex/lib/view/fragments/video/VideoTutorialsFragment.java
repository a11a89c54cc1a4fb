/*
 * Screen listing a tutorial's videos in a grid or pager. init fills the title and intro text from
 * the bound VideoTutorialBean and gives the video list to the container with the inner adapter.
 * The adapter builds VideoItem cells, binds them, and decides when each cell rechecks its download
 * state; selecting a downloaded video opens the player after a short delay. onFragmentActivated
 * clears the adapter's record of checked videos, jumps to startingPosition and logs a page view.
 * The host must be a SwipeScreenActivity, which onAttach enforces and startPlayingVideo relies on.
 */
package com.fenrovex.lib.view.fragments.video;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.SwipeScreenActivity;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.component.gridpager.GridPagerInterface;
import com.fenrovex.lib.view.component.gridpager.GridPagerPagerView;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;
import com.fenrovex.lib.view.fragments.video.model.VideoTutorialBean;

import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "fragment_learn_tutorial_video")
public class VideoTutorialsFragment extends BaseFragment<VideoTutorialBean> {

    private VideoTutorialBean model;
    private TextView tvTitle;
    private TextView tvIntroText;
    private GridPagerInterface videoItemsContainer;
    private VideoContentAdapter contentAdapter;

    @ViewById StyledTextView textTitle;
    @ViewById StyledTextView textText;

    @FragmentArg
    int startingPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof SwipeScreenActivity)) {
            throw new InvalidParameterException("VideoTutorialFragment must be attached to SwipeScreenActivity");
        }
    }


    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // After clearing, the next bind of each video rechecks its download state, picking up
        // downloads that changed while the screen was away.
        if (contentAdapter != null)
            contentAdapter.refreshed.clear();


        // Only the pager form can jump to a position; a grid ignores startingPosition.
        if (videoItemsContainer instanceof GridPagerPagerView) {
            ((GridPagerPagerView) videoItemsContainer).getPager().setCurrentItem(startingPosition);
        }

        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

    @AfterViews
    void init() {
        model = getContentItem();
        View view = getView();
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvIntroText = (TextView) view.findViewById(R.id.tv_content);

        if (tvTitle != null) {
            tvTitle.setText(model.getTitle());
        }
        if (tvIntroText != null) {
            // The description wins; the text description is used only when the description is null
            // or empty, and if both are empty the layout's text stays.
            if (model.getDescription() != null && !model.getDescription().equals("")) {
                tvIntroText.setText(model.getDescription());
            } else if (model.getTextDescription() != null && !model.getTextDescription().equals("")) {
                tvIntroText.setText(model.getTextDescription());
            }
            // Nested in the intro check, so this text block is filled or hidden only in layouts
            // that have the intro view.
            if (model.getVideoTutorialTextBean() != null) {
                if (textTitle != null && textText != null) {
                    textTitle.setText(model.getVideoTutorialTextBean().getTitle());
                    textText.setText(model.getVideoTutorialTextBean().getText());
                }
            } else if (textTitle != null && textText != null) {
                textTitle.setVisibility(View.GONE);
                textText.setVisibility(View.GONE);
            }
        }
        videoItemsContainer = (GridPagerInterface) view.findViewById(R.id.pager_grid);
        contentAdapter = new VideoContentAdapter();
        videoItemsContainer.setData((List) model.getVideoFiles(), contentAdapter);
    }

    /**
     * Waits 400 ms on the UI thread, then launches the player and calls showScreen on the host.
     */
    @UiThread(delay = 400)
    void startPlayingVideo(VideoBean videoBean) {
        VideoActivity_.intent(this).videoBeanId(videoBean.getId()).start();
        ((SwipeScreenActivity) getActivity()).showScreen();
    }

    class VideoContentAdapter implements GridPagerInterface.ContentAdapter<VideoBean> {
        public static final int DESTINATION_CACHE = 1;

        private String fileName;
        private String fileUrl;
        private long downloadId;
        private int destination;
        private DownloadedFilesList downloadedFilesList;
        private String fileDescription;
        /**
         * Ids of videos whose cells have checked their download state since the last activation.
         */
        Set<Long> refreshed = new HashSet<Long>();

        @Override
        public void onItemSelected(VideoBean videoBean) {

            if (videoBean.getContentType().equals(VideoBean.CONTENT_TYPE)) {
                fileUrl = videoBean.getVideo();
                fileDescription = videoBean.getDescription();
                destination = DESTINATION_CACHE;
                // Example: a URL ending in "/clip%20one.mp4" yields the last segment
                // "clip%20one.mp4" and then "clip_20one.mp4".
                String[] tmpName = fileUrl.split("/");
                fileName = tmpName[tmpName.length - 1];
                fileName = fileName.replaceAll("%", "_");
                downloadedFilesList = DownloadedFilesList.getInstance(getActivity());

                // A video not yet downloaded opens nothing; the cell's download button is the way
                // forward.
                if (downloadedFilesList.isFileDownloaded(videoBean)) {
                    startPlayingVideo(videoBean);
                }
            } else {
                i("click on text view child");
            }
        }

        @Override
        public View createView(VideoBean contentItem) {
            VideoItem videoItem = VideoItem_.build(getActivity());
            bindData(videoItem, contentItem);
            return videoItem;
        }

        @Override
        public void bindData(View view, VideoBean contentItem) {
            VideoItem videoItem = (VideoItem) view;
            // Read before setData, which overwrites the id.
            Long shownBefore = videoItem.videoBeanId;
            videoItem.setData(contentItem, this);
            // A recycled cell that now shows another video checks that video's state too.
            if (contentItem.getContentType().equals(VideoBean.CONTENT_TYPE)
                    && (!refreshed.contains(contentItem.getId()) || !contentItem.getId().equals(shownBefore))) {
                // Example: a cell showing id 5 rebound to id 7 checks, because 7 is new; rebound
                // to 5 later, 5 is in the set but the previous id 7 differs, so it checks again.
                refreshed.add(contentItem.getId());
                videoItem.checkDownloadState();
            }
        }
    }
}
