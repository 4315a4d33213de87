/*
 * Maps the two layout names to constant identifiers, with main and then menu_main taking
 * consecutive values.
 */
package unnamed;

public final class LayoutIds {
	public static final int main = 0x7f0d0000;
	public static final int menu_main = 0x7f0d0001;
}
