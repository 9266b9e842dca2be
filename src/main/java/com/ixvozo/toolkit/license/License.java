package com.ixvozo.toolkit.license;

import java.util.Objects;

/** The licence the program runs under, as stored by LicenseStore. */
public class License {

	public enum Status {
		Active, Expired
	}

	public static final String FREE = "free";
	public static final String BETA = "beta";
	public static final String PRO = "pro";

	public final String type;
	public final Status status;
	public final int daysLeft;
	public final String varCode;

	public License(String type, long expiry, String varCode) {
		this.type = type;
		long left = expiry - System.currentTimeMillis();
		this.daysLeft = expiry == 0 ? Integer.MAX_VALUE : (int) Math.max(0, left / 86400000L);
		this.status = expiry != 0 && left <= 0 ? Status.Expired : Status.Active;
		this.varCode = varCode;
	}

	/** A paid licence counts only while it runs. */
	public boolean isPro() {
		return PRO.equals(type) && status == Status.Active;
	}

	public boolean isPremium() {
		return isPro();
	}

	public boolean isFree() {
		return !isPro();
	}

	public boolean isBeta() {
		return BETA.equals(type);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof License)) {
			return false;
		}
		License other = (License) o;
		return Objects.equals(type, other.type) && status == other.status && Objects.equals(varCode, other.varCode);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, status, varCode);
	}
}
