// Stand-in for the Velocity API: whoever types a command, a player or the console.
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

/**
 * Velocity's own sources also give a tri-state permission value.
 */
public interface CommandSource extends Audience {

    boolean hasPermission(String permission);
}
