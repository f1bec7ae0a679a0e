/*
 * Sends the game's saved and missed counts, together with a fixed total of 50, to the activity's
 * results screen.
 */
package com.evvavel.games.fruitbasketlite.view;

import com.evvavel.games.fruitbasketlite.GamePlayActivity;

class ScoreUpdateTask implements Runnable {
	final GameView view;
	
	ScoreUpdateTask(GameView v) {
		view = v;
	}
	
	public void run() {
		((GamePlayActivity) view.context).showResults(view.score, view.missed, 50);
	}
}
