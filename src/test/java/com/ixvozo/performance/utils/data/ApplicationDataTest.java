package com.ixvozo.performance.utils.data;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class ApplicationDataTest {

	@Test
	public void itsJsonIsJsonOnAGermanDevice() throws Exception {
		ApplicationData data = new ApplicationData();
		data.packageName = "com.example";
		data.batteryUse = 1.5;
		JSONObject json = new JSONObject(data.toJson(2, 3L));
		assertEquals(1.5, json.getDouble("batteryUse"), 0);
		assertEquals("com.example", json.getString("package"));
	}
}
