/*
 * Small working replacement for the com.mysliborski.tools helper library (not served by any
 * registry): thrown when no network connection can be used.
 */
package com.mysliborski.tools.exception;

public class ConnectionProblemException extends Exception {

    public ConnectionProblemException() {
        super("No network connection");
    }
}
