// Stand-in for Bukkit's ChatColor, written from this project's calls; not the real API.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * Minecraft's colour and format codes; each prints as the section sign and its code.
 */
public enum ChatColor {
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    BOLD('l');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private static final Pattern STRIP_COLOR = Pattern.compile("(?i)\u00A7[0-9A-FK-OR]");

    private final String text;

    ChatColor(char code) {
        this.text = "\u00A7" + code;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Every altColorChar followed by a code character becomes the section sign and that code, in
     * lower case; other occurrences stay.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /**
     * The text without its colour and format codes; null stays null.
     */
    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR.matcher(input).replaceAll("");
    }
}
