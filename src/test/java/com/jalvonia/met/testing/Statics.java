package com.jalvonia.met.testing;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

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

	/** Screens of former tests stay registered on the default event bus: drops them all. */
	public static void unregisterAll() {
		de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
		try {
			Field subscribers = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
			subscribers.setAccessible(true);
			for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
				bus.unregister(subscriber);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
