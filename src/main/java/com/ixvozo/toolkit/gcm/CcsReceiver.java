package com.ixvozo.toolkit.gcm;

import com.ixvozo.toolkit.zen.remote.RemoteActionController;

/**
 * Hands the push messages it receives to the remote action controller.
 */
public interface CcsReceiver {

	void setController(RemoteActionController controller);
}
