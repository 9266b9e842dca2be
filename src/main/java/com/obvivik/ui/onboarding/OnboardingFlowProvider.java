/*
 * Builds the stack of onboarding screen names to show, based on two preference switches and the
 * current license. The only screen it can push is the pro features page. That page is added when
 * the hide switch is off and either the show switch is on or the license is pro; otherwise, or
 * when the context is null, the stack comes back empty. BuildConfiguration wraps the UI
 * preferences and the license lookup.
 */
package com.obvivik.ui.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.logging.Logger;

import java.util.Stack;

/**
 * This class provides several configuration options to define onboarding process.
 * 
 *
 */

public class OnboardingFlowProvider {
	private final Context context;
	private final BuildConfiguration bc;

	public OnboardingFlowProvider(Context context) {
		this.context = context;
		bc = new BuildConfiguration(context);
	}
	
	/**
	 * A fresh stack is built on each call. For example, hide off, show off and a pro license give
	 * [ProfeaturesFragment_new], while hide on gives an empty stack whatever the license.
	 */
	public Stack<String> getOnboardingFlow() {
		Stack<String> flow = new Stack<String>();
		
		if (context == null) {
			Logger.error("OnboardingFlowProvider called with null context!");
		} else if (bc == null) {
			Logger.error("OnboardingFlowProvider called with null buildConfiguration!");
		} else if (!bc.isShowThankYouDisabledBySwitch(context) && 
				(bc.showThankYouFromSwitch(context) || bc.isProLicensed())
		  		) {
			flow.push("ProfeaturesFragment_new");
		}
		
		
		return flow;		
	}
	
	public static class BuildConfiguration {
		private final SharedPreferences prefs;
		
		public BuildConfiguration(Context context) {
			this(com.ixvozo.ui.prefs.UiPreferences.getPreferences(context));
		}
		/**
		 * Lets a subclass supply its preferences directly instead of the UI preferences.
		 */
		protected BuildConfiguration(SharedPreferences prefs) {
			this.prefs = prefs;
		}
		
		public boolean isProLicensed() {
			final License license = com.ixvozo.toolkit.license.LicenseManager.getLicense();
			// False when no license is available.
			return (license != null && license.isPro());
		}
		
		/**
		 * Returns false, after logging, when the context or the preferences are null.
		 */
		public boolean isShowThankYouDisabledBySwitch(Context context) {
			boolean disabled = false;
			
			if (context == null) {
				Logger.error("BuildConfiguration.isShowThankYouDisabledBySwitch called with null context!");
			} else if (prefs == null) {
				Logger.error("BuildConfiguration.isShowThankYouDisabledBySwitch called with null prefs!");				
			} else {
				disabled = prefs.getBoolean("hide_thankyou_page", false);
			}
			
			return disabled;
		}
		/**
		 * Like the hide check, this returns false on a null context or null preferences, so a
		 * missing setup never adds the page through this switch.
		 */
		public boolean showThankYouFromSwitch(Context context) {
			boolean enabled = false;

			if (context == null) {
				Logger.error("BuildConfiguration.showThankYouFromSwitch called with null context!");
			} else if (prefs == null) {
				Logger.error("BuildConfiguration.isShowThankYouDisabledBySwitch called with null prefs!");				
			} else {
				enabled = prefs.getBoolean("thankyou_page_on_pro", false);
			}
			
			return enabled;
		}
	}
}
