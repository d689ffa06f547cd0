/*
 * Runs one discovery pass for a policy type. go asks the "discovery" servlet for a configuration,
 * then for each configured policy it finds hosts, probes them, enriches the results and posts them
 * back, with the whole pass bracketed by a start and a finish transaction post. getConfigFromDb
 * must run first, because every later step reads discoverProps, which processReturnString fills
 * from the servlet's reply. The fields status, aoHosts and returnString are shared state: status
 * decides whether discovery runs and records reply codes, and aoHosts carries each policy's host
 * list through discoverHosts, probeHosts, processDiscoverResults and postDiscoverResults. All
 * three posting methods get their poster from getDataPoster and follow the same write,
 * finishWrite, read, close order.
 */
package com.renvizo.mbs.Discoverer;

import com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType;
import com.zalneren.mbs.transfer.DataPosterPlugin;
import com.zalneren.util.JavaVersion;
import com.zalneren.util.LogWriter;
import com.zalneren.util.SystemConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Discovers hosts, probes them and posts the results to the data receiver.<br>
 */
public class DiscoverGenerator {
	
	public static String appHome = null;
	/**
	 * Used as the post id of every data poster this class creates.
	 */
	public static final String source = "Discoverer";
	public static final String separator = File.separator;
	/**
	 * Last servlet reply, trimmed, as stored by processReturnString.
	 */
	public String returnString = null;
	/**
	 * Null after a configuration loads, "" once discoverHosts starts, and otherwise a reply code:
	 * "124" for a bad configuration, "999" for a reply containing SQLException, and "123" for a
	 * reply reporting success.
	 */
	public String status = null;

	private int policyType;
	private static long cycleWaitTime;
	private static int maxDbErrorCnt;
	private static int maxErrorCnt;
	private String masterServerId = null;
	/**
	 * Replaced for each policy by discoverHosts and left null when discovery throws; go treats
	 * null and empty alike as no hosts.
	 */
	public Collection aoHosts = null;	//List of DiscoverDetail objects to be discovered
	int dbErrorCnt = 0;
	int errorCnt = 0;

	/**
	 * Time-zone ID of the JVM default calendar at construction, sent with the configuration
	 * request.
	 */
	private String timeZone = null;

  private static final String magicKey = "THISISTHEMAGICNUMBERTODO";	
  // Operation for handling discover config file
  private static final int DISCOVER_CONFIG_FILE = 1;
  // Operation for handling discover details POST
  private static final int DISCOVER_DETAILS_POST = 2;	
  // Operation for handling discovery transaction POST
  private static final int DISCOVER_TRANSACTION_POST = 3;
  /**
   * One-letter codes sent as the final status of a discovery transaction.
   */
  private static final String OVERALL_STATUS_SUCCESSFUL = "S";
  private static final String OVERALL_STATUS_PARTIAL = "P";
  private static final String OVERALL_STATUS_RUNNING = "R";
  private static final String OVERALL_STATUS_FAILED = "F";
	
	/**
	 * Recreated at the start of each go call and filled from the configuration reply.
	 */
	private DiscoverProps discoverProps = null;
	
	public int getPolicyType() { return policyType; }
	
	/**
	 * Only stores the arguments and the time zone; nothing is fetched until go runs.
	 */
	public DiscoverGenerator( String asMasterServerId, int aiPolicyType ) throws Exception {
		this.policyType = aiPolicyType;
		this.masterServerId = asMasterServerId;
		
		timeZone = Calendar.getInstance().getTimeZone().getID();
	}
	
