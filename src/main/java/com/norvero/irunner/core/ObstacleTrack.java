package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.app.GameState;
import com.melverio.game.opengl.AlignedAnimatedSprite;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;
import com.melverio.game.sound.Sound;
import com.melverio.game.ui.Alignment;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scrolls three kinds of obstacle through fixed ring buffers: cracker columns at ground level,
 * bottom sprites on top of them, and upper sprites in the air. Each hazard's x range is pushed to
 * the EventQueue, and item patterns are requested from ItemSpawner at cell positions.
 */
public class ObstacleTrack {
	/** Used by the <code>AlignedAnimatedSprite</code>s */
	private static final int[] block1Frames = new int[] { 132, 133, 134, 135 };
	
	/** Used by the <code>AlignedAnimatedSprite</code>s */
	private static final int[] block2Frames = new int[] { 136 };
	
	/** Used by the <code>AlignedAnimatedSprite</code>s */
	private static final int[] block3Frames = new int[] { 137 };
	
	/** Used by the <code>AlignedAnimatedSprite</code>s */
	private static final int[] block4Frames = new int[] { 138 };
	
	/** Used by the <code>AlignedAnimatedSprite</code>s */
	private static final int[] block5Frames = new int[] { 139 };

	/** Temporary width of a gap, used in <code>update()</code>.  */
	private float gapWidth;

	/** Used for rendering, temporary, in <code>draw()</code>.  */
	private float drawX;
	
	/** Sprites drawn on top of the lower sprites, one per sprite set. */
	private AlignedAnimatedSprite[] bottomSprites = new AlignedAnimatedSprite[5];
	
	/** The lower sprites, one per sprite set. */
	private Sprite[] lowSprites = new Sprite[5];
	
	/** The upper sprites, one per sprite set. */
	private Sprite[] upperSprites = new Sprite[5];

	/** Remaining time of a sprite set change, in ms */
	private long effectTimer = 0L;
	
	/** Frame timer of the bottom sprite animation */
	private long animTimer = 0L;
	
	//latest spawned obstacle's position
	private float spawnX = 0f;

	//current obstacles in the scene
	private float[] crackerX = new float[] {-1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000};
	/**
	 * The ring buffer sizes (10, 7, 7) must match the modulus used when each index advances in
	 * update(). Writing into a full buffer overwrites the oldest obstacle.
	 */
	private float[] groundX = new float[] {-1000, -1000, -1000, -1000, -1000, -1000, -1000};
	private float[] airX = new float[] {-1000, -1000, -1000, -1000, -1000, -1000, -1000};

	/**
	 * Each index points at the slot written next, so it is always in range of its buffer.
	 */
	private int crackerIndex = 0;
	private int groundIndex = 0;
	private int airIndex = 0;

	//false right after a pattern, so that a plain segment follows it
	private boolean canSpawn = true;
	private boolean fireworksFired = false;
	
	private GameWorld game;
	private TextureTable textures;
	private EventQueue tracker;
	private ItemSpawner items;

	/** Scaled 33 px margin. */
	private float margin;
	
	/** In pixels, how much <code>spawnX</code> should be kept ahead of the
	 * current scroll position when spawning new obstacles. */
	private float spawnDistance;

	/** Width of a single lower sprite cell, in pixels. */
	private float cellWidth;
	
	/** Width of the bottom sprite, in pixels, used for culling. */
	private float groundWidth;
	
	/** Width of the upper sprite, in pixels, used for culling. */
	private float airWidth;
	
	/** In pixels, the vertical offset at which the bottom sprites are drawn. */
	private float groundY;
	
	/** In pixels, the vertical offset at which the upper sprites are drawn. */
	private float airY;
	
	/** The currently displayed sprite set. */
	private Sprite lowSprite;
	private Sprite upperSprite;
	private AlignedAnimatedSprite bottomSprite;

	/** Index of the sprite set currently shown. */
	private int lastIndex;
	
	/** Index of the requested sprite set. */
	private int selected;

