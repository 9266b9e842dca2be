package com.obvivik.ui.uninstall;

/**
 * Implemented by the activity that hosts SelfUninstallDialog.
 */
public interface UninstallCallback {
	void onConfirm();
}
