/*
 * Singleton provider whose getCommands returns a new list holding one PortraitOnlyCommand on every
 * call.
 */
package com.ixvozo.ui.abtests;

import com.ixvozo.ui.abtests.commands.PortraitOnlyCommand;

import java.util.ArrayList;
import java.util.Collection;

public enum DefaultCommandProvider implements ABTestCommandProvider {
	INSTANCE;

	@Override
	public Collection<ABTestCommand> getCommands() {
		ArrayList<ABTestCommand> commands = new ArrayList<ABTestCommand>();
		commands.add(new PortraitOnlyCommand());

		return commands;
	}

}
