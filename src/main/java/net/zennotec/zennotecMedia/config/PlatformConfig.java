/*
 * Per-platform settings assembled through Lombok's builder during loading; @Data adds accessors,
 * equality and toString.
 */
package net.zennotec.zennotecMedia.config;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PlatformConfig {
    private String permission;
    private List<String> mustStartWith;
    private boolean center;
    private List<String> message;
}
