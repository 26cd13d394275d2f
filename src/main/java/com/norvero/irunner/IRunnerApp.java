/*
 * Configures the score client at application start, before any activity runs, with the three mode
 * names, a score limit of 50 and the achievement list.
 */
package com.norvero.irunner;

import android.app.Application;

import com.melverio.api.scoreclient.ui.ScoreClientConfig;
import com.melverio.api.scoreclient.ui.ScoreClientManager;

public class IRunnerApp extends Application {

	/**
	 * The order matters: GameState.mode - 1 is used as the mode index when scores are recorded.
	 * For example, mode 1 gives 0, "Training", and mode 3 gives 2, "Challenge".
	 */
	static final String[] modeNames = new String[] { "Training", "Normal", "Challenge" };

	@Override
	public void onCreate() {
		super.onCreate();

		ScoreClientConfig config = ScoreClientManager.getConfig(this);

		config.setModeNames(modeNames);
		config.setScoreLimit(50);

		// Sixteen achievements are registered: four for training, four for normal, five for
		// challenge, and three for totals across all play. The challenge score thresholds step by
		// 40000, from 40000 to 160000.
		config.addAchievement("Learn running", "Pass training mode", null, null);
		config.addAchievement("Perfect Trainee", "Pass training mode without losing a life", null, null);
		config.addAchievement("Excellent Trainee", "Collect all items in training mode", null, null);
		config.addAchievement("Powerup debut", "Powerup 1 time in training mode", null, null);
		config.addAchievement("Toward the space", "Pass normal mode", null, null);
		config.addAchievement("Love powerup", "Powerup 3 times in normal mode", null, null);
		config.addAchievement("Cherish life", "Pass normal mode without losing a life", null, null);
		config.addAchievement("Item Maniac", "Collect all items in normal mode", null, null);
		config.addAchievement("Begin to challenge", "Gain 40000 points in challenge mode", null, null);
		config.addAchievement("Running Dancer", "Gain 80000 points in Challenge mode", null, null);
		config.addAchievement("iRunner", "Gain 120000 points in Challenge mode", null, null);
		config.addAchievement("Ultra iRunner", "Gain 160000 points in Challenge mode", null, null);
		config.addAchievement("I am the magician", "Power up 10 times in challenge mode", null, null);
		config.addAchievement("I like battery", "Collect 100000 times of battery in history", null, null);
		config.addAchievement("Santa Claus", "Collect 2000 gift packages in history", null, null);
		config.addAchievement("Naughty iRunner Master", "Power up 150 times in history", null, null);
	}

}
