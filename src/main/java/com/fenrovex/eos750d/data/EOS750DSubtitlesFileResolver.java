/*
 * Finds the subtitle file path for a video from its parent's position and its own position. On
 * first use it reads each config JSON in TUTORIALS_SUBTITLES_PATHS and builds a table of paths
 * under the current language directory. resetLanguage drops the table so the next lookup builds it
 * again.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;

import com.fenrovex.eos750d.R;
import com.fenrovex.lib.data.JsonLoader;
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
public class EOS750DSubtitlesFileResolver implements SubtitlesFileResolver {
    private static final String TAG = EOS750DSubtitlesFileResolver.class.getCanonicalName();
    /**
     * Order matters: a file's index must equal the parent position of its videos.
     */
    public static final String[] TUTORIALS_SUBTITLES_PATHS = new String[]{"media/video_subtitles/eos_videos_subtitles.json", "media/video_subtitles/lens_videos_subtitles.json"};

    @RootContext
    Context context;

    @Bean
    JsonLoader jsonLoader;
    /**
     * One row per config file and one column per video; null until the first lookup and after
     * resetLanguage.
     */
    private String subtitlesForVideo[][];

    @Override
    public void resetLanguage() {
        subtitlesForVideo = null;
    }

    /**
     * Subtitles paths depend on current video. Loads the subtitles order config
     * from jsons and converts it to a table of subtitles paths indexed by file and video position.
     */
    @Override
    public String getSubtitlesPathForVideo(VideoBean videoBean) {

        // Read on every call but used only when the table is built, so a language change needs
        // resetLanguage to take effect.
        String languageDir = context.getString(R.string.language_dir);

        if (subtitlesForVideo == null) {
            JSONArray subtitlesArr;

            JSONObject subObj;

            String fileContent;

            try {
                subtitlesForVideo = new String[TUTORIALS_SUBTITLES_PATHS.length][];

                for (int fileNr = 0; fileNr < TUTORIALS_SUBTITLES_PATHS.length; fileNr++) {
                    fileContent = jsonLoader.getJson(TUTORIALS_SUBTITLES_PATHS[fileNr], false);

                    // Each config must be an object with a "subtitles" array of objects that each
                    // hold a "file" string; anything else throws JSONException.
                    subtitlesArr = new JSONObject(fileContent).getJSONArray("subtitles");

                    subtitlesForVideo[fileNr] = new String[subtitlesArr.length()];

                    for (int videoFileNr = 0; videoFileNr < subtitlesArr.length(); videoFileNr++) {
                        subObj = subtitlesArr.getJSONObject(videoFileNr);

                        // Example: if language_dir were "en/" and file were "a.srt", the path
                        // would be "media/video_subtitles/en/a.srt"; the directory value must
                        // carry its own trailing separator.
                        String path = "media/video_subtitles/" + languageDir + subObj.getString("file");

                        subtitlesForVideo[fileNr][videoFileNr] = path;
                    }
                }
            } catch (JSONException e) {
                CLog.e(TAG, "Error processing subtitles file", e);
                // A malformed config is wrapped and rethrown as a RuntimeException.
                throw new RuntimeException(e);
            }
        }

        int fileNr = videoBean.getParent().getPosition();
        int videoFileNr = videoBean.getPosition();

        // A position outside the table throws ArrayIndexOutOfBoundsException.
        return subtitlesForVideo[fileNr][videoFileNr];
    }
}
