package com.zalneren.backupProd.tsm5;

import com.zalneren.backupProd.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.zalneren.backupProd.aptaretsmdbc.TSMPreparedStatement;
import com.zalneren.backupProd.aptaretsmdbc.TSMResultSet;
import com.zalneren.backupProd.aptaretsmdbc.TSMSession;
import com.zalneren.burAdaptor.ManagementClass;
import com.zalneren.util.LogWriter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * One row of the MGMTCLASSES table. The yes/no columns DEFAULTMC and MIGREQUIRESBKUP are held as 1
 * or 0, not as booleans or text.
 */
public class TSM5ManagementClass implements ManagementClass {
  private String domainName = null;
  private String policySetName = null;
  private String managementClassName = null;
  private String classDescription = null;
  /**
   * Set to 1 when DEFAULTMC reads YES in any letter case, otherwise 0.
   */
  private int isDefaultClass = 0;
  private String spaceMgmtTechnique = null;
  /**
   * Read from AUTOMIGNONUSE. It is 0 when the column is null or blank.
   */
  private int autoMigrateDays = 0;
  private int backupBeforeMigrate = 0; // 1=true,0=false
  private String migrStoragePoolName = null;
  private Timestamp lastUpdated = null;

  /**
   * To get the list of all Management Classes along with corresponding Domain
   * Policy Set Name.
   * @param session TSM Session Object
   * @return Hashtable - (Key <DomainName>|<PolicySetName>)
   * @throws  Exception
   */
  public static Hashtable getManagementClasses(TSMSession session) throws Exception{
    TSMPreparedStatement statementNode = null;
    TSMResultSet resultSetNode = null;
    TSM5ManagementClass aoClass = null;
    // Each value is an ArrayList of TSM5ManagementClass, one list per distinct domain and policy
    // set pair, filled in the order the rows arrive.
    Hashtable data = new Hashtable();

    try {
      // A closed session gives an empty table, not an exception, so callers see the same result as
      // a server with no classes.
      if(session.isSessionClosed()){
        return data;
      }
      
      statementNode = session.prepareStatement("TSM5ManagementClass",
                        "select DOMAIN_NAME,SET_NAME,CLASS_NAME,"+
                        "DESCRIPTION,DEFAULTMC,SPACEMGTECHNIQUE,AUTOMIGNONUSE,"+
                        "MIGREQUIRESBKUP,MIGDESTINATION,CHG_TIME from MGMTCLASSES");
      resultSetNode = statementNode.execute();
      while (resultSetNode.next()) {
        aoClass = new TSM5ManagementClass();
        aoClass.setDomainName(resultSetNode.getString(1));
        aoClass.setPolicySetName(resultSetNode.getString(2));
        aoClass.setManagementClassName(resultSetNode.getString(3));
        aoClass.setClassDescription(resultSetNode.getString(4));
        
        String tmpStr = resultSetNode.getString(5);
        // Null or blank counts as not default. Any text other than YES, NO included, also gives 0.
        if(tmpStr!=null && tmpStr.trim().length()>0){
          aoClass.setDefaultClass(tmpStr.equalsIgnoreCase("YES")?1:0); // TRUE=1,FALSE=0
        }else{
          aoClass.setDefaultClass(0); // TRUE=1,FALSE=0
        }
        
        aoClass.setSpaceMgmtTechnique(resultSetNode.getString(6));
        
        tmpStr = resultSetNode.getString(7);
        if(tmpStr!=null && tmpStr.trim().length()>0){
          // A non-numeric value throws here. The catch below then ends the scan and returns only
          // the rows gathered before this one.
          aoClass.setAutoMigrateDays(Integer.parseInt(tmpStr));
        }else{
          aoClass.setAutoMigrateDays(0);
        }
        
        tmpStr = resultSetNode.getString(8);
        if(tmpStr!=null && tmpStr.trim().length()>0){
          aoClass.setBackupBeforeMigrate(tmpStr.equalsIgnoreCase("YES")?1:0); // TRUE=1,FALSE=0
        }else{
          aoClass.setBackupBeforeMigrate(0); // TRUE=1,FALSE=0
        }
        
        aoClass.setMigrStoragePoolName(resultSetNode.getString(9));
        aoClass.setLastUpdated(resultSetNode.getDate(10));

      	// The key joins the two names with a bar, so domain STANDARD and set ACTIVE give
      	// "STANDARD|ACTIVE". A null name shows up as the text "null" through string concatenation.
      	if (data.containsKey(aoClass.getDomainName() + "|" + aoClass.getPolicySetName())) {
          ((ArrayList)data.get(aoClass.getDomainName() + "|" + aoClass.getPolicySetName())).add(aoClass);
      	} else {
        	ArrayList classes = new ArrayList();
          classes.add(aoClass);
          data.put(aoClass.getDomainName() + "|" + aoClass.getPolicySetName(), classes);
      	}
      }
    } catch (Throwable aoExec) {
      // Every Throwable, Errors included, is logged and turned into a normal return of what was
      // read so far. The declared Exception therefore never leaves the query path.
      LogWriter.log.error("Caught an Exception while capturing Management Class.", aoExec);
      // Only this index exception rebuilds the driver pool. Any other failure leaves the pool as
      // it is.
      if(aoExec instanceof TSMInvalidSQLIndexException){
        try{
          TSM5Driver.reInitializePool();
        }catch(Exception e){
          // A failure while rebuilding is only logged, so the partial result is still returned.
          LogWriter.log.error("Caught an Exception while re-init Pool.", e);
        }
      }
      return data;
    } finally{
      // This runs before every return, so the statement is closed on success and on failure. On
      // the closed-session path statementNode is still null and nothing is closed.
      if(statementNode!=null){
        statementNode.close();
      }
    }
    return data;
  }
  
