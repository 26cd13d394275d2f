/*
 * Holds the game's shared mutable state as static fields: an active flag, four button states, a
 * mode, the score, and the level-complete and game-over flags.
 */
package com.melverio.game.app;

public class GameState {

	public static boolean active = false;
	
	public static final boolean[] buttonStates = new boolean[4];
	
    public static int mode = 0;
    
    public static long score = 0;
	
    public static boolean levelComplete = false;
    
    public static boolean gameOver = false;
    
}
