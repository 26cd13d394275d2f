/*
 * Holds the package prefixes that MoreActivity matches installed apps against, and a pool of site
 * URLs ending in an exclude parameter so a package list can be appended.
 */
package com.melverio.activity;

import java.util.Random;

public class AppLinks {
	public static final String[] KNOWN_PACKAGES = new String[] { "com.hz.game",
			"com.melverio", "com.reverie.game", "com.myyearbook" };

	private static final String[] SITE_URLS = new String[] {
			"http://moreapps1.example/?exclude=",
			"http://moreapps2.example/?exclude=",
			"http://moreapps3.example/?exclude=",
			"http://moreapps4.example/?exclude=",
			"http://moreapps5.example/?exclude=",
			"http://moreapps6.example/?exclude=",
			"http://moreapps7.example/?exclude=",
			"http://moreapps8.example/?exclude=",
			"http://moreapps9.example/?exclude=",
			"http://moreapps10.example/?exclude=" };

	public static final Random RANDOM = new Random();

	public static final String randomSiteUrl() {
		// The bound is the array length, so each call returns one of the ten URLs with equal
		// chance.
		return SITE_URLS[RANDOM.nextInt(SITE_URLS.length)];
	}
}
