/*
 * Stores each cooldown as its expiry instant in a concurrent map keyed by player and media type.
 * Setting a cooldown overwrites any earlier expiry. Checks compare the expiry with the current
 * clock and drop entries found expired, so stale entries remain until they are queried or removed.
 */
package net.zennotec.zennotecMedia.cooldown;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zennotec.zennotecMedia.api.MediaType;

public class SimpleCooldownManager implements CooldownManager {

    private final ConcurrentHashMap<CooldownKey, Instant> cooldowns = new ConcurrentHashMap<>();

    @Override
    public void setCooldown(UUID playerId, MediaType type, Duration duration) {
        CooldownKey key = new CooldownKey(playerId, type);
        cooldowns.put(key, Instant.now().plus(duration));
    }

    @Override
    public boolean hasCooldown(UUID playerId, MediaType type) {
        CooldownKey key = new CooldownKey(playerId, type);
        Instant expiresAt = cooldowns.get(key);

        if (expiresAt == null) {
            return false;
        }

        // isAfter is false at the exact expiry instant, so the cooldown still counts as active
        // then.
        if (Instant.now().isAfter(expiresAt)) {
            // The two-argument remove deletes the entry only if it still holds this expiry, so a
            // cooldown set concurrently after the read is kept.
            cooldowns.remove(key, expiresAt);
            return false;
        }

        return true;
    }

    @Override
    public Optional<Duration> getRemainingCooldown(UUID playerId, MediaType type) {
        CooldownKey key = new CooldownKey(playerId, type);
        Instant expiresAt = cooldowns.get(key);

        if (expiresAt == null) {
            return Optional.empty();
        }

        // One captured instant serves both the expiry check and the subtraction, so the returned
        // duration is never negative.
        Instant now = Instant.now();
        if (now.isAfter(expiresAt)) {
            cooldowns.remove(key, expiresAt);
            return Optional.empty();
        }

        // For example, an expiry 90 seconds after now yields a Duration of 90 seconds.
        return Optional.of(Duration.between(now, expiresAt));
    }

    @Override
    public void removeCooldown(UUID playerId, MediaType type) {
        cooldowns.remove(new CooldownKey(playerId, type));
    }

}
