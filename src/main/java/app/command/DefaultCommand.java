/*
 * BaseCommand subclass, reachable only within this package, that CommandBuilder creates and that
 * keeps a reference to that builder.
 */
package app.command;

import me.elveTix.Dev.api.command.BaseCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

final class DefaultCommand extends BaseCommand
{
	/**
	 * Set by the constructor; nothing else in this class assigns it.
	 */
	private CommandBuilder handler;
	DefaultCommand(CommandBuilder handler)
	{
		this.handler = handler;
	}
	@Override
	public final void onPlayerCommand(Player player, String command, String[] args) {
		
	}
	@Override
	public final void onSenderCommand(CommandSender player, String command, String[] args) {

	}
}
