/*
 * Supplies the collection of commands that CommandLauncher iterates and launches.
 */
package com.ixvozo.ui.abtests;

import java.util.Collection;

public interface ABTestCommandProvider {
	Collection<ABTestCommand> getCommands();
}
