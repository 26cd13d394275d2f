package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.opengl.AlignedAnimatedSprite;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;
import com.melverio.game.sound.Sound;
import com.melverio.game.app.GameState;
import com.melverio.game.ui.Alignment;

import javax.microedition.khronos.opengles.GL10;

/**
 * Cutscene rocket, picked by GameState.mode: 1 opens the hatch with a laugh and a speech bubble,
 * 2 closes the hatch and lifts off. Other values neither update nor draw.
 */
public class RocketSprite {
	private static final int[] BODY_FRAME_IDS = new int[] { 73, 77, 78 };
	private static final int[] FIRE_FRAME_IDS = new int[] { 31, 32 };
	private static final int[] BUBBLE_FRAME_IDS = new int[] { 17, 18, 19, 20 };

	private GameWorld game;
	private TextureTable textures;

	private Sprite hatch;
	private Sprite gear;
	private Sprite roadCell;
	private Sprite hint;
	private AlignedAnimatedSprite bodyAnimation;
	private AlignedAnimatedSprite fireAnimation;
	private AlignedAnimatedSprite bubbleAnimation;
	private float startX;
	private float baseY;
	private float pivotX;
	private float pivotY;
	private float smokeX;
	private float smokeY;
	private float centerX;
	private float centerY;
	private float riseOffset = 0f;
	private float riseSpeed = 0f;
	private long elapsedTime = 0L;
	private boolean laughPlayed = false;
	private boolean fire1Played = false;
	private boolean fire2Played = false;
	private boolean pressDownPlayed = false;

