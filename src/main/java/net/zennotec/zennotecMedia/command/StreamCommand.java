/*
 * Binds the stream command to the shared media handler, marking each request as a stream
 * announcement. URL checks, platform permissions, cooldowns and broadcasting all happen in the
 * handler.
 */
package net.zennotec.zennotecMedia.command;

import com.velocitypowered.api.proxy.Player;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.command.handler.MediaCommandHandler;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Command;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Description;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity.annotation.CommandPermission;

public class StreamCommand {
    private final MediaCommandHandler handler;

    public StreamCommand(MediaCommandHandler handler) {
        this.handler = handler;
    }

    /**
     * Announce a live stream to the network.
     *
     * @param player the player
     * @param url the stream URL
     */
    @Command("stream")
    @Description("Announce a live stream to the network")
    @CommandPermission("exyliamedia.stream")
    public void execute(Player player, String url) {
        // The returned future is not awaited, so the command returns at once while the handler
        // replies to the player asynchronously.
        handler.handleMedia(player, url, MediaType.STREAM);
    }
}
