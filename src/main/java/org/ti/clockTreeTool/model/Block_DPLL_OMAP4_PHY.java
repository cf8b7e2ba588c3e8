package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.event.BlockEvent;

/**
 * OMAP4 DPLL PHY stage (type 19): every output carries input 0 divided by the fixed divide
 * factor from the model (undivided when no factor is set). Its state is ACTIVE while it puts
 * out a clock and IDLE otherwise; Condition_dpll_omap4_PHY gates on that state.
 */
public class Block_DPLL_OMAP4_PHY extends Block {

	/**
	 * states, as listed by DPLL_OMAP4_PHY_controller
	 */
	public static int IDLE = 0;
	public static int ACTIVE = 1;

	private final int maxClockInputs;
	private final int maxClockOutputs;

	private int divideFactor;
	private int state;

	public Block_DPLL_OMAP4_PHY(String _name) {
		super(_name, 19);
		maxClockInputs = 2;
		maxClockOutputs = 10;
		divideFactor = 0;
		state = IDLE;
	}

	/**
	 * Sets the divide factor (0 or less: no division) and recomputes the outputs.
	 */
	public void setDivideFactor(int _divideFactor) {
		divideFactor = _divideFactor;
		update();
	}

	public int getDivideFactor() {
		return divideFactor;
	}

	public int getState() {
		return state;
	}

	/**
	 * On a state change the dependent blocks (gated switches) are updated.
	 */
	private void setState(int _state) {
		if (state != _state) {
			state = _state;
			updateEffectedBlocks();
		}
	}

	@Override
	public void addClkInput(Signal_Clock _signal) {
		super.addClkInput(_signal, maxClockInputs);
	}

	@Override
	public void addClkInput(Signal_Clock _signal, int inputID) {
		super.addClkInput(_signal, inputID, maxClockInputs);
	}

	@Override
	public void addClkOutput(Signal_Clock _signal) {
		super.addClkOutput(_signal, maxClockOutputs);
	}

	@Override
	public void addClkOutput(Signal_Clock _signal, int outputID) {
		super.addClkOutput(_signal, outputID, maxClockOutputs);
	}

	/**
	 * With no input (or none at position 0) the outputs are left as they are.
	 */
	@Override
	public void update() {
		if (clkInputs.size() != 0 && clkInputs.get(0) != null) {
			long freq = ((Signal_Clock) clkInputs.get(0)).getFrequency();
			if (divideFactor > 0) {
				freq = freq / divideFactor;
			}
			for (int i = 0; i < clkOutputs.size(); i++) {
				Signal_Clock clkOut = (Signal_Clock) clkOutputs.get(i);
				if (clkOut != null) {
					clkOut.setFrequency(freq);
				}
			}
			setState(freq > 0 ? ACTIVE : IDLE);
		}
		if (clockTreeListener != null) {
			clockTreeListener.UpdateBlockController(new BlockEvent(this));
		}
	}
}
