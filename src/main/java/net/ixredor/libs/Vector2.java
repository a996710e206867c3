package net.ixredor.libs;

/**
 * A point or direction in 2D; sub changes this vector and returns it.
 */
public class Vector2 {
	public float x, y;

	public Vector2 sub(Vector2 other) {
		x -= other.x;
		y -= other.y;
		return this;
	}

	/**
	 * The angle from the x axis in degrees, from 0 up to 360.
	 */
	public float angle() {
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		// atan2 returns -180 to 180 degrees. For example, (0, -1) gives -90, which is returned as
		// 270.
		return angle < 0 ? angle + 360 : angle;
	}
}
