package com.fenrovex.lib.data.update;

import com.mysliborski.tools.async.EventBusBase;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope gives every injected bean the same bus, and so the same listeners.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CanonEventBus extends EventBusBase<Integer> {

    /**
     * Content has been updated to the new version.
     */
    public static final Integer EVENT_CONTENT_UPDATED = 1;

}
