/*
 * Sends a list of chat components to every connected player on a background task, and completes a
 * future with how many players were reached.
 */
package net.zennotec.zennotecMedia.message;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.Component;

/**
 * Sends announcements to every player on the proxy.
 */
public class MessageBroadcaster {
    private final ProxyServer proxyServer;

    public MessageBroadcaster(ProxyServer proxyServer) {
        this.proxyServer = proxyServer;
    }

    /**
     * Sends every message, in order, to each connected player, and completes with how many players
     * it reached.
     */
    public CompletableFuture<Integer> broadcast(List<Component> messages) {
        // supplyAsync without an executor runs on the common ForkJoin pool, so this method returns
        // at once and the result arrives through the future.
        return CompletableFuture.supplyAsync(() -> {
            Collection<Player> players = proxyServer.getAllPlayers();
            for (Player player : players) {
                messages.forEach(player::sendMessage);
            }
            // The count comes from the same collection that was iterated, so with nobody online it
            // is 0.
            return players.size();
        });
    }
}
