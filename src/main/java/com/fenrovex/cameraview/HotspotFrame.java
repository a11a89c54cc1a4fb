/*
 * One hotspot as parsed from JSON: colour, label text and box, polyline points and type tag.
 */
package com.fenrovex.cameraview;

public class HotspotFrame {
	public String frameColor;
	public String title;
	public HotspotCoordinates coordinates;
	public HotspotPoint points[];
	public String hotspotType;
}
