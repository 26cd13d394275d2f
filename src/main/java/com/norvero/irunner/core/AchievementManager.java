/*
 * Tracks progress toward numbered scoreClient achievements using lifetime battery, gift and
 * power-up totals loaded from PrefStore, per-run flags, a power-up streak and distance thresholds.
 * Game code reports pickups through onEvent, which bumps counters and then runs the threshold
 * checks. The level and run-end hooks submit fixed ids. Every submission goes through one static
 * single-thread executor. drawPopup fades an icon in and out for 3000 units of frame time after
 * incrementCombo, and the in-memory totals reach storage only when save is called.
 */
package com.norvero.irunner.core;

import android.content.Context;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientUi;
import com.melverio.game.app.GameState;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

public class AchievementManager {
	/**
	 * These keys name the PrefStore entries for the lifetime totals; the constructors read them
	 * and save writes them, so a renamed key no longer matches data saved earlier.
	 */
	private static String energyKey = "EnergyTotalCollect";
	private static String translationKey = "TranslationTotalTimes";
	private static String giftKey = "GiftTotalCollect";
	
	/**
	 * Both flags start true and only disableEvent clears them; nothing in this class sets them
	 * back, so onRunEnd sees them for the life of the instance.
	 */
	private boolean noDieAvailable = true;
	private boolean collectAllAvailable = true;

	private Sprite popupIcon;
	private float popupX;
	private float popupY;
	
	private long energyTotal;
	private long translationTotal;
	private long giftTotal;
	
	private long bonusCount = 0;
	private long translationStreak = 0;
	private int comboCount = 0;
	private long popupTimer = 0;
	
	private GameWorld game;
	private Context context;
	
	ScoreClientUi scoreClient;

	/**
	 * Static and shared by every instance: its single worker thread runs the queued tasks one at a
	 * time in submission order, away from the caller's thread.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	
	/**
	 * This form leaves game, context and popupIcon unset, and save, drawPopup and the
	 * distance checks read them.
	 */
	public AchievementManager(Context context){
		this.energyTotal = PrefStore.getLong(context, energyKey);
		this.translationTotal = PrefStore.getLong(context, translationKey);
		this.giftTotal = PrefStore.getLong(context, giftKey);
		this.scoreClient = ScoreClientManager.getInstance();
		showStats();
	}
	
	public AchievementManager(Context context, GameWorld game, TextureTable textures) {
		this.game = game;
		this.context = context;
		this.energyTotal = PrefStore.getLong(context, energyKey);
		this.translationTotal = PrefStore.getLong(context, translationKey);
		this.giftTotal = PrefStore.getLong(context, giftKey);
		this.scoreClient = ScoreClientManager.getInstance();
		this.popupIcon = new Sprite(textures, 127, ScaleMode.KeepRatio);
		UniformScaler uniformScaler = ScaleDefaults.uniform;
		// The popup is centred on design x 240, because drawPopup shifts it left by half the icon
		// width, and it sits two icon heights below design y 320.
		popupX = uniformScaler.scaleWidth(240.0f);
		popupY = uniformScaler.scale(320.0f) - popupIcon.getHeight() * 2;
		
		showStats();
	}
	
	
	/**
	 * The descriptions embed the current totals, so this runs at construction and after each save
	 * to keep the shown rates up to date.
	 */
	private void showStats(){
		scoreClient.setAchievementDescription(13, "Collect 100000 times of battery in history. Your rate: " + this.energyTotal + "/100000");
		scoreClient.setAchievementDescription(14, "Collect 2000 gift packages in history. Your rate: " + this.giftTotal + "/2000");
		scoreClient.setAchievementDescription(15, "Power up 150 times in history. Your rate: " + this.translationTotal + "/150");
	}
	void incrementCombo(int index) {
		this.comboCount ++;
		// A popup starts only when none is showing; a combo during a running popup raises
		// comboCount without restarting its 3000-unit timer.
		if(popupTimer == 0){
			this.popupTimer = 3000;
		}
	}

