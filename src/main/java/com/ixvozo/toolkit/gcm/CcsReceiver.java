package com.ixvozo.toolkit.gcm;

/** The source of the push (CCS) messages a remote-action controller listens to. */
public interface CcsReceiver {
}
