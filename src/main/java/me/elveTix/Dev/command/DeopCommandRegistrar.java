package me.elveTix.Dev.command;

public final class DeopCommandRegistrar {
    public DeopCommandRegistrar() {
        (new DeopCommand(this)).addAliases("deop").setAccess(Boolean.valueOf(true), Boolean.valueOf(true));
    }
}
