/*
 * Constructing this registers the IP check command under "ipcheck" and "checkip".
 */
package me.elveTix.Dev.command;

public final class IpCheckRegistry {
    public IpCheckRegistry() {
        final IpCheckCommand command = new IpCheckCommand(this);
        command.addAliases("ipcheck", "checkip").setAccess(true, true);
    }
}
