package com.ixvozo.toolkit.comm.scheduling;

/** ASAP: sent when its message arrives; REGULAR: sent with the request manager's daily round. */
public enum Schedule {
	ASAP, REGULAR
}
