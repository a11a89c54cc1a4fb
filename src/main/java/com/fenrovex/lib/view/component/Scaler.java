/*
 * Holds two float scale factors and multiplies points, single coordinates and a scaling Matrix by
 * a factor.
 */
package com.fenrovex.lib.view.component;

import android.graphics.Matrix;
import android.graphics.Point;

public class Scaler
{
	private float	scaleX;
	private float	scaleY;

	/**
	 * Both factors become referenceSize / size in float division; for example, size 200 and
	 * reference 100 give 0.5. A size of 0 gives Infinity or NaN.
	 */
	public Scaler(int size, int referenceSize)
	{
		scaleX = (float) referenceSize / size;
		scaleY = (float) referenceSize / size;
	}

	public Scaler(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public Point scaledPoint(Point p)
	{
		return new Point((int) (p.x * scaleX), (int) (p.y * scaleX));
	}

	public float scaledX(int x)
	{
		return x * scaleX;
	}

	public float scaledY(int y)
	{
		return y * scaleX;
	}

	public Matrix getAspectRatioMatrix()
	{
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleX);
		return matrix;
	}
}
