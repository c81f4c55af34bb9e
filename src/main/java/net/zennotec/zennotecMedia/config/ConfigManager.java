/*
 * Loads the plugin's settings from config.yml in the data directory on a background thread, and
 * first copies a bundled default there if the file is absent. Two cooldown values go into a fresh
 * settings object. For each media type and each platform section present in the file, a
 * per-platform config is stored under a key joining both keys. Callers read results through
 * getPlatformConfig and getCooldown. getCooldown needs a completed load, because settings starts
 * out null. reload empties the platform map before loading again.
 */
package net.zennotec.zennotecMedia.config;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import lombok.Getter;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.api.Platform;

import org.slf4j.Logger;
import org.spongepowered.configurate.CommentedConfigurationNode;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

@Getter
public class ConfigManager {

    private final Path configPath;
    private final Logger logger;
    /**
     * Synchronized because the async load task writes it while other threads may read it; keys
     * come from buildKey.
     */
    private final Map<String, PlatformConfig> platformConfigs = Collections.synchronizedMap(new HashMap<>());
    /**
     * Volatile so that other threads see a newly assigned settings object; it stays null until the
     * first load assigns it.
     */
    private volatile MediaSettings settings;

    public ConfigManager(Path dataDirectory, Logger logger) {
        this.configPath = dataDirectory.resolve("config.yml");
        this.logger = logger;
    }

    /**
     * runAsync without an executor runs on the common ForkJoin pool; any failure is logged and
     * rethrown wrapped, so the returned future completes exceptionally.
     */
    public CompletableFuture<Void> load() {
        return CompletableFuture.runAsync(() -> {
            try {
                // The parent directory must exist before Files.copy can write the default file
                // into it.
                if (!Files.exists(configPath.getParent())) {
                    Files.createDirectories(configPath.getParent());
                }

                if (!Files.exists(configPath)) {
                    // The bundled default is copied only when no config file exists, so an
                    // existing file is left untouched.
                    try (InputStream input = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                        if (input == null) {
                            logger.error("Could not find default config.yml in resources!");
                            throw new RuntimeException("Default config.yml not found");
                        }
                        Files.copy(input, configPath);
                        logger.info("Created default config.yml");
                    }
                }

                YamlConfigurationLoader loader = YamlConfigurationLoader.builder()
                        .path(configPath)
                        .build();

                CommentedConfigurationNode root = loader.load();

                // A fresh object is filled, then replaces the old one. If a key is absent, the
                // cooldown falls back to 7200 or 300.
                MediaSettings loaded = new MediaSettings();
                loaded.setVideoCooldown(root.node("video-cooldown").getInt(7200));
                loaded.setStreamCooldown(root.node("stream-cooldown").getInt(300));
                settings = loaded;

                // Each media type's section holds one subsection per platform key.
                loadMediaType(root, MediaType.VIDEO);
                loadMediaType(root, MediaType.STREAM);

                logger.info("Configuration loaded successfully!");
            } catch (Exception e) {
                logger.error("Failed to load configuration", e);
                throw new RuntimeException("Configuration load failed", e);
            }
        });
    }

    private void loadMediaType(CommentedConfigurationNode root, MediaType type) {
        CommentedConfigurationNode mediaNode = root.node(type.getKey());

        for (Platform platform : Platform.values()) {
            CommentedConfigurationNode platformNode = mediaNode.node(platform.getKey());

            // A virtual node means the section is missing from the file, so that platform gets no
            // map entry and getPlatformConfig returns null for it.
            if (platformNode.virtual()) {
                continue;
            }

            // The per-platform catch means a malformed section, such as a list of the wrong
            // element type, drops only that platform and loading continues.
            try {
                String key = buildKey(type, platform);
                // Missing keys default to an empty permission, empty lists and center set to
                // false.
                PlatformConfig config = PlatformConfig.builder()
                        .permission(platformNode.node("permission").getString(""))
                        .mustStartWith(platformNode.node("must-start-with").getList(String.class, List.of()))
                        .center(platformNode.node("center").getBoolean(false))
                        .message(platformNode.node("message").getList(String.class, List.of()))
                        .build();

                platformConfigs.put(key, config);
            } catch (Exception e) {
                logger.error("Failed to load platform config for {} - {}", type.getKey(), platform.getKey(), e);
            }
        }
    }

    public CompletableFuture<Void> reload() {
        // Clearing happens at once, before the async load runs, so until it finishes
        // getPlatformConfig returns null for every pair.
        platformConfigs.clear();
        return load();
    }

    /**
     * Returns null before loading finishes or when the file has no section for this type and
     * platform.
     */
    public PlatformConfig getPlatformConfig(MediaType type, Platform platform) {
        return platformConfigs.get(buildKey(type, platform));
    }

    public int getCooldown(MediaType type) {
        // Any type other than VIDEO gets the stream cooldown.
        return type == MediaType.VIDEO ? settings.getVideoCooldown() : settings.getStreamCooldown();
    }

    /**
     * Joins the type key, a colon and the platform key, so each type and platform pair maps to one
     * string.
     */
    private String buildKey(MediaType type, Platform platform) {
        return type.getKey() + ":" + platform.getKey();
    }

}
