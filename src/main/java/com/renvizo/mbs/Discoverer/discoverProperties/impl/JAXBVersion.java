/*
 * Holds the runtime version string as a single public constant.
 */
package com.renvizo.mbs.Discoverer.discoverProperties.impl;

public class JAXBVersion
{
  public static final String version =
  "1.0.3";
}
