// Stand-in for the Velocity API: holds the commands registered by name and runs a typed line.
package com.velocitypowered.api.command;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandManager {
    private final Map<String, Command> commands = new ConcurrentHashMap<>();

    public void register(String name, Command command) {
        commands.put(name.toLowerCase(Locale.ROOT), command);
    }

    public boolean hasCommand(String name) {
        return commands.containsKey(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Runs a line typed without its leading slash; false when no command has its first word.
     */
    public boolean execute(CommandSource source, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            return false;
        }
        command.execute(source, Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
