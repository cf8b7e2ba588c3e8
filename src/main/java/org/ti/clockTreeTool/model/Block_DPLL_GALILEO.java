/*
 * Models a configurable PLL clock block whose mode, multiplier, dividers and output frequencies
 * come from register bitfields. Setup sizes the factor tables (initializeFactorsList), fills them
 * (addFactor), attaches bitfields, and declares available and then selectable modes. update() then
 * reads the bitfields into the selected_* fields and picks the mode. It computes clkout from clock
 * input 0 and writes divided frequencies to the used outputs. Factor methods dispatch on the int
 * index constants, a real mode change triggers updateEffectedBlocks, and the static PLLEN counter
 * is shared by every instance.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/**
 * PLL block with OFF, BYPASS and PLL modes, driving up to three divided outputs
 */

public class Block_DPLL_GALILEO extends Block
{
	/**
	 * Factor index constants used by every dispatching method. PLLM (7) is the combined multiplier
	 * built from the LSB (0) and MSB (1) parts, and only the PLLM_LSB, PLLM_MSB, PLLD, OD and
	 * divider indices can carry a bitfield.
	 */
	public static int PLLM_LSB = 0;
	public static int PLLM_MSB = 1;
	public static int PLLD = 2;
	public static int PLLDIV1 = 3;
	public static int PLLDIV3 = 4;
	public static int PLLDIV4 = 5;

	public static int OD = 6;

	public static int PLLM = 7;

	/**
	 * Factor tables, one per index, allocated by initializeFactorsList and filled by addFactor;
	 * entries stay 0 until written, and -1 may be stored to mark a reserved position.
	 */
	int[] mulFactor_PLLM;
	int[] mulFactor_PLLM_LSB;
	int[] mulFactor_PLLM_MSB;

	int[] divFactor_PLLD;

	int[] divFactor_OD;

	int[] divFactor_PLLDIV1;
	int[] divFactor_PLLDIV3;
	int[] divFactor_PLLDIV4;

	int[] divFactor_OUTPUT_DIVIDE;

	/**
	 * Table lengths, clamped at 0; addFactor and updateOutputFactors use them as the exclusive
	 * upper bound for positions.
	 */
	int noOfMulFactors_PLLM;
	int noOfMulFactors_PLLM_LSB;
	int noOfMulFactors_PLLM_MSB;

	int noOfDivFactors_PLLD;

	int noOfDivFactors_OD;

	int noOfDivFactors_PLLDIV1;
	int noOfDivFactors_PLLDIV3;
	int noOfDivFactors_PLLDIV4;

	int noOfDivFactors_OUTPUT_DIVIDE;

	/**
	 * Current selections: PLLM, PLLD and OD hold raw bitfield values, while the three output
	 * dividers hold entries looked up from their tables. The frequency formulas add 1 to PLLM,
	 * PLLD, OD and each divider.
	 */
	private int selected_PLLM;
	private int selected_PLLM_LSB;
	private int selected_PLLM_MSB;
	private int selected_PLLD;

	private int selected_OD;

	private int selected_PLLDIV1;
	private int selected_PLLDIV3;
	private int selected_PLLDIV4;

	/**
	 * Bitfields attached through associateBitfield; a null field means update() never refreshes
	 * the matching factor.
	 */
	Bitfield PLLM_bitfield;
	Bitfield PLLM_LSB_bitfield;
	Bitfield PLLM_MSB_bitfield;

	Bitfield PLLD_bitfield;

	Bitfield OD_bitfield;

	Bitfield PLLDIV1_bitfield;
	Bitfield PLLDIV3_bitfield;
	Bitfield PLLDIV4_bitfield;

	private int maxClockInputs;
	private int maxClockOutputs;

	/**
	 * Per-index used flags; only outputs flagged here receive frequencies in updateOutputSignals.
	 */
	boolean[] usedOutputs;
	boolean[] usedInputs;

	boolean hasFixedFactors;

	/**
	 * Mode codes double as indexes into availableModes, so they must stay within 0 to 2.
	 */
	public static int OFF = 2;
	public static int BYPASS = 0;
	public static int PLL = 1;

