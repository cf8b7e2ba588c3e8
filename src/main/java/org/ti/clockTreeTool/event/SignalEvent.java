package org.ti.clockTreeTool.event;

import java.util.EventObject;

/**
 * Raised by a signal of the clock tree; its source is the Signal. The source is the object the event is about.
 */
public class SignalEvent extends EventObject {

	public SignalEvent(Object _source) {
		super(_source);
	}
}
