package org.ti.clockTreeTool.model;

import java.util.Iterator;

/**
 * Primary clock source of the clock tree (type 0). It has no input and drives its output at
 * activeOutputFrequency while ACTIVE, and at 0 while INACTIVE. Subtype 0 is a basic source,
 * subtype 1 a configurable one.
 */
public class Block_ClockSource extends Block {

	// Define the max number of clock outputs
	private static int maxClockOutputs = 1;

	// Define the Mode
	public static int INACTIVE = 0;
	public static int ACTIVE = 1;
	private int mode;

	// Define the frequency driven while ACTIVE
	private int activeOutputFrequency = 0;

	private final int subtype;

	public Block_ClockSource(String _name) {
		// block type 0: clock source, basic subtype
		super(_name, 0);
		subtype = 0;
		mode = INACTIVE;
	}

	public Block_ClockSource(String _name, int _subtype) {
		super(_name, 0);
		subtype = _subtype;
		mode = INACTIVE;
	}

	public int getSubtype() {
		return subtype;
	}

	public void addClkInput(Signal_Clock _signal) {
		// no code -> a clock source NEVER has inputs
	}

	/**
	 * Only the first clock output is kept. The accepted signal takes the current output frequency
	 * at once.
	 */
	public void addClkOutput(Signal_Clock _signal) {
		if (clkOutputs.size() < maxClockOutputs) {
			super.addClkOutput(_signal, maxClockOutputs);
			_signal.setFrequency(getOutputFrequency());
		}
	}

	/**
	 * The outputs are recomputed even when the value is unchanged.
	 */
	public void setActiveOutputFrequency(int _freq) {
		activeOutputFrequency = _freq;
		update();
	}

	public int getActiveOutputFrequency() {
		return activeOutputFrequency;
	}

	public void setMode(int _mode) {
		mode = _mode;
		update();
	}

	public int getMode() {
		return mode;
	}

	private int getOutputFrequency() {
		if (mode == ACTIVE)
			return activeOutputFrequency;
		return 0;
	}

	/* Drives every clock output at the output frequency. */
	public void update() {
		Iterator itor = clkOutputs.iterator();
		while (itor.hasNext()) {
			Signal_Clock outputSig = (Signal_Clock) itor.next();
			if (outputSig != null)
				outputSig.setFrequency(getOutputFrequency());
		}
	}
}
