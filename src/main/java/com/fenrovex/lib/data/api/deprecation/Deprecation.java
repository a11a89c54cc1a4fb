/*
 * Holds the deprecation status string that Gson reads from the server response.
 */
package com.fenrovex.lib.data.api.deprecation;

import com.google.gson.annotations.Expose;

public class Deprecation {

    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
