/*
 * Dialog fragment whose title and message are plain strings, supplied through setTitleAndMessage
 * rather than as resource ids, with an OK positive button. Both strings are written to the saved
 * instance state and read back in onCreate, so they survive the fragment being recreated.
 */
package com.obvivik.wipe;

import android.os.Bundle;

import com.obvivik.res.R;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;

public class WipeDoneDialog extends BaseDialogFragment {
	/**
	 * Stays empty until setTitleAndMessage is called or saved state is restored.
	 */
	private String title = "";
	private String message = "";	
	
	/**
     * Dialog tag.
     */
    @Override
    protected String getDialogTag() {
        return "WipeDoneDialog";
    }
    
    /*
	 * set the title and message text
	 */
	public void setTitleAndMessage(String title , String message){
		this.title = title;
		this.message = message;
	}
	
	@Override
	public String getTitleText() {
		return title;
	}
	
	@Override
	public String getMessageText() {
		return message;
	}
	
	/**
     * Overrides parents method to return the positive button text.
     */
    @Override
    public int getPositiveButtonTextId() {
        return R.string.ok;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so the fields already hold the saved text when the
        // parent's creation runs. Bundle.getString returns null for a missing key, and that null
        // replaces the empty default.
        if (savedInstanceState != null) {
        	title = savedInstanceState.getString("key_title");
        	message = savedInstanceState.getString("key_message");
        } 
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
 		outState.putString("key_title", title);
 		outState.putString("key_message", message);
        super.onSaveInstanceState(outState);
    }
}