	/**
	 * Returns status: "124" or "999" when the configuration could not be used, otherwise the value
	 * left by the last step that set it.
	 */
	public String go() throws Exception {
		LogWriter.log.info( policyType + " Entering." );
		long startTime = System.currentTimeMillis();

		boolean caughtException = false;
		// Starts as failed. The first policy with hosts raises it to S, and any policy without
		// hosts or with a failed probe drops it to P, which then stays. Example: policy one finds
		// and probes hosts (S), policy two finds none, so the pass finishes as P.
		String overallStatus = "F";

		status = null;
		dbErrorCnt = 0;
		errorCnt = 0;
	
		// Fresh props each pass, so values come only from this pass's reply.
		discoverProps = new DiscoverProps();
		getConfigFromDb();
			
		LogWriter.log.info( policyType + " DiscoverConfig.props --> " + DiscoverConfig.props );
		
		// A non-null status here means processReturnString rejected the configuration reply, so
		// discovery is skipped and only the timing log below runs.
		if ( status == null ) {
			// Read before the try so the catch block can close the transaction with the same id.
			long discoveryPolicyId = discoverProps.props.getDiscoverPolicyId();
			boolean transactionStarted = false;
			try {
				List discoverPolicyList = discoverProps.props.getDiscoverPolicy();
				// A transaction is opened only when there is at least one policy, and
				// transactionStarted makes sure only an opened transaction gets a finish post.
				if( discoverPolicyList.size() > 0 ) {
					postDiscoveryTransaction( false, discoveryPolicyId, null );
					transactionStarted = true;
				}
				ArrayList excludeIPs = null;
				String[] excludeHostnames = null;
				// Exclusions are parsed once and reused for every policy. Excluded IPs go through
				// the same range expansion as the include range, and host names are split on
				// commas and whitespace.
				if( discoverProps.props.getDiscoverExcludePolicy() != null ) {
					excludeIPs = parseIPRange(discoverProps.props.getDiscoverExcludePolicy().getIpRange());
					if( discoverProps.props.getDiscoverExcludePolicy().getHostnames() != null ) {
						excludeHostnames = ( discoverProps.props.getDiscoverExcludePolicy().getHostnames() ).split( "[,\\s]+"); 
					}
				}
				for ( int idx = 0; idx < discoverPolicyList.size(); idx++ ) {
					DiscoverPropertiesType.DiscoverPolicyType currentPolicy = ( DiscoverPropertiesType.DiscoverPolicyType ) discoverPolicyList.get( idx );
					if( checkConfigFromDb( currentPolicy ) ) {
						
						//discover the hosts
						discoverHosts( currentPolicy.isPingProbe(), currentPolicy.getIpRange(), excludeIPs );
						// Null means discoverHosts failed; either way the policy counts as partial
						// and nothing is probed or posted.
						if ( aoHosts != null && aoHosts.size() > 0 ) {
							if( overallStatus != OVERALL_STATUS_PARTIAL )
								overallStatus = OVERALL_STATUS_SUCCESSFUL;

							LogWriter.log.info( policyType + " Time taken to Finish Discovering " + aoHosts.size() + " hosts --> " + ( System.currentTimeMillis() - startTime ) );
							
							//probe the discovered hosts
							if( !probeHosts( currentPolicy, excludeHostnames ) )
								overallStatus = OVERALL_STATUS_PARTIAL;

							LogWriter.log.info( policyType + " Time taken to Finish Probing--> " + ( System.currentTimeMillis() - startTime ) );

							// Runs before posting so the company, OS and disk matches are in the
							// posted objects.
							processDiscoverResults(); //if anything to be done with the discover result
							LogWriter.log.info( policyType + " Time taken to Finish Processing after Time Check --> " + ( System.currentTimeMillis() - startTime ) );

							//send discover results to the data receiver servlet
							postDiscoverResults( currentPolicy.getDiscoverBitMask() );
							LogWriter.log.info( policyType + " Time taken to Finish Posting after Time Check --> " + ( System.currentTimeMillis() - startTime ) );

						} else {
							overallStatus = OVERALL_STATUS_PARTIAL;
							LogWriter.log.info( policyType + " No hosts to discover" );
						}  
					}
				}
			
				// The successful path returns from here, so the timing log after this block runs
				// only when the configuration was rejected.
				if ( transactionStarted )
					postDiscoveryTransaction( true, discoveryPolicyId, overallStatus );
				
				return status;
			} catch ( Exception e ) {
				// An exception from any step closes the open transaction as F and is rethrown
				// wrapped; if that finish post itself throws, its exception replaces the original.
				if( transactionStarted )
					postDiscoveryTransaction( true, discoveryPolicyId, OVERALL_STATUS_FAILED );

				throw new Exception( e );
			}

		}
		
		LogWriter.log.info( policyType + " Time taken to Finish Processing --> " + ( System.currentTimeMillis() - startTime ) );
		return status;

	}
	
