package org.ti.clockTreeTool.model;

import java.util.Iterator;

/**
 * Clock source whose mode and frequency the user edits (type 21). It has no input and drives its
 * output at activeOutputFrequency while ACTIVE, and at 0 while INACTIVE. The modes are those of
 * Block_ClockSource.
 */
public class Block_UserClockSource extends Block {

	// Define the max number of clock outputs
	private static int maxClockOutputs = 1;

	private int mode;
	private int activeOutputFrequency = 0;

	public Block_UserClockSource(String _name) {
		// block type 21: user clock source
		super(_name, 21);
		mode = Block_ClockSource.INACTIVE;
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

	public void setActiveOutputFrequency(int _freq) {
		activeOutputFrequency = _freq;
		update();
	}

	public int getActiveOutputFrequency() {
		return activeOutputFrequency;
	}

	/**
	 * _mode is Block_ClockSource.INACTIVE (0) or ACTIVE (1), the index of the controller's combo.
	 */
	public void setMode(int _mode) {
		mode = _mode;
		update();
	}

	public int getMode() {
		return mode;
	}

	private int getOutputFrequency() {
		if (mode == Block_ClockSource.ACTIVE)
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
