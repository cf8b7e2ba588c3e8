package org.ti.clockTreeTool.model;

import java.util.Iterator;

/**
 * Oscillator of the clock tree (type 2). It passes the frequency of its single input to every
 * clock output, as a pin does.
 */
public class Block_Oscillator extends Block {

	// Define the max number of clock inputs
	private static int maxClockInputs = 1;

	// Define the max number of clock outputs
	private static int maxClockOutputs = 10;

	public Block_Oscillator(String _name) {
		// block type 2: oscillator
		super(_name, 2);
	}

	public void addClkInput(Signal_Clock _signal) {
		super.addClkInput(_signal, maxClockInputs);
	}

	/**
	 * The new output takes the current input frequency at once.
	 */
	public void addClkOutput(Signal_Clock _signal) {
		super.addClkOutput(_signal, maxClockOutputs);
		update();
	}

	/* Copies the frequency of input 0 to every clock output. */
	public void update() {
		if ((clkInputs.size() == 0) || (clkInputs.get(0) == null)) {
			return;
		}
		Signal_Clock input = (Signal_Clock) clkInputs.get(0);
		Iterator itor = clkOutputs.iterator();
		while (itor.hasNext()) {
			Signal_Clock outputSig = (Signal_Clock) itor.next();
			if (outputSig != null)
				outputSig.setFrequency(input.getFrequency());
		}
	}
}