	/**
	 * Flags set by setAvaliableMode; a mode must be flagged before setSelectableMode will register
	 * a bitfield value for it.
	 */
	private final boolean[] availableModes;
	int mode;

	private Bitfield modeSelect_bitfield;
	private Bitfield modeSelectToPLL_bitfield;

	/**
	 * Static, so one value is shared by all instances. updateMode advances it from 0 to 1 on a
	 * switch into BYPASS and from 1 to 2 on a later switch into PLL, and nothing here lowers it.
	 */
	private static int PLLEN = 0;

	/**
	 * Pairs mapping mode-select bitfield values to mode codes. It stays null until the first
	 * setSelectableMode call, and the lookups that iterate it need it non-null.
	 */
	private ArrayList selectableModes;

	/**
	 * Last computed output frequency; it stays 0 until update() runs with at least one clock
	 * input, and returns to 0 whenever the mode is OFF.
	 */
	private long clkout;

	/* ----- Constructors ----- */
	/**
	 * @param _name String name to be given to this object
	 */
	public Block_DPLL_GALILEO(String _name)
	{
		// The default maxima of 5 inputs and 11 outputs match the used-flag array sizes, and the
		// block starts OFF with no available modes.
		super(_name, 26);
		this.setMaxClkInputs(5);
		this.setMaxClkOutputs(11);
		usedOutputs = new boolean[11];
		usedInputs = new boolean[5];
		mode = OFF;
		clkout = 0;
		availableModes = new boolean[3];
		resetAvaliableModes();
	}

	/**
	 * @param _name String name to be given to this object
	 * @param _maxCLKInputs Maximum number of clock inputs
	 * @param _maxCLKOutputs Maximum number of clock outputs
	 * @param _location Point2D giving the location of this object
	 */
	public Block_DPLL_GALILEO(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location)
	{
		// The used-flag arrays stay 11 and 5 long whatever maxima are passed here.
		super(_name, 26, _location);
		this.setMaxClkInputs(_maxCLKInputs);
		this.setMaxClkOutputs(_maxCLKOutputs);
		usedOutputs = new boolean[11];
		usedInputs = new boolean[5];
		mode = OFF;
		clkout = 0;
		availableModes = new boolean[3];
		resetAvaliableModes();
	}

	/**
	 * @param _name String name to be given to this object
	 * @param _location Point2D giving the location of this object
	 */
	public Block_DPLL_GALILEO(String _name, Point2D _location)
	{
		super(_name, 26, _location);
		this.setMaxClkInputs(5);
		this.setMaxClkOutputs(11);
		usedOutputs = new boolean[11];
		usedInputs = new boolean[5];
		mode = OFF;
		clkout = 0;
		availableModes = new boolean[3];
		resetAvaliableModes();
	}

