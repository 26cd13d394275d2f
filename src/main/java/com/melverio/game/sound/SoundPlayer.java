/*
 * Plays effects through a SoundPool that is loaded with every Sound at construction. Plays looped
 * background music through three prepared MediaPlayers: a normal and a fast game track, one of
 * which currentMusic selects, plus the title track. One instance is created lazily and shared.
 * switchMusic only changes which track later play, pause and restart calls reach; it neither stops
 * the old track nor starts the new one.
 */
package com.melverio.game.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SoundPlayer implements SoundController {

    protected SoundPool pool;
    
	  private MediaPlayer musicNormal;

	  private MediaPlayer musicFast;

	  private MediaPlayer currentMusic;

	  private MediaPlayer titleMusic;
	  
	  private float volume;
	  
	  private static SoundPlayer instance;
	  
	  private SoundPlayer(Context context){
		  // At most eight streams play at once. Each Sound is loaded and the returned id is stored
		  // back in its enum constant, where playEffect reads it.
		  pool = new SoundPool(8,AudioManager.STREAM_MUSIC, 0);
		  
		  Sound[] sounds = Sound.values();
		  int resId, soundId;
		  for (Sound sound : sounds) {
			  resId = sound.getResId();
			  soundId = pool.load(context, resId, 1);
			  sound.setSoundId(soundId);
		  }	

		  volume = 1.0f;
		  
		  Context c = context.getApplicationContext();
		  
		  try {
			  
			  AssetManager manager = c.getAssets();
			  
			  AssetFileDescriptor descriptor = manager.openFd("backgroundmusic.ogg");  
			  musicNormal = new MediaPlayer();  
			  musicNormal.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength()); 
			  descriptor.close();
			  musicNormal.setLooping(true);  
			  musicNormal.setAudioStreamType(AudioManager.STREAM_MUSIC);
			  // prepare runs synchronously, so construction blocks until the track is ready to
			  // start.
			  musicNormal.prepare(); 
			  
			  descriptor = manager.openFd("backgroundmusic_fast.ogg");  
			  musicFast = new MediaPlayer();  
			  musicFast.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength()); 
			  descriptor.close();
			  musicFast.setLooping(true);  
			  musicFast.setAudioStreamType(AudioManager.STREAM_MUSIC);
			  musicFast.prepare();  
			  
			  // The normal track stays selected until switchMusic picks the fast one.
			  currentMusic = musicNormal;
			  
			  descriptor = manager.openFd("title_bg.ogg"); 
			  titleMusic = new MediaPlayer();  
			  titleMusic.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength()); 
			  descriptor.close();
			  titleMusic.setLooping(true);  
			  titleMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
			  titleMusic.prepare();  
			  			  
		  } catch (IOException e) {  
		   e.printStackTrace(); 
		  } 
	  }
	  
	  public static SoundPlayer getInstance(Context context){
		  if(instance == null){
			  synchronized (SoundPlayer.class) {
					// The second check inside the lock stops two threads that both passed the
					// first check from each creating an instance.
					if(instance == null){
						// Only the first caller's context is used; contexts passed on later calls
						// are ignored.
						instance = new SoundPlayer(context);
					}
			  }
		  }
		  
		  return instance;
	  }
	  
	  public void playMusic(){
		  try {  
			  // An IllegalStateException from start is logged rather than passed to the caller.
			  currentMusic.start();
	      }catch (IllegalStateException e) {  
	        e.printStackTrace();  
	      }	  
	  }
	  
	  public void switchMusic(int index){
		  // An index other than 0 or 1 leaves the selection unchanged.
		  switch (index) {
		  
		  case 0:
			  currentMusic = musicNormal;
			  break;
		  case 1:
			  currentMusic = musicFast;
			  break;
		  }
	  }
	  
	  public void playEffect(Sound sound){
		  // Plays at equal left and right volume, priority 1, with no loop and at normal rate.
		  pool.play(sound.getSoundId(), volume, volume, 1, 0, 1.0f);
	  }
	  
	  public void pauseMusic(){
		  currentMusic.pause();
	  }
	  
	  public void playTitleMusic(){
		  try {  
			  titleMusic.start();
	      }catch (IllegalStateException e) {  
	        e.printStackTrace();  
	      }	  		  
	  }
	  
	  public void pauseTitleMusic(){
		  titleMusic.pause();
	  }
	  
	  public void restartMusic(){
		  try {  
			  // Seeking only rewinds to the start; it neither starts nor stops playback.
			  currentMusic.seekTo(0);
	      }catch (IllegalStateException e) {  
	        e.printStackTrace();  
	      }	  		  
	  }
	  
	  public void restartTitleMusic(){
		  titleMusic.seekTo(0);
	  }	  
	  
}
