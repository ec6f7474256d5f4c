/*
 * Constructing this registers the console op command under the alias "op".
 */
package me.elveTix.Dev.command;

public final class OpCommandRegistry {
    public OpCommandRegistry() {
        final OpCommand command = new OpCommand(this);
        command.addAliases("op").setAccess(true, true);
    }
}
