// Stand-in for Bukkit's BannerMeta, written from this project's calls; not the real API.
package org.bukkit.inventory.meta;

import org.bukkit.DyeColor;

public interface BannerMeta extends ItemMeta {
    void setBaseColor(DyeColor color);
}
