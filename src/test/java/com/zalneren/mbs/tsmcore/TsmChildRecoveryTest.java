package com.zalneren.mbs.tsmcore;

import static com.zalneren.mbs.tsmcore.TsmMetaDataCollectorTest.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.zalneren.backupProd.tsm5.TSM5Driver;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType.MetaDataCollectorChildType.ChildThreadType;
import com.zalneren.mbs.util.CollectorConf;
import com.zalneren.mbs.watchdog.ProcessMonitorListener;

import testsupport.TestHome;

/**
 * A task child made the way MetaDataCollector makes it (MetaDataCollectorChildThread.initChildProcess)
 * runs its sibling once on a reply that asks for it: PolicyChildThread's storage pool run on
 * UNKNOWN_STORAGE_POOL_EXCEPTION finds the StoragePoolChildThread settings and posts the pools.
 * TapeDetailsChildThread's one-pass main does the same on a portal that does not hold the tapes' pools.
 * Stopping the child stops the tasks its keep-alive started.
 */
class TsmChildRecoveryTest {

	@Test
	void policyRunsStoragePoolOnce() throws Exception {
		TestHome h = new TestHome();
		MetaDataCollector.appHome = h.home.toString();
		CollectorConf.loadProperties(h.home + "/mbs/conf/collectorconfig.xml");
		MetaDataCollector.props = (MetaDataCollectorType) CollectorConf.getConfig("tsmmeta1");
		MetaDataCollectorChildType child = (MetaDataCollectorChildType) MetaDataCollector.props.getMetaDataCollectorChild().get(0);
		ChildThreadType policyTask = null;
		for (Object o : child.getChildThread()) {
			ChildThreadType t = (ChildThreadType) o;
			if (t.getTask().endsWith(".PolicyChildThread"))
				policyTask = t;
			t.setActive(t.getTask().endsWith(".DbChildThread") ? 1 : 0); // only in memory: only Db starts on its own here
		}
		TSM5Driver.sessionPool = null;
		MetaDataCollectorChildThread server = new MetaDataCollectorChildThread(h.home.toString(), "7", child);
		PolicyChildThread policy = (PolicyChildThread) server.initChildProcess(policyTask.getTask(), policyTask,
				child.getMetaDataCollectorHeader(), 7, null);
		try {
			assertTrue(policy.generateStoragePoolDetails());
			record(h, "29", "storagePoolName: DISKPOOL", "storagePoolName: TAPEPOOL");
			record(h, "42", "availSpaceMBytes=2048"); // the keep-alive has started the Db task
		} finally {
			server.stopProcess();
			TSM5Driver.sessionPool.closePool();
			TSM5Driver.sessionPool = null;
		}
		Field f = MetaDataCollectorChildThread.class.getDeclaredField("jobs");
		f.setAccessible(true);
		Hashtable<?, ?> jobs = (Hashtable<?, ?>) f.get(server);
		assertFalse(jobs.isEmpty());
		for (Object job : jobs.values()) {
			assertFalse(((ProcessMonitorListener) job).isProcessAlive(), "task still running after stop");
			((Thread) job).join(60000);
			assertFalse(((Thread) job).isAlive());
		}
	}

	@Test
	void tapeDetailsRunStoragePoolOnUnknownPool() throws Exception {
		TestHome h = new TestHome();
		h.set("mbs/conf/collectorconfig.xml", "<errorRetryWaitTime>1<", "<errorRetryWaitTime>0<");
		Process p = h.java("com.zalneren.mbs.tsmcore.TapeDetailsChildThread", "tsmmeta1", "7");
		assertTrue(p.waitFor(4, TimeUnit.MINUTES), "TapeDetailsChildThread still running");
		// refused tapes, the pools, the tapes again
		assertEquals(List.of("16", "29", "16"), h.received().stream().sorted().map(n -> n.split("-")[1]).toList());
		record(h, "16", "id = VOL001", "storagePoolName = TAPEPOOL");
		// the tapes posted again after the pools are the tapes, not an emptied list
		String again = h.received().stream().sorted().filter(n -> n.split("-")[1].equals("16")).reduce((a, b) -> b).get();
		assertTrue(Files.readString(h.portalData.resolve("received/" + again)).contains("id = VOL001"), again);
	}
}
