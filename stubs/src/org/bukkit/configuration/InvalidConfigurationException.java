// Stand-in for Bukkit's InvalidConfigurationException, written from this project's calls; not the real API.
package org.bukkit.configuration;

/**
 * Text that is not YAML, or whose top level is not a map.
 */
public class InvalidConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
