/*
 * Two kinds of announcement, each with a lowercase key used in permission nodes and player
 * messages.
 */
package net.zennotec.zennotecMedia.api;

import lombok.Getter;

/**
 * Media type enumeration.
 */
@Getter
public enum MediaType {
    VIDEO("video"),
    STREAM("stream");

    private final String key;

    MediaType(String key) {
        this.key = key;
    }
}
