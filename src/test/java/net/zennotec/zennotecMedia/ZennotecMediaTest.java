/*
 * Starts the plug-in inside StandInProxy with a fresh temporary data folder and drives it through
 * typed commands and the public API, checking replies by their text. Before each test, alice joins
 * with video and stream nodes for YouTube and Twitch, and bob joins with no nodes and only
 * receives broadcasts. Each run or settle waits for the common pool, so asynchronous announcements
 * have arrived before a list is read, and list indices count every message since the player
 * joined.
 */
package net.zennotec.zennotecMedia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;

import net.zennotec.zennotecMedia.api.MediaType;
import net.zennotec.zennotecMedia.api.Platform;
import net.zennotec.zennotecMedia.api.ZennotecMediaAPI;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInProxy;

/**
 * The plug-in started in the stand-in proxy, as a user runs it.
 */
class ZennotecMediaTest {
    /**
     * JUnit gives each test an empty folder, so the plug-in has to write its own config.yml when
     * it starts.
     */
    @TempDir
    Path dataDirectory;
    StandInProxy proxy;
    StandInPlayer alice;
    StandInPlayer bob;

    @BeforeEach
    void start() throws Exception {
        proxy = new StandInProxy();
        proxy.load(ZennotecMedia.class, dataDirectory);
        // For each type, one node allows the command and one allows the platform; dave, holding
        // only the first, is refused for YouTube.
        alice = proxy.join("alice", "exyliamedia.video", "video.youtube", "exyliamedia.stream", "stream.twitch");
        bob = proxy.join("bob");
    }

    private static String last(StandInPlayer player) {
        return player.getReceived().get(player.getReceived().size() - 1);
    }

    @Test
    void startCopiesConfigRegistersCommandsAndSetsApi() {
        assertTrue(Files.exists(dataDirectory.resolve("config.yml")));
        for (String command : List.of("video", "stream", "exyliamediadmin")) {
            assertTrue(proxy.getCommandManager().hasCommand(command), command);
        }
        assertNotNull(ZennotecMedia.getApi());
    }

    @Test
    void videoIsAnnouncedToEveryoneThenHeldByCooldownUnlessBypassed() {
        proxy.run(alice, "/video youtu.be/abc");
        // Each announcement reaches bob as three lines: the second names the announcer and the
        // third carries the link.
        assertEquals(3, bob.getReceived().size());
        assertTrue(bob.getReceived().get(1).contains("alice"));
        assertTrue(bob.getReceived().get(2).contains("youtu.be/abc"));
        // The count of two includes alice herself, because the broadcast goes to everyone online.
        assertEquals("¡Tu video ha sido anunciado a 2 jugadores!", last(alice));

        proxy.run(alice, "/video youtu.be/abc");
        // The default video cooldown is 7200 s; the pattern also accepts 1h 59m and some seconds,
        // in case a second passes between the two runs.
        assertTrue(last(alice).matches("Debes esperar (2h|1h 59m \\d+s) antes de anunciar otro video\\."), last(alice));
        assertEquals(3, bob.getReceived().size());

        // Carol holds the bypass node, so her second announcement right after the first is not
        // held back.
        StandInPlayer carol = proxy.join("carol", "exyliamedia.video", "video.youtube", "exyliamediadmin.bypass");
        proxy.run(carol, "/video https://youtu.be/one");
        proxy.run(carol, "/video https://youtu.be/two");
        assertEquals("¡Tu video ha sido anunciado a 3 jugadores!", last(carol));
        assertTrue(bob.getReceived().get(8).contains("https://youtu.be/two"));
    }

    @Test
    void streamIsAnnouncedWithTheStreamCooldown() {
        proxy.run(alice, "/stream https://www.twitch.tv/alice");
        assertTrue(bob.getReceived().get(2).contains("https://www.twitch.tv/alice"));
        assertEquals("¡Tu stream ha sido anunciado a 2 jugadores!", last(alice));
        Duration remaining = ZennotecMedia.getApi().getRemainingCooldown(alice, MediaType.STREAM).orElseThrow();
        // The default stream cooldown is 300 s; the lower bound of 290 leaves room for a slow run.
        assertTrue(remaining.getSeconds() > 290 && remaining.getSeconds() <= 300, remaining.toString());
        assertFalse(ZennotecMedia.getApi().hasCooldown(alice, MediaType.VIDEO));
    }

