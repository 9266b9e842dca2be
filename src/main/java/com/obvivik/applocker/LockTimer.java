package com.obvivik.applocker;

import android.os.CountDownTimer;

/**
 * CountDownTimer that sends an action to the service on every tick
 */
class LockTimer extends CountDownTimer {
	final AppBlockService service;
	LockTimer(AppBlockService service, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.service = service;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Sends action 221 to the service on every interval until the countdown ends.
		service.handleAction(221, null);
	}

	@Override
	public void onFinish() {
	}
}
