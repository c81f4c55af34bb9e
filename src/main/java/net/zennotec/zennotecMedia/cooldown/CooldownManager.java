/*
 * Tracks cooldowns per player and media type: set one for a duration, test whether it is active,
 * read the time left, or clear it.
 */
package net.zennotec.zennotecMedia.cooldown;

import java.time.Duration;
import java.util.Optional;
import java.util.UUID;

import net.zennotec.zennotecMedia.api.MediaType;

public interface CooldownManager {

    void setCooldown(UUID playerId, MediaType type, Duration duration);

    boolean hasCooldown(UUID playerId, MediaType type);

    Optional<Duration> getRemainingCooldown(UUID playerId, MediaType type);

    void removeCooldown(UUID playerId, MediaType type);

}
