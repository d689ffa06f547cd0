/*
 * Builds a settings file from the shipped collectorconfig.xml with retry 2 and retry wait 3, and
 * adds a second metadata collector and a second event collector by copying the first of each under
 * a new ID. It loads the file through loadProperties and checks the inActivityTime that every
 * header receives.
 */
package com.zalneren.mbs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalneren.mbs.config.EventCollectorsType.EventCollectorType;
import com.zalneren.mbs.config.MetaDataCollectorsType.MetaDataCollectorType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The inActivityTime rules loadProperties applies to the shipped collectorconfig.xml. */
class CollectorConfTest {
	@TempDir Path dir;

	@Test
	void everyCollectorGetsItsInActivityTime() throws Exception {
		// Default error handling: retry 2 (db 1), wait 3; threshold 1. A second metadata and event collector, copies of the first.
		String xml = Files.readString(Paths.get("home/mbs/conf/collectorconfig.xml"))
				.replace("<errorRetry>1<", "<errorRetry>2<").replace("<errorRetryWaitTime>1<", "<errorRetryWaitTime>3<");
		// Cuts from the first collector's start tag to the end of the list, then appends a copy
		// with the ID renamed, which gives exactly two entries.
		String meta = xml.substring(xml.indexOf("<MetaDataCollector>"), xml.indexOf("</MetaDataCollectors>"));
		xml = xml.replace(meta, meta + meta.replace("tsmmeta1", "tsmmeta2"));
		String event = xml.substring(xml.indexOf("<EventCollector>"), xml.indexOf("</EventCollectors>"));
		xml = xml.replace(event, event + event.replace("tsmevents1", "tsmevents2"));
		// writeString returns the path it wrote, which is passed straight to loadProperties.
		CollectorConf.loadProperties(Files.writeString(dir.resolve("collectorconfig.xml"), xml).toString());

		List<?> metas = CollectorConf.props.getMetaDataCollectors().getMetaDataCollector();
		assertEquals(2, metas.size());
		for (Object m : metas) {
			MetaDataCollectorType c = (MetaDataCollectorType) m;
			// child header: retry * wait + threshold; collector header: twice retry * wait + threshold
			assertEquals(7, ((MetaDataCollectorType.MetaDataCollectorChildType) c.getMetaDataCollectorChild().get(0))
					.getMetaDataCollectorHeader().getInActivityTime());
			// Worked example: 2 × (2 × 3) + 1 = 13. The collector's ID serves as the failure
			// message.
			assertEquals(13, c.getCollectorHeader().getInActivityTime(), c.getCollectorHeader().getID());
		}
		// each event collector: longest child schedule (15) + retry * wait + threshold
		for (Object e : CollectorConf.props.getEventCollectors().getEventCollector())
			assertEquals(22, ((EventCollectorType) e).getCollectorHeader().getInActivityTime());
		// WatchDog: retry * wait counted per child and again for the maxima, + threshold
		assertEquals(13, CollectorConf.props.getWatchDog().getInActivityTime());
	}
}
