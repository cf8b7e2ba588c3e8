package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndFreqRangePair;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

// TODO: great refactoring is needed for a more generic handling of a DPLL
// where several bit fields control the basic DPLL mechanisms and also some
// features implemented in chip specific derivates
// e.g. mux's MN_BYPASS clock mode, outputs enabled or disabled,...
public class Block_DPLL extends Block {

	// DPLL factor indexes
	public static int M = 0;
	/**
	 * The indexes M (0) to M6 (6) pick the factor list, count, selection and bitfield in every
	 * per-index method. Any other index is ignored or answered with null or -1.
	 */
	public static int N = 1;
	public static int M2 = 2;
	public static int M3 = 3;
	public static int M4 = 4;
	public static int M5 = 5;
	public static int M6 = 6;
	public static int MFrac = 7;

	private int freqsel; // Frequency control selection for internal jitter filter

	/**
	 * bitfield component corresponding to the DPLL internal frequency controller
	 */
	private Bitfield freqsel_bitfield;

	/**
	 * list of M factors list for multiply factor
	 */
	int[] mulFactor_M;

	/**
	 * list of N factors for divider factor
	 */
	int[] divFactor_N;

	/**
	 * list of M2 factors for output divider factor
	 */
	int[] divFactor_M2;

	/**
	 * list of M3 factors for output divider factor
	 */
	int[] divFactor_M3;

	/**
	 * list of M4 factors for output divider factor
	 */
	int[] divFactor_M4;

	/**
	 * list of M5 factors for output divider factor
	 */
	int[] divFactor_M5;

	/**
	 * list of M6 factors for output divider factor
	 */
	int[] divFactor_M6;

	int noOfMulFactors_M;
	int noOfDivFactors_N;
	int noOfDivFactors_M2;
	int noOfDivFactors_M3;
	int noOfDivFactors_M4;
	int noOfDivFactors_M5;
	int noOfDivFactors_M6;

	/**
	 * selected value from the M factor list
	 */
	private int selected_M;

	/**
	 * selected value from the N factor list
	 */
	private int selected_N;

	/**
	 * selected value from the M2 factor list
	 */
	private int selected_M2;

	/**
	 * selected value from the M3 factor list
	 */
	private int selected_M3;

	/**
	 * selected value from the M4 factor list
	 */
	private int selected_M4;

	/**
	 * selected value from the M5 factor list
	 */
	private int selected_M5;

	/**
	 * selected value from the M6 factor list
	 */
	private int selected_M6;


	/**
	 * corresponding bitfields
	 */
	Bitfield M_bitfield;
	Bitfield N_bitfield;
	Bitfield M2_bitfield;
	Bitfield M3_bitfield;
	Bitfield M4_bitfield;
	Bitfield M5_bitfield;
	Bitfield M6_bitfield;

	// implementation of OMAP muxed inputs
	private int maxClockInputs;

	/**
	 * maximum number of provided clock outputs. NB: all 'CLKOUT' type outputs are considered
	 */
	private int maxClockOutputs;

	/**
	 * array representing the used outputs. A true value at index i indicates output i is used
	 */
	boolean[] usedOutputs;

	/**
	 * Mode values are also indexes into availableModes, which has 6 entries. A new mode needs that
	 * array enlarged in every constructor.
	 */
	public static int OFF = 0;
	public static int MN_BYPASS = 1;
	public static int LOW_POWER_STOP = 2;
	public static int FAST_RELOCK_BYPASS = 3;
	public static int LOW_POWER_BYPASS = 4;
	public static int LOCKED = 5;

	/**
	 * dpll available modes
	 */
	private final boolean[] availableModes;

	int mode;

	private Bitfield modeSelect_bitfield;

	/**
	 * array list of Integers associated with bit field values and target operation mode.
	 */
	private ArrayList selectableModes;

	/**
	 * LUT containing Integer bitfield values and associated frequency range pair.
	 */
	private ArrayList freqsel_LUT;

	/**
	 * The CLKOUT frequency in Hz
	 */
	private long clkout;