	public ObstacleTrack(GameWorld game, TextureTable textures,
							EventQueue tracker, ItemSpawner items) {
		this.game = game;
		this.textures = textures;
		this.tracker = tracker;
		this.items = items;

		UniformScaler scaler = ScaleDefaults.uniform;

		margin = scaler.scale(33);
		// Spawning runs 1.2 screen widths ahead; with a scale of 1 this is 480 * 1.2 = 576 px.
		spawnDistance = scaler.scaleWidth(480) * 1.2f;

		//build obstacle parts
		bottomSprites[0] = new AlignedAnimatedSprite(
		   textures,
		   block1Frames,
		   ScaleMode.KeepRatio,
		   Alignment.CENTER,   Alignment.Bottom);
		bottomSprites[1] = new AlignedAnimatedSprite(
		   textures,
		   block2Frames,
		   ScaleMode.KeepRatio,
		   Alignment.CENTER,   Alignment.Bottom);
		bottomSprites[2] = new AlignedAnimatedSprite(
		   textures,
		   block3Frames,
		   ScaleMode.KeepRatio,
		   Alignment.CENTER,   Alignment.Bottom);
		bottomSprites[3] = new AlignedAnimatedSprite(
		   textures,
		   block4Frames,
		   ScaleMode.KeepRatio,
		   Alignment.CENTER,   Alignment.Bottom);
		bottomSprites[4] = new AlignedAnimatedSprite(
		   textures,
		   block5Frames,
		   ScaleMode.KeepRatio,
		   Alignment.CENTER,   Alignment.Bottom);

		lowSprites[0] = new Sprite(textures, 56, ScaleMode.KeepRatio);
		upperSprites[0] = new Sprite(textures, 58, ScaleMode.KeepRatio);
		lowSprites[1] = new Sprite(textures, 59, ScaleMode.KeepRatio);
		upperSprites[1] = new Sprite(textures, 60, ScaleMode.KeepRatio);
		lowSprites[2] = new Sprite(textures, 61, ScaleMode.KeepRatio);
		upperSprites[2] = new Sprite(textures, 62, ScaleMode.KeepRatio);
		lowSprites[3] = new Sprite(textures, 63, ScaleMode.KeepRatio);
		upperSprites[3] = new Sprite(textures, 64, ScaleMode.KeepRatio);
		lowSprites[4] = new Sprite(textures, 65, ScaleMode.KeepRatio);
		upperSprites[4] = new Sprite(textures, 66, ScaleMode.KeepRatio);
		
		cellWidth = lowSprites[0].getWidth();
		// These hold full sprite widths. An obstacle is drawn while its left edge is less than one
		// width past the left screen edge.
		groundWidth = bottomSprites[0].getWidth();
		airWidth = upperSprites[0].getWidth();

		// Placing the bottom sprite at 98% of the column height makes it overlap the column top
		// slightly.
		groundY = lowSprites[0].getHeight() * 0.98f;
		airY = lowSprites[0].getHeight() + scaler.scale(50);

		//display first
		if (GameState.mode==3) {
			lowSprite = lowSprites[4];
			upperSprite = upperSprites[4];
			bottomSprite = bottomSprites[4];
		} else {
			lowSprite = lowSprites[0];
			upperSprite = upperSprites[0];
			bottomSprite = bottomSprites[0];
		}

		lastIndex = 0;
		selected = 0;
	}

	/** Clears the position buffers, restores the first sprite set,
	 * resets <code>spawnX</code> and the event queue. */
	public void reset() {
		for (int i=0; i<crackerX.length; i++) {
			crackerX[i] = -1000f;
		}
		for (int i=0; i<groundX.length; i++) {
			groundX[i] = -1000f;
		}
		for (int i=0; i<airX.length; i++) {
			airX[i] = -1000f;
		}
		crackerIndex = 0;
		groundIndex = 0;
		airIndex = 0;
		
		//activate the first again
		if (GameState.mode==3) {
			lowSprite = lowSprites[4];
			upperSprite = upperSprites[4];
			bottomSprite = bottomSprites[4];
		} else {
			lowSprite = lowSprites[0];
			upperSprite = upperSprites[0];
			bottomSprite = bottomSprites[0];
		}
		lastIndex = 0;
		selected = 0;
		fireworksFired = false;
		
		spawnX = 0f;
		
		tracker.reset();
	}

	/** Selects the sprite set to show (1-based). */
	public void setSelected(int i) {
		// i must be 1 to 5. Other values index past the sprite arrays in draw().
		selected = i-1;
	}

