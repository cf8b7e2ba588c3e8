package org.ti.clockTreeTool.event;

import java.util.EventObject;

/**
 * Raised when one bit of a bitfield changes value; its source is the Bit. The source is the object the event is about.
 */
public class BitEvent extends EventObject {

	public BitEvent(Object _source) {
		super(_source);
	}
}
