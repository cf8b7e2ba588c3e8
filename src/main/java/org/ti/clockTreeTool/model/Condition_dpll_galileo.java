/*
 * Valid while the watched DPLL block's mode equals the state fixed at construction, recomputed on
 * each update(); validate and invalidate are ignored, and update(String) returns false without
 * touching the validity.
 */
package org.ti.clockTreeTool.model;

public class Condition_dpll_galileo extends Condition {
		
	private final Block_DPLL_GALILEO dpll_galileo;

	private final int state;

	public Condition_dpll_galileo(Block_DPLL_GALILEO _dpll_galileo, int _state) {
		super(Condition.DPLL_GALILEOCondition);
		dpll_galileo = _dpll_galileo;
		state = _state;
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}
	
	
	/**
	 * The block is returned so that a switch using this condition registers itself with it.
	 */
	public Block[] getAssociatedBlocks() {
		Block blocks[] = { dpll_galileo };
		return blocks;
	}
	
	public void invalidate() {
		//not Allowed
	}
	
	public boolean update() {
		if (getValid() == false) {
			if (dpll_galileo.getMode() == state)
				setValid(true);
		} else if (dpll_galileo.getMode() != state)
			setValid(false);
		return getValid();
	}
	
	public boolean update(String _name) {
		return false;
	}
	
	public void validate() {
		//not Allowed
	}
}
