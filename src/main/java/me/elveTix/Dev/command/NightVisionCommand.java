/*
 * Gives the sending player a night-vision effect, gated by the rms.nightvision or rms.*
 * permission. A per-name cooldown is kept in a static map of last-use times in milliseconds. The
 * map is shared by every instance of this class and lives as long as the class is loaded.
 */
package me.elveTix.Dev.command;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class NightVisionCommand implements CommandExecutor {
    /**
     * Keys are sender names exactly as returned by getName; values are Long timestamps from
     * System.currentTimeMillis(). An entry changes only when overwritten on a successful use or
     * removed for an op.
     */
    private static HashMap cooldowns = new HashMap();

    public final boolean onCommand(CommandSender sender, Command command, String string, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§b§lExampleCraft §8» §cOnly players can use that command!");
            return true;
        }
        Player p1 = (Player)sender;
        // When an op uses the command, the op's own cooldown is cleared.
        if (p1.isOp()) {
            cooldowns.remove(sender.getName());
        }

        if (!p1.hasPermission("rms.nightvision") && !p1.hasPermission("rms.*")) {
            p1.sendMessage("§b§lExampleCraft §8» §cYou don't have access to that command!");
        } else {
            if (cooldowns.containsKey(sender.getName())) {
                long secondsLeft;
                // Both times are first cut to whole seconds, and then 1000 is added to the last
                // use. For example, a last use at 10,000,500 ms gives 10,000 s; a current time of
                // 10,100,000 ms gives 10,100 s. The result is 10,000 + 1000 - 10,100 = 900 seconds
                // left.
                if ((secondsLeft = (Long)cooldowns.get(sender.getName()) / 1000L + 1000L - System.currentTimeMillis() / 1000L) > 0L) {
                    sender.sendMessage("§b§lExampleCraft §8» §cPlease wait §b" + secondsLeft + " seconds §cbefore you can use that command again.");
                    return true;
                }
            }
            // The timestamp is stored only when the effect is actually given, so a refused attempt
            // does not restart the cooldown.
            cooldowns.put(sender.getName(), System.currentTimeMillis());
            p1.sendMessage("§c§lExampleCraft §8» §bYou are now using Night Vision");
            // The duration is in ticks: 10000 ticks at 20 per second is 500 seconds. Amplifier 3
            // is effect level IV.
            p1.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 10000, 3));
            return true;
        }

        // Reached only when the permission check fails.
        return false;
    }
}
