package com.ixvozo.billing.exception;

/**
 * The store's service could not be reached.
 */
public class StoreConnectionException extends BillingException {

	public StoreConnectionException(String message) {
		super(message);
	}
}
