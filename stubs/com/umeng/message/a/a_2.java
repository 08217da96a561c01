/* Stand-in for the push SDK's obfuscated message class: s holds the message's extra key-value
 * pairs. */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

	public Map<String, String> s;

	public a_2() {
		this(new HashMap<String, String>());
	}

	public a_2(Map<String, String> extras) {
		s = extras;
	}
}
