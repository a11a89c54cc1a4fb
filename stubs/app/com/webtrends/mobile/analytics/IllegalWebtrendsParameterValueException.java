/*
 * Stand-in for the Webtrends analytics SDK (not served by any registry): the exception its
 * collector methods declare. No analytics service is rebuilt here.
 */
package com.webtrends.mobile.analytics;

public class IllegalWebtrendsParameterValueException extends Exception {

    public IllegalWebtrendsParameterValueException(String message) {
        super(message);
    }
}
