package org.ti.clockTreeTool.event;

import java.util.EventObject;

/**
 * Raised by a block of the clock tree; its source is the Block. The source is the object the event is about.
 */
public class BlockEvent extends EventObject {

	public BlockEvent(Object _source) {
		super(_source);
	}
}