  /**
   * To get the Management Classes of one Policy Domain and Policy Set
   * @param asClassName TSM Policy Domain Name
   * @param asSetName TSM Policy Set Name
   * @param session TSM Session Object
   * @return ArrayList
   * @throws  Exception
   */
  public static ArrayList getManagementClasses(String asClassName,String asSetName, TSMSession session) throws Exception{
    TSMPreparedStatement statementNode = null;
    TSMResultSet resultSetNode = null;
    TSM5ManagementClass aoClass = null;
    ArrayList data = new ArrayList();
    
    try {
      if(session.isSessionClosed()){
        return data;
      }
      
      statementNode = session.prepareStatement("TSM5ManagementClass",
                        "select DOMAIN_NAME,SET_NAME,CLASS_NAME,"+
                        "DESCRIPTION,DEFAULTMC,SPACEMGTECHNIQUE,AUTOMIGNONUSE,"+
                        "MIGREQUIRESBKUP,MIGDESTINATION,CHG_TIME from MGMTCLASSES"+
                        " where DOMAIN_NAME=? and SET_NAME=?");      
      // asClassName is bound to DOMAIN_NAME and asSetName to SET_NAME, and a row is returned only
      // when both match.
      statementNode.setString(1, asClassName);
      statementNode.setString(2, asSetName);
      
      resultSetNode = statementNode.execute();
      while (resultSetNode.next()) {
        aoClass = new TSM5ManagementClass();
        aoClass.setDomainName(resultSetNode.getString(1));
        aoClass.setPolicySetName(resultSetNode.getString(2));
        aoClass.setManagementClassName(resultSetNode.getString(3));
        aoClass.setClassDescription(resultSetNode.getString(4));
        
        String tmpStr = resultSetNode.getString(5);
        // The parsing rules for each column are the same as in the table form above.
        if(tmpStr!=null && tmpStr.trim().length()>0){
          aoClass.setDefaultClass(tmpStr.equalsIgnoreCase("YES")?1:0); // TRUE=1,FALSE=0
        }else{
          aoClass.setDefaultClass(0); // TRUE=1,FALSE=0
        }
        
        aoClass.setSpaceMgmtTechnique(resultSetNode.getString(6));

        tmpStr = resultSetNode.getString(7);
        if(tmpStr!=null && tmpStr.trim().length()>0){
          aoClass.setAutoMigrateDays(Integer.parseInt(tmpStr));
        }else{
          aoClass.setAutoMigrateDays(0);
        }
        
        tmpStr = resultSetNode.getString(8);
        if(tmpStr!=null && tmpStr.trim().length()>0){
          aoClass.setBackupBeforeMigrate(tmpStr.equalsIgnoreCase("YES")?1:0); // TRUE=1,FALSE=0
        }else{
          aoClass.setBackupBeforeMigrate(0); // TRUE=1,FALSE=0
        }
        
        aoClass.setMigrStoragePoolName(resultSetNode.getString(9));
        aoClass.setLastUpdated(resultSetNode.getDate(10));
        
        data.add(aoClass);
      }
    } catch (Throwable aoExec) {
      // As in the table form, any failure returns the rows collected before it instead of
      // throwing.
      LogWriter.log.error("Caught an Exception while capturing Management Class.", aoExec);
      if(aoExec instanceof TSMInvalidSQLIndexException){
        try{
          TSM5Driver.reInitializePool();
        }catch(Exception e){
          LogWriter.log.error("Caught an Exception while re-init Pool.", e);
        }
      }
      return data;
    } finally{
      if(statementNode!=null){
        statementNode.close();
      }
    }
    return data;
  }
  

