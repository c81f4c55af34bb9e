// Stand-in for the Velocity proxy: loads one plug-in as the proxy does (Guice, then the
// ProxyInitializeEvent), connects players and runs the commands typed on standard input:
//   join NAME NODE...      a player connects holding those permission nodes
//   NAME /command words    that player types the command
//   /command words         the console types it (it holds every node)
// After each line it waits until the common pool is idle, so replies follow their input. That pool
// needs a parallelism of 2 or more, or CompletableFuture starts a thread per task and the wait
// misses them: main sets it, and tests set it on their JVM's command line. Not the real proxy.
package standin;

import com.google.inject.Guice;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.kyori.adventure.text.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInProxy implements ProxyServer {
    private final CommandManager commandManager = new CommandManager();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final StandInSource console = new StandInSource("CONSOLE", null);

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "2");
        StandInProxy proxy = new StandInProxy();
        Class<?> pluginClass = Class.forName(args[0]);
        proxy.load(pluginClass, Path.of("plugins", pluginClass.getAnnotation(Plugin.class).id()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            proxy.type(line.trim());
        }
    }

    /**
     * Creates the plug-in with Guice, fires its ProxyInitializeEvent and waits for its start.
     */
    public Object load(Class<?> pluginClass, Path dataDirectory) throws Exception {
        String name = pluginClass.getAnnotation(Plugin.class).name();
        // Binds only the proxy, a logger named after the plug-in and the data folder; Velocity's
        // injector also provides its managers and the plug-in container.
        Object plugin = Guice.createInjector(binder -> {
            binder.bind(ProxyServer.class).toInstance(this);
            binder.bind(Logger.class).toInstance(LoggerFactory.getLogger(name));
            binder.bind(Path.class).annotatedWith(DataDirectory.class).toInstance(dataDirectory);
        }).getInstance(pluginClass);
        // Subscribers are called directly, one after another on this thread, and only for
        // ProxyInitializeEvent; Velocity's event manager dispatches events on its own threads.
        for (Method method : pluginClass.getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == ProxyInitializeEvent.class) {
                method.invoke(plugin, new ProxyInitializeEvent());
            }
        }
        settle();
        return plugin;
    }

    public StandInPlayer join(String name, String... nodes) {
        StandInPlayer player = new StandInPlayer(name, Set.of(nodes));
        players.put(name, player);
        return player;
    }

    /**
     * Runs a command line ("/video link") as the source typed it, then waits for the plug-in.
     */
    public void run(CommandSource source, String line) {
        // Here an unregistered command only gets a reply; for a player, Velocity forwards it to
        // the backend server.
        if (!commandManager.execute(source, line.substring(1))) {
            source.sendMessage(Component.text("Unknown command: " + line.split("\\s+")[0]));
        }
        settle();
    }

    private void type(String line) {
        String[] words = line.split("\\s+", 2);
        if (line.isEmpty()) {
            return;
        } else if (words[0].equals("join") && words.length > 1) {
            String[] joining = words[1].split("\\s+");
            join(joining[0], Arrays.copyOfRange(joining, 1, joining.length));
        } else if (line.startsWith("/")) {
            run(console, line);
        } else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            run(players.get(words[0]), words[1]);
        } else {
            System.out.println("Not understood: " + line);
        }
    }

    public StandInSource getConsole() {
        return console;
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public CommandManager getCommandManager() {
        return commandManager;
    }

    /**
     * Waits until the plug-in's asynchronous work on the common pool is done.
     */
    public static void settle() {
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
    }
}
