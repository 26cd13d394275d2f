/*
 * Gives shorter access to the shared UniformScaler and holds the same instance as
 * UniformScaler.instance.
 */
package com.melverio.game.opengl.scale;

public class ScaleDefaults {

	public static UniformScaler uniform = UniformScaler.instance;

}
