/*
 * Holds the map from item name to hotspot frames that Gson fills. getHotspots returns null for a
 * name the map lacks.
 */
package com.fenrovex.cameraview;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotspotFrames {
	Map<String, HotspotFrame[]> hotspotFrames ;
	/**
	 * Transient, so Gson neither reads nor writes it.
	 */
	transient Type listType = new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType();

	public HotspotFrame[] getHotspots(String name) {
		return hotspotFrames.get(name);
	}
	 
}
