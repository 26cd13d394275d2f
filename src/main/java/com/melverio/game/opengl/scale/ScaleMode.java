package com.melverio.game.opengl.scale;

/**
 * 缩放模式
 */
public enum ScaleMode {
	// 宽和高分别按屏幕比例缩放
	FitScreen,
	// 保持宽高比，按较小的比例缩放
	KeepRatio
}
