package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.app.GameState;
import com.melverio.game.sound.Sound;

public class BonusTracker {
	public GameWorld game;
	public BonusTracker(GameWorld game) {
		this.game = game;
	}
	
	public void advance(){
		game.bonusCount++;
		// Fires on every sixth advance (count reaches 6), then restarts the count.
		if(game.bonusCount > 5){
			game.bonusCount = 0;
			game.lives++;
			game.achievements.onEvent(BonusKind.Bonus);
			GameActivity.soundManager.playEffect(Sound.Bonus);
			
			// Lives are capped at 2. Going past it pays 2000 points instead (4000 with
			// doubleScore).
			if (game.lives>2){
				game.lives--;
				game.score += 2000;
				if(game.doubleScore)
					game.score += 2000;
				game.spawnEffect(0,0,0);
			}else{
				game.spawnEffect(0,0,6);
			}
		}
	}
	
	public void decrement(){
		game.lives--;
		game.achievements.disableEvent(BonusKind.NoDieComplete);
		
		// True only at -1. Setting lives to -3 stops later decrements from entering here
		// again.
		if(game.lives<0 && game.lives > -2){
			GameState.levelComplete = false;
			game.gameOverPending = true;
			game.lives = -3;
		}
	}
}
