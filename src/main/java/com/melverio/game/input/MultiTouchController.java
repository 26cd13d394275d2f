/*
 * Maps two-pointer touch events onto the base controller's two slots: the first pointer uses slot
 * 0 and the second uses slot 1, each read at its own pointer index.
 */
package com.melverio.game.input;

import android.view.MotionEvent;

import com.norvero.irunner.GameActivity;
import com.norvero.irunner.core.GameWorld;

public class MultiTouchController extends BaseTouchController {

	public MultiTouchController(GameWorld game,GameActivity activity) {
		super(game, activity);
	}

	@Override
	public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
        // A first-pointer down, whether it starts the gesture or comes as a pointer action,
        // presses at pointer index 0.
        case MotionEvent.ACTION_POINTER_1_DOWN:
        
        	pressAt(event.getX(0),event.getY(0),0,TouchButton.gameButtons);
        	
            break;
            
        case MotionEvent.ACTION_POINTER_2_DOWN:
        	
        	pressAt(event.getX(1),event.getY(1),1,TouchButton.gameButtons);
        	
        	break;
        case MotionEvent.ACTION_POINTER_2_UP:
        
        	releasePointer(1);
        	
        	break;
        
        // ACTION_UP ends the whole gesture, so both slots are released; releasing an empty slot
        // does nothing.
        case MotionEvent.ACTION_UP: 
            releasePointer(0);
            
            releasePointer(1);
            
            break;
            
        case MotionEvent.ACTION_POINTER_1_UP:
        	
        	releasePointer(0);
        	
        	break;
    }
	}

}
