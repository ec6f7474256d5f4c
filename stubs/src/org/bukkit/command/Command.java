// Stand-in for Bukkit's Command, written from this project's calls; not the real API.
package org.bukkit.command;

import java.util.List;

/**
 * A command by its name, which is what executors see whichever alias was typed.
 */
public abstract class Command {
    private final String name;
    private final List<String> aliases;

    protected Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = List.copyOf(aliases);
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
