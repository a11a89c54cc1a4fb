/*
 * In DeprecationBean's calls, shouldBlockApp is true only alongside isDeprecated.
 */
package com.fenrovex.lib.data.api.deprecation;

public interface DeprecationListener {
    void isAppDeprecated(boolean isDeprecated, boolean shouldBlockApp);
}