	/**
	 * Specify the number of factors that are available to a given factor descriptor
	 * 
	 * @param _factorIndex Int ID of the factor descriptor
	 * @param _noOfFactors Int value indicating how many factors that can be applied to the _factorIndex descriptor
	 */
	public void initializeFactorsList(int _factorIndex, int _noOfFactors)
	{

		// Each branch resets the selection to 0 and replaces the table with a zero-filled one, so
		// earlier addFactor values are lost. A negative count gives an empty table, and an
		// unrecognised index changes nothing.
		if (_factorIndex == PLLM)
		{
			noOfMulFactors_PLLM = _noOfFactors;
			selected_PLLM = 0;
			if (noOfMulFactors_PLLM < 0)
			{
				noOfMulFactors_PLLM = 0;
			}
			mulFactor_PLLM = new int[noOfMulFactors_PLLM];
		}
		else
			if (_factorIndex == PLLM_LSB)
			{
				noOfMulFactors_PLLM_LSB = _noOfFactors;
				selected_PLLM_LSB = 0;
				if (noOfMulFactors_PLLM_LSB < 0)
				{
					noOfMulFactors_PLLM_LSB = 0;
				}
				mulFactor_PLLM_LSB = new int[noOfMulFactors_PLLM_LSB];
			}
			else
				if (_factorIndex == PLLM_MSB)
				{
					noOfMulFactors_PLLM_MSB = _noOfFactors;
					selected_PLLM_MSB = 0;
					if (noOfMulFactors_PLLM_MSB < 0)
					{
						noOfMulFactors_PLLM_MSB = 0;
					}
					mulFactor_PLLM_MSB = new int[noOfMulFactors_PLLM_MSB];
				}
				else
					if (_factorIndex == PLLD)
					{
						noOfDivFactors_PLLD = _noOfFactors;
						selected_PLLD = 0;
						if (noOfDivFactors_PLLD < 0)
						{
							noOfDivFactors_PLLD = 0;
						}
						divFactor_PLLD = new int[noOfDivFactors_PLLD];
					}
					else
						if (_factorIndex == OD)
						{
							noOfDivFactors_OD = _noOfFactors;
							selected_OD = 0;
							if (noOfDivFactors_OD < 0)
							{
								noOfDivFactors_OD = 0;
							}
							divFactor_OD = new int[noOfDivFactors_OD];
						}
						else
							if (_factorIndex == PLLDIV1)
							{
								noOfDivFactors_PLLDIV1 = _noOfFactors;
								selected_PLLDIV1 = 0;
								if (noOfDivFactors_PLLDIV1 < 0)
								{
									noOfDivFactors_PLLDIV1 = 0;
								}
								divFactor_PLLDIV1 = new int[noOfDivFactors_PLLDIV1];
							}
							else
								if (_factorIndex == PLLDIV3)
								{
									noOfDivFactors_PLLDIV3 = _noOfFactors;
									selected_PLLDIV3 = 0;
									if (noOfDivFactors_PLLDIV3 < 0)
									{
										noOfDivFactors_PLLDIV3 = 0;
									}
									divFactor_PLLDIV3 = new int[noOfDivFactors_PLLDIV3];
								}
								else
									if (_factorIndex == PLLDIV4)
									{
										noOfDivFactors_PLLDIV4 = _noOfFactors;
										selected_PLLDIV4 = 0;
										if (noOfDivFactors_PLLDIV4 < 0)
										{
											noOfDivFactors_PLLDIV4 = 0;
										}
										divFactor_PLLDIV4 = new int[noOfDivFactors_PLLDIV4];
									}
	}

	/**
	 * Mark this output, identified by an int ID, as used
	 * @param _outputIndex Int ID associated with an output
	 */
	public void setUsedOutput(int _outputIndex)
	{
		// Indices at or beyond the array length are ignored rather than stored.
		if (_outputIndex < usedOutputs.length)
		{
			usedOutputs[_outputIndex] = true;
		}
	}

	/**
	 * Mark this input, identified by an int ID, as used
	 * @param _inputIndex Int ID associated with an input
	 */
	public void setUsedInput(int _inputIndex)
	{
		if (_inputIndex < usedInputs.length)
		{
			usedInputs[_inputIndex] = true;
		}
	}

	/**
	 * Return the used status of this output
	 * @param _index Int ID of output to be inquired 
	 * @return True if the output is used, false else.
	 */
	public boolean isUsedOutput(int _index)
	{
		// Indices at or beyond the array length report unused instead of throwing.
		if (_index < usedOutputs.length)
		{
			return usedOutputs[_index];
		}
		else
		{
			return false;
		}
	}

	/**
	 * Retrieve the number of used output for this PLL object
	 * @return Int value indicating how many outputs are used
	 */
	public int getNoOfUsedOutputs()
	{
		// Counts flags set by setUsedOutput; this class never clears a flag, so the count only
		// grows.
		int count = 0;

		for (boolean usedOutput : usedOutputs)
			if (usedOutput)
			{
				count++;
			}

		return count;
	}

	private void setMaxClkOutputs(int _value)
	{
		maxClockOutputs = _value;
	}

	private void setMaxClkInputs(int _value)
	{
		maxClockInputs = _value;
	}

	/**
	 * Associate a clock signal with this object's input
	 * @param _signal Signal_Clock object
	 * 
	 * @see Signal_Clock
	 */
	@Override
	public void addClkInput(Signal_Clock _signal)
	{
		// Passes maxClockInputs as the limit to the base-class overload.
		super.addClkInput(_signal, maxClockInputs);
	}

