/*
 * Sends a private message from one player to an online player and shows each side a framed line.
 * Each framed line carries the other party's rank prefix and name. The two players are also
 * recorded as each other's partner in the cache registry's message-target map. Keys and values in
 * that map are lowercase player names.
 */
package me.elveTix.Dev.command;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MsgCommand implements CommandExecutor {
    public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only a command whose registered name contains "msg" is handled; any other falls through
        // to return false.
        if (cmd.getName().contains("msg")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Only players can use this command!"));
                return false;
            }

            // At least a target name and one word of message are needed.
            if (args.length < 2) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use /msg (player) (message)!"));
                return false;
            }

            String name = args[0];
            Player p;
            // Bukkit.getPlayer looks only at online players and can match on a name prefix. So
            // p.getName() may differ from the typed args[0].
            if ((p = Bukkit.getPlayer(args[0])) == null) {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6That player is not online!"));
                return false;
            }

            // plr is the sender's account and pl the recipient's. Each is shown on the other
            // side's line.
            RankedPlayer plr = AccountDatabase.getAccount((Player)sender);
            RankedPlayer pl = AccountDatabase.getAccount(p);
            String msg = "";
            String[] words;
            int count = (words = args).length;

            // Every argument, the target included, is appended with a trailing space. For example,
            // ["Bob","hi","there"] gives "Bob hi there ".
            for(int index = 0; index < count; ++index) {
                String s = words[index];
                msg = msg + s + " ";
            }

            // Removes the leading "name ", the target as typed. For example, "Bob hi Bob there "
            // becomes "hi Bob there ".
            msg = msg.substring(name.length() + 1);
            // Both players' old entries are cleared and then each is mapped to the other. This
            // replaces any earlier pairing either of them had.
            if (RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().containsKey(sender.getName().toLowerCase())) {
                RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().remove(sender.getName().toLowerCase());
            }

            if (RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().containsKey(p.getName().toLowerCase())) {
                RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().remove(p.getName().toLowerCase());
            }

            RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().put(sender.getName().toLowerCase(), p.getName().toLowerCase());
            RmsPlugin.getInstance().getCacheRegistry().getMessageTargets().put(p.getName().toLowerCase(), sender.getName().toLowerCase());
            // Only the framed prefix goes through Chat.colorize; msg is appended afterwards, so
            // colour codes typed in the message are not translated. The sender's line shows the
            // recipient's rank, and the recipient's line below shows the sender's.
            sender.sendMessage(Chat.colorize("&8[&bMe &c» " + pl.getRank().getColor() + pl.getRank() + pl.getRank().getColor() + " " + p.getName() + "&8] &r") + msg);
            p.sendMessage(Chat.colorize("&8[" + plr.getRank().getColor() + plr.getRank() + plr.getRank().getColor() + " " + sender.getName() + " &c» &bMe&8] &r") + msg);
            return true;
        }

        // Returned for any command name without "msg".
        return false;
    }
}
