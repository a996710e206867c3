package net.ixredor.libs;

public class OverlapTester {

	/**
	 * True when the centres are closer than the two radii together; touching spheres do not
	 * overlap.
	 */
	public static boolean overlapSpheres(Sphere s1, Sphere s2) {
		float radiusSum = s1.radius + s2.radius;
		// With radii 1 and 2 and centres 3 apart, 3 < 3 is false, so there is no overlap.
		return s1.center.dist(s2.center) < radiusSum;
	}
}
