/*
 * Builds the content database from bundled JSON. It clears the stored items, saves the root
 * descriptor supplied by a subclass, then parses each entry of the "menu" array in menu.json into
 * a ContentItemDescriptor tree and hands each tree to DataManager for saving. getDescriptor is the
 * recursive core: it follows "contentJson" file references, gathers children from inline or
 * referenced arrays, passes type and header defaults down to them, and stores each node's
 * remaining JSON as its contentJson string. doNodeSpecificProcessing then reshapes a few node
 * types by adding or regrouping children. The import runs in one database transaction, and the
 * current language is recorded only when the import succeeds.
 */
package com.fenrovex.lib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.WebViewBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.JsonHelper;
import com.fenrovex.lib.utils.Const;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.Transactional;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An AndroidAnnotations enhanced bean. A subclass completes it by supplying getMainDescriptor, and
 * the framework injects the context, preferences and collaborator beans below before use.
 */
@EBean
public abstract class CanonJsonProcessor {
	private static final String TAG = CanonJsonProcessor.class.getCanonicalName();
	
	@RootContext
	protected Context context;

	@Pref
	protected CorePref_ corePref;

	@Bean
	protected ContentItemDao contentItemDao;

	@Bean
	protected DataManager dataManager;

	@Bean
	protected JsonLoader jsonLoader;

	/**
	 * Only a full key match (Pattern.matches) counts as predefined. Any other key on a referencing
	 * node, including "webtrends" and "childrenType", is copied into the referenced file's object
	 * and overrides the file's own value.
	 */
	protected Pattern predefinedKeys = Pattern.compile("type|textDescription|header|title|contentJson");

	@Trace(tag = "application")
	public boolean loadJsonIntoDB() {
		boolean result = true;
		try {
			SQLiteDatabase db = contentItemDao.openForWrite();
			try {
				loadJsonInTransaction(db);
			} catch (Exception e) {
				CLog.e(Const.APP_TAG, "Error while importing data", e);
				result = false;
			}
			
			// Records which language the stored content was built for, once the import succeeded.
			if (result)
				corePref.edit().currentLanguage().put(context.getString(R.string.language)).apply();
		} catch (Exception e) {
			CLog.e(Const.APP_TAG, "Error while saving data", e);
			result = false;
		}
		return result;
	}
	
