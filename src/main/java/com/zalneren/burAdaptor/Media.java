/*
 * Identifies a tape by name together with its storage pool and volume ids, on top of BURAdaptor.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;

public interface Media extends Serializable,BURAdaptor {

String getTapeName();
void setTapeName(String sTapeName);

long getStoragePoolId();
void setStoragePoolId(long lStoragePoolId);

long getVolumeId();
void setVolumeId(long lVolumeId);

}
