package com.ixvozo.toolkit.comm;

/** Timing news a component may be told about; nothing in the program sends any yet. */
public class TimeoutInfo {
}