	/** Renders all the obstacles. */
	public void draw(GL10 gl) {
		// A change runs 400 ms. Alpha is |1 - t/200|: 1 at 400 ms, 0 at 200 ms, 1 again at 0. The
		// sets are swapped only below 200 ms, after the old set has faded fully out. Bottom
		// sprites are not faded.
		if (selected != lastIndex) {
			effectTimer = 400L;
			lastIndex = selected;
		}
		if (effectTimer != 0L) {
			effectTimer -= game.getFrameTime();
			// Clamping stops the timer at exactly 0, so alpha ends at 1 and the block is skipped
			// afterwards.
			if (effectTimer < 0L)
				effectTimer = 0L;
			if (effectTimer < 200L) {
				lowSprite = lowSprites[lastIndex];
				upperSprite = upperSprites[lastIndex];
				bottomSprite = bottomSprites[lastIndex];
			}
		}



		//render cracker columns
		for (int i=0; i<crackerX.length; i++) {
			//position on screen
			drawX = crackerX[i] - game.distance;

			//if visible
			if (drawX > -cellWidth) {
			    gl.glPushMatrix();

				//place
				gl.glTranslatef(drawX, 0, 0);

				//fade during a sprite set change
				gl.glColor4f(1f, 1f, 1f, Math.abs(1f - effectTimer / 200f));

				lowSprite.draw(gl);

				// Restores opaque white so that later draws are not faded.
				gl.glColor4f(1f, 1f, 1f, 1f);


				gl.glPopMatrix();
			}
		}


		//bottom sprites
		for (int i=0; i<groundX.length; i++) {
			//position on screen
			drawX = groundX[i] - game.distance;

			//if visible
			if (drawX > -groundWidth) {
			    gl.glPushMatrix();

				//place
				gl.glTranslatef(drawX, groundY, 0);

				bottomSprite.draw(gl);

				gl.glPopMatrix();
			}
		}

		//upper sprites
		for (int i=0; i<airX.length; i++) {
			//position on screen
			drawX = airX[i] - game.distance;

			//if visible
			if (drawX > -airWidth) {
			    gl.glPushMatrix();

				//place
				gl.glTranslatef(drawX, airY, 0);

				//fade during a sprite set change
				gl.glColor4f(1f, 1f, 1f, Math.abs(1f - effectTimer / 200f));

				upperSprite.draw(gl);

				gl.glColor4f(1f, 1f, 1f, 1f);
				gl.glPopMatrix();
			}

		}
	}

