package com.obvivik.ui.calls;

import com.obvivik.res.R;
import com.obvivik.ui.dated.ItemState;

/**
 * Determines the outcome of a call message: 
 * <br/>
 * INCOMING - for an accepted call<br/> 
 * MISSED - for a non-answered call<br/> 
 * SILENT - for a silent call<br/> 
 * REJECTED - for a rejected call<br/> 
 * REJECTED_WITH_SMS - for a call rejected with an SMS<br/> 
 */
public enum CallMessageType implements ItemState {

	/**
	 * The call was received. 
	 */
	INCOMING(1,R.drawable.callsms_in_call,"callsms_in_call"),

	/**
	 * The call was missed.
	 */
	MISSED(3,R.drawable.callsms_missed_call,"callsms_missed_call"),

	/**
	 * The call was silenced.
	 */
	SILENT(104,R.drawable.callsms_silent,"callsms_silent"),

	/**
	 * The call was rejected.
	 */
	REJECTED(105,R.drawable.callsms_reject,"callsms_reject"),

	/**
	 * The call was rejected with an SMS.
	 */
	REJECTED_WITH_SMS(106,R.drawable.callsms_reject_sms,"callsms_reject_sms");

	private final int iconRes;
	private final int code;
	private final String key;

	/**
	 * Arguments are code, icon resource, key; getIconRes returns the icon.
	 */
	private CallMessageType(int code, int iconRes, String key) 
	{
		this.iconRes = iconRes;
		this.code = code;
		this.key=key;
	}

	public static CallMessageType fromCode(int code) 
	{
		for (CallMessageType type : values()) {
			if (code == type.code) {
				return type;
			}
		}

		// Unknown codes fall back to REJECTED and never null, so 104 gives SILENT but 999 gives
		// REJECTED.
		return CallMessageType.REJECTED;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getKey() {
		return key;
	}
	
	public int getCode()
	{
		return code;
	}
}
