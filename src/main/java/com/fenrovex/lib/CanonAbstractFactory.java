/*
 * Per-app set of parts and settings that the shared library asks for. These cover the content-type
 * factory, data and JSON processors, app name, update server URL, movie cache folder, subtitle
 * resolver, and whether language switching is supported. BaseApplication keeps the one instance
 * returned by its subclass.
 */
package com.fenrovex.lib;

import com.fenrovex.lib.data.CanonJsonProcessor;
import com.fenrovex.lib.data.ContentItemFactory;
import com.fenrovex.lib.data.InitialDataProcessor;
import com.fenrovex.lib.view.fragments.video.model.SubtitlesFileResolver;

public interface CanonAbstractFactory {
    public ContentItemFactory getContentTypeFactory();
    public InitialDataProcessor getInitialDataProcessor();
    public CanonJsonProcessor getJsonProcessor();
    public String getAppName();
    public String getUpdateServerBaseUrl();
    public String getMoviesCacheDir();
    public SubtitlesFileResolver getSubtitlesFileResolver();
    public boolean supportLanguages();
}
