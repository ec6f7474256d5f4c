/*
 * Registers the addon command under the aliases "addon" and "addons" when constructed.
 */
package me.elveTix.Dev.command.addon;

public final class AddonCommands {
   public AddonCommands() {
      (new AddonCommand(this)).addAliases("addon", "addons");
   }
}
