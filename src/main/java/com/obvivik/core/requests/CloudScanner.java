package com.obvivik.core.requests;

import android.content.Context;

import com.ixvozo.toolkit.comm.ServerConnection;
import com.ixvozo.toolkit.license.LicenseHeaders;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.uid.UidProvider;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the product's cloud scanner about a detection: the answer's result (0 when it knows the item) and the
 * detections it gives for it.
 */
public class CloudScanner {

	public volatile boolean enabled;
	private List<DetectionInfo> detections;

	public CloudScanner(boolean enabled) {
		this.enabled = enabled;
	}

	/** The query for the item as form fields: id, name, type and signature of its detection, and the device's uid. */
	public static StringBuilder buildRequest(MaliciousScanResultItem item, Context context, String id) throws UnsupportedEncodingException {
		DetectionInfo info = item.getExtraData();
		return new StringBuilder("id=").append(URLEncoder.encode(id, "UTF-8"))
				.append("&name=").append(URLEncoder.encode(info.name, "UTF-8"))
				.append("&type=").append(URLEncoder.encode(info.type, "UTF-8"))
				.append("&sig=").append(URLEncoder.encode(String.valueOf(item.getSignature()), "UTF-8"))
				.append("&uid=").append(URLEncoder.encode(String.valueOf(UidProvider.getUid(context)), "UTF-8"));
	}

	/** Sends the query; -1 when disabled (also while it ran) or when no answer came. */
	public int query(Context context, int hashType, String request) {
		detections = null;
		if (!enabled) {
			return -1;
		}
		try {
			JSONObject answer = ServerConnection.post(context, "/scan/query",
					new JSONObject().put("hashType", hashType).put("request", request),
					LicenseHeaders.getServerHeaders(context, LicenseManager.getLicense()));
			if (answer == null || !enabled) {
				return -1;
			}
			detections = new ArrayList<>();
			JSONArray found = answer.optJSONArray("detections");
			for (int i = 0; found != null && i < found.length(); i++) {
				JSONObject d = found.getJSONObject(i);
				detections.add(new DetectionInfo(d.getString("name"), d.getString("type"), d.optInt("category", 1), null));
			}
			return answer.getInt("result");
		} catch (JSONException e) {
			return -1;
		}
	}

	public List getDetections() {
		return detections;
	}
}
