package net.ixredor.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 driver, for runs where no GPU or GL thread exists: gl
 * takes every GL10 call and renders nothing. glGenTextures hands out new texture names, and the
 * draw calls are counted so a run can see that a frame drew.
 */
public class StubGL10 implements InvocationHandler {
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			this);
	public int drawCalls;
	int lastTextureName;

	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		switch (method.getName()) {
			case "glGenTextures":
				int[] names = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					names[(Integer) args[2] + i] = ++lastTextureName;
				}
				break;
			case "glDrawArrays":
			case "glDrawElements":
				drawCalls++;
				break;
		}
		// glGetString gives null here, unlike a real driver's text.
		return method.getReturnType() == int.class ? 0 : null;
	}
}
