/*
 * Describes a management class within a domain and policy set, including its default flag,
 * migration settings, target storage pool name and last-update timestamp.
 */
package com.zalneren.burAdaptor;

import java.io.Serializable;
import java.sql.Timestamp;

public interface ManagementClass extends Serializable {

   public String getDomainName();

   public void setDomainName(String strDomainName);

   public String getPolicySetName();

   public void setPolicySetName(String strPolicySetName);

   public String getManagementClassName();

   public void setManagementClassName(String strClassName);

   public String getClassDescription();

   public void setClassDescription(String strDescription);

   /**
    * The default-class flag and backup-before-migrate are ints, not booleans.
    */
   public int getDefaultClass();

   public void setDefaultClass(int iDefaultMgmtClass);

   public String getSpaceMgmtTechnique();

   public void setSpaceMgmtTechnique(String strSpaceMgmtTechnique);

   public int getAutoMigrateDays();

   public void setAutoMigrateDays(int iAutoMigrateDays);

   public int getBackupBeforeMigrate();

   public void setBackupBeforeMigrate(int iBackupBeforeMigrate);

   /**
    * The storage pool is named only, and callers resolve it with Driver.getStoragePool.
    */
   public String getMigrStoragePoolName();

   public void setMigrStoragePoolName(String strMigrStoragePoolName);

   public Timestamp getLastUpdated();

   public void setLastUpdated(Timestamp tsLastUpdated);

}
