/*
 * Launches the game-play screen and finishes the current activity, so back navigation does not
 * return to it.
 */
package com.evvavel.games.fruitbasketlite;

import android.content.Intent;

class StartGameTask implements Runnable {
	final RockingGamesActivity activity;
	
	StartGameTask(RockingGamesActivity a) {
		activity = a;
	}
	
	public void run() {
		Intent gameIntent = new Intent(activity, GamePlayActivity.class);
		activity.startActivity(gameIntent);
		activity.finish();
	}
}