	/**
	 * The CLKOUTX2 frequency in Hz
	 */
	private long clkoutX2;

	/**
	 *
	 * @param _name
	 */
	public Block_DPLL(String _name) {
		super(_name, 3);
		setMaxClkInputs(2); // from TRM DPLL clock diagram
		setMaxClkOutputs(6); // from TRM DPLL clock diagram
		// usedOutputs always has 6 entries, whatever maxClockOutputs is.
		usedOutputs = new boolean[6]; // 6 possible outputs from TRM DPLL clock diagram
		mode = OFF;
		clkoutX2 = 0;
		availableModes = new boolean[6]; // all possible DPLL modes
		resetAvaliableModes();
	}

	public Block_DPLL(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location) {
		super(_name, 3, _location);
		setMaxClkInputs(_maxCLKInputs);
		setMaxClkOutputs(_maxCLKOutputs);
		// _maxCLKOutputs must not exceed 6. In LOCKED mode, updateOutputSignals reads usedOutputs
		// up to maxClockOutputs.
		usedOutputs = new boolean[6]; // 6 possible outputs from TRM DPLL clock diagram
		mode = OFF;
		clkoutX2 = 0;
		availableModes = new boolean[6]; // all possible DPLL modes
		resetAvaliableModes();
	}

	public Block_DPLL(String _name, Point2D _location) {
		super(_name, 3, _location);
		setMaxClkInputs(2); // from TRM DPLL clock diagram
		setMaxClkOutputs(6); // from TRM DPLL clock diagram
		usedOutputs = new boolean[6]; // 6 possible outputs from TRM DPLL clock diagram
		mode = OFF;
		clkoutX2 = 0;
		availableModes = new boolean[6]; // all possible DPLL modes
		resetAvaliableModes();
	}

	/**
	 * Initialize the factor list (M,N, and output dividers)
	 * @param _factorIndex : which list of factor to initialize
	 * @param _noOfFactors : size of the factor list
	 */
	public void initializeFactorsList(int _factorIndex, int _noOfFactors) {
		// Call this before addFactor for the same index. A negative size becomes an empty list.
		// Resetting the selection to 0 lets the next addFactor take entry 0 as the selection.
		if (_factorIndex == M) {
			noOfMulFactors_M = _noOfFactors;
			selected_M = 0;
			if (noOfMulFactors_M < 0) {
				noOfMulFactors_M = 0;
			}
			mulFactor_M = new int[noOfMulFactors_M];
		} else if (_factorIndex == N) {
			noOfDivFactors_N = _noOfFactors;
			selected_N = 0;
			if (noOfDivFactors_N < 0) {
				noOfDivFactors_N = 0;
			}
			divFactor_N = new int[noOfDivFactors_N];
		} else if (_factorIndex == M2) {
			noOfDivFactors_M2 = _noOfFactors;
			if (noOfDivFactors_M2 < 0) {
				noOfDivFactors_M2 = 0;
			}
			divFactor_M2 = new int[noOfDivFactors_M2];
			selected_M2  = 0; //initialize selected_M2
		} else if (_factorIndex == M3) {
			noOfDivFactors_M3 = _noOfFactors;
			selected_M3 = 0;
			if (noOfDivFactors_M3 < 0) {
				noOfDivFactors_M3 = 0;
			}
			divFactor_M3 = new int[noOfDivFactors_M3];
		} else if (_factorIndex == M4) {
			noOfDivFactors_M4 = _noOfFactors;
			selected_M4 = 0;
			if (noOfDivFactors_M4 < 0) {
				noOfDivFactors_M4 = 0;
			}
			divFactor_M4 = new int[noOfDivFactors_M4];
		} else if (_factorIndex == M5) {
			noOfDivFactors_M5 = _noOfFactors;
			selected_M5 = 0;
			if (noOfDivFactors_M5 < 0) {
				noOfDivFactors_M5 = 0;
			}
			divFactor_M5 = new int[noOfDivFactors_M5];
		} else if (_factorIndex == M6) {
			noOfDivFactors_M6 = _noOfFactors;
			selected_M6 = 0;
			if (noOfDivFactors_M6 < 0) {
				noOfDivFactors_M6 = 0;
			}
			divFactor_M6 = new int[noOfDivFactors_M6];
		}
	}

