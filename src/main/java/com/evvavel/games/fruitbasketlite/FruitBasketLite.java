/*
 * Application object that lazily creates and caches one analytics tracker per TrackerType, so
 * every caller asking for the same type gets the same instance.
 */
package com.evvavel.games.fruitbasketlite;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class FruitBasketLite extends Application {
	
	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	/**
	 * Synchronized so that two callers cannot both miss the cache and build duplicate trackers for
	 * one type.
	 */
	synchronized public Tracker getTracker(TrackerType trackerId) {
		if (! trackers.containsKey(trackerId)) {
			
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = null;
      
			if (trackerId == TrackerType.APP_TRACKER)
				t = analytics.newTracker("UA-00000000-0");
			else if (trackerId == TrackerType.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker); 
			trackers.put(trackerId, t);
      
		}
		return trackers.get(trackerId);	
	}
		
}
