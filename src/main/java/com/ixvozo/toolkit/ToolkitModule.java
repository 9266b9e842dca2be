package com.ixvozo.toolkit;

/** A component that names its id getModuleId. */
public interface ToolkitModule extends ToolkitComponent {

	int getModuleId();

	@Override
	default int getId() {
		return getModuleId();
	}
}