	private boolean checkConfigFromDb( DiscoverPropertiesType.DiscoverPolicyType discoverPolicy ) throws Exception {
		//TODO: write checks
		return true;
	}
	
	/**
	 * Sends masterServerId, the policy type and the time zone as separate flushed objects under
	 * data type "30". It reads the reply only after finishWrite and hands it to
	 * processReturnString, which sets status and loads discoverProps.
	 */
	private void getConfigFromDb() throws Exception {
		LogWriter.log.info( policyType + " Entering." );
		long startTime = System.currentTimeMillis();
		
		DataPosterPlugin post = null;
		
		post = getDataPoster( source, true, "30", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "" );
		
		LogWriter.log.info( policyType + " Going to POST for Discover Config." );
		
		post.write( ( Object ) masterServerId );
		post.flush();
		
		post.write( new Integer( policyType ) );
		post.flush();
			
		post.write( ( Object ) timeZone );
		post.flush();
		
		post.finishWrite();
		LogWriter.log.info( policyType + " Time taken to post data --> " + ( System.currentTimeMillis() - startTime ) );
		
		processReturnString( DISCOVER_CONFIG_FILE, post.read() );
		
		post.close();
		post = null;	
		
		LogWriter.log.info( policyType + " Exit." );
		
	}
	
	/**
	 * Fills aoHosts for one policy and resets status to "" and the error counters. With pingProbe,
	 * aoHosts is whatever PingRunner.runProbes returns; without it, every address becomes a host
	 * stamped with one shared time. Any Throwable is logged and leaves aoHosts null.
	 */
	private void discoverHosts( boolean pingProbe, String ipRange, ArrayList excludeIPs ) throws Exception {
		LogWriter.log.info( policyType + " Entering." );
		
		boolean caughtException = false;

		status = "";
		dbErrorCnt = 0;
		errorCnt = 0;
		Exception aoExec = null;
		
		long startTime = System.currentTimeMillis();
		
		try {
			String[] hostAddresses = null;
			boolean notIPAddrs = false;
			
			// Any letter makes the whole range a list of host names. Exclude IPs are not applied
			// to it, and each name is both the address the probes look up and the host name.
			if ( ipRange.matches( ".*[a-zA-Z]+.*" ) ) {
				LogWriter.log.info( policyType + " Not IP Range: " + ipRange );
				hostAddresses = ipRange.split( "[,\\s]+" );
				notIPAddrs = true;
			} else {
				hostAddresses = getIPAddrs( ipRange, excludeIPs );
			}
			
			if ( pingProbe ) {
				LogWriter.log.info( policyType + " Pinging " + hostAddresses.length + " hosts" );
				startTime = System.currentTimeMillis();
				
				// Ping wait and ping count come from the configuration's ping section.
				PingRunner pingRunner = new PingRunner( discoverProps.props.getPingConfig().getPingWait(), discoverProps.props.getPingConfig().getNumPings() );
				aoHosts = pingRunner.runProbes( hostAddresses );
				
			} else {
				long probeTime = System.currentTimeMillis();
				aoHosts = new ArrayList( hostAddresses.length );
				DiscoverDetail nh;
				for ( int i=0; i<hostAddresses.length; i++ ) {
					if ( notIPAddrs ) {
						nh = new DiscoverDetail( hostAddresses[ i ], hostAddresses[ i ], "", "" );
					} else {
						// For addresses, the host-name field starts empty.
						nh = new DiscoverDetail( hostAddresses[ i ], "", "", "" );
					}
					nh.setDiscoverTime( probeTime );
					aoHosts.add( nh );
					nh = null;
				}
			}
			
		} catch ( Throwable t ) {
			t.printStackTrace();
			LogWriter.log.error( policyType + " Discovering hosts failed: " + t );
			aoHosts = null;
		}
					
		LogWriter.log.info( policyType + " Time taken to Finish Discovering --> " + ( System.currentTimeMillis() - startTime ) );
			
	}
	
