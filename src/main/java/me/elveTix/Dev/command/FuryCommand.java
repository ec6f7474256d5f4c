/*
 * Gives the calling player five potion effects at once, limited by a 180-second cooldown per name.
 * Last-use times are kept in a static map in milliseconds. A player needs rms.fury or rms.*, and
 * the console is refused.
 */
package me.elveTix.Dev.command;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class FuryCommand implements CommandExecutor {
    /**
     * Maps sender name to the System.currentTimeMillis() of the last successful use. It is static,
     * so every instance shares it, and only the operator branch removes entries.
     */
    private static HashMap cooldowns;

    static {
        FuryCommand.cooldowns = new HashMap();
    }

    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§b§lExampleNetwork §8» §cOnly players can use that command!");
            return true;
        }
        final Player player = (Player) sender;
        if (player.isOp()) {
            // An operator's own cooldown is dropped, so operators are never kept waiting.
            FuryCommand.cooldowns.remove(sender.getName());
        }
        if (!player.hasPermission("rms.fury") && !player.hasPermission("rms.*")) {
            player.sendMessage("§b§lExampleNetwork §8» §cYou don't have access to that command!");
            // Returning false also makes Bukkit print the command's usage text.
            return false;
        }
        // 180 second cooldown since the last use
        if (FuryCommand.cooldowns.containsKey(sender.getName())) {
            // Both times are cut to whole seconds before subtracting: a last use at 10,000 ms
            // checked at 70,500 ms gives 10 + 180 - 70 = 120 seconds left.
            final long secondsLeft = (Long) FuryCommand.cooldowns.get(sender.getName()) / 1000L + 180L - System.currentTimeMillis() / 1000L;
            if (secondsLeft > 0L) {
                sender.sendMessage("§b§lExampleNetwork §8» §cPlease wait §b" + secondsLeft + " seconds §cbefore you can use that command again.");
                return true;
            }
        }
        // The time is recorded only on a use that passes every check, so a refused attempt does
        // not restart the wait.
        FuryCommand.cooldowns.put(sender.getName(), System.currentTimeMillis());
        player.sendMessage("§c§lExampleNetwork §8» §aYou used your Fury ability!");
        // Durations are in ticks, so 610 is about 30.5 seconds at 20 ticks per second; amplifiers
        // count from zero, so 3 means level 4.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 610, 3));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 610, 0));
        player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 610, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 610, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 610, 2));
        return true;
    }
}
