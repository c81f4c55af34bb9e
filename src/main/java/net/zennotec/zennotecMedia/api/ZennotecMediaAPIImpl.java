/*
 * Exposes cooldowns, platform detection and announcing to other plugins by passing calls through
 * to the same components the commands use. Player methods key cooldowns by the player's unique id,
 * so two players never share a cooldown. Announcing goes through the shared command handler, so
 * validation, permission, cooldown and broadcast behave the same as when a player types the
 * command.
 */
package net.zennotec.zennotecMedia.api;

import com.velocitypowered.api.proxy.Player;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.zennotec.zennotecMedia.command.handler.MediaCommandHandler;
import net.zennotec.zennotecMedia.config.ConfigManager;
import net.zennotec.zennotecMedia.cooldown.CooldownManager;
import net.zennotec.zennotecMedia.platform.PlatformDetector;

/**
 * Implementation of ZennotecMediaAPI.
 */
public class ZennotecMediaAPIImpl implements ZennotecMediaAPI {
    private final CooldownManager cooldownManager;
    private final PlatformDetector platformDetector;
    private final MediaCommandHandler commandHandler;
    private final ConfigManager configManager;

    public ZennotecMediaAPIImpl(
            CooldownManager cooldownManager,
            PlatformDetector platformDetector,
            MediaCommandHandler commandHandler,
            ConfigManager configManager) {
        this.cooldownManager = cooldownManager;
        this.platformDetector = platformDetector;
        this.commandHandler = commandHandler;
        this.configManager = configManager;
    }

    @Override
    public boolean hasCooldown(Player player, MediaType type) {
        return cooldownManager.hasCooldown(player.getUniqueId(), type);
    }

    @Override
    public Optional<Duration> getRemainingCooldown(Player player, MediaType type) {
        return cooldownManager.getRemainingCooldown(player.getUniqueId(), type);
    }

    @Override
    public void applyCooldown(Player player, MediaType type) {
        // The length comes from the configuration for this type at call time; for example, a
        // configured 300 gives a five-minute cooldown, and after a reload the new value applies.
        int cooldownSeconds = configManager.getCooldown(type);
        cooldownManager.setCooldown(player.getUniqueId(), type, Duration.ofSeconds(cooldownSeconds));
    }

    @Override
    public boolean validatePlatform(String url, MediaType type) {
        // Valid means detection found a platform that matches this URL and media type.
        return detectPlatform(url, type).isPresent();
    }

    @Override
    public Optional<Platform> detectPlatform(String url, MediaType type) {
        return platformDetector.detect(url, type);
    }

    @Override
    public CompletableFuture<Boolean> announceMedia(Player player, String url, MediaType type) {
        // The handler reports a rejection such as a bad URL, a missing permission or an active
        // cooldown by messaging the player and returning normally, so those cases still complete
        // with true. Only an exception thrown during handling gives false, and the result does not
        // wait for the broadcast itself.
        return commandHandler.handleMedia(player, url, type)
                .thenApply(v -> true)
                .exceptionally(throwable -> false);
    }
}
