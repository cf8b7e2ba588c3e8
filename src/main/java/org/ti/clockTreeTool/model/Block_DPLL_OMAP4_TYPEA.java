/*
 * Models a digital PLL clock block that turns input clock frequencies and bitfield values into
 * output clock frequencies. Factor tables for each index (M, N, Mfrac, M1, M2, M3, H1 to H4) are
 * sized by initializeFactorsList and filled by addFactor, while bound bitfields pick the current
 * factors and the operating mode. update() runs the whole computation in a fixed order and then
 * notifies the listener. Each associate method registers this block with its bitfield through
 * associateEffectedBlock. Mode selection goes through a list of bitfield-value-to-mode pairs that
 * only accepts modes first marked available.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

public class Block_DPLL_OMAP4_TYPEA extends Block
{
	/**
	 * Factor indices accepted by initializeFactorsList, addFactor, associateBitfield and the
	 * getters; Mfrac and M1 use 12 and 13 further below. Any other int matches no branch, so
	 * setters ignore it and getters return null or -1.
	 */
	public static int M		     = 0;
	public static int N		     = 1;
	public static int M2		 = 2;
	public static int M3		 = 3;
	public static int H1		 = 4;
	public static int H2		 = 5;
	public static int H3		 = 6;
	public static int H4  		 = 7;
	
	public static int Mfrac		 = 12;	//fractional part of the multiplication factor
	public static int M1		 = 13;
	

	
	/**
	 * Per-index factor tables, sized by initializeFactorsList and filled by addFactor. For M1
	 * through H4 a bitfield value is a position into the table; the M, N and Mfrac tables are only
	 * read by addFactor's initial selection, because updateMN copies bitfield values straight into
	 * the selections.
	 */
	int[] mulFactor_M;
	int[] divFactor_N; 
	int[] divFactor_M2; 
	int[] divFactor_M3; 
	int[] divFactor_H1;  
	int[] divFactor_H2;  
	int[] divFactor_H3; 
	int[] divFactor_H4;  
	int[] divFactor_H21;  
	int[] divFactor_H22;  
	int[] divFactor_H23;  
	int[] divFactor_H24; 
	
	int[] mulFactor_Mfrac;	//fractional part of the multiplication factor
	int[] divFactor_M1;
	
	
	/**
	 * Table lengths, clamped to at least zero; they bound the positions accepted by addFactor and
	 * updateOutputFactors.
	 */
	int noOfMulFactors_M; 
	int noOfDivFactors_N;  
	int noOfDivFactors_M2; 
	int noOfDivFactors_M3;  
	int noOfDivFactors_H1; 
	int noOfDivFactors_H2; 
	int noOfDivFactors_H3;   
	int noOfDivFactors_H4;  
	int noOfDivFactors_H21;  
	int noOfDivFactors_H22;  
	int noOfDivFactors_H23;   
	int noOfDivFactors_H24; 
	
	int noOfMulFactors_Mfrac;
	int noOfDivFactors_M1;
	
	/**
	 * Current factors feeding the frequency formulas: raw bitfield values for M, N and Mfrac,
	 * table entries for M1 through H4. Zero means unset, which lets addFactor seed it from table
	 * entry 0.
	 */
	private int selected_M; 
	private int selected_N; 
	private int selected_M2;
	private int selected_M3; 
	private int selected_H1; 
	private int selected_H2;  
	private int selected_H3;  
	private int selected_H4;  
	private int selected_H21; 
	private int selected_H22;   
	private int selected_H23;   
	private int selected_H24;   
	
	private int selected_Mfrac;
	private int selected_M1;


	/**
	 * Bitfields bound through associateBitfield; a null one leaves the matching selection as set
	 * by addFactor or selectFactor.
	 */
	Bitfield M_bitfield;
	Bitfield N_bitfield;
	Bitfield M2_bitfield;
	Bitfield M3_bitfield;
	Bitfield H1_bitfield;
	Bitfield H2_bitfield;
	Bitfield H3_bitfield;
	Bitfield H4_bitfield;
	Bitfield H21_bitfield;
	Bitfield H22_bitfield;
	Bitfield H23_bitfield;
	Bitfield H24_bitfield;
	
	Bitfield Mfrac_bitfield;
	Bitfield M1_bitfield;
	
	/**
	 * Limits handed to the Block add methods; updateOutputSignals also loops over outputs up to
	 * maxClockOutputs.
	 */
	private int maxClockInputs;
	private int maxClockOutputs;
	
	/**
	 * Flags for outputs and inputs declared in use, set through setUsedOutput and setUsedInput;
	 * fixed at 11 and 5 entries whatever maxima a constructor receives.
	 */
	boolean[] usedOutputs;
	boolean[] usedInputs;
	
	boolean hasFixedFactors;
	
	/**
	 * Mode values: only IDLE and PLL have formulas in updateCLKOUT; any other mode leaves clkout
	 * unchanged and is handled as idle when driving outputs.
	 */
	public static int IDLE = 0;
	public static int PLL = 1;
	
	/**
	 * Values of fourxenMode; FOURXENON quadruples the multiplier in updateCLKOUT, and any other
	 * value leaves clkout unchanged in PLL mode unless DCC is enabled.
	 */
	public static int FOURXENOFF = 0;
	public static int FOURXENON = 1;
	
	/**
	 * Six mode slots, all false at construction; setAvaliableMode marks a slot, and only marked
	 * slots can be registered through setSelectableMode.
	 */
	private final boolean[] availableModes;
	int mode;
	int fourxenMode;
	
	/**
	 * Optional control bitfields that stay null until their associate method runs; a null one
	 * either gives a zero output or falls back to input 0. clkoutbypassenable_bitfield must be
	 * bound before update runs in idle mode with an input, since the idle paths read it without a
	 * null check.
	 */
	private Bitfield dcoclkenable_bitfield = null;
	private Bitfield clkoutenable_bitfield = null;
	private Bitfield clkoutX2enable_bitfield = null;
	private Bitfield clkouthifenable_bitfield = null;
	private Bitfield clkoutbypassenable_bitfield = null;
	private Bitfield clkoutH4enable_bitfield = null;
	private Bitfield clkoutH3enable_bitfield = null;
	private Bitfield clkoutH2enable_bitfield = null;
	private Bitfield clkoutH1enable_bitfield = null;
	private Bitfield bypassclksel_bitfield = null;
	private Bitfield modeSelect_bitfield;
	private Bitfield fourxen_bitfield = null;
	private Bitfield m2clksel_bitfield = null;
	private Bitfield m3clksel_bitfield = null;
	
	private Bitfield dccenable_bitfield = null;
	private Bitfield clkdcoldo_bitfield = null;
	
	/**
	 * Pairs of bitfield value and mode index, created lazily by setSelectableMode and null until
	 * then; updateMode (once a mode-select bitfield is bound), isCurrentModeSelectable and
	 * getSelectedModeFromIndex need it non-null.
	 */
	private ArrayList selectableModes;
	
	/**
	 * Internal DPLL frequency computed by updateCLKOUT; PLL outputs derive from it as clkout * 2 /
	 * divider.
	 */
	private double clkout;
	
	/**
	 * Uses default limits of five inputs and eleven outputs and starts idle with clkout zero.
	 */
	public Block_DPLL_OMAP4_TYPEA(String _name)
	{
		super(_name, 17);
		setMaxClkInputs(5);
		setMaxClkOutputs(11);
		
		usedOutputs = new boolean[11];
		usedInputs = new boolean[5];
		
		mode = IDLE;
		clkout = 0;
		availableModes = new boolean[6];
		resetAvaliableModes();
	}
	
	/**
	 * Takes caller limits for the Block add methods, but the used-flag arrays remain 11 and 5
	 * long, so setUsedOutput and isUsedOutput ignore indices past those lengths.
	 */
	public Block_DPLL_OMAP4_TYPEA(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location)
	{
		super(_name, 17, _location);
		setMaxClkInputs(_maxCLKInputs);
		setMaxClkOutputs(_maxCLKOutputs);
		usedOutputs = new boolean[11];
		usedInputs = new boolean[5];
		
		
		mode = IDLE;
		clkout = 0;
		availableModes = new boolean[6];
		resetAvaliableModes();
	}
	
	public Block_DPLL_OMAP4_TYPEA(String _name, Point2D _location)
	{
		super(_name, 17, _location);
		setMaxClkInputs(5);
		setMaxClkOutputs(11);
		usedOutputs = new boolean[11];
		usedInputs = new boolean[5];
		
		
		mode = IDLE;
		clkout = 0;
		availableModes = new boolean[6];
		resetAvaliableModes();
	}
	
	/**
	 * Replaces one index's table with a fresh zero-filled array and resets its selection to zero,
	 * so the next addFactor call seeds the selection from entry 0. Negative counts become 0 and an
	 * unknown index changes nothing. For M1 and M2 the selection reads entry 0 of the new array,
	 * which is still 0.
	 */
	public void initializeFactorsList(int _factorIndex, int _noOfFactors)
	{
		if(_factorIndex == M)
		{
			noOfMulFactors_M = _noOfFactors;
			selected_M = 0;
		    if(noOfMulFactors_M < 0)
		    	noOfMulFactors_M = 0;
	    	
	    	mulFactor_M = new int[noOfMulFactors_M];
		}
		else if(_factorIndex == Mfrac)
		{
			noOfMulFactors_Mfrac = _noOfFactors;
			selected_Mfrac = 0;
		    if(noOfMulFactors_Mfrac < 0)
		    	noOfMulFactors_Mfrac = 0;
	    	
	    	mulFactor_Mfrac = new int[noOfMulFactors_Mfrac];
		}
	    else if(_factorIndex == N)
	    {
	    	noOfDivFactors_N = _noOfFactors;
	    	selected_N = 0;
		    if(noOfDivFactors_N < 0)
		    	noOfDivFactors_N = 0;
		    
		    divFactor_N = new int[noOfDivFactors_N];
	    }
	    else if(_factorIndex == M1)
	    {
	    	noOfDivFactors_M1 = _noOfFactors;
		    if(noOfDivFactors_M1 < 0)
		    	noOfDivFactors_M1 = 0;
		    divFactor_M1 = new int[noOfDivFactors_M1];
		    selected_M1 = noOfDivFactors_M1 > 0 ? divFactor_M1[0] : 0;
	    }
	    else if(_factorIndex == M2)
	    {
	    	noOfDivFactors_M2 = _noOfFactors;
	    	if(noOfDivFactors_M2 < 0)
		    	noOfDivFactors_M2 = 0;		
	    	divFactor_M2 = new int[noOfDivFactors_M2];
	    	selected_M2 = noOfDivFactors_M2 > 0 ? divFactor_M2[0] : 0;
	    }
	    else if(_factorIndex == M3)
	    {
	    	noOfDivFactors_M3 = _noOfFactors;
	    	selected_M3 = 0;
		    if(noOfDivFactors_M3 < 0)
		    	noOfDivFactors_M3 = 0;
		    
			 divFactor_M3 = new int[noOfDivFactors_M3];
	    }
	    else if(_factorIndex == H1)
	    {
	    	noOfDivFactors_H1 = _noOfFactors;
	    	selected_H1 = 0;
		    if(noOfDivFactors_H1 < 0)
		    	noOfDivFactors_H1 = 0;
		    
			 divFactor_H1 = new int[noOfDivFactors_H1];
	    }
	    else if(_factorIndex == H2)
	    {
	    	noOfDivFactors_H2 = _noOfFactors;
	    	selected_H2 = 0;
		    if(noOfDivFactors_H2 < 0)
		    	noOfDivFactors_H2 = 0;
		    
			 divFactor_H2 = new int[noOfDivFactors_H2];
	    }
	    else if(_factorIndex == H3)
	    {
	    	noOfDivFactors_H3 = _noOfFactors;
	    	selected_H3 = 0;
		    if(noOfDivFactors_H3 < 0)
		    	noOfDivFactors_H3 = 0;
		    
			 divFactor_H3 = new int[noOfDivFactors_H3];
	    }
	    else if(_factorIndex == H4)
	    {
	    	noOfDivFactors_H4 = _noOfFactors;
	    	selected_H4 = 0;
		    if(noOfDivFactors_H4 < 0)
		    	noOfDivFactors_H4 = 0;
		    
			 divFactor_H4 = new int[noOfDivFactors_H4];
	    }
	}
	
	/**
	 * Only indices below the array length are stored; larger ones are silently ignored, and
	 * isUsedOutput then reports false for them.
	 */
	public void setUsedOutput(int _outputIndex)
	{
		if(_outputIndex < usedOutputs.length)
			usedOutputs[_outputIndex] = true;
	}
	
	public void setUsedInput(int _inputIndex)
	{
		if(_inputIndex < usedInputs.length)
			usedInputs[_inputIndex] = true;
	}
	
	
	
	public boolean isUsedOutput(int _index)
	{
		if(_index < usedOutputs.length)
			return usedOutputs[_index];
		else
			return false;
	}
	
	public boolean isUsedInput(int _index)
	{
		if(_index < usedInputs.length)
			return usedInputs[_index];
		else
			return false;
	}
	
	/**
	 * Counts set flags in usedOutputs, unlike getNoOfUsedInputs, which returns the number of
	 * connected input signals.
	 */
	public int getNoOfUsedOutputs()
	{
		
		int count = 0;
		for(boolean usedOutput : usedOutputs)
			if(usedOutput)
				count++;
		
		return count;
	}
	
	private void setMaxClkOutputs(final int _value)
	{
		maxClockOutputs = _value;
	}
	
	private void setMaxClkInputs(final int _value)
	{	
		maxClockInputs = _value;
	}
	
	
	/**
	 * Forward to Block with this instance's limit; the ID-taking variants pass both the requested
	 * slot and the limit.
	 */
	@Override
	public void addClkInput(Signal_Clock _signal)
	{
		super.addClkInput(_signal, maxClockInputs);
		
	}
	
	@Override
	public void addClkInput(Signal_Clock _signal, final int inputID)
	{
		super.addClkInput(_signal, inputID, maxClockInputs);
		
	}
	
	@Override
	public void addClkOutput(Signal_Clock _signal)
	{
		super.addClkOutput(_signal, maxClockOutputs);

	}
	
	@Override
	public void addClkOutput(Signal_Clock _signal, final int outputID)
	{
		super.addClkOutput(_signal, outputID, maxClockOutputs);
		
	}
	
	/**
	 * Recomputes in dependency order: selections from bitfields, then mode, then output dividers,
	 * then clkout (which reads selected_M1 in idle), then output frequencies (which read clkout).
	 * With no input clocks the outputs keep their previous frequencies, but the listener is still
	 * notified.
	 */
	@Override
	public void update()
	{
		updateMN();
		updateMode();
		
			if(clkInputs.size() != 0)
			{
			updateOutputFactors();
			updateCLKOUT();
		
			updateOutputSignals();
			}

		
		if(clockTreeListener != null)
			clockTreeListener.UpdateBlockController(new BlockEvent(this));
	}
	
	/**
	 * Copies bitfield values verbatim, so an N value of 7 gives selected_N 7 and a divide by 8 in
	 * updateCLKOUT; unbound bitfields leave the selection untouched.
	 */
	private void updateMN()
	{
		if(M_bitfield != null)
		{
			 int newFactor = M_bitfield.getValue();
			 if(selected_M != newFactor)
					 selected_M = newFactor;
		}
		if(Mfrac_bitfield != null)
		{
			int newFactor = Mfrac_bitfield.getValue();
			 if(selected_Mfrac != newFactor)
					 selected_Mfrac = newFactor;
		}
		if(N_bitfield != null)
		{
			int newFactor = N_bitfield.getValue();
			 if(selected_N != newFactor)
					 selected_N = newFactor;
		}
		
	}
	/**
	 * Input 0 is the reference. The bypass source is input 0 with a single input, input 1 when
	 * bypassclksel reads 0, and input 0 otherwise, including when that bitfield is unbound. At
	 * least one input must exist, which update checks first.
	 */
	private void updateCLKOUT()
	{
		Signal_Clock refClk =  (Signal_Clock)clkInputs.get(0);
		Signal_Clock bypassClk;
		
		if(clkInputs.size() == 1)
			bypassClk =  (Signal_Clock)clkInputs.get(0);
		else
		{
			if(bypassclksel_bitfield != null)
			{
				if(bypassclksel_bitfield.getValue() == 0)
					bypassClk =  (Signal_Clock)clkInputs.get(1);
				else
					bypassClk =  (Signal_Clock)clkInputs.get(0);
			}
			else
				bypassClk =  (Signal_Clock)clkInputs.get(0);
		}
		
		// The inner condition groups as (bypassclksel bound and 0) or single input, passing the
		// bypass clock through; otherwise it is divided by M1+1 in integer arithmetic, e.g.
		// 19200000 with M1 3 gives 4800000. With M1 below 1 in that case clkout keeps its previous
		// value.
		if(mode == IDLE)
		{
			if(clkoutbypassenable_bitfield.getValue() == 1)
			{
				if(bypassclksel_bitfield != null && bypassclksel_bitfield.getValue() == 0 || clkInputs.size() == 1)
					clkout = bypassClk.getFrequency();
				else if(selected_M1 >= 1)
					clkout = (bypassClk.getFrequency() / (selected_M1 +1));
			}
			else
				clkout = 0;
		
			
		}
		else if(mode == PLL)
		{
			//Mfrac is counted in steps of 2^-18 of the multiplier
			if(selected_Mfrac > 0 && selected_M >= 20 && selected_M <= 2045)
			{
				// The fractional path applies only when Mfrac is positive and M lies in 20..2045;
				// otherwise the integer formula in the else branch runs.
				if(getFourxenMode() == FOURXENOFF)
					clkout = refClk.getFrequency() * (selected_M + selected_Mfrac * 3.814697265625e-06) / (selected_N + 1);
				else if(getFourxenMode() == FOURXENON)
					clkout = (refClk.getFrequency() * (4.0 * (selected_M + selected_Mfrac * 3.814697265625e-06)) / (selected_N + 1));
				
					// An enabled DCC bitfield overrides the result just computed, dropping the 4x
					// factor.
					if(getDccenableBitfield() != null && getDccenableBitfield().getValue() == 1)
						clkout = refClk.getFrequency() * ((selected_M + selected_Mfrac * 3.814697265625e-06) / (selected_N + 1));
			}
			else
			{
				// Here the product and quotient are integral, so a non-exact result truncates; the
				// DCC branch casts M to double. Example: reference 12000000, M 100, N 1 gives
				// 12000000 * 100 / 2 = 600000000.
				if(getFourxenMode() == FOURXENOFF)
					clkout = refClk.getFrequency() * selected_M / (selected_N + 1);
				else if(getFourxenMode() == FOURXENON)
					clkout = (refClk.getFrequency() * ((4* (selected_M))) / (selected_N + 1));
				
					if(getDccenableBitfield() != null && getDccenableBitfield().getValue() == 1)
						clkout = refClk.getFrequency() * ((double) selected_M / (selected_N + 1));
			}
		}
		
	}
	
	/**
	 * Each bitfield value is a position into its table; e.g. an M2 table {1, 2, 4} with value 2
	 * selects 4. Out-of-range positions, including any value when the table is empty, leave the
	 * selection as it was, and an entry of -1 stored by addFactor can become the selection.
	 */
	private void updateOutputFactors()
	{
		int pos, newFactor;
		
		if(M1_bitfield != null)
		{
			pos = M1_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_M1)
			{
				newFactor = divFactor_M1[pos];
				if(selected_M1 != newFactor)
					selected_M1 = newFactor;
			}
		}
		
		if(M2_bitfield != null)
		{
			pos = M2_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_M2)
			{
				newFactor = divFactor_M2[pos];
				if(selected_M2 != newFactor)
					selected_M2 = newFactor;
			}
		}
		if(M3_bitfield != null)
		{
			pos = M3_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_M3)
			{
				newFactor = divFactor_M3[pos];
				if(selected_M3 != newFactor)
					selected_M3 = newFactor;
			}
		}
		if(H1_bitfield != null)
		{
			pos = H1_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_H1)
			{
				newFactor = divFactor_H1[pos];
				if(selected_H1 != newFactor)
					selected_H1 = newFactor;
			}
		}
		if(H2_bitfield != null)
		{
			pos = H2_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_H2)
			{
				newFactor = divFactor_H2[pos];
				if(selected_H2 != newFactor)
					selected_H2 = newFactor;
			}
		}
		if(H3_bitfield != null)
		{
			pos = H3_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_H3)
			{
				newFactor = divFactor_H3[pos];
				if(selected_H3 != newFactor)
					selected_H3 = newFactor;
			}
		}
		if(H4_bitfield != null)
		{
			pos = H4_bitfield.getValue();
			if(pos > -1 && pos < noOfDivFactors_H4)
			{
				newFactor = divFactor_H4[pos];
				if(selected_H4 != newFactor)
					selected_H4 = newFactor;
			}
		}
	}
	
	/**
	 * The mode changes only when the bitfield value maps to a registered mode different from the
	 * current one, and then goes through selectMode so dependent blocks are refreshed. The 4x flag
	 * is copied raw, overriding any setFourxenMode call.
	 */
	public void updateMode()
	{
		if(modeSelect_bitfield != null)
		{
			modeSelect_bitfield.getValue();
			int mode_ = getModeFromBitfieldValue(modeSelect_bitfield.getValue());
			
			if(mode_ != -1 && mode_ != mode)
				selectMode(mode_);
		}
		if(fourxen_bitfield != null)
			fourxenMode = fourxen_bitfield.getValue();
	}
	
	/**
	 * Linear search in registration order; the first pair with a matching bitfield value wins, and
	 * -1 means unmapped.
	 */
	private int getModeFromBitfieldValue(int _value)
	{
		for(int i = 0 ; i < selectableModes.size() ; i++)
		{
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(i);
			if(_value == select_mode.getBitfielbValue())
				return select_mode.getTarget();
		}
		return -1;
	}
	
	/**
	 * Reverse lookup: the first pair targeting the mode gives its bitfield value, or -1 if none
	 * does.
	 */
	public int getBitfieldValueFromMode(int _mode)
	{
		for(int i = 0 ; i < selectableModes.size() ; i++)
		{
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(i);
			if(_mode == select_mode.getTarget())
				return select_mode.getBitfielbValue();
		}
		return -1;
	}
	
	public double getCLKOUTFreq()
	{
		return clkout;
	}
	
	/**
	 * Stores a value when it is positive or exactly -1 and the position lies inside the table;
	 * zero and other negatives are dropped. While the selection is still 0 it is then set to entry
	 * 0, so after initializeFactorsList(M2, 3), addFactor(M2, 0, 4) selects 4 and later calls
	 * leave it, whereas a first call at position 1 keeps the selection 0. The table must exist
	 * with at least one entry, since entry 0 is read. An unknown index does nothing, as its
	 * current factor reads -1.
	 */
	public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue)
	{
		int[] factors = getFactors(_factorIndex);
		int noOfFactors = getNumberOfFactors(_factorIndex);
		int selectedFactor = getCurrentFactor(_factorIndex);
		
		if(_factorValue > 0 && _factorValuePosition > -1 && _factorValuePosition < noOfFactors)
			factors[_factorValuePosition] = _factorValue;
		else if(_factorValue == -1 && _factorValuePosition > -1 && _factorValuePosition < noOfFactors)
			factors[_factorValuePosition] = _factorValue;
		
		if(selectedFactor == 0)
			initializeFactor(_factorIndex);
		
	}
	
	private void initializeFactor(int _factorIndex)
	{
		setCurrentFactor(_factorIndex, getFactors(_factorIndex)[0]);
	}

	/**
	 * Unknown indices are ignored.
	 */
	private void setCurrentFactor(int _factorIndex, int _factor)
	{
		if(_factorIndex == M)
			selected_M = _factor;
		else if(_factorIndex == Mfrac)
			selected_Mfrac = _factor;
		else if(_factorIndex == M1)
			selected_M1 = _factor;
		else if(_factorIndex == N)
			selected_N = _factor;
		else if(_factorIndex == M2)
			selected_M2 = _factor;
		else if(_factorIndex == M3)
			selected_M3 = _factor;
		else if(_factorIndex == H1)
			selected_H1 = _factor;
		else if(_factorIndex == H2)
			selected_H2 = _factor;
		else if(_factorIndex == H3)
			selected_H3 = _factor;
		else if(_factorIndex == H4)
			selected_H4 = _factor;
	}
	
	/**
	 * Returns the field's own array, so writes through it change the table; null for unknown
	 * indices.
	 */
	public int[] getFactors(int _factorIndex)
	{
		if(_factorIndex == M)
			return mulFactor_M;
		else if(_factorIndex == Mfrac)
			return mulFactor_Mfrac;
		else if(_factorIndex == M1)
			return divFactor_M1;
		else if(_factorIndex == N)
			return divFactor_N;
		else if(_factorIndex == M2)
			return divFactor_M2;
		else if(_factorIndex == M3)
			return divFactor_M3;
		else if(_factorIndex == H1)
			return divFactor_H1;
		else if(_factorIndex == H2)
			return divFactor_H2;
		else if(_factorIndex == H3)
			return divFactor_H3;
		else if(_factorIndex == H4)
			return divFactor_H4;
		else
			return null;
	}
	
	/**
	 * Returns -1 for unknown indices, which is how addFactor rejects them.
	 */
	public int getNumberOfFactors(int _factorIndex)
	{
		if(_factorIndex == M)
			return noOfMulFactors_M;
		else if(_factorIndex == Mfrac)
			return noOfMulFactors_Mfrac;
		else if(_factorIndex == M1)
			return noOfDivFactors_M1;
		else if(_factorIndex == N)
			return noOfDivFactors_N;
		else if(_factorIndex == M2)
			return noOfDivFactors_M2;
		else if(_factorIndex == M3)
			return noOfDivFactors_M3;
		else if(_factorIndex == H1)
			return noOfDivFactors_H1;
		else if(_factorIndex == H2)
			return noOfDivFactors_H2;
		else if(_factorIndex == H3)
			return noOfDivFactors_H3;
		else if(_factorIndex == H4)
			return noOfDivFactors_H4;
		else
			return -1;
	}
	
	public int getCurrentFactor(int _factorIndex)
	{
		if(_factorIndex == M)
			return selected_M;
		else if(_factorIndex == Mfrac)
			return selected_Mfrac;
		else if(_factorIndex == M1)
			return selected_M1;
		else if(_factorIndex == N)
			return selected_N;
		else if(_factorIndex == M2)
			return selected_M2;
		else if(_factorIndex == M3)
			return selected_M3;
		else if(_factorIndex == H1)
			return selected_H1;
		else if(_factorIndex == H2)
			return selected_H2;
		else if(_factorIndex == H3)
			return selected_H3;
		else if(_factorIndex == H4)
			return selected_H4;
		else
			return -1;
	}
	
	public Bitfield getBitfield(int _factorIndex)
	{
		if(_factorIndex == M)
			return M_bitfield;
		else if(_factorIndex == Mfrac)
			return Mfrac_bitfield;
		else if(_factorIndex == M1)
			return M1_bitfield;
		else if(_factorIndex == N)
			return N_bitfield;
		else if(_factorIndex == M2)
			return M2_bitfield;
		else if(_factorIndex == M3)
			return M3_bitfield;
		else if(_factorIndex == H1)
			return H1_bitfield;
		else if(_factorIndex == H2)
			return H2_bitfield;
		else if(_factorIndex == H3)
			return H3_bitfield;
		else if(_factorIndex == H4)
			return H4_bitfield;
		else
			return null;
	}
	/**
	 * Stores the bitfield for a known index and, for any index, registers this block with it; _bf
	 * must be non-null since it is dereferenced.
	 */
	public void associateBitfield(int _factorIndex, Bitfield _bf)
	{

		if(_factorIndex == M)
			M_bitfield = _bf;
		else if(_factorIndex == Mfrac)
			Mfrac_bitfield = _bf;
		else if(_factorIndex == N)
			N_bitfield = _bf;
		else if(_factorIndex == M1)
			M1_bitfield = _bf;
		else if(_factorIndex == M2)
			M2_bitfield = _bf;
		else if(_factorIndex == M3)
			M3_bitfield = _bf;
		else if(_factorIndex == H1)
			H1_bitfield = _bf;
		else if(_factorIndex == H2)
			H2_bitfield = _bf;
		else if(_factorIndex == H3)
			H3_bitfield = _bf;
		else if(_factorIndex == H4)
			H4_bitfield = _bf;
		
		_bf.associateEffectedBlock(this);
	}
	
	/**
	 * Each associate method below stores one control bitfield and registers this block with it,
	 * like associateBitfield; each needs a non-null argument.
	 */
	public void associate_modeSelect_Bitfield(Bitfield _bf)
	{
		modeSelect_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_DcoclkEnable_Bitfield(Bitfield _bf)
	{
		dcoclkenable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutEnable_Bitfield(Bitfield _bf)
	{
		clkoutenable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutX2Enable_Bitfield(Bitfield _bf)
	{
		clkoutX2enable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutHifEnable_Bitfield(Bitfield _bf)
	{
		clkouthifenable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutBypassEnable_Bitfield(Bitfield _bf)
	{
		clkoutbypassenable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutH1Enable_Bitfield(Bitfield _bf)
	{
		clkoutH1enable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutH2Enable_Bitfield(Bitfield _bf)
	{
		clkoutH2enable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutH3Enable_Bitfield(Bitfield _bf)
	{
		clkoutH3enable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_ClkOutH4Enable_Bitfield(Bitfield _bf)
	{
		clkoutH4enable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_bypassClkSel_Bitfield(Bitfield _bf)
	{
		bypassclksel_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_fourxen_Bitfield(Bitfield _bf)
	{
		fourxen_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_m2clksel_Bitfield(Bitfield _bf)
	{
		m2clksel_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_m3clksel_Bitfield(Bitfield _bf)
	{
		m3clksel_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_dccenable_Bitfield(Bitfield _bf)
	{
		dccenable_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	public void associate_clkdcoldo_Bitfield(Bitfield _bf)
	{
		clkdcoldo_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	/**
	 * Sets the selection then recomputes; update re-reads bound bitfields, so for M, N and Mfrac a
	 * bound bitfield overwrites the choice, and for M1 through H4 an in-range bitfield value does,
	 * the latter only when an input clock exists.
	 */
	public void selectFactor(int _factorIndex, int _factor)
	{
		setCurrentFactor(_factorIndex, _factor);
		
		update();
	}
	
	/**
	 * Counts connected input signals, not the usedInputs flags.
	 */
	public int getNoOfUsedInputs()
	{
		return clkInputs.size();
	}
	
	private void resetAvaliableModes()
	{
		for(int i = 0 ; i < availableModes.length ; i++)
		{
			availableModes[i] = false;
		}
	}
	
	/**
	 * Indices of six or more are ignored.
	 */
	public void setAvaliableMode(int _modeIndex)
	{
		if(_modeIndex < availableModes.length)
			availableModes[_modeIndex] = true;
	}
	
	/**
	 * Registers a bitfield-value-to-mode mapping only for a mode already marked through
	 * setAvaliableMode; otherwise the call is silently dropped. Duplicates are kept, and lookups
	 * return the first match.
	 */
	public void setSelectableMode(int _bfv, int _modeIndex)
	{
		if(_modeIndex < availableModes.length)
		{
			if(availableModes[_modeIndex])
			{
				if(selectableModes == null)
					selectableModes = new ArrayList();
				
				selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
			}
		}
	}
	
	public ArrayList getSelectableModes()
	{
		return selectableModes;
	}
	
	/**
	 * Returns the internal array, so writes by a caller change which modes count as available.
	 */
	public boolean[] getModes()
	{
		return availableModes;
	}
	
	public int getNumberOfModes()
	{
		int count = 0;
		for(boolean availableMode : availableModes)
		  {
			if(availableMode)
				count++;
		  }
		
		return count;
	}
	
	public int getMode()
	{
		return mode;
	}
	
	/**
	 * Requires selectableModes to exist.
	 */
	public boolean isCurrentModeSelectable()
	{
		for(int i = 0 ; i < selectableModes.size() ; i++)
		{
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(i);
			if(mode == select_mode.getTarget())
				return true;
		}
		return false;
	}
	
	public Bitfield getModeSelectBitfield()
	{
		return modeSelect_bitfield;
	}
	
	public Bitfield getClkOutEnableBitfield()
	{
		return clkoutenable_bitfield;
	}
	
	/**
	 * Each setter below writes straight into its bitfield and so requires the matching associate
	 * call first.
	 */
	public void setClkOutEnableBitfield(int _value)
	{
		clkoutenable_bitfield.setValue(_value);
	}
	
	public Bitfield getClkOutX2EnableBitfield()
	{
		return clkoutX2enable_bitfield;
	}
	
	public void setClkOutX2EnableBitfield(int _value)
	{
		clkoutX2enable_bitfield.setValue(_value);
	}
	
	public Bitfield getClkOutHifEnableBitfield()
	{
		return clkouthifenable_bitfield;
	}
	
	public void setClkOutHifEnableBitfield(int _value)
	{
		clkouthifenable_bitfield.setValue(_value);
	}
	
	public Bitfield getClkOutBypassEnableBitfield()
	{
		return clkoutbypassenable_bitfield;
	}
	
	public void setClkOutBypassEnableBitfield(int _value)
	{
		clkoutbypassenable_bitfield.setValue(_value);
	}
	
	public Bitfield getClkOutH1EnableBitfield()
	{
		return clkoutH1enable_bitfield;
	}
	
	public void setClkOutH1EnableBitfield(int _value)
	{
		clkoutH1enable_bitfield.setValue(_value);
	}
	
	public Bitfield getClkOutH2EnableBitfield()
	{
		return clkoutH2enable_bitfield;
	}
	
	public void setClkOutH2EnableBitfield(int _value)
	{
		clkoutH2enable_bitfield.setValue(_value);
	}
	
	public Bitfield getClkOutH3EnableBitfield()
	{
		return clkoutH3enable_bitfield;
	}
	
	public void setClkOutH3EnableBitfield(int _value)
	{
		clkoutH3enable_bitfield.setValue(_value);
	}
	public Bitfield getClkOutH4EnableBitfield()
	{
		return clkoutH4enable_bitfield;
	}
	
	public void setClkOutH4EnableBitfield(int _value)
	{
		clkoutH4enable_bitfield.setValue(_value);
	}
	
	public Bitfield getBypassClkSelBitfield()
	{
		return bypassclksel_bitfield;
	}
	
	public void setBypassClkSelBitfield(int _value)
	{
		bypassclksel_bitfield.setValue(_value);
	}
	
	public Bitfield getFourxenBitfield()
	{
		return fourxen_bitfield;
	}
	
	public void setFourxenBitfield(int _value)
	{
		fourxen_bitfield.setValue(_value);
	}
	
	public Bitfield getM2clkselBitfield()
	{
		return m2clksel_bitfield;
	}
	
	public void setM2clkselBitfield(int _value)
	{
		m2clksel_bitfield.setValue(_value);
	}

	public Bitfield getM3clkselBitfield()
	{
		return m3clksel_bitfield;
	}
	
	public void setM3clkselBitfield(int _value)
	{
		m3clksel_bitfield.setValue(_value);
	}
	
	public Bitfield getDccenableBitfield()
	{
		return dccenable_bitfield;
	}
	
	public Bitfield getClkDcoLdoBitfield()
	{
		return clkdcoldo_bitfield;
	}
	
	public void setDccenableBitfield(int _value)
	{
		dccenable_bitfield.setValue(_value);
	}
	
	public void setClkDcoLdoBitfield(int _value)
	{
		clkdcoldo_bitfield.setValue(_value);
	}
	
	/**
	 * Overwritten by the next updateMode whenever a fourxen bitfield is bound.
	 */
	public void setFourxenMode(int _fourxenmode)
	{
		fourxenMode = _fourxenmode;	
	}
	
	public int getFourxenMode()
	{
		return fourxenMode;
	}
	
	/**
	 * Only a real change stores the mode and propagates through updateEffectedBlocks; selecting
	 * the current mode again does nothing.
	 */
	public void selectMode(int _mode)
	{
		if(mode != _mode)
		{
			mode = _mode;
			updateEffectedBlocks();
		}
	}
	
	/**
	 * Writes a frequency to every output marked used. In PLL mode each gets clkout * 2 / divider,
	 * the divider chosen by index: output 0 uses M2 times 2, output 1 M2, output 2 M3, outputs 3
	 * to 6 H1 to H4, each only while its enable bitfield is bound and reads 1; otherwise 0 is
	 * written. In any other mode outputs take the bypass input instead.
	 */
	private void updateOutputSignals()
	{
		if(usedOutputs.length != 0)
		{
		int divFactor;
		if(mode == PLL)
		{
			for(int i = 0; i < maxClockOutputs; i++)
			{
				if(isUsedOutput(i))
				{
					divFactor = -1;
					
							// Example: clkout 600000000 and M2 1 give output 0 600000000 * 2 / 2 =
							// 600000000 and output 1 1200000000. Outputs 7 and above never get a
							// divider, so they are written 0.
							if(i == 0 && getClkOutEnableBitfield() != null && clkoutenable_bitfield.getValue() == 1)
								divFactor = selected_M2 * 2;
						
							if(i == 1)
							{
								if(getClkOutX2EnableBitfield() != null && clkoutX2enable_bitfield.getValue() == 1) 
									divFactor = selected_M2;		
							}
							else if(i == 2)
							{
								if(getClkOutHifEnableBitfield() != null && clkouthifenable_bitfield.getValue() == 1)
									divFactor = selected_M3;						
							}
							else if(i == 3)
							{
								if(getClkOutH1EnableBitfield() != null && clkoutH1enable_bitfield.getValue() == 1)	
									divFactor = selected_H1;
							}
							else if (i == 4)
							{
								if(getClkOutH2EnableBitfield() != null && clkoutH2enable_bitfield.getValue() == 1)	
									divFactor = selected_H2;
							}
							else if (i == 5)
							{
								if(getClkOutH3EnableBitfield() != null && clkoutH3enable_bitfield.getValue() == 1)	
									divFactor = selected_H3;
							}
							else if (i == 6)
							{
								if(getClkOutH4EnableBitfield() != null && clkoutH4enable_bitfield.getValue() == 1)	
									divFactor = selected_H4;	
							}
					

					// A used output without a connected signal ends the program after printing the
					// message.
					Signal_Clock clkOut = null;
					try
					{
						clkOut = (Signal_Clock)clkOutputs.get(i);
					}
					catch(IndexOutOfBoundsException E)
					{
						System.out.println(getName() + " ERROR in model XML. Has more <usedOutput> set than actual output clocks associated to this DPLL.");
						E.printStackTrace();
						System.exit(0);
					}
					
					if(clkOut != null && divFactor > 0)
						clkOut.setFrequency(clkout * 2 / divFactor);
					else
						clkOut.setFrequency(0L);	
					
					if(i == 2)		//HIF output can take input 2 directly when M3 clock select is set
					{
						// Runs after the divider result, replacing it with input 2's frequency
						// when M3 clock select reads 1, input 2 is flagged used and HIF is
						// enabled.
						if(getM3clkselBitfield() != null && getM3clkselBitfield().getValue() == 1 && usedInputs[2] && getClkOutHifEnableBitfield() !=null && clkouthifenable_bitfield.getValue() == 1)
						{
							clkOut.setFrequency(((Signal_Clock)clkInputs.get(2)).getFrequency());
						}
							
					}
				}
			}
		}
		else	//IDLE MODE
		{
			for(int i = 0; i < maxClockOutputs; i++)
			{
				
					if(usedOutputs[i])
					{
						// When the output index has no signal, the last connected output receives
						// the value instead.
						Signal_Clock clkOut = null;
						try
						{
							clkOut = (Signal_Clock)clkOutputs.get(i);
						}
						catch(IndexOutOfBoundsException E)
						{
							clkOut = (Signal_Clock)clkOutputs.get(clkOutputs.size() - 1);
						}
						
						long freq = 0;
						// Bypass source for outputs 0, 1 and 3 upward: bypassclksel 1 takes input
						// 1 divided by M1+1 when M1 is positive, e.g. 26000000 with M1 2 gives
						// 8666666 after integer division; bypassclksel 0 or unbound takes input 0.
						// An input not flagged in usedInputs yields 0.
						if(i == 0)
						{
							if(getBypassClkSelBitfield() != null && getBypassClkSelBitfield().getValue() == 1)
							{
								if(usedInputs[1])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(1);
									freq = clkIn.getFrequency();
									if(selected_M1 > 0)
										freq = freq/(selected_M1+1);
								}
							}
							else if(getBypassClkSelBitfield() != null && getBypassClkSelBitfield().getValue() == 0)
							{
								if(usedInputs[0])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(0);
									freq = clkIn.getFrequency();
								}
							}
							else
							{
								if(usedInputs[0])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(0);
									freq = clkIn.getFrequency();
								}
							}
							
							if(clkOut != null)
							{
								// Output 0 is gated by the CLKOUT enable and output 1 by the X2
								// enable; an unbound enable gives 0.
								if(getClkOutEnableBitfield() != null && clkoutenable_bitfield.getValue() == 1)
									clkOut.setFrequency(freq);
								else
									clkOut.setFrequency(0L);
							}
						}
						else if(i == 1)
						{
							if(getBypassClkSelBitfield() != null && getBypassClkSelBitfield().getValue() == 1)
							{
								if(usedInputs[1])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(1);
									freq = clkIn.getFrequency();
									if(selected_M1 > 0)
										freq = freq/(selected_M1+1);
								}
							}
							else if(getBypassClkSelBitfield() != null && getBypassClkSelBitfield().getValue() == 0)
							{
								if(usedInputs[0])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(0);
									freq = clkIn.getFrequency();
								}
							}
							else
							{
								if(usedInputs[0])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(0);
									freq = clkIn.getFrequency();
								}
							}
							
							if(clkOut != null)
							{
								if(getClkOutX2EnableBitfield() != null && clkoutX2enable_bitfield.getValue() == 1)
									clkOut.setFrequency(freq);
								else
									clkOut.setFrequency(0L);	
							}
						}
						else if(i == 2)		//HIF output is off in bypass
						{
							clkOut.setFrequency(0L);
						}
						else if(i >= 3)	//HSDIVIDER outputs
						{
							if(getBypassClkSelBitfield() != null && getBypassClkSelBitfield().getValue() == 1)
							{
								if(usedInputs[1])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(1);
									freq = clkIn.getFrequency();
									if(selected_M1 > 0)
										freq = freq/(selected_M1+1);
								}
							}
							else if(getBypassClkSelBitfield() != null && getBypassClkSelBitfield().getValue() == 0)
							{
								if(usedInputs[0])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(0);
									freq = clkIn.getFrequency();
								}
							}
							else
							{
								if(usedInputs[0])
								{
									Signal_Clock clkIn = (Signal_Clock)clkInputs.get(0);
									freq = clkIn.getFrequency();
								}
							}
							
							if(clkOut != null)
							{
								
								// Outputs 3 to 6 are also gated by their H1 to H4 enables; higher
								// outputs have none and depend on the bypass enable alone, which
								// is read without a null check.
								Bitfield enableHSBitfield = null;
								
								switch(i)
								{
								case 3: enableHSBitfield = getClkOutH1EnableBitfield();
									break;
								case 4: enableHSBitfield = getClkOutH2EnableBitfield();
									break;
								case 5: enableHSBitfield = getClkOutH3EnableBitfield();
									break;								
								case 6: enableHSBitfield = getClkOutH4EnableBitfield();
									break;
								default:
									break;
								}
								
								// Groups as bypass disabled, or (H enable bound and reading 0).
								if(getClkOutBypassEnableBitfield().getValue() == 0 || enableHSBitfield != null && enableHSBitfield.getValue() == 0)
									freq = 0;
								
								clkOut.setFrequency(freq);
							}
						}
						
					}
				}
		}
		}
	}
	
	/**
	 * Maps a position in registration order to its mode, or -1 past the end; requires
	 * selectableModes to exist.
	 */
	public int getSelectedModeFromIndex(int _modeIndex)
	{
		if(_modeIndex < selectableModes.size())
		{
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(_modeIndex);
			return select_mode.getTarget();
		}
		
		return -1;
		
	}
	
	
	/**
	 * Stores the flag and echoes it back; nothing in this class reads it.
	 */
	public boolean hasFixedFactors(boolean _hasFixedFactors)
	{
		hasFixedFactors = _hasFixedFactors;
		return hasFixedFactors;
	}
	
	/**
	 * Returns a fixed type label rather than the block name.
	 */
	@Override
	public String toString()
	{
		return "Block_DPLL_OMAP4_TYPEA";
	}
}
