/*
 * Checks link clean-up and validation, and the compact duration format.
 */
package net.zennotec.zennotecMedia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void linkWithoutProtocolPassesOnceProtocolIsAddedAndTextFails() {
        // The link is trimmed first and the scheme added after, giving a link that validates.
        String url = URLUtil.ensureProtocol(URLUtil.normalize("  youtu.be/abc "));
        assertEquals("https://youtu.be/abc", url);
        assertTrue(URLUtil.isValidURL(url));
        assertEquals("HTTP://kick.com/a", URLUtil.ensureProtocol("HTTP://kick.com/a"));
        assertFalse(URLUtil.isValidURL(URLUtil.ensureProtocol("not a link")));
        // A host alone is not enough; only http and https are accepted.
        assertFalse(URLUtil.isValidURL("ftp://example.com/file"));
    }

    @Test
    void durationLeavesOutZeroUnits() {
        assertEquals("2h", TimeUtil.formatDuration(Duration.ofSeconds(7200)));
        assertEquals("1h 2m 5s", TimeUtil.formatDuration(Duration.ofSeconds(3725)));
        assertEquals("59s", TimeUtil.formatDuration(Duration.ofSeconds(59)));
        // Fractions of a second are dropped, so 900 ms is shown as 0s.
        assertEquals("0s", TimeUtil.formatDuration(Duration.ofMillis(900)));
    }
}
