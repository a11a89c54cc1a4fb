/*
 * Shows one gallery photo with its camera details: lens, aperture, shutter speed, ISO and notes.
 * When the views are bound, init fills the labels, then the values, then loads the full image from
 * the asset path. It then measures the thumbnail's bounds to decide orientation. A portrait photo
 * hides the bottom panel and sits beside the right panel; a landscape photo hides the right panel.
 * Labels come from the shared common bean when one is loaded, otherwise from string resources.
 */
package com.fenrovex.lib.view.fragments.exercise.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.PhotoWithInfoBean;
import com.fenrovex.lib.utils.FileManager;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "exercise_gallery_image_info")
public class ExerciseGalleryImageInfoFragment extends DetailsFragment<PhotoWithInfoBean> {

    @ViewById
    ImageView image;

    /**
     * Each value has two text views (plain and B) and each label has two (Label and LabelR). init
     * fills both sets and then hides either panelBottom or panelRight.
     */
    @ViewById
    TextView lens, lensLabel, lensB, lensLabelR;
    @ViewById
    TextView aperture, apertureLabel, apertureB, apertureLabelR;
    @ViewById
    TextView shutterSpeed, shutterSpeedLabel, shutterSpeedB, shutterSpeedLabelR;
    @ViewById
    TextView iso, isoLabel, isoB, isoLabelR;
    @ViewById
    TextView notes, notesLabel, notesB, notesLabelR;
    @ViewById
    LinearLayout panelBottom, panelTop, panelRight;

    @AfterViews
    void init() {
        // Labels are set first and do not depend on the photo; everything after this reads from
        // the content item.
        initText();
        lens.setText(getContentItem().getLens());
        aperture.setText(getContentItem().getAperture());
        shutterSpeed.setText(getContentItem().getShutterSpeed());
        iso.setText(getContentItem().getISO());
        notes.setText(getContentItem().getImageText());

        lensB.setText(getContentItem().getLens());
        apertureB.setText(getContentItem().getAperture());
        shutterSpeedB.setText(getContentItem().getShutterSpeed());
        isoB.setText(getContentItem().getISO());
        notesB.setText(getContentItem().getImageText());

        // The full image is loaded from the media path; the thumbnail path is only used to measure
        // orientation in isVertical.
        Bitmap img = ImgManager.getBitmapFromAsset(getContentItem().getMediaPath(getContentItem().getImage()));
        image.setImageBitmap(img);

        // Example: bounds 1200x1600 make the photo vertical, so the image gets zero width with
        // weight 60 and panelTop gets zero height with weight 80. Bounds 1600x1200 hide
        // panelRight, and the image fills the height with weight 80.
        if (isVertical(getContentItem())) {
            panelBottom.setVisibility(View.GONE);
            image.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 60.0f));
            panelTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 80.0f));
        } else {
            panelRight.setVisibility(View.GONE);
            image.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 80.0f));
        }
    }

    /**
     * inJustDecodeBounds reads only the dimensions and allocates no pixels. Asset images, and
     * thumbnails not present on disk, are opened as streams; a missing thumbnail stream falls back
     * to the full media path. On-disk thumbnails are decoded from the file. Any IOException,
     * including from the fallback, becomes a RuntimeException.
     */
    private boolean isVertical(PhotoWithInfoBean model) {
        String path = model.getThumbnailPath(model.getImage());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final int width;
        final int height;

        try {
            if (model.imageFromAssets() || !FileManager.fileExists(path)) {
                try (InputStream in = FileManager.getInputStreamForPath(path)) {
                    BitmapFactory.decodeStream(in, null, options);
                } catch (FileNotFoundException e) {
                    try (InputStream in = FileManager.getInputStreamForPath(model.getMediaPath(model.getImage()))) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                }
            } else {
                BitmapFactory.decodeFile(path, options);
            }

            // If BitmapFactory cannot decode the data, both bounds are -1, so the result is false
            // and the photo is laid out as landscape.
            width = options.outWidth;
            height = options.outHeight;

        } catch (IOException e) {
            throw new RuntimeException("Cannot find resource for " + model.getImage(),
                    e);
        }
        // Square images (equal height and width) count as not vertical.
        return height > width;
    }

    /**
     * Both label columns always receive the same text. The common bean's gallery labels win when
     * the bean is loaded; otherwise the bundled string resources are used.
     */
    private void initText() {

        if (common != null && common.getCommonBean() != null) {
            lensLabel.setText(common.getCommonBean().getGallery().getLensLabel());
            apertureLabel.setText(common.getCommonBean().getGallery().getApertureLabel());
            shutterSpeedLabel.setText(common.getCommonBean().getGallery().getShutterLabel());
            isoLabel.setText(common.getCommonBean().getGallery().getIsoLabel());
            notesLabel.setText(common.getCommonBean().getGallery().getNotesLabel());

            lensLabelR.setText(common.getCommonBean().getGallery().getLensLabel());
            apertureLabelR.setText(common.getCommonBean().getGallery().getApertureLabel());
            shutterSpeedLabelR.setText(common.getCommonBean().getGallery().getShutterLabel());
            isoLabelR.setText(common.getCommonBean().getGallery().getIsoLabel());
            notesLabelR.setText(common.getCommonBean().getGallery().getNotesLabel());

        } else {
            lensLabel.setText(R.string.lens);
            apertureLabel.setText(R.string.aperture);
            shutterSpeedLabel.setText(R.string.shutter_speed);
            isoLabel.setText(R.string.iso);
            notesLabel.setText(R.string.notes);

            lensLabelR.setText(R.string.lens);
            apertureLabelR.setText(R.string.aperture);
            shutterSpeedLabelR.setText(R.string.shutter_speed);
            isoLabelR.setText(R.string.iso);
            notesLabelR.setText(R.string.notes);
        }
    }
}
