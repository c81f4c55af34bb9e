/*
 * Loads a hand-written config.yml with only a kick entry under video, and checks that cooldowns
 * left unset fall back to 7200 s for video and 300 s for stream, and that an unlisted platform has
 * no config.
 */
package net.zennotec.zennotecMedia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.api.Platform;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

class ConfigManagerTest {
    @TempDir
    Path dataDirectory;

    @Test
    void missingCooldownsFallBackAndAbsentPlatformsHaveNoConfig() throws Exception {
        Files.writeString(dataDirectory.resolve("config.yml"), "video:\n  kick:\n    must-start-with: [\"https://kick.com/\"]\n");
        ConfigManager configManager = new ConfigManager(dataDirectory, LoggerFactory.getLogger("test"));
        // load returns a future, and join makes the checks wait until reading has finished.
        configManager.load().join();
        assertEquals(7200, configManager.getCooldown(MediaType.VIDEO));
        assertEquals(300, configManager.getCooldown(MediaType.STREAM));
        assertEquals(List.of("https://kick.com/"), configManager.getPlatformConfig(MediaType.VIDEO, Platform.KICK).getMustStartWith());
        // PlatformDetector and PlatformRegistry read null, rather than an empty config, as not
        // enabled.
        assertNull(configManager.getPlatformConfig(MediaType.VIDEO, Platform.YOUTUBE));
    }
}
