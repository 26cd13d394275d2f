/*
 * Returns the shared SoundPlayer when the music preference is on; otherwise it returns a new
 * silent controller.
 */
package com.melverio.game.sound;

import android.content.Context;

import com.norvero.irunner.core.PrefStore;

public class SoundFactory {

	public static SoundController create(Context context){
		return PrefStore.isMusic(context)?SoundPlayer.getInstance(context):new SilentSoundController();
	}

}
