/* Stand-in for the ad SDK's ad type enum (the SDK cannot be had here). */
package com.google.ads;

public enum r {
	TEXT_IMAGE
}
