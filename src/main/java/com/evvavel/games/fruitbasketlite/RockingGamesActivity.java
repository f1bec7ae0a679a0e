package com.evvavel.games.fruitbasketlite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher splash. Shows the app's name, then StartGameTask opens the game.
 */
public class RockingGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler(getMainLooper()).postDelayed(new StartGameTask(this), 2000);
	}
}
