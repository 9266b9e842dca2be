package com.ixvozo.billing.exception;

/**
 * No store of the asked type can run on this device.
 */
public class StoreNotAvailableException extends BillingException {

	public StoreNotAvailableException(String message) {
		super(message);
	}
}