	/** Advances animation and spawns new obstacles if needed. */
	public void update() {
		//animate, if it's time yet
		animTimer += game.getFrameTime();
		// Keeping the remainder holds the 100 ms pace steady. At most one frame advances per
		// update, however long the frame time was.
		if (animTimer > 100L) { //ms
			animTimer -= 100L;
			
			bottomSprite.nextFrame();
		}



		//spawn new entities if needed...
		while (spawnX < game.distance + spawnDistance) {
			// Only plain columns fill the last 3 spawnDistances of the level. Pattern 10 stops 1.5
			// spawnDistances before the end. Fireworks, sound and achievements fire once, when
			// scrolling passes that same mark.
			if (spawnX > game.maxDistance - spawnDistance * 3) {
				crackerX[crackerIndex] = spawnX;
				crackerIndex = (crackerIndex + 1) % 10;

				if (spawnX < game.maxDistance - 1.5f * spawnDistance) {
					items.spawnPattern(spawnX, 10);
				}

				spawnX += cellWidth;

				if (!fireworksFired && game.distance > game.maxDistance - 1.5f * spawnDistance) {
					game.spawnEffect(0, 0, 8);
					GameActivity.soundManager.playEffect(Sound.FireCrackers);

					game.achievements.onLevelChanged(GameState.mode);
					game.achievements.onRunEnd(GameState.mode);

					fireworksFired = true;
				}

				continue;
			}


			//if in game mode and at least spawnDistance into the level
			if (game.state == 0 && !(spawnX < spawnDistance)) {
				//decide once on an action
				if (canSpawn) {
					// A pattern is chosen with chance (99 - 15 * difficulty)%, e.g. 69% at
					// difficulty 2; otherwise a gap segment follows. Every branch below must
					// advance spawnX, or the while loop never ends.
					if (game.getRandom().nextInt(100) > 15 * game.stage) {
						// At difficulty 2, 40% of patterns are big bridges.
						boolean bigBridge = (game.getRandom().nextInt(100) < 20 * game.stage);
						if (bigBridge) {
							switch (game.getRandom().nextInt(2)) {
							case 0:
								// Rare four-cell variant, not on level 1. Its chance is 5 +
								// score/9000 percent, e.g. 10% at a score of 45000.
								if (GameState.mode != 1
									&& game.getRandom().nextInt(100) < 5 + game.score / 9000) {
									crackerX[crackerIndex] = spawnX;
									crackerIndex = (crackerIndex + 1) % 10;

									// Centres the bottom sprite within the second cell. The kind 4
									// range covers exactly its width.
									groundX[groundIndex] = spawnX + cellWidth + (lowSprite.getWidth() - bottomSprite.getWidth()) / 2;
									tracker.push(groundX[groundIndex], groundX[groundIndex] + bottomSprite.getWidth(), 4);
									groundIndex = (groundIndex + 1) % 7;

									crackerX[crackerIndex] = spawnX + cellWidth;
									crackerIndex = (crackerIndex + 1) % 10;
									// Cell 2 gets no column. The kind 2 range runs from it to the
									// end of cell 3 plus one bottom-sprite width.
									tracker.push(spawnX + cellWidth*2, spawnX + cellWidth*3 + bottomSprite.getWidth(), 2);

									crackerX[crackerIndex] = spawnX + cellWidth*3;
									crackerIndex = (crackerIndex + 1) % 10;
									switch (GameState.mode) {
									case 2:
										items.spawnPattern(spawnX, 14);
										items.spawnPattern(spawnX + cellWidth, 16);
										items.spawnPattern(spawnX + cellWidth*2, 15);
										items.spawnPattern(spawnX + cellWidth*3, 33);
										break;
									case 3:
										items.spawnPattern(spawnX, 14);
										items.spawnPattern(spawnX + cellWidth, 16);
										items.spawnPattern(spawnX + cellWidth*2, 15);
										items.spawnPattern(spawnX + cellWidth*3, 10);
										break;
									default:
										break;
									}

									spawnX += 4 * cellWidth;
									canSpawn = false;
									break;
								}

								// This three-cell bridge leaves canSpawn true, so another pattern
								// may follow it directly.
								crackerX[crackerIndex] = spawnX;
								crackerIndex = (crackerIndex + 1) % 10;

								groundX[groundIndex] = spawnX + cellWidth + (lowSprite.getWidth() - bottomSprite.getWidth()) / 2;
								tracker.push(groundX[groundIndex], groundX[groundIndex] + bottomSprite.getWidth(), 4);
								groundIndex = (groundIndex + 1) % 7;

								crackerX[crackerIndex] = spawnX + cellWidth;
								crackerIndex = (crackerIndex + 1) % 10;

								crackerX[crackerIndex] = spawnX + cellWidth*2;
								crackerIndex = (crackerIndex + 1) % 10;

								items.spawnPattern(spawnX, 14);
								items.spawnPattern(spawnX + cellWidth, 16);
								items.spawnPattern(spawnX + cellWidth*2, 15);

								spawnX += cellWidth*3;
								break;

							case 1:
								// One or two cells, each with a centred upper sprite registered as
								// kind 3.
								for (int j = game.getRandom().nextInt(2) + 1; j>0; j--) {
									crackerX[crackerIndex] = spawnX;
									crackerIndex = (crackerIndex + 1) % 10;

									airX[airIndex] = spawnX + (lowSprite.getWidth() - upperSprite.getWidth()) / 2;
									tracker.push(airX[airIndex], airX[airIndex] + upperSprite.getWidth(), 3);
									airIndex = (airIndex + 1) % 7;

									items.spawnPattern(spawnX, 10);

									spawnX += cellWidth;
								}
								
								if (GameState.mode != 1
									&& game.getRandom().nextInt(100) < 0 + game.score / 6000) {
									tracker.push(spawnX, spawnX + cellWidth*2, 2);
									items.spawnPattern(spawnX, 10);
									items.spawnPattern(spawnX + cellWidth, 10);
									spawnX += 2 * cellWidth;
								}
								
								canSpawn = false;
								break;

							default:
								break;
							}
							continue;
						} else {
							crackerX[crackerIndex] = spawnX;
							crackerIndex = (crackerIndex + 1) % 10;
							// Three times in four this is a single plain cell, which reaches
							// canSpawn = true at the loop end.
							if (game.getRandom().nextInt(4) > 0) {
								items.spawnPattern(spawnX, 10);
								spawnX += cellWidth;
							} else if (GameState.mode != 1
									&& game.getRandom().nextInt(9) < 2) {
								items.spawnPattern(spawnX, 11);
								items.spawnPattern(spawnX + cellWidth, 12);
								items.spawnPattern(spawnX + cellWidth*2, 13);

								crackerX[crackerIndex] = spawnX + cellWidth;
								crackerIndex = (crackerIndex + 1) % 10;

								crackerX[crackerIndex] = spawnX + cellWidth*2;
								crackerIndex = (crackerIndex + 1) % 10;

								// Optional bottom sprite centred on the third cell, with chance 10
								// + score/6000 percent.
								if (game.getRandom().nextInt(100) < 10 + game.score / 6000) {
									groundX[groundIndex] = spawnX + cellWidth*2 + (lowSprite.getWidth() - bottomSprite.getWidth()) / 2;
									tracker.push(groundX[groundIndex], groundX[groundIndex] + bottomSprite.getWidth(), 4);

									groundIndex = (groundIndex + 1) % 7;
								}
								
								canSpawn = false;

								spawnX += cellWidth*3;
								continue;
							} else {
								items.spawnPattern(spawnX, 14);
								items.spawnPattern(spawnX + cellWidth, 16);
								items.spawnPattern(spawnX + cellWidth*2, 15);

								crackerX[crackerIndex] = spawnX + cellWidth;
								crackerIndex = (crackerIndex + 1) % 10;

								crackerX[crackerIndex] = spawnX + cellWidth*2;
								crackerIndex = (crackerIndex + 1) % 10;

								spawnX += cellWidth*3;
								continue;
							}
						}

					} else {
						// The gap is 1 or 3 cells wide. Only a gap wider than the current low
						// sprite takes the level-dependent branch.
						gapWidth = cellWidth * (game.getRandom().nextInt(2) * 2 + 1);
						if (gapWidth > lowSprite.getWidth()) {
							//level-dependent patterns
							switch (GameState.mode) {
							// Level 1 fills all three cells with columns and pushes no range.
							case 1:
								items.spawnPattern(spawnX, 11);
								items.spawnPattern(spawnX + cellWidth, 12);
								items.spawnPattern(spawnX + cellWidth*2, 13);
								crackerX[crackerIndex] = spawnX;
								crackerIndex = (crackerIndex + 1) % 10;

								crackerX[crackerIndex] = spawnX + cellWidth;
								crackerIndex = (crackerIndex + 1) % 10;

								crackerX[crackerIndex] = spawnX + cellWidth*2;
								crackerIndex = (crackerIndex + 1) % 10;
								break;
							case 2:
							case 3:
								if (game.getRandom().nextInt(100) < 10 + game.score / 5000) {
									items.spawnPattern(spawnX, 30);
									items.spawnPattern(spawnX + cellWidth, 31);
									items.spawnPattern(spawnX + cellWidth*2, 32);
								} else {
									items.spawnPattern(spawnX, 11);
									items.spawnPattern(spawnX + cellWidth, 12);
									items.spawnPattern(spawnX + cellWidth*2, 13);
								}

								//register the gap in the event queue
								tracker.push(spawnX, spawnX + gapWidth, 2);
								break;
							// Other levels leave three empty cells with no range pushed.
							default:
								break;
							}
						} else {
							//register the gap in the event queue
							tracker.push(spawnX + cellWidth, spawnX + cellWidth * 2, 2);
							if (GameState.mode == 3
									&& game.getRandom().nextInt(100) < 0 + game.score / 6000) {
								items.spawnPattern(spawnX, 10);
								items.spawnPattern(spawnX + cellWidth, 10);
								items.spawnPattern(spawnX + cellWidth*2, 10);
							} else {
								items.spawnPattern(spawnX, 14);
								items.spawnPattern(spawnX + cellWidth, 16);
								items.spawnPattern(spawnX + cellWidth*2, 15);
							}
							crackerX[crackerIndex] = spawnX;
							crackerIndex = (crackerIndex + 1) % 10;

							crackerX[crackerIndex] = spawnX + cellWidth*2;
							crackerIndex = (crackerIndex + 1) % 10;
						}

						spawnX += cellWidth*3;
						canSpawn = false;
						continue;
					}

				} else {
					//plain segment after a pattern
					crackerX[crackerIndex] = spawnX;
					crackerIndex = (crackerIndex + 1) % 10;
					
					if (game.state == 0 && spawnX > spawnDistance) {
						items.spawnPattern(spawnX, 10);
					}
					spawnX += cellWidth;
					canSpawn = true;
					continue;
				}
			} else {
				//just add cracker as filler
				crackerX[crackerIndex] = spawnX;
				crackerIndex = (crackerIndex + 1) % 10;

				spawnX += cellWidth;
			}
			
			// Reached only after a single-cell step, so the next iteration may choose a pattern.
			canSpawn = true;
		}
	}
}
