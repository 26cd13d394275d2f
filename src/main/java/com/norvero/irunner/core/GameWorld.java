/*
 * Runs one game session as a GL layer. The constructor turns GameState.mode into a distance limit
 * and a speed multiplier, builds the components that all share this world, and then starts a run
 * with reset(). Each draw() calls update() first, which drives the countdown, distance, components
 * and milestone speed-ups from the layer clock. After that it draws either the intro icon or the
 * game layers. The public fields are the run state that components and the activity read and
 * write. A game over is flagged in gameOverPending and sent to the handler on the next update.
 */
package com.norvero.irunner.core;

import android.content.Context;
import android.os.Handler;

import com.norvero.irunner.GameActivity;
import com.norvero.irunner.R;
import com.melverio.game.app.GameState;
import com.melverio.game.opengl.Layer;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.UniformScaler;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Game layer that owns every in-game component and advances the run from draw(), so logic runs
 * once per rendered frame.
 */
public class GameWorld extends Layer {

	private TextureTable textures;
	private RunnerIcon introIcon;
	private FrameAnimator frameAnimator;
	private BonusTracker bonusTracker;
	private EnergyGauge energyGauge;
	private ProgressBar progressBar;
	private ProgressIndicator progressIndicator;
	private ItemSpawner itemSpawner;
	private ObstacleTrack obstacleTrack;
	private ControlOverlay controlOverlay;
	private EffectManager effects;
	private Countdown countdown;
	/**
	 * Shared by the components through getRandom, so one generator serves the whole run.
	 */
	private Random random;
	private Context context;
	private Runner runner;
	private EventQueue events;
	private RocketSprite rocket;
	private StatusBar statusBar;
	/**
	 * Makes the music start once per run when the countdown ends; reset() clears it.
	 */
	private boolean speedupPlayed;

	/**
	 * Scaled units travelled this run. It is compared with maxDistance to gate jump, slide and the
	 * rocket.
	 */
	public float distance;

	/**
	 * Units per second: 0 during the countdown, otherwise baseSpeed times speedMultiplier.
	 */
	public float speed;
	public float baseSpeed;
	public float speedMultiplier;

	public long startTime;
	public long pausedAt;
	public long lastUpdate;

	public int stage;
	public int lives;
	public int retries;
	/**
	 * A scaled width of 200. The runner starts this far to the left.
	 */
	public int startOffset;
	public float maxDistance;
	/**
	 * Seconds since the last endless-mode speed-up.
	 */
	public float modeTimer;
	public AchievementManager achievements;
	public int score;

	public boolean finished;
	/**
	 * Set from outside to end the run. update() clears it and reports only once.
	 */
	public boolean gameOverPending;
	public boolean ready;

	/**
	 * This run's copy of the four GameState.buttonStates flags.
	 */
	public boolean[] buttonStates;
	/**
	 * True until the intro icon stops being visible. While it is true, only the icon updates and
	 * draws.
	 */
	public boolean introActive;
	/**
	 * One flag per distance band, true until that band's change has fired.
	 */
	public boolean[] milestones;

	/** The runner's state: 0 running, 1 running back in, 2 to 4 lost. */
	public int state;
	/** The four gifts collected; one array for the whole run, GiftIndicator keeps the reference. */
	public boolean[] collected = new boolean[4];
	/** Set while the runner is powered up by all four gifts. */
	public boolean doubleScore;
	/** Bonus items eaten towards the next life, 0 to 5. */
	public int bonusCount;
	/** Remaining shield time after a power-up, in ms. */
	public long effectTime;
	/** Set while the exit dialog shows. */
	public boolean confirming;

