package com.obvivik.ui.scan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;

/** Once the service runs, the bad-file dialog is shown under the current licence. */
class FileRemoverServiceConnection implements ServiceConnection {
	final FileRemover remover;

	FileRemoverServiceConnection(FileRemover remover) {
		this.remover = remover;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		remover.bound = true;
		remover.license = LicenseManager.getLicense();
		remover.showThreatDialog();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.error("Disconnected");
	}
}