	/**
	 * Associate a clock signal with the specified input of this object
	 * @param _signal Signal_Clock object
	 * @param inputID int value to specify which input in associated with the input clock signal
	 * 
	 * @see Signal_Clock
	 */
	@Override
	public void addClkInput(Signal_Clock _signal, int inputID)
	{
		super.addClkInput(_signal, inputID, maxClockInputs);
	}

	/**
	 * Associate a clock signal with this object's outputs
	 * @param _signal Signal_Clock object
	 * 
	 * @see Signal_Clock
	 */
	@Override
	public void addClkOutput(Signal_Clock _signal)
	{
		super.addClkOutput(_signal, maxClockOutputs);
	}

	/**
	 * Associate a clock signal with the specified outputs of this object
	 * @param _signal Signal_Clock object
	 * @param outputID int value to specify which output in associated with the output clock signal
	 * 
	 * @see Signal_Clock
	 */
	@Override
	public void addClkOutput(Signal_Clock _signal, int outputID)
	{
		super.addClkOutput(_signal, outputID, maxClockOutputs);
	}

	/**
	 * Recomputes the factors, the mode and the output frequencies from the bitfields
	 * associated with this object and notifies the listener.  Call this function whenever
	 * you change the states of the bitfields associated with this object
	 */
	@Override
	public void update()
	{
		// updateMode tests selected_PLLM, so the multiplier must be refreshed first, and
		// updateCLKOUT needs the mode already chosen. The clock-dependent steps run only when an
		// input exists because updateCLKOUT reads input 0, while the listener is notified either
		// way.
		updatePLLMPLLD();
		updateMode();
		if (clkInputs.size() != 0)
		{
			updateOutputFactors();
			updateCLKOUT();
			updateOutputSignals();
		}
		if (clockTreeListener != null)
		{
			clockTreeListener.UpdateBlockController(new BlockEvent(this));
		}
	}

	private void updatePLLMPLLD()
	{
		if ((PLLM_LSB_bitfield != null) && (PLLM_MSB_bitfield != null))
		{
			// The checks before each assignment do not change the outcome, and each attached
			// bitfield's value is copied as is, with no factor-table lookup. PLLM is recomputed
			// only when both halves are attached; for example, LSB 5 and MSB 2 give 5 + (2 << 6) =
			// 133.
			int newFactor = PLLM_LSB_bitfield.getValue();
			if (selected_PLLM_LSB != newFactor)
			{
				selected_PLLM_LSB = newFactor;
			}

			newFactor = PLLM_MSB_bitfield.getValue();
			if (selected_PLLM_MSB != newFactor)
			{
				selected_PLLM_MSB = newFactor;
			}

			// PLLM is split into a 6-bit LSB part and an MSB part
			newFactor = selected_PLLM_LSB + (selected_PLLM_MSB << 6);
			if (selected_PLLM != newFactor)
			{
				selected_PLLM = newFactor;
			}
		}
		if (OD_bitfield != null)
		{
			int newFactor = OD_bitfield.getValue();
			if (selected_OD != newFactor)
			{
				selected_OD = newFactor;
			}
		}

		if (PLLD_bitfield != null)
		{
			int newFactor = PLLD_bitfield.getValue();
			if (selected_PLLD != newFactor)
			{
				selected_PLLD = newFactor;
			}
		}

	}

	private void updateCLKOUT()
	{

		// Both the reference clock and the bypass clock are taken from input 0.
		Signal_Clock refClk = (Signal_Clock) clkInputs.get(0);
		Signal_Clock bypassClk = (Signal_Clock) clkInputs.get(0);
		if (mode == OFF)
		{
			clkout = 0;
		}
		else
			if (mode == BYPASS)
			{
				clkout = bypassClk.getFrequency();
			}
			else
				if (mode == PLL)
				{
					// Computes ref * (M+1) / ((D+1) * (OD+1)), forming the product before the
					// truncating integer division. For example, 20,000,000 with M 49, D 0 and OD 1
					// gives 20,000,000 * 50 / 2 = 500,000,000.
					clkout = ((refClk.getFrequency() * (selected_PLLM + 1)) / ((selected_PLLD + 1) * (selected_OD + 1)));

				}
	}

