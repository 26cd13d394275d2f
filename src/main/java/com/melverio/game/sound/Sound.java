/*
 * Lists every sound effect with its raw resource id and, once loaded, the id the sound pool
 * assigned to it.
 */
package com.melverio.game.sound;

import com.norvero.irunner.R;

public enum Sound {
	Die(R.raw.die),
	Jump1(R.raw.jump1),
	Jump2(R.raw.jump2),
	Slide(R.raw.slide),
	Speedup(R.raw.speed_up),
	ClickButton(R.raw.button_click),
	Foodnor(R.raw.food_nor),
	Foodspe(R.raw.food_spe),
	Bonus(R.raw.bonus_live),
	GameComplete(R.raw.game_complete),
	GameOver(R.raw.game_over),
	RocketFire1(R.raw.rocket_fire),
	RocketFire2(R.raw.rocket_fire2),
	RocketLaugh(R.raw.rocket_laugh),
	TransformBG(R.raw.transform_bg),
	TransformDress(R.raw.transform_dressed),
	PressDown(R.raw.press_down),
	SoundOF(R.raw.sound_of),
	FireCrackers(R.raw.ogg_firecrackers),
	CountDown_3(R.raw.count_3),
	CountDown_2(R.raw.count_2),
	CountDown_1(R.raw.count_1),
	CountDown_go(R.raw.count_go);
	
	
	/**
	 * This is the raw resource handed to the pool's load call.
	 */
	private int resId;
	/**
	 * It stays zero until setSoundId is called; SoundPlayer sets it for every constant when it
	 * loads the pool.
	 */
	private int soundId;
	
	Sound(int resId){
		this.resId = resId;
	}
	
	public int getResId() {
		return resId;
	}
	public void setSoundId(int id) {
		this.soundId = id;
	}
	public int getSoundId() {
		return soundId;
	}
	
}
