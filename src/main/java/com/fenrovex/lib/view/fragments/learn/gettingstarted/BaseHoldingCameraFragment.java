/*
 * Shows a main picture with tappable hotspot markers on top and leaves the image, scaling and info
 * display to subclasses. After the views bind, init inflates one dot, one tap circle and one
 * connecting line per hotspot into mainPanel. Once view sizes are known, onViewCalculated reads
 * hotspotScale and calls scaleImage, which sets imageScale and scaledTranslateY. It then calls
 * setHotspotParams, which maps each hotspot point through those values and places its three views.
 * A touch on mainPanel checks the stored tap rectangles, fades the other hotspots, animates the
 * chosen one and calls displayHotspotInfo, while tappableMode decides whether touches select
 * hotspots or close the info panel.
 */
package com.fenrovex.lib.view.fragments.learn.gettingstarted;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.HoldingCameraBean;
import com.fenrovex.lib.data.statics.StaticData;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.GraphicsUtility;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.fragments.DetailsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="screen_holdingcamera")
public abstract class BaseHoldingCameraFragment extends DetailsFragment<HoldingCameraBean> {

    @ViewById
    ViewGroup mainPanel;
    @ViewById
    TextView textHint;
    @ViewById
    ImageView image;
    @ViewById
    ViewGroup panelHotspot;
    @Bean
    protected StaticData staticsData;
    @SystemService
    LayoutInflater layoutInflater;

    /**
     * These arrays are parallel and indexed by hotspot position in contentItem.getHotspots(); each
     * holds exactly one entry per hotspot.
     */
    ImageView[] hotspotDots;
    ImageView[] connectingLines;
    ImageView[] tapAreas;
    Rect[] tapAreaRectangles;

    /**
     * Set by the subclass in scaleImage; scaledPoint multiplies image-space coordinates by
     * imageScale and subtracts scaledTranslateY to get view coordinates.
     */
    protected float imageScale;
    protected float scaledTranslateY;
    protected double hotspotScale;
    /**
     * True means an ACTION_DOWN selects a hotspot; false means an info panel is open and a touch
     * outside panelHotspot closes it.
     */
    protected boolean tappableMode = true;
    /**
     * Duration in milliseconds of every alpha fade in this class.
     */
    public static final int DURATION  = 600;

    @AfterViews
    protected void init(){
        // The bitmap must be set here because onViewCalculated later reads it back with
        // image.getDrawable() to compute the scale.
        image.setImageBitmap(getMainImage());

        int hotspotNumber = contentItem.getHotspots().size();
        hotspotDots = new ImageView[hotspotNumber];
        connectingLines = new ImageView[hotspotNumber];
        tapAreas = new ImageView[hotspotNumber];
        tapAreaRectangles = new Rect[hotspotNumber];

        // dot, tap circle and connecting line for each hotspot
        for(int i = 0; i < contentItem.getHotspots().size(); i++){
            // Inflating with a null parent drops the root layout params from the XML, so addView
            // gives each view default params and placement is done later with setX/setY. The
            // addView order also sets drawing order: the line is drawn above the circle, and the
            // circle above the dot.
            hotspotDots[i] = (ImageView) layoutInflater.inflate(R.layout.item_hotspot_dot, null);
            mainPanel.addView(hotspotDots[i]);

            tapAreas[i] = (ImageView) layoutInflater.inflate(R.layout.item_hotspot_circle, null);
            tapAreas[i].setTag(i);
            mainPanel.addView(tapAreas[i]);

            connectingLines[i] = (ImageView) layoutInflater.inflate(R.layout.item_hotspot_line, null);
            mainPanel.addView(connectingLines[i]);
        }

        textHint.setText(contentItem.getHintText());
    }

    /**
     * Important: this is the point for positioning hotspots
     */
    @Override
    protected void onViewCalculated() {
        //get drawable with image from imageview
        Drawable bitmap = image.getDrawable();

        // Must be set before setHotspotParams, since scaledPoint reads it for every hotspot.
        hotspotScale = getHotspotScale();

        //can bitmap be casted?
        if (bitmap instanceof BitmapDrawable) {
            // If the drawable is not a BitmapDrawable, imageScale and scaledTranslateY keep their
            // previous values and the hotspots are still positioned with them.
            scaleImage((BitmapDrawable) bitmap);
        }
        setHotspotParams();
    }

