package com.zalneren.mbs.watchdog;

/**
 * No-op implementation of ConfigFileChangeListener.
 *
 *
 */
public class CollectorAdmin implements ConfigFileChangeListener {
    /**
     * This method is called whenever the configuration changes. There is no need
     * to actually do anything here, but something must be implemented.
     *
     */
    public void refresh() {
        // Returns immediately, so a configuration change triggers no reload here.
        return;
    }

}
