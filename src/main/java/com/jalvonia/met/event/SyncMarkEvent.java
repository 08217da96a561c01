/*
 * Serializable but holds no fields; only its type carries meaning.
 */
package com.jalvonia.met.event;

import java.io.Serializable;

public class SyncMarkEvent implements Serializable {

	private static final long serialVersionUID = 537670202653182367L;

}
