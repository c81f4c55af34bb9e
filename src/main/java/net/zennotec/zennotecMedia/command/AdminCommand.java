/*
 * Provides an admin reload subcommand that reloads the configuration asynchronously and tells the
 * sender first that the reload has started and then whether it succeeded or failed. The sender
 * sees the start notice at once, and the outcome arrives later when the reload future completes.
 */
package net.zennotec.zennotecMedia.command;

import com.velocitypowered.api.command.CommandSource;

import net.zennotec.zennotecMedia.config.ConfigManager;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Command;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Description;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Subcommand;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity.annotation.CommandPermission;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public class AdminCommand {
    private final ConfigManager configManager;

    public AdminCommand(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * Reload the plugin configuration.
     *
     * @param source the command source
     */
    @Command("exyliamediadmin")
    @Subcommand("reload")
    @Description("Reload the ZennotecMedia configuration")
    @CommandPermission("exyliamediadmin.reload")
    public void reload(CommandSource source) {
        // Sent before the reload starts, because the outcome messages arrive only later.
        source.sendMessage(Component.text("Recargando configuración...", NamedTextColor.YELLOW));

        configManager.reload().thenRun(() -> {
            source.sendMessage(Component.text("¡Configuración recargada exitosamente!", NamedTextColor.GREEN));
        }).exceptionally(throwable -> {
            // The error text comes from the throwable's own message, which may be a wrapper around
            // the real cause.
            source.sendMessage(Component.text("Error al recargar la configuración: " + throwable.getMessage(), NamedTextColor.RED));
            return null;
        });
    }
}
