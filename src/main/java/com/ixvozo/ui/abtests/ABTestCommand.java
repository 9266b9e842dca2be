/*
 * A command that CommandLauncher runs only when isApplicable returns true.
 */
package com.ixvozo.ui.abtests;

import android.content.Context;

public interface ABTestCommand {
	
	boolean isApplicable(Context ctx);
	void execute(Context ctx);
}
