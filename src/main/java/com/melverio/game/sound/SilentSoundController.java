/*
 * Implements every SoundController call as an empty method, so callers can hold it in place of a
 * real player without checking.
 */
package com.melverio.game.sound;

/**
 * The controller used while music is switched off: it plays nothing.
 */
public class SilentSoundController implements SoundController {

	public void playMusic() {
	}

	public void switchMusic(int index) {
	}

	public void playEffect(Sound sound) {
	}

	public void pauseMusic() {
	}

	public void playTitleMusic() {
	}

	public void pauseTitleMusic() {
	}

	public void restartMusic() {
	}

	public void restartTitleMusic() {
	}
}
