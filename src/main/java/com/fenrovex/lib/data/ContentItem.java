/*
 * Base type for every node of the content tree kept in the local database. The DAO fills its
 * fields from a row and its JSON, and subclasses supply the fragment that shows it. Parent and
 * children are fetched lazily through DataManager and kept on the instance. Header, media path and
 * navigation path are derived by walking up the parent chain.
 */
package com.fenrovex.lib.data;

import android.content.Context;

import com.fenrovex.lib.data.model.TypeMenuBean;
import com.fenrovex.lib.data.model.Webtrends;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.view.fragments.BaseFragment;
import com.fenrovex.lib.utils.Const;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;

@EBean
public abstract class ContentItem {
	protected String TAG = getClass().getCanonicalName();


	@Bean
	protected transient DataManager dataManager;
	protected String contentType;

	protected boolean requireFullScreen = false;
	/**
	 * Null until the first getChildren call; after that it holds the position-ordered list and is
	 * never refreshed.
	 */
	private List<ContentItem> children;
	protected Long id;
	protected String title;
	protected String description;

	protected Webtrends webtrends;
    protected String header;
	protected String fullHeader;

    @RootContext
	protected Context context;
	protected ContentItem parent;
	protected int position;

	/**
	 * Set by the DAO from the parentId column; getParent only follows values above zero, so zero
	 * or null marks a root item.
	 */
	Long parentId;

	protected ContentItem() {

	}

	public String getContentType() {
		return contentType;
	}

	public boolean isRequireFullScreen() {
		return requireFullScreen;
	}

	public abstract BaseFragment<? extends ContentItem> instantiateFragment();

	public List<ContentItem> getChildren() {
        if (children == null) {
            children = dataManager.findChildrenById(id);
        }
        return children;
    }

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Webtrends getWebtrends() {
		return webtrends;
	}

	public ContentItem getParent() {
        if (parent == null && parentId != null && parentId > 0) {
            parent = dataManager.contentItemById(parentId);
        }
        return parent;
	}

	public void loadContent(String json) throws JSONException {
	}


	/**
	 * Calculates navigation path for article detail screen
	 *
	 * @return String array of titles for navigation path.
	 */
	public String[] getNavigationPath() {
		List<String> reversedPath = new ArrayList<String>();
		reversedPath.add(title);
		ContentItem item = getParent();
		// Walks from the parent to the root, adding an ancestor's title only when it is the root
		// or sits directly under a TypeMenuBean, then reverses the list. Example: root menu M,
		// child S, current item C gives [M, S, C]; if M is not a TypeMenuBean, S is skipped and
		// the result is [M, C].
		do {
			if (item != null) {

				if (item.getParent() == null || item.getParent() instanceof TypeMenuBean) {
					reversedPath.add(item.title);
				}
				item = item.getParent();
			}
		}
		while (item != null);
		String[] path = new String[reversedPath.size()];
		int k = 0;
		for (int i = reversedPath.size() - 1; i >= 0; i--) {
			path[k++] = reversedPath.get(i);
		}
		return path;
	}

	/**
	 * Loads the language independent part of the content.
	 */
	protected void loadContentIndependent(String json) {

	}

	@Override
	public boolean equals(Object o) {
		// Equality and hashCode rest on id alone, so two instances loaded separately for the same
		// row are equal.
		return this == o || o instanceof ContentItem && id.equals(((ContentItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	/**
	 * Logs the parse error and rethrows it unchecked, so callers never go on with a half-filled
	 * item.
	 */
	protected void handleError(JSONException e) {
		CLog.e(Const.APP_TAG, "Error while parsing JSON", e);
		throw new IllegalArgumentException(e);
	}

	public int getChildrenCount() {
		return getChildren().size();
	}

	public ContentItem getChildAt(int i) {
		return getChildren().get(i);
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Use parent header by default.
	 */
	public String getHeader() {
		// Falls back up the parent chain to the nearest non-null header; null when no ancestor has
		// one.
		return header != null ? header : getParent() != null ? getParent().getHeader() : null;
	}

	/**
	 * Returns full header, or null if none is set.
	 */
	public String getFullHeader() {
		return fullHeader;
	}

	public String getMediaAssetsPath() {
		return getParent() != null ? getParent().getMediaAssetsPath() : "";
	}

	/**
	 * With assets path "media/": "pic.png" becomes "media/pic.png"; "/img/pic.png" loses its
	 * leading slash and stays "img/pic.png" because it already holds a separator; any "//" is then
	 * collapsed to "/".
	 */
	public String getMediaPath(String imageFile) {
		String mediaPath = getMediaAssetsPath();
		String ret = imageFile;
		if (ret.indexOf(File.separator) == 0) {
			ret = ret.substring(1);
		}
		if (!imageFile.contains(File.separator)) {
			ret = mediaPath + imageFile;
		}
		return ret.replaceAll("//", "/");
	}

	public String getThumbnailPath(String imageFile) {
		return getMediaAssetsPath() + "thumbnails/" + imageFile;
	}
}