	/**
	 * This runs after every event, so once a total reaches its threshold, each later event of that
	 * kind submits the same id again.
	 */
	private void checkMilestones(BonusKind bonusKind){
		switch(bonusKind){
		case Energy:
			if(this.energyTotal >= 100000){
				submitAchievement(13);
			}
			break;
		case Gift:
			if(this.giftTotal >= 2000){
				submitAchievement(14);
			}
			break;
		case Translation:
			if(this.translationTotal >= 150){
				submitAchievement(15);
			}
			// The streak thresholds depend on GameState.mode: 10 power-ups in mode 3, 1 in mode 1
			// and 3 in mode 2.
			if(this.translationStreak >= 10 && GameState.mode == 3){
				submitAchievement(12);
			}
			if(this.translationStreak >= 1 && GameState.mode == 1){
				submitAchievement(3);
			}
			if(this.translationStreak >= 3 && GameState.mode == 2){
				submitAchievement(5);
			}
			break;
		}
	}
	private void checkDistanceMilestones(){
		// The nested checks submit every threshold already passed: distance 90000 submits 8 and 9,
		// and 170000 submits 8 through 11.
		if(game.distance > 40000){
			submitAchievement(8);
			if(game.distance > 80000){
				submitAchievement(9);
				if(game.distance > 120000){
					submitAchievement(10);
					if(game.distance > 160000){
						submitAchievement(11);
					}
				}
			}
		}
	}
	
	private void submitAchievement(final int id){
		// Returns at once; the DeferredAction holding this manager and the id runs later on the
		// executor thread.
		executor.execute(new DeferredAction(this, id));
	}
	// 保存 achievement跟踪状态
	public void save() {
		PrefStore.putLong(this.context, energyKey, this.energyTotal);
		PrefStore.putLong(this.context, translationKey, this.translationTotal);
		PrefStore.putLong(this.context, giftKey, this.giftTotal);
		showStats();
	}
	
	public void onLevelChanged(int l){
		// Only levels 1 and 2 map to ids (0 and 4); any other value submits nothing.
		switch(l){
		case 1:
			submitAchievement(0);
			break;
		case 2:
			submitAchievement(4);
		}
	}
	public void disableEvent(BonusKind kind){
		switch(kind){
		case CollectAllItem:
			collectAllAvailable = false;
			break;
		case NoDieComplete:
			noDieAvailable = false;
			break;
		}
	}
	
	public void drawPopup(GL10 gl){
		if (popupTimer > 0){
			gl.glPushMatrix();
			gl.glTranslatef(popupX, popupY, 0f);
			gl.glTranslatef(-(popupIcon.getWidth() / 2), 0, 0);
			// Alpha is 3 minus the distance from 1500, divided by 500. Timer 3000 gives 0, 2500
			// gives 1, 1500 peaks at 3, 500 gives 1 and 0 gives 0, so the icon fades in over the
			// first 500 units and out over the last 500.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 3.0f - Math.abs((popupTimer-1500)/500f));
			popupIcon.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
			popupTimer -= this.game.getFrameTime();
			// Clamping to exactly 0 matters because incrementCombo restarts the popup only when
			// the timer equals 0.
			if (popupTimer < 0) popupTimer = 0;
		}
	}
	
	public void onRunEnd(int level){
		// Level 1 uses ids 1 and 2 and level 2 uses 6 and 7, each gated by whether disableEvent
		// has cleared the matching flag.
		switch(level){
		case 1:
			if(noDieAvailable){
				submitAchievement(1);
			}
			if(collectAllAvailable){
				submitAchievement(2);
			}
			break;
		case 2:
			if(noDieAvailable){
				submitAchievement(6);
			}
			if(collectAllAvailable){
				submitAchievement(7);
			}
			break;
		}
	}
	
	public void onEvent(BonusKind bonusKind){
		switch(bonusKind){
		case Bonus:
			this.bonusCount ++;
			break;
		case Energy:
			this.energyTotal ++;
			break;
		case Gift:
			this.giftTotal ++;
			break;
		case Translation:
			this.translationTotal ++;
			this.translationStreak ++;
			break;
		}
		// Kinds without a counter, such as CollectAllItem, still reach checkMilestones, whose
		// switch ignores them.
		checkMilestones(bonusKind);
		// Distance thresholds are checked only in mode 3 and only when an event arrives, not on
		// every frame.
		if(GameState.mode == 3){
			checkDistanceMilestones();
		}
	}
}
