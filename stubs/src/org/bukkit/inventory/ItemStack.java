// Stand-in for Bukkit's ItemStack, written from this project's calls; not the real API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.standin.StandInItemMeta;

/**
 * An amount of one material, with a damage value and item meta (a copy is handed out and taken).
 */
public class ItemStack {
    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
        this.meta = StandInItemMeta.forMaterial(type);
    }

    /**
     * A copy; banners have a BannerMeta.
     */
    public ItemMeta getItemMeta() {
        return ((StandInItemMeta) meta).copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = ((StandInItemMeta) itemMeta).copy();
        return true;
    }
}
