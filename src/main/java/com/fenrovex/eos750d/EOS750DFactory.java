/*
 * Supplies the shared library with this app's data components: a content item factory, a JSON
 * processor, and the singleton initial data processor and subtitles resolver. It also supplies the
 * app name, the movie cache directory and the update URL. Each accessor that needs a context gets
 * the one held here.
 */
package com.fenrovex.eos750d;

import android.content.Context;

import com.fenrovex.eos750d.data.EOS750DContentItemFactory;
import com.fenrovex.eos750d.data.EOS750DInitialDataProcessor_;
import com.fenrovex.eos750d.data.EOS750DJsonDataProcessor_;
import com.fenrovex.eos750d.data.EOS750DSubtitlesFileResolver_;
import com.fenrovex.lib.CanonAbstractFactory;
import com.fenrovex.lib.data.CanonJsonProcessor;
import com.fenrovex.lib.data.ContentItemFactory;
import com.fenrovex.lib.data.InitialDataProcessor;
import com.fenrovex.lib.view.fragments.video.model.SubtitlesFileResolver;

public class EOS750DFactory implements CanonAbstractFactory {
    private final Context context;

    EOS750DFactory(Context context) {
        this.context = context;
    }

    @Override
    public ContentItemFactory getContentTypeFactory() {
        // A new factory is built on every call.
        return new EOS750DContentItemFactory();
    }

    @Override
    public InitialDataProcessor getInitialDataProcessor() {
        // Singleton: every call returns the same processor.
        return EOS750DInitialDataProcessor_.getInstance_(context);
    }

    @Override
    public CanonJsonProcessor getJsonProcessor() {
        // Unlike the initial data processor and the subtitles resolver, this builds a new
        // processor on every call.
        return EOS750DJsonDataProcessor_.getInstance_(context);
    }

    @Override
    public String getMoviesCacheDir() {
        // Uses the app-specific external files root, as the null type argument asks for.
        return EOS750DApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }

    @Override
    public String getAppName() {
        return "Android EOS750D";
    }

    @Override
    public String getUpdateServerBaseUrl() {
        // No update server URL is given for this app.
        return null;
    }



    @Override
    public SubtitlesFileResolver getSubtitlesFileResolver() {
        return EOS750DSubtitlesFileResolver_.getInstance_(context);
    }

    @Override
    public boolean supportLanguages() {
        return true;
    }
}
