/*
 * Binds the video command to the shared media handler, marking each request as a video
 * announcement. All validation, cooldown and broadcast logic lives in the handler.
 */
package net.zennotec.zennotecMedia.command;

import com.velocitypowered.api.proxy.Player;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.command.handler.MediaCommandHandler;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Command;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Description;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity.annotation.CommandPermission;

public class VideoCommand {
    private final MediaCommandHandler handler;

    public VideoCommand(MediaCommandHandler handler) {
        this.handler = handler;
    }

    /**
     * Announce a new video to the network.
     *
     * @param player the player
     * @param url the video URL
     */
    @Command("video")
    @Description("Announce a new video to the network")
    @CommandPermission("exyliamedia.video")
    public void execute(Player player, String url) {
        // Fire-and-forget: the handler's future is dropped, and every reply reaches the player
        // from the asynchronous task.
        handler.handleMedia(player, url, MediaType.VIDEO);
    }
}
