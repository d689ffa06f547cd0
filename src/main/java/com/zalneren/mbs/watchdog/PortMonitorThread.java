/*
 * Listens on a UDP port for pings from monitored processes and refreshes the last activity time of
 * each registered ProcessMonitorListener whose ID equals the ping text. GenericProcess registers
 * and removes itself through addListener and removeListener; these and the matching loop in run
 * synchronize on this object, so the list is not changed mid-scan. Each accepted datagram is
 * echoed back to its sender.
 */
package com.zalneren.mbs.watchdog;

import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;

/**
 * Provides UDP Listener socket for WatchDog.
 *
 *
 *
 */
public class PortMonitorThread extends Thread {
  protected DatagramSocket socket = null;
  protected BufferedReader in = null;
  protected InetAddress localhost = null;
  private ArrayList processToMonitor = null;
  private boolean stopThread = false;

  public PortMonitorThread() throws IOException {
    // Used when the watchdog config or its monitor port cannot be read.
    int monitorPort = 9123;
    try {
      monitorPort = CollectorConf.props.getWatchDog().getMonitorPort();
    }
    catch (Exception aoExec) {
      monitorPort = 9123;
    }

    // Binding happens in the constructor, so a port already in use throws from here.
    socket = new DatagramSocket(monitorPort);
    localhost = InetAddress.getByName("localhost");
    processToMonitor = new ArrayList();
    LogWriter.log.info("Started CRON Socket.");
  }

  /**
   * Removes every listener with the given ID, not just the first; it does not call stopProcess on
   * them.
   */
  public void removeListenerAndStop(String id) {
    ProcessMonitorListener lsnr = null;

    int aiSize = processToMonitor.size();
    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
      lsnr = (ProcessMonitorListener) processToMonitor.get(aiNo);
      if (lsnr.getID().equals(id)) {
        removeListener(lsnr);
        // the list shrank; revisit this index
        aiNo--;
        aiSize--;
      }
    }
  }

  public void addListener(ProcessMonitorListener lsnr) {
    synchronized (this) {
      LogWriter.log.info(lsnr.getID() + " Adding process to Port Monitor.");
      processToMonitor.add(lsnr);
    }
  }

  public void removeListener(ProcessMonitorListener lsnr) {
    synchronized (this) {
      LogWriter.log.info(lsnr.getID() + " Removing process from Port Monitor.");
      processToMonitor.remove(lsnr);
    }
  }

  public void stopThread() {
    stopThread = true;
  }

  /**
   * Accepts loopback, wildcard or any address bound to one of this host's interfaces; a lookup
   * failure counts as not local.
   */
  private static boolean isLocalAddress(InetAddress address) {
    if (address == null) {
      return false;
    }
    if (address.isLoopbackAddress() || address.isAnyLocalAddress()) {
      return true;
    }
    try {
      return NetworkInterface.getByInetAddress(address) != null;
    }
    catch (SocketException aoExec) {
      return false;
    }
  }

  public void run() {
    DatagramPacket packet = null;
    String received = null;
    int port = 0;
    ProcessMonitorListener lsnr = null;

    // stopThread takes effect only after the blocking receive returns with a packet or an error.
    while (!stopThread) {
      try {
        // A fresh 24-byte buffer per packet: longer datagrams are cut to 24 bytes, so only IDs
        // that fit in 24 bytes can match.
        byte[] buf = new byte[24];
        packet = new DatagramPacket(buf, buf.length);
        socket.receive(packet);
        // Datagrams from other hosts are dropped without a reply.
        if (!isLocalAddress(packet.getAddress())) {
          LogWriter.log.debug("PortMonitor ignored data from --> " + packet.getAddress() + " " + packet.getPort());
          continue;
        }
        // Decoded with the platform default charset over the whole buffer, trailing zero bytes
        // included.
        received = new String(packet.getData());
        LogWriter.log.info("PortMonitor received data --> " + received + " " + packet.getAddress() + " " +
                           packet.getPort());

        synchronized (this) {
          int aiSize = processToMonitor.size();
          for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            lsnr = (ProcessMonitorListener) processToMonitor.get(aiNo);
            LogWriter.log.info("Check lastPingTime for --> " + lsnr.getID() + " --> " +
                               lsnr.getProcessLastActivityTime());
            // Matching is by the whole ID, ignoring the trailing zero characters of the buffer, so
            // a ping of "ab12" does not refresh a listener with ID "ab".
            if (received.trim().equals(lsnr.getID())) {
              lsnr.setProcessLastActivityTime(System.currentTimeMillis());
              LogWriter.log.info("The lastPingTime for --> " + lsnr.getID() + " --> " +
                                 lsnr.getProcessLastActivityTime());
            }
          }
        }

        port = packet.getPort();

        // The reply sends the same 24-byte buffer back to the sender's address and port.
        packet = new DatagramPacket(buf, buf.length, packet.getAddress(), port);
        socket.send(packet);
        packet = null;
        buf = null;
        received = null;
      }
      catch (IOException e) {
        LogWriter.log.error("Caught an Exception while getting \"Stay Alive\" from Backup Generator.", e);
      }
    }
    socket.close();
  }
}
