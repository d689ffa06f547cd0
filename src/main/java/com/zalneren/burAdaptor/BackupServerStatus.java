/*
 * Empty marker interface that declares no methods and does not extend Serializable.
 */
package com.zalneren.burAdaptor;

public interface BackupServerStatus {

}
