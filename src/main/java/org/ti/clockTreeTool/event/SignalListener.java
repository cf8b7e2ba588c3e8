package org.ti.clockTreeTool.event;

import java.util.EventListener;

/**
 * Receives the events raised by the clock and binary signals of the clock tree.
 */
public interface SignalListener extends EventListener {

	void SignalSelected(SignalEvent signalEvent);

	void SignalClockToggledON(SignalEvent signalEvent);

	void SignalClockToggledOFF(SignalEvent signalEvent);

	void SignalBinaryToggledHIGH(SignalEvent signalEvent);

	void SignalBinaryToggledLOW(SignalEvent signalEvent);

	void UpdateSignalController(SignalEvent signalEvent);

	void SignalClockFrequencyChangement(SignalEvent signalEvent);
}
