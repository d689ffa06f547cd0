package com.zalneren.mbs.watchdog;

/**
 * This interface is used to assign a ConfigFileChangeListener
 * as a listener of any config change. Adding a listener will allow the
 * listener to get informed of the change.
 *
 *
 */
public interface ConfigFileMonitorIntf {
    public void addConfigFileChangeListener(ConfigFileChangeListener configListener);
    /**
     * Detaches a listener added through addConfigFileChangeListener, so it is no longer informed.
     */
    public void removeListener(ConfigFileChangeListener configListener);
}
