/*
 * Resolves the subtitle file path for a video from two JSON index files. On the first lookup it
 * reads both files and caches every listed entry as a language-prefixed path in a two-dimensional
 * array. It then indexes that array by the position of the video's parent and of the video itself.
 * resetLanguage clears the cache so the next lookup rebuilds it.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import com.fenrovex.lib.R;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.view.fragments.video.model.SubtitlesFileResolver;
import com.fenrovex.lib.view.fragments.video.model.VideoBean;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EBean(scope = EBean.Scope.Singleton)
public class DefaultSubtitlesFileResolver implements SubtitlesFileResolver {

	private static final  String TAG = DefaultSubtitlesFileResolver.class.getCanonicalName();
	@RootContext
	Context context;

	@Bean
	JsonLoader jsonLoader;

	public static final String[] TUTORIALS_SUBTITLES_PATHS= new String[]{"media/video_subtitles/eos_videos_subtitles.json",
			"media/video_subtitles/lens_videos_subtitles.json"};

	/**
	 * Row i holds the paths listed in TUTORIALS_SUBTITLES_PATHS[i], in the order of that file's
	 * "subtitles" array; null means not loaded yet.
	 */
	private String[][] subtitlesForVideo;

	@Override
	public void resetLanguage() {
		// The next lookup rereads both files and prefixes them with whatever language directory is
		// current then.
		subtitlesForVideo = null;
	}

	@Override
	public String getSubtitlesPathForVideo(VideoBean videoBean) {
		String languageDir = context.getString(R.string.language_dir);
		if(subtitlesForVideo == null){
			try {
				subtitlesForVideo = new String[TUTORIALS_SUBTITLES_PATHS.length][];
				for(int i=0;i<TUTORIALS_SUBTITLES_PATHS.length;i++) {
					// Without the language prefix the index file is read from its plain path;
					// getJson tries the default language directory only if that fails.
					String fileContent = jsonLoader.getJson(TUTORIALS_SUBTITLES_PATHS[i],false);
					JSONObject video = new JSONObject(fileContent);
					JSONArray subtitles = video.getJSONArray("subtitles");
					subtitlesForVideo[i] = new String[subtitles.length()];
					for (int j= 0 ; j < subtitles.length(); j++) {
						JSONObject subObj = subtitles.getJSONObject(j);
						// The language directory sits between the fixed folder and the listed
						// name: with "fr/" and "a.srt" this gives
						// "media/video_subtitles/fr/a.srt".
						String path = "media/video_subtitles/" +languageDir+ subObj.getString("file");
						subtitlesForVideo[i][j] = path;
					}
				}
			} catch (JSONException e) {
				CLog.e(TAG, "Error processing subtitles file",e);
				throw new RuntimeException(e);
			}
		}
		// The parent position picks the index file (row) and the video position picks the entry,
		// so both are zero-based and must be in range.
		int fileNr = videoBean.getParent().getPosition();
		int videoFileNr = videoBean.getPosition();
		return subtitlesForVideo[fileNr][videoFileNr];
	}
}
