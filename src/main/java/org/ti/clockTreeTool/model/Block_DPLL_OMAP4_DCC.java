package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/**
 * OMAP4 DPLL duty-cycle-correction stage (type 20). Input 0 is the reference clock that goes
 * through the DCC, input 1 the bypass clock. DCC_ENABLE puts input 0 on the used outputs,
 * DCC_DISABLE puts the bypass clock on them (input 0 when no bypass is connected). The mode
 * comes from the mode-select bitfield, as in Block_DPLL_OMAP4_TYPEA; the count-max bitfield
 * holds the DCC counter setting.
 */
public class Block_DPLL_OMAP4_DCC extends Block {

	/**
	 * Mode values, also indexes into availableModes.
	 */
	public static int DCC_DISABLE = 0;
	public static int DCC_ENABLE = 1;

	private final int maxClockInputs;
	private final int maxClockOutputs;

	private final boolean[] usedOutputs;

	private final boolean[] availableModes;
	private int mode;
	private Bitfield modeSelect_bitfield;
	private Bitfield countMax_bitfield;

	/**
	 * (bitfield value, target mode) pairs
	 */
	private final ArrayList selectableModes;

	public Block_DPLL_OMAP4_DCC(String _name) {
		super(_name, 20);
		maxClockInputs = 2; // reference and bypass clocks
		maxClockOutputs = 2;
		usedOutputs = new boolean[2];
		availableModes = new boolean[2];
		selectableModes = new ArrayList();
		mode = DCC_DISABLE;
	}

	public void setUsedOutput(int _outputIndex) {
		if (_outputIndex < usedOutputs.length) {
			usedOutputs[_outputIndex] = true;
		}
	}

	public boolean isUsedOutput(int _index) {
		if (_index < usedOutputs.length) {
			return usedOutputs[_index];
		}
		return false;
	}

	public int getNoOfUsedOutputs() {
		int count = 0;
		for (boolean usedOutput : usedOutputs) {
			if (usedOutput) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @return the number of linked input clocks
	 */
	public int getNoOfUsedInputs() {
		return clkInputs.size();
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

	public void associate_modeSelect_Bitfield(Bitfield _bf) {
		modeSelect_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	/**
	 * The block is registered too, so a new count reaches the controller through update().
	 */
	public void associate_countMax_Bitfield(Bitfield _bf) {
		countMax_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public Bitfield get_associate_countMax_Bitfield() {
		return countMax_bitfield;
	}

	public Bitfield getModeSelectBitfield() {
		return modeSelect_bitfield;
	}

	public void setAvaliableMode(int _modeIndex) {
		if (_modeIndex < availableModes.length) {
			availableModes[_modeIndex] = true;
		}
	}

	/**
	 * Pairs a mode-select bitfield value with a mode; the mode must be made available first.
	 */
	public void setSelectableMode(int _bfv, int _modeIndex) {
		if (_modeIndex < availableModes.length && availableModes[_modeIndex]) {
			selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
		}
	}

	public ArrayList getSelectableModes() {
		return selectableModes;
	}

	public int getMode() {
		return mode;
	}

	public boolean isCurrentModeSelectable() {
		for (int i = 0; i < selectableModes.size(); i++) {
			if (mode == ((BitfieldValueAndTarget) selectableModes.get(i)).getTarget()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the target mode of the pair at that list position, -1 past the end
	 */
	public int getSelectedModeFromIndex(int _modeIndex) {
		if (_modeIndex < selectableModes.size()) {
			return ((BitfieldValueAndTarget) selectableModes.get(_modeIndex)).getTarget();
		}
		return -1;
	}

	/**
	 * @return the first bitfield value paired with the mode, -1 if none
	 */
	public int getBitfieldValueFromMode(int _mode) {
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (_mode == select_mode.getTarget()) {
				return select_mode.getBitfielbValue();
			}
		}
		return -1;
	}

	private int getModeFromBitfieldValue(int _value) {
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (_value == select_mode.getBitfielbValue()) {
				return select_mode.getTarget();
			}
		}
		return -1;
	}

	/**
	 * Sets the mode; on a change the outputs follow and the dependent blocks (gated switches)
	 * are updated.
	 */
	public void selectMode(int _mode) {
		if (mode != _mode) {
			mode = _mode;
			if (clkInputs.size() != 0) {
				updateOutputSignals();
			}
			updateEffectedBlocks();
		}
	}

	/**
	 * An unpaired bitfield value keeps the current mode.
	 */
	public void updateMode() {
		if (modeSelect_bitfield != null) {
			int newMode = getModeFromBitfieldValue(modeSelect_bitfield.getValue());
			if (newMode != -1) {
				selectMode(newMode);
			}
		}
	}

	@Override
	public void update() {
		updateMode();
		if (clkInputs.size() != 0) {
			updateOutputSignals();
		}
		if (clockTreeListener != null) {
			clockTreeListener.UpdateBlockController(new BlockEvent(this));
		}
	}

	private void updateOutputSignals() {
		Signal_Clock clkIn = (Signal_Clock) clkInputs.get(0);
		if (mode == DCC_DISABLE && clkInputs.size() > 1 && clkInputs.get(1) != null) {
			clkIn = (Signal_Clock) clkInputs.get(1);
		}
		long freq = (clkIn != null) ? clkIn.getFrequency() : 0;
		for (int i = 0; i < usedOutputs.length && i < clkOutputs.size(); i++) {
			Signal_Clock clkOut = (Signal_Clock) clkOutputs.get(i);
			if (usedOutputs[i] && clkOut != null) {
				clkOut.setFrequency(freq);
			}
		}
	}
}
