/*
 * Central access point to the content tree. It caches items by id, lazily builds the main menu and
 * its flattened leaf list, and writes descriptor trees into the database. Reads go through
 * ContentItemDao, and ContentItem calls back here to resolve its parent and children. Cached items
 * and menu lists stay until resetAll clears them.
 */
package com.fenrovex.lib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.data.model.TypeMenuBean;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;

@EBean(scope = EBean.Scope.Singleton)
public class DataManager {

	/**
	 * Holds items loaded by contentItemById; children loaded through findChildrenById are not
	 * added here.
	 */
	private Map<Long, ContentItem> contentItemsCache = new HashMap<Long, ContentItem>();
	private List<ContentItem> mainMenuItemsList;
	private List<ContentItem> menuLeavesItemList;

	private ContentItemFactory contentItemFactory;

	@RootContext
	Context context;
	@Bean
	JsonLoader jsonLoader;
	@Bean
	ContentItemDao contentItemDao;


	@AfterInject
	void init() {
		// Taken from the application singleton once and reused for every row parsed and every
		// descriptor checked.
		contentItemFactory = BaseApplication.getInstance().getCanonFactory().getContentTypeFactory();
	}

	/**
	 * Returns the cached item, or loads, caches and returns it. A null id or a JSON error yields
	 * null; an id with no row lets loadById's RuntimeException through. The cast to T is
	 * unchecked.
	 */
	public <T extends ContentItem> T contentItemById(Long id) {
		if (id != null) {
			ContentItem item = contentItemsCache.get(id);
			if (item == null) {
				try {
					SQLiteDatabase db = contentItemDao.openForRead();
					item = contentItemDao.loadById(db, id);
					registerBean(item);
				} catch (JSONException e) {
					CLog.e(Const.APP_TAG, "Error parsing object from DB (for id " + id + " )", e);
				}
			}
			if (item != null) {
				return (T) item;
			}
		}
		return null;
	}

	public void registerBean(ContentItem bean) {
        // The first instance stored for an id wins, so objects already handed out keep their
        // identity.
        if (!contentItemsCache.containsKey(bean.getId())) {
            contentItemsCache.put(bean.getId(), bean);
        }
	}

	public List<ContentItem> findChildrenById(Long id) {
		CLog.v(Const.APP_TAG, "Looking for child by id " + id);
		SQLiteDatabase db = contentItemDao.openForRead();
		try {
			return contentItemDao.loadChildrenForId(db, id);
		} catch (JSONException e) {
			CLog.e(Const.APP_TAG, "Error loading children", e);
			throw new RuntimeException(e);
		}
	}

	public void resetAll() {
        if (contentItemsCache != null) {
            contentItemsCache.clear();
        }
		if (mainMenuItemsList != null) {
			mainMenuItemsList = null;
		}
		if (menuLeavesItemList != null) {
			menuLeavesItemList = null;
		}
	}

	public List<ContentItem> getMainMenuList() {
        // An empty result counts as not cached, so the query reruns on every call while no
        // non-main top-level item exists.
        if (mainMenuItemsList == null || mainMenuItemsList.isEmpty()) {
            try {
                SQLiteDatabase db = contentItemDao.openForRead();
                mainMenuItemsList = contentItemDao.findMainMenuItems(db, false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
		return mainMenuItemsList;
	}

	/**
	 * Unlike the menu list, this includes BaseMainBean items and flattens each top-level item into
	 * its leaves.
	 */
	public List<ContentItem> getMainMenuLeaves() {
        if (menuLeavesItemList == null || menuLeavesItemList.isEmpty()) {
            menuLeavesItemList = new ArrayList<ContentItem>();
            try {
                SQLiteDatabase db = contentItemDao.openForRead();
                for (ContentItem topLevelItem : contentItemDao.findMainMenuItems(db, true)) {
                    menuLeavesItemList.addAll(getMenuLeavesList(topLevelItem));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
		return menuLeavesItemList;
	}

	private List<ContentItem> getMenuLeavesList(ContentItem rootItem) {
		List<ContentItem> leafList;
		// Descends when the item is a TypeMenuBean or has a parent that is not one; otherwise the
		// item is a leaf. Example: top-level menu M with child X gives leaf X, since X's parent is
		// a menu; a top-level non-menu item has no parent and is its own leaf.
		if (rootItem instanceof TypeMenuBean || (rootItem.getParent() != null && !(rootItem.getParent() instanceof TypeMenuBean))) {
			leafList = new ArrayList<ContentItem>();
			for (ContentItem childItem : rootItem.getChildren()) {
				leafList.addAll(getMenuLeavesList(childItem));
			}
		} else {
			leafList = Collections.singletonList(rootItem);
		}

		return leafList;
	}

	/**
	 * Validates and inserts, then saves the children depth-first, each with the new row id as
	 * parentId and its list index as position; a root stored as id 10 with three children saves
	 * them with parentId 10 and positions 0, 1, 2.
	 */
	public void saveDescriptorWithDependencies(SQLiteDatabase db, ContentItemDescriptor mmDescriptor) {
		validateContentItem(mmDescriptor);

		long id = contentItemDao.saveItem(db, mmDescriptor);
		CLog.i(Const.APP_TAG, String.format("Saved item:  %s with type: %s  and id: %d", mmDescriptor.title, mmDescriptor.contentType, id));
		if (mmDescriptor.webtrends != null) {
			CLog.i(Const.APP_TAG, String.format("Saved item webtrends:  %s ", mmDescriptor.webtrends));
		}
        if (mmDescriptor.getChildren() != null) {
            int i = 0;
            for (ContentItemDescriptor childDescriptor : mmDescriptor.getChildren()) {
                childDescriptor.parentId = id;
                childDescriptor.position = i++;
                saveDescriptorWithDependencies(db, childDescriptor);
            }
        }
	}

	private void validateContentItem(ContentItemDescriptor descriptor) {
		// Parses the JSON into a throwaway item of the matching type; any failure is rethrown with
		// the message and the JSON before this descriptor is inserted.
		ContentItem contentItem = contentItemFactory.contentItemForContentType(context, descriptor.contentType);
		try {
			contentItem.loadContent(descriptor.contentJson);
		} catch (Exception e) {
			throw new RuntimeException(String.format("Error: \"%s\" for json: {%s}", e.getMessage(), descriptor.contentJson), e);
		}
	}

	ContentItemFactory getContentItemFactory() {
		return contentItemFactory;
	}
}
