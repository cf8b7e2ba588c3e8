package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.event.SignalEvent;

/**
 * Binary wire of the clock tree: it carries a level, HIGH or LOW, instead of a frequency.
 */
public class Signal_Binary extends Signal {

	public static boolean HIGH = true;
	public static boolean LOW = false;
	private boolean level;

	public Signal_Binary(String _name) {
		super(_name);
		this.setType(Signal.BINARYtype);
		this.level = LOW;
	}

	public boolean getLevel() {
		return this.level;
	}

	/**
	 * Does nothing when the level is unchanged. Otherwise it reports the toggle and updates every
	 * destination block, as Signal_Clock.setFrequency does.
	 */
	public void setLevel(boolean _level) {
		if (this.level != _level) {
			this.level = _level;

			if (clockTreeListener != null) {
				if (this.level == HIGH)
					clockTreeListener.SignalBinaryToggledHIGH(new SignalEvent(this));
				else
					clockTreeListener.SignalBinaryToggledLOW(new SignalEvent(this));
			}

			for (int i = 0; i < destinations.size(); i++) {
				((Block) destinations.get(i)).update();
			}
		}
	}
}
