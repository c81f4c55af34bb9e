/*
 * Helpers that trim a typed link, add a missing scheme and accept only web URLs that have a host.
 */
package net.zennotec.zennotecMedia.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Link checks for the media commands.
 */
public class URLUtil {

    /**
     * The link as typed, with surrounding white space removed.
     */
    public static String normalize(String url) {
        return url.trim();
    }

    /**
     * Puts https:// in front of a link that has no http:// or https:// of its own.
     */
    public static String ensureProtocol(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") ? url : "https://" + url;
    }

    /**
     * True only for an http or https URL with a host.
     */
    public static boolean isValidURL(String url) {
        try {
            URI uri = new URI(url);
            return uri.getHost() != null
                    && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
