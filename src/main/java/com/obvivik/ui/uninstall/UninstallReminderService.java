package com.obvivik.ui.uninstall;

import com.ixvozo.toolkit.ToolkitComponent;

/**
 * The uninstall reminder's place among the service's components. The program gives it nothing to
 * remind of yet.
 */
public class UninstallReminderService implements ToolkitComponent {

	@Override
	public int getId() {
		return 14000;
	}
}