	/**
	 * Process IPRange into list of IP Addresses.
   */
	private String[] getIPAddrs( String ipRange, ArrayList excludeHosts ) {
		// Expands the range, then removes each excluded address with ArrayList.remove, which drops
		// only the first match, so an address produced twice by overlapping ranges stays once.
		ArrayList xHosts = parseIPRange( ipRange );
		
		if ( excludeHosts != null && excludeHosts.size() > 0 ) {
			LogWriter.log.info( policyType + " Excluding: " );
			Iterator i = excludeHosts.iterator();
			while ( i.hasNext() ) {
				String ipAddr = ( String ) i.next();
				if ( xHosts.remove( ipAddr ) ) {
					LogWriter.log.info( "\t" + ipAddr );
				}
			}
		}
		return ( String[]) xHosts.toArray( new String[ xHosts.size() ] );
	}
	
	/**
	 * The ipRange may be a comma or blank-separated list of ranges,
	 * any of which may be either a single number or a range of 2 numbers
	 * separated by a dash.
	 * The IP address is a sequence of 4 numbers separated by 3 decimal points.
	 * Each of the numbers is a number from 0 to 255.
	 */
	 private ArrayList parseIPRange( String ipRange ) {
        ArrayList ipList = new ArrayList();
		if ( ipRange == null || ipRange.equals( "" ) ) {
			return ipList;
		}

		//separate IP addresses (as Strings)
		Pattern comma = Pattern.compile( "[,\\s]+" );
		Pattern point = Pattern.compile( "\\." );
		String[] ranges = comma.split( ipRange );

		String[] components = null;
		String[] numbers = null;
		int[] lowHigh1 = new int[2];	// first octet
		int[] lowHigh2 = new int[2];	// second octet
		int[] lowHigh3 = new int[2];	// third octet
		int[] lowHigh4 = new int[2];	// last octet
		// Counts addresses across all entries, so the cap below applies to the whole string, not
		// to each entry.
		long numIPs = 0L;
		
		for ( int i=0; i<ranges.length; i++ ) {
			if ( !ranges[ i ].equals( "" ) ) {
				components = point.split( ranges[ i ] );
				if ( components.length == 4 ) {
					//get the corresponding numbers for each dot.
					lowHigh1 = getNumbers( components[ 0 ] );
					lowHigh2 = getNumbers( components[ 1 ] );
					lowHigh3 = getNumbers( components[ 2 ] );
					lowHigh4 = getNumbers( components[ 3 ] );
					for ( int i1=lowHigh1[0]; i1<=lowHigh1[1]; i1++ ) {
						for ( int i2=lowHigh2[0]; i2<=lowHigh2[1]; i2++ ) {
							for ( int i3=lowHigh3[0]; i3<=lowHigh3[1]; i3++ ) {
								for ( int i4=lowHigh4[0]; i4<=lowHigh4[1]; i4++ ) {
									if( i1 != 0 && i4 != 0 && i4 != 255 ) {
										// The counter is compared before it is incremented, so
										// with totalPings 2, three addresses are added and the
										// fourth check returns the partial list. This reads
										// discoverProps, so the configuration must be loaded
										// first.
										if ( numIPs++ > discoverProps.props.getPingConfig().getTotalPings() )
											return ipList;
										ipList.add( "" + i1 + "." + i2 + "." + i3 + "." + i4 );
									}
								}
							}
						}
							
						
					}
				} else {
					LogWriter.log.error( policyType + " Bad ipRange, not 4 components:" + ranges[ i ] );
				}
			}
		}
		return ipList;
	}
	
