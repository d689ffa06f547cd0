package com.zalneren.backupProd.tsm5;

import com.zalneren.burAdaptor.Media;

/**
 * Holds a tape name and two numeric ids. The ids stay 0 until they are set.
 */
public class TSM5Media implements Media {
  private String tapeName = null;
  private long storagePoolId;
  private long volumeId;
  /**
   * Returns the media vendor id for TSM.
   * @return the vendor id
   */
  public int getVendorId(){
    // The same constant is returned for every instance and does not depend on any field.
    return 2;
  }
  /**
   * @return Returns the tapeName.
   */
  public String getTapeName() {
    return tapeName;
  }
  /**
   * @param tapeName The tapeName to set.
   */
  public void setTapeName(String tapeName) {
    this.tapeName = tapeName;
  }
  /**
   * @return Returns the storagePoolId.
   */
  public long getStoragePoolId() {
    return storagePoolId;
  }
  /**
   * @param storagePoolId The storagePoolId to set.
   */
  public void setStoragePoolId(long storagePoolId) {
    this.storagePoolId = storagePoolId;
  }
  /**
   * @return Returns the volumeId.
   */
  public long getVolumeId() {
    return volumeId;
  }
  /**
   * @param volumeId The volumeId to set.
   */
  public void setVolumeId(long volumeId) {
    this.volumeId = volumeId;
  }
  /**
   * Returns a string representation of the object. In general, the toString
   * method returns a string that "textually represents" this object. The
   * result should be a concise but informative representation that is easy for
   * a person to read.
   * It is recommended that all subclasses override this method.
   *
   * @return  a string representation of the object.
   */
  public String toString(){
    // Only the tape name is printed. The pool and volume ids are left out.
    return new StringBuffer().append("TSM5Media.tapeName --> ").append(tapeName).toString();
  }  
}
