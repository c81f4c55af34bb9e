// Stand-in for the Lamp command library: registers annotated command methods with the proxy's
// command manager and runs the one whose words a source typed. Not the real library.
package net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.IntStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Command;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.annotation.Subcommand;
import net.zennotec.zennotecMedia.libs.revxrsal.commands.velocity.annotation.CommandPermission;

public final class VelocityCommandHandler {
    private final ProxyServer server;
    private final Map<String, List<Route>> routes = new HashMap<>();

    /**
     * A command method with the words that follow the command's name.
     */
    private record Route(List<String> words, Object instance, Method method) {}

    private VelocityCommandHandler(ProxyServer server) {
        this.server = server;
    }

    /**
     * The plugin argument is ignored in this stub, whereas Lamp keeps it to tie the commands to
     * the plug-in.
     */
    public static VelocityCommandHandler create(Object plugin, ProxyServer server) {
        return new VelocityCommandHandler(server);
    }

    public void register(Object... commands) {
        for (Object instance : commands) {
            for (Method method : instance.getClass().getMethods()) {
                Command command = method.getAnnotation(Command.class);
                if (command == null) {
                    continue;
                }
                // Only the first string of @Command and of @Subcommand is read, so any extra
                // aliases go unregistered; Lamp registers every alias listed.
                List<String> words = new ArrayList<>(Arrays.asList(command.value()[0].split(" ")));
                Subcommand subcommand = method.getAnnotation(Subcommand.class);
                if (subcommand != null) {
                    words.addAll(Arrays.asList(subcommand.value()[0].split(" ")));
                }
                String name = words.remove(0).toLowerCase(Locale.ROOT);
                routes.computeIfAbsent(name, key -> {
                    server.getCommandManager().register(key, (source, arguments) -> execute(key, source, arguments));
                    return new ArrayList<>();
                }).add(new Route(words, instance, method));
            }
        }
    }

    private void execute(String name, CommandSource source, String[] arguments) {
        Route route = routes.get(name).stream()
                .filter(candidate -> candidate.words().size() <= arguments.length && IntStream.range(0, candidate.words().size())
                        .allMatch(i -> candidate.words().get(i).equalsIgnoreCase(arguments[i])))
                .max(Comparator.comparingInt(candidate -> candidate.words().size()))
                .orElse(null);
        if (route == null) {
            reply(source, ("Unknown subcommand: /" + name + " " + String.join(" ", arguments)).trim());
            return;
        }
        CommandPermission permission = route.method().getAnnotation(CommandPermission.class);
        if (permission != null && !source.hasPermission(permission.value())) {
            reply(source, "You do not have permission to use this command.");
            return;
        }
        Parameter[] parameters = route.method().getParameters();
        if (parameters[0].getType() == Player.class && !(source instanceof Player)) {
            reply(source, "Only players can use this command.");
            return;
        }
        Object[] values = new Object[parameters.length];
        values[0] = source;
        int next = route.words().size();
        for (int i = 1; i < parameters.length; i++) {
            if (next >= arguments.length) {
                reply(source, "Missing argument: " + parameters[i].getName());
                return;
            }
            // The last String parameter takes every word left.
            values[i] = i == parameters.length - 1
                    ? String.join(" ", Arrays.copyOfRange(arguments, next, arguments.length))
                    : arguments[next++];
        }
        try {
            route.method().invoke(route.instance(), values);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Command /" + name + " failed", e);
        }
    }

    private static void reply(CommandSource source, String message) {
        source.sendMessage(Component.text(message, NamedTextColor.RED));
    }
}