	public void setUsedOutput(int _outputIndex) {
		// Only the upper bound is checked. A negative index throws, and an index of 6 or more is
		// ignored.
		if (_outputIndex < usedOutputs.length) {
			usedOutputs[_outputIndex] = true;
		}
	}

	public boolean isUsedOutput(int _index) {
		// An index past the end reads as unused. A negative index throws.
		if (_index < usedOutputs.length) {
			return usedOutputs[_index];
		}
		return false;
	}

	/**
	 * @return number of used outputs
	 */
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
	 * Define the maximum of clock outputs.
	 * @param _value : value to be set
	 */
	private void setMaxClkOutputs(int _value) {
		maxClockOutputs = _value;
	}

	private void setMaxClkInputs(int _value) {
		maxClockInputs = _value;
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



	@Override
	public void update() {
		// Order matters. The mode depends on the M selection, CLKOUT depends on the mode, and the
		// output signals depend on CLKOUTX2 and the M2 to M6 selections.
		updateMN();
		updateMode();
		// With no input the frequency steps are skipped and outputs keep their previous values.
		// The listener is still notified.
		if (clkInputs.size() != 0) {
			updateOutputFactors();
			updateCLKOUT_CLKOUTX2();
			updateOutputSignals();
		}
		if (clockTreeListener != null) { 
			clockTreeListener.UpdateBlockController(new BlockEvent(this));
		}
	}

	/**
	 * Initialize M and N products and dividers
	 * Selected values with the user interface choice
	 */
	private void updateMN() {
		if (M_bitfield != null) {
			// The M bitfield value is used as the factor itself. M2 to M6 instead use their
			// bitfield value as a position in their factor list.
			int newFactor = M_bitfield.getValue();
				if (selected_M != newFactor) {
					selected_M = newFactor;
				}
		}
		if (N_bitfield != null) {
			int newFactor = N_bitfield.getValue();
				if (selected_N != newFactor) {
					selected_N = newFactor;
				}
		}
	}

	/**
	 * CLKOUT = M * input1 / (N+1)
	 * CLKOUTX2 = 2 * CLKOUT
	 */
	private void updateCLKOUT_CLKOUTX2() {

		// With two inputs, input 0 is the reference and input 1 the bypass clock. With one input,
		// that input serves as both.
		Signal_Clock refClk = (Signal_Clock) clkInputs.get(0);
		Signal_Clock bypassClk;
		if (clkInputs.size() == 1) { // clkINPUT1 or clkINPUT2
			bypassClk = (Signal_Clock) clkInputs.get(0);
		} else { // clkINPUTHF
			bypassClk = (Signal_Clock) clkInputs.get(1);
		}

		// Mode values outside the six constants match no branch and leave clkout and clkoutX2
		// unchanged.
		if (mode == OFF || mode == LOW_POWER_STOP) {//only off and low power stop modes have CLKOUT and X2 at 0Hz
			clkout = 0;
			clkoutX2 = 0;
		} else {
			// in case of bypass, CLKOUT = CLKOUTX2 = bypass
			if (mode == LOW_POWER_BYPASS || mode == MN_BYPASS || mode == FAST_RELOCK_BYPASS) {
				// In bypass modes CLKOUTX2 is not doubled. Both outputs carry the bypass
				// frequency.
				clkout = bypassClk.getFrequency();
				clkoutX2 = bypassClk.getFrequency();
			} else if (mode == LOCKED) {
				// Multiplying before dividing keeps precision, and the integer division truncates.
				// For example, 26,000,000 Hz with M = 500 and N = 12 gives 13,000,000,000 / 13 =
				// 1,000,000,000 Hz, and CLKOUTX2 is 2,000,000,000 Hz. N = 0 divides by 1.
				clkout = (refClk.getFrequency()*selected_M)/(selected_N+1);
				// CLKOUT = fclk * M / (N+1)
				clkoutX2 = clkout << 1; // CLKOUTX2= 2 x CLKOUT. X2 is a multiplication by 2, use bitwise shift to the left by one
			}
		}
	}

	/**
	 * Selects the freqsel value whose frequency range contains the given
	 * internal frequency and updates the freqsel bitfield accordingly.
	 * @param _fint
	 */
	private void updateFreqsel(long _fint) {
		if (freqsel_LUT != null) {
			for (int i = 0; i < freqsel_LUT.size(); i++) {
				BitfieldValueAndFreqRangePair bfvAndFrp = (BitfieldValueAndFreqRangePair) freqsel_LUT.get(i);

				if (_fint >= bfvAndFrp.getMinFreq() && _fint <= bfvAndFrp.getMaxFreq()) {
					if (freqsel != bfvAndFrp.getBitfielbValue()) {
						freqsel = bfvAndFrp.getBitfielbValue(); // update freqsel

						if (freqsel_bitfield != null) {
							freqsel_bitfield.setValue(freqsel); // update Freqsel bitfield
						}
					}
				}
			}
		}
	}

	/**
	 * update output factor dividers
	 */
	private void updateOutputFactors() {
		// M2
		if (M2_bitfield != null) {
			// A bitfield value outside the list keeps the previous M2 selection. A -1 placeholder
			// entry can be selected.
			int pos = M2_bitfield.getValue();
			if (pos > -1 && pos < noOfDivFactors_M2) {
				int newFactor = divFactor_M2[pos];
					if (selected_M2 != newFactor) {
						selected_M2 = newFactor;
					}
			}
		}

		// M3
		if (M3_bitfield != null) {
			int pos = M3_bitfield.getValue();
			if (pos > -1 && pos < noOfDivFactors_M3) {
				int newFactor = divFactor_M3[pos];
					if (selected_M3 != newFactor) {
						selected_M3 = newFactor;
					}
			}
		}

		// M4
		if (M4_bitfield != null) {
			int pos = M4_bitfield.getValue();
			if (pos > -1 && pos < noOfDivFactors_M4) {
				int newFactor = divFactor_M4[pos];
					if (selected_M4 != newFactor) {
						selected_M4 = newFactor;
					}
			}
		}

		// M5
		if (M5_bitfield != null) {
			int pos = M5_bitfield.getValue();
			if (pos > -1 && pos < noOfDivFactors_M5) {
				int newFactor = divFactor_M5[pos];
					if (selected_M5 != newFactor) {
						selected_M5 = newFactor;
					}
			}
		}

		// M6
		if (M6_bitfield != null) {
			int pos = M6_bitfield.getValue();
			if (pos > -1 && pos < noOfDivFactors_M6) {
				int newFactor = divFactor_M6[pos];
					if (selected_M6 != newFactor) {
						selected_M6 = newFactor;
					}
			}
		}
	}

	/**
	 * Mode selection depending on DPLL internals (bitfield values and internal settings).<br>
	 * If mode MN_BYPASS is allowed and the M multiplier setting is == 0 or 1
	 * then the mode is MN_BYPASS.<br>
	 * Otherwise the mode is ruled by the modeBitfield pair.
	 */
	public void updateMode() {
		
		// When MN_BYPASS is available, an M of 0 or 1 forces MN_BYPASS whatever the mode bitfield
		// holds.
		if (availableModes[MN_BYPASS] == true // case MN_BYPASS is allowed & when M = 1 or 0 mode is MN_BYPASS
				&& ((selected_M == 0) || (selected_M == 1))) {
			selectMode(MN_BYPASS); // mode is MN_BYPASS
		} else { // other cases managed with modeSelect_bitfield selected pair
			if (modeSelect_bitfield != null) {
				modeSelect_bitfield.getValue();
				// A bitfield value with no registered pair keeps the current mode.
				int mode_ = getModeFromBitfieldValue(modeSelect_bitfield.getValue());
				if (mode_ != -1) { // -1 means not managed yet by the DPLL object
					if (mode_ != mode) { // only change if different than current
						selectMode(mode_);
					}
				}
			}
		}
	}

	/**
	 * Converts a bitfield value to a selectable mode
	 * @param _value : bitfield value
	 * @return convert mode if available, else -1 (see @setSelectableMode method).
	 */
	private int getModeFromBitfieldValue(int _value) {
		int selectedMode;
		// selectableModes must already exist, so a mode bitfield needs at least one
		// setSelectableMode call first. The first pair with a matching value wins.
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (_value == select_mode.getBitfielbValue()) {
				selectedMode = select_mode.getTarget();
				return selectedMode;
			}
		}
		return -1; // default: not managed
	}

