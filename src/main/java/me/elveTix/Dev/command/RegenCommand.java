/*
 * Gives a player regeneration and health boost at most once per 1000 seconds, tracked by sender
 * name in a static map of last-use times in milliseconds.
 */
package me.elveTix.Dev.command;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class RegenCommand implements CommandExecutor {
  
   /**
    * Shared by every instance; entries are removed only for op players.
    */
   private static HashMap cooldowns = new HashMap();

public final boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
          
           
           if (!(sender instanceof Player)) {
                   sender.sendMessage("§b§lOakvale §8» §cOnly players can use that command!");
                   return true;
           }
	   final Player player = (Player)sender;
           // Ops lose their entry before the checks below, so they never have to wait.
           if(player.isOp()) {
        	   cooldowns.remove(sender.getName());
           }
           // Returning false here also makes Bukkit print the usage text.
           if (!player.hasPermission("rms.regen") && !player.hasPermission("rms.*")) {
                   player.sendMessage("§b§lOakvale §8» §cYou don't have access to that command!");
                   return false;
           }
           if (this.cooldowns.containsKey(sender.getName())) {
                   // Whole seconds of the stored time plus 1000 minus whole seconds now: a stored
                   // 5,000,000 ms and a current 5,400,000 ms give 5000 + 1000 - 5400 = 600 seconds
                   // left.
                   final long secondsLeft = ((Long)this.cooldowns.get(sender.getName())) / 1000L + 1000L - System.currentTimeMillis() / (long)1000L;
                   if (secondsLeft > (long)0)
                  {
                   sender.sendMessage("§b§lOakvale §8» §cPlease wait §b" + secondsLeft + " seconds §cbefore you can use that command again.");
                           
                           return true;
                    }
                   
            }
           cooldowns.put(sender.getName(), System.currentTimeMillis());
           
           player.sendMessage("§c§lOakvale §8» §aYou used your Regen ability!");
           // 610 ticks is about 30.5 seconds at 20 ticks per second, and amplifier 3 is effect
           // level IV.
           player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 610, 3));
           player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 610, 3));

           return true;
   }
}
