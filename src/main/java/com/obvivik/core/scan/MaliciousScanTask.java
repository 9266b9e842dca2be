package com.obvivik.core.scan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvivik.core.requests.CloudScanner;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.ixvozo.toolkit.logging.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Runs one network lookup for a single item and reports to the listener at most once; the done
 * flag under lock lets cancel and the scan race, with the first to report winning.
 */
public class MaliciousScanTask implements Runnable {

    private Context context;
    private MaliciousScanResultItem item;
    private CloudScanner scanner = new CloudScanner(true);
    private ScanResultListener listener;
    private final Object lock = new Object();
    private boolean done = false;

    public MaliciousScanTask(Context context, MaliciousScanResultItem item,
            ScanResultListener listener) {
        this.context = context.getApplicationContext();
        this.item = item;
        this.listener = listener;
        scanner = new CloudScanner(true);
    }

    private void notifyListener() {
        synchronized (lock) {
            if (!done) {
                listener.onResult(true, item);
                done = true;
            }
        }
    }

    public void cancel() {
        // Clearing enabled lets an in-flight query stop early; the listener then gets true, since
        // notifyListener always reports the item as malicious.
        scanner.enabled = false;
        notifyListener();
    }

    public void scanItem() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // With no connected network, or if the request cannot be encoded, the item is reported as
        // malicious without a query.
        if (info != null && info.isConnected()) {
            try {
                int hashType = 1;
                String[] ids = new String[] {
                    String.valueOf(item.getExtraData().id) };

                StringBuilder requestStringBuilder = CloudScanner.buildRequest(item, context, ids[0]);
                int result = scanner.query(context, hashType,
                        requestStringBuilder.toString());

                // Checked under the lock so a result arriving after cancel has already reported is
                // dropped.
                synchronized (lock) {
                    if (!done) {
                        // A nonzero result, no detections, or a mismatch all leave the item
                        // malicious; name and type compare case-insensitively.
                        boolean isMalicious = true;

                        // the item is clean only if the first detection matches it
                        if (result == 0) {
                            if (scanner.getDetections() != null && !scanner.getDetections().isEmpty()) {
                                DetectionInfo detection = (DetectionInfo) scanner.getDetections().get(0);
                                if (detection != null) {
                                    if (detection.name.toLowerCase()
                                            .equals(item.getExtraData().name.toLowerCase())
                                            &&
                                            detection.type.toLowerCase().equals(
                                                    item.getExtraData().type.toLowerCase())) {
                                        isMalicious = false;
                                    }
                                }
                            }
                        }

                        listener.onResult(isMalicious, item);
                        done = true;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                Logger.error("Couldn't create message for scan isMalicious item");
                notifyListener();
            }
        } else {
            notifyListener();
        }
    }

    @Override
    public void run() {
        scanItem();
    }
}
