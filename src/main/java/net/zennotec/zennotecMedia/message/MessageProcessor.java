/*
 * Turns configured lines into chat components: it fills the placeholders, parses MiniMessage and,
 * when asked, pads each line so its visible text sits near the middle of a chat line.
 */
package net.zennotec.zennotecMedia.message;

import com.velocitypowered.api.proxy.Player;

import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

/**
 * Turns the configured lines into chat components.
 */
public class MessageProcessor {
    /**
     * Characters in one chat line, the width that centred lines are padded to.
     */
    private static final int CHAT_WIDTH = 53;

    /**
     * Fills {player} and {url} in each line and reads it as MiniMessage. When center is true, each
     * line gets the leading spaces that put its plain text in the middle of a chat line.
     */
    public List<Component> process(List<String> lines, Player player, String url, boolean center) {
        MiniMessage miniMessage = MiniMessage.miniMessage();
        // Placeholders are replaced before parsing, so a {url} inside a tag argument such as
        // click:open_url is filled as well.
        return lines.stream()
                .map(line -> line.replace("{player}", player.getUsername()).replace("{url}", url))
                .map(line -> {
                    Component component = miniMessage.deserialize(line);
                    if (!center) {
                        return component;
                    }
                    // Padding counts only the text left after stripTags: 24 visible characters
                    // give (53 - 24) / 2 = 14 spaces, the division rounds down, and a line over 53
                    // characters gets 0 through max.
                    int padding = Math.max(0, (CHAT_WIDTH - miniMessage.stripTags(line).length()) / 2);
                    // The spaces sit in an unstyled parent component, so formatting inside the
                    // line does not reach them.
                    return Component.text(" ".repeat(padding)).append(component);
                })
                .collect(Collectors.toList());
    }
}
