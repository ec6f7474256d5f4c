/*
 * Lets a player send money from their own balance to an online player with /pay <player> <amount>.
 * The amount is parsed first, then the recipient is resolved. The transfer happens only when the
 * sender's balance covers it, as a withdrawal followed by a deposit. Both sides get a message
 * showing the other's rank prefix.
 */
package me.elveTix.Dev.command.economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.economy.FileEconomy;

public final class PayCommand implements CommandExecutor {
   private static FileEconomy getEconomy() {
      return RmsPlugin.getInstance().getEconomy();
   }

   public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("pay")) {
         if (!(sender instanceof Player)) {
            return false;
         }

         Player player = (Player)sender;
         // The sender's account is loaded up front because its rank prefix goes into the
         // recipient's message.
         RankedPlayer account = AccountDatabase.getAccount(player);
         if (args.length == 0) {
            player.sendMessage("§6Pays another player from your balance!");
            player.sendMessage("§6Use §b/pay <player> <amount>");
         }

         if (args.length == 1) {
            player.sendMessage("§6Pays another player from your balance!");
            player.sendMessage("§6Use §b/pay <player> <amount>");
         }

         if (args.length == 2) {
            double amt1;
            try {
               // Every minus sign is stripped before parsing, so "-5" is read as 5 and the parsed
               // amount is never negative.
               String s = args[1].replace("-", "");
               amt1 = Double.valueOf(s);
            } catch (Exception e) {
               player.sendMessage("§cError: §4Please enter a correct amount!");
               return false;
            }

            if (Bukkit.getPlayer(args[0]) == null) {
               player.sendMessage("§cError: §4Player not found!");
               return false;
            }

            // The resolved player's own name is used from here on, both for the deposit and for
            // the second lookup.
            String p = Bukkit.getPlayer(args[0]).getName();
            // The check is inclusive: with a balance of 10, paying 10 goes through.
            if (RmsPlugin.getInstance().getEconomy().getBalance(player.getName()) >= amt1) {
               RmsPlugin.getInstance().getEconomy().withdrawPlayer(player.getName(), amt1);
               RmsPlugin.getInstance().getEconomy().depositPlayer(p, amt1);
               Player playerr1 = Bukkit.getPlayer(p);
               RankedPlayer account2 = AccountDatabase.getAccount(playerr1);
               player.sendMessage("§a$" + amt1 + " has been sent to " + account2.getRank().getPrefix().replace("&", "§") + " " + playerr1.getName());
               playerr1.sendMessage("§a$" + amt1 + " has been received from " + account.getRank().getPrefix().replace("&", "§") + " " + player.getName());
            } else {
               player.sendMessage("§cError: §4You do not have sufficient funds!");
            }
         }

         // More than two arguments get the usage text, just as zero or one do.
         if (args.length > 2) {
            player.sendMessage("§6Pays another player from your balance!");
            player.sendMessage("§6Use §b/pay <player> <amount>");
         }
      }

      return true;
   }
}
