/*
 * Writes one log line per media type that names the platforms with config for it, each with its
 * permission node; it runs only in the constructor and keeps nothing, so a later reload is not
 * reported.
 */
package net.zennotec.zennotecMedia.platform;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.api.Platform;
import net.zennotec.zennotecMedia.config.ConfigManager;

/**
 * Logs, when built, the platforms that the loaded config enables for each media type.
 */
public class PlatformRegistry {

    public PlatformRegistry(ConfigManager configManager) {
        for (MediaType type : MediaType.values()) {
            // Having any config, even one with no prefixes, counts as enabled.
            String platforms = Arrays.stream(Platform.values())
                    .filter(platform -> configManager.getPlatformConfig(type, platform) != null)
                    .map(platform -> platform.getDisplayName() + " (" + platform.getPermission(type) + ")")
                    .collect(Collectors.joining(", "));
            // An empty join means no platform has config for the type, and it is logged as none.
            configManager.getLogger().info("Platforms enabled for {}: {}", type.getKey(), platforms.isEmpty() ? "none" : platforms);
        }
    }
}