	/**
	 * Get the numbers from one dot-separated part of the IP address.
	 * Allow only a low number and a high number, separated by a dash.
	 * If the number is a single number, make both low and high the same.
	 * Check the numbers are numbers and that they are in the range 0 to 255,
	 * and that the low number is smaller than the high number.
	 * If any check fails, return low number 0, high number -1.
	 */
	private int[] getNumbers( String range ) {
        // Examples: "7" gives [7,7] and "1-3" gives [1,3]; "3-1" and "5-5" give the bad pair, and
        // "x" fails parsing. The bad pair {0,-1} makes the caller's loop for that octet run zero
        // times, so the whole entry expands to nothing.
        int[] lowHigh = new int[2];
		Pattern dash = Pattern.compile( "-" );
		int[] badNumber = {0, -1};

		//get the low and high values from the string
		try {
			// A leading dash sits at index 0, so "-1" takes the single-number branch and is then
			// rejected as below 0.
			if ( range.indexOf( '-' ) > 0 ) {
				String[] numbers = dash.split( range );
				lowHigh[0] = Integer.parseInt( numbers[0] );
				lowHigh[1] = Integer.parseInt( numbers[1] );
				// Equal ends count as bad, so a single-value octet must be written without a dash.
				if ( lowHigh[1] <= lowHigh[0] ) {
					LogWriter.log.error( policyType + " Bad ipRange, low number < high number:" + range );
					return badNumber;
				}
			} else {
				lowHigh[0] = Integer.parseInt( range );
				lowHigh[1] = Integer.parseInt( range );
			}

			//make sure the numbers are numbers, and are in the correct range.
			if ( (lowHigh[0] < 0) || (lowHigh[0] > 255) ) {
				LogWriter.log.error( policyType + " Bad ipRange, low number < 0 or > 255:" + range );
				return badNumber;
			}
			if ( (lowHigh[1] < 0) || (lowHigh[1] > 255) ) {
				LogWriter.log.error( policyType + " Bad ipRange, high number < 0 or > 255:" + range );
				return badNumber;
			}
			return lowHigh;
				
		} catch ( NumberFormatException nfe ) {
			LogWriter.log.error( policyType + " Bad ipRange, not a number:" + range );
			return badNumber;
		}
	}
	
