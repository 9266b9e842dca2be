package com.ixvozo.toolkit.license;

import android.content.Context;

import com.ixvozo.toolkit.uid.UidProvider;

/** The HTTP headers that tell the product's servers who asks and under which licence. */
public final class LicenseHeaders {

	private LicenseHeaders() {
	}

	public static String[][] getServerHeaders(Context context, License license) {
		String licenseId = new LicenseStore(context).getLicenseId();
		return new String[][] {
				{"X-Device-Uid", String.valueOf(UidProvider.getUid(context))},
				{"X-License-Id", licenseId == null ? "" : licenseId},
				{"X-License-Type", license == null ? License.FREE : license.type}};
	}
}
