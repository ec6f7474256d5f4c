/*
 * Shows a balance, rounded to two decimals: with no argument the sender's own, with one argument
 * the balance stored under that name. Only players get a reply.
 */
package me.elveTix.Dev.command.economy;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.economy.FileEconomy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class BalanceCommand implements CommandExecutor {
   private static FileEconomy getEconomy() {
      return RmsPlugin.getInstance().getEconomy();
   }

   public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      double bal;
      if (cmd.getName().equalsIgnoreCase("balance")) {
         if (!(sender instanceof Player)) {
            // Console senders get false back, which Bukkit answers with the command's usage
            // message.
            return false;
         }

         Player player = (Player)sender;
         if (args.length == 0) {
            bal = RmsPlugin.getInstance().getEconomy().getBalance(player.getName());
            // This rounds to cents: 3.14159 becomes 314.159, rounds to 314, and divides back to
            // 3.14.
            player.sendMessage("§6Your balance: §b" + Math.round(bal * 100.0D) / 100.0D);
         }

         if (args.length == 1) {
            bal = RmsPlugin.getInstance().getEconomy().getBalance(args[0]);
            player.sendMessage("§6" + args[0] + "'s balance: §b" + Math.round(bal * 100.0D) / 100.0D);
         }
      }

      return true;
   }
}
