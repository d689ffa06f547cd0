package com.renvizo.mbs.Discoverer;

import com.zalneren.util.LogWriter;

import java.net.MalformedURLException;

import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

class CIFSProbe implements Probe, Cloneable
{
  private DiscoverDetail host;
  private String user = null;
  private String password = null;
  /**
   * Default of 1000 ms. Values of zero or less are ignored; clone copies the value.
   */
  private int timeout = 1000;
  private static long oneKB = 1024;

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getUser()
  {
    return user;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }

  public CIFSProbe(int timeout)
  {
    if (timeout > 0)
      this.timeout = timeout;
  }

  // copy the user and password with a new host:
  public Object clone(DiscoverDetail host)
  {
    CIFSProbe probe = null;
    try
    {
      probe = (CIFSProbe)super.clone();
      probe.host = host;
      if (user != null)
        probe.user = new String(user);
      if (password != null)
        probe.password = new String(password);
      probe.timeout = this.timeout;
    }
    catch (Exception e) {};
    // Null if cloning failed, since the exception is discarded.
    return probe;
  }

  public void setHost(DiscoverDetail host)
  {
    this.host = host;
  }

  /**
   * doProbe() - Attempts to connect to a Windows share.
   * @returns - boolean status
   */
  public boolean doProbe()
  {
    boolean status = true;

    //Build user-password string (default is empty).
    String userAuth = new String();
    if((getUser()!=null) && (!getUser().equals(""))) {
      if((getPassword()!=null) && (!getPassword().equals(""))) {
        userAuth=getUser()+":"+getPassword();
      }
      else{
        userAuth=getUser();
      }
      userAuth=userAuth+"@";
    }else{
      userAuth="";
    }

    LogWriter.log.info("SMB probe of smb://" + host.getIPAddr());
    // SmbAuthException is a subclass of SmbException, so its catch must stay ahead of the
    // SmbException one.
    try
    {
      host.setDiscoverTime(System.currentTimeMillis());

      // The trailing slash makes jcifs treat this as the server root, whose listing is the share
      // list.
      SmbFile file = new SmbFile("smb://" + userAuth + host.getIPAddr() + "/");

      SmbFile[] files = null;
      files = file.listFiles();

      // Now process each file returned from the SMB call:
      for (int i = 0; i < files.length; i++)
      {
        // File type SmbFile.TYPE_SHARE is a share; admin volume shares are named X$
        //  where X is the volume name
        if ((files[i].getType() == SmbFile.TYPE_SHARE) &&
            ((files[i].getName().length() == 3) &&
             (files[i].getName().endsWith("$/"))))
        {
          // Only names like "C$/" pass. "IPC$/" and "ADMIN$/" are too long. The trailing slash
          // stays in the disk id.
          String volName = files[i].getName();
          // Both stay -1 when the share denies access. Catching inside the loop lets the remaining
          // shares still be recorded.
          long length = -1;
          long diskFreeSpace = -1;
          // Seems that we need the (admin?) password for this to work.
          //  Otherwise we get an SmbAuthException:
          try
          {
            // Values are in bytes and are divided by oneKB below. For example, 2147483648 bytes is
            // stored as 2097152.
            diskFreeSpace = files[i].getDiskFreeSpace();
            length = files[i].length();
          }
          catch (SmbAuthException sae)
          {
            LogWriter.log.info("probe of " + host.getIPAddr() + " returned accessed denied");
            sae.printStackTrace();
          }

          // NOTE that length is the length of diskTotalSpace.  It is simply
          // labeled with the wrong name in the jcifs code.
          host.setDisk(files[i].getName(), length < 0 ? -1 : length / oneKB,
                       diskFreeSpace < 0 ? -1 : diskFreeSpace / oneKB);
          short bitmask = host.getCapturedFromBitmask();
          host.setCapturedFromBitmask((short) (bitmask | DISCOVERY_CIFS_PROBE_MASK));
        }
      }
    }
    catch (SmbAuthException sae)
    {
      LogWriter.log.info("probe of " + host.getIPAddr() + " returned accessed denied");
      status = false;
    }
    catch (SmbException se)
    {
      LogWriter.log.error("probe of " + host.getIPAddr() + " raised SmbException: " + se.getMessage());
      status = false;
    }
    catch (MalformedURLException mue)
    {
      LogWriter.log.error("Bad SMB url: " + mue.getMessage());
      status = false;
    }

    return status;
  }

  public String getHostname()
  {
    return host.getHostname();
  }

}
