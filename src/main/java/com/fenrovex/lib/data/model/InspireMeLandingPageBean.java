/*
 * Content item of type "inspire_me_landing" that holds one text string parsed from JSON and is
 * shown by the landing page fragment.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.inspireme.InspireMeLandingPageFragment_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class InspireMeLandingPageBean extends ContentItem {
	public final static String CONTENT_TYPE = "inspire_me_landing";


	private String text;

	
	@Override
	public BaseFragment<? extends ContentItem> instantiateFragment() {
		return InspireMeLandingPageFragment_.builder().contentItemId(getId()).build();
	}


	@Override
	public void loadContent(String content) throws JSONException {
		JSONObject obj = new JSONObject(content);
		// A missing "text" key throws JSONException, so getText returns null only before
		// loadContent has succeeded.
		text = obj.getString("text");
	}


	public String getText() {
		return text;
	}

}
