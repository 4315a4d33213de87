/*
 * Holds the launcher drawable's integer identifier as a compile-time constant.
 */
package unnamed;

public final class DrawableIds {
	public static final int ic_launcher = 0x7f030000;
}
