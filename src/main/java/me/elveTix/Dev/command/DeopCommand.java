/*
 * Handles /deop. Players need the admin rank, and then they go down the same path as the console.
 * That path takes one player name and requires the name to be known to the plugin's account
 * database. It clears operator status only when the target currently holds it, and announces the
 * change to the server.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.account.PlayerPermissions;
import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.rank.Rank;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import me.elveTix.Dev.api.command.BaseCommand;

final class DeopCommand extends BaseCommand {
   private DeopCommandRegistrar registrar;

   DeopCommand(DeopCommandRegistrar owner) {
   }

   @Override
   public final void onPlayerCommand(Player player, String label, String[] args) {
      // This is null when the player's permissions were not loaded, so the rank check below cannot
      // run.
      PlayerPermissions account = RmsPlugin.getInstance().findPermissionsByPlayer(player);
      if (account == null) {
         this.sendMessage(player, "&6An error occured while loading your rank! Please rejoin!");
         return;
      }
      // An admin runs the same path as the console
      if (account.hasRank(Rank.ADMIN)) {
         this.onSenderCommand(player, label, args);
         return;
      }

      super.sendRankRequired(player, Rank.ADMIN);
   }

   @Override
   public final void onSenderCommand(CommandSender sender, String label, String[] args) {
      if (args.length != 1) {
         this.sendMessage(sender, "&6Please use &b/deop (player)&6!");
      } else {
         String playerName = args[0];
         // The account database is checked first, so a name that never joined is rejected before
         // Bukkit is asked for the offline player.
         if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(playerName)) {
            this.sendMessage(sender, "&6This player never joined before!");
         } else {
            OfflinePlayer targetp = Bukkit.getOfflinePlayer(playerName);
            if (targetp == null) {
               this.sendMessage(sender, "&6This player never joined before!");
            } else if (!targetp.isOp()) {
               this.sendMessage(sender, "&b" + playerName + " &6isn't an operator!");
            } else {
               targetp.setOp(false);
               this.sendMessage(sender, "&b" + playerName + " &6isn't operator anymore!");
               // Colour codes are turned into formatting before the broadcast. The sender's own
               // name is used, so a console run shows the console sender's name.
               RmsPlugin.getInstance().broadcast(Chat.colorize("&b" + sender.getName() + " &6has removed &b" + playerName + " &6from being an operator!"));
            }
         }
      }
   }
}
