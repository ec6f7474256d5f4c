// Stand-in for Bukkit's DyeColor, written from this project's calls; not the real API.
package org.bukkit;

/**
 * The project only passes colours through, and names none.
 */
public enum DyeColor {
}
