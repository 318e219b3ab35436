/*
 * Holds one public string constant that other classes can read statically.
 */
package syvatra.com.narutofights.util;

public class PlayerConfig {
	/**
	 * As a compile-time constant, its value is inlined into referencing classes.
	 */
	public static final String API_KEY = "YOUR_API_KEY";
}
