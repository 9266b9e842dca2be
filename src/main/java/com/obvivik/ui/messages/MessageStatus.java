package com.obvivik.ui.messages;

import com.obvivik.res.R;
import com.obvivik.ui.dated.ItemState;

/**
 * Determines the status of a message: 
 * <br/>
 * OK - default  <br/> 
 * SUSPICIOUS - the message is suspicious.<br/> 
 * BLOCKED - the message was blocked.<br/> 
 * SPAM - the message is marked as spam.<br/> 
 * TRUSTED - the message is marked as trusted .<br/> 
 * <br/>
 *
 */
public enum MessageStatus implements ItemState {
	/**
	 * Default status.
	 */
	OK(0,R.drawable.callsms_msg_ok,"callsms_msg_ok"),

	
	/**
	 * Set on messages that are suspicious.
	 */
	SUSPICIOUS(1,R.drawable.callsms_suspicious,"callsms_suspicious"),
	
	/**
	 * Set on messages marked as Blocked.
	 */
	BLOCKED(2,R.drawable.callsms_blocked_list,"callsms_blocked_list"),

	/**
	 * Set on messages marked as Spam.
	 */
	SPAM(4,R.drawable.callsms_marked_as_spam,"callsms_marked_as_spam"),
	
	
	/**
	 * Set on messages marked as Trusted.
	 */
	TRUSTED(3,R.drawable.callsms_trust_list,"callsms_trust_list");
	
	/**
	 * Unknown codes fall back to OK. Codes differ from declaration order (TRUSTED 3, SPAM 4), so
	 * use this, not ordinal().
	 */
	public static MessageStatus fromCode(int code) {
		for (MessageStatus type : values()) {
			if (code == type.code) {
				return type;
			}
		}

		return MessageStatus.OK;
	}
	
	
	private final int iconRes;
	private final int code;
	private final String label;
	
	
	private MessageStatus(int code, int iconRes,String label) 
	{
		this.code = code; 
		this.iconRes = iconRes;
		this.label=label;
	}


	public int getIconRes() {
		return iconRes;
	}
    

	public int getCode() {
		return code;
	}
	public String getLabelKey(){
		return label;
	}
	
	
}
