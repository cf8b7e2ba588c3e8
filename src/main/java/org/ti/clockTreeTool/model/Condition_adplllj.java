package org.ti.clockTreeTool.model;

/**
 * Gating condition on an ADPLLLJ: valid (clock gated) while the ADPLLLJ is in the given mode.
 */
public class Condition_adplllj extends Condition {
	private final Block_ADPLLLJ adpll;

	private final int state;

	public Condition_adplllj(Block_ADPLLLJ _adpll, int _state) {
		super(Condition.ADPLLLJCondition);
		adpll = _adpll;
		state = _state;
		update();
	}

	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}

	public Block[] getAssociatedBlocks() {
		Block blocks[] = { adpll };
		return blocks;
	}

	public void invalidate() {
		//not allowed
	}

	public boolean update() {
		// Valid exactly when the ADPLLLJ mode equals state.
		if (getValid() == false) {
			if (adpll.getMode() == state)
				setValid(true);
		} else if (adpll.getMode() != state)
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