	public RocketSprite(GameWorld game, TextureTable textures) {
		this.game = game;
		this.textures = textures;

		hatch = new Sprite(this.textures, 75, ScaleMode.KeepRatio);
		gear = new Sprite(this.textures, 76, ScaleMode.KeepRatio);
		roadCell = new Sprite(this.textures, 65, ScaleMode.KeepRatio);
		hint = new Sprite(this.textures, 40, ScaleMode.KeepRatio);

		bodyAnimation = new AlignedAnimatedSprite(textures, BODY_FRAME_IDS,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		fireAnimation = new AlignedAnimatedSprite(textures, FIRE_FRAME_IDS,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);
		bubbleAnimation = new AlignedAnimatedSprite(textures, BUBBLE_FRAME_IDS,
				ScaleMode.KeepRatio, Alignment.CENTER, Alignment.Bottom);

		UniformScaler uniformScaler = ScaleDefaults.uniform;
		// Places the rocket past the level end. It is only drawn once startX - distance drops
		// below 1000.
		this.startX = game.maxDistance + 500.0F + uniformScaler.scale(350.0F);

		this.baseY = roadCell.getHeight() * 0.95F;
		this.pivotX = uniformScaler.scale(100.0F);
		this.pivotY = uniformScaler.scale(12.0F);
		this.smokeX = uniformScaler.scale(80.0F);
		this.smokeY = uniformScaler.scale(200.0F);

		centerX = gear.getWidth() * 0.5F;
		centerY = gear.getHeight() * 0.5F;
	}

	public void update() {
		// Time since this sprite was created. Every threshold below is measured against it, not
		// the global game clock.
		elapsedTime += this.game.getFrameTime();

		switch (GameState.mode) {
		case 1:
			if (elapsedTime < 5000L) {
				bodyAnimation.setFrame(0);
			} else {
				if (!laughPlayed) {
					laughPlayed = true;
					GameActivity.soundManager.playEffect(Sound.RocketLaugh);
				}
				// Uses the global clock, so frames 1 and 2 alternate every 150 ms of game time.
				int frameIndex = (int) (this.game.getElapsedTime() / 150L % 2L);
				bodyAnimation.setFrame(frameIndex + 1);
			}
			if (elapsedTime < 5500L) {
				bubbleAnimation.setFrame(0);
			} else if (elapsedTime < 5700L) {
				bubbleAnimation.setFrame(1);
			} else if (elapsedTime < 5900L) {
				bubbleAnimation.setFrame(2);
			} else {
				bubbleAnimation.setFrame(3);
			}
			// Ends the cutscene once. Jumping to 16000 leaves the 10000–15000 window, so this
			// block never runs again.
			if ((elapsedTime < 15000L) && (elapsedTime > 10000L)) {
				GameState.levelComplete = true;
				game.gameOverPending = true;
				elapsedTime = 16000L;
			}
			break;
		case 2:
			if (elapsedTime < 5000L)
				bodyAnimation.setFrame(0);
			if (elapsedTime > 6500L) {
				if (!fire1Played) {
					fire1Played = true;
					GameActivity.soundManager.playEffect(Sound.RocketFire1);
				}
				if (!fire2Played && (elapsedTime > 7500L)) {
					fire2Played = true;
					GameActivity.soundManager.playEffect(Sound.RocketFire2);
				}

				int frameIndex = (int) (this.game.getElapsedTime() / 50L % 2L);
				fireAnimation.setFrame(frameIndex);
				// Rises at a constant acceleration of frameHeight/2 per second squared. Example: a
				// 20 ms frame with frameHeight 100 adds 1 to riseSpeed, then 0.02 * riseSpeed to
				// riseOffset.
				riseSpeed += this.game.getFrameTime()
						* this.fireAnimation.getFrameHeight() / 2000.0f;
				riseOffset += this.game.getFrameTime() * this.riseSpeed / 1000.0f;
			}
			if ((elapsedTime < 15000L) && (elapsedTime > 11000L)) {
				GameState.levelComplete = true;
				game.gameOverPending = true;
				elapsedTime = 16000L;
			}
			break;
		}
	}

	public void draw(GL10 gl) {
		if (startX - game.distance < 1000) {
			switch (GameState.mode) {
			case 1:
				// Every push below is paired with a pop. Unbalanced pairs would shift everything
				// drawn after this sprite.
				gl.glPushMatrix();
				gl.glTranslatef(startX - game.distance, baseY, 0f);
				bodyAnimation.draw(gl);

				// rocket's new position
				gl.glPushMatrix();
				// GL applies the last transform to vertices first, so translate, rotate, translate
				// back spins about the gear centre.
				gl.glTranslatef(centerX, centerY, 0f);

				// rotate with respect to the center of the image
				if (elapsedTime <= 500L) {
					gl.glRotatef(-90f, 0f, 0f, 1f);
				} else if (elapsedTime <= 1000L) {
					// Eases from -90° at 500 ms to 0° at 1000 ms. At 750 ms it is -45°.
					gl.glRotatef((elapsedTime - 1000L) * 9L / 50.0F, 0.0F,
							0.0F, 1.0F);
				}

				// now translate with respect to the pivot/hinge
				gl.glTranslatef(-this.pivotX, -this.pivotY, 0.0F);

				// rotate the hatch
				if (elapsedTime > 3000L) {
					if (!pressDownPlayed) {
						GameActivity.soundManager.playEffect(Sound.PressDown);
						pressDownPlayed = true;
					}

					// start on the pivot
					gl.glTranslatef(0f, pivotY, 0f);

					// rotate
					if (elapsedTime < 3360L) {
						// Opens 0° to 180° over 3000–3360 ms, then holds at 180°.
						gl.glRotatef((elapsedTime - 3000L) / 2.0F, 0.0F, 0.0F,
								1.0F);
					} else {
						gl.glRotatef(180f, 0f, 0f, 1f);
					}

					// now go back to position where we were
					gl.glTranslatef(0f, -pivotY, 0.0F);

					if (elapsedTime > 4000L) {
						gl.glTranslatef(0f, pivotY * 0.1f, 0f);
					}
				}

				hatch.draw(gl);
				gl.glPopMatrix();

				if (this.elapsedTime > 5200L) {
					gl.glPushMatrix();
					gl.glTranslatef(-2.0F * hatch.getWidth(),
							1.8F * hatch.getHeight(), 0.0F);

					// The bubble grows from zero to full size over 300 ms after 5200 ms.
					float t = (elapsedTime - 5200L) / 300.0F;
					if (t > 1.0F) {
						t = 1.0f;
					}

					gl.glScalef(t, t, 1.0F);
					gl.glTranslatef(-this.bubbleAnimation.getFrameWidth(), 0.0F,
							0.0F);
					bubbleAnimation.draw(gl);
					gl.glPopMatrix();
				}

				// now rotate around the center of the gear
				gl.glTranslatef(centerX, centerY, 0f);
				if (elapsedTime < 500L) {
					// The gear swings from 180° at 0 ms back to 0° at 500 ms.
					gl.glRotatef((500L - elapsedTime) * 9L / 25.0F, 0.0F, 0.0F,
							1.0F);
				}

				// then back to the original position
				gl.glTranslatef(-centerX, -centerY, 0f);
				gear.draw(gl);
				gl.glPopMatrix();

				if (elapsedTime > 7500L) {
					gl.glPushMatrix();
					gl.glTranslatef(smokeX, smokeY, 0.0F);
					hint.draw(gl);
					gl.glPopMatrix();
				}
				break;
			case 2:
				gl.glPushMatrix();
				gl.glTranslatef(startX - game.distance, baseY + riseOffset,
						0f);
				bodyAnimation.draw(gl);

				// rocket's new position
				gl.glPushMatrix();
				gl.glTranslatef(centerX, centerY, 0f);

				// rotate with respect to the center of the image
				if (elapsedTime <= 500L) {
					gl.glRotatef(-90f, 0f, 0f, 1f);
				} else if (elapsedTime <= 1000L) {
					gl.glRotatef((elapsedTime - 1000L) * 9L / 50.0F, 0.0F,
							0.0F, 1.0F);
				}

				// now rotate the hatch
				if (elapsedTime > 6000L) {
					gl.glRotatef(-90f, 0f, 0f, 1f);
				} else if (elapsedTime > 5500L) {
					gl.glRotatef((5500L - elapsedTime) * 9L / 50.0F, 0.0F,
							0.0F, 1.0F);
				}

				// translate with respect to the pivot/hinge
				gl.glTranslatef(-this.pivotX, -this.pivotY, 0.0F);
				hatch.draw(gl);
				gl.glPopMatrix();

				if (elapsedTime > 6500L) {
					gl.glPushMatrix();
					// Fire stretches with altitude and reaches full length once riseOffset is half
					// a frame height.
					float fire = (riseOffset * 2.0F)
							/ fireAnimation.getFrameHeight();
					if (fire > 1) {
						fire = 1;
					}
					gl.glScalef(1f, fire, 1.0F);
					gl.glTranslatef(0.0F, -this.fireAnimation.getFrameHeight(),
							0.0F);
					fireAnimation.draw(gl);
					gl.glPopMatrix();
				}

				// now rotate around the center of the gear
				gl.glTranslatef(centerX, centerY, 0f);
				if (elapsedTime < 500L) {
					gl.glRotatef((500L - elapsedTime) * 9L / 25.0F, 0.0F, 0.0F,
							1.0F);
				}

				// then back to the original position
				gl.glTranslatef(-centerX, -centerY, 0f);

				gear.draw(gl);
				gl.glPopMatrix();
				break;
			}
		}
	}
}
