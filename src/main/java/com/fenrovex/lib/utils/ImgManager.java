/*
 * Decodes bitmaps from FileManager's path lookup or from plain file paths, and reshapes bitmaps by
 * rounding corners or halving their size. getBitmapFor keeps a shared set of ImageBitmapRef
 * records, each tying a decoded bitmap to the ImageView it was loaded for. Once that view is gone
 * or tagged with another record, the bitmap is passed as inBitmap to the next decode with the same
 * orientation, which reuses its memory. If decoding into a reused bitmap fails, the decode is
 * retried without it.
 */
package com.fenrovex.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class ImgManager {

	private static final String TAG = ImgManager.class.getCanonicalName();

	/**
	 * Accessed only inside synchronized blocks on itself. Entries whose bitmap was collected are
	 * removed during scans.
	 */
	private static HashSet<ImageBitmapRef> reusableBitmaps = new HashSet<ImageBitmapRef>();

	public static Bitmap getBitmapFromAsset(String path) {
		Bitmap bitmap = null;
		try (InputStream istr = FileManager.getInputStreamForPath(path)) {
			BitmapFactory.Options resizeoptions = new BitmapFactory.Options();
			resizeoptions.inSampleSize = 1;

			// Decodes at full size and returns null on OutOfMemoryError or IOException.
			bitmap = BitmapFactory.decodeStream(istr, null, resizeoptions);
		} catch (OutOfMemoryError ex) {
			CLog.e(TAG, "OutOfMemoryError", ex.toString());
		} catch (IOException e) {
			CLog.e(TAG, "getBitmapFromAssets exception:" + e.toString());
		}
		return bitmap;
	}

	public static Bitmap getBitmapFromAsset(String path, Bitmap forRecycle) {
		Bitmap bitmap = null;
		try (InputStream istr = FileManager.getInputStreamForPath(path)) {
			BitmapFactory.Options resizeoptions = new BitmapFactory.Options();
			resizeoptions.inSampleSize = 1; // full size
			// A mutable result can later serve as inBitmap. If decoding into forRecycle fails, the
			// catches retry with the plain overload, which does not reuse.
			resizeoptions.inMutable = true;

			if (forRecycle != null) {
				resizeoptions.inBitmap = forRecycle;
			}
			bitmap = BitmapFactory.decodeStream(istr, null, resizeoptions);
		} catch (FileNotFoundException e) {
			CLog.e(TAG, "FileNotFoundException getBitmapFromAssets exception", e);
		} catch (IllegalArgumentException e) {
			CLog.e(TAG, "Can't recycle bitmap");
			/*
			 * sometimes you can get an error like: An error occurred while
			 * executing doInBackground()
			 * java.lang.IllegalArgumentException: Problem decoding into
			 * existing bitmap
			 */
			// if you cannot use previous attempt, repeat
			bitmap = getBitmapFromAsset(path);
		} catch (Exception e) {
			CLog.e(TAG, "getBitmapFromAssets exception", e);
			bitmap = getBitmapFromAsset(path);
		}
		return bitmap;
	}

	// A round corner bitmap with default round values
	public static Bitmap makeRoundedCornerBitmap(Bitmap input, float cornerRadius) {
		// Rounds all four corners at the input's own size.
		return makeRoundedCornerBitmap(input, cornerRadius, input.getWidth(), input.getHeight(), true, true, true, true);
	}

	// A round corner bitmap with specified round values
	public static Bitmap makeRoundedCornerBitmap(Bitmap input, float cornerRadius, int w, int h, boolean... roundedCorners) {

		// roundedCorners must hold at least four values, in the order top-left, top-right,
		// bottom-left, bottom-right, as the quarter squares below show.
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);
		final RectF rectF = new RectF(rect);
		final float roundPx = cornerRadius;

		paint.setAntiAlias(true);
		// Clears the output to transparent and then draws an opaque rounded mask.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// Set square shape for unrounded corners
		if (!roundedCorners[0]) {
			// Fills this corner's quarter so its rounding is squared off again.
			canvas.drawRect(0, 0, w / 2, h / 2, paint);
		}
		if (!roundedCorners[1]) {
			canvas.drawRect(w / 2, 0, w, h / 2, paint);
		}
		if (!roundedCorners[2]) {
			canvas.drawRect(0, h / 2, w / 2, h, paint);
		}
		if (!roundedCorners[3]) {
			canvas.drawRect(w / 2, h / 2, w, h, paint);
		}

		// SRC_IN keeps the input's pixels only where the mask was drawn, so the mask color does
		// not appear in the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The input is drawn unscaled at the origin, so any part beyond w by h is cropped.
		canvas.drawBitmap(input, 0, 0, paint);

		return output;
	}

	public static Bitmap getReducedByHalfBitmap(Bitmap bmp) {
		// Integer division rounds down, so 101x75 becomes 50x37.
		int reducedWidth = bmp.getWidth() / 2;
		int reducedHeight = bmp.getHeight() / 2;
		return Bitmap.createScaledBitmap(bmp, reducedWidth, reducedHeight, true);
	}

	public static class ImageBitmapRef {

		public WeakReference<ImageView> imageView;
		public WeakReference<Bitmap> bitmap;
		public boolean horizontal;

		public ImageBitmapRef(ImageView imageView) {
			// The view is tagged with this record, and that tag is how canReuse tells whether the
			// view still shows this record's bitmap.
			imageView.setTag(this);
			this.imageView = new WeakReference<>(imageView);
		}

		public boolean canReuse() {
			// The bitmap is free once the view was collected or its tag now points to another
			// record.
			return imageView.get() == null || imageView.get().getTag() != this;
		}
	}

	public static Bitmap getBitmapFor(ImageBitmapRef imgBmpRef, String path, boolean fromAssets, boolean horizontal) {
		CLog.i(TAG, "path:" + path);

		Bitmap forReuse = null;
		synchronized (reusableBitmaps) {
			// find first not used anymore bitmap
			Iterator<ImageBitmapRef> iterator = reusableBitmaps.iterator();
			while (iterator.hasNext()) {
				ImageBitmapRef candidate = iterator.next();
				if (candidate.bitmap.get() == null) { // Auto cleanup
					iterator.remove();
					continue;
				}
				// A bitmap is taken only from a record with the same horizontal flag. It is
				// removed from the set so no other caller can take it too.
				if (candidate.canReuse() && candidate.horizontal == horizontal) {
					forReuse = candidate.bitmap.get();
					iterator.remove();
					break;
				}
			}
		}

		BitmapFactory.Options resizeoptions = new BitmapFactory.Options();
		resizeoptions.inSampleSize = 1; // full size
		resizeoptions.inBitmap = forReuse;
		resizeoptions.inJustDecodeBounds = false;
		Bitmap bitmap = decodeBitmap(path, resizeoptions, fromAssets);

		// A null result triggers one more decode with no inBitmap.
		if (bitmap == null) {
			// reuse error try to load without reuse
			resizeoptions.inBitmap = null;
			bitmap = decodeBitmap(path, resizeoptions, fromAssets);
		}
		// Registers the record with its new bitmap so that the bitmap can be reused once its view
		// moves on.
		imgBmpRef.bitmap = new WeakReference<>(bitmap);
		imgBmpRef.horizontal = horizontal;

		synchronized (reusableBitmaps) {
			reusableBitmaps.add(imgBmpRef);
		}
		return bitmap;
	}

	private static Bitmap decodeBitmap(String path, BitmapFactory.Options resizeoptions, boolean fromAssets) {
		Bitmap bitmap = null;
		// Asset paths go through FileManager, and any exception there yields null. Other paths are
		// decoded directly from the file system.
		if (fromAssets) {
			try (InputStream istr = FileManager.getInputStreamForPath(path)) {
				bitmap = BitmapFactory.decodeStream(istr, null, resizeoptions);
			} catch (Exception e) {
			}
		} else {
			bitmap = BitmapFactory.decodeFile(path, resizeoptions);
		}
		return bitmap;
	}
}
