/*
 * Hashes selected fields of a score submission into the numeric string sent as its cs parameter.
 */
package com.melverio.score;

/** Checksum computation utilities. */
public class ChecksumUtils {

	public static int hashString(String string) {
		int ret = 0;
		for (int i = 0; i < string.length(); ++i) {
			// Int arithmetic wraps on overflow. For example, "ab" gives 97*37=3589, then
			// 3589*37+98*37=136419. The mask clears the sign bit, so the result is never negative,
			// and an empty string gives 0.
			ret = ret * 37 + string.charAt(i) * 37;
		}
		return ret & 0x7FFFFFFF;
	}


	public static String computeSignature(SubmitRequest request) {

		StringBuilder builder = new StringBuilder();
		builder.append(request.appId)
				.append(request.subcategory)
				.append(request.deviceId)
				.append(request.score);
		return String.valueOf(hashString(builder.toString()));
	}
}
