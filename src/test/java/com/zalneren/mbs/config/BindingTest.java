/*
 * Checks that CollectorConf.loadProperties clears its static loadedFile flag when it is given a
 * copy of the shipped collector config with the passcode element removed.
 */
package com.zalneren.mbs.config;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zalneren.mbs.util.CollectorConf;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A collector config that its binding refuses is reported by CollectorConf's loader. */
class BindingTest {
    @TempDir Path dir;

    @Test
    void aMalformedCollectorConfigIsRefused() throws Exception {
        Path bad = Files.writeString(dir.resolve("bad.xml"), Files.readString(Path.of("home/mbs/conf/collectorconfig.xml"))
            .replace("<passcode>collector1pw</passcode>", ""));
        // The flag is set true first, so the assertion can only pass if loading the bad file
        // resets it.
        CollectorConf.loadedFile = true;
        CollectorConf.loadProperties(bad.toString());
        assertFalse(CollectorConf.loadedFile);
    }
}
