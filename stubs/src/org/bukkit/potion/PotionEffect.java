// Stand-in for Bukkit's PotionEffect, written from this project's calls; not the real API.
package org.bukkit.potion;

/**
 * An effect type with a duration in ticks and an amplifier (0 is level I).
 */
public final class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
