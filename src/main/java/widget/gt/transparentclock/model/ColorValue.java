package widget.gt.transparentclock.model;

/**
 * A mutable ARGB color, shared between a color point of the theme creator and the renderer.
 */
public class ColorValue {

	private int value;

	public ColorValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getColor() {
		return value;
	}
}
