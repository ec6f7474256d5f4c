// Stand-in for Bukkit's ItemMeta, written from this project's calls; not the real API.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    void setDisplayName(String name);

    void setLore(List<String> lore);
}
