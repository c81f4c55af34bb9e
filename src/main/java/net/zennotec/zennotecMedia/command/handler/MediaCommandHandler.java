package net.zennotec.zennotecMedia.command.handler;

import com.velocitypowered.api.proxy.Player;

import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.api.Platform;
import net.zennotec.zennotecMedia.config.ConfigManager;
import net.zennotec.zennotecMedia.config.PlatformConfig;
import net.zennotec.zennotecMedia.cooldown.CooldownManager;
import net.zennotec.zennotecMedia.message.MessageBroadcaster;
import net.zennotec.zennotecMedia.message.MessageProcessor;
import net.zennotec.zennotecMedia.platform.PlatformDetector;
import net.zennotec.zennotecMedia.util.TimeUtil;
import net.zennotec.zennotecMedia.util.URLUtil;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

/**
 * Checks run in a fixed order: URL validity, platform detection, per-platform permission,
 * cooldown, config lookup, then broadcast. The first failing check messages the player and stops.
 */
public class MediaCommandHandler {
    private final ConfigManager configManager;
    private final CooldownManager cooldownManager;
    private final PlatformDetector platformDetector;
    private final MessageProcessor messageProcessor;
    private final MessageBroadcaster messageBroadcaster;

    public MediaCommandHandler(
            ConfigManager configManager,
            CooldownManager cooldownManager,
            PlatformDetector platformDetector,
            MessageProcessor messageProcessor,
            MessageBroadcaster messageBroadcaster) {
        this.configManager = configManager;
        this.cooldownManager = cooldownManager;
        this.platformDetector = platformDetector;
        this.messageProcessor = messageProcessor;
        this.messageBroadcaster = messageBroadcaster;
    }

    /**
     * Handle a media announcement command.
     *
     * @param player the player
     * @param url the media URL
     * @param type the media type
     */
    public CompletableFuture<Void> handleMedia(Player player, String url, MediaType type) {
        // Runs on the common pool, so the command thread is not blocked. Every rejection returns
        // normally instead of failing the future.
        return CompletableFuture.runAsync(() -> {
            // Normalize and validate URL
            String normalizedUrl = URLUtil.normalize(url);
            // Validation sees the URL with a protocol added, so input typed without one can still
            // pass.
            String urlWithProtocol = URLUtil.ensureProtocol(normalizedUrl);

            if (!URLUtil.isValidURL(urlWithProtocol)) {
                player.sendMessage(Component.text("URL inválida. Por favor verifica el enlace.", NamedTextColor.RED));
                return;
            }

            // Detect platform
            Optional<Platform> platformOpt = platformDetector.detect(urlWithProtocol, type);
            if (platformOpt.isEmpty()) {
                player.sendMessage(Component.text(
                        "No se pudo detectar la plataforma o no está configurada para " + type.getKey() + ".",
                        NamedTextColor.RED));
                return;
            }

            Platform platform = platformOpt.get();

            // Check permission
            String permission = platform.getPermission(type);
            if (!player.hasPermission(permission)) {
                player.sendMessage(Component.text(
                        "No tienes permiso para anunciar " + type.getKey() + " en " + platform.getDisplayName() + ".",
                        NamedTextColor.RED));
                return;
            }

            // Check cooldown (unless player has bypass permission)
            boolean hasBypass = player.hasPermission("exyliamediadmin.bypass");
            // hasBypass is read once here and reused to decide whether to start a cooldown. The
            // check and the start share one lock, so a second run waits and then sees the cooldown.
            synchronized (cooldownManager) {
                if (!hasBypass && cooldownManager.hasCooldown(player.getUniqueId(), type)) {
                    Optional<Duration> remaining = cooldownManager.getRemainingCooldown(player.getUniqueId(), type);
                    // If the cooldown expires between the two calls, remaining is empty and the
                    // announcement goes ahead.
                    if (remaining.isPresent()) {
                        String timeLeft = TimeUtil.formatDuration(remaining.get());
                        player.sendMessage(Component.text(
                                "Debes esperar " + timeLeft + " antes de anunciar otro " + type.getKey() + ".",
                                NamedTextColor.YELLOW));
                        return;
                    }
                }

                // Apply cooldown (only if player doesn't have bypass)
                if (!hasBypass) {
                    int cooldownSeconds = configManager.getCooldown(type);
                    cooldownManager.setCooldown(player.getUniqueId(), type, Duration.ofSeconds(cooldownSeconds));
                }
            }

            // Get platform configuration
            PlatformConfig config = configManager.getPlatformConfig(type, platform);
            // The messages built below use the url with its protocol, as it was validated.
            if (config == null) {
                // Nothing is announced, so the cooldown started above is lifted.
                cooldownManager.removeCooldown(player.getUniqueId(), type);
                player.sendMessage(Component.text(
                        "Configuración no encontrada para " + platform.getDisplayName() + ".",
                        NamedTextColor.RED));
                return;
            }

            // Process configured messages
            List<Component> messages = messageProcessor.process(
                    config.getMessage(),
                    player,
                    urlWithProtocol,
                    config.isCenter());

            // Broadcast messages
            messageBroadcaster.broadcast(messages).thenAccept(recipients -> {
                // The cooldown was started with the check above. A failed broadcast sends no
                // confirmation, and the future returned by handleMedia does not wait for this step.
                // recipients is the count reported by the broadcast.
                player.sendMessage(Component.text(
                        "¡Tu " + type.getKey() + " ha sido anunciado a " + recipients + " jugadores!",
                        NamedTextColor.GREEN));
            });
        });
    }
}
