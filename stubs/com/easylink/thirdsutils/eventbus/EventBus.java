/* Stand-in for the in-house kit's event bus: hands every call on to greenrobot EventBus 2.4.0, so
 * the app's onEvent / onEventMainThread subscribers are found and called as before. */
package com.easylink.thirdsutils.eventbus;

import de.greenrobot.event.EventBusException;

public class EventBus {

	private static final EventBus DEFAULT = new EventBus(de.greenrobot.event.EventBus.getDefault());

	private final de.greenrobot.event.EventBus bus;

	private EventBus(de.greenrobot.event.EventBus bus) {
		this.bus = bus;
	}

	public static EventBus getDefault() {
		return DEFAULT;
	}

	/**
	 * Registering twice keeps one registration. An object with no onEvent methods (a base class
	 * whose subclass declares none) has nothing to receive, so it is left out instead of failing.
	 */
	public void register(Object subscriber) {
		if (bus.isRegistered(subscriber)) {
			return;
		}
		try {
			bus.register(subscriber);
		} catch (EventBusException e) {
			android.util.Log.w("EventBus", e.getMessage());
		}
	}

	public void unregister(Object subscriber) {
		if (bus.isRegistered(subscriber)) {
			bus.unregister(subscriber);
		}
	}

	public void post(Object event) {
		bus.post(event);
	}
}
