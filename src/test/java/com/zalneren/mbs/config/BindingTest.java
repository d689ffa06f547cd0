package com.zalneren.mbs.config;

import static org.junit.jupiter.api.Assertions.*;

import com.renvizo.mbs.Discoverer.DiscoverProps;
import com.renvizo.mbs.Discoverer.discoverProperties.DiscoverPropertiesType;
import com.zalneren.burAdaptor.jobQueueRequest.JobQueueRequest;
import com.zalneren.burAdaptor.restoreLog.RestoreLog;
import com.zalneren.burAdaptor.restoreLog.RestoreLogType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.util.SystemConfig;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each binding package reads or writes a small document through the project's own loaders. */
class BindingTest {
    @TempDir Path dir;

    static final String COLLECTOR_CONFIG = """
        <CollectorConfig><URL>http://127.0.0.1:1/portal</URL><ID>c1</ID><passcode>pw</passcode>
         <WatchDog><monitorPort>9123</monitorPort><inActivityThreshold>2</inActivityThreshold>
          <childThread><active>1</active><schedule>5</schedule><task>t</task></childThread></WatchDog>
         <EventCollectors><EventCollector><CollectorHeader><ID>e1</ID><active>1</active><adminPort>9200</adminPort>
           <groupId>1</groupId><serverId>7</serverId><vendorId>2</vendorId></CollectorHeader>
          <childThread><active>1</active><groupId>1</groupId><serverId>7</serverId><vendorId>2</vendorId>
           <schedule>10</schedule><eventProcessingThreads>2</eventProcessingThreads><backupHours>24</backupHours>
           <BackupProdConnection><backupProdDriver>d</backupProdDriver></BackupProdConnection></childThread>
         </EventCollector></EventCollectors>
         <MetaDataCollectors><MetaDataCollector><CollectorHeader><ID>m1</ID><active>1</active><adminPort>9201</adminPort>
           <groupId>1</groupId><serverId>7</serverId><vendorId>2</vendorId></CollectorHeader>
          <MetaDataCollectorChild><MetaDataCollectorHeader><active>1</active><groupId>1</groupId><serverId>7</serverId>
            <vendorId>2</vendorId><BackupProdConnection><backupProdDriver>d</backupProdDriver></BackupProdConnection>
           </MetaDataCollectorHeader><childThread><active>1</active><schedule>30</schedule><task>p</task></childThread>
          </MetaDataCollectorChild></MetaDataCollector></MetaDataCollectors>
         <Mail><host>127.0.0.1</host><fromAddress>a@b</fromAddress><supportAddress>s@b</supportAddress><schedule>60</schedule></Mail>
         <DefaultSettings><schedule>15</schedule>
          <ErrorHandling><errorRetry>3</errorRetry><dbErrorRetry>2</dbErrorRetry><errorRetryWaitTime>1</errorRetryWaitTime></ErrorHandling>
         </DefaultSettings></CollectorConfig>""";

    @Test
    void collectorConfigLoadsAndAMalformedOneIsRefused() throws Exception {
        Path file = Files.writeString(dir.resolve("collectorconfig.xml"), COLLECTOR_CONFIG);
        CollectorConf.loadProperties(file.toString());
        CollectorConfig props = CollectorConf.props;
        assertEquals("c1", props.getID());
        EventCollectorsType.EventCollectorType ev = (EventCollectorsType.EventCollectorType) props.getEventCollectors().getEventCollector().get(0);
        assertEquals("e1", ev.getCollectorHeader().getID());
        EventCollectorsType.EventCollectorType.ChildThreadType child = (EventCollectorsType.EventCollectorType.ChildThreadType) ev.getChildThread().get(0);
        assertEquals(Integer.valueOf(24), child.getBackupHours());
        assertEquals(3, child.getErrorHandling().getErrorRetry());
        MetaDataCollectorsType.MetaDataCollectorType md = (MetaDataCollectorsType.MetaDataCollectorType) props.getMetaDataCollectors().getMetaDataCollector().get(0);
        assertEquals("m1", md.getCollectorHeader().getID());

        CollectorConf.loadedFile = true;
        Path bad = Files.writeString(dir.resolve("bad.xml"), COLLECTOR_CONFIG.replace("<passcode>pw</passcode>", ""));
        CollectorConf.loadProperties(bad.toString());
        assertFalse(CollectorConf.loadedFile);
    }