    @Test
    void reloadPutsTheChangedConfigInForceAndNeedsItsNode() throws Exception {
        Path config = dataDirectory.resolve("config.yml");
        // Renames the youtube entry under video, found by its video.youtube permission, to gone,
        // so video no longer has YouTube; the stream section still matches youtu.be links, as the
        // check below shows.
        Files.writeString(config, Files.readString(config).replace("\n  youtube:\n    permission: \"video.youtube\"", "\n  gone:"));
        proxy.run(proxy.getConsole(), "/exyliamediadmin reload");
        // The reload confirmation is the console's second message.
        assertEquals("¡Configuración recargada exitosamente!", proxy.getConsole().getReceived().get(1));
        assertTrue(ZennotecMedia.getApi().detectPlatform("https://youtu.be/abc", MediaType.VIDEO).isEmpty());
        assertTrue(ZennotecMedia.getApi().detectPlatform("https://youtu.be/abc", MediaType.STREAM).isPresent());

        // Bob lacks the admin node, so he gets only the handler's refusal; his list holds nothing
        // else because nothing was announced in this test.
        proxy.run(bob, "/exyliamediadmin reload");
        assertEquals(List.of("You do not have permission to use this command."), bob.getReceived());
    }

    @Test
    void apiAnnouncesDetectsAndAppliesCooldowns() {
        ZennotecMediaAPI api = ZennotecMedia.getApi();
        // join waits for the announcement's result, and settle then waits for any pool work that
        // is still sending lines to players.
        assertTrue(api.announceMedia(alice, "https://www.youtube.com/watch?v=1", MediaType.VIDEO).join());
        StandInProxy.settle();
        assertTrue(bob.getReceived().get(2).contains("https://www.youtube.com/watch?v=1"));

        assertEquals(Optional.of(Platform.KICK), api.detectPlatform("https://kick.com/alice", MediaType.STREAM));
        assertTrue(api.validatePlatform("https://www.tiktok.com/@alice/video/1", MediaType.VIDEO));
        assertFalse(api.validatePlatform("https://example.com/alice", MediaType.VIDEO));

        api.applyCooldown(bob, MediaType.VIDEO);
        assertTrue(api.hasCooldown(bob, MediaType.VIDEO));
        // 7190 leaves ten seconds of the 7200 s video cooldown for a slow run.
        assertTrue(api.getRemainingCooldown(bob, MediaType.VIDEO).orElseThrow().getSeconds() >= 7190);
    }

    @Test
    void handlerRefusesInOrderWithoutBroadcastOrCooldown() {
        StandInPlayer dave = proxy.join("dave", "exyliamedia.video");
        // Each bad input stops at a different check, in this order: link syntax, then platform
        // detection, then platform permission.
        proxy.run(dave, "/video not a link");
        assertEquals("URL inválida. Por favor verifica el enlace.", last(dave));
        proxy.run(dave, "/video https://example.com/x");
        assertEquals("No se pudo detectar la plataforma o no está configurada para video.", last(dave));
        proxy.run(dave, "/video youtu.be/abc");
        assertEquals("No tienes permiso para anunciar video en YouTube.", last(dave));
        assertFalse(ZennotecMedia.getApi().hasCooldown(dave, MediaType.VIDEO));

        // A cooldown applied directly makes alice's otherwise valid announcement fail at the last
        // check.
        ZennotecMedia.getApi().applyCooldown(alice, MediaType.VIDEO);
        proxy.run(alice, "/video youtu.be/abc");
        assertTrue(last(alice).startsWith("Debes esperar"));
        assertEquals(List.of(), bob.getReceived());
    }

    @Test
    void detectionFollowsTheTypeAndIgnoresCase() {
        ZennotecMediaAPI api = ZennotecMedia.getApi();
        // Twitch matches only under stream, so the same link finds nothing for video.
        assertTrue(api.detectPlatform("https://www.twitch.tv/alice", MediaType.VIDEO).isEmpty());
        assertEquals(Optional.of(Platform.YOUTUBE), api.detectPlatform("HTTPS://YOUTU.BE/abc", MediaType.VIDEO));
    }

    @Test
    void unparsableConfigFailsTheStartAndRegistersNoCommand(@TempDir Path brokenDirectory) throws Exception {
        Files.writeString(brokenDirectory.resolve("config.yml"), "video: [unclosed\n  youtube: {");
        StandInProxy brokenProxy = new StandInProxy();
        brokenProxy.load(ZennotecMedia.class, brokenDirectory);
        // load returns normally, yet no command gets registered.
        assertFalse(brokenProxy.getCommandManager().hasCommand("video"));
    }
}
