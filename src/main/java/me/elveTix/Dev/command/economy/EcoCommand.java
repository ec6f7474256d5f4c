/*
 * Runs /eco, an admin command that gives, removes, sets or resets a player's balance in the
 * plugin's economy. Players need the rms.eco or rms.* permission and are handled in onCommand.
 * Other senders go to runEconomyCommand, which repeats the same branches, checks its own
 * permission pair and replies through the sender. In both paths the first argument is matched by
 * substring, the second names the target, and the third is the amount parsed as a double. Replies
 * show the target's rank prefix, taken from the account database, with & colour codes turned into
 * §.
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

public final class EcoCommand implements CommandExecutor {
   private static FileEconomy getEconomy() {
      return RmsPlugin.getInstance().getEconomy();
   }

   public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      Player player;
      if (cmd.getName().equalsIgnoreCase("eco")) {
         if (!(sender instanceof Player)) {
            // Non-player senders, such as the console, are handed to the separate path. onCommand
            // then returns false for them, which Bukkit answers with the usage message.
            this.runEconomyCommand(sender, args);
            return false;
         }

         player = (Player)sender;
         // Players holding neither permission fall through to return true without any reply.
         if (player.hasPermission("rms.eco") || player.hasPermission("rms.*")) {
            // No arguments and a lone action word both get the usage text, since an action needs a
            // target and, except for reset, an amount.
            if (args.length == 0) {
               player.sendMessage("§6Manages the server economy.");
               player.sendMessage("§6Use §b/eco <give|remove|set|reset> <player> <amount>");
            }

            if (args.length == 1) {
               player.sendMessage("§6Manages the server economy.");
               player.sendMessage("§6Use §b/eco <give|remove|set|reset> <player> <amount>");
            }

            if (args.length == 2) {
               // With two arguments only reset is handled; any other word gets the usage text
               // below.
               if (args[0].contains("reset")) {
                  // A name known to the account database is reset by name, even when that player
                  // is offline. The command ends there without telling the target.
                  if (RmsPlugin.getInstance().getAccountDatabase().accountExists(args[1])) {
                     double bbal = RmsPlugin.getInstance().getConfig().getDouble("Server.Economy.starting-balance");
                     RmsPlugin.getInstance().getEconomy().setBalance(args[1], bbal);
                     // This reply uses the raw argument, not a resolved player name.
                     player.sendMessage("§aYou set  " + args[1] + "§a's balance to $" + bbal);
                     return false;
                  }

                  // Names the database does not know can still be reset when the player is online.
                  if (Bukkit.getPlayer(args[1]) == null) {
                     player.sendMessage("§cError: §4Player not found!");
                     return false;
                  }

                  Player target = Bukkit.getPlayer(args[1]);
                  // The account is fetched only to put the target's rank prefix into the
                  // confirmation.
                  RankedPlayer targetAccount = AccountDatabase.getAccount(target);
                  double bal = RmsPlugin.getInstance().getConfig().getDouble("Server.Economy.starting-balance");
                  RmsPlugin.getInstance().getEconomy().setBalance(target.getName(), bal);
                  target.sendMessage("§aYour balance has been set to $" + bal);
                  player.sendMessage("§aYou set " + targetAccount.getRank().getPrefix().replace("&", "§") + " " + target.getName() + "§a's balance to $" + bal);
                  return true;
               }

               player.sendMessage("§6Manages the server economy.");
               player.sendMessage("§6Use §b/eco <give|remove|set|reset> <player> <amount>");
            }

            // With three arguments the word is tested in a fixed order: give or add, then take or
            // remove, then set. Because matching is by substring and "reset" contains "set", /eco
            // reset Steve 10 sets the balance to 10.
            if (args.length == 3) {
               if (!args[0].contains("give") && !args[0].contains("add")) {
                  if (!args[0].contains("take") && !args[0].contains("remove")) {
                     if (args[0].contains("set")) {
                        // Set, like remove and give, needs the target online, since the name is
                        // resolved through Bukkit.getPlayer.
                        if (Bukkit.getPlayer(args[1]) == null) {
                           player.sendMessage("§cError: §4Player not found!");
                           return false;
                        }

                        Player p = Bukkit.getPlayer(args[1]);
                        // The account lookup comes before the amount is parsed, so a bad number is
                        // only reported after the target has been found online.
                        RankedPlayer playerr = AccountDatabase.getAccount(p);
                        double amt;
                        String s;
                        try {
                           s = args[2];
                           // A value that does not parse, such as "ten", stops the command with a
                           // prompt and leaves the balance unchanged.
                           amt = Double.parseDouble(s);
                        } catch (NumberFormatException e) {
                           player.sendMessage("§6Please enter a valid number!");
                           return false;
                        }

                        RmsPlugin.getInstance().getEconomy().setBalance(p.getName(), amt);
                        p.sendMessage("§aYour balance has been set to $" + amt);
                        // The new balance is read back from the economy after the write, so the
                        // reply shows what was stored.
                        player.sendMessage("§aSet balance of " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + ". §aNew balance: $" + RmsPlugin.getInstance().getEconomy().getBalance(p.getName()));
                        return true;
                     }
                  } else {
                     if (Bukkit.getPlayer(args[1]) == null) {
                        player.sendMessage("§cError: §4Player not found!");
                        return false;
                     }

                     Player p = Bukkit.getPlayer(args[1]);
                     RankedPlayer playerr = AccountDatabase.getAccount(p);
                     double amt;
                     String s;
                     try {
                        s = args[2];
                        amt = Double.parseDouble(s);
                     } catch (NumberFormatException e) {
                        player.sendMessage("§6Please enter a valid number!");
                        return false;
                     }

                     // Removal never takes the balance below zero: with a balance of 30 and an
                     // amount of 50, the balance is set to 0 instead of being withdrawn from.
                     if (RmsPlugin.getInstance().getEconomy().getBalance(p.getName()) < amt) {
                        RmsPlugin.getInstance().getEconomy().setBalance(p.getName(), 0.0D);
                     } else {
                        RmsPlugin.getInstance().getEconomy().withdrawPlayer(p.getName(), amt);
                     }
                     p.sendMessage("§a$" + amt + " has been removed from your account.");
                     player.sendMessage("§aRemoved $" + amt + " from " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + " §aaccount. New balance: $" + RmsPlugin.getInstance().getEconomy().getBalance(p.getName()));
                     return true;
                  }
               } else {
                  if (Bukkit.getPlayer(args[1]) == null) {
                     player.sendMessage("§cError: §4Player not found!");
                     return false;
                  }

                  Player p = Bukkit.getPlayer(args[1]);
                  RankedPlayer playerr = AccountDatabase.getAccount(p);
                  double amt;
                  String s;
                  try {
                     s = args[2];
                     amt = Double.parseDouble(s);
                  } catch (NumberFormatException e) {
                     player.sendMessage("§6Please enter a valid number!");
                     return false;
                  }

                  // Deposits are made without a balance check, and the reply reads the new balance
                  // back from the economy.
                  RmsPlugin.getInstance().getEconomy().depositPlayer(p.getName(), amt);
                  p.sendMessage("§a$" + amt + " has been added to your account.");
                  player.sendMessage("§aAdded $" + amt + " to " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + " §aaccount. New balance: $" + RmsPlugin.getInstance().getEconomy().getBalance(p.getName()));
                  return true;
               }
            }
         }
      }

      // Reached after usage text, for players without permission, and for a three-argument word
      // that matches no action, which gets no reply.
      return true;
   }

   /**
    * Console counterpart of the player branches. It uses the cms.eco or cms.* permission pair,
    * sends replies through sender.sendMessage, and returns true only when a balance was changed.
    */
   private boolean runEconomyCommand(CommandSender sender, String[] args) {
      // A sender lacking both permissions gets no reply at all.
      if (!sender.hasPermission("cms.eco") && !sender.hasPermission("cms.*")) {
         return false;
      } else {
         if (args.length == 0) {
            sender.sendMessage("§6Manages the server economy.");
            sender.sendMessage("§6Use §b/eco <give|remove|set|reset> <player> <amount>");
         }

         Player p;
         RankedPlayer playerr;
         double amt;
         if (args.length == 1) {
            sender.sendMessage("§6Manages the server economy.");
            sender.sendMessage("§6Use §b/eco <give|remove|set|reset> <player> <amount>");
         }

         if (args.length == 2) {
            // Unlike the player path, reset here has no account database branch, so the target
            // must be online.
            if (args[0].contains("reset")) {
               if (Bukkit.getPlayer(args[1]) == null) {
                  sender.sendMessage("§cError: §4Player not found!");
                  return false;
               }

               p = Bukkit.getPlayer(args[1]);
               playerr = AccountDatabase.getAccount(p);
               amt = RmsPlugin.getInstance().getConfig().getDouble("Server.Economy.starting-balance");
               RmsPlugin.getInstance().getEconomy().setBalance(p.getName(), amt);
               p.sendMessage("§aYour balance has been set to $" + amt);
               sender.sendMessage("§aYou set " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + "§a's balance to $" + amt);
               return true;
            }

            sender.sendMessage("§6Manages the server economy.");
            sender.sendMessage("§6Use §b/eco <give|remove|set|reset> <player> <amount>");
         }

         if (args.length == 3) {
            if (!args[0].contains("give") && !args[0].contains("add")) {
               if (!args[0].contains("take") && !args[0].contains("remove")) {
                  if (args[0].contains("set")) {
                     if (Bukkit.getPlayer(args[1]) == null) {
                        sender.sendMessage("§cError: §4Player not found!");
                        return false;
                     }

                     p = Bukkit.getPlayer(args[1]);
                     playerr = AccountDatabase.getAccount(p);
                     double amt1;
                     String s;
                     try {
                        s = args[2];
                        amt1 = Double.parseDouble(s);
                     } catch (NumberFormatException e) {
                        sender.sendMessage("§6Please enter a valid number!");
                        return false;
                     }

                     RmsPlugin.getInstance().getEconomy().setBalance(p.getName(), amt1);
                     p.sendMessage("§aYour balance has been set to $" + amt1);
                     sender.sendMessage("§aSet balance of " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + ". §aNew balance: $" + RmsPlugin.getInstance().getEconomy().getBalance(p.getName()));
                     return true;
                  }
               } else {
                  if (Bukkit.getPlayer(args[1]) == null) {
                     sender.sendMessage("§cError: §4Player not found!");
                     return false;
                  }

                  p = Bukkit.getPlayer(args[1]);
                  playerr = AccountDatabase.getAccount(p);

                  try {
                     String s = args[2];
                     amt = Double.parseDouble(s);
                  } catch (NumberFormatException e) {
                     sender.sendMessage("§6Please enter a valid number!");
                     return false;
                  }

                  // This is the same clamp as the player path: a balance below the amount is set
                  // to 0.0 rather than withdrawn from.
                  if (RmsPlugin.getInstance().getEconomy().getBalance(p.getName()) < amt) {
                     RmsPlugin.getInstance().getEconomy().setBalance(p.getName(), 0.0D);
                  } else {
                     RmsPlugin.getInstance().getEconomy().withdrawPlayer(p.getName(), amt);
                  }
                  p.sendMessage("§a$" + amt + " has been removed from your account.");
                  sender.sendMessage("§aRemoved $" + amt + " from " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + " §aaccount. New balance: $" + RmsPlugin.getInstance().getEconomy().getBalance(p.getName()));
                  return true;
               }
            } else {
               if (Bukkit.getPlayer(args[1]) == null) {
                  sender.sendMessage("§cError: §4Player not found!");
                  return false;
               }

               p = Bukkit.getPlayer(args[1]);
               playerr = AccountDatabase.getAccount(p);

               try {
                  String s = args[2];
                  amt = Double.parseDouble(s);
               } catch (NumberFormatException e) {
                  sender.sendMessage("§6Please enter a valid number!");
                  return false;
               }

               // Give and add deposit the amount and report the balance read back afterwards.
               RmsPlugin.getInstance().getEconomy().depositPlayer(p.getName(), amt);
               p.sendMessage("§a$" + amt + " has been added to your account.");
               sender.sendMessage("§aAdded $" + amt + " to " + playerr.getRank().getPrefix().replace("&", "§") + " " + p.getName() + " §aaccount. New balance: $" + RmsPlugin.getInstance().getEconomy().getBalance(p.getName()));
               return true;
            }
         }

         // False covers the usage replies, the two-argument non-reset case, and any three-argument
         // word that matches no action.
         return false;
      }
   }
}
