package com.melverio.game.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.game.app.AppSetup;

/** a texture is one image in the image set */
public class Texture {
	/** true if the texture is linear filtering */
	public boolean linearFilter = true;

	/** texture image suffix */
	public final String suffix;

	/** texture image width which is actually used */
	public final int regionWidth;

	/** texture image height which is actually used */
	public final int regionHeight;

	/** real image width */
	public final int textureWidth;

	/** real image height */
	public final int textureHeight;

	/** texture image index */
	public final int index;

	/** texture id which correlate to its relative texture on GPU */
	public int textureId;

	/**
	 * for the strip texture, it describes how to divide the whole texture into
	 * different part sorted by the weight it take
	 */
	public float[] frameWeights;

	/** true if the texture has been loaded on GPU */
	public boolean loaded = false;

	/** atlas which the texture belongs to */
	public TextureSet atlas;

	/**
	 * The region is the part of the image in use; the full texture size is what texture
	 * coordinates are divided by.
	 */
	public Texture(int index, String suffix, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
		this.index = index;
		this.suffix = suffix;
		this.regionWidth = regionWidth;
		this.regionHeight = regionHeight;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
	}

	/**
	 * init with an array which describe the weight of each frame when divide
	 * the image to several frames in equal
	 */
	public Texture(int index, String suffix, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int frameCount) {
		this(index, suffix, regionWidth, regionHeight, textureWidth, textureHeight);
		frameWeights = new float[frameCount];
		for (int i = 0; i < frameCount; i++) {
			// Splits the region evenly. A regionWidth of 100 with 4 frames gives a weight of 25
			// each; a frameCount of 0 gives an empty array.
			frameWeights[i] = regionWidth * 1.0f / frameCount;
		}
	}

	/** init with a flag which represent whether the texture uses linear filter */
	public Texture(int index, String suffix, int regionWidth, int regionHeight, int textureWidth, int textureHeight,
			boolean linearFilter) {
		this(index, suffix, regionWidth, regionHeight, textureWidth, textureHeight);
		this.linearFilter = linearFilter;
	}

	/**
	 * Truncates toward zero: 101 at scale 0.5 gives 50. TextureScales.instance must be set before
	 * this is called.
	 */
	public int getWidth() {
		float scale = TextureScales.instance.getScale(this);
		return (int) (regionWidth * scale);
	}

	public int getHeight() {
		float scale = TextureScales.instance.getScale(this);
		return (int) (regionHeight * scale);
	}

	/** load texture to GPU */
	public void load(GL10 gl) {
		try {
			if (!loaded) {
				// The file name is this index's atlas folder followed by the suffix.
				InputStream in = AppSetup.getAssets().open(atlas.getFolders()[index] + suffix);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				if (linearFilter) {
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				} else {
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
				}
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				// clear the GL error flag
				gl.glGetError();
				// The pixels are on the GPU now, so the bitmap memory is freed at once.
				bitmap.recycle();
				loaded = true;
			}
		} catch (IOException e) {
			// A missing or unreadable asset is fatal; it is not skipped.
			throw new Error(e);
		}
	}

}
