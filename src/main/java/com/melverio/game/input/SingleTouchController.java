/*
 * Handles touches with one pointer only: a DOWN presses the game button under the finger in slot 0
 * and an UP releases it, while other actions are ignored.
 */
package com.melverio.game.input;

import android.view.MotionEvent;

import com.norvero.irunner.GameActivity;
import com.norvero.irunner.core.GameWorld;

public class SingleTouchController extends BaseTouchController {

	public SingleTouchController(GameWorld game, GameActivity activity) {
		super(game, activity);
	}

	@Override
	public void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
        	
        	pressAt(event.getX(),event.getY(),0,TouchButton.gameButtons);
        		
            break;
        case MotionEvent.ACTION_UP: 
        	
            releasePointer(0);
            
            break;
		}
	}

}
