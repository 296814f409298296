/*
 * Turns an activity recognition intent into a label and a confidence, and pushes them into the
 * GPSService reached through the static gpsHolder. onHandleIntent reads the result from the extra,
 * as raw bytes or as a parcelable, and falls back to extractResult. It maps the first probable
 * activity's type code to a label and tallies moving labels in the service's maps. It then updates
 * the status text and, when the preference is on, the category, and posts an ActivityUpdateTask to
 * the service's handler.
 */
package com.torreza.activityrecognition;

import android.app.IntentService;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.torreza.lite.gps.logger.GPSService;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityUpdateTask;
import unnamed.GpsLocationHandler;
import unnamed.Prefs2;

public class DetectedActivitiesIntentService extends IntentService {

  protected static final String TAG = "activity-detection-intent-service";
  /**
   * This field is not assigned in this class; while it is null, intents are still parsed and
   * logged, but nothing is updated.
   */
  public static GpsLocationHandler gpsHolder;

  public DetectedActivitiesIntentService() {
    // Use the TAG to name the worker thread.
    super(TAG);
  }

  @Override
  public final void onHandleIntent(Intent intent) {
	  
	 ActivityRecognitionResult mostProbableActivity=null;
	 
	 if (intent == null) return;

	    // False only when the extra is absent and the intent holds no result list either; the
	    // extras are then not read at all.
	    boolean hasResult = true;
	    if (!intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT")) {
	      if (!ActivityRecognitionResult.hasResult(intent)) {
	        hasResult = false;
	      }
	    }
	
	    BaseBundle extras = hasResult ? intent.getExtras() : null;
	    if (extras != null) {
	      Object obj = extras.get("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT");
	      // The extra arrives either as serialized bytes, which are rebuilt with the result's
	      // CREATOR, or as the parcelable itself; any other type leaves the result null for the
	      // fallback.
	      if ((obj instanceof byte[])) {
	        ActivityRecognitionResult localActivityRecognitionResult1 = com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.deserializeFromBytes((byte[])obj, ActivityRecognitionResult.CREATOR);
	        mostProbableActivity=localActivityRecognitionResult1;
	      } else if ((obj instanceof ActivityRecognitionResult)) {
	        mostProbableActivity=(ActivityRecognitionResult)obj;
	      }
	    }
	 
	if (mostProbableActivity == null) {
	    	// Fallback: extractResult takes the last result of the intent's result list.
	    	mostProbableActivity = ActivityRecognitionResult.extractResult(intent);
	  }
	  if (mostProbableActivity == null) return;
	    
	   // Only the first of the probable activities is read.
	   DetectedActivity currentActivity = (DetectedActivity)mostProbableActivity.getProbableActivities().get(0);
		 
	   if (currentActivity!=null){
		  Log.i(TAG, "activities detected");
		  if (gpsHolder != null){
		
			  int type = currentActivity.getType();
		
		      String s = "unknown";
		
		      // Codes outside 0..23 are forced to 4, which, like 6 and every code from 9 to 23,
		      // reaches the default branch and keeps "unknown"; for example, 30 becomes 4 and is
		      // labelled "unknown".
		      if ((type < 0) || (type > 23)) type = 4;
		
		      switch (type) {
		        case 0:
		          s = "in vehicle";
		          break;
		        case 1:
		          s = "on bike";
		          break;
		        case 2:
		          s = "on foot";
		          break;
		        case 3:
		          s = "still";
		          break;
		        case 5:
		          s = "tilting";
		          break;
		        case 6:
		        default:
		          break;
		        case 7:
		          s = "walking";
		          break;
		        case 8:
		          s = "running";
		      }
		
		      int type2 = type;
		      if ((type < 0) || (type > 23)) {
		        type = 4;
		      }
		      // From here type holds the confidence, the value summed into activityConfidences;
		      // type2 keeps the clamped activity code.
		      type = currentActivity.getConfidence();
		      
		      // These maps belong to the service, so counts and confidence sums build up across
		      // intents.
		      GPSService gpsS = gpsHolder.gpsService;
			  HashMap<String,Integer> activity_count = gpsS.activityCounts;
			  HashMap<String,Integer> activity_conf = gpsS.activityConfidences;
			  
			  // Only moving labels are tallied. For example, two "walking" results with confidence 80 and
			  // 60 give a count of 2 and a sum of 140.
			  if(!s.equalsIgnoreCase("tilting") && !s.equalsIgnoreCase("still") && !s.equalsIgnoreCase("unknown")){  
			  
				  if (activity_count.containsKey(s)) {
					  activity_count.put(s, activity_count.get(s)+1);
					  activity_conf.put(s, activity_conf.get(s)+type); 
				  }else{
					  activity_count.put(s,1);
					  activity_conf.put(s,type);        
				  }
			  }
		  
			  // For example, a walking result reads "walking 7", with the service's status text on
			  // the next line.
			  gpsS.activityText = s+" "+type2+"\n"+gpsS.getStatusText(true);
		  
			  // The category only follows the activity when the preference is positive; "still",
			  // "tilting" and "unknown" leave the previous category in place.
			  if (Prefs2.prefs_activity_recognition > 0){
				 String prevCat = gpsS.category;
				 
		          if (s.equalsIgnoreCase("on foot")) {
		        	  gpsS.category="Hike";
		          }
		          if (s.equalsIgnoreCase("walking")) {
		        	  gpsS.category="Hike";
		          }
		          if (s.equalsIgnoreCase("running")) {
		        	  gpsS.category="Hike";
		          }
		          if (s.equalsIgnoreCase("on bike")) {
		        	  gpsS.category="Bike";
		          }
		          if (s.equalsIgnoreCase("in vehicle")) {
		        	  gpsS.category="Car";
		          }                                  
		          gpsS.activityName=s;
		          
		          if (s.equalsIgnoreCase("")) gpsS.activityName="N/A";
		          
		          // This is a reference comparison: reassigning the same literal keeps the same
		          // reference, so onCategoryChanged fires only when a different category string is
		          // stored.
		          if (prevCat!=gpsS.category) gpsS.onCategoryChanged(gpsS.category);
			  }
		  
			  // Posting hands the label, the clamped code and the confidence to the handler's
			  // thread instead of applying them on this worker thread.
			  ActivityUpdateTask task = new ActivityUpdateTask(gpsHolder, s, type2, type);
			  gpsS.handler.post(task);
		  }
	   }
  }
}
