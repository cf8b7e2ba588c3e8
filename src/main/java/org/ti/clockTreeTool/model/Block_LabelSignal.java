package org.ti.clockTreeTool.model;

/**
 * Text label showing the frequency of a clock signal (type 14).
 */
public class Block_LabelSignal extends Block {

	private Signal associatedSignal;

	public Block_LabelSignal(String _name) {
		// block type 14: signal label
		super(_name, 14);
	}

	public void setAssociatedSignal(Signal _signal) {
		associatedSignal = _signal;
	}

	public Signal getAssociatedSignal() {
		return associatedSignal;
	}

	/* Nothing to compute: the view reads the frequency of the associated signal. */
	public void update() {
	}
}