  /**
   * @return Returns the domainName.
   */
  public String getDomainName() {
    return domainName;
  }
  /**
   * @param domainName The domainName to set.
   */
  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }
  /**
   * @return Returns the policySetName.
   */
  public String getPolicySetName() {
    return policySetName;
  }
  /**
   * @param policySetName The policySetName to set.
   */
  public void setPolicySetName(String policySetName) {
    this.policySetName = policySetName;
  }
  /**
   * @return Returns the managementClassName.
   */
  public String getManagementClassName() {
    return managementClassName;
  }
  /**
   * @param managementClassName The managementClassName to set.
   */
  public void setManagementClassName(String managementClassName) {
    this.managementClassName = managementClassName;
  }
  /**
   * @return Returns the classDescription.
   */
  public String getClassDescription() {
    return classDescription;
  }
  /**
   * @param classDescription The classDescription to set.
   */
  public void setClassDescription(String classDescription) {
    this.classDescription = classDescription;
  }
  /**
   * @return Returns the isDefaultClass.
   */
  public int getDefaultClass() {
    return isDefaultClass;
  }
  /**
   * @param defaultClass The isDefaultClass to set.
   */
  public void setDefaultClass(int defaultClass) {
    isDefaultClass = defaultClass;
  }
  /**
   * @return Returns the spaceMgmtTechnique.
   */
  public String getSpaceMgmtTechnique() {
    return spaceMgmtTechnique;
  }
  /**
   * @param spaceMgmtTechnique The spaceMgmtTechnique to set.
   */
  public void setSpaceMgmtTechnique(String spaceMgmtTechnique) {
    this.spaceMgmtTechnique = spaceMgmtTechnique;
  }
  /**
   * @return Returns the autoMigrateDays.
   */
  public int getAutoMigrateDays() {
    return autoMigrateDays;
  }
  /**
   * @param autoMigrateDays The autoMigrateDays to set.
   */
  public void setAutoMigrateDays(int autoMigrateDays) {
    this.autoMigrateDays = autoMigrateDays;
  }
  /**
   * @return Returns the backupBeforeMigrate.
   */
  public int getBackupBeforeMigrate() {
    return backupBeforeMigrate;
  }
  /**
   * @param backupBeforeMigrate The backupBeforeMigrate to set.
   */
  public void setBackupBeforeMigrate(int backupBeforeMigrate) {
    this.backupBeforeMigrate = backupBeforeMigrate;
  }
  /**
   * @return Returns the migrStoragePoolName.
   */
  public String getMigrStoragePoolName() {
    return migrStoragePoolName;
  }
  /**
   * @param migrStoragePoolName The migrStoragePoolName to set.
   */
  public void setMigrStoragePoolName(String migrStoragePoolName) {
    this.migrStoragePoolName = migrStoragePoolName;
  }
  /**
   * @return Returns the lastUpdated.
   */
  public Timestamp getLastUpdated() {
    return lastUpdated;
  }
  /**
   * @param lastUpdated The lastUpdated to set.
   */
  public void setLastUpdated(Timestamp lastUpdated) {
    this.lastUpdated = lastUpdated;
  }
  /**
   * Returns a string representation of the object. In general, the toString
   * method returns a string that "textually represents" this object. The result
   * should be a concise but informative representation that is easy for a
   * person to read. It is recommended that all subclasses override this method.
   * 
   * @return a string representation of the object.
   */
  public String toString() {
    // Each field is printed on its own line, and null fields appear as "null".
    StringBuffer aoStrBuf = new StringBuffer();
    aoStrBuf.append("\nManagementClass attributes -->\n");
    aoStrBuf.append("TSM5ManagementClass.domainName: " + domainName + "\n");
    aoStrBuf.append("TSM5ManagementClass.policySetName: " + policySetName + "\n");
    aoStrBuf.append("TSM5ManagementClass.managementClassName: " + managementClassName + "\n");
    aoStrBuf.append("TSM5ManagementClass.classDescription: " + classDescription + "\n");
    aoStrBuf.append("TSM5ManagementClass.isDefaultClass: " + isDefaultClass + "\n");
    aoStrBuf.append("TSM5ManagementClass.spaceMgmtTechnique: " + spaceMgmtTechnique + "\n");
    aoStrBuf.append("TSM5ManagementClass.autoMigrateDays: " + autoMigrateDays + "\n");
    aoStrBuf.append("TSM5ManagementClass.backupBeforeMigrate: " + backupBeforeMigrate + "\n");
    aoStrBuf.append("TSM5ManagementClass.migrStoragePoolName: " + migrStoragePoolName + "\n");
    aoStrBuf.append("TSM5ManagementClass.lastUpdated: " + lastUpdated + "\n");
    return aoStrBuf.toString();
  }
}