	public GameWorld(Context context, TextureTable textures, Handler handler) {
		super(context, handler);
		speedupPlayed = false;
		random = new Random();
		milestones = new boolean[] { true, true, true, true, true };
		distance = 0;
		startTime = 0;
		pausedAt = 0;
		lastUpdate = 0;
		stage = 0;
		score = 0;
		finished = false;
		gameOverPending = false;
		ready = false;
		buttonStates = new boolean[4];
		introActive = true;

		this.textures = textures;
		this.context = context;

		UniformScaler scaler = ScaleDefaults.uniform;
		// Values go through the shared uniform scaler, so distances and speeds follow the screen
		// size.
		startOffset = (int) scaler.scaleWidth(200);
		baseSpeed = scaler.scale(300);
		speed = baseSpeed;
		speedMultiplier = 1;
		// Mode rules: 1 ends at a scaled 50000 at 1x, 2 at a scaled 60000 at 1.2x, and 3 never
		// ends at 1.3x. Any other value leaves maxDistance at 0, so jump() and slide() do nothing.
		switch (GameState.mode) {
		case 1:
			maxDistance = scaler.scale(50000);
			speedMultiplier = 1;
			break;
		case 2:
			maxDistance = scaler.scale(60000);
			speedMultiplier = 1.2f;
			break;
		case 3:
			// Float.MAX_VALUE keeps distance below the limit for good, so the rocket never takes
			// over in this mode.
			maxDistance = Float.MAX_VALUE;
			speedMultiplier = 1.3f;
			modeTimer = 0;
			break;
		default:
			break;
		}

		introIcon = new RunnerIcon(this, textures);
		events = new EventQueue(this);
		frameAnimator = new FrameAnimator(this, textures);
		bonusTracker = new BonusTracker(this);
		runner = new Runner(this, textures, events);
		statusBar = new StatusBar(this, textures);
		energyGauge = new EnergyGauge(this, textures);
		progressBar = new ProgressBar(this, textures);
		progressIndicator = new ProgressIndicator(this, textures);
		itemSpawner = new ItemSpawner(this, textures, runner);
		// itemSpawner is built first because obstacleTrack takes it.
		obstacleTrack = new ObstacleTrack(this, textures, events, itemSpawner);
		controlOverlay = new ControlOverlay(this, textures);
		effects = new EffectManager(this, textures);
		countdown = new Countdown(this, textures);
		achievements = new AchievementManager(context, this, textures);

		distance = 0;
		startTime = getElapsedTime();
		stage = 1;
		rocket = new RocketSprite(this, textures);
		// reset() calls runner, itemSpawner and obstacleTrack, so it must stay after every
		// component is built.
		reset();
	}

	public void jump() {
		// Input is ignored once the end of the course is reached.
		if (distance < maxDistance) {
			runner.jump();
		}
	}

	public void spawnEffect(float x, float y, int type) {
		// The effect is always placed at x 0 on the runner's top edge.
		effects.spawn(0, runner.bounds.top, type);
	}

	@Override
	public void draw(GL10 gl) {

		update();
		if (introActive) {
			introIcon.draw(gl);

		} else {
			// Each layer is drawn over the last: backdrop, obstacles, items, effects, rocket and
			// runner, then the HUD, popup, countdown and overlay on top.
			frameAnimator.draw(gl);
			obstacleTrack.draw(gl);
			itemSpawner.draw(gl);
			effects.draw(gl);
			rocket.draw(gl);
			runner.draw(gl);
			energyGauge.draw(gl);
			statusBar.draw(gl);
			progressBar.draw(gl);
			progressIndicator.draw(gl);
			achievements.drawPopup(gl);
			// The 4000 ms window matches update(), which holds speed at 0 while the countdown
			// shows.
			if (getElapsedTime() < 4000) {
				countdown.draw(gl);
			}
			controlOverlay.draw(gl);
		}
	}

	public void slide() {
		if (distance < maxDistance) {
			runner.slide();
		}
	}

	public void endSlide() {
		// Not gated on maxDistance, so a slide that is under way can always end.
		runner.endSlide();
	}

	public void onResume() {
		runner.onResume();
	}

	public void showConfirm() {
		controlOverlay.showDialog();
	}

	public void hideConfirm() {
		controlOverlay.hideDialog();
	}

	public Random getRandom() {
		return random;
	}

	public void advanceBonus() {
		bonusTracker.advance();
	}

	public void decrementBonus() {
		bonusTracker.decrement();
	}

	/**
	 * Puts the mode's speed multiplier back, which undoes milestone increments. It clears lives,
	 * score, items and obstacles and restarts the clock and music. maxDistance and baseSpeed carry
	 * over unchanged.
	 */
	public void reset() {
		switch (GameState.mode) {
		case 1:
			speedMultiplier = 1;
			break;
		case 2:
			speedMultiplier = 1.2f;
			break;
		case 3:
			speedMultiplier = 1.3f;
			modeTimer = 0;
			break;
		default:
			break;
		}
		// Copies the four flags, so later changes to GameState.buttonStates don't reach this
		// run.
		for (int i = 0; i < 4; i++) {
			buttonStates[i] = GameState.buttonStates[i];
		}
		lives = 2;
		retries = 0;
		score = 0;
		// Places the runner startOffset to the left; a scaled 200 becomes -200.
		runner.setOffsetX(-startOffset);
		finished = false;
		// Re-arms every band so the milestones fire again in the new run.
		Arrays.fill(milestones, true);
		speedupPlayed = false;
		// reportGameOver() unlocks the next mode only if this flag is set again during the run.
		GameState.levelComplete = false;
		distance = 0;
		itemSpawner.clearItems();
		obstacleTrack.reset();
		// Restarts the elapsed clock so the 4000 ms countdown plays again.
		resetTime();
		// Switches to music track 0 before restarting it.
		GameActivity.soundManager.switchMusic(0);
		GameActivity.soundManager.restartMusic();
	}

