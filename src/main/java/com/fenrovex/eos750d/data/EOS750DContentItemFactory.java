/*
 * Maps a content type string to its ContentItem. The main and menu types and "empty" go to this
 * app's beans, and any other type goes to the base factory. If the base factory returns null, an
 * IllegalArgumentException is thrown.
 */
package com.fenrovex.eos750d.data;

import android.content.Context;

import com.fenrovex.eos750d.data.model.MainBean;
import com.fenrovex.eos750d.data.model.MainBean_;
import com.fenrovex.eos750d.data.model.MenuBean;
import com.fenrovex.eos750d.data.model.MenuBean_;
import com.fenrovex.lib.data.CanonContentItemFactory;
import com.fenrovex.lib.data.ContentItem;
import com.fenrovex.lib.data.model.DummyBean_;

public class EOS750DContentItemFactory extends CanonContentItemFactory {

    @Override
    public ContentItem contentItemForContentType(Context context, String contentType) {
        ContentItem contentItem;
        // The constant is the receiver, so a null contentType falls through to the base factory
        // instead of failing here.
        if (MainBean.CONTENT_TYPE.equals(contentType)) {
            contentItem = MainBean_.getInstance_(context);
        } else if (MenuBean.CONTENT_TYPE.equals(contentType)) {
            contentItem = MenuBean_.getInstance_(context);
        } else if ("empty".equals(contentType)) {
            contentItem = DummyBean_.getInstance_(context);
        } else {
            contentItem = super.contentItemForContentType(context, contentType);

            if (contentItem == null) {
                throw new IllegalArgumentException(String.format("Cannot find ContentItem for a given type: %s", contentType));
            }

        }

        return contentItem;
    }
}
