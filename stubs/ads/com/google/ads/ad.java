/* Stand-in for the ad SDK's banner placement enum (the SDK cannot be had here). */
package com.google.ads;

public enum ad {
	TOP, BOTTOM
}
