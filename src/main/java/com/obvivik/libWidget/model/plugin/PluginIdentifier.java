/*
 * Serializable key exposing one integer id per plugin.
 */
package com.obvivik.libWidget.model.plugin;

import java.io.Serializable;

public interface PluginIdentifier extends Serializable
{
	public int getPluginId();
}