	/**
	 * Run the probes enabled in the given policy over the discovered hosts.
	 * Returns false if any probe did not succeed.
	 */
	private boolean probeHosts( DiscoverPropertiesType.DiscoverPolicyType discoverPolicy, String[] excludeHostnames ) throws Exception {
		// One ProbeRunner is reused, with its thread count reset from each probe's configuration
		// before that probe runs. Only the CIFS, SNMP and BPC results affect the returned flag;
		// the DNS probe's outcome is not checked.
		long startTime = System.currentTimeMillis(), endTime = startTime;
		// Local flag that shadows the status field, which this method never touches.
		boolean status = true;
		
		try { 
			ProbeRunner pr = new ProbeRunner();
			
			if ( discoverPolicy.isDnsLookup() ) {
				DNSProbe dnsProbe = new DNSProbe( discoverProps.props.getDNSConfig().getProbeTimeout() );
				startTime = System.currentTimeMillis();
				pr.setThreadCount( discoverProps.props.getDNSConfig().getNumProbes() );
				pr.runProbes( dnsProbe, aoHosts );	        
				endTime = System.currentTimeMillis();
				LogWriter.log.info( policyType + " DNS probe of " + aoHosts.size() + " hosts took " + ( endTime - startTime ) + " msecs" );
			}
			
			//Set up the excluded hostnames and apply them to the hosts.
			if ( excludeHostnames != null && excludeHostnames.length > 0 ) {
				TranslateStrings.setExcludeHostnames( excludeHostnames );
				TranslateStrings.excludeHosts( aoHosts );
			}

			if ( discoverPolicy.isCifsProbe() ) {
				CIFSProbe cifsProbe = new CIFSProbe( discoverProps.props.getCIFSConfig().getProbeTimeout() );
				
				// Set up the default user name and password for the runner
				cifsProbe.setUser( discoverProps.props.getCIFSConfig().getUserName() );
				cifsProbe.setPassword( discoverProps.props.getCIFSConfig().getPassword() );

				startTime = System.currentTimeMillis();
				pr.setThreadCount( discoverProps.props.getCIFSConfig().getNumProbes() );
				pr.runProbes( cifsProbe, aoHosts );
	        	// getAllProbesStatus is read right after each run, since the next probe reuses the
	        	// runner.
	        	if ( !pr.getAllProbesStatus() ) {
					status = false;
		        }
				endTime = System.currentTimeMillis();
				LogWriter.log.info( policyType + " CIFS probe of " + aoHosts.size() + " hosts took " + ( endTime - startTime ) + " msecs" );
			}

			if( discoverPolicy.isSnmpProbe() ) {
				SNMPProbe snmpProbe = new SNMPProbe( discoverProps.props.getSNMPConfig().getProbeTimeout(), discoverPolicy.isSnmpFileSysProbe() );
				snmpProbe.setCommunityString( discoverProps.props.getSNMPConfig().getCommunityString() );
				snmpProbe.setPort( discoverProps.props.getSNMPConfig().getPort() );
				
				startTime = System.currentTimeMillis();
				pr.setThreadCount( discoverProps.props.getSNMPConfig().getNumProbes() );
				pr.runProbes( snmpProbe, aoHosts );
	        	if ( !pr.getAllProbesStatus() ) {
					status = false;
		        }
		        endTime = System.currentTimeMillis();	        
				LogWriter.log.info( policyType + " SNMP probe of " + aoHosts.size() + " hosts took " + ( endTime - startTime ) + " msecs" );
			}

			if( discoverPolicy.isBpcProbe() ) {
				BPCProbe bpcProbe = new BPCProbe( discoverProps.props.getBPCConfig().getProbeTimeout() );
				startTime = System.currentTimeMillis();
				pr.setThreadCount( discoverProps.props.getBPCConfig().getNumProbes() );
				pr.runProbes( bpcProbe, aoHosts );
	        	if ( !pr.getAllProbesStatus() ) {
					status = false;
		        }
		
				endTime = System.currentTimeMillis();
				LogWriter.log.info( policyType + " BPC probe of " + aoHosts.size() + " hosts took " + ( endTime - startTime ) + " msecs" );
			}

		} catch ( Throwable t ) {
			t.printStackTrace();
			status = false;
		} 

		// startTime here belongs to the last enabled probe, or to the method start when no probe
		// ran.
		LogWriter.log.info( policyType + " Time taken to Finish Probing --> " + ( System.currentTimeMillis() - startTime ) );
		return status;
		
	}

	/**
	 * Do whatever needs to be done to the Discover results before the results are output.
	 */
	private void processDiscoverResults() throws Exception {
		LogWriter.log.info( policyType + " Entering. --> " + status );
		
		if ( aoHosts == null || aoHosts.size() == 0 ) {
			return;
		}
	
		//Set up the company and sysDescr lookups and the disk stop list, for detecting the
		//company and OS.
		TranslateStrings.setCompanyList( discoverProps.props.getProcess().getCompanyLookup());
		TranslateStrings.setSysDescrList( discoverProps.props.getProcess().getSysDescrLookup() );
		TranslateStrings.setDiskStopList( discoverProps.props.getProcess().getDiskStopList() );

		Iterator i = aoHosts.iterator();
		String shortDescription = null;
		while ( i.hasNext() ) {
			DiscoverDetail aoHost = ( DiscoverDetail ) i.next();
			
			// Each match runs only when its lookup is non-null.
			if ( TranslateStrings.getCompanyOids() != null ) {
				TranslateStrings.matchCompany( aoHost );
			}

			if ( TranslateStrings.getSysDescrPatterns() != null ) {
				TranslateStrings.matchSysDescr( aoHost );
			}
			
			if ( TranslateStrings.getDiskStopList() != null ) {
				TranslateStrings.matchStopDisk( aoHost );
			}

			// Overwrites the time set during discovery, so each host carries the time it was
			// processed.
			aoHost.setDiscoverTime(System.currentTimeMillis());
			
		}

		return;
	}
	
