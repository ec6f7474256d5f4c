/*
 * Sets a player's prison rank or OP prison rank, depending on the Server.isPrison and
 * Server.isOPPrison config flags. A player sender must pass hasRank(Rank.OWNER, true), while a
 * non-player sender always passes. For an online target, the rank cache is updated and the
 * player's permission attachment is rebuilt and kept in the cache registry's attachment map. For
 * any existing account, the new rank is saved to the account database. The two branches run the
 * same steps and differ only in which rank getter, cache map and database setter they use.
 */
package me.elveTix.Dev.command;

import java.util.Iterator;

import me.elveTix.Dev.RmsPlugin;
import me.elveTix.Dev.account.AccountDatabase;
import me.elveTix.Dev.account.RankedPlayer;
import me.elveTix.Dev.ranks.Chat;
import me.elveTix.Dev.rank.PrisonRank;
import me.elveTix.Dev.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public final class PrisonRankCommand implements CommandExecutor {
    public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        RankedPlayer player;
        // Denial is silent and returns true, so Bukkit prints no usage text.
        if (sender instanceof Player && !(player = AccountDatabase.getAccount((Player)sender)).hasRank(Rank.OWNER, true)) {
            return true;
        } else {
            if (args.length == 2) {
                // Account existence is checked before the rank name is parsed, so an unknown
                // player is reported even when the rank name is also wrong.
                if (!RmsPlugin.getInstance().getAccountDatabase().accountExists(args[0])) {
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Player '&b" + args[0] + "&6' is not found!"));
                    return true;
                }

                PrisonRank rank;
                String n;
                Player p;
                PermissionAttachment attachment;
                PrisonRank previous;
                // Server.isPrison takes precedence: when both flags are true, only the regular
                // prison branch runs.
                if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isPrison")) {
                    try {
                        // The argument is upper-cased before enum lookup, so "a" and "A" name the
                        // same constant. An unknown name throws IllegalArgumentException, which is
                        // caught below. Any other IllegalArgumentException thrown inside this try
                        // block gets the same "does not exist" reply.
                        rank = PrisonRank.valueOf(args[1].toUpperCase());
                        n = args[0];
                        // Only an online player's permission attachment changes. The stored rank
                        // below, which setPrisonRank also puts in the rank map, is written either way.
                        if ((p = Bukkit.getPlayer(args[0])) != null) {
                            // The previous rank is read from the database before setPrisonRank
                            // below writes the new one, so it still holds the old rank.
                            previous = RmsPlugin.getInstance().getAccountDatabase().getPrisonRank(n);
                            // The cache key is the online player's real name in lowercase, which
                            // may differ from the typed argument.
                            RmsPlugin.getInstance().getCacheRegistry().getRankCache().getPrisonRanks().put(p.getName().toLowerCase(), rank.toString());
                            // The kept attachment is reused and first loses the nodes of the
                            // previous prison rank and of the ranks below it.
                            attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(p.getName().toLowerCase()) ?
                                    RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(p.getName().toLowerCase()) : p.addAttachment(RmsPlugin.getInstance());
                            // The loop covers ids from previous.getId() through 26 inclusive. For
                            // example, a previous id of 5 clears the lists of ids 5 to 26, which
                            // is 22 ranks. The "-" prefix is stripped so the node name matches
                            // what was set earlier.
                            for (int i = previous.getId(); i <= 26; ++i) {
                                for (Object o : PrisonRank.fromId(i).getPermissions()) {
                                    attachment.unsetPermission(((String)o).startsWith("-") ? ((String)o).substring(1) : (String)o);
                                }
                            }

                            // Only the new rank's own list is read here, with "-" entries handled
                            // as denials.
                            Iterator permIterator = rank.getPermissions().iterator();
                            while (permIterator.hasNext()) {
                                String perm;
                                // Entries starting with "-" set the node after the dash to false;
                                // all others are set to true.
                                if ((perm = (String)permIterator.next()).startsWith("-")) {
                                    attachment.setPermission(perm.substring(1), false);
                                } else {
                                    attachment.setPermission(perm, true);
                                }
                            }

                            // grant the permissions of every rank from this one up to the last
                            for(int i = rank.getId(); i <= 26; ++i) {
                                // fromId must return a rank for every id from the new rank's id up
                                // to 26.
                                PrisonRank r1 = PrisonRank.fromId(i);
                                Iterator rankPermIterator = r1.getPermissions().iterator();

                                while(rankPermIterator.hasNext()) {
                                    String perm1 = (String)rankPermIterator.next();
                                    attachment.setPermission(perm1, true);
                                }
                            }
                            // The attachment is stored so that the next rank change for this
                            // player reuses it and clears its nodes, instead of adding a second
                            // attachment.
                            RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(p.getName().toLowerCase(), attachment);
                        }

                        // The name is stored in lowercase. This write and the reply run whether or
                        // not the target is online.
                        RmsPlugin.getInstance().getAccountDatabase().setPrisonRank(n.toLowerCase(), rank);
                        // The reply uses the name as typed.
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &b" + args[0] + " &6is now a " + rank.getDisplayName()));
                    } catch (IllegalArgumentException e) {
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6The prisonrank '&b" + args[1] + "&6' does not exist!"));
                    }

                    // True is returned both after success and after an unknown rank name.
                    return true;
                } else if (RmsPlugin.getInstance().getConfig().getBoolean("Server.isOPPrison")) {
                    try {
                        rank = PrisonRank.valueOf(args[1].toUpperCase());
                        n = args[0];
                        if ((p = Bukkit.getPlayer(args[0])) != null) {
                            // The old OP prison rank is read before setOpPrisonRank below
                            // overwrites it. The attachment steps that follow use the same
                            // PrisonRank ids and lists as the regular branch.
                            previous = RmsPlugin.getInstance().getAccountDatabase().getOpPrisonRank(n);
                            // The OP prison cache map is updated; the regular prison rank map is
                            // left unchanged.
                            RmsPlugin.getInstance().getCacheRegistry().getRankCache().getOpPrisonRanks().put(p.getName().toLowerCase(), rank.toString());
                            attachment = RmsPlugin.getInstance().getCacheRegistry().getAttachments().containsKey(p.getName().toLowerCase()) ?
                                    RmsPlugin.getInstance().getCacheRegistry().getAttachments().get(p.getName().toLowerCase()) : p.addAttachment(RmsPlugin.getInstance());
                            for (int i = previous.getId(); i <= 26; ++i) {
                                for (Object o : PrisonRank.fromId(i).getPermissions()) {
                                    attachment.unsetPermission(((String)o).startsWith("-") ? ((String)o).substring(1) : (String)o);
                                }
                            }
                            Iterator permIterator = rank.getPermissions().iterator();

                            while(permIterator.hasNext()) {
                                String perm;
                                if ((perm = (String)permIterator.next()).startsWith("-")) {
                                    attachment.setPermission(perm.substring(1), false);
                                } else {
                                    attachment.setPermission(perm, true);
                                }
                            }

                            for(int i = rank.getId(); i <= 26; ++i) {
                                PrisonRank r1 = PrisonRank.fromId(i);
                                Iterator rankPermIterator = r1.getPermissions().iterator();

                                while(rankPermIterator.hasNext()) {
                                    String perm1 = (String)rankPermIterator.next();
                                    attachment.setPermission(perm1, true);
                                }
                            }
                            RmsPlugin.getInstance().getCacheRegistry().getAttachments().put(p.getName().toLowerCase(), attachment);
                        }

                        // Saved under the lowercase name even when the target is offline.
                        RmsPlugin.getInstance().getAccountDatabase().setOpPrisonRank(n.toLowerCase(), rank);
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &b" + args[0] + " &6is now a " + rank.getDisplayName()));
                    } catch (IllegalArgumentException e) {
                        sender.sendMessage(Chat.colorize("&c&lRMS &8» &6The prisonrank '&b" + args[1] + "&6' does not exist!"));
                    }

                    return true;
                } else {
                    // Neither config flag is true, so no rank is changed.
                    sender.sendMessage(Chat.colorize("&c&lRMS &8» &6This is not a (OP)Prison server!"));
                }
            } else {
                sender.sendMessage(Chat.colorize("&c&lRMS &8» &6Please use &b/prisonrank (player) (rank)&6!"));
            }

            // The wrong-argument-count and non-prison cases end here with false.
            return false;
        }
    }
}
