package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.config.GameConfig;
import com.melverio.game.sound.Sound;

public class BonusTracker {
	public GameState game;
	public BonusTracker(GameState game) {
		this.game = game;
	}
	
	public void advance(){
		game.bonusCount++;
		// Fires on every sixth advance (count reaches 6), then restarts the count.
		if(game.bonusCount > 5){
			game.bonusCount = 0;
			game.bonusLevel++;
			game.events.record(BonusKind.Bonus);
			GameActivity.soundManager.play(Sound.Bonus);
			
			// Level is capped at 2. Going past it pays 2000 points instead (4000 with
			// doubleScore).
			if (game.bonusLevel>2){
				game.bonusLevel--;
				game.score += 2000;
				if(game.doubleScore)
					game.score += 2000;
				game.showEffect(0,0,0);
			}else{
				game.showEffect(0,0,6);
			}
		}
	}
	
	public void decrement(){
		game.bonusLevel--;
		game.events.reset(BonusKind.NoDieComplete);
		
		// True only at -1. Setting the level to -3 stops later decrements from entering here
		// again.
		if(game.bonusLevel<0 && game.bonusLevel > -2){
			GameConfig.soundEnabled = false;
			game.noDieComplete = true;
			game.bonusLevel = -3;
		}
	}
}
