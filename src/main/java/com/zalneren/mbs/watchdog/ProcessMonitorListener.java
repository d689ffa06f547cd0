/*
 * Contract for a supervised task, implemented by GenericProcess and ConfigFileMonitorThread: calls
 * to start, stop and check the task, plus the activity timestamps and inactivity limit a monitor
 * compares.
 */
package com.zalneren.mbs.watchdog;

public interface ProcessMonitorListener {
  public String getID();

  public void setID(String id);

  public String getSuperParentID();

  public void setSuperParentID(String superParentID);

  public void startProcess() throws Exception;

  public void stopProcess() throws Exception;

  public void monitorProcess() throws Exception;

  public boolean isProcessAlive();

  public long getProcessLastActivityTime();

  /**
   * PortMonitorThread calls this with the current time when a ping matching getID arrives.
   */
  public void setProcessLastActivityTime(long LastActivityTime);

  public long getThreadLastActivityTime();

  public void setThreadLastActivityTime(long LastActivityTime);

  public Object getConfig();

  public void setConfig(Object config);

  public Object getHeaderConfig();

  public void setHeaderConfig(Object headerConfig);

  public int getInActivityTime();

  public Object getGenericObject();

  public void setGenericObject(Object genericObject);

}
