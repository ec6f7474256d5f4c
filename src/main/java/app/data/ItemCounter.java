/*
 * Wraps one Chat instance built from a label and renames its accessors: the value goes through the
 * bans getter and setter, the maximum through mutes, the minimum through warns and the step
 * through kicks, while configure forwards to addAddress and getLabel reads getIp. Each increment
 * method reads the current number and writes it back plus one as two separate calls. The private
 * static helpers build menu ItemStacks with coloured names and lore and share no state with the
 * counter methods.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.ranks.Chat;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCounter {

    /**
     * Only the label constructor sets this. An instance made with the no-argument constructor
     * keeps it null, so every accessor below would throw NullPointerException.
     */
    Chat counter;

    public ItemCounter() {}

    /**
     * Replaces every '&' with '§' literally, so "&aHi & bye" becomes "§aHi § bye". Each lore
     * element must be a String, or the loop's cast fails. A null data Byte fails when it is
     * unboxed for the ItemStack constructor.
     */
    private static ItemStack createItem(Material dataType, Byte data, int sizeAmount, String title, List loreText){

        String title2 = title.replace("&", "§");
        List loreText2 = new ArrayList();

        for (String string : (List<String>) loreText) {
            loreText2.add(string.replace("&", "§"));
        }

        ItemStack menuItem = new ItemStack(dataType, sizeAmount, data);
        ItemMeta menuMeta = menuItem.getItemMeta();
        menuMeta.setDisplayName(title2);
        menuMeta.setLore(loreText2);
        menuItem.setItemMeta(menuMeta);

        return menuItem;
    }

    private static ItemStack createBanner(String title, List loreText, DyeColor color){

        ItemStack menuItem = new ItemStack(Material.BANNER);

        List loreText2 = new ArrayList();

        // translateAlternateColorCodes changes '&' only when a valid colour or format character
        // follows it, so "&aHi & bye" yields "§aHi & bye", unlike createItem.
        for(String string : (List<String>) loreText)
            loreText2.add(ChatColor.translateAlternateColorCodes('&', string));

        BannerMeta meta = (BannerMeta) menuItem.getItemMeta();
        meta.setBaseColor(color);
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', title));
        meta.setLore(loreText2);
        menuItem.setItemMeta(meta);

        return menuItem;
    }

    private static ItemStack createSimpleBanner(String title, DyeColor color){

        ItemStack menuItem = new ItemStack(Material.BANNER);
        BannerMeta meta = (BannerMeta) menuItem.getItemMeta();
        meta.setBaseColor(color);
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', title));
        menuItem.setItemMeta(meta);

        return menuItem;
    }

    public ItemCounter(String label) {
        counter = new Chat(label);
    }

    public boolean isActive() {
        return counter.exists();
    }

    public void configure(String name, int num, int min, int max, int step) {
        counter.addAddress(name, num, min, max, step);
    }

    public void reset() {
        counter.reset();
    }

    public String getLabel() {
        return counter.getIp();
    }

    public Integer getValue() {
        return counter.getBans();
    }

    public void setValue(int value) {
        counter.setBans(value);
    }

    public void increment() {
        counter.setBans(counter.getBans() + 1);
    }

    public Integer getMax() {
        return counter.getMutes();
    }

    public void setMax(int value) {
        counter.setMutes(value);
    }

    public void incrementMax() {
        counter.setMutes(counter.getMutes() + 1);
    }

    public Integer getMin() {
        return counter.getWarns();
    }

    public void setMin(int value) {
        counter.setWarns(value);
    }

    public void incrementMin() {
        counter.setWarns(counter.getWarns() + 1);
    }

    public Integer getStep() {
        return counter.getKicks();
    }

    public void setStep(int value) {
        counter.setKicks(value);
    }

    public void incrementStep() {
        counter.setKicks(counter.getKicks() + 1);
    }
}
