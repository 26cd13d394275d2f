/*
 * Holds one of three resolution-specific texture arrays, chosen by setImages from the screen's
 * short side, and loads them into OpenGL in time-limited slices. Subclasses call setImages first,
 * which also sets the ScreenScaler base size. createTextures then allocates GL texture names and
 * links each Texture back to this set. loadNext is then called repeatedly until isLoaded reports
 * true.
 */
package com.melverio.game.opengl;

import android.content.res.Resources;

import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.scale.ScreenScaler;

import javax.microedition.khronos.opengles.GL10;

public abstract class TextureSet {
	/**
	 * Set by setImages; getImage indexes it directly by res.
	 */
	protected Texture[] images;

	/**
	 * Folder names for the three image sets; getFolders hands out this same array.
	 */
	private String[] folders = new String[] { "imgs_320_480/",
			"imgs_480_800/", "imgs_800_1200/" };

	public Texture getImage(int res) {
		return images[res];
	}

	/**
	 * Must run after setImages, since it sizes the id array by images.length; it also resets
	 * loading state, so the set can be loaded again into a new GL context.
	 */
	public void createTextures(Resources r, GL10 gl) {
		_loaded = false;
		_loadIndex = 0;
		textureIds = new int[images.length];
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glGenTextures(images.length, textureIds, 0);
		for (int i = 0; i < images.length; i++) {
			Texture image = images[i];
			image.textureId = textureIds[i];
			image.atlas = this;
			image.loaded = false;
		}
	}

	public TextureSet() {
		textureIds = null;
		_loaded = false;
	}

	protected int[] textureIds;

	private boolean _loaded = false;

	/**
	 * Loads images from _loadIndex on and stops right after the first image that pushes this call
	 * past 8 ms. With 10 images and a break after index 3, the next call resumes at index 4.
	 */
	public void loadNext(GL10 gl) {
		if (_loaded) {
			return;
		} else {
			long start = System.currentTimeMillis();
			int i = _loadIndex;
			while (i < images.length) {
				Texture image = images[i];
				image.load(gl);
				// stop after about 8 ms and continue on the next call
				if (System.currentTimeMillis() > start + 8) {
					break;
				}
				i++;
			}
			// The loop either breaks right after loading image i or ends with i equal to the
			// length, so i at or past the last index means every image has been loaded.
			if (i >= images.length - 1) {
				_loaded = true;
				_loadIndex = images.length - 1;
			} else {
				_loadIndex = i + 1;
			}
			_progress = _progress / 2 + _loadIndex
					/ ((float) images.length - 1) / 2;
		}
	}

	private int _loadIndex = 0;

	private float _progress = 0;

	protected void setImages(Texture[] images, Texture[] images_480_800,
			Texture[] images_800_1200) {
		int w;
		int h;
		int shortSide = Math.min(ScreenSize.current.getWidth(),
				ScreenSize.current.getHeight());
		// Example: a 1080-pixel short side selects the 800x1200 set; the values are passed swapped
		// below, so the base becomes 1200 wide by 800 high.
		if (shortSide > 480 && images_800_1200 != null) {
			this.images = images_800_1200;
			w = 800;
			h = 1200;
		} else if (shortSide > 320 && images_480_800 != null) {
			this.images = images_480_800;
			w = 480;
			h = 720;
		} else {
			this.images = images;
			w = 320;
			h = 480;
		}
		ScreenScaler.instance.setBaseSize(w, h, false);
		TextureScales.getInstance(this);
	}

	public String[] getFolders() {
		return folders;
	}

	public boolean isLoaded() {
		return _loaded;
	}
}
