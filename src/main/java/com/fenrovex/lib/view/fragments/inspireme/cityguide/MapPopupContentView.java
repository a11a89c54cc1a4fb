/*
 * Fills a popup card for one city guide location: the title in the parent map's marker color, the
 * address, the location's first image and a "more" button tinted the same color. Data may be set
 * before or after the views are bound, and the later of the two fills the views. After layout,
 * updateLinesNumber cuts the address to the lines that fit and adds an ellipsis.
 */
package com.fenrovex.lib.view.fragments.inspireme.cityguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.model.CityGuideLocationBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.ImgManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cityguide_popup")
public class MapPopupContentView extends RelativeLayout {

    @ViewById
    TextView title;
    @ViewById
    TextView description;
    @ViewById
    ImageView image;
    @ViewById
    View buttonSeeMore;
    @ViewById
    TextView buttonSeeMoreText;
    @Bean
    Common common;

    private CityGuideLocationBean data;

    public MapPopupContentView(Context context) {
        super(context);
    }

    public MapPopupContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapPopupContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getButtonSeeMore() {
        return buttonSeeMore;
    }

    public void setData(CityGuideLocationBean data) {
        this.data = data;
        // image serves as the sign that the views are bound; before that, init applies the data.
        if (image != null){
            setUpWithData();
        }
    }

    @AfterViews
    void init() {
        if (data != null) {
            setUpWithData();
        }

        // this should do nothing, it just makes the view receive touch events
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setUpWithData() {

        title.setText(data.getTitle());
        title.setTextColor(data.getParent().getMarkerColor());

        // The description view may be missing from the layout, so it is filled only when found.
        if (description != null) {
            description.setText(data.getAddress());
        }

        buttonSeeMoreText.setText(common.getCommonBean().getMoreLabel());
        buttonSeeMore.setBackgroundColor(data.getParent().getMarkerColor());

        // Only the first image is loaded; if the bitmap can't be read, the image view keeps
        // whatever it showed.
        Bitmap bitmapFromAsset = ImgManager.getBitmapFromAsset(data.getMediaPath(data.getImages().get(0)));
        if (bitmapFromAsset != null)
            image.setImageBitmap(bitmapFromAsset);
    }

    /**
     * Needs the description already laid out, because it divides the view height by the line
     * height.
     */
    public void updateLinesNumber() {

        // Counts whole lines that fit, so a 95 px view with 20 px lines gives 4.
        int maxLines = description.getHeight() / description.getLineHeight();
        if (maxLines == 0) {
            // A view just short of one line still counts as one: 19 px over 20 px is 0.95, above
            // 0.9, so one line is allowed.
            if ( (float) description.getHeight() / description.getLineHeight() > 0.9 )
                maxLines = 1;
        }

        if (description.getLineCount() > maxLines) {
            try {
                int lineEndIndex = description.getLayout().getLineEnd(maxLines - 1);
                // The last four characters are dropped to leave room for " ...", which lengthens
                // the string by four.
                if (lineEndIndex > 4) {
                    lineEndIndex -= 4;
                }

                String text = new StringBuilder()
                        .append(description.getText().subSequence(0, lineEndIndex))
                        .append(" ...").toString();
                description.setText(text);
            } catch (ArrayIndexOutOfBoundsException exception) {
                CLog.e(MapPopupContentView.class.getCanonicalName(), "ArrayIndexOutOfBoundsException", exception);
                // On failure the error is logged and the text is set again unchanged.
                description.setText(description.getText());

            }
        }
    }
}
