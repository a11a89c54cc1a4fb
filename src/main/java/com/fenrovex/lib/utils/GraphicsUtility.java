/*
 * Loads the app's normal and bold typefaces from assets into static fields on first use and
 * applies them to TextViews. It also converts dp to pixels and gives a view's bounds. init loads
 * both fonts together, so whichever getter or setter triggers it fills both fields.
 */
package com.fenrovex.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.R;

public class GraphicsUtility {

	private static Typeface FONT_NORMAL;
	private static Typeface FONT_BOLD;

	public static Typeface getFontNormalStyle() {
		if (FONT_NORMAL == null) {
			init();
		}
		return FONT_NORMAL;
	}

	public static Typeface getFontBoldStyle() {
		if (FONT_BOLD == null) {
			init();
		}
		return FONT_BOLD;
	}

	public static void init() {
		FONT_BOLD = Typeface.createFromAsset(BaseApplication.getInstance().getAssets(), BaseApplication.getInstance().getString(R.string.font_path_bold));
		FONT_NORMAL = Typeface.createFromAsset(BaseApplication.getInstance().getAssets(), BaseApplication.getInstance().getString(R.string.font_path_normaln));
	}

	/**
	 * Sets the normal font for passed TextView
	 * 
	 * @param v
	 */
	public static void setBodyStyle(TextView v) {
		// Views rendered in the layout editor keep their default typeface.
		if (!v.isInEditMode()) {
			if (FONT_NORMAL == null) {
				init();
			}
			v.setTypeface(FONT_NORMAL);
		}
	}

	/**
	 * Sets the bold font for passed TextView
	 * 
	 * @param v
	 */
	public static void setBoldStyle(TextView v) {
		if (!v.isInEditMode()) {
			if (FONT_BOLD == null) {
				init();
			}
			v.setTypeface(FONT_BOLD);
		}
	}

	public static int dpToPx(Context ctx, int dp) {
		Resources r = ctx.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		// Truncates toward zero, so 3 dp at density 2.625 gives 7.875, which becomes 7.
		return (int) px;
	}

	public static Rect viewRect(View view) {
		// getX and getY include translation and are relative to the parent, so the rect is in
		// parent coordinates.
		return new Rect((int) (view).getX(), (int) (view).getY(), (int) (view.getX() + view.getWidth()), (int) (view.getY() + view.getHeight()));
	}

}
