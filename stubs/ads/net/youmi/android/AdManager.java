/*
 * Stand-in for the second ad SDK's set-up call (the SDK cannot be had here). It reaches no
 * server and sets nothing up.
 */
package net.youmi.android;

public class AdManager {
	public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode, double appVersion) {
	}
}
