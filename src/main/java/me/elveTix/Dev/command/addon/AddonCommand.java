/*
 * Gives owners and the console one command to list the addons held by the addon manager, and to
 * reload, restart, disable or enable one addon by name. Player calls are gated on the owner rank
 * and then share the console path. That path picks an action by how many arguments there are and
 * which word the first one contains. Reload and restart take the same steps: remove the addon from
 * the manager, disable it, then enable it again by name. Input that matches no action falls
 * through to the help list.
 */
package me.elveTix.Dev.command.addon;

import java.util.ArrayList;
import java.util.List;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.WhitelistSettings;
import me.elveTix.Dev.addon.Addon;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import me.elveTix.Dev.api.command.BaseCommand;

final class AddonCommand extends BaseCommand {
   private AddonCommands owner;

   AddonCommand(AddonCommands owner) {
   }

   @Override
   public final void onPlayerCommand(Player player, String label, String[] args) {
      // An owner runs the same path as the console
      if (RmsPlugin.getInstance().findPermissionsByPlayer(player).hasRank(Rank.OWNER)) {
         this.onSenderCommand(player, label, args);
         return;
      }
      this.sendMessage(player, "&6You need to be Owner to use this command!");
   }

   @Override
   public final void onSenderCommand(CommandSender sender, String label, String[] args) {
      if (args.length == 0) {
         this.sendMessage(sender, "&6Addon Help List:");
         this.sendMessage(sender, "&6 - &b/addon list");
         this.sendMessage(sender, "&6 - &b/addon reload (addon)");
         this.sendMessage(sender, "&6 - &b/addon restart (addon)");
         this.sendMessage(sender, "&6 - &b/addon disable (addon)");
         this.sendMessage(sender, "&6 - &b/addon enable (addon)");
         return;
      }
      if (args.length == 1) {
         // Matching uses contains, so any first word holding "list", such as "addonlist", lists
         // the addons.
         if (args[0].contains("list")) {
            List<String> addons = new ArrayList<>();
            // Names are gathered from the manager's addons collection in its iteration order and
            // joined with ", " into one message.
            for (Addon addon : RmsPlugin.getInstance().getAddonManager().addons) {
               addons.add(addon.getName());
            }

            this.sendMessage(sender, "&6" + WhitelistSettings.join(addons, ", "));
         }
      } else if (args.length == 2) {
         String addonName;
         Addon addon;
         // Each action word is matched as a substring, and the words are tried in the order
         // reload, restart, disable, enable.
         if (args[0].contains("reload")) {
            addonName = args[1];
            if (!RmsPlugin.getInstance().getAddonManager().addonExists(addonName)) {
               this.sendMessage(sender, "&6This addon doesn't exists!");
               return;
            }

            // removeAddon hands back the addon it took out so that it can be disabled. If the
            // enable that follows fails, the addon stays removed and disabled, and only the error
            // message is sent.
            addon = RmsPlugin.getInstance().getAddonManager().removeAddon(addonName);
            RmsPlugin.getInstance().getAddonManager().disableAddon(addon);
            if (!RmsPlugin.getInstance().getAddonManager().enableAddon(addonName)) {
               this.sendMessage(sender, "&6A problem occured while loading this addon, doesn't it exists or isn't it an addon?");
               return;
            }
            this.sendMessage(sender, "&6Reloaded the addon &b" + addonName + "&6!");
            return;
         }

         if (args[0].contains("restart")) {
            addonName = args[1];
            if (!RmsPlugin.getInstance().getAddonManager().addonExists(addonName)) {
               this.sendMessage(sender, "&6This addon doesn't exists!");
               return;
            }

            // These are the same steps as reload; only the reply text differs.
            addon = RmsPlugin.getInstance().getAddonManager().removeAddon(addonName);
            RmsPlugin.getInstance().getAddonManager().disableAddon(addon);
            if (!RmsPlugin.getInstance().getAddonManager().enableAddon(addonName)) {
               this.sendMessage(sender, "&6A problem occured while loading this addon, doesn't it exists or isn't it an addon?");
               return;
            }
            this.sendMessage(sender, "&6Restarted the addon &b" + addonName + "&6!");
            return;
         }

         if (args[0].contains("disable")) {
            addonName = args[1];
            if (!RmsPlugin.getInstance().getAddonManager().addonExists(addonName)) {
               this.sendMessage(sender, "&6This addon doesn't exists!");
               return;
            }

            // Unlike reload, no enable step follows, so the addon stays out of the manager until
            // an enable call.
            addon = RmsPlugin.getInstance().getAddonManager().removeAddon(addonName);
            RmsPlugin.getInstance().getAddonManager().disableAddon(addon);
            this.sendMessage(sender, "&6Disabled the addon &b" + addonName + "&6!");
            return;
         }

         if (args[0].contains("enable")) {
            addonName = args[1];
            // Here the existence check runs the other way: a name the manager already holds is
            // refused.
            if (RmsPlugin.getInstance().getAddonManager().addonExists(addonName)) {
               this.sendMessage(sender, "&6This addon is already enabled&6!");
               return;
            }

            Boolean success = RmsPlugin.getInstance().getAddonManager().enableAddon(addonName);
            if (!success) {
               this.sendMessage(sender, "&6A problem occured while loading this addon, doesn't it exists or isn't it an addon?");
               return;
            }

            this.sendMessage(sender, "&6Enabled the addon &b" + addonName + "&6!");
            return;
         }
      }

      // Reached when the argument count or first word matches no action, such as three arguments
      // or "/addon foo bar".
      this.sendMessage(sender, "&6Addon Help List:");
      this.sendMessage(sender, "&6 - &b/addon list");
      this.sendMessage(sender, "&6 - &b/addon reload (addon)");
      this.sendMessage(sender, "&6 - &b/addon restart (addon)");
      this.sendMessage(sender, "&6 - &b/addon disable (addon)");
      this.sendMessage(sender, "&6 - &b/addon enable (addon)");
   }
}
