/*
 * Routes touch events to the game. onTouch checks the game's intro, finished, confirming and
 * paused flags in that order and hands any other event to the subclass's handleTouch. Subclasses
 * call pressAt and releasePointer with a pointer slot. The slot remembers which button was
 * pressed, so the matching release reaches the same button even if the finger has moved.
 */
package com.melverio.game.input;

import android.view.MotionEvent;

import com.norvero.irunner.GameActivity;
import com.norvero.irunner.core.GameWorld;

public abstract class BaseTouchController {

    protected GameWorld game;
    
    protected GameActivity activity;
    
    /**
     * There is one slot per tracked pointer, index 0 or 1; a slot is null when its pointer pressed
     * no button.
     */
    protected TouchButton[] pressedButtons = new TouchButton[2];
    
	public BaseTouchController(GameWorld game,GameActivity activity){
		this.game = game;
		this.activity = activity;
		// Screen bounds are recomputed here so that hit tests use the current scaler.
		TouchButton.updateBounds();
	}
	
	protected void pressAt(float x,float y,int index,TouchButton[] buttons){
		TouchButton button = TouchButton.findAt(x, y, buttons);
		pressedButtons[index] = button;
		if(button != null){
			button.press();
        	switch (button) {
			case Pause:
				game.pause();
				break;
			case Jump:
				// Jump first ends any slide and clears Slide's pressed flag, so both actions are
				// never active at once.
				game.endSlide();
				TouchButton.Slide.release();
				game.jump();
				break;
			case Slide:
				game.slide();
				break;
			}
        	game.updateButtons();
		}
	}
	
	protected void releasePointer(int index){
        if(pressedButtons[index] != null){
        	pressedButtons[index].release();
        	game.updateButtons();
        	// Slide is the only button with an action on release: it ends the slide.
        	switch (pressedButtons[index]) {
			case Slide:
				game.endSlide();
				break;
			}
        	pressedButtons[index] = null;
        }		
	}
	
	public abstract void handleTouch(MotionEvent event);
	
	public void onTouch(MotionEvent event) {
		// While the intro shows, a DOWN only asks it to end; it ends once the textures are loaded.
		if(game.introActive){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				game.updateIntro();
			}
		}else if(game.finished){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				game.reset();
			}
		}else if(game.confirming){
			handleConfirm(event);
		}else if(game.isPaused() && event.getAction() == MotionEvent.ACTION_DOWN){
    		float x = event.getX();
    		float y = event.getY();
            if(TouchButton.Resume.contains(x, y)){
            	game.resume();
            }
		}else{
			handleTouch(event);			
		}
	}

	protected void handleConfirm(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
        	
            pressAt(x,y,0,TouchButton.confirmButtons);

            break;
        case MotionEvent.ACTION_UP: 
        	
        	releasePointer(0);

        	// The button is looked up again at the lift point, so a choice counts only if the
        	// finger is released over it.
        	TouchButton button = TouchButton.findAt(x, y, TouchButton.confirmButtons);
        	
            if(button == TouchButton.YesInConfirm){
            	activity.finish();
            }else if(button == TouchButton.NoInConfirm){
            	// The flag is cleared before hideConfirm runs.
            	game.confirming = false;
            	game.hideConfirm();
            }
            break;
    }
	}
}
