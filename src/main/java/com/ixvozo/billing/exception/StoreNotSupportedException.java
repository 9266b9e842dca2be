package com.ixvozo.billing.exception;

/**
 * The store is not on this device or does not sell here.
 */
public class StoreNotSupportedException extends BillingException {

	public StoreNotSupportedException(String message) {
		super(message);
	}
}