    private void setHotspotParams(){
        // Sizes come only from the first hotspot's views, so at least one hotspot is needed and
        // all hotspots are assumed to share these drawables.
        Drawable imageDrawable = hotspotDots[0].getDrawable();
        int imageHeight = imageDrawable.getIntrinsicHeight();
        int imageWidth = imageDrawable.getIntrinsicWidth();

        Drawable lineDrawable = connectingLines[0].getDrawable();
        int lineWidth = lineDrawable.getIntrinsicWidth();
        int lineHeight = lineDrawable.getIntrinsicHeight();

        Drawable tappableDrawable = tapAreas[0].getDrawable();
        int tappableWidth = tappableDrawable.getIntrinsicWidth();
        int tappableHeight = tappableDrawable.getIntrinsicHeight();
        int tappablePadding = tapAreas[0].getPaddingLeft();

        // This equals lineWidth - tappablePadding + imageWidth/2; for example 100 - 12 + 10 = 98
        // with padding 12 and a dot 20 wide.
        lineWidth -= tappablePadding - imageWidth/2;

        for(int i = 0; i < hotspotDots.length; i++){

            HoldingCameraBean.Hotspot hotspot = contentItem.getHotspots().get(i);

            // Worked case for scaledPoint: point (100,200), hotspotScale 0.5, anchor (10,20),
            // imageScale 2, scaledTranslateY 30 gives x=(50+10)*2=120 and y=(100+20)*2-30=210.
            Point scaledPoint = scaledPoint(hotspot.point, getAnchorPoint());
            hotspotDots[i].setX(scaledPoint.x - imageWidth/2);
            hotspotDots[i].setY(scaledPoint.y - imageHeight/2);

            // A left-pointing line starts lineWidth+padding left of the point. A right-pointing
            // line starts at the dot's right edge, point.x + imageWidth/2.
            connectingLines[i].setX(scaledPoint.x - (hotspot.toLeft ? lineWidth + tappablePadding : -imageWidth/2));
            connectingLines[i].setY(scaledPoint.y);

            // With x=120, padding 12, lineWidth 98 and a circle 60 wide, a right-side area starts
            // at 120-12+98=206 and a left-side area at 120-12-98-60=-50.
            int tappableX = scaledPoint.x - tappablePadding + (hotspot.toLeft ? -lineWidth - tappableWidth : lineWidth);
            tapAreas[i].setX(tappableX);
            // Subtracting half the height and the padding centres the circle drawable vertically
            // on the hotspot point.
            int tappableY = scaledPoint.y - tappableHeight/2 - tappablePadding;
            tapAreas[i].setY(tappableY);
            // The hit rectangle covers the drawable plus the padding on both sides, in mainPanel
            // coordinates, which are the same coordinates the touch handler tests.
            tapAreaRectangles[i] = new Rect(tappableX, tappableY,  tappableX + tappableWidth + tappablePadding* 2, tappableY + tappableHeight + tappablePadding *2);
        }
    }

    private Point scaledPoint(Point orig, Point anchorPoint){
        Point point = new Point();
        point.x = (int) ((orig.x * hotspotScale + anchorPoint.x) * imageScale);
        point.y = (int) (((orig.y * hotspotScale + anchorPoint.y) * imageScale) - scaledTranslateY);
        return point;
    }

