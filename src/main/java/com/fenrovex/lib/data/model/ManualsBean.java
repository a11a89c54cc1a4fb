/*
 * Parses a manual entry into button text, a manual URL, an image, instruction text, a destination
 * URL and two optional Webtrends objects. ManualsFragment_ shows it, and its media resolves under
 * the manuals folder.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.explore.ManualsFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ManualsBean extends ContentItem {
	public final static String CONTENT_TYPE = "manual";

	private String btnText;
	private String manualUrl;
	private String image;
	private String manualInstruction;
	private String destinationURL;

	public Webtrends actionWebtrends;
	public Webtrends actionOpenWebtrends;

	@Override
	public BaseFragment<? extends ContentItem> instantiateFragment() {
		return ManualsFragment_.builder().contentItemId(getId()).build();
	}

	@Override
	public void loadContent(String content) throws JSONException {
		JSONObject obj = new JSONObject(content);
		// btn_text and image are required. manualURL and manualInstruction fall back to empty
		// strings, while destinationURL stays null when absent.
		btnText = obj.getString("btn_text");
		manualUrl = obj.optString("manualURL");
		image = obj.getString("image");
		manualInstruction = obj.optString("manualInstruction");
		if (obj.has("destinationURL")) {
			destinationURL = obj.getString("destinationURL");
		}
		// Both Webtrends fields stay null unless their key exists, and each value must be a JSON
		// object or getJSONObject throws.
		if (obj.has("action"))
			actionWebtrends = Webtrends.fromJSON(obj.getJSONObject("action").toString());
		if (obj.has("open"))
			actionOpenWebtrends = Webtrends.fromJSON(obj.getJSONObject("open").toString());
	}

	public String getBtnText() {
		return btnText;
	}

	public String getManualUrl() {
		return manualUrl;
	}

	public String getImage() {
		return image;
	}

	@Override
	public String getMediaAssetsPath() {
		return "media/manuals/";
	}

	public String getManualInstruction() {
		return manualInstruction;
	}

	public String getDestinationURL() {
		return destinationURL;
	}
}
