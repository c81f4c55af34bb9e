// Stand-in for the Velocity API: what runs when a source types a registered command.
package com.velocitypowered.api.command;

@FunctionalInterface
public interface Command {

    void execute(CommandSource source, String[] arguments);
}
