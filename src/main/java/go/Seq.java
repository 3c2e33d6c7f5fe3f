/*
 * Loads the gojni native library on class initialization; touch() triggers it.
 */
package go;

public abstract class Seq {
	static {
		System.loadLibrary("gojni");
	}

	public static void touch() {}
}
