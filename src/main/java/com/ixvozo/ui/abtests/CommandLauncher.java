/*
 * Singleton that runs commands supplied by a provider. Each command is checked with isApplicable
 * and executed only when that returns true. A null context, provider, command collection or
 * command is logged as an error instead of throwing.
 */
package com.ixvozo.ui.abtests;

import android.content.Context;

import com.ixvozo.toolkit.logging.Logger;

public enum CommandLauncher {
	INSTANCE;
	
	public void launchCommands(Context ctx, ABTestCommandProvider provider){
		// getCommands is called once for the null check and again for the loop, and with
		// DefaultCommandProvider each call builds a new list.
		if(ctx != null && provider != null && provider.getCommands() != null){
			for(ABTestCommand command: provider.getCommands()){
				launchCommand(ctx, command);
			}
		}else{
			Logger.error("ABTests, launchCommands called with null context");
		}
	}
	
	/**
	 * Returns true only when the command was applicable and executed; launchCommands ignores this
	 * result.
	 */
	public boolean launchCommand(Context ctx, ABTestCommand command){
		boolean commandLaunched = false;
		if(command != null && ctx != null){
			if(command.isApplicable(ctx)){
				command.execute(ctx);
				commandLaunched = true;
				Logger.log("ABTestCommandsLauncher:", "Command: "+command.getClass().getName()+" was executed");
			}
		}else{
			Logger.error("ABTests, launchCommand called with null params");
		}
		
		return commandLaunched;
	}
}
