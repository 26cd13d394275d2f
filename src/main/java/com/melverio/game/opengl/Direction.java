/*
 * Four edge directions; ScrollSprite uses them to pick its scroll axis and sign.
 */
package com.melverio.game.opengl;

public enum Direction {
    Left,Right,Top,Bottom
 }
