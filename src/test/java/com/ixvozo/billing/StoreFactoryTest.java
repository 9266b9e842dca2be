package com.ixvozo.billing;

import android.app.Application;

import com.ixvozo.billing.app.ProductMetadata;
import com.ixvozo.billing.exception.StoreNotSupportedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.playstore.PlayBillingStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StoreFactoryTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void googleStoreShowsTheCatalogue() throws Exception {
		try {
			new StoreFactory().createStore(app, Store.StoreType.GOOGLE);
			fail("no Play Store on the device");
		} catch (StoreNotSupportedException expected) {
		}
		PlayStore.install(app);
		List<Sellable> sellables = new StoreFactory().createStore(app, Store.StoreType.GOOGLE)
				.querySellables("pro_1m", "pro_1y");
		assertEquals(2, sellables.size());
		assertEquals("pro_1m", sellables.get(0).getId());
		assertEquals("Pro, 1 month", sellables.get(0).getTitle());
		assertEquals("EUR 29,99", sellables.get(1).getPrice());
	}

	@Test
	public void restoreReturnsTheRecordedSubscription() throws Exception {
		PlayBillingStandIn play = PlayStore.install(app);
		Store<?> store = new StoreFactory().createStore(app, Store.StoreType.GOOGLE);
		ProductMetadata monthly = new ProductMetadata("pro_1m", Sellable.BillingCycle.MONTHLY);
		assertTrue(store.queryPurchases(monthly).isEmpty());

		play.recordPurchase("pro_1m", "subs");
		List<Purchase> purchases = store.queryPurchases(monthly);
		assertEquals(1, purchases.size());
		assertEquals("pro_1m", purchases.get(0).getOrderId());
		assertTrue(purchases.get(0).isValid());
	}

	@Test(expected = StoreNotSupportedException.class)
	public void fortumoIsNotInThisBuild() throws Exception {
		new StoreFactory().createStore(app, Store.StoreType.FORTUMO);
	}
}
