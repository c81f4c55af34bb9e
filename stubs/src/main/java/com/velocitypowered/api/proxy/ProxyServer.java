// Stand-in for the Velocity API: the proxy as a plug-in sees it.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;

import java.util.Collection;

/**
 * Velocity's ProxyServer also offers player lookup, events and scheduling.
 */
public interface ProxyServer {

    Collection<Player> getAllPlayers();

    CommandManager getCommandManager();
}
