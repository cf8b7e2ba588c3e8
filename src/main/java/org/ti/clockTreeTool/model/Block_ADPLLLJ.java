package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndFreqRangePair;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/**
 * ADPLL low-jitter block (type 16). It is configured like Block_DPLL (M, N and the M2 to M6
 * post-dividers, six modes, bitfield-selected modes, used outputs), but has no x2 stage:
 * the DCO runs at M * ref / (N+1), CLKOUT is the DCO divided by M2. It also derives its
 * sigma-delta divider and its DCO range select (the dcoSel LUT) from the DCO rate.
 */
public class Block_ADPLLLJ extends Block {

	/**
	 * Factor indexes, also positions in the per-factor arrays below.
	 */
	public static int M = 0;
	public static int N = 1;
	public static int M2 = 2;
	public static int M3 = 3;
	public static int M4 = 4;
	public static int M5 = 5;
	public static int M6 = 6;

	private static final int NO_OF_FACTOR_INDEXES = 7;

	/**
	 * Mode values, also indexes into availableModes (same values as Block_DPLL).
	 */
	public static int OFF = 0;
	public static int MN_BYPASS = 1;
	public static int LOW_POWER_STOP = 2;
	public static int FAST_RELOCK_BYPASS = 3;
	public static int LOW_POWER_BYPASS = 4;
	public static int LOCKED = 5;

	/**
	 * The sigma-delta divider is ceil(DCO / 250 MHz), valid from 2 to 255.
	 */
	private static final double SDDIV_REFERENCE = 250000000.0;

	/**
	 * factor lists, selected factors and bitfields, indexed by M, N, M2..M6
	 */
	private final int[][] factors;
	private final int[] selectedFactors;
	private final Bitfield[] factorBitfields;

	private final int maxClockInputs;
	private final int maxClockOutputs;

	/**
	 * used outputs: 0 CLKOUT (DCO / M2), 1 CLKDCOLDO (DCO), 2 to 5 DCO / M3..M6
	 */
	private final boolean[] usedOutputs;

	private final boolean[] availableModes;
	private int mode;
	private Bitfield modeSelect_bitfield;

	/**
	 * (bitfield value, target mode) pairs
	 */
	private final ArrayList selectableModes;

	/**
	 * dcoSel LUT: (bitfield value, DCO frequency range) entries
	 */
	private ArrayList freqsel_LUT;
	private int freqsel;
	private Bitfield freqsel_bitfield;

	private int sddiv;
	private Bitfield sddiv_bitfield;

	/**
	 * DCO (CLKDCOLDO) and CLKOUT frequencies in Hz
	 */
	private long clkdcoldo;
	private long clkout;

	public Block_ADPLLLJ(String _name) {
		super(_name, 16);
		maxClockInputs = 2; // reference and bypass clocks
		maxClockOutputs = 6;
		usedOutputs = new boolean[6];
		factors = new int[NO_OF_FACTOR_INDEXES][];
		selectedFactors = new int[NO_OF_FACTOR_INDEXES];
		factorBitfields = new Bitfield[NO_OF_FACTOR_INDEXES];
		availableModes = new boolean[6];
		selectableModes = new ArrayList();
		mode = OFF;
	}

	private boolean isFactorIndex(int _factorIndex) {
		return _factorIndex > -1 && _factorIndex < NO_OF_FACTOR_INDEXES;
	}

	/**
	 * Sizes the factor list of one index and resets its selection. A negative size gives an
	 * empty list; an unknown index does nothing.
	 */
	public void initializeFactorsList(int _factorIndex, int _noOfFactors) {
		if (isFactorIndex(_factorIndex)) {
			factors[_factorIndex] = new int[Math.max(_noOfFactors, 0)];
			selectedFactors[_factorIndex] = 0;
		}
	}