    @Test
    void systemPropertiesLoad() throws Exception {
        Path file = Files.writeString(dir.resolve("bnr.xml"), """
            <SystemProperties><dataRcvr><ServerGroupId>4</ServerGroupId><ERROR_RETRY>1</ERROR_RETRY>
             <DBERROR_RETRY>1</DBERROR_RETRY><CYCLE_WAIT_TIME>1</CYCLE_WAIT_TIME><DATA_RECEIVER>u</DATA_RECEIVER>
             <JOB_QUEUE>q</JOB_QUEUE><BACKUP_MANAGER_DRIVER>d</BACKUP_MANAGER_DRIVER></dataRcvr>
             <namingService><INIT_CONTEXT>i</INIT_CONTEXT><SERVICE_URL>s</SERVICE_URL><MGR_DN>dn</MGR_DN>
             <MGR_PW>pw</MGR_PW><SEARCHBASE>b</SEARCHBASE></namingService>
             <dateFormat><mmddyyyFormatter>MM/dd/yyyy</mmddyyyFormatter><sortableDateFormatter>x</sortableDateFormatter></dateFormat>
            </SystemProperties>""");
        SystemConfig.loadProperties(file.toString());
        assertEquals(4, SystemConfig.props.getDataRcvr().getServerGroupId());
        assertEquals("dn", SystemConfig.props.getNamingService().getMGRDN());
        assertEquals("MM/dd/yyyy", SystemConfig.props.getDateFormat().getMmddyyyFormatter());
    }

    @Test
    void discoverPropertiesLoad() throws Exception {
        DiscoverProps dp = new DiscoverProps();
        dp.loadConfigFromStream(new ByteArrayInputStream("""
            <DiscoverProperties><PingConfig><NumPings>2</NumPings><TotalPings>10</TotalPings><PingWait>500</PingWait></PingConfig>
             <discoverPolicyId>9</discoverPolicyId>
             <discoverPolicy pingProbe="true"><IpRange>127.0.0.1</IpRange><DiscoverBitMask>1</DiscoverBitMask></discoverPolicy>
            </DiscoverProperties>""".getBytes()));
        assertEquals(9, dp.props.getDiscoverPolicyId());
        assertTrue(((DiscoverPropertiesType.DiscoverPolicyType) dp.props.getDiscoverPolicy().get(0)).isPingProbe());
    }

    @Test
    void jobQueueRequestAndRestoreLogMarshal() throws Exception {
        JobQueueRequest req = new com.zalneren.burAdaptor.jobQueueRequest.ObjectFactory().createJobQueueRequest();
        req.setGroupId("4"); req.setBMSName("host"); req.setKey("k"); req.setJobRequest("RESTORE_QUEUED");
        assertTrue(marshal("com.zalneren.burAdaptor.jobQueueRequest", req).contains("<jobRequest>RESTORE_QUEUED</jobRequest>"));

        com.zalneren.burAdaptor.restoreLog.ObjectFactory f = new com.zalneren.burAdaptor.restoreLog.ObjectFactory();
        RestoreLog log = f.createRestoreLog();
        RestoreLogType.HeaderType header = f.createRestoreLogTypeHeaderType();
        header.setGroupId("4"); header.setKey("k");
        log.setHeader(header); log.setEventId("11"); log.setEventStatus(0); log.setRequestId("3");
        log.getLog().add("line one"); log.getLogTime().add("t1");
        String xml = com.zalneren.mbs.core.RestoreExec.getParamsInXML(log);
        assertTrue(xml.contains("eventId=\"11\"") && xml.contains("<log>line one</log>"), xml);
    }

    @Test
    void restoreJobsReplyReads() throws Exception {
        Object jobs = JAXBContext.newInstance("com.zalneren.burAdaptor.restoreJobs").createUnmarshaller().unmarshal(
            new javax.xml.transform.stream.StreamSource(new java.io.StringReader("""
            <restoreJobs><restore><requestId>3</requestId><requestorId>u</requestorId><dateRequested>d</dateRequested>
             <requestStatus>QUEUED</requestStatus><sourceServerId>1</sourceServerId><sourceServer>s</sourceServer>
             <destinationServerId>1</destinationServerId><destinationServer>s</destinationServer>
             <sourcePathname>/a</sourcePathname><destinationPathname>/b</destinationPathname>
             <searchBackupStartDate>x</searchBackupStartDate><searchBackupEndDate>y</searchBackupEndDate>
             <policyType>-1</policyType></restore></restoreJobs>""")));
        var restore = (com.zalneren.burAdaptor.restoreJobs.RestoreJobsType.RestoreType)
            ((com.zalneren.burAdaptor.restoreJobs.RestoreJobs) jobs).getRestore().get(0);
        assertEquals("/b", restore.getDestinationPathname());
        assertEquals(-1, restore.getPolicyType());
    }

    static String marshal(String pkg, Object o) throws Exception {
        Marshaller m = JAXBContext.newInstance(pkg).createMarshaller();
        StringWriter w = new StringWriter();
        m.marshal(o, w);
        return w.toString();
    }
}
