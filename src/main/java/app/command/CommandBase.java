/*
 * Abstract command that subclasses complete with execute and stop; each instance keeps its alias
 * list and a self reference, both of which CommandBuilder reads directly.
 */
package app.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandBase
{
	List aliases;
	CommandBase self;
	
	public CommandBase()
	{
		aliases = new ArrayList();
		self = this;
	}
	
	public abstract void execute();
	public abstract void stop();
	
	private synchronized CommandBase addAlias(final String alias)
	{
		aliases.add(alias);
		return this;
	}
	
	private synchronized CommandBuilder addAliases(final String[] alias)
	{
		// Lowercases each alias, unlike addAlias, which stores it as given.
		for (final String command : alias) aliases.add(command.toLowerCase());
		return new CommandBuilder(this);
	}
	
	private synchronized List getAliases()
	{
		return aliases;
	}
}
