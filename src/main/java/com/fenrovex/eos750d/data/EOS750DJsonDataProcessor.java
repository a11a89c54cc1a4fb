/*
 * JSON processor for this app. It gives MainBean's descriptor, built from the injected Common
 * bean, as the root, and keeps the base node processing as it is.
 */
package com.fenrovex.eos750d.data;

import com.fenrovex.eos750d.data.model.MainBean;
import com.fenrovex.lib.data.CanonJsonProcessor;
import com.fenrovex.lib.data.ContentItemDescriptor;
import com.fenrovex.lib.data.common.Common;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class EOS750DJsonDataProcessor extends CanonJsonProcessor {

    @Bean
    Common common;

    @Override
    protected ContentItemDescriptor getMainDescriptor() {
        return MainBean.getDescriptor(common);
    }

    /**
     * Adds nothing to the base node processing.
     */
    protected void doNodeSpecificProcessing(JSONObject node, ContentItemDescriptor contentItemDescriptor) throws JSONException {
        super.doNodeSpecificProcessing(node, contentItemDescriptor);
    }
}
