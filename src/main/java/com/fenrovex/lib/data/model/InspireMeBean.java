/*
 * Parses inspire-me content into two intro strings and two card decks, topics and approaches, and
 * hands each deck out in shuffled order. loadContent fills both lists through processCards, and
 * the getters read them afterwards. Topic cards carry no text, while approach cards require it.
 */
package com.fenrovex.lib.data.model;

import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.view.fragments.inspireme.InspireMeFragment_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class InspireMeBean extends ContentItem {

	private List<InspireMeCard> topics = new ArrayList<>(11);
	private List<InspireMeCard> approaches = new ArrayList<>(11);
	private String introTextOneSelected;
	/**
	 * Null when the content has no infoAllCardsClosed key.
	 */
	private String introAllCardsClosed;
	
	public final static String CONTENT_TYPE = "inspire_me";



	public String getIntroTextForOneSelected() {
		return introTextOneSelected;
	}
	
	
	public String getIntroAllCardsClosed() {
		return introAllCardsClosed;
	}



	@Override
	public BaseFragment<? extends ContentItem> instantiateFragment() {
		return InspireMeFragment_.builder().contentItemId(getId()).build();
	}

	@Override
	public void loadContent(String content) throws JSONException {
		JSONObject obj = new JSONObject(content);
		introTextOneSelected = obj.getString("intro_text");
		if (obj.has("infoAllCardsClosed")) {
			introAllCardsClosed = obj.getString("infoAllCardsClosed");
		}
		processCards(obj.getJSONArray("cards_topic"), topics, false);
		processCards(obj.getJSONArray("cards_method"), approaches, true);
	}
	
	/**
	 * Appends one card per array entry to the given list. title and image are required, and
	 * webtrends is read only when present, as a nested object. text is read only when needText is
	 * true, and a missing text then throws JSONException.
	 */
	private void processCards(JSONArray jsonArray, List<InspireMeCard> list, boolean needText) throws JSONException {
		for (int j = 0; j < jsonArray.length(); j++) {
			JSONObject card = jsonArray.getJSONObject(j);
			InspireMeCard inspireMeCard = new InspireMeCard();
			inspireMeCard.title = card.getString("title");
			inspireMeCard.image = card.getString("image");
			if (card.has("webtrends")) {
				inspireMeCard.webtrends = Webtrends.fromJSON(card.getJSONObject("webtrends").toString());
			}
			if (needText) {
				inspireMeCard.text = card.getString("text");
			}
			list.add(inspireMeCard);
		}
	}

	public static class InspireMeCard {
		private String title;
		private String image;
		private String text;


		public Webtrends webtrends;

		public String getTitle() {
			return title;
		}

		public String getImage() {
			return image;
		}

		public String getText() {
			return text;
		}
	}

	/**
	 * Collections.shuffle reorders the stored list in place and the same list is returned. Each
	 * call therefore also changes the order seen through any reference returned earlier.
	 */
	public List<InspireMeCard> getRandomizedTopics() {
		Collections.shuffle(topics);
		return topics;
	}

	public List<InspireMeCard> getRandomizedApproaches() {
		Collections.shuffle(approaches);
		return approaches;
	}
}
