/*
 * Runs scan and database-update actions requested remotely and reports their outcomes back through
 * the parent controller. Pending actions arrive as JSON and become service messages with codes
 * 36010 or 36020. handleServiceAction takes these codes from the extras, marks the action in
 * progress, registers a one-shot ActionResultCallback with the ScanController and asks
 * MessageRouter to start the work. When that callback sees a finished or cancelled action, it
 * calls reportScanResult or reportUpdateResult, which build a finished action and send it.
 */
package com.obvivik.zen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.obvivik.core.scanners.ScanProgress;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.scanning.ScanController;
import com.obvivik.scanning.ScanOrigin;
import com.obvivik.scanstatus.MessageRouter;
import com.obvivik.zen.RemoteActionFactory.RemoteActionType;
import com.obvivik.zen.pojo.FinishScanRemoteAction;
import com.obvivik.zen.pojo.FinishUpdateDBRemoteAction;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.ccs.CcsMessage;
import com.ixvozo.toolkit.gcm.CcsReceiver;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenCallbackSource;
import com.ixvozo.toolkit.zen.pojo.RemoteAction;
import com.ixvozo.toolkit.zen.pojo.RemoteFinishedAction;
import com.ixvozo.toolkit.zen.remote.RemoteActionController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteActionHandler extends RemoteActionController {

    /**
     * Package-private so the result callbacks can unregister themselves through it.
     */
    ScanController scanController;
    /**
     * The application context is stored instead of the passed one, so the handler does not hold a
     * short-lived context such as an activity.
     */
    private Context appContext;

    public RemoteActionHandler(Context context, ScanController scanController,
                               CcsReceiver ccsReceiver, ZenCallbackSource callbackSource) {
        super(context, ccsReceiver, callbackSource);
        this.scanController = scanController;
        this.appContext = context.getApplicationContext();
    }

    @Override
    protected void onPendingActions(String jsonResXML) {
        try {
            JSONObject json = new JSONObject(jsonResXML);
            // A missing pending array, or an entry without an id, throws JSONException. That stops
            // processing of every remaining entry, since one try block covers the whole loop.
            JSONArray pending = json.getJSONArray("pending");
            for (int i = 0; i < pending.length(); i++) {
                String actionId = pending.getJSONObject(i).getString("id");
                // Ids are compared with the enum labels and unknown ids are skipped. A scan id
                // sends code 36010 and an update id sends 36020, the same codes
                // handleServiceAction's switch handles.
                if (RemoteActionType.SCAN.getLabel().equals(actionId)) {
                    ToolkitService.sendMessage(appContext,
                            36000,
                            36010, null);
                } else if (RemoteActionType.UPDATE.getLabel().equals(actionId)) {
                    ToolkitService.sendMessage(appContext,
                            36000,
                            36020, null);
                }
            }
        } catch (JSONException e) {
            Logger.error("failed parsing remote action json. cannot proceed.");
        }
    }

    @Override
    public void handleServiceAction(Bundle extras) {
        if (extras != null) {
            // A missing key yields -1, which matches no case and is passed to the parent
            // controller.
            int actionId = extras.getInt(
                    "__SAC2", -1);
            Bundle bundle = new Bundle();
            switch (actionId) {
                case 36010:
                    setInProgress(new String[]{RemoteActionType.SCAN.getLabel()});
                    // The callback is registered before the scan is requested, so it is in place
                    // when the scan reports back. It removes itself after one result.
                    scanController.registerCallback(ScanType.LONG,
                            new LongScanResultHandler(this));
                    bundle.putSerializable(
                            "ScanType", ScanType.LONG);
                    bundle.putString("origScreen",
                            ScanOrigin.Remote.getValue());
                    ToolkitService.sendMessage(appContext, MessageRouter.ID,
                            1, bundle);
                    // Also tells in-process receivers through a local broadcast that a remote scan
                    // started.
                    LocalBroadcastManager.getInstance(
                            appContext)
                            .sendBroadcast(new Intent("remote_action_scan"));
                    break;
                case 36020:
                    setInProgress(new String[]{RemoteActionType.UPDATE.getLabel()});
                    // Same pattern as the scan case: the callback is registered first, then
                    // MessageRouter is asked for the update.
                    scanController.registerCallback(ScanType.DB_UPDATE,
                            new UpdateDbResultHandler(this));
                    bundle.putBoolean("isUi", true);
                    ToolkitService.sendMessage(appContext, MessageRouter.ID,
                            8, bundle);
                    break;
                default:
                    super.handleServiceAction(extras);
                    break;
            }
        }
    }

    /**
     * Builds the finished-scan action from a fresh SCAN RemoteAction and the result message. The
     * threat count comes from the parcelable results and defaults to 0 when they are absent. For
     * example, 3 threats give threatsFound "3", reportAsIssue true and a severity from
     * parseSeverityFactor(3), while 0 threats give reportAsIssue false.
     */
    void reportScanResult(Message msg, boolean success) {
        Context context = appContext;
        RemoteAction remoteAction = RemoteActionFactory
                .createRemoteAction(context, RemoteActionType.SCAN);
        FinishScanRemoteAction scanAction =
                new FinishScanRemoteAction(remoteAction);
        FinishScanRemoteAction.Params scanParams =
                new FinishScanRemoteAction.Params();
        scanParams.result =
                FinishScanRemoteAction.parseSuccessFactor(success);

        LongScanResultsMessage results =
                msg.getData().getParcelable(
                        "results");
        int threats = 0;
        if (results != null) {
            threats = results.getThreatCount();
        }
        scanParams.severity = FinishScanRemoteAction.parseSeverityFactor(threats);
        scanParams.reportAsIssue = threats != 0 ? true : false;
        scanParams.threatsFound = String.valueOf(threats);

        scanAction.params = scanParams;
        sendFinishedAction(new RemoteFinishedAction(scanAction));
    }

    /**
     * Update reports carry only the success result and a severity fixed at "0", with no threat
     * data.
     */
    void reportUpdateResult(boolean success) {
        Context context = appContext;
        RemoteAction remoteAction = RemoteActionFactory
                .createRemoteAction(context, RemoteActionType.UPDATE);
        FinishUpdateDBRemoteAction updateAction =
                new FinishUpdateDBRemoteAction(remoteAction);
        FinishUpdateDBRemoteAction.Params updateParams =
                new FinishUpdateDBRemoteAction.Params();
        updateParams.result =
                FinishUpdateDBRemoteAction.parseSuccessFactor(success);
        updateParams.severity = "0";

        updateAction.params = updateParams;
        sendFinishedAction(new RemoteFinishedAction(updateAction));
    }

    /**
     * Incoming CCS messages are ignored by this controller.
     */
    @Override
    public void onCcsMessage(CcsMessage ccsMessage) {
        // do nothing
    }

    /**
     * Inner class, so each subclass is bound to a RemoteActionHandler. handleMessage turns scan
     * progress messages into at most one onResult call per message.
     */
    abstract class ActionResultCallback implements Handler.Callback {

        protected abstract void onResult(Message msg, boolean isSuccess);

        @Override
        public boolean handleMessage(Message msg) {
            // Returns true only for FINISHED or CANCEL. Null data, a missing action or any other
            // action value returns false without calling onResult.
            boolean isOk = false;
            Bundle data = msg.getData();
            if (data == null) {
                return false;
            }
            ScanProgress.ScanAction action =
                    (ScanProgress.ScanAction) data.getSerializable("action");
            // Checked first, because a switch on a null enum would throw NullPointerException.
            if (action == null) {
                Logger.error("Intent arrive without action extra. " +
                        "Unable to proceed with update");
            } else {
                switch (action) {
                    case FINISHED:
                        onResult(msg, true);
                        isOk = true;
                        break;
                    case CANCEL:
                        onResult(msg, false);
                        isOk = true;
                        break;
                }
            }
            return isOk;
        }
    }
}
