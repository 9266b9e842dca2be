package com.ixvozo.ui.ads.facebooknative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdScrollView;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.ui.general.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theAdConfigComponentStoresTheRemotePlacementsPerScreen() throws Exception {
		AppOptions options = new AppOptions(app);
		options.setConfiguration(86000, "facebook_native_ad", new JSONObject().put("HistoryScreen", "1000_2001"));
		FacebookConfigStore store = new FacebookConfigStore(app, options);
		assertEquals(86000, store.getId());
		assertEquals("1000_2001", FacebookConfigStore.getPlacementId(app, "HistoryScreen"));

		options.setConfiguration(86000, "facebook_native_ad", new JSONObject().put("SettingsScreen", "1000_2002"));
		store.onConfigurationChanged((ConfigProvider) options);
		assertEquals(null, FacebookConfigStore.getPlacementId(app, "HistoryScreen"));
		assertEquals("1000_2002", FacebookConfigStore.getPlacementId(app, "SettingsScreen"));
	}

	@Test
	public void theAdaptersAddTheAdRowAfterTheirItems() throws Exception {
		ReflectionHelpers.setStaticField(NativeAdsScreenManager.class, "instance", null);
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		AppOptions options = new AppOptions(app);
		options.setConfiguration(86000, "facebook_native_ad", new JSONObject()
				.put("ListScreen", "[{\"id\":\"9_9\",\"count\":\"1\"},{\"id\":\"1000_2002\"}]")
				.put("GridScreen", "[{\"id\":\"1000_2001\",\"count\":\"2\"}]")
				.put("EmptyScreen", "[{\"id\":\"9_9\",\"count\":\"1\"}]"));
		new FacebookConfigStore(app, options);

		NativeAdsAdapter<ArrayAdapter<String>> list = new NativeAdsAdapter<ArrayAdapter<String>>(items(), app, null, null);
		list.loadAds("ListScreen");
		NativeAdsAdapter<ArrayAdapter<String>> empty = new NativeAdsAdapter<ArrayAdapter<String>>(items(), app, null, null);
		empty.loadAds("EmptyScreen");
		NativeAdRecyclerAdapter<RecyclerView.Adapter<RecyclerView.ViewHolder>> grid =
				new NativeAdRecyclerAdapter<RecyclerView.Adapter<RecyclerView.ViewHolder>>(recyclerItems(), app, null, null, 8);
		grid.setPlacement("GridScreen", 2);
		shadowMainLooper().idle();

		assertEquals(11, list.getCount());
		assertEquals("item 9", list.getItem(9));
		View row = list.getView(10, null, new FrameLayout(app));
		assertEquals("Budget Buddy", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Install Now", ((Button) row.findViewById(R.id.button_call_to_action)).getText().toString());
		assertTrue(!list.isEnabled(10) && list.isEnabled(9));

		assertEquals(10, empty.getCount());

		assertEquals(11, grid.getItemCount());
		assertEquals(3146, grid.getItemViewType(10));
		ViewGroup ad = (ViewGroup) grid.onCreateViewHolder(new FrameLayout(app), 3146).itemView;
		assertTrue(ad.getChildAt(0) instanceof NativeAdScrollView);
	}

	private ArrayAdapter<String> items() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1);
		for (int i = 0; i < 10; i++) {
			adapter.add("item " + i);
		}
		return adapter;
	}

	private RecyclerView.Adapter<RecyclerView.ViewHolder> recyclerItems() {
		return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerView.ViewHolder(new TextView(app)) { };
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public int getItemCount() {
				return 10;
			}
		};
	}
}