	/**
	 * Posts under data type "31": masterServerId, then capturedFrom, then each host as its own
	 * object, and it reads the reply only after finishWrite. processReturnString handles the reply
	 * as a details post, setting status to "123" on success or "999" on SQLException.
	 */
	private void postDiscoverResults(String capturedFrom) throws Exception {
		LogWriter.log.info( policyType + " Entering." );
		long startTime = System.currentTimeMillis();
		
		DataPosterPlugin post = null;

		post = getDataPoster( source, true, "31", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "" );
		LogWriter.log.info( policyType + " Going to POST Discover details." );
		post.write( ( Object ) masterServerId );
		post.flush();		

		post.write( ( Object ) capturedFrom );
		post.flush();		

		//Send each host object separately, not as a collection.
		DiscoverDetail aoHost = null;
		// Relies on aoHosts being non-null; go calls this only after checking that it holds hosts.
		int aiSize = aoHosts.size();

		LogWriter.log.info( policyType + " Discover List Size --> " + aiSize );
		
		Iterator i = aoHosts.iterator();
		while ( i.hasNext() ) {
			aoHost = ( DiscoverDetail ) i.next();
			post.write( aoHost );
			post.flush();
			aoHost = null;
		}

		post.finishWrite();
		// The host list is dumped at debug level after writing.
		dumpHostsList(aoHosts);
		LogWriter.log.info( policyType + " Time taken to post data --> " + ( System.currentTimeMillis() - startTime ) );

		processReturnString( DISCOVER_DETAILS_POST, post.read() );
	
		post.close();
		post = null;     
		
		// Clears the host list after a reply that processReturnString mapped to the success code
		// "123".
		if ( aoHosts != null && status == "123" )
			aoHosts.clear();

		LogWriter.log.info( policyType + " Exit." );
			
	}
	
	/**
	 * A START post carries the marker and the policy id; a FINISH post adds the current time and
	 * the final status letter. The status parameter shadows the field, while processReturnString
	 * still updates the field from the reply.
	 */
	private void postDiscoveryTransaction( boolean finishTransaction,long discoveryPolicyId, String status ) throws Exception {
		LogWriter.log.debug( policyType + " Entering." );	
		long startTime = System.currentTimeMillis();

		DataPosterPlugin post = null;

		post = getDataPoster( source, true, "31", true, SystemConfig.props.getDataRcvr().getServerGroupId() + "" );
		LogWriter.log.info( policyType + " Going to POST Discovery Transaction. Finish = " + finishTransaction );
		
		if( finishTransaction ) {
			post.write( ( Object ) new String( "FINISH_TRANSACTION" ) );
			post.flush();

			post.write( new Long( discoveryPolicyId ) );
			post.flush();

			post.write( new Long( System.currentTimeMillis() ) );
			post.flush();
			
			post.write( ( Object ) status );
			post.flush();

		} else {
			post.write( ( Object ) new String( "START_TRANSACTION" ) );
			post.flush();
			
			post.write( new Long( discoveryPolicyId ) );
			post.flush();
		}
		
		post.finishWrite();
		LogWriter.log.info( policyType + " Time taken to post data --> " + ( System.currentTimeMillis() - startTime ) );
		processReturnString( DISCOVER_TRANSACTION_POST, post.read() );
	
		post.close();
		post = null;     
		
		LogWriter.log.debug( policyType + " Exit." );

	}

