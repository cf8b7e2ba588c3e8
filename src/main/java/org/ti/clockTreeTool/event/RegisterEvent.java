package org.ti.clockTreeTool.event;

import java.util.EventObject;

/**
 * Raised when a register is selected; its source is the Register. The source is the object the event is about.
 */
public class RegisterEvent extends EventObject {

	public RegisterEvent(Object _source) {
		super(_source);
	}
}
