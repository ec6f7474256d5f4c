// Stand-in for Bukkit's ConfigurationSection, written from this project's calls; not the real API.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Values by dotted path ({@code a.b.c}) into nested sections. A value absent here is read from the
 * root's defaults, if it has any. Absent values read as null, 0, false or an empty list.
 */
public interface ConfigurationSection {
    /**
     * The keys of this section; with deep, the paths of every value below it too.
     */
    Set<String> getKeys(boolean deep);

    /**
     * True when a value (or a default) is at the path.
     */
    boolean contains(String path);

    Object get(String path);

    /**
     * Sets the value; null removes it. A map becomes a section.
     */
    void set(String path, Object value);

    /**
     * A new empty section at the path, replacing whatever was there.
     */
    ConfigurationSection createSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    /**
     * The value's text (a number as its digits); null when absent.
     */
    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    /**
     * The list at the path; null when there is no list.
     */
    List<?> getList(String path);

    /**
     * Strings, numbers, booleans and characters of the list, as text; empty when there is no list.
     */
    List<String> getStringList(String path);

    List<Integer> getIntegerList(String path);

    List<Long> getLongList(String path);

    List<Double> getDoubleList(String path);

    List<Float> getFloatList(String path);
}
