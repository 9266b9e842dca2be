/*
 * Picks one A/B test scenario when the selector is constructed and returns it from getScenario.
 * Subclasses supply the scenarios, a preference key, a default and an expiry date. While the test
 * is enabled and not expired, the index comes from an override property, then from the
 * "testindexespref" SharedPreferences, and otherwise from TestGroupAssigner. The index is stored
 * back so later instances choose the same scenario; in all other cases the default scenario is
 * used.
 */
package com.obvivik.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.utils.PropertyUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class ScenarioSelector<Scenario> {
	protected Context context;
	private Scenario selected;

	public ScenarioSelector(Context context) {
		this.context = context.getApplicationContext();

		// Selection runs inside the superclass constructor, so the subclass overrides called here
		// must not rely on subclass instance fields, which are not yet initialized.
		if (isAssignmentNeeded()) {
			selected = selectScenario();
		} else {
			selected = getDefaultScenario();
		}
	}

	private boolean isInvalidIndex(int scenarioIdx) {
		return scenarioIdx < 0 || scenarioIdx >= getScenarios().length;
	}

	private boolean isAssignmentNeeded() {
		return !isExpired() && isEnabled();
	}

	private Scenario selectScenario() {
		int scenarioIdx = -1;

		// check for override property
		if (!TextUtils.isEmpty(getOverrideProperty()) && PropertyUtils.isOverrideEnabled(context)) {
			scenarioIdx = PropertyUtils.getInt(getOverrideProperty(), -1);
		}

		// check for stored group index
		SharedPreferences prefs = context.getSharedPreferences(
				"testindexespref", Context.MODE_PRIVATE);

		// An override outside 0 to length-1, including the default -1, falls through to the stored
		// index.
		if (isInvalidIndex(scenarioIdx)) {
			scenarioIdx = prefs.getInt(getPrefKey(), -1);
		}

		// assign group if necessary
		if (isInvalidIndex(scenarioIdx)) {
			scenarioIdx = TestGroupAssigner.assignGroup(getScenarios().length,
					context);
		}

		// The index is written even when it came from the override, so the override becomes the
		// stored group for later runs.
		prefs.edit().putInt(getPrefKey(), scenarioIdx).apply();

		return getScenarios()[scenarioIdx];
	}

	private boolean isExpired() {

		long expiryTime = getExpiryTime();

		if (expiryTime <= 0) { // no end time specified --> test always active
			return false;
		} else if (expiryTime < Calendar.getInstance(Locale.US)
				.getTimeInMillis()) {
			return true;
		} else {
			return false;
		}
	}

	private long getExpiryTime() {
		// If the date string is null or fails to parse, the value stays -1 and isExpired treats
		// the test as never expiring.
		long expiryTime = -1;
		// A date in dd.MM.yyyy form parses to midnight at the start of that day in the default
		// time zone, so the test counts as expired from the start of that day.
		SimpleDateFormat parser = new SimpleDateFormat("dd.MM.yyyy");
		try {
			expiryTime = parser.parse(getExpiryDateString()).getTime();
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		return expiryTime;
	}

	protected abstract String getPrefKey();

	protected abstract Scenario[] getScenarios();

	protected abstract Scenario getDefaultScenario();

	protected abstract String getExpiryDateString();

	protected boolean isEnabled() {
		return true;
	}

	protected String getOverrideProperty() {
		return "";
	}

	public Scenario getScenario() {
		return selected;
	}
}
