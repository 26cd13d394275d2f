/*
 * Lists four edge positions and a center position as alignment choices.
 */
package com.melverio.game.ui;

public enum Alignment {
	Left,Right,Top,Bottom,CENTER;
}
