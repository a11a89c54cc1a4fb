/*
 * Small working replacement for the com.mysliborski.tools helper library (not served by any
 * registry): string building.
 */
package com.mysliborski.tools.helper;

public final class GeneralHelper {

    private GeneralHelper() {
    }

    /** The parts' string forms joined with nothing between them. */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
