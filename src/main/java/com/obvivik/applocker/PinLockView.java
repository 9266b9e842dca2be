/*
 * Lock screen shown over a locked app. The constructor inflates a layout holding a keypad and
 * wraps it in a PinLockController with a stored-PIN checker. Each lockApp call clears the keypad
 * and restores the controller's state, and detaching the root layout saves that state through
 * DetachedRunnable. An unlock from the controller tells the detector to keep apps unlocked and
 * dismisses the screen, while the forgot-PIN link opens a recovery view.
 */
package com.obvivik.applocker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obvivik.core.R;
import com.ixvozo.pincode.PinKeypadView;
import com.ixvozo.pincode.PinLockController;
import com.ixvozo.pincode.PinRecoveryView;
import com.ixvozo.pincode.checkers.StoredPinCodeChecker;
import com.ixvozo.pincode.recovery.ForgotPinClickListener;
import com.ixvozo.pincode.recovery.PinRecoverySender;
import com.ixvozo.toolkit.analytics.Analytics;

/**
 * This class represents the regular lock screen that is displayed when locked application is opened<br/>
 * It is responsible on displaying the needed information and handling the user interaction
 *
 */
public class PinLockView extends AppLockScreen {


	/**
	 * Package-visible so that DetachedRunnable can save its state when the layout detaches.
	 */
	PinLockController pinController;

	private PinKeypadView keypad;
	

    private DetachedAwareFrameLayout rootLayout;
    
    /**
     * Order matters: inflateLayout() sets rootLayout and keypad, which the controller needs.
     */
    public PinLockView(Context context) {
        super(context);
        inflateLayout();
        
        final StoredPinCodeChecker pinChecker = new StoredPinCodeChecker(context);
		pinController = new PinLockController(rootLayout,pinChecker, keypad, new LockViewCallback(this));
    }
    
  
    /**
     * Recovery view that also records a recover_password analytics event each time onStart runs.
     */
    private class RecoverPasswordHandler extends PinRecoveryView {

    	public RecoverPasswordHandler(Context context,
    			FrameLayout mainLayout) {
    		super(context,mainLayout);
    	}

    	@Override
    	public void onStart() {
    		super.onStart();
    		Analytics.trackEvent(PinLockView.this.getContext(), "app_locker", "recover_password", null, 0);
    	}
    }
    
    
    /**
     * Reached through LockViewCallback when the controller reports an unlock.
     */
    final void onUnlocked() {
		 AppLockDetector.getInstance().keepUnlocked();
		 dismiss(false);
	}
    
    
    
    @Override
	protected View getContentView() {
		return rootLayout;
	}
    
    @Override
	public void lockApp(String packageName)
	   {
	      super.lockApp(packageName);
	      // The view is reused: each lock screen starts with an empty keypad.
	      keypad.clearPin();
	      pinController.restoreState();
	   }
    

	@Override
	protected void onLockViewReady()
	{
      // Turns the status field into a forgot-PIN link whose listener sends recovery through
      // PinRecoverySender and shows the recovery view over rootLayout.
      statusField = findView(R.id.block_app_locker_recover_password_hyper_link);
	  statusField.setText(getContext().getString(R.string.forgot_pin));
	  
	  RecoverPasswordHandler recoverPasswordHandler = new RecoverPasswordHandler(getContext(), rootLayout);
	  PinRecoverySender sender = new PinRecoverySender();
	  ForgotPinClickListener listener = new ForgotPinClickListener(getContext(), sender, recoverPasswordHandler, null);
    
	  statusField.setOnClickListener(listener);
	}

    protected void inflateLayout() {
        // Inflated without a parent; the cast requires the layout's root to be a
        // DetachedAwareFrameLayout.
        rootLayout = (DetachedAwareFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.app_block_pin, null);
        rootLayout.setOnDetachedCallback(new DetachedRunnable(this));
        
        keypad = findView(R.id.keypad);
        destroy();
        
    }
    
    
  
}
