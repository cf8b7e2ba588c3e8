package org.ti.clockTreeTool.model;

/**
 * Valid while a DPLL is in a given mode.
 */
public class Condition_dpll extends Condition {
	private final Block_DPLL dpll;

	private final int mode;

	public Condition_dpll(Block_DPLL _dpll, int _mode) {
		super(Condition.DPLLCondition);
		dpll = _dpll;
		mode = _mode;
		// Runs after both fields are set, so validity matches the block at construction.
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}
	
	public Block[] getAssociatedBlocks() {
		Block blocks[] = { dpll };
		return blocks;
	}
	
	/**
	 * Does nothing, so validity follows only the block.
	 */
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		// Valid exactly when dpll.getMode() equals mode. Only a mismatch flips it.
		if (getValid() == false) {
			if (dpll.getMode() == mode)
				setValid(true);
		} else if (dpll.getMode() != mode)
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
