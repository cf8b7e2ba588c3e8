package org.ti.clockTreeTool.event;

import java.util.EventObject;

/**
 * Raised when a bitfield changes value; its source is the Bitfield. The source is the object the event is about.
 */
public class BitfieldEvent extends EventObject {

	public BitfieldEvent(Object _source) {
		super(_source);
	}
}