	private void updateOutputFactors()
	{

		// Unlike PLLM, PLLD and OD, the bitfield value here is a position in the divider table. A
		// value outside 0 to count-1 keeps the previous selection, and a stored -1 entry is copied
		// like any other.
		if (PLLDIV1_bitfield != null)
		{
			int pos = PLLDIV1_bitfield.getValue();
			if ((pos > -1) && (pos < noOfDivFactors_PLLDIV1))
			{
				int newFactor = divFactor_PLLDIV1[pos];
				if (selected_PLLDIV1 != newFactor)
				{
					selected_PLLDIV1 = newFactor;
				}
			}
		}
		if (PLLDIV3_bitfield != null)
		{
			int pos = PLLDIV3_bitfield.getValue();
			if ((pos > -1) && (pos < noOfDivFactors_PLLDIV3))
			{
				int newFactor = divFactor_PLLDIV3[pos];
				if (selected_PLLDIV3 != newFactor)
				{
					selected_PLLDIV3 = newFactor;
				}
			}
		}
		if (PLLDIV4_bitfield != null)
		{
			int pos = PLLDIV4_bitfield.getValue();
			if ((pos > -1) && (pos < noOfDivFactors_PLLDIV4))
			{
				int newFactor = divFactor_PLLDIV4[pos];
				if (selected_PLLDIV4 != newFactor)
				{
					selected_PLLDIV4 = newFactor;
				}
			}
		}
	}

	public void updateMode()
	{

		int mode_;
		// BYPASS is forced whenever it is available and the multiplier is 0, overriding the
		// mode-select bitfield. Otherwise the bitfield value is mapped through selectableModes,
		// and an unmapped value (-1) or the current mode leaves the mode unchanged.
		if (availableModes[BYPASS] && (selected_PLLM == 0))
		{
			selectMode(BYPASS);
		}
		else
			if (modeSelect_bitfield != null)
			{
				modeSelect_bitfield.getValue();
				// Needs selectableModes to exist, which only setSelectableMode creates, because
				// the lookup iterates it directly.
				mode_ = getModeFromBitfieldValue(modeSelect_bitfield.getValue());
				if ((mode_ != -1) && (mode_ != mode))
				{
					selectMode(mode_);
					// The two checks run in sequence, but one call advances PLLEN at most one step
					// because mode_ cannot be both 0 and 1.
					if ((PLLEN == 0) && (mode_ == 0))
					{
						PLLEN = 1;
					}
					if ((PLLEN == 1) && (mode_ == 1))
					{
						PLLEN = 2;
					}

				}
			}
	}

	private int getModeFromBitfieldValue(int _value)
	{
		BitfieldValueAndTarget select_mode;

		// Linear search that returns the first matching pair, so with duplicate bitfield values
		// the earliest registered mode wins; -1 means no match.
		for (int i = 0; i < selectableModes.size(); i++)
		{
			select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (_value == select_mode.getBitfielbValue())
			{
				return select_mode.getTarget();
			}
		}
		return -1;
	}

	public int getBitfieldValueFromMode(int _mode)
	{
		BitfieldValueAndTarget select_mode;

		// Reverse of getModeFromBitfieldValue: returns the bitfield value of the first pair that
		// targets _mode, or -1.
		for (int i = 0; i < selectableModes.size(); i++)
		{
			select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (_mode == select_mode.getTarget())
			{
				return select_mode.getBitfielbValue();
			}
		}
		return -1;
	}

	public int getBitfieldValueFromModeChangedToPLL(int _mode)
	{

		// Returns -1 for every mode.
		return -1;
	}

	public long getCLKOUTFreq()
	{
		return clkout;
	}