	/**
	 * Stores a positive value (or the -1 placeholder) at a position of the list. The first
	 * entry becomes the selection while none is made.
	 */
	public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue) {
		int[] list = getFactors(_factorIndex);
		if (list == null) {
			return;
		}
		if ((_factorValue > 0 || _factorValue == -1) && _factorValuePosition > -1 && _factorValuePosition < list.length) {
			list[_factorValuePosition] = _factorValue;
		}
		if (selectedFactors[_factorIndex] == 0 && list.length > 0) {
			selectedFactors[_factorIndex] = list[0];
		}
	}

	/**
	 * @return the live factor list of the index, null for an unknown index
	 */
	public int[] getFactors(int _factorIndex) {
		if (isFactorIndex(_factorIndex)) {
			return factors[_factorIndex];
		}
		return null;
	}

	public int getNumberOfFactors(int _factorIndex) {
		if (isFactorIndex(_factorIndex)) {
			return factors[_factorIndex] == null ? 0 : factors[_factorIndex].length;
		}
		return -1;
	}

	public int getCurrentFactor(int _factorIndex) {
		if (isFactorIndex(_factorIndex)) {
			return selectedFactors[_factorIndex];
		}
		return -1;
	}

	public Bitfield getBitfield(int _factorIndex) {
		if (isFactorIndex(_factorIndex)) {
			return factorBitfields[_factorIndex];
		}
		return null;
	}

	/**
	 * Ties a bitfield to a factor and registers this block with it, so its writes reach
	 * update().
	 */
	public void associateBitfield(int _factorIndex, Bitfield _bf) {
		if (isFactorIndex(_factorIndex)) {
			factorBitfields[_factorIndex] = _bf;
		}
		_bf.associateEffectedBlock(this);
	}

	/**
	 * Selects a factor value directly, for a factor that has no bitfield (a bitfield, when
	 * present, overrides it at the next update).
	 */
	public void selectFactor(int _factorIndex, int _factor) {
		if (isFactorIndex(_factorIndex)) {
			selectedFactors[_factorIndex] = _factor;
		}
		update();
	}

	public void associate_modeSelect_Bitfield(Bitfield _bf) {
		modeSelect_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public void associateSddivBitfield(Bitfield _bf) {
		sddiv_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public void associateFreqselBitfield(Bitfield _bf) {
		freqsel_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	/**
	 * Adds a dcoSel LUT entry: the bitfield value to use when the DCO runs within
	 * [_minFreq, _maxFreq].
	 */
	public void addFreqselValue(int _bfValue, long _minFreq, long _maxFreq) {
		if (freqsel_LUT == null) {
			freqsel_LUT = new ArrayList();
		}
		freqsel_LUT.add(new BitfieldValueAndFreqRangePair(_bfValue, _minFreq, _maxFreq));
	}

	public ArrayList getFreqsel_LUT() {
		return freqsel_LUT;
	}

	public int getCurrentFreqsel() {
		return freqsel;
	}

	public long getCurrentSddiv() {
		return sddiv;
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

	public Bitfield getModeSelectBitfield() {
		return modeSelect_bitfield;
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
	 * Sets the mode; on a change the dependent blocks (gated switches) are updated.
	 */
	public void selectMode(int _mode) {
		if (mode != _mode) {
			mode = _mode;
			updateEffectedBlocks();
		}
	}

	/**
	 * With MN_BYPASS available, an M of 0 or 1 forces MN_BYPASS. Otherwise the mode-select
	 * bitfield value picks the mode through its pairs; an unpaired value keeps the mode.
	 */
	public void updateMode() {
		if (availableModes[MN_BYPASS] && (selectedFactors[M] == 0 || selectedFactors[M] == 1)) {
			selectMode(MN_BYPASS);
		} else if (modeSelect_bitfield != null) {
			int newMode = getModeFromBitfieldValue(modeSelect_bitfield.getValue());
			if (newMode != -1) {
				selectMode(newMode);
			}
		}
	}

	/**
	 * @return CLKOUT: the DCO divided by M2 when LOCKED, the bypass clock in bypass modes
	 */
	public long getCLKOUTFreq() {
		return clkout;
	}

	/**
	 * The ADPLLLJ has no x2 stage: what Block_DPLL calls CLKOUTX2, the rate its post-dividers
	 * divide, is here the DCO rate itself (CLKDCOLDO = M * ref / (N+1)).
	 * @return the CLKDCOLDO frequency
	 */
	public long getCLKOUTX2Freq() {
		return clkdcoldo;
	}

	/**
	 * Order matters: factors, then mode, then the DCO and outputs, then the DCO-derived
	 * sddiv and dcoSel values.
	 */
	@Override
	public void update() {
		updateFactors();
		updateMode();
		if (clkInputs.size() != 0) {
			updateCLKOUT_CLKDCOLDO();
			updateOutputSignals();
			if (mode == LOCKED) {
				updateSddiv();
				updateFreqsel(clkdcoldo);
			}
		}
		if (clockTreeListener != null) {
			clockTreeListener.UpdateBlockController(new BlockEvent(this));
		}
	}

	/**
	 * M and N take the raw bitfield value; M2 to M6 use it as a position in their list (a
	 * position outside the list keeps the selection).
	 */
	private void updateFactors() {
		if (factorBitfields[M] != null) {
			selectedFactors[M] = factorBitfields[M].getValue();
		}
		if (factorBitfields[N] != null) {
			selectedFactors[N] = factorBitfields[N].getValue();
		}
		for (int index = M2; index <= M6; index++) {
			if (factorBitfields[index] != null && factors[index] != null) {
				int pos = factorBitfields[index].getValue();
				if (pos > -1 && pos < factors[index].length) {
					selectedFactors[index] = factors[index][pos];
				}
			}
		}
	}

	/**
	 * Input 0 is the reference clock, input 1 the bypass clock (input 0 when there is none).
	 * LOCKED: DCO = ref * M / (N+1) and CLKOUT = DCO / M2. Bypass modes: both carry the bypass
	 * clock. OFF and LOW_POWER_STOP: both 0.
	 */
	private void updateCLKOUT_CLKDCOLDO() {
		Signal_Clock refClk = (Signal_Clock) clkInputs.get(0);
		Signal_Clock bypassClk = refClk;
		if (clkInputs.size() > 1 && clkInputs.get(1) != null) {
			bypassClk = (Signal_Clock) clkInputs.get(1);
		}

		if (mode == LOCKED) {
			long ref = (refClk != null) ? refClk.getFrequency() : 0;
			clkdcoldo = (ref * selectedFactors[M]) / (selectedFactors[N] + 1);
			if (selectedFactors[M2] > 0) {
				clkout = clkdcoldo / selectedFactors[M2];
			}
		} else if (mode == MN_BYPASS || mode == LOW_POWER_BYPASS || mode == FAST_RELOCK_BYPASS) {
			clkdcoldo = (bypassClk != null) ? bypassClk.getFrequency() : 0;
			clkout = clkdcoldo;
		} else {
			clkdcoldo = 0;
			clkout = 0;
		}
	}

	/**
	 * Each used and connected output is set. LOCKED: output 0 CLKOUT, output 1 CLKDCOLDO,
	 * outputs 2 to 5 the DCO divided by M3 to M6 (a 0 divider leaves the output as it is).
	 * Other modes: every used output carries CLKOUT (the bypass clock or 0).
	 */
	private void updateOutputSignals() {
		for (int i = 0; i < usedOutputs.length && i < clkOutputs.size(); i++) {
			Signal_Clock clkOut = (Signal_Clock) clkOutputs.get(i);
			if (!usedOutputs[i] || clkOut == null) {
				continue;
			}
			if (mode != LOCKED) {
				clkOut.setFrequency(clkout);
			} else if (i == 0) {
				if (selectedFactors[M2] > 0) {
					clkOut.setFrequency(clkout);
				}
			} else if (i == 1) {
				clkOut.setFrequency(clkdcoldo);
			} else {
				int divFactor = selectedFactors[i + 1]; // outputs 2..5 use M3..M6
				if (divFactor > 0) {
					clkOut.setFrequency(clkdcoldo / divFactor);
				}
			}
		}
	}

	/**
	 * sddiv = ceil(DCO / 250 MHz) when within 2..255, else 0, mirrored into its bitfield.
	 */
	private void updateSddiv() {
		int sddivCheck = (int) Math.ceil(clkdcoldo / SDDIV_REFERENCE);
		if (sddivCheck < 2 || sddivCheck > 255) {
			sddivCheck = 0;
		}
		sddiv = sddivCheck;
		if (sddiv_bitfield != null) {
			sddiv_bitfield.setValue(sddiv);
		}
	}

	/**
	 * Picks the dcoSel LUT entry whose range holds the DCO frequency and writes its value to
	 * the dcoSel bitfield. A frequency in no range keeps the current value.
	 */
	private void updateFreqsel(long _fdco) {
		if (freqsel_LUT != null) {
			for (int i = 0; i < freqsel_LUT.size(); i++) {
				BitfieldValueAndFreqRangePair bfvAndFrp = (BitfieldValueAndFreqRangePair) freqsel_LUT.get(i);
				if (_fdco >= bfvAndFrp.getMinFreq() && _fdco <= bfvAndFrp.getMaxFreq()) {
					freqsel = bfvAndFrp.getBitfielbValue();
					if (freqsel_bitfield != null) {
						freqsel_bitfield.setValue(freqsel);
					}
					return;
				}
			}
		}
	}
}
