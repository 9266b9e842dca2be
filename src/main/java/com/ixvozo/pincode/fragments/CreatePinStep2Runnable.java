/*
 * Runs the delayed end of PIN confirmation: it delivers the result first and then navigates
 * through finishCreate.
 */
package com.ixvozo.pincode.fragments;

class CreatePinStep2Runnable implements Runnable {
	final CreatePinStep2Fragment owner;

	CreatePinStep2Runnable(CreatePinStep2Fragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.deliverResult(617201588, owner.getResultBundle());
		owner.finishCreate();
	}
}
