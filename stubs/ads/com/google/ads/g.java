/*
 * Stand-in for the ad SDK's request builder (the SDK cannot be had here). Each call returns the
 * builder so calls chain; nothing is sent anywhere.
 */
package com.google.ads;

public class g {
	public g(String publisherId) {
	}

	public g a(String appName) {
		return this;
	}

	public g b(String channel) {
		return this;
	}

	public g c(String company) {
		return this;
	}

	public g d(String keywords) {
		return this;
	}

	public g a(r type) {
		return this;
	}

	public g a(ad placement) {
		return this;
	}

	public g a(boolean testing) {
		return this;
	}
}
