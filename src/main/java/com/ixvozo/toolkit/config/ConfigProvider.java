package com.ixvozo.toolkit.config;

import java.util.Map;

public interface ConfigProvider {

	/** The settings of a component under key, laid over the given defaults. */
	Map<String, Object> getConfiguration(int componentId, String key, Map<String, Object> defaults);
}
