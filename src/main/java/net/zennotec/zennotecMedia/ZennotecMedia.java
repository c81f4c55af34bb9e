/*
 * Acts as the proxy plugin's entry point: once the proxy has initialized, it loads the
 * configuration asynchronously and does all further setup only after that load succeeds. The
 * cooldown manager, platform detector and message components are built once and shared: a single
 * command handler serves both the video and stream commands, and the same instances back the
 * public API. Until the load completes, and for good if it fails, the static API stays null and no
 * commands are registered.
 */
package net.zennotec.zennotecMedia;

import com.google.inject.Inject;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;

import java.nio.file.Path;

import lombok.Getter;

import net.zennotec.zennotecMedia.api.ZennotecMediaAPI;
import net.zennotec.zennotecMedia.api.ZennotecMediaAPIImpl;
import net.zennotec.zennotecMedia.command.AdminCommand;
import net.zennotec.zennotecMedia.command.StreamCommand;
import net.zennotec.zennotecMedia.command.VideoCommand;
import net.zennotec.zennotecMedia.command.handler.MediaCommandHandler;
import net.zennotec.zennotecMedia.config.ConfigManager;
import net.zennotec.zennotecMedia.cooldown.CooldownManager;
import net.zennotec.zennotecMedia.cooldown.SimpleCooldownManager;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity.VelocityCommandHandler;
import net.zennotec.zennotecMedia.message.MessageBroadcaster;
import net.zennotec.zennotecMedia.message.MessageProcessor;
import net.zennotec.zennotecMedia.platform.PlatformDetector;
import net.zennotec.zennotecMedia.platform.PlatformRegistry;

import org.slf4j.Logger;

@Plugin(id = "exyliamedia", name = "ZennotecMedia", version = BuildConstants.VERSION, description = "If you need help, join to my discord.", url = "https://plugin-site.example/@services", authors = {"PluginAuthor"})
public class ZennotecMedia {

    @Inject
    private Logger logger;

    @Inject
    private ProxyServer proxyServer;

    @Inject
    @DataDirectory
    private Path dataDirectory;

    // Static, so other plugins can reach it through the generated getter, and it is assigned only
    // at the end of the successful setup chain.
    @Getter
    private static ZennotecMediaAPI api;

    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) {
        logger.info("Initializing ZennotecMedia...");

        // Initialize configuration
        ConfigManager configManager = new ConfigManager(dataDirectory, logger);
        // Everything below runs after the configuration future completes, so no component is
        // created from a configuration that has not been loaded yet.
        configManager.load().thenRun(() -> {
            logger.info("Configuration loaded successfully!");

            // Initialize core components
            CooldownManager cooldownManager = new SimpleCooldownManager();
            PlatformDetector platformDetector = new PlatformDetector(configManager);
            new PlatformRegistry(configManager);
            MessageProcessor messageProcessor = new MessageProcessor();
            MessageBroadcaster messageBroadcaster = new MessageBroadcaster(proxyServer);

            // Initialize command handler
            MediaCommandHandler commandHandler = new MediaCommandHandler(
                    configManager,
                    cooldownManager,
                    platformDetector,
                    messageProcessor,
                    messageBroadcaster
            );

            // Create and register commands
            VelocityCommandHandler handler = VelocityCommandHandler.create(this, proxyServer);

            // Register command classes
            handler.register(new VideoCommand(commandHandler));
            handler.register(new StreamCommand(commandHandler));
            // The admin command needs only the configuration, because reloading is all it does.
            handler.register(new AdminCommand(configManager));

            // Initialize API
            api = new ZennotecMediaAPIImpl(
                    cooldownManager,
                    platformDetector,
                    commandHandler,
                    configManager
            );

            logger.info("ZennotecMedia has been enabled successfully!");
        }).exceptionally(throwable -> {
            logger.error("Failed to initialize ZennotecMedia", throwable);
            return null;
        });
    }
}
