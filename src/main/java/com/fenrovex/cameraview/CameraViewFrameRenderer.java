/*
 * Draws hotspot overlays onto a copy of a photo: for each hotspot listed under an item name it
 * draws a green or yellow polyline, a text label and a dot bitmap at each end. The constructor
 * sets up the shared state once: paints, colours, the four dot bitmaps read from assets, one
 * inflated label view, and the hotspot table parsed from JSON by Gson. getBitmap then reads that
 * state on every call. Labels are drawn by sizing the single label view, laying it out and copying
 * its drawing cache, so each call reconfigures that one view.
 */
package com.fenrovex.cameraview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class CameraViewFrameRenderer {
	Paint greenLinePaint;
	Paint yellowLinePaint;
	/**
	 * Default paint, used only to draw label and dot bitmaps.
	 */
	Paint bitmapPaint = new Paint();
	Bitmap dotEndGreen;
	Bitmap dotBeginGreen;
	Bitmap dotEndYellow;
	Bitmap dotBeginYellow;
	/**
	 * Set once in init from the JSON; getBitmap reads it with no null check, so the JSON must
	 * parse to an object.
	 */
	HotspotFrames hotspotFrames;
	Context context;
	/**
	 * Inflated once and reused; getLabelBitmap re-measures and re-captures it for every label.
	 */
	View labelLayout;
	LayoutInflater inflater;
	Bitmap backgroundBitmap;
	int colorGreen;
	int colorYellow;
	int colorBackground;

	public CameraViewFrameRenderer(Context context, String frameJSON) {
		init(context, frameJSON);	
	}

	private void init(Context context, String frameJSON) {
		this.context = context;

		// Colours are read once here; later resource changes do not reach an existing renderer.
		colorGreen = context.getResources().getColor(R.color.cameraview_line_green);
		colorYellow = context.getResources().getColor(R.color.cameraview_line_yellow);
		colorBackground = context.getResources().getColor(R.color.cameraview_label_background);
		
		greenLinePaint = new Paint();
		greenLinePaint.setColor(colorGreen);
		greenLinePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.cameraview_line_thick));
		yellowLinePaint = new Paint();
		yellowLinePaint.setColor(colorYellow);
		yellowLinePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.cameraview_line_thick));

		// Each of these may be null if its asset cannot be opened or decoded, as
		// getBitmapFromAsset returns null in that case.
		dotEndGreen = getBitmapFromAsset("cameraView/hotspot_green.png");
		dotBeginGreen = getBitmapFromAsset("cameraView/hotspot_green_end.png");
		dotEndYellow = getBitmapFromAsset("cameraView/hotspot_yellow.png");
		dotBeginYellow = getBitmapFromAsset("cameraView/hotspot_yellow_end.png");

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so no size comes from layout params; getLabelBitmap sets an
		// exact size instead.
		labelLayout = inflater.inflate(R.layout.cameraview_label,null, false);

		Gson gson = new Gson();        
		// Gson fills HotspotFrames by field name, so the JSON needs a "hotspotFrames" object that
		// maps each item name to an array of frames. The transient listType field is skipped.
		hotspotFrames = gson.fromJson(frameJSON, HotspotFrames.class);
		
	}


	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}


	/**
	 * Returns a mutable copy of bitmap with the hotspots for itemName drawn on it. The input
	 * bitmap is not drawn on. A hotspot whose hotspotType equals currentTag gets its label filled
	 * with its line colour, and every other hotspot gets the background colour. An unknown
	 * itemName returns the copy with nothing drawn.
	 */
	public Bitmap getBitmap(String itemName, Bitmap bitmap, String currentTag) {
		Bitmap bm = bitmap.copy(bitmap.getConfig(), true);
		HotspotFrame[] hotspots = hotspotFrames.getHotspots(itemName);
		Canvas canvas = new Canvas(bm);
		if (hotspots != null) {
			for(HotspotFrame hotspotFrame : hotspots) {
				if (hotspotFrame == null) continue;
				// Any other frameColor, null included, selects yellow.
				boolean green = "green".equalsIgnoreCase(hotspotFrame.frameColor);
				Bitmap dotBegin = green ? dotBeginGreen : dotBeginYellow;
				Bitmap dotEnd = green ? dotEndGreen : dotEndYellow;
				Paint linePaint = green ? greenLinePaint : yellowLinePaint;
				if (hotspotFrame.points != null) {
					// Draws points.length - 1 segments, so an array with one point or no points
					// draws no line.
					for (int i = 0; i < hotspotFrame.points.length - 1; i++) {
						// The first segment is shortened at its start, and the last at its end, by
						// half the dot's size along the segment's larger axis. Example: points
						// (0,0) to (100,10) with a 20px wide begin dot count as horizontal, so
						// shiftX = 10 and the line runs from (10,0) to (100,10). With exactly two
						// points, i == 0 is both first and last, and only the start is shortened.
						if ((i == 0) || (i == (hotspotFrame.points.length - 2))) {
							// shorten the first and last segments so they end at the edge of the dot
							Bitmap dot = (i == 0) ? dotBegin : dotEnd;
							float shiftX = hotspotFrame.points[i+1].x - hotspotFrame.points[i].x;
							float shiftY = hotspotFrame.points[i+1].y - hotspotFrame.points[i].y;
							// Equal x and y offsets count as vertical. A zero-length segment gives
							// signum 0, so it is not shortened.
							boolean horizontal = Math.abs(shiftX) > Math.abs(shiftY);
							if (horizontal) {
								shiftX = dot.getWidth() / 2f * Math.signum(shiftX);
								shiftY = 0; 
							} else {
								shiftX = 0; 
								shiftY = dot.getHeight() / 2f * Math.signum(shiftY);
							}
							if (i == 0) 
								canvas.drawLine(hotspotFrame.points[i].x + shiftX, hotspotFrame.points[i].y + shiftY, hotspotFrame.points[i+1].x, hotspotFrame.points[i+1].y, linePaint);
							else
								canvas.drawLine(hotspotFrame.points[i].x, hotspotFrame.points[i].y, hotspotFrame.points[i+1].x - shiftX, hotspotFrame.points[i+1].y - shiftY, linePaint);
						} else
							canvas.drawLine(hotspotFrame.points[i].x, hotspotFrame.points[i].y, hotspotFrame.points[i+1].x, hotspotFrame.points[i+1].y, linePaint);
					}
				}
				HotspotCoordinates location = hotspotFrame.coordinates;
				// The label uses the background colour unless this hotspot's type is the current
				// tag.
				int color = colorBackground;
				if (currentTag != null) {
					if (currentTag.equals(hotspotFrame.hotspotType)) {
						color = green ? colorGreen : colorYellow;
					}
				}
				if (location != null) {
					// Labels are drawn before the dots so the dots sit on top.
					canvas.drawBitmap(getLabelBitmap(location.width, location.height, hotspotFrame.title, color), location.x, location.y, bitmapPaint);
				}
				// The dots are centred on the first and last points; with a single point both dots
				// land on it.
				if ((hotspotFrame.points != null) && (hotspotFrame.points.length > 0)) {
					canvas.drawBitmap(dotBegin, hotspotFrame.points[0].x - dotBegin.getWidth() / 2, hotspotFrame.points[0].y - dotBegin.getHeight() / 2, bitmapPaint);
					canvas.drawBitmap(dotEnd, hotspotFrame.points[hotspotFrame.points.length - 1].x - dotEnd.getWidth() / 2, hotspotFrame.points[hotspotFrame.points.length - 1].y - dotEnd.getHeight() / 2, bitmapPaint);
				}
			}
		}
		return bm;
	}

	/**
	 * Decodes an asset into a mutable bitmap. It returns null, after printing the stack trace,
	 * when the asset cannot be opened, and BitmapFactory returns null when the data cannot be
	 * decoded.
	 */
	private Bitmap getBitmapFromAsset(String strName)
	{
		AssetManager assetManager = context.getAssets();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inMutable = true;
		InputStream is = null;
		try {
			is = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = null;
		if (is != null) {
			bitmap = BitmapFactory.decodeStream(is, null, opts);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Sets the text and background of the shared label view, forces it to exactly width x height,
	 * lays it out at the origin and copies its drawing cache. Because it is a copy, the bitmap
	 * stays usable after the cache is turned off. The label layout must contain textView1.
	 */
	private Bitmap getLabelBitmap(int width, int height, String text, int backgroundColor) {
		View v = labelLayout;
		TextView tv = (TextView) v.findViewById(R.id.textView1);
		tv.setText(text);
		v.setDrawingCacheEnabled(true);
		v.setBackgroundColor(backgroundColor);
		v.measure(View.MeasureSpec.makeMeasureSpec(width,  View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height,  View.MeasureSpec.EXACTLY));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache(true);
		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return b;
	}
	
}
