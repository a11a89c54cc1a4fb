/*
 * One polyline vertex in the image's drawing coordinates, stored as floats.
 */
package com.fenrovex.cameraview;

public class HotspotPoint {
	public float x;
	public float y;
}
