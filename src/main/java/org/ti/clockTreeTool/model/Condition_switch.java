package org.ti.clockTreeTool.model;

/**
 * Valid while another switch is in a given state; the parser always asks for OFF (0).
 */
public class Condition_switch extends Condition {
	private final Block_Switch switchBlock;

	private final int state;

	public Condition_switch(Block_Switch _switch, int _state) {
		super(Condition.SWITCHcondition);
		switchBlock = _switch;
		state = _state;
		// Runs after both fields are set, so validity matches the block at construction.
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}
	
	public Block[] getAssociatedBlocks() {
		Block blocks[] = { switchBlock };
		return blocks;
	}
	
	/**
	 * Does nothing, so validity follows only the block.
	 */
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		// Valid exactly when switchBlock.getState() equals state. Only a mismatch flips it.
		if (getValid() == false) {
			if (switchBlock.getState() == state)
				setValid(true);
		} else if (switchBlock.getState() != state)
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
