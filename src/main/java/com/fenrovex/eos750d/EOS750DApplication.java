/*
 * Application that gives BaseApplication an EOS750DFactory bound to this application as its
 * context.
 */
package com.fenrovex.eos750d;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.CanonAbstractFactory;

public class EOS750DApplication extends BaseApplication {
    @Override
    protected CanonAbstractFactory createAbstractFactory() {
        return new EOS750DFactory(this);
    }
}
