/*
 * Drives the player character. Once per frame, update advances movement, animation and crash
 * recovery from GameWorld timing, then rebuilds the world-space hit box and tests it against the
 * head of the EventQueue, popping entries as they are hit or passed. jump, slide and endSlide only
 * change velocity and flags, and update does the moving. draw renders afterimages, the body, a
 * pulsing shield and a double-jump star burst. It also renders a transformation sequence, started
 * once all four collected flags are set, and a finish marker. Both update and draw read and write
 * GameWorld.state, speedMultiplier, effectTime and collected.
 */
package com.norvero.irunner.core;

import android.graphics.RectF;

import com.norvero.irunner.GameActivity;
import com.melverio.game.app.GameState;
import com.melverio.game.opengl.AlignedAnimatedSprite;
import com.melverio.game.opengl.Direction;
import com.melverio.game.opengl.ScrollSprite;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;
import com.melverio.game.sound.Sound;
import com.melverio.game.ui.Alignment;

import javax.microedition.khronos.opengles.GL10;

public class Runner {
	/**
	 * update picks frames by index: 0-3 running, 4-5 jump take-off and airborne, 6-8 slide, 9-10
	 * falling crash, 11-13 hit crash, 14-16 end-of-run pose. flashSprite uses poweredFrames and is
	 * set to the same index as currentSprite.
	 */
	private static final int[] normalFrames = { 79, 80, 81, 82, 44, 45, 72, 107, 108, 22, 23, 51, 52, 21, 33, 34, 35 };
	private static final int[] poweredFrames = { 95, 96, 97, 98, 89, 90, 94, 99, 100, 84, 85, 91, 92, 83, 86, 87, 88 };
	private static final int[] starFrames = { 46, 47, 48, 49, 50 };
	private static final int[] faceFrames = { 122, 123 };
	private static final int[] shieldFrames = { 102, 103, 104, 105 };
	private float offsetX = 0;
	private float offsetY = 0;
	private float lastActionTime = 0;
	private float verticalSpeed = 0;
	/**
	 * A float so that 0.5 can mark being airborne without a jump. jump turns 0.5 into 1, which
	 * still allows one more jump, and 2 is the cap.
	 */
	private float jumpCount = 0;
	private boolean sliding = false;
	private boolean transformed = false;
	private boolean effectActive = false;
	private boolean pendingSlideStop = false;
	private boolean finishing = false;
	private boolean pendingSlide = false;
	private long effectStartTime = 0;
	/**
	 * Milliseconds left in the transformation sequence. It is set to 3500 and counted down by
	 * frame time. While it is positive, jump is refused, slides are queued and draw holds
	 * speedMultiplier at 0.
	 */
	private long transformTimer = 0;
	/**
	 * Milliseconds spent in the end-of-run animation. It only advances once distance passes
	 * maxDistance + 500.
	 */
	private long introTimer = 0;
	/**
	 * Per-update trail of vertical offset, frame and visibility. The newest entry is in slot 0,
	 * and every running update shifts each entry one slot older. draw replays slots 3, 6, 9 and 12
	 * as afterimages.
	 */
	private float[] historyY = new float[30];
	private int[] historyFrame = new int[30];
	private int[] blinkState = new int[5];
	private boolean[] historyVisible = new boolean[30];
	private boolean transformSoundPlayed = false;
	private boolean dressSoundPlayed = false;
	RectF bounds = new RectF();
	private GameWorld game;
	private AlignedAnimatedSprite normalSprite;
	private AlignedAnimatedSprite poweredSprite;
	private AlignedAnimatedSprite faceSprite;
	private AlignedAnimatedSprite shieldSprite;
	private AlignedAnimatedSprite currentSprite;
	private AlignedAnimatedSprite starSprite;
	private AlignedAnimatedSprite starSprite2;
	private AlignedAnimatedSprite flashSprite;
	private ScrollSprite transformBgSprite;
	private ScrollSprite bannerSprite;
	private ScrollSprite frontBannerSprite;
	private Sprite hatchSprite;
	private Sprite finishSprite;
	private Sprite groundSprite;
	private EventQueue obstacle;
	private float maxSpeed;
	private float leftInset;
	private float rightInset;
	private float jumpImpulse;
	private float gravity;
	private float baseX;
	private float baseY;
	private float reentryOffset;
	private float screenWidth;
	private float bannerHeight;
	private float finishX;
	private float finishY;
	private int frameIndex;
	private float shiftX;
	private float shiftY;
	private float effectX;
	private float effectY;
	private float prevVelocity;
	/**
	 * speedMultiplier value to ramp toward after the transformation, 0.1 above its value when the
	 * sequence began.
	 */
	private float targetScale;

