package com.renvizo.mbs.Discoverer;

import com.zalneren.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

class BPCProbe implements Probe, Cloneable
{
  private DiscoverDetail host;
  /**
   * Default of 3000 ms. A value of zero or less, given to the constructor or setTimeout, is
   * ignored and the current value is kept.
   */
  private int timeout = 3000;

  private static long oneKB = 1024;

  public static final String separator = File.separator;
  public static String BPCOVERAGE_CMD = separator + "bin" + separator +
      "admincmd" + separator + "bpcoverage -no_cov_header -no_hw_header -c ";

  public void setTimeout(int timeout)
  {
    if (timeout > 0)
      this.timeout = timeout;
  }

  public int getTimeout()
  {
    return timeout;
  }

  public BPCProbe(int timeout)
  {
    if (timeout > 0)
      this.timeout = timeout;
  }

  /**
   * The copy gets the given host and this probe's timeout. If cloning throws, the trace is printed
   * and null is returned.
   */
  public Object clone(DiscoverDetail host)
  {
    BPCProbe probe = null;
    try
    {
      probe = (BPCProbe)super.clone();
      probe.host = host;
      probe.timeout = this.timeout;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return probe;
  }

  public void setHost(DiscoverDetail host)
  {
    this.host = host;
  }

  public boolean doProbe()
  {
    // Only a caught exception turns this false; the process exit code is logged, never tested.
    boolean status = true;

    Process proc = null;

    try
    {
      // Stamped before the command runs, so it marks the start of the attempt even when the probe
      // fails.
      host.setDiscoverTime(System.currentTimeMillis());

      String ipAddr = host.getIPAddr();
      // The probe runs against the hostname rather than the IP address:
      ipAddr = host.getHostname();
      LogWriter.log.info("BPC probe of " + ipAddr);

      Runtime rt = Runtime.getRuntime();

      // The prefix is later split on whitespace, so the driver home path must not contain spaces.
      String cmdPrefix = Discoverer.backupSystemHandle.getDriverHome() + BPCOVERAGE_CMD;
      String cmd = cmdPrefix + host.getHostname();
      LogWriter.log.debug("Path=" + cmd);

      // The hostname is passed as a single argument to the -c option.
      StringTokenizer tokens = new StringTokenizer(cmdPrefix);
      // One slot more than the prefix tokens. For example, "bpcoverage -no_cov_header
      // -no_hw_header -c" is 4 tokens, giving 5 slots, and the last holds the hostname whole.
      String[] cmdArray = new String[tokens.countTokens() + 1];
      for (int i = 0; tokens.hasMoreTokens(); i++)
        cmdArray[i] = tokens.nextToken();
      // String.valueOf turns a null hostname into the text "null".
      cmdArray[cmdArray.length - 1] = String.valueOf(host.getHostname());

      long startTime = System.currentTimeMillis();

      proc = rt.exec(cmdArray);

      // ErrorGobbler will just sit on stderr until process terminates
      //  and then fully drain the stream.  This isn't really necessary,
      //  unless the discovery is timing out we make no use of the
      //  errors.  In that case, however, logging it shouldn't hurt and
      //  might help us understand why the probe timed out.
      StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(), true);

      // Outputgobbler is processed on the fly and fills in the host details.
      StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), false, host);

      errorGobbler.start();
      outputGobbler.start();


      // Part of the point of this is to give the whole process a bounded timeout
      //  so a failed check to a server doesn't take forever.  We do that by only
      //  looking for as long as the timeout period.  Then exitValue() below will
      //  throw an exception.  Calling interrupt() on the threads doesn't really
      //  help, as the runtime.exec process is still running.
      outputGobbler.join(timeout);
      // stdout ends just before the process does: wait what is left of the timeout for the exit.
      proc.waitFor(Math.max(1, startTime + timeout - System.currentTimeMillis()), TimeUnit.MILLISECONDS);

      // Reached with the process still running after the join, this throws
      // IllegalThreadStateException, which is logged as a BPCoverage timeout.
      int exitVal = proc.exitValue();
      long endTime = System.currentTimeMillis();

      LogWriter.log.debug("BPCoverage took " + (endTime - startTime) + " msecs" + " (" + exitVal + ")");
    }
    catch (SocketTimeoutException ste)
    {
      LogWriter.log.error("Network timeout (" + timeout + " ms): " + ste.getMessage());
      status = false;
    }
    catch (IllegalThreadStateException itse)
    {
      LogWriter.log.error("BPCoverage timeout (" + timeout + " ms): " + itse.getMessage());
      status = false;
    }
    catch (Exception e)
    {
      LogWriter.log.error("Exception: " + e.getMessage());
      status = false;
    }

    // Runs on every path, success, timeout or error, so a command still running after the timeout
    // is destroyed here.
    if (proc != null)
    {
      try
      {
        proc.getErrorStream().close();
        proc.getOutputStream().close();
        proc.getInputStream().close();
        proc.destroy();
      }
      catch (IOException ioe)
      {
        LogWriter.log.error("IOException closing Runtime.exec streams: " + ioe.getMessage());
      }
    }

    return status;
  }

  public String getHostname()
  {
    return host.getHostname();
  }
}
