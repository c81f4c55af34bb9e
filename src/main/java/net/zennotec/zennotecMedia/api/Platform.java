package net.zennotec.zennotecMedia.api;

import lombok.Getter;

/**
 * Platform enumeration with permission relationships.
 */
@Getter
public enum Platform {
    YOUTUBE("youtube", "YouTube"),
    TIKTOK("tiktok", "TikTok"),
    TWITCH("twitch", "Twitch"),
    KICK("kick", "Kick");

    private final String key;
    private final String displayName;

    Platform(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /**
     * Get the permission node for this platform and media type.
     *
     * @param type the media type
     * @return the permission node
     */
    public String getPermission(MediaType type) {
        // For example, STREAM with TWITCH gives "stream.twitch". Unlike the command permissions,
        // this node has no plugin prefix.
        return type.getKey() + "." + this.key;
    }
}
