/*
 * Mutable holder for the two cooldown values ConfigManager reads; Lombok adds accessors.
 */
package net.zennotec.zennotecMedia.config;

import lombok.Data;

@Data
public class MediaSettings {
    private int videoCooldown;
    private int streamCooldown;
}
