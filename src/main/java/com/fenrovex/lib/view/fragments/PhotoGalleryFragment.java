/*
 * Builds a photo gallery list from the children of a PhotoGalleryBean. createList reads each
 * image's pixel size, gives every landscape photo its own row and pairs portrait photos in the
 * order they appear; on tablets it then pairs those rows again. init fills the title, builds the
 * rows and hands them to PhotoGalleryAdapter, moving the title into a list header. Each activation
 * logs a page view.
 */
package com.fenrovex.lib.view.fragments;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.PhotoDoubleton;
import com.fenrovex.lib.data.model.PhotoGalleryBean;
import com.fenrovex.lib.data.model.PhotoWithInfoBean;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.StyledTextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "screen_photo_gallery")
public class PhotoGalleryFragment extends BaseFragment<PhotoGalleryBean> {
    private static final String TAG = PhotoGalleryFragment.class.getCanonicalName();
    @ViewById
    ListView list;
    @ViewById
    TextView tvTitle;

    /**
     * Filled with the portrait and landscape children in child order by createList.
     */
    private List<PhotoWithInfoBean> imgVerticalList = new ArrayList<>();
    private List<PhotoWithInfoBean> imgHorizontalList = new ArrayList<>();
    /**
     * The rows passed to the adapter; on tablets createList replaces it with a new list of paired
     * rows.
     */
    private List<PhotoDoubleton> adapterList = new ArrayList<>();

    @AfterViews
    @Trace
    void init(){
        // Rows are built before displayList, which wraps adapterList in the adapter, and the title
        // is set first because displayList reads it back from tvTitle.
        createList();
        tvTitle.setText(contentItem.getDescription());
        displayList();
    }

    /**
     * Example: children P1, L1, P2, P3 (P portrait, L landscape) give rows [L1], [P1,P2],
     * [P3,null]; a landscape photo between two portraits comes before their shared row.
     */
    private void createList(){
        // Views created again (back from the back stack) build the rows anew.
        imgVerticalList.clear();
        imgHorizontalList.clear();
        adapterList.clear();
        // Holds a portrait photo that is still waiting for a partner.
        PhotoWithInfoBean verticalImageBean = null;
        for(int i = 0; i < contentItem.getChildrenCount(); i++){
            PhotoWithInfoBean photoBean = contentItem.getChildAt(i);
            if(isVertical(photoBean)){
                imgVerticalList.add(photoBean);
                if(verticalImageBean == null){
                    verticalImageBean = photoBean;
                } else {
                    adapterList.add(new PhotoDoubleton(verticalImageBean, photoBean));
                    verticalImageBean = null;
                }
            } else {
                imgHorizontalList.add(photoBean);
                adapterList.add(new PhotoDoubleton(photoBean));
            }
        }
        // An odd portrait left over at the end gets a row with an empty second slot.
        if(verticalImageBean != null) {
            adapterList.add(new PhotoDoubleton(verticalImageBean, null));
        }

        // Tablets pair rows again; with an odd row count the last row gets an empty second half,
        // e.g. 5 rows give 3 tablet rows.
        if(CanonUtils.getFormFactor() == CanonUtils.FormFactor.TABLET){
            List<PhotoDoubleton> tmpList = new ArrayList<>();
            for(int i=0; i < adapterList.size(); i+=2){
                PhotoDoubleton add = new PhotoDoubleton();
                add.setItem1(adapterList.get(i));
                add.setItem2(i + 1 < adapterList.size() ? adapterList.get(i+1) : new PhotoDoubleton());
                tmpList.add(add);
            }
            adapterList.clear();
            adapterList = tmpList;
        }
    }

    private void displayList(){
        if(tvTitle != null && tvTitle.getText() != null){
            // Show the title text as a list header
            View header = getActivity().getLayoutInflater().inflate(
                    R.layout.screen_photo_gallery, null);
            header.findViewById(R.id.list).setVisibility(View.GONE);

            // The gallery title and the examples label from the common bean go into a separate
            // header view.
            View headerTitleText = getActivity().getLayoutInflater().inflate(
                    R.layout.view_exercise_title_text, null);
            ((StyledTextView) headerTitleText.findViewById(R.id.text)).setText(tvTitle.getText());
            ((StyledTextView) headerTitleText.findViewById(R.id.title)).setText(common.getCommonBean().getExercises().getExamplesLabel());
            // The header is added before setAdapter, which older platform versions require.
            list.addHeaderView(headerTitleText);
            // The original title is hidden because its text now appears in the header.
            tvTitle.setVisibility(View.GONE);
        }

        ListAdapter adapter = new PhotoGalleryAdapter(getMainActivity(),adapterList);
        list.setAdapter(adapter);
    }

    private boolean isVertical(PhotoWithInfoBean model) {
        String path = model.getThumbnailPath(model.getImage());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded; no pixel memory is allocated, and the size comes back
        // in outWidth and outHeight.
        options.inJustDecodeBounds = true;

        int width, height;

        try {
            // Assets and paths missing from the file system are read as streams; existing files
            // are decoded straight from the path.
            if (model.imageFromAssets() || !FileManager.fileExists(path)) {
                try (InputStream in = FileManager.getInputStreamForPath(path)) {
                    BitmapFactory.decodeStream(in, null, options);
                } catch (FileNotFoundException e) {
                    // No thumbnail, fall back to the full-size media image
                    try (InputStream in = FileManager.getInputStreamForPath(model.getMediaPath(model.getImage()))) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                }
            } else {
                BitmapFactory.decodeFile(path, options);
            }
            width = options.outWidth;
            height = options.outHeight;

        } catch (IOException e) {
            // Any IOException, including a failed fallback open, ends the call with a
            // RuntimeException naming the image.
            throw new RuntimeException("Cannot find resource for " + model.getImage(), e);
        }
        // Only strictly taller images count as portrait; squares count as landscape, and so does a
        // failed decode, where both sizes are -1.
        return height > width;
    }

    @Override
    protected void  onFragmentActivated(){
        super.onFragmentActivated();
        // Logged on every activation, not only on the first display.
        OLDWebtrendsHelper.logPageView(getContentItem().getWebtrends());
    }

}
