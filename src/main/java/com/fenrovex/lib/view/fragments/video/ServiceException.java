package com.fenrovex.lib.view.fragments.video;

/**
 * A failure of a remote service or of the connection to it.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    /**
     * Keeps the failure as the cause, so its stack trace is kept.
     */
    public ServiceException(Throwable cause) {
        super(cause);
    }

    /**
     * The connection failed or could not be used; the work may be tried again later.
     */
    public static class ConnectionProblemException extends ServiceException {

        /**
         * As a subclass, it is also caught by a catch of ServiceException; catch it first to treat
         * it apart.
         */
        public ConnectionProblemException(String message) {
            super(message);
        }

        public ConnectionProblemException(Throwable cause) {
            super(cause);
        }
    }
}