	/**
	 * Called once per unpaused frame from update(). Each band's change runs once because its flag
	 * is cleared.
	 */
	public void updateMilestones() {
		switch (GameState.mode) {
		case 1:
		case 2:
			// Quarter bands. With maxDistance 50000 the bands end at 12500, 25000 and 37500. Each
			// flag fires its band once, and bands 2 to 4 each add 0.05, so mode 1 ends at 1.15x.
			if (distance < maxDistance / 4) {
				if (milestones[0]) {
					// The band index 1 to 4 selects both the obstacle set and the animation
					// target. The first band adds no speed.
					obstacleTrack.setSelected(1);
					frameAnimator.setTargetIndex(1);
					milestones[0] = false;
				}
			} else if (distance < maxDistance * 2 / 4) {
				if (milestones[1]) {
					obstacleTrack.setSelected(2);
					frameAnimator.setTargetIndex(2);
					speedMultiplier += 0.05f;
					milestones[1] = false;
					spawnEffect(0, 0, 7);
				}
			} else if (distance < maxDistance * 3 / 4) {
				if (milestones[2]) {
					obstacleTrack.setSelected(3);
					frameAnimator.setTargetIndex(3);
					speedMultiplier += 0.05f;
					milestones[2] = false;
					spawnEffect(0, 0, 7);
				}
			} else if (distance < maxDistance) {
				if (milestones[3]) {
					obstacleTrack.setSelected(4);
					frameAnimator.setTargetIndex(4);
					speedMultiplier += 0.05f;
					milestones[3] = false;
					spawnEffect(0, 0, 7);
				}
			}
			break;
		case 3:
			// endless mode: speed up every 20 seconds
			modeTimer += getFrameTime() / 1000f;
			if (modeTimer > 20) {
				// There is no cap: after 10 speed-ups, mode 3 runs at 1.3 + 0.5 = 1.8x.
				speedMultiplier += 0.05f;
				// Subtracting keeps the overshoot (20.3 leaves 0.3), so the 20 s intervals don't
				// drift.
				modeTimer -= 20;
				spawnEffect(0, 0, 7);
			}
			break;
		default:
			break;
		}

	}

	public void updateIntro() {
		// Callers poll this. Once the icon hides, update() and draw() switch to the game.
		introActive = introIcon.isVisible();
		if (!introActive) {
			// The clock restarts when the intro ends, so the countdown begins from zero.
			resetTime();
		}
	}

	/**
	 * Saves progress first if the level was completed, then posts the score to the UI handler.
	 */
	public void reportGameOver() {

		if (GameState.levelComplete) // then unlock the next mode
		{
			int storedProgress = PrefStore.getProgress(context);
			// Stored progress is only ever raised, never lowered.
			if (storedProgress < GameState.mode) {
				PrefStore.setProgress(context, GameState.mode);
			}
		}

		// The int score is boxed into the message's obj, and the handler's thread reads it later.
		handler.sendMessage(handler.obtainMessage(R.id.msg_game_over, score));
	}

	@Override
	public void pause()
	{
		super.pause();		
		GameActivity.soundManager.pauseMusic();
	}
	
	@Override
	public void resume()
	{
		super.resume();
		// Music resumes even when resume() comes during the countdown.
		GameActivity.soundManager.playMusic();
	}
	
	@Override
	public void update() {

		super.update();
		// All game logic is skipped while GameState.gameOver is true.
		if (!GameState.gameOver) {

			if (introActive) {
				introIcon.update();
			} else {

				// Consumed once, and the score is copied to GameState.score before the
				// message is sent.
				if (gameOverPending) {
					gameOverPending = false;
					GameState.score = score;
					reportGameOver();
				}
				// The spinner advances outside the pause check because it is drawn only while
				// paused.
				controlOverlay.spin();
				if (!isPaused()) {
					// Elapsed time counts from the last resetTime, which is either the end of the
					// intro or reset().
					if (getElapsedTime() < 4000) {
						// Speed 0 holds distance still while the countdown shows.
						speed = 0;
						countdown.update();
					} else {

						if (!speedupPlayed) {
							GameActivity.soundManager.playMusic();
							speedupPlayed = true;
						}
						// For example, mode 2 with a base of scaled 300 gives 360 units per
						// second.
						speed = baseSpeed * speedMultiplier;
					}

					// Distance runs 500 units past the end before the rocket takes over. speed is
					// units per second: scaled 300 over a 16 ms frame adds 4.8.
					if (distance < maxDistance + 500) {
						distance += speed * getFrameTime() / 1000f;
					} else {
						// Once distance reaches maxDistance + 500 it stops rising, and only the
						// rocket advances.
						rocket.update();
					}

					frameAnimator.update();
					runner.update();
					effects.update();
					energyGauge.update();
					progressBar.update();
					progressIndicator.updateLives();
					obstacleTrack.update();
					itemSpawner.update();
					statusBar.reset();
					// Milestones run last, so a speed change made here takes effect on the next
					// frame.
					updateMilestones();
				}
			}
		}
	}

	public void updateButtons() {
		controlOverlay.updateButtons();
	}
}
