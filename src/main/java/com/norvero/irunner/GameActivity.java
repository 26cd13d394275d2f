package com.norvero.irunner;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvero.common.AdYouMi;
import com.norvero.irunner.core.GameWorld;
import com.norvero.irunner.core.TextureTable;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.app.AppSetup;
import com.melverio.game.app.GameState;
import com.melverio.game.input.BaseTouchController;
import com.melverio.game.input.TouchControllerFactory;
import com.melverio.game.layout.GameOverLayout;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.sound.SoundController;
import com.melverio.game.sound.SoundFactory;

/**
 * GameHandler sets GameState.gameOver on game over, and retry and level selection clear it.
 * While it is true, touches and keys go to the normal views; otherwise they drive the game.
 */
public class GameActivity extends Activity {
	GL2DView glView;
	GameWorld game;
	TextureTable textures;
	BaseTouchController touchHandler;

	boolean loaded = false;
	View gameOverView;
	UsernameEdit usernameEdit;
	private TextView scoreText;
	private boolean initFailed = false;
	public static SoundController soundManager;

	private View.OnClickListener buttonListener = new GameClickListener(this);

	private Handler gameHandler = new GameHandler(this);

	/**
	 * Builds a fresh world and reattaches it to the GL view. The touch controller is recreated
	 * because the old one is bound to the previous world.
	 */
	final void startGame() {
		game = new GameWorld(this, textures, gameHandler);
		glView.attach(game, textures);
		touchHandler = TouchControllerFactory.create(game, this);
	}

	private void setAdVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		View adView = this.findViewById(R.id.ad_area);
		adView.setVisibility(visibility);
	}

	private void initViews() {
		gameOverView = this.findViewById(R.id.game_over);
		this.findViewById(R.id.menu).setOnClickListener(buttonListener);
		this.findViewById(R.id.retry).setOnClickListener(buttonListener);
		this.findViewById(R.id.submit).setOnClickListener(buttonListener);
		this.findViewById(R.id.share).setOnClickListener(buttonListener);
		this.findViewById(R.id.achievement).setOnClickListener(buttonListener);
		this.findViewById(R.id.end_more).setOnClickListener(buttonListener);

		usernameEdit = (UsernameEdit) this.findViewById(R.id.your_name);
		scoreText = (TextView) this.findViewById(R.id.your_score);

		if (GameState.gameOver) {
			showGameOver();
		} else {
			hideGameOver();
		}
	}

	/**
	 * The score shown is GameState.score. Rendering switches to on-demand, so the GL view
	 * stops redrawing continuously behind the panel.
	 */
	final void showGameOver() {
		String score = String.valueOf(GameState.score);
		scoreText.setText(score, null);
		gameOverView.setVisibility(View.VISIBLE);

		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		setAdVisible(true);
	}

	final void hideGameOver() {
		gameOverView.setVisibility(View.GONE);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		setAdVisible(false);
	}

	/**
	 * The game is paused first if needed, so the exit dialog always shows over a paused world.
	 */
	private void confirmExit() {
		if (!game.isPaused()) {
			game.pause();
		}
		game.confirming = true;
		game.showConfirm();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (GameState.gameOver || initFailed) {
			return super.dispatchTouchEvent(ev);
		} else {
			// Each touch during play blocks the UI thread for 10 ms before returning.
			touchHandler.onTouch(ev);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.err.println("onCreate...");

		// Restores the mode saved under "mode" in onSaveInstanceState. It must stay the same key.
		if (savedInstanceState != null) {
			GameState.mode = savedInstanceState.getInt("mode");
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// initFailed makes onPause, onStart, touches and keys skip the game, which is never created
		// on this path.
		if (!AppSetup.initialize(this)) {
			initFailed = true;
			return;
		} else {
			initFailed = false;
		}

		soundManager = SoundFactory.create(this);

		// The layout must be set before game_view and ad_area are looked up.
		setContentView(new GameOverLayout(this).createView());
		AdYouMi.add(this);
		

		glView = (GL2DView) this.findViewById(R.id.game_view);
		textures = new TextureTable();

		game = new GameWorld(this, textures, gameHandler);

		glView.start(game, textures);

		touchHandler = TouchControllerFactory.create(game, this);

		GoogleAdHelper.loadAd(this, true);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!GameState.gameOver && !initFailed) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// When the exit dialog already shows, the activity finishes, but confirmExit still
				// runs. Back is always consumed during play.
				if (game.confirming) {
					finish();
				}
				confirmExit();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (!initFailed && !GameState.gameOver) {
			soundManager.pauseMusic();
			game.achievements.save();
			// The world is paused only when state >= 0 and GameState.levelComplete is false.
			if (game.state >= 0 && !GameState.levelComplete) {
				game.pause();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("mode", GameState.mode);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!initFailed) {
			soundManager.restartTitleMusic();
		}
	}

}
