package com.jalvonia.met.testing;

import java.lang.reflect.Field;

/**
 * The app keeps its databases and lists in static fields, which live on from one test to the next
 * in the same sandbox: a test clears the ones it relies on.
 */
public final class Statics {

	public static void clear(Class<?> type, String... fields) {
		for (String name : fields) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}
}
