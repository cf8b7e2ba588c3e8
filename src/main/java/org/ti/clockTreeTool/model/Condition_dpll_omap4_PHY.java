package org.ti.clockTreeTool.model;

/**
 * Gating condition on an OMAP4 PHY stage: valid (clock gated) while the PHY is in the given
 * state (Block_DPLL_OMAP4_PHY.IDLE or ACTIVE).
 */
public class Condition_dpll_omap4_PHY extends Condition {
	private final Block_DPLL_OMAP4_PHY phy;

	private final int state;

	public Condition_dpll_omap4_PHY(Block_DPLL_OMAP4_PHY _phy, int _state) {
		super(Condition.DPLL_OMAP4_PHYCondition);
		phy = _phy;
		state = _state;
		update();
	}

	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}

	public Block[] getAssociatedBlocks() {
		Block blocks[] = { phy };
		return blocks;
	}

	public void invalidate() {
		//not allowed
	}

	public boolean update() {
		// Valid exactly when the PHY state equals state.
		if (getValid() == false) {
			if (phy.getState() == state)
				setValid(true);
		} else if (phy.getState() != state)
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
