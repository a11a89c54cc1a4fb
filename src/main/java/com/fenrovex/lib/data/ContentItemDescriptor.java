/*
 * Holds one item to be written to the database; its nested children form the tree that DataManager
 * saves recursively.
 */
package com.fenrovex.lib.data;

import java.util.ArrayList;
import java.util.List;

public class ContentItemDescriptor {
	public String contentType;
	public String title;
	public int position;
	public Long lastUpdate;
	public long id;
	public String description;
	public String webtrends;
	public Long parentId;
	public String contentJson;
    public String header;

	private List<ContentItemDescriptor> children;

	/**
	 * Created empty on first access, so it never returns null.
	 */
	public List<ContentItemDescriptor> getChildren() {
        if (children == null) {
            children = new ArrayList<ContentItemDescriptor>();
        }
		return children;
	}

	@Override
	public String toString() {
		return "{"
			+"contentType:"+contentType
			+", title:\""+title+"\""
			+"}";
	}
}
