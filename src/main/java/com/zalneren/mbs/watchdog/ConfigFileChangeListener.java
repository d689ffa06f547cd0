package com.zalneren.mbs.watchdog;

/**
 * This interface is used to inform any class that the configuration
 * parameters have changed. It would then implement a refresh
 * method to handle re-initializing.
 *
 *
 */
public interface ConfigFileChangeListener {
    /**
     * Called after the configuration changes; implementations re-initialize whatever depends on
     * it.
     */
    public void refresh();
}
