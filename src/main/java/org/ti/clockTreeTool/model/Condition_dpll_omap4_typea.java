package org.ti.clockTreeTool.model;

/**
 * Valid while a DPLL_OMAP4_TYPEA is in a given mode.
 */
public class Condition_dpll_omap4_typea extends Condition {
	private final Block_DPLL_OMAP4_TYPEA dpll;

	private final int mode;

	public Condition_dpll_omap4_typea(Block_DPLL_OMAP4_TYPEA _dpll, int _mode) {
		super(Condition.DPLL_OMAP4_TYPEACondition);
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