	public void onResume() {
	}

	public Runner(GameWorld game, TextureTable textures,
			EventQueue events) {
		this.game = game;
		this.normalSprite = new AlignedAnimatedSprite(textures, normalFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		this.poweredSprite = new AlignedAnimatedSprite(textures, poweredFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		this.faceSprite = new AlignedAnimatedSprite(textures, faceFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		this.shieldSprite = new AlignedAnimatedSprite(textures, shieldFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		currentSprite = normalSprite;
		this.starSprite = new AlignedAnimatedSprite(textures, starFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		this.starSprite2 = new AlignedAnimatedSprite(textures, starFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		this.flashSprite = new AlignedAnimatedSprite(textures, poweredFrames,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		this.transformBgSprite = new ScrollSprite(textures, 121,
				ScaleMode.FitScreen, Direction.Left);
		this.bannerSprite = new ScrollSprite(textures, 124, ScaleMode.FitScreen,
				Direction.Left);
		this.frontBannerSprite = new ScrollSprite(textures, 125,
				ScaleMode.FitScreen, Direction.Left);
		this.hatchSprite = new Sprite(textures, 75, ScaleMode.KeepRatio);
		this.finishSprite = new Sprite(textures, 74, ScaleMode.KeepRatio);
		this.groundSprite = new Sprite(textures, 63, ScaleMode.KeepRatio);
		this.obstacle = events;
		// The speed cap is taken from game.speed at construction. update ramps back toward it
		// after every slowdown.
		this.maxSpeed = this.game.speed;
		UniformScaler scale = ScaleDefaults.uniform;
		this.leftInset = scale.scale(43);
		this.rightInset = scale.scale(76);
		this.jumpImpulse = scale.scale(500);
		this.gravity = scale.scale(1700);
		this.baseX = scale.scale(50);
		this.baseY = scale.scale(70);
		// Horizontal offset the runner restarts from after a crash. update walks offsetX back up
		// to 0 before returning to state 0.
		this.reentryOffset = scale.scale(1000);
		this.screenWidth = scale.scaleWidth(480);
		this.bannerHeight = scale.scale(320);
		// In world units past the end of the run. draw subtracts game.distance to get the marker's
		// screen x.
		this.finishX = this.game.maxDistance + 500 + scale.scale(350);
		this.finishY = this.groundSprite.getHeight() * 0.95f;
		// Starts as 0,1,0,1,0, and draw toggles each entry between 0 and 1 every frame.
		for (int i = 0; i < 5; i++)
			blinkState[i] = i % 2;
		for (int i = 0; i < historyVisible.length; i++)
			historyVisible[i] = false;
	}

	/**
	 * The two star sprites advance one frame per 100 ms, the second lagging two frames behind. At
	 * 250 ms the first shows frame 2 and the second shows frame 0. The burst ends after 700 ms.
	 */
	private void updateEffect() {
		if (effectActive) {
			int f = (int) ((game.getElapsedTime() - effectStartTime) / 100);
			if (f < 5)
				starSprite.setFrame(f);
			if (f > 1)
				starSprite2.setFrame(f - 2);
			if (game.getElapsedTime() - effectStartTime > 700)
				effectActive = false;
		}
	}

	/**
	 * Runs after updateBounds, so bounds matches this frame. Deaths are only checked in state 0
	 * with no shield time left. The final pop discards an obstacle the hit box has fully passed,
	 * whether or not these checks ran.
	 */
	private void checkCollisions() {
		updateEffect();
		if (game.state == 0 && game.effectTime == 0) {
			switch (obstacle.getKind()) {
			case 2:
				// Standing fully inside a kind 2 span with no jump marks the runner airborne at
				// 0.5. update then applies gravity, and its landing check ignores the ground
				// inside such a span, so the runner sinks.
				if (bounds.left > obstacle.getStart()
						&& bounds.right < obstacle.getEnd() && jumpCount == 0)
					jumpCount = 0.5f;
				// Straddling the span's far edge while above ground level counts as clearing it.
				if (bounds.left < obstacle.getEnd()
						&& bounds.right > obstacle.getEnd() && offsetY > 0) {
					obstacle.pop();
				}
				// Death here comes either from sinking more than two ground heights inside the
				// span or from being below ground while straddling its far edge. Both set state 2,
				// the falling crash.
				if ((bounds.left > obstacle.getStart()
						&& bounds.right < obstacle.getEnd() && offsetY < -groundSprite
						.getHeight() * 2)
						|| (bounds.left < obstacle.getEnd()
								&& bounds.right > obstacle.getEnd() && offsetY < 0)) {
					game.state = 2;
					GameActivity.soundManager.playEffect(Sound.Die);
					obstacle.pop();
					verticalSpeed = 0;
					sliding = false;
					lastActionTime = game.getElapsedTime();
				}
				break;
			case 3:
				// Kind 3 hits on any horizontal overlap unless the runner is sliding.
				if (bounds.right > obstacle.getStart()
						&& bounds.left < obstacle.getEnd() && !sliding) {
					game.state = 3;
					GameActivity.soundManager.playEffect(Sound.Die);
					lastActionTime = game.getElapsedTime();
					obstacle.pop();
					// Cancels upward speed only, so the hit runner drops back to the ground in
					// update.
					if (verticalSpeed > 0)
						verticalSpeed = 0;
					sliding = false;
				}
				break;
			case 4:
				// Kind 4 hits on overlap while offsetY is under 30, a fixed value that does not go
				// through the scaler.
				if (bounds.right > obstacle.getStart()
						&& bounds.left < obstacle.getEnd() && offsetY < 30) {
					game.state = 4;
					GameActivity.soundManager.playEffect(Sound.Die);
					lastActionTime = game.getElapsedTime();
					obstacle.pop();
					sliding = false;
				}
				break;
			}
		}
		if (bounds.left > obstacle.getEnd())
			obstacle.pop();
	}

	/**
	 * Refused during the transformation, while sliding, outside state 0 or after two jumps. When
	 * falling, the jump replaces the downward speed. When rising, it keeps 40% of the current
	 * speed, e.g. 200 becomes 80 + jumpImpulse.
	 */
	public void jump() {
		if (transformTimer > 0 || sliding || game.state != 0
				|| jumpCount >= 2)
			return;
		if (verticalSpeed < 0)
			verticalSpeed = jumpImpulse;
		else
			verticalSpeed = verticalSpeed / 2.5f + jumpImpulse;
		lastActionTime = game.getElapsedTime();
		// A jump made after sinking into a kind 2 span counts as the first jump.
		if (jumpCount == 0.5f)
			jumpCount = 1;
		else
			jumpCount++;
		// The second jump starts the star burst at the runner's current position, shifted right by
		// half the left inset.
		if (jumpCount == 2) {
			effectStartTime = game.getElapsedTime();
			effectY = baseY + offsetY;
			effectX = baseX + offsetX + leftInset * 0.5f;
			effectActive = true;
			GameActivity.soundManager.playEffect(Sound.Jump2);
		} else
			GameActivity.soundManager.playEffect(Sound.Jump1);
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * x comes from game.distance plus fixed insets, so offsetX never moves the hit box. y comes
	 * from baseY + offsetY. While sliding, the top drops to frameHeight / 1.8 above the feet.
	 */
	public void updateBounds(RectF rec) {
		currentSprite.getFrameWidth();
		float frameHeight = currentSprite.getFrameHeight();
		rec.left = game.distance + baseX + leftInset;
		rec.right = game.distance + baseX + rightInset;
		rec.bottom = baseY + offsetY;
		if (sliding)
			rec.top = frameHeight / 1.8f + (baseY + offsetY);
		else
			rec.top = frameHeight + (baseY + offsetY);
	}

	public void draw(GL10 gl) {
		// Afterimages only appear while powered, in state 0 and before the end of the run.
		if (currentSprite == poweredSprite && game.state == 0
				&& game.distance < game.maxDistance + 500) {
			if (blinkState[0] >= 0 && historyVisible[12]) {
				gl.glPushMatrix();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 0.06f);
				// Older copies sit further left as speedMultiplier grows and are fainter, from
				// alpha 0.06 at slot 12 to 0.30 at slot 3.
				gl.glTranslatef(baseX * (1 - game.speedMultiplier), baseY
						+ historyY[12], 0);
				flashSprite.setFrame(historyFrame[12]);
				flashSprite.draw(gl);
				gl.glPopMatrix();
			}
			if (blinkState[1] >= 0 && historyVisible[9]) {
				gl.glPushMatrix();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 0.14f);
				gl.glTranslatef(baseX * (1 - 0.75f * game.speedMultiplier),
						baseY + historyY[9], 0);
				flashSprite.setFrame(historyFrame[9]);
				flashSprite.draw(gl);
				gl.glPopMatrix();
			}
			if (blinkState[2] >= 0 && historyVisible[6]) {
				gl.glPushMatrix();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 0.22f);
				gl.glTranslatef(baseX * (1 - 0.5f * game.speedMultiplier),
						baseY + historyY[6], 0);
				flashSprite.setFrame(historyFrame[6]);
				flashSprite.draw(gl);
				gl.glPopMatrix();
			}
			if (blinkState[3] >= 0 && historyVisible[3]) {
				gl.glPushMatrix();
				gl.glColor4f(1.0f, 1.0f, 1.0f, 0.30f);
				gl.glTranslatef(baseX * (1 - 0.25f * game.speedMultiplier),
						baseY + historyY[3], 0);
				flashSprite.setFrame(historyFrame[3]);
				flashSprite.draw(gl);
				gl.glPopMatrix();
			}
			for (int i = 0; i < 5; i++)
				blinkState[i] = (blinkState[i] + 1) % 2;
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		// With t as transformTimer, v1 rises from 0 at t=3500 to 5 at t=1750 and falls back to 0.
		// Clamped to 1 as alpha, this fades the background in between 3500 and 3150 and out over
		// the last 350 ms.
		if (transformTimer > 0) {
			game.speedMultiplier = 0;
			if (!transformSoundPlayed) {
				GameActivity.soundManager.playEffect(Sound.TransformBG);
				transformSoundPlayed = true;
			}
			float v1 = 5 - Math.abs(5 - transformTimer / 350f);
			gl.glColor4f(1.0f, 1.0f, 1.0f, v1 > 1.0f ? 1.0f : v1);
			transformBgSprite.scroll(30);
			transformBgSprite.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		gl.glPushMatrix();
		gl.glTranslatef(baseX + offsetX, baseY + offsetY, 0);
		// In mode 1 the body is squashed vertically from 3300 ms, reaching zero height at 3360,
		// e.g. 3330 gives a scale of 0.5.
		if (GameState.mode == 1) {
			if (introTimer > 3300) {
				if (introTimer < (3300 + 60)) {
					float v = (3300 + 60 - introTimer) / 60.0f;
					gl.glScalef(1.0f, v, 1.0f);
				} else
					gl.glScalef(1.0f, 0, 1.0f);
			}
		}
		if (introTimer < 5500)
			currentSprite.draw(gl);
		// The shield is centred on the body and pulses by up to 10% with sin(effectTime / 100).
		// Alpha is 0.625 until the last 500 ms, where it fades toward 0 with the countdown.
		if (game.effectTime > 0) {
			gl.glTranslatef(
					leftInset / 3.0f,
					(bounds.top - bounds.bottom - currentSprite.getFrameHeight())
							/ 2.0f, 0);
			gl.glTranslatef(shieldSprite.getWidth() / 2.0f,
					shieldSprite.getHeight() / 2.0f, 0);
			gl.glScalef((float) (1.0f + Math.sin(game.effectTime / 100.0f) / 10),
					(float) (1.0f + Math.sin(game.effectTime / 100.0f) / 10), 0);
			gl.glTranslatef(-shieldSprite.getWidth() / 2.0f,
					-shieldSprite.getHeight() / 2.0f, 0);

			if (game.effectTime < 500)
				gl.glColor4f(1.0f, 1.0f, 1.0f, game.effectTime / 800.0f);
			else
				gl.glColor4f(1.0f, 1.0f, 1.0f, 500.0f / 800.0f);
			shieldSprite.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		gl.glPopMatrix();

		// The finish marker shows only in mode 2, between 3000 and 5500 ms of the end-of-run
		// animation.
		if (GameState.mode == 2 && introTimer > 3000
				&& introTimer < 5500) {
			gl.glPushMatrix();
			gl.glTranslatef(finishX - game.distance, finishY, 0);
			finishSprite.draw(gl);
			gl.glPopMatrix();
		}
		if (transformTimer > 1000 && transformTimer < 3100) {
			// v1 goes from -1 at t=3100 up to 6 at t=1000 as t counts down. Below 0, the banner is
			// a strip 0.03 high slid right by up to one banner width. From 0 to 1 it opens, from 1
			// to 5 it is full height, and from 5 to 6 it closes.
			float v1 = 1.0f - (transformTimer - 2500) / 300f;
			// v2 is the clamped vertical scale of the banner
			float v2;
			if (v1 > 5)
				v2 = 6 - v1;
			else if (v1 > 1)
				v2 = 1;
			else if (v1 < 0)
				v2 = 0.03f;
			else
				v2 = v1;
			// The face frame swaps at v1 = 2.5 (t=2050). There the colour |2.5 - v1| * 2 is 0, so
			// the swap happens while the face is drawn black.
			if (v1 < 2.5f)
				faceSprite.setFrame(0);
			else
				faceSprite.setFrame(1);
			gl.glPushMatrix();
			if (v1 < 0)
				gl.glTranslatef(-v1 * bannerSprite.getWidth(), 0, 0);
			gl.glTranslatef(0, bannerHeight / 2.0f, 0);
			gl.glScalef(1, v2, 1);
			gl.glTranslatef(0, -bannerSprite.getHeight() / 2.0f, 0);
			if (v1 > 0)
				bannerSprite.scroll(60);
			bannerSprite.draw(gl);

			gl.glPushMatrix();
			gl.glTranslatef(screenWidth / 2.5f - 20 * v1, 0, 0);
			gl.glColor4f(Math.abs(2.5f - v1) * 2.0f, Math.abs(2.5f - v1) * 2.0f,
					Math.abs(2.5f - v1) * 2.0f, 1);
			faceSprite.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();

			// The front banner's alpha is 1 - v2, so it is most visible while the back banner is
			// thin.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1 - v2);
			if (v1 > 0)
				frontBannerSprite.scroll(60);
			frontBannerSprite.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
		if (effectActive) {
			gl.glPushMatrix();
			gl.glTranslatef(effectX, effectY, 0);
			if (game.getElapsedTime() - effectStartTime < 500)
				starSprite.draw(gl);
			gl.glPopMatrix();
		}
		if (transformTimer > 0 && transformTimer < 1200) {
			if (!dressSoundPlayed) {
				if (transformTimer < 900) {
					GameActivity.soundManager.playEffect(Sound.TransformDress);
					dressSoundPlayed = true;
				}
			}
			// The scale is 7 at t=1200 and falls to 1 at t=0. shiftX keeps the grown sprite
			// horizontally centred on the body, e.g. at t=600 the scale is 4 and the shift is 1.5
			// widths. Vertical centring happens only when airborne, and alpha rises as t falls.
			float v1 = (transformTimer + 200) / 200.0f;

			shiftX = flashSprite.getWidth() * (v1 - 1) / 2;
			if (offsetY > 0)
				shiftY = flashSprite.getHeight() * (v1 - 1) / 2;
			else
				shiftY = 0.0f;
			gl.glPushMatrix();
			gl.glColor4f((8 - v1) / 8.0f, (8 - v1) / 8.0f, (8 - v1) / 8.0f,
					(1200 - transformTimer) / 1200.0f);
			gl.glTranslatef(baseX + offsetX - shiftX, baseY + offsetY - shiftY,
					0);
			gl.glScalef(v1, v1, 1.0f);
			flashSprite.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			gl.glPopMatrix();
			game.speedMultiplier = 0;

		} else if (transformTimer <= 0 && finishing) {
			if (pendingSlideStop) {
				pendingSlideStop = false;
				sliding = false;
			}
			if (pendingSlide) {
				pendingSlide = false;
				slide();
			}
			currentSprite = poweredSprite;
			game.doubleScore = true;
			game.effectTime = 3000;
			GameActivity.soundManager.restartMusic();
			game.speedMultiplier += game.getFrameTime() * 2.5f / 1000.0f;
			if (game.speedMultiplier >= targetScale) {
				game.speedMultiplier = targetScale;
				finishing = false;
				game.achievements.onEvent(BonusKind.Translation);
			}
		}
	}

	/**
	 * During the transformation the stop is deferred through pendingSlideStop. A queued slide is
	 * cancelled in every case.
	 */
	public void endSlide() {
		if (sliding) {
			if (transformTimer > 0)
				pendingSlideStop = true;
			else
				sliding = false;
		}
		pendingSlide = false;
	}

	/**
	 * While airborne, the slide is queued, and update replays it on landing. During the
	 * transformation it is queued for the end of the sequence and overrides a pending stop.
	 */
	public void slide() {
		if (jumpCount != 0)
			pendingSlide = true;
		else if (!(transformTimer > 0 || sliding || game.state != 0)) {
			sliding = true;
			GameActivity.soundManager.playEffect(Sound.Slide);
			lastActionTime = game.getElapsedTime();
		}
		if (transformTimer > 0) {
			pendingSlide = true;
			pendingSlideStop = false;
		}
	}

	public void update() {
		// transformed stops the sequence restarting while all flags stay set. Only a crash reset
		// clears it.
		if (game.collected[0] && game.collected[1]
				&& game.collected[2] && game.collected[3]
				&& !transformed) {
			transformTimer = 3500;
			transformed = true;
			finishing = true;
			targetScale = game.speedMultiplier + 0.1f;
			GameActivity.soundManager.pauseMusic();
			GameActivity.soundManager.switchMusic(1);
			GameActivity.soundManager.playMusic();

		}
		// The shield animation steps every 50 ms through 4 frames.
		shieldSprite.setFrame((int) (game.getElapsedTime() / 50 % 4));
		if (transformTimer > 0) {
			transformTimer -= game.getFrameTime();
		}
		if (game.distance < game.maxDistance + 500)
			switch (game.state) {
			case 0:
			case 1:
				// Speed recovers by 0.5 per millisecond of frame time, e.g. +8 on a 16 ms frame.
				// Reaching the cap also moves the runner back to -reentryOffset.
				if (game.speed < maxSpeed) {
					game.speed += 5 * game.getFrameTime() * 0.1f;
					if (game.speed > maxSpeed) {
						game.speed = maxSpeed;
						offsetX = -reentryOffset;
					}
				}

				if (jumpCount != 0) {
					// For the first 20 ms after a jump, the take-off frame shows and the runner
					// does not move.
					if (game.getElapsedTime() - lastActionTime < 20) {
						currentSprite.setFrame(4);
						flashSprite.setFrame(4);
						historyFrame[0] = 4;
						historyY[0] = offsetY;
					} else {
						currentSprite.setFrame(5);
						flashSprite.setFrame(5);
						historyFrame[0] = 5;
						prevVelocity = verticalSpeed;
						// Gravity and movement both scale by speedMultiplier, so the arc freezes
						// while it is 0. Averaging the old and new speed integrates position with
						// the trapezoid rule.
						verticalSpeed -= gravity * game.getFrameTime()
								* game.speedMultiplier / 1000;
						offsetY += (verticalSpeed + prevVelocity)
								* game.getFrameTime()
								* game.speedMultiplier / 2000;

						// Landing is skipped while over a kind 2 span without shield time, which
						// lets the runner fall in.
						boolean drop = !(obstacle.getKind() == 2
								&& bounds.left > obstacle.getStart()
								&& bounds.right < obstacle.getEnd() && game.effectTime == 0);
						if (offsetY < 0 && drop) {
							jumpCount = 0;
							offsetY = 0;
							verticalSpeed = 0;
							if (pendingSlide)
								slide();
						}
						historyY[0] = offsetY;
					}
				} else if (sliding) {
					if (game.getElapsedTime() - lastActionTime < 20) {
						currentSprite.setFrame(6);
						flashSprite.setFrame(6);
						historyFrame[0] = 6;
						historyY[0] = offsetY;
					} else {
						frameIndex = (int) (game.getElapsedTime() / 75 % 2);
						currentSprite.setFrame(frameIndex + 7);

						flashSprite.setFrame(frameIndex + 7);
						historyFrame[0] = frameIndex + 7;
						historyY[0] = offsetY;
					}
				} else {
					// The run cycle is timed by speedMultiplier, so the legs stop when it is 0.
					frameIndex = (int) (game.getElapsedTime() * game.speedMultiplier / 75 % 4);
					currentSprite.setFrame(frameIndex);
					flashSprite.setFrame(frameIndex);

					historyFrame[0] = frameIndex;
					historyY[0] = offsetY;
					verticalSpeed = 0;
					// State 1 walks the runner in from the reentry offset once distance is
					// non-negative. Reaching 0 returns to state 0.
					if (offsetX < 0) {
						if (game.distance >= 0) {
							offsetX += game.getFrameTime()
									* game.speed / 1000;
						}
					} else {
						game.state = 0;
						offsetX = 0;
					}
				}

				// Visibility is recorded in slot 0 before the shift, so afterimages need the
				// powered body and a multiplier of at least 0.5.
				if (currentSprite == poweredSprite && game.speedMultiplier >= 0.5) {
					historyVisible[0] = true;
				} else
					historyVisible[0] = false;
				for (int i = historyY.length - 1; i > 0; i--) {
					historyFrame[i] = historyFrame[i - 1];
					historyY[i] = historyY[i - 1];
					historyVisible[i] = historyVisible[i - 1];
				}
				break;
			case 2:
				// Both crash states hold speed at 0 for 300 ms, then ramp it back up.
				if (game.getElapsedTime() - lastActionTime < 300)
					game.speed = 0;
				else if (game.speed < maxSpeed) {
					game.speed += 5 * game.getFrameTime() * 0.1f;
					if (game.speed > maxSpeed)
						game.speed = maxSpeed;
				}

				frameIndex = (int) (game.getElapsedTime() / 75 % 2);
				currentSprite.setFrame(frameIndex + 9);
				flashSprite.setFrame(frameIndex + 9);
				prevVelocity = verticalSpeed;
				// The falling crash uses 15% gravity, ignores speedMultiplier and drifts left at
				// 80% of speed.
				verticalSpeed -= gravity * game.getFrameTime() * 0.15f
						/ 1000;

				offsetY += (verticalSpeed + prevVelocity) * game.getFrameTime()
						/ 2000;
				offsetX -= game.speed * game.getFrameTime() * 0.8 / 1000;
				// Once the body is below the screen, the runner resets to state 1 and loses a
				// bonus. A transformation is undone, including removing the 0.1 added to
				// speedMultiplier.
				if (offsetY < -baseY - 1.5f * currentSprite.getFrameHeight()) {
					offsetY = 0;
					verticalSpeed = 0;
					offsetX = -reentryOffset;

					transformSoundPlayed = dressSoundPlayed = false;
					game.state = 1;
					game.decrementBonus();
					if (transformed) {
						currentSprite = normalSprite;
						game.doubleScore = false;
						for (int i = 0; i < 4; i++)
							game.collected[i] = false;
						transformed = false;
						GameActivity.soundManager.pauseMusic();
						GameActivity.soundManager.switchMusic(0);
						GameActivity.soundManager.playMusic();
						GameActivity.soundManager.restartMusic();
						game.speedMultiplier -= 0.1f;
					}
				}
				break;
			case 3:
			case 4:
				if (game.getElapsedTime() - lastActionTime < 300)
					game.speed = 0;
				else if (game.speed < maxSpeed) {
					game.speed += 5 * game.getFrameTime() * 0.1f;
					if (game.speed > maxSpeed)
						game.speed = maxSpeed;
				}

				// Hit frames 11, 12 and 13 change at 150 ms and 300 ms after the crash.
				if (game.getElapsedTime() - lastActionTime < 150) {
					currentSprite.setFrame(11);
					flashSprite.setFrame(11);
				} else if (game.getElapsedTime() - lastActionTime < 300) {
					currentSprite.setFrame(12);
					flashSprite.setFrame(12);
				} else {
					currentSprite.setFrame(13);
					flashSprite.setFrame(13);
				}
				offsetX -= game.speed * game.getFrameTime() / 1000;
				if (offsetY > 0) {
					prevVelocity = verticalSpeed;
					verticalSpeed -= gravity * game.getFrameTime() / 1000;
					offsetY += (verticalSpeed + prevVelocity)
							* game.getFrameTime() / 2000;
				}
				if (offsetY < 0) {
					offsetY = 0;
				}
				// Same reset as the falling crash, once the body has moved fully off the left
				// edge.
				if (offsetX < -baseX - currentSprite.getFrameWidth()) {
					offsetY = 0;
					verticalSpeed = 0;
					offsetX = -reentryOffset;

					transformSoundPlayed = dressSoundPlayed = false;
					game.state = 1;
					game.decrementBonus();
					if (transformed) {
						currentSprite = normalSprite;
						game.doubleScore = false;
						for (int i = 0; i < 4; i++)
							game.collected[i] = false;
						transformed = false;
						GameActivity.soundManager.pauseMusic();
						GameActivity.soundManager.switchMusic(0);
						GameActivity.soundManager.playMusic();
						GameActivity.soundManager.restartMusic();
						game.speedMultiplier -= 0.1f;
					}
				}
			}
		else
			switch (GameState.mode) {
			case 1:
				// Mode 1 runs the cycle until 3120 ms, alternates frames 14 and 15 until 3240,
				// then shows 16 until 3360. After that the last frame stays. Between 1800 and 3240
				// ms the runner moves right at a quarter of speed.
				if (introTimer < 3120)
					frameIndex = (int) (game.getElapsedTime() / 150 % 4);
				else if (introTimer < 3240) {
					frameIndex = (int) (game.getElapsedTime() / 150 % 2);
					frameIndex += 14;
				} else if (introTimer < 3360)
					frameIndex = 16;
				currentSprite.setFrame(frameIndex);
				introTimer += game.getFrameTime();
				if (introTimer > 1800 && introTimer < 3240)
					offsetX += game.getFrameTime() * game.speed
							/ 4000;
				break;
			case 2:
				frameIndex = (int) (game.getElapsedTime() / 150 % 4);
				currentSprite.setFrame(frameIndex);
				introTimer += game.getFrameTime();
				if (introTimer > 1800)
					offsetX += game.getFrameTime() * game.speed
							/ 4000;
				// From 3700 ms, offsetY rises one hatch height per 100 ms, capped at 0.9 height,
				// e.g. 3750 gives half a height.
				if (introTimer > 3700) {
					offsetY = hatchSprite.getHeight()
							* (introTimer - 3700) / 100.0f;
					if (offsetY > hatchSprite.getHeight() * 0.9f)
						offsetY = hatchSprite.getHeight() * 0.9f;
				}
			}
		// Shield time is clamped at 0, and 0 re-enables the death checks in checkCollisions.
		if (game.effectTime > 0) {
			game.effectTime -= game.getFrameTime();
			if (game.effectTime < 0)
				game.effectTime = 0;
		}
		// Bounds must be current before the collision checks that read them.
		updateBounds(bounds);
		checkCollisions();
	}
}
