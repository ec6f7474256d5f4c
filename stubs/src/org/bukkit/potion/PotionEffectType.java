// Stand-in for Bukkit's PotionEffectType, written from this project's calls; not the real API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED,
    FAST_DIGGING,
    INCREASE_DAMAGE,
    JUMP,
    REGENERATION,
    FIRE_RESISTANCE,
    INVISIBILITY,
    NIGHT_VISION,
    HEALTH_BOOST
}
