package com.ixvozo.toolkit;

/** A component that names its id getFeatureId. */
public interface ToolkitFeature extends ToolkitComponent {

	int getFeatureId();

	@Override
	default int getId() {
		return getFeatureId();
	}
}
