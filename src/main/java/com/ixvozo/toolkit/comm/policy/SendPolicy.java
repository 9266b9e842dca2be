package com.ixvozo.toolkit.comm.policy;

/** A ServerTask's Schedule. */
public enum SendPolicy {
	ASAP, REGULAR
}