	@Trace
	@Transactional
	public void loadJsonInTransaction(SQLiteDatabase db) {
		contentItemDao.resetDB(db);
		dataManager.resetAll();
		
		ContentItemDescriptor mainDescriptor = getMainDescriptor();
		dataManager.saveDescriptorWithDependencies(db, mainDescriptor);
		
		String menuJson = jsonLoader.getJson("menu.json");
		
		try {
			JSONObject obj = new JSONObject(menuJson);
			JSONArray itemsArray = obj.getJSONArray("menu");
			
			for (int i = 0; i < itemsArray.length(); i++) {
				JSONObject job = itemsArray.getJSONObject(i);
				// Menu entries start from empty defaults, so a type must come from the entry
				// itself or from the file it references.
				ContentItemDescriptor mmDescriptor = getDescriptor(job, new ContentItemDescriptor());
				dataManager.saveDescriptorWithDependencies(db, mmDescriptor);
			}
			
		} catch (Exception e) {
			// The sync token stored for the current language is added to the crash log before the
			// RuntimeException aborts the transaction.
			String lastUpdate = corePref.getSharedPreferences().getString(
					Const.PREF_SYNC_TOKEN + context.getString(R.string.language), "");
			Crashlytics.log(String.format(
					"Error while processing downloaded updates with syncToken=%s", lastUpdate));
			Crashlytics.logException(e);
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Recursive. defaultValues supplies contentType, description, header, title and webtrends
	 * wherever obj lacks that key. obj itself is modified, because child keys and some keys that
	 * handlers have processed are removed from it.
	 */
	public ContentItemDescriptor getDescriptor(JSONObject obj, ContentItemDescriptor defaultValues) throws JSONException {
		try {
			ContentItemDescriptor descriptor = new ContentItemDescriptor();

			descriptor.contentType = JsonHelper.getString(obj, "type", defaultValues.contentType);

			descriptor.description = JsonHelper.getString(obj, "textDescription", defaultValues.description);
			descriptor.header = JsonHelper.getString(obj, "header", defaultValues.header);
			descriptor.title = JsonHelper.getString(obj, "title", defaultValues.title);
			descriptor.webtrends = JsonHelper.getString(obj, "webtrends", defaultValues.webtrends);

			// A reference node is replaced by the referenced file's object, parsed with this
			// node's fields as defaults. Example:
			// {"type":"photo","title":"A","contentJson":"p.json","extra":1} with p.json
			// {"title":"B"} gives type "photo" and title "B", and "extra":1 is merged into the
			// loaded object.
			if (obj.has("contentJson")) {
				String contentJsonRef = obj.getString("contentJson");
				// An empty reference, or a null load result, returns the descriptor with only its
				// five text fields set, no children and no contentJson.
				if (!TextUtils.isEmpty(contentJsonRef)) {
					String jsonStr = null;
					try {
						jsonStr = jsonLoader.getJson(contentJsonRef);
					} catch (Exception e) {
						CLog.e(TAG, String.format("Error processing node: %s, exception while opening json file: %s", obj.toString(), contentJsonRef), e);
						throw new RuntimeException(e);
					}
					if (jsonStr != null) {
						JSONObject newObject = new JSONObject(jsonStr);

						Iterator<String> origKeys = obj.keys();
						while(origKeys.hasNext()) {
							String nextKey = origKeys.next();
							if (!predefinedKeys.matcher(nextKey).matches()) {
								newObject.put(nextKey, obj.get(nextKey));
							}
						}
						
						descriptor = getDescriptor(newObject, descriptor);
					}
				}
			} else {
				// Child sources are read in order, and a later source replaces an earlier one:
				// "childrenJson" wins over "child", which wins over "children".
				JSONArray childrenJson = null;
				ContentItemDescriptor childDefaultValues = new ContentItemDescriptor();
				if (obj.has("childrenType")) {
					childDefaultValues.contentType = obj.getString("childrenType");
				}
				
				// A video tutorial's children default to the type "video" even when "childrenType"
				// is given.
				if ("videoTutorial".equals(descriptor.contentType)) {
					childDefaultValues.contentType = "video";
				}
				
				if (obj.has("children")) {
					childrenJson = obj.getJSONArray("children");
				}
				
				if (obj.has("child")) 
					{
						childrenJson = new JSONArray();
						childrenJson.put(obj.getJSONObject("child"));
					}
				
				if (obj.has("childrenJson")) {
					String childrenJsonStr = jsonLoader.getJson(obj.getString("childrenJson"));
					JSONObject childrenJsonObj = new JSONObject(childrenJsonStr);
					// The referenced children file gives every child a default header and keeps
					// the children array under "content".
					childDefaultValues.header = JsonHelper.getString(childrenJsonObj, "header");				
					childrenJson = childrenJsonObj.getJSONArray("content");
				}
	
	
				if (childrenJson != null) {
					for (int i = 0; i < childrenJson.length(); i++) {
						// The recursive call only reads childDefaultValues, so one instance serves
						// all siblings.
						descriptor.getChildren().add(getDescriptor(childrenJson.getJSONObject(i), childDefaultValues));
					}
				}
	
				// This check runs after the children are parsed, so a failure in a child surfaces
				// before a missing type on its parent.
				if (descriptor.contentType == null) {
					throw new RuntimeException("Error processing JSON (no content type) for node: " + obj);
				}
	
				// Runs before the child keys are removed, so handlers such as the city guide one
				// still see them.
				doNodeSpecificProcessing(obj, descriptor);
	
				// Children are stored as separate descriptors, so their JSON is stripped from the
				// parent's stored contentJson.
				if (obj.has("children")) {
					obj.remove("children");
				}
				if (obj.has("childrenJson")) {
					obj.remove("childrenJson");
				}
	
				if (obj.has("child")) {
					obj.remove("child");
				}
	
				descriptor.contentJson = obj.toString();
			}

			return descriptor;
		} catch (JSONException e) {
			CLog.e(TAG, String.format("Error while processing json object: %s", obj.toString()), e);
			throw e;
		}
	}

	/**
	 * Protected hook that dispatches on the descriptor's type. Types not listed here pass through
	 * unchanged.
	 */
	protected void doNodeSpecificProcessing(JSONObject obj, ContentItemDescriptor descriptor) throws JSONException {
		if (descriptor.contentType.equals("exercise_intro")) {
			processExerciseDescriptor(descriptor, obj);
		} else if (descriptor.contentType.equals("about")) {
			processAboutBean(descriptor, obj);
		} else if (descriptor.contentType.equals("camera_view360")) {
			processCameraViewDescriptor(descriptor, obj);
		} else if (descriptor.contentType.equals("manual")) {
			processManualsBean(descriptor, obj);
		} else if (descriptor.contentType.equals("cityguide_city")) {
			processCityGuideBean(descriptor, obj);
		}
	}

	/**
	 * Replaces the city's children with a single "cityguide_map" child parsed from a copy of the
	 * city's JSON. That copy still includes the children keys, so the children first parsed for
	 * the city are discarded and parsed again under the map node.
	 */
	private void processCityGuideBean(ContentItemDescriptor descriptor, JSONObject obj) throws JSONException {
		ContentItemDescriptor mapBean = new ContentItemDescriptor();
		JSONObject newObject = new JSONObject(obj.toString());
		mapBean.contentType = "cityguide_map";
		// the copy takes the map type, not the city's own type key
		newObject.remove("type");

		mapBean = getDescriptor(new JSONObject(newObject.toString()), mapBean);
		descriptor.getChildren().clear();
		descriptor.getChildren().add(mapBean);
	}

	private void processManualsBean(ContentItemDescriptor descriptor, JSONObject obj) throws JSONException {
		if (obj.has("destinationURL")) {
			// The manual node itself is passed on, destinationURL included.
			descriptor.getChildren().add(WebViewBean.getDescriptor(obj));
		}
	}

	private void processAboutBean(ContentItemDescriptor descriptor, JSONObject obj) throws JSONException {
		// getJSONObject throws JSONException when "terms" is missing, and that fails the import.
		descriptor.getChildren().add(WebViewBean.getDescriptor(obj.getJSONObject("terms")));		
	}

	/**
	 * Regroups the intro's parsed children under one new "exercise_steps" node. The intro ends
	 * with that node as its first child and, if present, the example gallery as its second.
	 */
	public void processExerciseDescriptor(ContentItemDescriptor descriptor, JSONObject obj) throws JSONException {
		ContentItemDescriptor stepsDescriptor = new ContentItemDescriptor();
		stepsDescriptor.contentType = "exercise_steps";

		stepsDescriptor.getChildren().addAll(descriptor.getChildren());
		descriptor.getChildren().clear();
		descriptor.getChildren().add(stepsDescriptor);

		if (obj.has("exampleGallery")) {
			ContentItemDescriptor galleryDescriptor = new ContentItemDescriptor();
			galleryDescriptor.contentType = "photo_gallery";

			// The gallery file is parsed with "photo_gallery" as its default type. exampleGallery
			// is then removed so it is not saved in the intro's contentJson.
			String exampleGalleryRef = obj.getJSONObject("exampleGallery").getString("contentJson");

			String jsonStr = jsonLoader.getJson(exampleGalleryRef);

			galleryDescriptor = getDescriptor(new JSONObject(jsonStr), galleryDescriptor);

			descriptor.getChildren().add(galleryDescriptor);

			obj.remove("exampleGallery");
		}
	}
	
	private void processCameraViewDescriptor(ContentItemDescriptor descriptor, JSONObject obj) throws JSONException {
		// Hotspot definitions are keyed by type from the node's own "hotspotContent". Frame
		// placements come from the static JSON's "hotspotFrames", whose keys must parse as
		// integers.
		JSONObject hotspotsJsons = obj.getJSONObject("hotspotContent");
		Map<String, JSONObject> hotspots = new HashMap<String, JSONObject>();
		Iterator<String> keys = hotspotsJsons.keys();
		while(keys.hasNext()) {
			String hotspotType = keys.next();
			JSONObject hotspotData = hotspotsJsons.getJSONObject(hotspotType); 
			hotspots.put(hotspotType, hotspotData);
		}
		
		JSONObject hotspotFrames = new JSONObject(jsonLoader.getStaticJson()).getJSONObject("hotspotFrames");
		keys = hotspotFrames.keys();
		ContentItemDescriptor childDescriptorDefaults = new ContentItemDescriptor();
		childDescriptorDefaults.contentType = "camera_hotspot";
		while(keys.hasNext()) {
			String hotspotFrameNr = keys.next();
			ContentItemDescriptor hotspotCollection = new ContentItemDescriptor();
			hotspotCollection.contentType = "camera_hotspot_collection";
			JSONObject collectionContent = new JSONObject();
			collectionContent.put("frameNumber", Integer.parseInt(hotspotFrameNr));
			hotspotCollection.contentJson = collectionContent.toString();

			JSONArray frameHotspots = hotspotFrames.getJSONArray(hotspotFrameNr);
			// Frames with an empty hotspot list get no collection. Example:
			// {"12":[{"hotspotType":"lens","coordinates":{...}}]} gives one collection with
			// contentJson {"frameNumber":12} and one "camera_hotspot" child.
			if (frameHotspots.length() > 0) {
				for (int i = 0; i < frameHotspots.length(); i++) {
					JSONObject frameHotspot = frameHotspots.getJSONObject(i);
					JSONObject coordinates = frameHotspot.getJSONObject("coordinates");
					JSONObject hotspotJson = hotspots.get(frameHotspot.getString("hotspotType"));
					if (hotspotJson == null) {
						throw new RuntimeException(String.format("Cannot find hotspot definition with type: %s", frameHotspot.getString("hotspotType")));
					}
					// The shared definition is extended with this placement's coordinates and
					// frameColor (an empty string when absent), parsed, then cleaned. This way the
					// next frame that reuses the same type starts without them.
					hotspotJson.put("coordinates", coordinates);
					hotspotJson.put("frameColor", frameHotspot.optString("frameColor"));
					hotspotCollection.getChildren().add(getDescriptor(hotspotJson, childDescriptorDefaults));
					hotspotJson.remove("coordinates");
					hotspotJson.remove("frameColor");
				}
				descriptor.getChildren().add(hotspotCollection);
			}
		}
		// Removed so the stored contentJson of the 360 view leaves out the expanded hotspot data.
		obj.remove("hotspotFrames");
		obj.remove("hotspotContent");
	}
	
	protected abstract ContentItemDescriptor getMainDescriptor();

	/**
	 * Returns the loader's static JSON unchanged, the same document that the hotspot frames are
	 * read from.
	 */
	public String getKaguJSONString() {
		return jsonLoader.getStaticJson();
	}
}
