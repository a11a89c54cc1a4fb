/*
 * Position and pixel size of a hotspot's label on the image.
 */
package com.fenrovex.cameraview;

public class HotspotCoordinates {
	public int x;
	public int y;
	public int width;
	public int height;
}
