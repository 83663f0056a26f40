/*
 * Stand-in for the GPU. The Android host used here (Robolectric) has no OpenGL, so this GL10
 * accepts every call the engine makes and draws nothing. glGenTextures hands out distinct texture
 * names, as a driver does.
 */
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {

	private StandInGL() {
	}

	public static GL10 create() {
		final int[] nextName = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						int[] names = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < n; i++) names[offset + i] = nextName[0]++;
					}
					if (method.getDeclaringClass() == Object.class) {
						switch (method.getName()) {
						case "hashCode": return System.identityHashCode(proxy);
						case "equals": return proxy == args[0];
						default: return "StandInGL";
						}
					}
					// Unlike a driver, glGet* output arrays stay unfilled here.
					if (method.getReturnType() == int.class) return 0;
					if (method.getReturnType() == boolean.class) return false;
					return null;
				});
	}
}
