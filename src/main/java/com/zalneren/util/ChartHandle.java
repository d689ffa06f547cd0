package com.zalneren.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Fetches chart HTML from a URL and rewrites its links to local paths.
 */
public class ChartHandle {

	private Vector vectData = new Vector();
	private String stringData = null;

	public ChartHandle(String asChartServerURL, String asURL, String asData) {
		this(asChartServerURL, asURL, asData, false);
	}

	/**
	 * @param asChartServerURL
	 * @param asURL
	 * @param asData
	 * @param removeDiv
	 *            drop lines containing a div tag
	 */
	public ChartHandle(String asChartServerURL, String asURL, String asData, boolean removeDiv) {
		// On any failure the exception is printed only, and stringData stays null.
		Stopwatch timer = new Stopwatch();
		try {
			boolean isApplet = false;
			
			timer.start();
			vectData = getChartData("1", asURL, asData, true, true);
			LogWriter.log.debug("Got raw chart data --> " + timer.time());
			timer.start();
			if (!isApplet) {
				// With more than four lines, the last two are dropped; four or fewer lines are
				// kept whole.
				if(vectData.size() > 4) {
					vectData.firstElement();
					vectData.firstElement();
					vectData.removeElementAt(vectData.size()-1);
					vectData.removeElementAt(vectData.size()-1);
				}	
	
				// Join the lines into one string
				Enumeration lines = vectData.elements();
				StringBuffer htmlSnippet = new StringBuffer();
	
				String lineContent = null;
	
				while (lines.hasMoreElements()) {
					lineContent = (String) lines.nextElement();
					if(!removeDiv || lineContent.toLowerCase().indexOf("<div") == -1) {
						htmlSnippet.append(lineContent + "\n");
						// See if there is portion of URL with http:// Remove it
						while (htmlSnippet.indexOf("http://") != -1) {
							int indexOfSlash = htmlSnippet.indexOf("/", htmlSnippet.indexOf("http://") + 7);
							htmlSnippet.replace(htmlSnippet.indexOf("http://"), indexOfSlash + 1, "/");	
						}
					}
					else
						System.out.println("Going to remove the DIV line!!!-------------------");
				}
				if (htmlSnippet.indexOf("src=\"/") != -1) {
					// Inserts after the first "src" plus 5 characters, turning src="/img into
					// src="/chartRoot/img. Only that first occurrence changes, and it need not be
					// the src="/ that was matched.
					htmlSnippet = htmlSnippet.insert(
							htmlSnippet.indexOf("src") + 5, "/chartRoot");
				}
				stringData = htmlSnippet.toString();
			}
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
		LogWriter.log.debug("Exiting. Got processed chart data --> "
				+ timer.time());
	}

	public String getStringData() {
		return stringData;
	}

	/**
	 * Posts the data to the URL and returns the response lines, retrying
	 * after a pause if the request fails.
	 */
    public static Vector getChartData(String asDebugId, String asURL, String asData,
			boolean returnVector, boolean authenticate) throws Exception {
		// Makes one attempt and then up to 2 more, each after a 5-second pause. Each attempt can
		// itself post twice, so there are at most 6 posts in all. If every attempt fails, the last
		// exception is thrown.
		LogWriter.log.debug("ChartHandle.getChartData(). Entering.");
		Vector aoData = null;
		Exception aoExec = null;

		try {
			LogWriter.log.debug("ChartHandle.getChartData(). Getting Data.");
			aoData = getConnectionFromPool("1", asURL, asData, true,
					authenticate);
			LogWriter.log.debug("ChartHandle.getChartData(). Got Data.");
		} catch (Exception aoExecInner) {
			aoExecInner.printStackTrace();
			aoExec = aoExecInner;
			aoExecInner.printStackTrace();
			int MAX_RETRY = 3;
			int aiNo = 1;

			while (aiNo < MAX_RETRY) {
				try {
					waitForRebind();
					aoData = getConnectionFromPool("1", asURL, asData, true,
							authenticate);
					break;
				} catch (Exception aoIgnoreExec) {
					aoExec = aoIgnoreExec;
				}
				aiNo++;
			}
		}

		// Null only when every attempt failed, in which case aoExec holds the last error.
		if (aoData == null)
			throw aoExec;

		LogWriter.log.debug("ChartHandle.getChartData(). Exiting.");
		return aoData;
	}

	/**
	 * Posts the data to the URL, falling back to a second attempt on failure.
	 * 
	 * @param asDebugId
	 * @param asURL
	 * @param asData
	 * @return
	 * @throws Exception
	 */
	private static Vector getConnectionFromPool(String asDebugId, String asURL,
			String asData, boolean returnVector, boolean authenticate)
			throws Exception {
		LogWriter.log
				.debug("ChartHandle.getConnectionFromPool(). Entring.");
		Vector aoData = null;
		try {
			LogWriter.log
					.debug("ChartHandle.getConnectionFromPool(). ");
			aoData = (Vector) URLHandle.post(asURL, asData, returnVector,
					authenticate, true);
			if (aoData == null) {
				throw new Exception(
						"ChartHandle.getConnectionFromPool(). NULL Connection from URLHandle.");
			} else {
				LogWriter.log
						.debug("ChartHandle.getConnectionFromPool(). GOT Connection from URLHandle");
			}
			return aoData;
		} catch (Exception aoExec) {
			// Any failure of the first post, including a null result, leads to exactly one more
			// post.
			try {
				aoData = getRefreshedConnection("1", asURL, asData,
						returnVector, authenticate);
				if (aoData == null) {
					throw new Exception(
							"ChartHandle.getConnectionFromPool(). NULL Connection from URLHandle.");
				}
				return aoData;
			} catch (Exception aoInnerExec) {
				throw aoInnerExec;
			}
		}
	}

	/**
	 * Posts the data to the URL once more.
	 * 
	 * @param asDebugId
	 * @param asURL
	 * @param asData
	 * @return
	 * @throws Exception
	 */
	private static Vector getRefreshedConnection(String asDebugId, String asURL,
			String asData, boolean returnVector, boolean authenticate)
			throws Exception {
		 Vector aoData = null;
		try {
			aoData = (Vector) URLHandle.post(asURL, asData, returnVector,
					authenticate, true);
			if (aoData == null) {
				throw new Exception(
						"ChartHandle.getRefreshedConnection(). NULL Connection from URLHandle.");
			}
			return aoData;
		} catch (Exception aoExec) {
			throw aoExec;
		}
	}

	/**
	 * Waits 5 sec before the next attempt.
	 */
	private static void waitForRebind() {
		// An interrupt is swallowed, so the pause can end early.
		try {
			Thread.currentThread().sleep(5000);
		} catch (Exception aoExec) {
		}
	}

}
