package com.ixvozo.toolkit.types;

/** Base of the data types a component may declare (ToolkitComponent.registerTypes). */
public class BaseType {
}
