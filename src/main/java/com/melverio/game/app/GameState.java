package com.melverio.game.app;

/**
 * All fields are static, so every caller shares one copy.
 */
public class GameState {

	public static boolean active = false;
	
	public static final boolean[] buttonStates = new boolean[4];
	
    public static int counter = 0;
    
    public static long timestamp = 0;
	
    public static boolean soundEnabled = false;
    
    public static boolean musicEnabled = false;
    
}
