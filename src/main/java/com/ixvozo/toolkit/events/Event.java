package com.ixvozo.toolkit.events;

/** Base of the events a component may subscribe to (ToolkitComponent.addEventTypes). */
public class Event {
}
