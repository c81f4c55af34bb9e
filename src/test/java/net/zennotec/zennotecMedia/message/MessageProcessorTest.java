/*
 * Checks that placeholders are filled and that centring counts only the visible text, not the
 * MiniMessage tags.
 */
package net.zennotec.zennotecMedia.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class MessageProcessorTest {

    @Test
    void placeholdersAreFilledAndCentringCountsPlainText() {
        StandInPlayer player = new StandInPlayer("alice", Set.of());
        List<String> lines = List.of("<red><bold>{player}</bold></red> <click:open_url:'{url}'>{url}</click>", "x".repeat(60));
        List<String> plain = new MessageProcessor().process(lines, player, "https://kick.com/a", true).stream()
                .map(PlainTextComponentSerializer.plainText()::serialize)
                .toList();
        String text = "alice https://kick.com/a";
        // The visible text is 24 characters long, so (53 - 24) / 2 = 14 spaces go in front.
        assertEquals(" ".repeat((53 - text.length()) / 2) + text, plain.get(0));
        // 60 characters exceed the 53-character width; (53 - 60) / 2 is negative, so no padding is
        // added.
        assertEquals("x".repeat(60), plain.get(1));
    }
}
