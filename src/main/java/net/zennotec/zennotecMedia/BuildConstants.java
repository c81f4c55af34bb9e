/*
 * Holds the version string that the plugin annotation reports to the proxy.
 */
package net.zennotec.zennotecMedia;

public class BuildConstants {
    public static final String VERSION = "1.0.0";
}
