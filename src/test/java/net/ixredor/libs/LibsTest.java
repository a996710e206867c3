/*
 * Checks the small math, collision, camera, model-loading and frame-counter helpers. Vector
 * operations change the receiver and return it, while cpy gives an independent copy. The model
 * test needs Engine.context set before loading from the assets.
 */
package net.ixredor.libs;

import static org.junit.Assert.*;

import net.ixredor.dcspro.Engine;
import net.ixredor.stubs.StubGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibsTest {

	@Test
	public void vectorOperationsChangeAndReturnTheSameVector() {
		Vector3 v = new Vector3(1, 2, 3);
		// (1,2,3)+(1,1,1)=(2,3,4), minus (0,1,2) gives (2,2,2), times 2 gives (4,4,4).
		assertSame(v, v.add(new Vector3(1, 1, 1)).sub(new Vector3(0, 1, 2)).mul(2));
		assertEquals(4, v.x, 0);
		assertEquals(4, v.y, 0);
		assertEquals(4, v.z, 0);
		v.cpy().mul(0);
		assertEquals("cpy is a new vector", 4, v.x, 0);
		assertEquals(5, new Vector3().dist(new Vector3(3, 4, 0)), 1e-6);

		Vector2 a = new Vector2(), b = new Vector2();
		a.x = 1;
		b.y = 1;
		assertSame(a, a.sub(b));
		// a becomes (1,0)-(0,1)=(1,-1); measured counterclockwise from +x in degrees, that is 315,
		// not -45.
		assertEquals(315, a.angle(), 1e-4);
		b.sub(new Vector2());
		assertEquals(90, b.angle(), 1e-4);
	}

	@Test
	public void spheresOverlapOnlyWhenCloserThanBothRadii() {
		Sphere s = new Sphere(0, 0, 0, 1);
		assertTrue(OverlapTester.overlapSpheres(s, new Sphere(2.9f, 0, 0, 2)));
		// The centres are 3 apart and the radii sum to 3, so the test is strict: touching is not
		// overlap.
		assertFalse("touching", OverlapTester.overlapSpheres(s, new Sphere(3, 0, 0, 2)));
		assertFalse("apart", OverlapTester.overlapSpheres(s, new Sphere(0, 5, 0, 2)));
	}

	@Test
	public void theCameraLooksDownMinusZAndYawTurnsItLeft() {
		EulerCamera camera = new EulerCamera(0, 2.5f, 0, 1);
		Vector3 ahead = camera.getDirection();
		assertEquals(0, ahead.x, 1e-6);
		assertEquals(-1, ahead.z, 1e-6);
		// A yaw of 90 turns the view from -z to -x.
		camera.setAngles(90, 0);
		Vector3 left = camera.getDirection();
		assertEquals(-1, left.x, 1e-6);
		assertEquals(0, left.z, 1e-6);
	}

	@Test
	public void aModelLoadsFromTheAssetsWithAllItsVertices() {
		// The loader reads the asset through this shared context, so it must be set first.
		Engine.context = RuntimeEnvironment.getApplication();
		StubGL10 stub = new StubGL10();
		Vertices3 box = SerializedObjectLoader.load(stub.gl, "gfx/bomb.ser");
		assertEquals(36, box.getNumVertices());
	}

	@Test
	public void fpsCounterStoresTheFramesOfTheFirstSecond() throws InterruptedException {
		FPSCounter counter = new FPSCounter();
		Engine.fps = 0;
		int frames = 0;
		// The counter publishes Engine.fps only after its first second; with 10 ms sleeps that is
		// roughly 100 frames, and equality means it counted every frame logged, including the one
		// that crossed the second.
		while (Engine.fps == 0) {
			counter.logFrame();
			frames++;
			Thread.sleep(10);
		}
		assertEquals(frames, Engine.fps);
	}
}
