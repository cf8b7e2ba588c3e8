package org.ti.clockTreeTool.model;

/**
 * Gating condition on an OMAP4 DCC stage: valid (clock gated) while the DCC is in the given
 * mode (DCC_DISABLE or DCC_ENABLE).
 */
public class Condition_dpll_omap4_DCC extends Condition {
	private final Block_DPLL_OMAP4_DCC dcc;

	private final int mode;

	public Condition_dpll_omap4_DCC(Block_DPLL_OMAP4_DCC _dcc, int _mode) {
		super(Condition.DPLL_OMAP4_DCCCondition);
		dcc = _dcc;
		mode = _mode;
		update();
	}

	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}

	public Block[] getAssociatedBlocks() {
		Block blocks[] = { dcc };
		return blocks;
	}

	public void invalidate() {
		//not allowed
	}

	public boolean update() {
		// Valid exactly when the DCC mode equals mode.
		if (getValid() == false) {
			if (dcc.getMode() == mode)
				setValid(true);
		} else if (dcc.getMode() != mode)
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
