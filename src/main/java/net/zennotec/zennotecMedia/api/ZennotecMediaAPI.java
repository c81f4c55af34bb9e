package net.zennotec.zennotecMedia.api;

import com.velocitypowered.api.proxy.Player;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Public API for ZennotecMedia plugin.
 * Allows other plugins to interact with media announcement system.
 */
public interface ZennotecMediaAPI {

    /**
     * Check if a player has an active cooldown for the given media type.
     *
     * @param player the player
     * @param type the media type
     * @return true if the player has an active cooldown
     */
    boolean hasCooldown(Player player, MediaType type);

    /**
     * Get the remaining cooldown duration for a player.
     *
     * @param player the player
     * @param type the media type
     * @return the remaining duration, or empty if no cooldown
     */
    Optional<Duration> getRemainingCooldown(Player player, MediaType type);

    /**
     * Apply a cooldown to a player for the given media type.
     *
     * @param player the player
     * @param type the media type
     */
    void applyCooldown(Player player, MediaType type);

    /**
     * Check if a URL belongs to a supported platform.
     *
     * @param url the URL to check
     * @param type the media type
     * @return true if a platform was detected
     */
    boolean validatePlatform(String url, MediaType type);

    /**
     * Detect the platform for a given URL.
     *
     * @param url the URL
     * @param type the media type
     * @return the detected platform, or empty if not recognized
     */
    Optional<Platform> detectPlatform(String url, MediaType type);

    /**
     * Announce a media item programmatically.
     *
     * @param player the player
     * @param url the media URL
     * @param type the media type
     * @return a future completing with true, or false if the handling failed exceptionally
     */
    CompletableFuture<Boolean> announceMedia(Player player, String url, MediaType type);
}