	/**
	 * Converts a selectable mode to its bitfield value
	 * @param _mode
	 * @return bitfield value corresponding to the associated mode, else -1 (mode not available)
	 */
	public int getBitfieldValueFromMode(int _mode) {
		// When several bitfield values target the same mode, the first registered one is returned.
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (_mode == select_mode.getTarget()) {
				return select_mode.getBitfielbValue();
			}
		}
		return -1; // default: not managed
	}

	/**
	 * @return the CLKOUT frequency value
	 */
	public long getCLKOUTFreq() {
		return clkout;
	}

	/**
	 * @return the CLKOUTX2 frequency value
	 */
	public long getCLKOUTX2Freq() {
		return clkoutX2;
	}

	/**
	 * @param _bfValue : bitfield component value
	 * @param _minFreq : minimum operation frequency
	 * @param _maxFreq : maximum operation frequency
	 */
	public void addFreqselValue(int _bfValue, long _minFreq,
			long _maxFreq) {
		// Entries keep insertion order and are not checked for overlap. getFreqselElement returns
		// the first entry with a given bitfield value.
		BitfieldValueAndFreqRangePair bfvAndfrp = new BitfieldValueAndFreqRangePair(_bfValue, _minFreq, _maxFreq);
		if (freqsel_LUT == null) {
			freqsel_LUT = new ArrayList();
		}
		freqsel_LUT.add(bfvAndfrp);
	}

	/**
	 * Method for adding values to factors lists.
	 * Take care not to exceed the imposed size of the list.
	 * @param _factorIndex
	 * @param _factorValuePosition
	 * @param _factorValue
	 */
	public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue) {
		// initializeFactorsList must have run for this index with a size of at least 1. Otherwise
		// initializeFactor reads entry 0 of a null or empty array.
		int[] factors				= getFactors(_factorIndex);
		int noOfFactors	 			= getNumberOfFactors(_factorIndex);
		int selectedFactor 			= getCurrentFactor(_factorIndex);

		// Only positive values and the -1 placeholder are stored. Zero, other negatives and
		// out-of-range positions are dropped silently.
		if (_factorValue > 0 && _factorValuePosition > -1 && _factorValuePosition < noOfFactors) {
			factors[_factorValuePosition] = _factorValue;
		} else if (_factorValue == -1 && _factorValuePosition > -1 && _factorValuePosition < noOfFactors) {
			factors[_factorValuePosition] = _factorValue; // -1 case means empty value
		}

		// if no selected factor initialize it
		if (selectedFactor == 0) {
			// The selection is only taken from entry 0. Filling position 2 first with 8 leaves the
			// selection at 0. Filling position 0 later with 4 then selects 4, after which further
			// adds leave it alone.
			initializeFactor(_factorIndex);
		}
	}

	/**
	 * Initialization of the desired factor
	 * Assume factors list
	 * @param _factorIndex
	 */
	private void initializeFactor(int _factorIndex) {
		// Always takes entry 0, even when addFactor wrote another position.
		setCurrentFactor(_factorIndex, getFactors(_factorIndex)[0]);
	}

	private void setCurrentFactor(int _factorIndex, int _factor) {
		if (_factorIndex == M) {
			selected_M = _factor;
		} else if (_factorIndex == N) {
			selected_N = _factor;
		} else if (_factorIndex == M2) {
			selected_M2 = _factor;
		} else if (_factorIndex == M3) {
			selected_M3 = _factor;
		} else if (_factorIndex == M4) {
			selected_M4 = _factor;
		} else if (_factorIndex == M5) {
			selected_M5 = _factor;
		} else if (_factorIndex == M6) {
			selected_M6 = _factor;
		}
	}

	/**
	 * Return components values tables
	 * @param _factorIndex
	 * @return list of factors
	 */
	public int[] getFactors(int _factorIndex) {
		// Returns the live array. Writing into it changes this DPLL's factors.
		if (_factorIndex == M) {
			return mulFactor_M;
		} else if (_factorIndex == N) {
			return divFactor_N;
		} else if (_factorIndex == M2) {
			return divFactor_M2;
		} else if (_factorIndex == M3) {
			return divFactor_M3;
		} else if (_factorIndex == M4) {
			return divFactor_M4;
		} else if (_factorIndex == M5) {
			return divFactor_M5;
		} else if (_factorIndex == M6) {
			return divFactor_M6;
		}
		return null; // case factorIndex error
	}

	/**
	 * @param _factorIndex
	 * @return the number of factors
	 */
	public int getNumberOfFactors(int _factorIndex) {
		if (_factorIndex == M) {
			return noOfMulFactors_M;
		} else if (_factorIndex == N) {
			return noOfDivFactors_N;
		} else if (_factorIndex == M2) {
			return noOfDivFactors_M2;
		} else if (_factorIndex == M3) {
			return noOfDivFactors_M3;
		} else if (_factorIndex == M4) {
			return noOfDivFactors_M4;
		} else if (_factorIndex == M5) {
			return noOfDivFactors_M5;
		} else if (_factorIndex == M6) {
			return noOfDivFactors_M6;
		}
		return -1; // factorIndex error
	}

	/**
	 * @param _factorIndex
	 * @return the current selected factor
	 */
	public int getCurrentFactor(int _factorIndex) {
		if (_factorIndex == M) {
			return selected_M;
		} else if (_factorIndex == N) {
			return selected_N;
		} else if (_factorIndex == M2) {
			return selected_M2;
		} else if (_factorIndex == M3) {
			return selected_M3;
		} else if (_factorIndex == M4) {
			return selected_M4;
		} else if (_factorIndex == M5) {
			return selected_M5;
		} else if (_factorIndex == M6) {
			return selected_M6;
		}
		return -1; // factorIndex error
	}

	/**
	 * @param _factorIndex
	 * @return the corresponding bitfield
	 */
	public Bitfield getBitfield(int _factorIndex) {
		if (_factorIndex == M) {
			return M_bitfield;
		} else if (_factorIndex == N) {
			return N_bitfield;
		} else if (_factorIndex == M2) {
			return M2_bitfield;
		} else if (_factorIndex == M3) {
			return M3_bitfield;
		} else if (_factorIndex == M4) {
			return M4_bitfield;
		} else if (_factorIndex == M5) {
			return M5_bitfield;
		} else if (_factorIndex == M6) {
			return M6_bitfield;
		}
		return null; // factorIndex error
	}

	/**
	 * Associate a single bitfield influencing this DPLL factor.
	 * Represents a configuring bitfield.
	 * Register an EffectedBlock into the Bitfield
	 * @param _factorIndex
	 * @param _bf
	 */
	public void associateBitfield(int _factorIndex, Bitfield _bf) {
		if (_factorIndex == M) {
			M_bitfield = _bf;
		} else if (_factorIndex == N) {
			N_bitfield = _bf;
		} else if (_factorIndex == M2) {
			M2_bitfield = _bf;
		} else if (_factorIndex == M3) {
			M3_bitfield = _bf;
		} else if (_factorIndex == M4) {
			M4_bitfield = _bf;
		} else if (_factorIndex == M5) {
			M5_bitfield = _bf;
		} else if (_factorIndex == M6) {
			M6_bitfield = _bf;
		}
		// The bitfield is registered even for an unknown index, where no field is set. A null _bf
		// throws.
		_bf.associateEffectedBlock(this);
	}


	/**
	 * Associate a single bitfield influencing mode choice.
	 * Represents a configuring bitfield.
	 * Register an EffectedBlock into the Bitfield
	 * @param _bf the bitfield
	 */
	public void associate_modeSelect_Bitfield(Bitfield _bf) {
		modeSelect_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public void associateFreqselBitfield(Bitfield _bf) {
		freqsel_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public void selectFactor(int _factorIndex, int _factor) {
		setCurrentFactor(_factorIndex, _factor);
		update();
	}

	/**
	 * @return the number of linked input clocks
	 */
	public int getNoOfUsedInputs() {
		return clkInputs.size();
	}

	private void resetAvaliableModes() {
		for (int i = 0; i < availableModes.length; i++) {
			availableModes[i] = false;
		}
	}

	/**
	 * Select available DPLL modes.
	 * Components of the array begin to 0
	 * @param _modeIndex
	 */
	public void setAvaliableMode(int _modeIndex) {
		// Only the upper bound is checked, so a negative index throws.
		if (_modeIndex < availableModes.length) {
			availableModes[_modeIndex] = true;
		}
	}

	/**
	 * Selectable modes are conditioned by two parameters :<ul>
	 * <li>availableModes (true)
	 * <li>bitfield values (the (bfv, modetarget) pair is associated into an array list.</ul>
	 * Selectable mode parameters are Integers_(not booleans):<ul>
	 * <li>bitfield value:the same as the one for a components
	 * <li>target mode:using the DPLL parameters</ul>
	 * @param _bfv
	 * @param _modeIndex
	 */
	public void setSelectableMode(int _bfv, int _modeIndex) {
		// A mode must be made available before it can be paired. Otherwise the call is ignored.
		// List order is what getSelectedModeFromIndex counts.
		if (_modeIndex < availableModes.length) { // test mode Index error
			if (availableModes[_modeIndex] == true) {
				if (selectableModes == null) {
					selectableModes = new ArrayList();
				}
				selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
			}
		}
	}

	public ArrayList getSelectableModes() {
		return selectableModes;
	}

	public boolean[] getModes() {
		// Returns the live array, so writes change the available modes.
		return availableModes;
	}

	/**
	 * @return the number of available modes.
	 */
	public int getNumberOfModes() {
		int count = 0;
		for (boolean availableMode : availableModes) {
			if (availableMode) {
				count++;
			}
		}
		return count;
	}
	
	public int getMode(){
		return mode;
	}

	/**
	 * @return the current freqsel value
	 */
	public int getCurrentFreqsel() {
		return freqsel;
	}

	/**
	 * @return LUT containing the (bitfield value, frequency range pair)
	 */
	public ArrayList getFreqsel_LUT() {
		return freqsel_LUT;
	}

	/**
	 * @param _bfValue
	 * @return the frequency range element corresponding to the (freqsel)
	 * value if exists, else returns null
	 */
	public BitfieldValueAndFreqRangePair getFreqselElement(int _bfValue) {
		// test if _bfValue has selected a frequency range pair
		if (_bfValue > -1 && freqsel_LUT != null) {
			// The first entry with the value wins.
			for (int i = 0; i < freqsel_LUT.size(); i++) {
				BitfieldValueAndFreqRangePair bfcAndFrp = (BitfieldValueAndFreqRangePair) freqsel_LUT.get(i);
				if (bfcAndFrp.getBitfielbValue() == _bfValue) {
					return bfcAndFrp;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * @return true if the DPLL current mode is selectable (see associated comments )
	 */
	public boolean isCurrentModeSelectable() {
		// MN_BYPASS forced by the M setting may have no pair, in which case this returns false.
		// selectableModes must exist.
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (mode == select_mode.getTarget()) {
				return true;
			}
		}
		return false;
	}

	public Bitfield getModeSelectBitfield() {
		return modeSelect_bitfield;
	}

	/**
	 * Select the DPLL mode. If changed, a block update notice is broadcast to UI
	 * and other effected blocks
	 * @param _mode : the mode to be set
	 */
	public void selectMode(int _mode) {
		// The mode bitfield is not written. If that bitfield maps to a different managed mode, the
		// next updateMode switches back.
		if (mode != _mode) {
			mode = _mode;
			updateEffectedBlocks();
		}
	}

	/**
	 * Updates each and every output clock signal linked with the block.
	 * Note: the number of clkOutputs of the configured DPLL block shall match the
	 * number of allowed outputs set in the DPLL constructor. Precisely the values of
	 * the clkOutputs array must be sorted in the following order:
	 * clkDCO, CLKOUT, CLKDCOLDO, CLKOUTX2, CLKOUTHIF1, CLKOUTHIF2.
	 * Not set ClockOutputs are those for which usedOutput array have an entry
	 */
	private void updateOutputSignals() {

		int clkCount = 0;
		if (usedOutputs.length != 0) {
			// implement special case of clocks allocation for OMAP3
			// check case DPLL per
			if (mode == LOCKED) {
				// In LOCKED mode each used output is CLKOUTX2 divided by its own selection. A 0 or
				// negative divider skips the output and leaves its old frequency.
				for (int i=0; i<maxClockOutputs; i++) {
					if (usedOutputs[i] == true && i < clkOutputs.size()) {
						int divFactor = -1;
						if (i == 0) {
							// Output 0 divides by twice M2. With CLKOUTX2 at 2,000,000,000 Hz and
							// M2 = 10, output 0 gets 100,000,000 Hz and output 1 gets 200,000,000
							// Hz.
							divFactor = selected_M2*2;
						}
						if (i == 1) {
							divFactor = selected_M2;
						} else if (i == 2) {
							divFactor = selected_M3;
						} else if (i == 3) {
							divFactor = selected_M4;
						} else  if (i == 4) {
							divFactor = selected_M5;
						} else if (i == 5) {
							divFactor = selected_M6;
						}

						Signal_Clock clkOut = (Signal_Clock) clkOutputs.get(i); //assume clockOutputs are sorted
						clkCount++;

						if (clkOut != null) {
							if (divFactor > 0) {
								clkOut.setFrequency(clkoutX2 / divFactor);
							}
						}
					} // else does nothing
				}
			} else {
				// default case
				for (int i=0; i<usedOutputs.length; i++) {
					// Outside LOCKED every used output gets CLKOUTX2, which is the bypass
					// frequency or 0. When only two outputs are wired, a used index 3 to 5 sets
					// both of them instead.
					if (usedOutputs[i] == true && i < clkOutputs.size()) {
						Signal_Clock clkOut = (Signal_Clock) clkOutputs.get(i); //assume clockOutputs are sorted
						if (clkOut != null) clkOut.setFrequency(clkoutX2);
					} else if (usedOutputs[i] == true && i>2 && i<6 && clkOutputs.size() == 2) { // hard wired PER instance of OMAP
						// specific case of PER instance for OMAP
						Signal_Clock clkOutM4 = (Signal_Clock) clkOutputs.get(0); //assume clockOutputs are sorted
						Signal_Clock clkOutM5 = (Signal_Clock) clkOutputs.get(1); //assume clockOutputs are sorted
						if (clkOutM4 != null) clkOutM4.setFrequency(clkoutX2);
						if (clkOutM5 != null) clkOutM5.setFrequency(clkoutX2);
					}
				}
			}
		}
	}

	/**
	 * Arrange selectable modes from list by the pre-selectableModes array index order.
	 * @param _modeIndex is the pre-selectableModes array list index
	 * @return the mode selected from the selectableModes list
	 */
	public int getSelectedModeFromIndex(int _modeIndex) {
		// A negative index throws. The index counts pairs in the order they were registered.
		if (_modeIndex < selectableModes.size()) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(_modeIndex);
			return select_mode.getTarget();
		}
		return -1; // default: not managed
	}

}
