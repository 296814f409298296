/*
 * Tracks map touches in static flags shared by every instance. A press sets tmpBlock, and a
 * release more than 200 ms after the press sets permBlock. Static methods let other code set or
 * clear the blocks or pause following; deactivateBlock clears all flags, including tmpBlock.
 */
package com.torreza.lite.gps.logger;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.AppLog;

public class MyTouchableWrapper extends FrameLayout {
	
	public static long lastTouchTime = 0;
	 
	public static boolean tmpBlock = false;
	public static boolean permBlock = false;
	public static boolean followPaused = false;

	public static long followTime = 0;

	public final GPS gps;
	
	public MyTouchableWrapper(final Context context) {
		super(context);
		try {
			// A context that is not a GPS is rethrown as a ClassCastException with a message.
			gps = (GPS) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() 
					+ " must implement UpdateMapAfterUserInterection");
		}
	}

	public static void activateBlock() {
		permBlock = true;
		lastTouchTime = SystemClock.uptimeMillis();
		followTime = 0;
		AppLog.log("TOUCH", "ActivateBlock perm_block/tmp_block = " + permBlock + "/" + tmpBlock, true);
	}

	public static void deactivateBlock() {
		permBlock = false;
		followPaused = false;
		lastTouchTime = 0;
		followTime = 0;
		AppLog.log("TOUCH", "DeActivateBlock perm_block/tmp_block = " + permBlock + "/" + tmpBlock, true);
		deactivateTmpBlock();
	}

	public static void deactivateTmpBlock() {
		tmpBlock = false;
		AppLog.log("TOUCH", "DeActivateTmpBlock perm_block/tmp_block = " + permBlock + "/" + tmpBlock, true);

	}
	
	/**
	 * Unlike activateBlock, this leaves lastTouchTime and followTime untouched.
	 */
	public static void pauseFollow() {
		permBlock = true;
		followPaused = true;

		AppLog.log("TOUCH", "PauseFollow perm_block/tmp_block = " + permBlock + "/" + tmpBlock, true);
	}

	
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
    	final int action = event.getAction();

    	switch (action) {
    	    case MotionEvent.ACTION_DOWN:
    	    	tmpBlock = true;
    	    	lastTouchTime = SystemClock.uptimeMillis();
    	    	break;

    	    case MotionEvent.ACTION_UP:
    	    	final long now = SystemClock.uptimeMillis();
    	    	final long t = now - lastTouchTime;
    	    	// For example, a press at 1000 and a release at 1350 gives 350, which calls
    	    	// activateBlock and overwrites lastTouchTime with 1350. A release at 1150 only
    	    	// clears tmpBlock.
    	    	if (t > 200) {
    				activateBlock();
    			
    				AppLog.log(gps.logTag, "onUpdateMapAfterUserInteraction", true);
    	    	}
    	    	tmpBlock = false;
    	    	break;
    	}
    	AppLog.log("TOUCH", "perm_block/tmp_block = " + permBlock + "/" + tmpBlock, true);		
    	// The event is always passed on, so blocking never stops the map from receiving the touch.
    	return super.dispatchTouchEvent(event);
    }

}
