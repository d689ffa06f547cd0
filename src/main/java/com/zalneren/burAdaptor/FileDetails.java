/*
 * Ties a backup event id to the FileDetailsStream that lists that backup's files.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface FileDetails extends Serializable {
  public FileDetailsStream getFileDetailsStream() throws Exception;
  public String getBackupEventId() throws Exception;
}