	public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue)
	{

		// An unrecognised index yields a null table, a count of -1 and a current factor of -1, so
		// neither the write nor the initialisation below happens.
		int[] factors = this.getFactors(_factorIndex);
		int noOfFactors = this.getNumberOfFactors(_factorIndex);
		int selectedFactor = this.getCurrentFactor(_factorIndex);

		// Stores only positive values or -1, and only at positions inside the table; 0 and other
		// negatives are dropped.
		if ((_factorValue > 0) && (_factorValuePosition > -1) && (_factorValuePosition < noOfFactors))
		{
			factors[_factorValuePosition] = _factorValue;
		}
		else
			if ((_factorValue == -1) && (_factorValuePosition > -1) && (_factorValuePosition < noOfFactors))
			{
				factors[_factorValuePosition] = _factorValue;
			}
		// While the selection is still 0, it is set to table entry 0, which may itself still be 0.
		// For example, after initializeFactorsList(PLLDIV1, 4), addFactor(PLLDIV1, 2, 8) stores 8
		// at position 2, but the selection stays 0 until position 0 is filled.
		if (selectedFactor == 0)
		{
			initializeFactor(_factorIndex);
		}
	}

	private void initializeFactor(int _factorIndex)
	{
		// Reads entry 0 of the table, so the table must be non-empty.
		setCurrentFactor(_factorIndex, getFactors(_factorIndex)[0]);
	}

	private void setCurrentFactor(int _factorIndex, int _factor)
	{

		// Unrecognised indices are ignored.
		if (_factorIndex == PLLM)
		{
			selected_PLLM = _factor;
		}
		else
			if (_factorIndex == PLLM_LSB)
			{
				selected_PLLM_LSB = _factor;
			}
			else
				if (_factorIndex == PLLM_MSB)
				{
					selected_PLLM_MSB = _factor;
				}
				else
					if (_factorIndex == PLLD)
					{
						selected_PLLD = _factor;
					}
					else
						if (_factorIndex == OD)
						{
							selected_OD = _factor;
						}
						else
							if (_factorIndex == PLLDIV1)
							{
								selected_PLLDIV1 = _factor;
							}
							else
								if (_factorIndex == PLLDIV3)
								{
									selected_PLLDIV3 = _factor;
								}
								else
									if (_factorIndex == PLLDIV4)
									{
										selected_PLLDIV4 = _factor;
									}

	}

	public int[] getFactors(int _factorIndex)
	{

		// Returns the live array, so writes through it change this block's table; returns null for
		// an unrecognised index.
		if (_factorIndex == PLLM)
		{
			return mulFactor_PLLM;
		}
		else
			if (_factorIndex == PLLM_LSB)
			{
				return mulFactor_PLLM_LSB;
			}
			else
				if (_factorIndex == PLLM_MSB)
				{
					return mulFactor_PLLM_MSB;
				}
				else
					if (_factorIndex == PLLD)
					{
						return divFactor_PLLD;
					}
					else
						if (_factorIndex == OD)
						{
							return divFactor_OD;
						}
						else
							if (_factorIndex == PLLDIV1)
							{
								return divFactor_PLLDIV1;
							}
							else
								if (_factorIndex == PLLDIV3)
								{
									return divFactor_PLLDIV3;
								}
								else
									if (_factorIndex == PLLDIV4)
									{
										return divFactor_PLLDIV4;
									}
		return null;
	}

	public int getNumberOfFactors(int _factorIndex)
	{

		if (_factorIndex == PLLM)
		{
			return noOfMulFactors_PLLM;
		}
		else
			if (_factorIndex == PLLM_LSB)
			{
				return noOfMulFactors_PLLM_LSB;
			}
			else
				if (_factorIndex == PLLM_MSB)
				{
					return noOfMulFactors_PLLM_MSB;
				}
				else
					if (_factorIndex == PLLD)
					{
						return noOfDivFactors_PLLD;
					}
					else
						if (_factorIndex == OD)
						{
							return noOfDivFactors_OD;
						}
						else
							if (_factorIndex == PLLDIV1)
							{
								return noOfDivFactors_PLLDIV1;
							}
							else
								if (_factorIndex == PLLDIV3)
								{
									return noOfDivFactors_PLLDIV3;
								}
								else
									if (_factorIndex == PLLDIV4)
									{
										return noOfDivFactors_PLLDIV4;
									}
		// -1 separates an unknown index from an empty table, whose count is 0.
		return -1;
	}

	public int getCurrentFactor(int _factorIndex)
	{

		if (_factorIndex == PLLM)
		{
			return selected_PLLM;
		}
		else
			if (_factorIndex == PLLM_LSB)
			{
				return selected_PLLM_LSB;
			}
			else
				if (_factorIndex == PLLM_MSB)
				{
					return selected_PLLM_MSB;
				}
				else
					if (_factorIndex == PLLD)
					{
						return selected_PLLD;
					}
					else
						if (_factorIndex == OD)
						{
							return selected_OD;
						}
						else
							if (_factorIndex == PLLDIV1)
							{
								return selected_PLLDIV1;
							}
							else
								if (_factorIndex == PLLDIV3)
								{
									return selected_PLLDIV3;
								}
								else
									if (_factorIndex == PLLDIV4)
									{
										return selected_PLLDIV4;
									}
		// addFactor relies on -1 for an unknown index to skip initialisation.
		return -1;
	}

	public Bitfield getBitfield(int _factorIndex)
	{

		// PLLM has no bitfield of its own because it is built from the LSB and MSB bitfields, so
		// PLLM and unknown indices return null.
		if (_factorIndex == PLLM_LSB)
		{
			return PLLM_LSB_bitfield;
		}
		else
			if (_factorIndex == PLLM_MSB)
			{
				return PLLM_MSB_bitfield;
			}
			else
				if (_factorIndex == PLLD)
				{
					return PLLD_bitfield;
				}
				else
					if (_factorIndex == OD)
					{
						return OD_bitfield;
					}
					else
						if (_factorIndex == PLLDIV1)
						{
							return PLLDIV1_bitfield;
						}
						else
							if (_factorIndex == PLLDIV3)
							{
								return PLLDIV3_bitfield;
							}
							else
								if (_factorIndex == PLLDIV4)
								{
									return PLLDIV4_bitfield;
								}
		return null;
	}

	public void associateBitfield(int _factorIndex, Bitfield _bf)
	{

		if (_factorIndex == PLLM_LSB)
		{
			PLLM_LSB_bitfield = _bf;
		}
		else
			if (_factorIndex == PLLM_MSB)
			{
				PLLM_MSB_bitfield = _bf;
			}
			else
				if (_factorIndex == PLLD)
				{
					PLLD_bitfield = _bf;
				}
				else
					if (_factorIndex == OD)
					{
						OD_bitfield = _bf;
					}
					else
						if (_factorIndex == PLLDIV1)
						{
							PLLDIV1_bitfield = _bf;
						}
						else
							if (_factorIndex == PLLDIV3)
							{
								PLLDIV3_bitfield = _bf;
							}
							else
								if (_factorIndex == PLLDIV4)
								{
									PLLDIV4_bitfield = _bf;
								}
		// The block registers itself with the bitfield even when no branch matched, and _bf is
		// dereferenced here, so it must be non-null.
		_bf.associateEffectedBlock(this);
	}

	public void associate_modeSelect_Bitfield(Bitfield _bf)
	{
		
		modeSelect_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public void associate_modeSelectToPLL_Bitfield(Bitfield _bf)
	{
		modeSelectToPLL_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}

	public void selectFactor(int _factorIndex, int _factor)
	{
		// The chosen value is overwritten by update() wherever a bitfield reloads it. This covers
		// PLLM when both halves are attached, PLLD and OD when their bitfields are attached, and
		// output dividers whose bitfield holds a valid position when an input exists.
		setCurrentFactor(_factorIndex, _factor);
		this.update();
	}

	public int getNoOfUsedInputs()
	{
		// Counts attached input signals, not the usedInputs flags set by setUsedInput.
		return this.clkInputs.size();
	}

	private void resetAvaliableModes()
	{

		for (int i = 0; i < availableModes.length; i++)
		{
			availableModes[i] = false;
		}
	}

	public void setAvaliableMode(int _modeIndex)
	{
		// Only an upper bound is checked; OFF, BYPASS and PLL all fit.
		if (_modeIndex < availableModes.length)
		{
			availableModes[_modeIndex] = true;
		}
	}

	public void setSelectableMode(int _bfv, int _modeIndex)
	{

		// The mode must already be flagged by setAvaliableMode, or the pair is dropped without
		// notice. Duplicates are appended, and the lookups use the first match.
		if (_modeIndex < availableModes.length)
		{
			if (availableModes[_modeIndex])
			{
				if (selectableModes == null)
				{
					selectableModes = new ArrayList();
				}
				selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
			}
		}
	}

	public ArrayList getSelectableModes()
	{
		// Null until a selectable mode has been registered.
		return selectableModes;
	}

	public boolean[] getModes()
	{

		// Returns the internal array itself, so callers can change which modes are available.
		return availableModes;
	}

	public int getNumberOfModes()
	{
		// For example, with BYPASS and PLL made available, the count is 2.
		int count = 0;

		for (boolean availableMode : availableModes)
			if (availableMode)
			{
				count++;
			}
		return count;
	}

	public int getMode()
	{

		return mode;
	}

	public boolean isCurrentModeSelectable()
	{
		BitfieldValueAndTarget select_mode;

		// Like the other lookups, this needs setSelectableMode to have run at least once.
		for (int i = 0; i < selectableModes.size(); i++)
		{
			select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
			if (mode == select_mode.getTarget())
			{
				return true;
			}
		}
		return false;
	}

	public Bitfield getModeSelectBitfield()
	{

		return this.modeSelect_bitfield;
	}

	public Bitfield getModeChangedToPLLSelectBitfield()
	{
		return modeSelectToPLL_bitfield;
	}

	public int getPLLEN()
	{
		return PLLEN;
	}

	public void selectMode(int _mode)
	{

		// Dependent blocks are updated only on an actual change, so repeated update() calls with a
		// stable mode do not propagate.
		if (mode != _mode)
		{
			mode = _mode;
			this.updateEffectedBlocks();
		}
	}

	private void updateOutputSignals()
	{

		if (clkOutputs.size() != 0)
		{
			Signal_Clock clkOut;
			int clkout_count = 0;
			// Only PLL and BYPASS write frequencies; in OFF mode the outputs keep whatever they
			// last held even though clkout is 0.
			if (mode == PLL)
			{
				for (int i = 0; i < maxClockOutputs; i++)
				{
					if (usedOutputs[i])
					{
						int divFactor = -1;
						// Outputs 0, 1 and 2 divide by PLLDIV1, PLLDIV3 and PLLDIV4 plus 1, and
						// higher outputs keep -1 and are skipped below. For example, clkout
						// 500,000,000 with PLLDIV1 at 1 gives output 0 a frequency of 250,000,000.
						if (i == 0)
						{
							divFactor = selected_PLLDIV1 + 1;
						}
						if (i == 1)
						{
							divFactor = selected_PLLDIV3 + 1;
						}
						else
							if (i == 2)
							{
								divFactor = selected_PLLDIV4 + 1;
							}
						try
						{
							// When no signal exists at this index, the last attached output signal
							// is used instead.
							clkOut = (Signal_Clock) clkOutputs.get(i);
						}
						catch (IndexOutOfBoundsException E)
						{
							clkOut = (Signal_Clock) clkOutputs.get(clkOutputs.size() - 1);
						}
						// Outputs without a divider, or with a reserved (-1) one, keep their previous
						// frequency.
						if ((clkOut != null) && (divFactor > 0))
						{
							clkOut.setFrequency(clkout / divFactor);
						}
					}
				}
			}
			else
				if (mode == BYPASS)
				{
					// Bypass passes clkout unchanged to every used output, with the same fallback
					// to the last signal.
					for (int i = 0; i < maxClockOutputs; i++)
					{
						if (usedOutputs[i])
						{
							try
							{
								clkOut = (Signal_Clock) clkOutputs.get(i);
							}
							catch (IndexOutOfBoundsException E)
							{
								clkOut = (Signal_Clock) clkOutputs.get(clkOutputs.size() - 1);
							}
							if (clkOut != null)
							{
								clkOut.setFrequency(clkout);
							}
						}
					}

				}
		}
	}

	public int getSelectedModeFromIndex(int _modeIndex)
	{

		// Indexes selectableModes by registration order rather than by mode code, returning -1
		// past the end.
		if (_modeIndex < selectableModes.size())
		{
			BitfieldValueAndTarget select_mode;
			select_mode = (BitfieldValueAndTarget) selectableModes.get(_modeIndex);
			return select_mode.getTarget();
		}
		return -1;
	}

	public boolean hasFixedFactors(boolean _hasFixedFactors)
	{
		// Stores the flag and returns the value just stored.
		hasFixedFactors = _hasFixedFactors;
		return hasFixedFactors;
	}

	@Override
	public String toString()
	{
		// Returns the fixed type name, not the _name given to the constructor.
		return "Block_DPLL_GALILEO";
	}

}
