/*
 * Binds survey recommendations to list rows. Each row shows the item's title in a styled text view
 * and a bitmap that ImgManager loads from the asset the item names. Each new row is inflated once
 * and gets a holder stored in its tag. A reused row takes its holder from that tag, so the view
 * lookups run only when a row is first built.
 */
package com.fenrovex.lib.view.fragments.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.activity.SurveyActivity;
import com.fenrovex.lib.data.survey.SurveyBean;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.view.component.StyledTextView;

import java.util.List;

public class SurveyRecommendationAdapter extends ArrayAdapter<SurveyBean.RecommendationDetails> {

	/**
	 * Holds the activity passed in, which is used to get the layout inflater in getView.
	 */
	Context context;

	public SurveyRecommendationAdapter(SurveyActivity context, int resourceId,
			List<SurveyBean.RecommendationDetails> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		StyledTextView recommend;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The item is read by position before the row is set up, so a reused row always shows the
		// item at its new position.
		SurveyBean.RecommendationDetails rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_survey_recommend_row_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_recommended);
			holder.recommend = (StyledTextView) convertView.findViewById(R.id.tv_recommended);
			// The holder stays attached to the row, so the else branch can take it back without
			// calling findViewById again.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.recommend.setText(rowItem.getTitle());
		holder.imageView.setImageBitmap(ImgManager.getBitmapFromAsset(rowItem.getRecoImage()));

		return convertView;
	}
}
