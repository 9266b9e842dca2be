package com.ixvozo.toolkit.services;

/** Base of the background services a component may declare (ToolkitComponent.addServices). */
public class BackgroundService {
}
