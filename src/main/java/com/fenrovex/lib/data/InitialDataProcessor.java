package com.fenrovex.lib.data;

/**
 * Component processing initial data
 */
public interface InitialDataProcessor {
    /**
     * Callback for receiving notification that the initial data processing has ended.
     */
    public interface DataProcessingFinishedObserver {
        public void onDataProcessingFinished();
    }

    /**
     * Set the observer before processData so the finish callback is not missed.
     */
    void setProcessObserver(DataProcessingFinishedObserver observer);
    void processData();
    /**
     * Checks if data are already processed and ready to be used.
     * @return if initial data is ready
     */
    boolean dataInitialized();
}
