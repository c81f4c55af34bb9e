/*
 * Checks that a cooldown lapses by itself after its duration, and that one player's video and
 * stream cooldowns are kept apart.
 */
package net.zennotec.zennotecMedia.cooldown;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.UUID;

import net.zennotec.zennotecMedia.api.MediaType;

import org.junit.jupiter.api.Test;

class SimpleCooldownManagerTest {

    @Test
    void cooldownExpiresAndTypesAreKeptApart() throws Exception {
        SimpleCooldownManager manager = new SimpleCooldownManager();
        UUID playerId = UUID.randomUUID();
        manager.setCooldown(playerId, MediaType.VIDEO, Duration.ofMillis(100));
        assertTrue(manager.hasCooldown(playerId, MediaType.VIDEO));
        assertFalse(manager.hasCooldown(playerId, MediaType.STREAM));
        // Sleeping 150 ms leaves 50 ms of slack past the 100 ms cooldown.
        Thread.sleep(150);
        assertFalse(manager.hasCooldown(playerId, MediaType.VIDEO));
        // Once the cooldown has expired, the remaining time is an empty Optional rather than zero.
        assertTrue(manager.getRemainingCooldown(playerId, MediaType.VIDEO).isEmpty());
    }
}
