package org.ti.clockTreeTool.event;

import java.util.EventListener;

/**
 * Receives the changes of the registers, their bitfields and bits.
 */
public interface RegisterListener extends EventListener {

	void BitValueChanged(BitEvent bitEvent);

	void BitfieldValueChanged(BitfieldEvent bitfieldEvent);

	void RegisterSelected(RegisterEvent registerEvent);
}
