package net.ixredor.libs;

import net.ixredor.dcspro.Engine;

/**
 * Counts frames and stores the count of each whole second in Engine.fps.
 */
public class FPSCounter {
	long startTime = System.nanoTime();
	int frames = 0;

	public void logFrame() {
		frames++;
		// The check runs only when a frame comes, so a period lasts at least one second. With no
		// frames, Engine.fps keeps its old count.
		if (System.nanoTime() - startTime >= 1000000000L) {
			Engine.fps = frames;
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
