package com.obvivik.core.identity.uid.provider.impl;

import android.provider.Settings;

import com.ixvozo.toolkit.uid.UidProvider;
import com.obvivik.AVService;

import java.util.UUID;

/** Makes the device uid from the device's Android id, so that it stays the same after a reinstall. */
public class AvUidProvider extends UidProvider {

	private final AVService service;

	public AvUidProvider(AVService service) {
		this.service = service;
	}

	@Override
	public String createUid() {
		String androidId = Settings.Secure.getString(service.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes((service.getPackageName() + androidId).getBytes()).toString();
	}
}
