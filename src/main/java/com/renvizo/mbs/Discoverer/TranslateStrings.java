/*
 * Holds static lookup tables loaded from discovery properties and applies them to discovered
 * hosts. It maps an object identifier to a company label and a full system description to a short
 * description and type. It also drops listed disks and any host whose name matches an exclusion
 * pattern. Each setter replaces its tables wholesale, and the parallel lists share indexes, so
 * entry idx of one list belongs with entry idx of the others. The lists start null, so each match
 * or exclude method needs its setter called first, and the getters hand out the live lists.
 */
package com.renvizo.mbs.Discoverer;

import com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType;
import com.zalneren.util.LogWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Put #define like values to replace in certain known host descriptions.
 */
public class TranslateStrings
{
    private static ArrayList oidStrings = null;
    private static ArrayList companyStrings = null;
    private static ArrayList excludePolicies = null;
    private static ArrayList sysDescrPatterns = null;
    private static ArrayList shortDescriptions = null;
    private static ArrayList types = null;
    private static ArrayList diskStopList = null;

    /**
     * Sets the list of company oids to search against.
     */
    public static void setCompanyList(List companyList) {
        // Two parallel lists filled in input order; an element of any other type fails the cast
        // with ClassCastException.
        oidStrings = new ArrayList(companyList.size());
        companyStrings = new ArrayList(companyList.size());
        for (int idx=0; idx < companyList.size(); idx++) {
            DiscoverPropertiesType.ProcessType.CompanyLookupType companyLookup =
                (DiscoverPropertiesType.ProcessType.CompanyLookupType)companyList.get(idx);
            oidStrings.add(idx, companyLookup.getOidString());
            companyStrings.add(idx, companyLookup.getLabel());
        }
    }
    
    public static ArrayList getCompanyStrings() {
        return companyStrings;
    }
    
    public static ArrayList getCompanyOids() {
        return oidStrings;
    }
    
    /**
     * Excluded hostnames based on regex.
     */
    public static void setExcludeHostnames(String[] excludeHostnameList)
    {
        excludePolicies = new ArrayList(excludeHostnameList.length);
        for (int idx=0; idx < excludeHostnameList.length; idx++) {
            // Patterns are compiled here, so an invalid regex throws PatternSyntaxException at
            // load time rather than during matching.
            excludePolicies.add(idx, Pattern.compile(excludeHostnameList[idx]));
        }
    }
    
    public static ArrayList getExcludeHostnames() {
        return excludePolicies;
    }
    
    /**
     * Load list of system description regex matcher, and matching short descriptions
     */
    public static void setSysDescrList(List sysDescrList) {
        // Three parallel lists whose order is the priority order that matchSysDescr uses.
        sysDescrPatterns = new ArrayList(sysDescrList.size());
        shortDescriptions = new ArrayList(sysDescrList.size());
        types = new ArrayList(sysDescrList.size());
        for (int idx=0; idx < sysDescrList.size(); idx++) {
            DiscoverPropertiesType.ProcessType.SysDescrLookupType sysDescrLookup =
                    (DiscoverPropertiesType.ProcessType.SysDescrLookupType)sysDescrList.get(idx);
            sysDescrPatterns.add(idx, Pattern.compile(sysDescrLookup.getSysDescrRegExp()));
            shortDescriptions.add(idx, sysDescrLookup.getLabel());
            types.add(idx, sysDescrLookup.getType());
        }
    }
    
    public static ArrayList getSysDescrPatterns() {
        return sysDescrPatterns;
    }
    
    public static ArrayList getShortDescriptions() {
        return shortDescriptions;
    }
    
    /**
     * List of disks to exclude from inventory list
     */
    public static void setDiskStopList(List stopList) {
        // Copied, so later changes to the caller's list do not reach the stop list.
        diskStopList = new ArrayList(stopList);
    }
    
    public static ArrayList getDiskStopList() { return diskStopList; }
    
    /**
     * Look for longest matching oid, and use the associated company name string
     */
    public static void matchCompany(DiscoverDetail aoHost)
    {
        int lastMatchLength = 0;
        int lastMatchIdx = -1;
        for (int idx=0; idx < oidStrings.size(); idx++) {
            String oidString = (String)oidStrings.get(idx);
            if (aoHost.getCompany() != null &&
                aoHost.getCompany().indexOf(oidString, 0) == 0 &&
                (aoHost.getCompany().length() == oidString.length() ||
                 oidString.endsWith(".") ||
                 aoHost.getCompany().charAt(oidString.length()) == '.') &&
                oidString.length() > lastMatchLength)
            {
                lastMatchLength = oidString.length();
                lastMatchIdx = idx;
            }
        }
        // Strict > keeps the earliest of equal-length candidates; with no match the company is
        // left unchanged.
        if (lastMatchLength > 0) 
            aoHost.setCompany((String)companyStrings.get(lastMatchIdx));
    }

    /**
     * Match system description to long description patterns, and assign associated
     * short descriptions.
     */
    public static void matchSysDescr(DiscoverDetail aoHost)
    {
        // The first pattern in list order that matches the whole description wins; with no match
        // or a null description, the description and type are left unchanged.
        for (int idx=0; idx < sysDescrPatterns.size(); idx++) {
            Pattern p = (Pattern)sysDescrPatterns.get(idx);
            if (aoHost.getFullDescription() != null &&
                p.matcher(aoHost.getFullDescription()).matches()) {
                aoHost.setDescription((String)shortDescriptions.get(idx));
                aoHost.setType((String)types.get(idx));
                break;
            }
        }
    }

    /**
     * Look for match from the list of disks to remove from the inventory list
     */
    public static void matchStopDisk(DiscoverDetail aoHost)
    {
        ArrayList disks = aoHost.getDisks();
        // Each stop entry is compared by exact equality with a disk's name in element 0 of its
        // array, and removals act on the list that getDisks returns.
        for (int idx=0; idx < diskStopList.size(); idx++) {
            String diskId = (String)diskStopList.get(idx);
            for (int jdx=0; jdx < disks.size(); jdx++) {
                String[] disk = (String[])disks.get(jdx);
                if (diskId != null && diskId.equals(disk[0])) {
                    LogWriter.log.debug("excluding disk: "+disk[0]);
                    // The post-decrement re-examines the element that shifts into the freed slot,
                    // so adjacent duplicates are all removed.
                    disks.remove(jdx--);
                }
            }
        }
    }

    /**
     * Remove any excluded hosts
     */
    public static void excludeHosts(Collection aoHosts)
    {
        String hostName = null;
        // Removal goes through the iterator so the collection can shrink during the walk. Hosts
        // with no hostname are kept, and a host is dropped at the first pattern that matches its
        // whole name.
        for (Iterator i=aoHosts.iterator(); i.hasNext();) {
            DiscoverDetail aoHost = (DiscoverDetail)i.next();
            if (aoHost.getHostname() != null) {
                for (int patternIdx=0; patternIdx < excludePolicies.size(); patternIdx++) {
                    Pattern p = (Pattern)excludePolicies.get(patternIdx);
                    if (p.matcher(aoHost.getHostname()).matches()) {
                        LogWriter.log.debug("excluding host: "+aoHost.getHostname());
                        i.remove();
                        break;
                    }
                }
           }
        }
    }
}
