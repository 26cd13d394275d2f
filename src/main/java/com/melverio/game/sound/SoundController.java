/*
 * Abstracts looped game music, title music and effect playback, so callers need not know whether
 * sound is enabled.
 */
package com.melverio.game.sound;

public interface SoundController {
	
	public void playMusic();

	public void switchMusic(int index);
	
	public void playEffect(Sound sound);
	
	public void pauseMusic(); 	
	
	public void playTitleMusic(); 	
	
	public void pauseTitleMusic(); 	

	public void restartMusic();
	
	public void restartTitleMusic();
}
