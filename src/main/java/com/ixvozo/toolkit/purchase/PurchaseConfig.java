package com.ixvozo.toolkit.purchase;

/** The purchase settings in force; null while none is configured. */
public final class PurchaseConfig {

	public static class PurchaseSettings {
		private final int productId;

		public PurchaseSettings(int productId) {
			this.productId = productId;
		}

		public int getProductId() {
			return productId;
		}
	}

	private static PurchaseSettings settings;

	private PurchaseConfig() {
	}

	public static PurchaseSettings getSettings() {
		return settings;
	}

	public static void setSettings(PurchaseSettings purchaseSettings) {
		settings = purchaseSettings;
	}
}
