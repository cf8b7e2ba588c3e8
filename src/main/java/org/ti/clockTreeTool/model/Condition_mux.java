package org.ti.clockTreeTool.model;

/**
 * Valid while a mux does not select a given input, so a clock that feeds only that input can be
 * gated. The parser ORs it with the conditions of the blocks behind the mux, and relies on its
 * type being MUXCondition.
 */
public class Condition_mux extends Condition {
	private final Block_MUX mux;

	private final int input;

	public Condition_mux(Block_MUX _mux, int _input) {
		super(Condition.MUXCondition);
		mux = _mux;
		input = _input;
		// Runs after both fields are set, so validity matches the mux selection at construction.
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}
	
	public Block[] getAssociatedBlocks() {
		Block blocks[] = { mux };
		return blocks;
	}
	
	/**
	 * Does nothing, so validity follows only the mux selection.
	 */
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		// Valid exactly when the selected input is another one. Only a mismatch flips it.
		if (getValid() == false) {
			if (mux.getSelectedInputID() != input)
				setValid(true);
		} else if (mux.getSelectedInputID() == input)
			setValid(false);
		return getValid();
	}

	
	public boolean update(String _name) {
		return false;
	}
	public void validate() {
		//not allowed
	}
}
