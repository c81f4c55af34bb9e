/*
 * Matches a link against the prefixes configured for each platform under one media type, and
 * returns the first platform whose prefix the link starts with, ignoring case.
 */
package net.zennotec.zennotecMedia.platform;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.api.Platform;
import net.zennotec.zennotecMedia.config.ConfigManager;
import net.zennotec.zennotecMedia.config.PlatformConfig;

/**
 * Finds a link's platform from the must-start-with prefixes configured for a media type.
 */
public class PlatformDetector {
    private final ConfigManager configManager;

    public PlatformDetector(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * The first platform, in the enum's order, configured for the type with a prefix the URL starts
     * with, without regard to case. Config is read on every call, so a reload is seen at once.
     */
    public Optional<Platform> detect(String url, MediaType type) {
        String lowerUrl = url.toLowerCase(Locale.ROOT);
        return Arrays.stream(Platform.values())
                .filter(platform -> {
                    // Null means the platform is not configured for this type, so it is skipped;
                    // an empty prefix list never matches either.
                    PlatformConfig config = configManager.getPlatformConfig(type, platform);
                    return config != null && config.getMustStartWith().stream()
                            .anyMatch(prefix -> lowerUrl.startsWith(prefix.toLowerCase(Locale.ROOT)));
                })
                .findFirst();
    }
}
