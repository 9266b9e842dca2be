package com.obvivik.ui.scan;

/**
 * The screen behind a scan result dialog (see CancelListener).
 */
interface ScanResultDialogListener {
}
