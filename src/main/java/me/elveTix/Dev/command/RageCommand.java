/*
 * Gives the sending player speed, fire resistance and strength effects, gated by the rms.rage or
 * rms.* permission. A 180-second cooldown per name is kept in a static map of last-use times in
 * milliseconds. The map is shared by every instance of this class.
 */
package me.elveTix.Dev.command;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class RageCommand implements CommandExecutor {
    /**
     * Keys are sender names and values are Long millisecond timestamps. An entry is replaced on
     * each successful use and removed when an op runs the command.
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

        if (!p1.hasPermission("rms.rage") && !p1.hasPermission("rms.*")) {
            p1.sendMessage("§b§lExampleCraft §8» §cYou don't have access to that command!");
        } else {
            if (cooldowns.containsKey(sender.getName())) {
                long secondsLeft;
                // Both times are first cut to whole seconds. For example, a last use at 50,000,900
                // ms gives 50,000 s; a current time of 50,100,000 ms gives 50,100 s. The result is
                // 50,000 + 180 - 50,100 = 80 seconds left, so the command is refused.
                if ((secondsLeft = (Long)cooldowns.get(sender.getName()) / 1000L + 180L - System.currentTimeMillis() / 1000L) > 0L) {
                    sender.sendMessage("§b§lExampleCraft §8» §cPlease wait §b" + secondsLeft + " seconds §cbefore you can use that command again.");
                    return true;
                }
            }
            // The time is recorded only when the effects are given, so refused attempts do not
            // extend the wait.
            cooldowns.put(sender.getName(), System.currentTimeMillis());
            p1.sendMessage("§c§lExampleCraft §8» §aYou used your Rage ability!");
            // The 610 ticks last 30.5 seconds at 20 ticks per second. Amplifier 2 is level III for
            // speed and strength; fire resistance uses amplifier 0, level I.
            p1.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 610, 2));
            p1.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 610, 0));
            p1.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 610, 2));
            return true;
        }

        // Reached only when the permission check fails.
        return false;
    }
}
