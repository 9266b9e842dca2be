/*
 * Turns overlay campaign actions into app navigation and decides whether a campaign's overlay may
 * be shown. performAction maps an action string, by exact match or prefix, to a chain of fragment
 * class names that openChain puts into an intent for the landing activity; a few actions instead
 * open a URL, the login screen or a subscription flow. shouldShowOverlay checks each event listed
 * on a campaign against current app and device state and reports the first reason to skip.
 * getTargetTypeCode and getTargetTypeName translate between action strings and numeric target
 * types, and launchSubscription hands the billing result to OverlayBillingCallback.
 */
package com.obvivik.overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zenrilio.AntiTheftState;
import com.zenrilio.ui.AntiTheftFragment;
import com.zenrilio.ui.SimCardUtils;
import com.obvivik.core.blocker.data.BlackWhiteListManager;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.resources.R;
import com.obvivik.tuneup.TuneUpSettings;
import com.obvivik.tuneup.battery.BatteryFragment;
import com.obvivik.tuneup.taskkiller.TaskKillerFragment;
import com.obvivik.tuneup.traffic.TrafficCounterFragment;
import com.obvivik.tuneup.ui.TuneUpFragment;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.backup.apps.selection.AppBackupFragment;
import com.obvivik.ui.dated.screens.DatedFragment;
import com.obvivik.ui.dated.screens.LegacyDatedFragment;
import com.obvivik.ui.main.AppLandingFragment;
import com.obvivik.ui.privacy.PrivacyFragment;
import com.obvivik.ui.protection.FileScannerFragment;
import com.obvivik.ui.protection.ProtectionFragment;
import com.ixvozo.billing.app.BillingManager;
import com.ixvozo.billing.app.BillingRegistry;
import com.ixvozo.billing.app.BillingSettings;
import com.ixvozo.billing.integration.BillingIntegration;
import com.ixvozo.billing.integration.BillingStorage;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.toolkit.ads.ocm.overlay.OverlayCallback;
import com.ixvozo.toolkit.ads.ocm.reporting.OverlaySkipReason;
import com.ixvozo.toolkit.callbacks.OverlayListener;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.OcmCampaign;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.components.ZENLoginActivity;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.overlay.BaseOverlayActionHandler;
import com.ixvozo.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class OverlayActionHandler extends BaseOverlayActionHandler {

	public OverlayActionHandler(Context context, LicenseManager m) {
		super(context, m);
		this.context = context;
	}

	@Override
	protected Integer getNotificationColor() {
		return null;
	}

	@Override
	protected int getNotificationIcon() {
		return R.drawable.avg_icon;
	}

	@Override
	protected String[] getDefaultChain() {
		return new String[] { AppLandingFragment.class.getName() };
	}

	@Override
	protected Class<? extends BaseActivity> getLandingActivityClass() {
		return AntivirusLandingActivity.class;
	}

	@Override
	protected int getTargetTypeCode(String campaignAction) {

		// Only these six action strings map to a code, and each code maps back to the same string
		// in getTargetTypeName; for example "bf_exp_upgrd_notif" gives 111. Any other action,
		// including the other names in that table, yields -1. campaignAction must be non-null
		// because equals is called on it.
		if (campaignAction.equals("cal_dt_notif_top")) {
			return 19;
		} else if (campaignAction.equals("bf_exp_notif_top")) {
			return 20;
		} else if (campaignAction.equals("aft_inst_notif_top")) {
			return 21;
		} else if (campaignAction.equals("cal_dt_upgrd_notif")) {
			return 110;
		} else if (campaignAction.equals("bf_exp_upgrd_notif")) {
			return 111;
		} else if (campaignAction.equals("aft_inst_upgrd_notif")) {
			return 112;
		} else {
			return -1;
		}
	}

	@Override
	protected void onInitialize() {

	}

	@Override
	public String getTargetTypeName(int targetType) {

		// Codes without a case fall to default, which logs a trace and returns this empty string;
		// for example 11 and 12 have no case, so getTargetTypeName(11) returns "".
		String res = "";
		switch (targetType) {

		case 100:
			res = "new_lcs_notif";
			break;

		case 1:
			res = "sch_scn_fns_notif_top";
			break;

		case 2:
			res = "sch_scn_fns_notif_aftr";
			break;

		case 3:
			res = "frst_scn_fns_top";
			break;

		case 4:
			res = "frst_scn_fns_aftr";
			break;

		case 5:
			res = "reg_scn_fns_top";
			break;

		case 6:
			res = "reg_scn_fns_aftr";
			break;

		case 7:
			res = "thrsd_bt_notif_top";
			break;

		case 8:
			res = "thrsd_bt_notif_aftr";
			break;

		case 9:
			res = "auto_pwr_sv_notif_top";
			break;

		case 10:
			res = "auto_pwr_sv_notif_aftr";
			break;

		case 13:
			res = "thrsd_data_notif_top";
			break;

		case 14:
			res = "thrsd_data_notif_aftr";
			break;

		case 15:
			res = "thrsd_data_pckg_notif_top";
			break;

		case 16:
			res = "thrsd_data_pckg_notif_aftr";
			break;

		case 17:
			res = "db_upd_notif_top";
			break;

		case 18:
			res = "db_upd_notif_aftr";
			break;

		case 19:
			res = "cal_dt_notif_top";
			break;

		case 20:
			res = "bf_exp_notif_top";
			break;

		case 21:
			res = "aft_inst_notif_top";
			break;
		case 110:
			res = "cal_dt_upgrd_notif";
			break;

		case 111:
			res = "bf_exp_upgrd_notif";
			break;

		case 112:
			res = "aft_inst_upgrd_notif";
			break;
		default:
			Logger.trace();
			break;
		}
		return res;
	}

	@Override
	public void setOverlayListener(OverlayListener overlayListener) {
		// Unused at this point
	}

	@Override
	public void performAction(final String url, Integer campaignId) {

		// Fixed names are matched exactly and the rest by prefix, tested in this order, so the
		// first branch that fits wins; an action that matches none does nothing. url must be
		// non-null.
		Logger.log("OverlayLog preformAction =" + url);
		if (url.equals("iab_subscribe")) {
			launchSubscription(campaignId);

		} else if (url.equals("at_reg")) {
			// The registration fragment's arguments become the chain's bundle, and openChain adds
			// the chain list into that same bundle.
			openChain(SimCardUtils.getRegistrationFragment(context).getArguments(),
					AppLandingFragment.class.getName(),
					AntiTheftFragment.class.getName());

		} else if (url.equals("at_cam")) {
			openChain(AppLandingFragment.class.getName(),
					AntiTheftFragment.class.getName());

		} else if (url.equals("at_adv_sim")) {
			openChain(AppLandingFragment.class.getName(),
					AntiTheftFragment.class.getName());

		} else if (url.equals("al_pswrd")) {
			openChain(AppLandingFragment.class.getName(),
					PrivacyFragment.class.getName(),
					PrivacyFragment.getAppLockerFragmentName(context));

		} else if (url.equals("du_scn")) {
			openChain(AppLandingFragment.class.getName(),
					TuneUpFragment.class.getName(),
					TrafficCounterFragment.class.getName()
					);

		} else if (url.equals("cmb_scn")) {
			// Nothing opens on devices without support; otherwise the legacy fragment is used
			// below KitKat and the newer one from KitKat up.
			if (DeviceUtils.isCmbSupported(context)) {
				openChain(AppLandingFragment.class.getName(),
						PrivacyFragment.class.getName(),
						Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
								LegacyDatedFragment.class.getName() :
								DatedFragment.class.getName()

				);
			}

		} else if (url.startsWith("goog_play_url")) {
          // The whole action string, prefix included, is passed on.
          openGooglePlayUrl(url);

		} else if (url.startsWith("link")) {
			openLink(url);

		} else if (url.startsWith("cls_btn")) {
			// close button: nothing to open

		} else if (url.startsWith("protection")) {
			openChain(AppLandingFragment.class.getName(),
					ProtectionFragment.class.getName());

		} else if (url.startsWith("performance")) {
			openChain(AppLandingFragment.class.getName(),
					TuneUpFragment.class.getName());

		} else if (url.startsWith("privacy")) {
			openChain(AppLandingFragment.class.getName(),
					PrivacyFragment.class.getName());

		} else if (url.startsWith("backup")) {
			// The backup screen opens only when the license enables backup; otherwise the action
			// is ignored.
			if (LicenseManager.getInstance().isBackupEnabled()) {
				openChain(AppLandingFragment.class.getName(),
						PrivacyFragment.class.getName(),
						AppBackupFragment.class.getName());
			}

		} else if (url.startsWith("login")) {
			// The login screen opens only when the user is neither logged in nor in the middle of
			// a login. NEW_TASK is needed because the context may not be an activity.
			if (isZenLoggedOut()) {
				Intent intent = ZENLoginActivity.createIntent(context, true, "");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		}
		else if(url.startsWith("file_scanner")){
			ProtectionPreferences prefs = new ProtectionPreferences(context);
			// Uses the same check as the "file_scanner" overlay event: the scanner opens only
			// while no database update and no full scan are running.
			if(!prefs.isDbUpdateInProgress() && !prefs.isFullScanInProgress()){
				openChain(AppLandingFragment.class.getName(),
						ProtectionFragment.class.getName(),
						FileScannerFragment.class.getName());
			}
		}
		else if(url.startsWith("task_killer")){
			openChain(AppLandingFragment.class.getName(),
					TuneUpFragment.class.getName(),
					TaskKillerFragment.class.getName());
		} else if (url.startsWith("battery_consumption")) {
			openChain(AppLandingFragment.class.getName(),
					TuneUpFragment.class.getName(),
					BatteryFragment.class.getName());

		} else if (url.equals("direct_billing")) {
			// Pass the campaign id and its target type to the landing activity.
			Bundle bundle = new Bundle();
			// putInt unboxes campaignId, so this action throws NullPointerException if the
			// campaign id is null.
			bundle.putInt("dir_bil_camp_id", campaignId);
			bundle.putString("TARGET_TYPE", getTargetType(campaignId).getValue());
			openChain(bundle, AppLandingFragment.class.getName());
		}
	}

	/** Checks the campaign's overlay events; reports the reason and returns false when the overlay must not be shown. */
	@Override
	protected boolean shouldShowOverlay(Integer campaignId, OverlayCallback callback) {
		// The result is false when the campaign is unknown and true when it has no events.
		// Otherwise each recognised event overwrites the flag, while unrecognised events leave it
		// true, since a false value ends the loop.
		boolean showOverlay = false;

		OcmCampaign campaign = campaigns.get(campaignId);
		if (campaign != null) {
			showOverlay = true;
			String[] overlayEvents = campaign.ovl_evt;

			if (overlayEvents != null) {
				OverlaySkipReason reason = null;
				AntiTheftState state = new AntiTheftState(context);
				// Events are checked in order and the loop stops at the first one that fails, so
				// only that event's reason is reported. For example, events {"al_pswrd","du_scn"}
				// with a PIN stored are skipped with APP_LOCKER_PWD_SET, and the traffic counter
				// setting is never read.
				for (String str : overlayEvents) {
					if (str.equals("at_reg")) {
						showOverlay = !state.isActivated();
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str + " and AntiTheft is not activated");
							reason = OverlaySkipReason.REGISTERED_TO_ANTITHEFT;
						}
					} else if (str.equals("at_cam")) {
						boolean cameraTrapState = state.isCameraTrapOn();
						// The camera overlay is shown only when anti-theft is activated and the
						// camera trap is off.
						showOverlay = !cameraTrapState
								&& state.isActivated();
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str
									+ " and AntiTheft is activated= "
									+ state.isActivated()
									+ " Camera trap state is = " + cameraTrapState);
							reason = OverlaySkipReason.CAMERA_TRAP_ON;
						}

					} else if (str.equals("at_adv_sim")) {
						boolean simLockState = state.isSimLockOn();
						// Same rule for the SIM lock: activated anti-theft and SIM lock off.
						showOverlay = !simLockState
								&& state.isActivated();
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str
									+ " and AntiTheft is activated= "
									+ state.isActivated()
									+ " SIM lock is state is = " + simLockState);
							reason = OverlaySkipReason.SIM_LOCK_ON;
						}
					} else if (str.equals("al_pswrd")) {
						String secret = PinPreferences.getInstance(context.getApplicationContext()).getSecret();
						// Shown only while no PIN is stored.
						showOverlay = secret.length() == 0;
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str + " and App Locker password is set");
							reason = OverlaySkipReason.APP_LOCKER_PWD_SET;
						}
					} else if (str.equals("du_scn")) {
						TuneUpSettings settings = new TuneUpSettings(context);
						showOverlay = !settings.isTrafficCounterEnabled();
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str + " and Traffic counter is ON");
							reason = OverlaySkipReason.DATA_USAGE_COUNT_ON;
						}
					} else if (str.equals("cmb_scn")) {
						boolean cmbSupported = DeviceUtils.isCmbSupported(context);
						// Shown only on supported devices whose black/white list has no entries.
						showOverlay = cmbSupported
								&& BlackWhiteListManager.getInstance(context).getEntries()
										.size() == 0;
						if (!showOverlay) {
							if (!cmbSupported) {
								Logger.log("OverlayLog EVT is: " + str
										+ " and device doesn't support CMB.");
							} else {
								Logger.log("OverlayLog EVT is: " + str
										+ " and Black/White list is set");
							}
							reason = OverlaySkipReason.NO_CMB_SUPPORT_OR_BW_LIST_NOT_EMPTY;
						}

					} else if (str.startsWith("goog_play_url")) {
						String packageName = getPackageNameFromUrl(str);
						// An overlay that points at this app's own package is always allowed; for
						// any other package it is shown only while that package is not installed.
						showOverlay = packageName.equals(context
								.getPackageName()) || !isPackageInstalled(packageName);
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str
									+ " and already Package " + packageName
									+ " already exists");
							reason = OverlaySkipReason.APP_ALREADY_INSTALLED;
						}

					} else if (str.startsWith("login")) {
						showOverlay = isZenLoggedOut();
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str
									+ " and is logged in");
							reason = OverlaySkipReason.OPEN_ZEN_LOGIN;
						}

					} else if (str.startsWith("backup")) {
						showOverlay = LicenseManager.getInstance().isBackupEnabled();
						if (!showOverlay) {
							Logger.log("OverlayLog EVT is: " + str
									+ " app backup is not active");
							reason = OverlaySkipReason.APP_BACKUP_NOT_ACTIVE;
						}

					} else if (str.startsWith("file_scanner")){
						ProtectionPreferences prefs = new ProtectionPreferences(context);
						showOverlay = !prefs.isDbUpdateInProgress() && !prefs.isFullScanInProgress();
						if(!showOverlay){
							Logger.log("OverlayLog EVT is: " + str
									+ " and db or long scan is in progress");
							reason = OverlaySkipReason.FILE_SCANNER_SCAN_IN_PROGRESS	;
						}
					}

					if (!showOverlay) {
						// reason is always set here, because only the recognised branches can make
						// showOverlay false and each of them assigns a reason first.
						onOverlaySkipped(context, campaign, wrapCallback(callback), reason);
						break;
					}
				}
			}
		}
		return showOverlay;
	}

	private boolean isZenLoggedOut() {
		// Both conditions must hold, so a login that is in progress blocks the login action and
		// the login overlay just as a completed login does.
		return !ZenUtils.isLoggedIn(context)
				&& !ZenUtils.isLoginInProgress(context);
	}

	private void launchSubscription(Integer campaignId) {

		// A null campaign id is ignored. Each call builds fresh billing objects. The callback
		// carries the campaign id, is passed to fetchConfiguration and is then registered with the
		// application context.
		if (campaignId != null) {

			BillingStorage bs = new BillingStorage(context);
			BillingIntegration bi = new BillingIntegration(
					context.getApplicationContext(), new BillingSettings());
			BillingManager bm = new BillingManager(bi, bs);
			BillingManager.Callback mBillingCallback = new OverlayBillingCallback(this, campaignId);

			bm.fetchConfiguration(mBillingCallback);
			BillingRegistry.register(context.getApplicationContext(),
					mBillingCallback);
		}
	}

	private void openChain(String... fragments) {
		openChain(null, fragments);
	}

	/**
	 * A null bundle is replaced by an empty one; a bundle that is passed in is changed in place.
	 * Fragment names run from the root to the target, for example landing, Protection,
	 * FileScanner. CLEAR_TOP removes any activities above an existing landing activity in the
	 * task.
	 */
	private void openChain(Bundle bundle, String... fragments) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putStringArrayList("CHAIN_NAVIGATION_KEY",
				new ArrayList<>(Arrays.asList(fragments)));
		Intent intent = new Intent(context, AntivirusLandingActivity.class);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

}
