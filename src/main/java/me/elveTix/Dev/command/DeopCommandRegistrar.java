/*
 * Builds a DeopCommand with alias "deop" and access flags when constructed.
 */
package me.elveTix.Dev.command;

public final class DeopCommandRegistrar {
    public DeopCommandRegistrar() {
        (new DeopCommand(this)).addAliases("deop").setAccess(true, true);
    }
}
