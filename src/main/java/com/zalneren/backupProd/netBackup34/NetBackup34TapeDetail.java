/*
 * Prepares the command output that tape records are read from. The constructor starts the volume
 * query (NetBackup34Driver.VMQUERY -a) as a live stream, optionally copies it into the swap file
 * NetBackup34Driver.vmqueryLog and re-reads from there, and loads the media list (BPMEDIALIST -L)
 * into a Vector. getTapeDetailStream hands this object to NetBackup34Tape.getTapeDetail, which
 * returns one Tape per call, and main loops until it returns null. closeStreams is meant to be
 * called afterwards to close the reader and either the command or the swap file.
 */
package com.zalneren.backupProd.netBackup34;

import com.zalneren.burAdaptor.Driver;
import com.zalneren.burAdaptor.DriverManager;
import com.zalneren.burAdaptor.Tape;
import com.zalneren.burAdaptor.TapeDetail;
import com.zalneren.util.CommandExec;
import com.zalneren.util.LogWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Vector;

public class NetBackup34TapeDetail implements TapeDetail
{

	private BufferedReader vmquery = null;
	private Vector bpimagelist = null;
	private String bmServer = null;
	/**
	 * True only after the swap file is fully written and reopened; closeStreams uses it to choose
	 * between closing the command and deleting the file.
	 */
	private boolean usingFile = false;
	private CommandExec vmCommand = null;
	private Vector aoScratchPools = null;

	public NetBackup34TapeDetail() throws Exception
	{
		try
		{
			bmServer = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception aoExec)
		{
			LogWriter.log.error("Could not get BM Server Name.");
		}
		aoScratchPools = NetBackup34Tape.getScratchPools();
		vmCommand = new CommandExec();
		// This reader is handed out through getVmquery and consumed line by line, so its read
		// position is state shared with the caller.
		vmquery = vmCommand.getBufferedReader(NetBackup34Driver.VMQUERY + " -a");
		//removing a header line here
		vmquery.readLine();
		//Optionally spool the vmquery output to a swap file and read from there
		if (NetBackup34Driver.USE_TAPE_FILE != null
				&& NetBackup34Driver.USE_TAPE_FILE.equalsIgnoreCase("Y"))
		{
			String asLine = null;
			BufferedWriter dest = null;
			try
			{
				long startTime = System.currentTimeMillis();
				dest = new BufferedWriter(new FileWriter(NetBackup34Driver.vmqueryLog));
				while ( (asLine = vmquery.readLine()) != null)
				{
					dest.write(asLine);
					dest.newLine();
					// Flushing after each line keeps the file current on disk if copying stops
					// midway.
					dest.flush();
				}
				LogWriter.log.info("Time taken to generate vmquery swap file --> "
						+ (System.currentTimeMillis() - startTime));
				vmquery.close();
				// Once the output is on disk the command is closed, and all later reads come only
				// from the file.
				vmCommand.close();
				usingFile = true;
				vmquery = new BufferedReader(new FileReader(NetBackup34Driver.vmqueryLog));
			}
			catch (Exception aoExc)
			{
				LogWriter.log.error("Unable to perform vmquery -> file operation. Defaulting to traditional process!!!", aoExc);
				//Discard the partial swap file
				new File(NetBackup34Driver.vmqueryLog).delete();
				vmquery.close();
				vmCommand.close();
				usingFile = false;
				// Falls back to rerunning the query on the same CommandExec and skipping its
				// header line again, so callers see the same stream shape as without the file.
				vmquery = vmCommand.getBufferedReader(NetBackup34Driver.VMQUERY + " -a");
				vmquery.readLine();
			}
			finally
			{
				if (dest != null)
					dest.close();
				dest = null;
				asLine = null;
			}
		}
		CommandExec bpCommand = new CommandExec();
		bpimagelist = bpCommand.getResult(NetBackup34Driver.BPMEDIALIST + " -L");
		//Remove the header lines
		if (bpimagelist.size() >= 2)
		{
			// Removing index 0 twice drops the first two lines; output shorter than two lines is
			// kept as it is.
			bpimagelist.removeElementAt(0);
			bpimagelist.removeElementAt(0);
		}
		bpCommand = null;
	}

	public void closeStreams()
	{
		LogWriter.log.debug("Enter.");
		try
		{
			if (!usingFile && vmCommand != null)
				vmCommand.close();
			// The swap file is deleted before its reader is closed.
			if (usingFile)
			{
				new File(NetBackup34Driver.vmqueryLog).delete();
			}
			if (vmquery != null)
				vmquery.close();
		}
		catch (Exception aoExec)
		{
			LogWriter.log.warn("Caught an Execption while closing CommandExec for vmquery.", aoExec);
		}
		vmCommand = null;
		vmquery = null;
		LogWriter.log.debug("Exit.");
	}

	public Vector getScratchPools()
	{
		return aoScratchPools;
	}

	public void setScratchPools(Vector aoScratchPools)
	{
		this.aoScratchPools = aoScratchPools;
	}

	public String getBmServer()
	{
		return bmServer;
	}

	public void setBmServer(String bmServer)
	{
		this.bmServer = bmServer;
	}

	public Tape getTapeDetailStream() throws Exception
	{
		return NetBackup34Tape.getTapeDetail(this);
	}

	public BufferedReader getVmquery()
	{
		return vmquery;
	}

	public void setVmquery(BufferedReader vmquery)
	{
		this.vmquery = vmquery;
	}

	public Vector getBpimagelist()
	{
		return bpimagelist;
	}

	public void setBpimagelist(Vector bpimagelist)
	{
		this.bpimagelist = bpimagelist;
	}

	public static void main(String[] args)
	{
		try
		{
			// UNIX mode and logging are set before construction because the constructor already
			// runs commands and writes log entries.
			DriverManager.OS = Driver.UNIX;
			LogWriter.init("/opt/renvizo/mbs/conf/tapedetailslogger.xml");
			NetBackup34TapeDetail aoTapeDetail = new NetBackup34TapeDetail();
			Tape aoTape = null;
			while ( (aoTape = aoTapeDetail.getTapeDetailStream()) != null)
			{
				System.out.println(aoTape);
			}
		}
		catch (Exception aoExec)
		{
			aoExec.printStackTrace();
		}
	}
}
