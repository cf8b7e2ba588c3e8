/*
 * A condition that is valid while the watched APLL block's mode equals the state given at
 * construction; validate and invalidate are ignored, so only the block's mode decides it.
 */
package org.ti.clockTreeTool.model;

public class Condition_apll extends Condition {
	private final Block_APLL apll;

	private final int state;

	public Condition_apll(Block_APLL _apll, int _state) {
		super(Condition.APLLCondition);
		apll = _apll;
		state = _state;
		// Sets the validity at once.
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}
	
	public Block[] getAssociatedBlocks() {
		Block blocks[] = { apll };
		return blocks;
	}
	
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		if (getValid() == false) {
			if (apll.getMode() == state)
				setValid(true);
		} else if (apll.getMode() != state)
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
