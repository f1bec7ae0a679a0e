/*
 * Builds and shows a dialog asking the player to rate the app. Accepting logs a "Rated Yes" event,
 * clears the open_for_rating flag through the caller's editor, opens the app's store page and
 * finishes the activity. Declining only logs "Rated No". Because it shows a dialog, it has to run
 * on the UI thread while the activity is still alive.
 */
package com.evvavel.games.fruitbasketlite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class RatePromptTask implements Runnable {
	private final SharedPreferences.Editor editor;
	final GamePlayActivity activity;
	
	RatePromptTask(GamePlayActivity a, SharedPreferences.Editor e) {
		activity = a;
		editor = e;
	}
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Like what you see?");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage("Would you like to rate Fruit Basket Lite in the market?")
		       .setPositiveButton("Of course!", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   Tracker t = ((FruitBasketLite) activity.getApplication()).getTracker(TrackerType.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder().setCategory("Rate").setAction("Rated Yes").build());
		        	   // commit writes the flag synchronously, so it is stored before the store
		        	   // page opens and the activity finishes below.
		        	   editor.putBoolean("open_for_rating", false);
		        	   editor.commit();
		        	   Intent i = new Intent(Intent.ACTION_VIEW);
		        	   i.setData(Uri.parse("market://details?id="+activity.getPackageName()));
		        	   activity.startActivity(i);
		        	   activity.finish();
		           }
		       })
		       .setNegativeButton("Maybe later...", new DialogInterface.OnClickListener() {
		           // Declining leaves open_for_rating untouched, so the stored flag keeps its
		           // current value.
		           public void onClick(DialogInterface dialog, int id) {
		        	   Tracker t = ((FruitBasketLite) activity.getApplication()).getTracker(TrackerType.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder().setCategory("Rate").setAction("Rated No").build());
		           }
		       }).setCancelable(false);
		// setCancelable(false) above means the back key or an outside tap won't dismiss the
		// dialog; only one of the two buttons closes it.
		AlertDialog alert = builder.create();
		alert.show();
		
	}
}