	/**
	 * Logs, trims and stores the reply, then sets status by operation. For the configuration, an
	 * empty reply, the INVALID_DISCOVER_CONFIG_FILE_STR marker or a load failure give "124",
	 * SQLException gives "999", and otherwise status becomes null and the text is loaded. For the
	 * other two posts, SUCCESS_PERSISTING_DISCOVER_DETAILS gives "123", SQLException gives "999",
	 * and any other reply leaves status as it was.
	 */
	private void processReturnString( int aiOperation, String asReturnString ) {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append( policyType + " Got output from Servlet --> " );
		aoStrBuf.append( asReturnString );
		aoStrBuf.append( " Operation --> " );
		aoStrBuf.append( aiOperation );
		LogWriter.log.debug( aoStrBuf );
		aoStrBuf = null;
		
		asReturnString = asReturnString.trim();
		returnString =  asReturnString;
		
		if ( aiOperation == DISCOVER_CONFIG_FILE  ) {
		    if ( asReturnString != null && asReturnString.length() > 0 ) {
			  if ( asReturnString.indexOf( "INVALID_DISCOVER_CONFIG_FILE_STR" ) != -1 ) {
				 status = "124";
			  } else
			    if ( asReturnString.indexOf( "SQLException" ) != -1 ) {
			  	    status = "999";
			    } else {
				    status = null;
					try {
						// getBytes uses the platform default charset to turn the reply into bytes
						// for the loader.
						ByteArrayInputStream aoBIn = new ByteArrayInputStream( asReturnString.getBytes() );
						discoverProps.loadConfigFromStream( aoBIn );
					} catch ( Exception e ) {
					  status = "124";
					}
			    }  
		    } else {
				  status = "124";
			}
		} else
		  if ( aiOperation == DISCOVER_DETAILS_POST ) {
			if ( asReturnString.indexOf( "SUCCESS_PERSISTING_DISCOVER_DETAILS" ) != -1 ) {
				status = "123";
			} else
			  if ( asReturnString.indexOf( "SQLException" ) != -1 ) {
				 status = "999";
			  }
		  } else if (aiOperation == DISCOVER_TRANSACTION_POST ) {
			if ( asReturnString.indexOf( "SUCCESS_PERSISTING_DISCOVER_DETAILS" ) != -1 ) {
				status = "123";
		   } else if ( asReturnString.indexOf( "SQLException" ) != -1 ) {
				status = "999";
			}
		}
		asReturnString  = null;      
		
		LogWriter.log.info( policyType + " Status --> " + status  );
	
	}  
	
	/**
	 * Passes the poster settings through together with the fixed key; only the URL is derived
	 * here.
	 */
	private DataPosterPlugin getDataPoster( String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId ) throws Exception {
		
		//The servlet URL is the data receiver's base URL with "discovery" appended.
		String discoverPosterURL = SystemConfig.props.getDataRcvr().getDATARECEIVER().substring( 0, SystemConfig.props.getDataRcvr().getDATARECEIVER().lastIndexOf("/") + 1 ) + "discovery";
		LogWriter.log.info( discoverPosterURL );
		DataPosterPlugin post = new DataPosterPlugin( discoverPosterURL, asPostId, asCompressionOn, asDataType, isObject, asId, magicKey );
		
		return post;
		
	}

	/**
	 * Logs free and total heap, and adds the maximum only when JavaVersion.isJVER14 is set.
	 */
	private void displayMemUsage() {
		//Display the current amount of memory allocated
		StringBuffer display = new StringBuffer();
		display.append( "Free Mem, Tot Mem, Max Mem --> " );
		display.append( Runtime.getRuntime().freeMemory() );
		display.append( ", " );
		display.append( Runtime.getRuntime().totalMemory() );
		if ( JavaVersion.isJVER14 ) {
			display.append( ", " );
			display.append( Runtime.getRuntime().maxMemory() ); //available in Java 1.4+
		}
		LogWriter.log.debug( display ); display = null;
	}
	
	/**
	 * Logs each host's toString at debug level under a header line.
	 */
	private void dumpHostsList( Collection aoHosts ) { 
		LogWriter.log.debug( policyType + " IPAddress\tHostname" );
		
		Iterator it = aoHosts.iterator();
		while( it.hasNext() ) {
			 DiscoverDetail host = ( DiscoverDetail ) it.next();
			LogWriter.log.debug( host.toString() );
		}
	}
	
	/**
	 * Unlike getDataPoster, posts straight to the data receiver URL as configured, without
	 * rewriting it.
	 */
	private DataPosterPlugin getDataPosterDataRcvr( String asPostId, boolean asCompressionOn, String asDataType, boolean isObject, String asId ) throws Exception {
		DataPosterPlugin post = new DataPosterPlugin( SystemConfig.props.getDataRcvr().getDATARECEIVER(), asPostId, asCompressionOn, asDataType, isObject, asId, magicKey );
		return post;
	}
}
