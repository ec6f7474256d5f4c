// Stand-in server's item meta (Bukkit's ItemMeta and BannerMeta), written for this project; not the real API.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Display name and lore of an item; {@link Banner} adds the base colour.
 */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public static StandInItemMeta forMaterial(Material material) {
        return material == Material.BANNER ? new Banner() : new StandInItemMeta();
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public StandInItemMeta copy() {
        StandInItemMeta copy = this instanceof Banner banner ? banner.copyColor() : new StandInItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }

    static final class Banner extends StandInItemMeta implements BannerMeta {
        private DyeColor baseColor;

        @Override
        public void setBaseColor(DyeColor color) {
            this.baseColor = color;
        }

        private Banner copyColor() {
            Banner copy = new Banner();
            copy.baseColor = baseColor;
            return copy;
        }
    }
}
