// Stand-in for the Velocity API: a player connected to the proxy.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;

import java.util.UUID;

/**
 * Velocity's Player offers much more, such as the player's current server.
 */
public interface Player extends CommandSource {

    UUID getUniqueId();

    String getUsername();
}
