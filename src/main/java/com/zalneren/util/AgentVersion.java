/*
 * Reads version strings from a jar's main manifest attributes and logs them. The fields are
 * static, so getters on any instance return the values from the most recent constructor call.
 */
package com.zalneren.util;

import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class AgentVersion {

	private static String currentVersion = null;
	private static String minVersion = null;
	
	public AgentVersion(String storageJarLocation) {
		try {
			// Each log call falls back to stdout when logging throws; main sends the log to stdout.
			try {LogWriter.log.info("Found following version information for --> " + storageJarLocation);} 
			catch(Exception logEx) { System.out.println("Found following version information for --> " + storageJarLocation);}
			JarFile jarfile = new JarFile(storageJarLocation);
			Manifest manifest = jarfile.getManifest();
			Attributes attrs = manifest.getMainAttributes();
			// Specification-Version is reported as the minimum version; getValue gives null when
			// the attribute is absent.
			minVersion = attrs.getValue("Specification-Version");
			try {LogWriter.log.info("Mimimum Version --> " + minVersion);} 
			catch(Exception logEx) { System.out.println("    Mimimum Version --> " + minVersion);}
			currentVersion = attrs.getValue("Implementation-Version");
			try {LogWriter.log.info("Current Version --> " + currentVersion);}
			catch(Exception logEx) { System.out.println("    Current Version --> " + currentVersion);}
		}
		catch(Exception aoExec) {			
			// A missing file lands here, as does a jar without a manifest, since getManifest then
			// returns null and the next call throws; the fields keep their earlier values.
			try {LogWriter.log.warn("Unable to read Version from storage.jar.",aoExec);} 
			catch(Exception logEx) {aoExec.printStackTrace();}
		}
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public static void main(String[] args) {
		// Without a jar path it prints usage and exits with status 0.
		if (args.length < 1) {
			System.out.println("This program needs the path to the Agent Core library \"storage.jar\"");
			System.exit(0);
		}
			
		org.apache.log4j.BasicConfigurator.configure();
		new AgentVersion(args[0]);
	}

}