    @Touch(resName="mainPanel")
    void onTouchEvent(MotionEvent event){
        // Only ACTION_DOWN is handled. The event coordinates are relative to mainPanel, the same
        // space as tapAreaRectangles.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(tappableMode) {
                    for (int i = 0; i < tapAreaRectangles.length; i++) {
                        // If rectangles overlap, the lowest index wins because of the break.
                        if (tapAreaRectangles[i].contains((int) event.getX(), (int) event.getY())) {
                            hotspotTapped(i);
                            break;
                        }
                    }
                } else {
                    if(panelHotspot != null) {
                        // A touch inside the panel rectangle does nothing here. Only a touch
                        // outside it closes the panel.
                        if (!GraphicsUtility.viewRect(panelHotspot).contains((int)event.getX(), (int)event.getY())) {
                            onCloseTap();
                        }
                    }
                }
                break;
        }
    }

    private void hotspotTapped(int hotspotNr){
        // On phones the other hotspots fade out completely; on other form factors they stay
        // faintly visible at 30% alpha.
        float nonZeroAlpha = (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) ? 0f : .3f;

        for(int i = 0; i < hotspotDots.length; i++){
            if(i != hotspotNr){
                hotspotDots[i].animate().alpha(nonZeroAlpha).setDuration(DURATION).start();
                connectingLines[i].animate().alpha(nonZeroAlpha).setDuration(DURATION).start();
                tapAreas[i].animate().alpha(nonZeroAlpha).setDuration(DURATION).start();
            }else{
                hotspotDots[i].animate().alpha(1).setDuration(DURATION).start();
                connectingLines[i].animate().alpha(1).setDuration(DURATION).start();
                tapAreas[i].animate().alpha(1).setDuration(DURATION).start();
            }
        }

        displayHotspotInfo(hotspotNr);

        // shrink and enlarge tapped area as an animation
        ValueAnimator animatorShrink = ValueAnimator.ofFloat(1, 0.9f, 1);
        // This press feedback lasts 400 ms and finishes before the 600 ms fades.
        animatorShrink.setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator());
        animatorShrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // These hold the tap area's position at the first frame; a zero origX means it has not
            // been captured yet.
            float origX;
            float origY;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float zoomPercent = (float) animation.getAnimatedValue();
                Drawable tapImage = tapAreas[hotspotNr].getDrawable();

               // The matrix scales from the top-left corner, so a left-side circle is shifted
               // right and down by the lost size to keep its right and bottom edges fixed. At
               // width 80 and zoom 0.9, it shifts by 8 px and the image becomes 72 px, so the
               // right edge stays at origX+80. At the last value, 1, the shift is 0 and the view
               // returns to its original position.
               if(contentItem.getHotspots().get(hotspotNr).toLeft){
                   if(origX == 0 ){
                       origX = tapAreas[hotspotNr].getX();
                       origY = tapAreas[hotspotNr].getY();
                   }

                   float addX = tapImage.getIntrinsicWidth() * (1-zoomPercent);
                   float addY = tapImage.getIntrinsicHeight() * (1- zoomPercent);

                   tapAreas[hotspotNr].setX(origX + addX);
                   tapAreas[hotspotNr].setY(origY + addY);
               }

                // The image matrix is scaled around the view's top-left, so only the drawn image
                // shrinks; the hit rectangle does not change.
                Matrix matrix = new Matrix();
                matrix.setScale(zoomPercent, zoomPercent);
                tapAreas[hotspotNr].setImageMatrix(matrix);
                tapAreas[hotspotNr].invalidate();
            }
        });
        animatorShrink.start();

        //zoom and backzoom
        ValueAnimator animatorZoom = ValueAnimator.ofFloat(1, 1.3f, 1);
        animatorZoom.setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator());
        animatorZoom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float zoomPercent = (float) animation.getAnimatedValue();
                Matrix matrix = new Matrix();
                matrix.setScale(zoomPercent, zoomPercent);
                hotspotDots[hotspotNr].setImageMatrix(matrix);
                hotspotDots[hotspotNr].invalidate();
            }
        });
        animatorZoom.start();
    }
    @Click(resName = "buttonClose")
    void onCloseTap(){
        // Does nothing while in tappable mode. In non-tappable mode it hides the panel, shows the
        // hint again and restores full alpha on every hotspot.
        if(!tappableMode) {
            panelHotspot.setVisibility(View.GONE);
            textHint.setVisibility(View.VISIBLE);
            for(int i = 0; i < hotspotDots.length; i++){
                hotspotDots[i].animate().alpha(1).setDuration(DURATION).start();
                connectingLines[i].animate().alpha(1).setDuration(DURATION).start();
                tapAreas[i].animate().alpha(1).setDuration(DURATION).start();
            }
            // Re-enabled last, so the next ACTION_DOWN is tested against the tap rectangles again.
            tappableMode = true;
        }
    }

//    Prevents anything behind the hotspot panel from getting clicked
    @Click(resName = "panelHotspot")
    void doNothing(){
    }

    @Override
    protected void onFragmentActivated() {
        super.onFragmentActivated();
        // Logs a page view with the content item's webtrends code each time the fragment is
        // activated, after the superclass has done its own handling.
        OLDWebtrendsHelper.logPageView(this.getContentItem().getWebtrends());
    }

    /**
     * Subclass hooks. init reads getMainImage once; onViewCalculated calls getHotspotScale and
     * scaleImage, and then scaledPoint reads getAnchorPoint for each hotspot; hotspotTapped calls
     * displayHotspotInfo after the fades have started.
     */
    protected abstract void displayHotspotInfo(int hotspotNr);
    protected abstract double getHotspotScale();
    protected abstract Bitmap getMainImage();
    protected abstract void scaleImage(BitmapDrawable bitmapDrawable);
    protected abstract Point getAnchorPoint();

    /**
     * Extract WT code and send WT request
     * Only to be used in concrete classes
     */
    protected void sendWTLogForHotSpotInfo(HoldingCameraBean.Hotspot hotspot) {
        OLDWebtrendsHelper.logPageView(hotspot.webtrends);
    }
}
