/*
 * Map key pairing a player with a media type; record equality makes lookups by value work.
 */
package net.zennotec.zennotecMedia.cooldown;

import java.util.UUID;

import net.zennotec.zennotecMedia.api.MediaType;

public record CooldownKey(UUID playerId, MediaType type) {}
