/*
 * Models a phase-locked-loop block in a clock tree. It keeps twelve factor slots, one per key
 * M..H24; each slot has a table of allowed values, a selected value and an optional bound
 * Bitfield. It also keeps an operating mode and several control bitfields. The driving call is
 * update(): it reads M and N from their bitfields, then resolves the mode, forcing MN bypass when
 * M is 0 or 1 and that mode is available. Only while at least one clock input is connected does it
 * map the divider bitfields through their tables, derive CLKOUT/CLKOUTX2 and write frequencies to
 * the used outputs; it then notifies the listener. Tables must be sized with initializeFactorsList
 * before addFactor fills them, and a mode must be marked available before setSelectableMode will
 * record a bitfield-value-to-mode pair.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/**
 * Block subclass that passes its own input and output caps to every base-class add call and
 * derives output frequencies from its inputs according to the current mode.
 */
public class Block_APLL extends Block
{
    // Factor indices
    public static int M = 0, N = 1, M2 = 2, M3 = 3, H11 = 4, H12 = 5, H13 = 6, H14 = 7;
    /**
     * Slot keys 0..11, compared with == by every dispatch method below. An unknown key matches
     * nothing, so getters return null or -1 and setters do nothing.
     */
    public static int H21 = 8, H22 = 9, H23 = 10, H24 = 11;
    // Frequency factor lists
    int[] mulFactor_M;

    /**
     * Per-slot value tables, allocated by initializeFactorsList and filled by addFactor.
     * updateOutputFactors uses a bitfield value as an index into the divider tables; the M and N
     * tables are never indexed by update().
     */
    int[] divFactor_N;
    int[] divFactor_M2;
    int[] divFactor_M3;
    int[] divFactor_H11;
    int[] divFactor_H12;
    int[] divFactor_H13;
    int[] divFactor_H14;
    int[] divFactor_H21;
    int[] divFactor_H22;
    int[] divFactor_H23;
    int[] divFactor_H24;

    
    /**
     * Table lengths stored next to the arrays; they bound positions in addFactor and
     * updateOutputFactors, and initializeFactorsList clamps them to at least 0.
     */
    int noOfMulFactors_M;     
    int noOfDivFactors_N, 
    noOfDivFactors_M2, noOfDivFactors_M3, 
    noOfDivFactors_H11, noOfDivFactors_H12, noOfDivFactors_H13, noOfDivFactors_H14, 
    noOfDivFactors_H21, noOfDivFactors_H22, noOfDivFactors_H23, noOfDivFactors_H24;

    /**
     * Selected value per slot. For M and N this is the raw bitfield value from updateMN; for the
     * other slots it is the table entry that the bitfield value indexes. selectFactor and
     * addFactor may also set it directly.
     */
    private int selected_M, selected_N;
    private int selected_M2, selected_M3; 
    private int selected_H11, selected_H12, selected_H13, selected_H14;
    private int selected_H21, selected_H22, selected_H23, selected_H24; 
    
    /**
     * Optional bitfields bound per slot through associateBitfield; while one is null, update()
     * leaves that slot's selection as it is.
     */
    Bitfield
    M_bitfield, N_bitfield, M2_bitfield, M3_bitfield,
    H11_bitfield, H12_bitfield, H13_bitfield, H14_bitfield,
    H21_bitfield, H22_bitfield, H23_bitfield, H24_bitfield;
    
    /**
     * Caps handed to the base class when signals are added; maxClockOutputs is also the loop bound
     * in updateOutputSignals.
     */
    private int maxClockInputs, maxClockOutputs;
    /**
     * Set through setUsedOutput; only flagged indices receive a frequency in updateOutputSignals.
     */
    boolean[] usedOutputs;
    /**
     * Set through setUsedInput, limited to its five entries.
     */
    boolean[] usedInputs;
    /**
     * Stored by hasFixedFactors(boolean).
     */
    boolean hasFixedFactors;
    
    //#####################################################################################################################################    
    // Static mode definitions 
    public static int OFF = 0, MN_BYPASS = 1, LOW_POWER_STOP = 2, FAST_RELOCK_BYPASS = 3, LOW_POWER_BYPASS = 4, LOCKED = 5 ; 
    // 4xEN modes
    public static int FOURXENOFF = 0, FOURXENON = 1;
    
    /**
     * One flag per mode constant OFF..LOCKED (six entries), all false until setAvaliableMode marks
     * one; updateMode and setSelectableMode consult it.
     */
    private final boolean[] availableModes;
    /**
     * Current mode; changed through selectMode so that affected blocks are refreshed only on a
     * real change.
     */
    int mode;
    /**
     * Set only through setFourxenMode; in LOCKED mode CLKOUT is recomputed by
     * updateCLKOUT_CLKOUTX2 only when this equals FOURXENOFF.
     */
    int fourxenMode;

    
    /**
     * Its value picks the mode through the pairs in selectableModes.
     */
    private Bitfield modeSelect_bitfield;
    /**
     * Control bitfields bound by the associate_* methods. Their set* methods dereference them, so
     * each must be associated first; updateOutputSignals reads m2clksel and clkdiv_bypass.
     */
    private Bitfield fourxen_bitfield = null;
    private Bitfield m2clksel_bitfield = null;
    private Bitfield m3clksel_bitfield = null;
    private Bitfield dccenable_bitfield = null;
    private Bitfield clkdiv_bypass_bitfield = null;
    

    /**
     * Pairs of bitfield value and target mode, created on the first successful setSelectableMode.
     * It is null until then, while the lookup methods iterate it directly, so at least one pair
     * must be registered before they run.
     */
    private ArrayList selectableModes;
    
    /**
     * Set first by updateCLKOUT_CLKOUTX2 and then overwritten for each output written in
     * updateOutputSignals, so the last written output decides the final value.
     */
    private long CLKOUT;
    private long CLKOUTX2;
    
    //#####################################################################################################################################
    public Block_APLL(String _name)
    {
        // Default caps of 5 inputs and 11 outputs match the lengths of usedInputs and usedOutputs.
        super(_name, 22);
        this.setMaxClkInputs(5);
        this.setMaxClkOutputs(11);
        usedOutputs = new boolean[11];
        usedInputs = new boolean[5];
        this.mode = OFF;
        this.CLKOUTX2 = (long)0;
        
        // Six entries, one per mode constant, all cleared so that no mode is available until one
        // is declared.
        this.availableModes = new boolean[6];
        this.resetAvaliableModes();
    }
    
    /**
     * Caps come from the caller, while the used-flag arrays keep their fixed lengths of 11 and 5.
     */
    public Block_APLL(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location)
    {
        super(_name, 22, _location);
        this.setMaxClkInputs(_maxCLKInputs);
        this.setMaxClkOutputs(_maxCLKOutputs);
        usedOutputs = new boolean[11];
        usedInputs = new boolean[5];
        this.mode = OFF;
        this.CLKOUTX2 = (long)0;
        
        this.availableModes = new boolean[6];
        this.resetAvaliableModes();
    }
    
    /**
     * Same defaults as the name-only constructor, with a placement location passed to the base
     * class.
     */
    public Block_APLL(String _name, Point2D _location)
    {
        super(_name, 22, _location);
        this.setMaxClkInputs(5);
        this.setMaxClkOutputs(11);
        usedOutputs = new boolean[11];
        usedInputs = new boolean[5];
        this.mode = OFF;
        this.CLKOUTX2 = (long)0; 
        
        this.availableModes = new boolean[6];
        this.resetAvaliableModes();
    }
    
    /**
     * Allocates a fresh zero-filled table for one slot, dropping any earlier entries, and resets
     * that slot's selection to 0. A negative count gives an empty table. Example:
     * initializeFactorsList(H12, 4) yields {0,0,0,0} with selected_H12 = 0. An unknown key changes
     * nothing.
     */
    public void initializeFactorsList(int _factorIndex, int _noOfFactors)
    {
        if(_factorIndex == Block_APLL.M)
        {
            noOfMulFactors_M = _noOfFactors;
            selected_M = 0;
            if(noOfMulFactors_M < 0) noOfMulFactors_M = 0;
            mulFactor_M = new int[noOfMulFactors_M];
        }
        else if(_factorIndex == Block_APLL.N)
        {
            noOfDivFactors_N = _noOfFactors;
            selected_N = 0;
            if(noOfDivFactors_N < 0) noOfDivFactors_N = 0;
            divFactor_N = new int[noOfDivFactors_N];
        }
        else if(_factorIndex == Block_APLL.M2)
        {
            noOfDivFactors_M2 = _noOfFactors;
            if(noOfDivFactors_M2 < 0) noOfDivFactors_M2 = 0;
            divFactor_M2 = new int[noOfDivFactors_M2];
            // The M2 selection starts at 0 like the others.
            selected_M2 = 0;
        }
        else if(_factorIndex == Block_APLL.M3)
        {
            noOfDivFactors_M3 = _noOfFactors;
            selected_M3 = 0;
            if(noOfDivFactors_M3 < 0) noOfDivFactors_M3 = 0;
            divFactor_M3 = new int[noOfDivFactors_M3];
        }
        else if(_factorIndex == Block_APLL.H11)
        {
            noOfDivFactors_H11 = _noOfFactors;
            selected_H11 =  0;
            if(noOfDivFactors_H11 < 0) noOfDivFactors_H11 = 0;
            divFactor_H11 = new int[noOfDivFactors_H11];
        }
        else if(_factorIndex == Block_APLL.H12)
        {
            noOfDivFactors_H12 = _noOfFactors;
            selected_H12 = 0;
            if(noOfDivFactors_H12 < 0) noOfDivFactors_H12 = 0;
            divFactor_H12 = new int[noOfDivFactors_H12];
        }
        else if(_factorIndex == Block_APLL.H13)
        {
            noOfDivFactors_H13 = _noOfFactors;
            selected_H13 = 0;
            if(noOfDivFactors_H13 < 0) noOfDivFactors_H13 = 0;
            divFactor_H13 = new int[noOfDivFactors_H13];
        }
        else if(_factorIndex == Block_APLL.H14)
        {
            noOfDivFactors_H14 = _noOfFactors;
            selected_H14 = 0;
            if(noOfDivFactors_H14 < 0) noOfDivFactors_H14 = 0;
            divFactor_H14 = new int[noOfDivFactors_H14];
        }
        else if(_factorIndex == Block_APLL.H21)
        {
            noOfDivFactors_H21 = _noOfFactors;
            selected_H21 = 0;
            if(noOfDivFactors_H21 < 0) noOfDivFactors_H21 = 0;
            divFactor_H21 = new int[noOfDivFactors_H21];
        }
        else if(_factorIndex == Block_APLL.H22)
        {
            noOfDivFactors_H22 = _noOfFactors;
            selected_H22 = 0;
            if(noOfDivFactors_H22 < 0) noOfDivFactors_H22 = 0;
            divFactor_H22 = new int[noOfDivFactors_H22];
        }
        else if(_factorIndex == Block_APLL.H23)
        {
            noOfDivFactors_H23 = _noOfFactors;
            selected_H23 = 0;
            if(noOfDivFactors_H23 < 0) noOfDivFactors_H23 = 0;
            divFactor_H23 = new int[noOfDivFactors_H23];
        }
        else if(_factorIndex == Block_APLL.H24)
        {
            noOfDivFactors_H24 = _noOfFactors;
            selected_H24 = 0;
            if(noOfDivFactors_H24 < 0) noOfDivFactors_H24 = 0;
            divFactor_H24 = new int[noOfDivFactors_H24];
        }
    }
    
    //#####################################################################################################################################

    public void setUsedOutput(int _outputIndex)
    {
        // Only the upper bound is checked, so callers pass a non-negative index; an index at or
        // past the length is ignored.
        if(_outputIndex < usedOutputs.length)
        {
            usedOutputs[_outputIndex] = true;
        }
    }
    
    public void setUsedInput(int _inputIndex)
    {
        if(_inputIndex < usedInputs.length)
        {
            usedInputs[_inputIndex] = true;
        }
    }
    
    /**
     * Returns false for any index at or past the array length instead of throwing.
     */
    public boolean isUsedOutput(int _index)
    {
        if(_index < usedOutputs.length)
        {
            return usedOutputs[_index];
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Counts flagged indices, not connected output signals; the two can differ.
     */
    public int getNoOfUsedOutputs()
    {
        int count = 0;
        for (boolean usedOutput : usedOutputs) {
            if (usedOutput) {
                count++;
            }
        }
        return count;
    }
    
    private void setMaxClkOutputs(int _value)
    {
        maxClockOutputs = _value;
    }
    
    private void setMaxClkInputs(int _value)
    {
        this.maxClockInputs  = _value;
    }
    
    /**
     * Each add overload forwards this block's cap to the base method so the base class can apply
     * it.
     */
    @Override
    public void addClkInput(Signal_Clock _signal) 
    {
        super.addClkInput(_signal,maxClockInputs);
    }
    
    @Override
    public void addClkInput(Signal_Clock _signal, int inputID)
    {
        super.addClkInput(_signal, inputID,maxClockInputs);
    }
    
    @Override
    public void addClkOutput(Signal_Clock _signal)
    {
        super.addClkOutput(_signal,maxClockOutputs);
    }
    
    @Override
    public void addClkOutput(Signal_Clock _signal, int outputID)
    {
        super.addClkOutput(_signal, outputID,maxClockOutputs);
    }
    
    //#####################################################################################################################################
    @Override
    public void update()
    {
        // Order matters: M and N are read first because updateMode forces MN bypass for an M of 0
        // or 1, and the mode must be settled before CLKOUT and the outputs are derived from it.
        this.updateMN();
        this.updateMode();
        // The steps below index clkInputs, so they are skipped while no input is connected; the
        // listener below is notified either way.
        if(clkInputs.size() != 0)
        {
            this.updateOutputFactors();
            this.updateCLKOUT_CLKOUTX2();
            this.updateOutputSignals();
        }
        if(clockTreeListener != null)
        {
            clockTreeListener.UpdateBlockController(new BlockEvent(this));
        }
    }
    //#####################################################################################################################################
    private void updateMN()
    {
        // M and N take the raw bitfield value rather than a table entry. Example: an M bitfield
        // holding 1 sets selected_M = 1, which updateMode then treats as a bypass request.
        if(M_bitfield != null) 
        {
            int newFactor = M_bitfield.getValue();
            if(selected_M != newFactor) 
            {
                selected_M = newFactor;
            }
        }
        if(N_bitfield != null) 
        {
            int newFactor = N_bitfield.getValue();
            if(selected_N != newFactor) 
            {
                selected_N = newFactor;
            }
        }
    }
    
    /**
     * With exactly one input, index 0 serves as both the reference and the bypass clock; with two
     * or more, index 1 serves as both.
     */
    private void updateCLKOUT_CLKOUTX2()
    {
        Signal_Clock refClk;
        if(clkInputs.size() == 1)
        {
            refClk = (Signal_Clock) clkInputs.get(0);
        }
        else 
        {
            refClk = (Signal_Clock) clkInputs.get(1);
        }
        // CLKOUT frequency is simply RefClk when locked
        Signal_Clock bypassClk;
        if(this.clkInputs.size() == 1)
        {
            bypassClk = (Signal_Clock) this.clkInputs.get(0);
        }
        else
        {
            bypassClk = (Signal_Clock) this.clkInputs.get(1);
        }
        
        // OFF and LOW_POWER_STOP zero both values; the three bypass modes pass the bypass clock
        // frequency to both unchanged.
        if(mode == Block_APLL.OFF || mode == Block_APLL.LOW_POWER_STOP) 
        {
            CLKOUT = 0;
            CLKOUTX2 = 0;
        }
        else if(mode == Block_APLL.LOW_POWER_BYPASS || mode == Block_APLL.MN_BYPASS || mode == Block_APLL.FAST_RELOCK_BYPASS) 
        {
            CLKOUT = bypassClk.getFrequency();
            CLKOUTX2 = bypassClk.getFrequency();
        }
        else if(mode == Block_APLL.LOCKED)
        {
            // Any other fourxenMode leaves CLKOUT and CLKOUTX2 as they were; updateOutputSignals
            // may still overwrite them.
            if(fourxenMode == Block_APLL.FOURXENOFF)
            {
                CLKOUT = refClk.getFrequency();
                CLKOUTX2 = CLKOUT;
            }
        }
    }
    
    
    /**
     * Each divider slot maps its bitfield value through its own table. A value that is negative or
     * not below the table length keeps the previous selection. Example: H11 table {1,2,4} with
     * bitfield value 2 gives selected_H11 = 4, while value 3 changes nothing.
     */
    private void updateOutputFactors()
    {
        if(M2_bitfield != null) 
        {
            int pos = (int) M2_bitfield.getValue();
            int newFactor;
            // A slot that was never initialized has a count of 0, so this range test also keeps
            // its null table from being indexed.
            if(((pos > -1) && (pos < noOfDivFactors_M2))) {
                newFactor =  divFactor_M2[pos];
                if(selected_M2 != newFactor) 
                {
                    selected_M2 = newFactor;
                }
            }
        }
        if(M3_bitfield != null) 
        {
            int pos = (int) M3_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_M3))) {
                int newFactor = divFactor_M3[pos];
                if(selected_M3 != newFactor) 
                {
                    selected_M3 = newFactor;
                }
            }
        }
        if(H11_bitfield != null) 
        {
            int pos = (int) H11_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H11))) {
                int newFactor = divFactor_H11[pos];
                if(selected_H11 != newFactor) 
                {
                    selected_H11 = newFactor;
                }
            }
        }
        if(H12_bitfield != null) 
        {
            int pos = (int) H12_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H12))) {
                int newFactor = divFactor_H12[pos];
                if(selected_H12 != newFactor) 
                {
                    selected_H12 = newFactor;
                }
            }
        }
        if(H13_bitfield != null) 
        {
            int pos = (int) H13_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H13))) {
                int newFactor = divFactor_H13[pos];
                if(selected_H13 != newFactor) 
                {
                    selected_H13 = newFactor;
                }
            }
        }
        if(H14_bitfield != null) 
        {
            int pos = (int) H14_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H14))) {
                int newFactor = divFactor_H14[pos];
                if(selected_H14 != newFactor) 
                {
                    selected_H14 = newFactor;
                }
            }
        }
        if(H21_bitfield != null) 
        {
            int pos = (int) H21_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H21))) {
                int newFactor = divFactor_H21[pos];
                if(selected_H21 != newFactor) 
                {
                    selected_H21 = newFactor;
                }
            }
        }
        if(H22_bitfield != null) 
        {
            int pos = (int) H22_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H22))) {
                int newFactor = divFactor_H22[pos];
                if(selected_H22 != newFactor) 
                {
                    selected_H22 = newFactor;
                }
            }
        }
        if(H23_bitfield != null) 
        {
            int pos = (int) H23_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H23))) {
                int newFactor = divFactor_H23[pos];
                if(selected_H23 != newFactor) 
                {
                    selected_H23 = newFactor;
                }
            }
        }
        if(H24_bitfield != null) 
        {
            int pos = (int) H24_bitfield.getValue();
            if(((pos > -1) && (pos < noOfDivFactors_H24))) {
                int newFactor = divFactor_H24[pos];
                if(selected_H24 != newFactor) 
                {
                    selected_H24 = newFactor;
                }
            }
        }
    }
    
    //#####################################################################################################################################    
    public void updateMode()
    {
        // An M factor of 0 or 1 forces MN bypass when that mode is available
        if(availableModes[Block_APLL.MN_BYPASS] && (selected_M == 0 || selected_M == 1))
        {
            // While bypass is forced, the mode bitfield is not consulted at all. If MN bypass is
            // not available, an M of 0 or 1 falls through to the bitfield branch.
            selectMode(Block_APLL.MN_BYPASS);
        }
        else if(modeSelect_bitfield != null) 
        {
            int bfvalue = (int) (Integer) modeSelect_bitfield.getValue();
            // A bitfield value with no registered pair yields -1 and leaves the mode unchanged;
            // otherwise the pair's mode is applied if it differs from the current one.
            int mode_ = this.getModeFromBitfieldValue(modeSelect_bitfield.getValue());
            if(mode_ != -1 && mode_ != mode)
            {
                this.selectMode(mode_);
            }
        }
    }
    //#####################################################################################################################################
    public boolean hasFixedFactors(boolean _hasFixedFactors)
    {
        // Stores the flag and returns the stored value, so the method acts as a setter that echoes
        // its input.
        hasFixedFactors =  _hasFixedFactors;
        return hasFixedFactors;
    }    
    //#####################################################################################################################################
    private int getModeFromBitfieldValue(int _value)
    {
        // Linear search of selectableModes for the first pair whose bitfield value equals _value;
        // returns that pair's mode, or -1 when none matches. With duplicate values, the earliest
        // registration wins.
        int mode_ = -1;
        BitfieldValueAndTarget select_mode;
        for(int i = 0; i < selectableModes.size(); i++)
        {
            select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
	    if((int) (Integer) modeSelect_bitfield.getValue() == 0)
	    { modeSelect_bitfield.setValue((long)2); }
            if(_value == select_mode.getBitfielbValue())
            {
                mode_ = select_mode.getTarget();
                return mode_;
            }
        }
        return mode_;
    }
    
    /**
     * Reverse of getModeFromBitfieldValue: returns the bitfield value of the first pair that
     * targets _mode, or -1. Example: with pairs (3, LOCKED) and (0, OFF), LOCKED gives 3.
     */
    public int getBitfieldValueFromMode(int _mode)
    {
        BitfieldValueAndTarget select_mode;
        for(int i = 0; i < selectableModes.size(); i++)
        {
            select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
            if(_mode == select_mode.getTarget())
            {
                return select_mode.getBitfielbValue();
            }
        }
        return -1;
    }
    //#####################################################################################################################################
    public long getCLKOUTFreq() { return this.CLKOUT; }

    public long getCLKOUTX2Freq() {return this.CLKOUTX2; }
    
    
    //#####################################################################################################################################
    public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue) 
    {
        // For an unknown key, getFactors gives null, the count is -1 and the selection is -1, so
        // neither write branch runs and no initialization follows.
        int[] factors = getFactors(_factorIndex);
        int noOfFactors = getNumberOfFactors(_factorIndex);
        int selectedFactor = getCurrentFactor(_factorIndex);
        // Only positive values or -1 are stored, and only at positions 0..count-1; anything else
        // is dropped silently. Example: with a count of 3, addFactor(H13, 1, 8) sets entry 1 to 8,
        // while position 3 or a value of 0 changes nothing.
        if(_factorValue > 0 && _factorValuePosition > -1 && _factorValuePosition < noOfFactors)
        {
            factors[_factorValuePosition] = _factorValue;
        }
        
        else if(_factorValue == -1 && _factorValuePosition > -1 && _factorValuePosition < noOfFactors)
        {
            // -1 marks an empty entry
            factors[_factorValuePosition] = _factorValue;
        }
        // While the selection is still 0, it is taken from entry 0. If entry 0 is not yet set, the
        // selection stays 0 and the next call tries again.
        if(selectedFactor == 0)
        {
            // initializeFactor reads entry 0, so the slot needs a table of at least one entry. If
            // entry 0 holds -1, the selection becomes -1, and later calls no longer reinitialize
            // it.
            this.initializeFactor(_factorIndex);
        }
        
    }

    
    private void initializeFactor(int _factorIndex)
    {
        // Copies entry 0 of the slot's table into its selection.
        setCurrentFactor(_factorIndex, getFactors(_factorIndex)[0]);
    }

    /**
     * Stores the value directly, with no table lookup or range check; an unknown key is ignored.
     */
    private void setCurrentFactor(int _factorIndex, int _factor)
    {
        if(_factorIndex == M)
        {
            selected_M = _factor;
        }
        else if (_factorIndex == N)
        {
            selected_N = _factor;
        }
        else if (_factorIndex == M2)
        {
            selected_M2 = _factor;
        }
        else if (_factorIndex == M3)
        {
            selected_M3 = _factor;
        }
        else if (_factorIndex == H11)
        {
            selected_H11 = _factor;
        }
        else if (_factorIndex == H12)
        {
            selected_H12 = _factor;
        }
        else if (_factorIndex == H13)
        {
            selected_H13 = _factor;
        }
        else if (_factorIndex == H14)
        {
            selected_H14 = _factor;
        }
        else if (_factorIndex == H21)
        {
            selected_H21 = _factor;
        }
        else if (_factorIndex == H22)
        {
            selected_H22 = _factor;
        }
        else if (_factorIndex == H23)
        {
            selected_H23 = _factor;
        }
        else if (_factorIndex == H24)
        {
            selected_H24 = _factor;
        }
    }
    
    
    //#####################################################################################################################################
    //#####################################################################################################################################
    public int[] getFactors(int _factorIndex)
    {
        // Returns the live array, so a caller's writes change the slot's table; returns null for
        // an unknown key or a slot never initialized.
        if(_factorIndex == M) return this.mulFactor_M;
        else if (_factorIndex == N) return this.divFactor_N;
        else if(_factorIndex == M2) return this.divFactor_M2;
        else if(_factorIndex == M3) return this.divFactor_M3;
        else if(_factorIndex == H11) return this.divFactor_H11;
        else if(_factorIndex == H12) return this.divFactor_H12;
        else if(_factorIndex == H13) return this.divFactor_H13;
        else if(_factorIndex == H14) return this.divFactor_H14;
        else if(_factorIndex == H21) return this.divFactor_H21;
        else if(_factorIndex == H22) return this.divFactor_H22;
        else if(_factorIndex == H23) return this.divFactor_H23;
        else if(_factorIndex == H24) return this.divFactor_H24;
        return null;
    }
    
    //#####################################################################################################################################
    public int getNumberOfFactors(int _factorIndex)
    {
        // Returns -1 for an unknown key, which callers can tell apart from 0, the count of an
        // empty or uninitialized table.
        if(_factorIndex == M) return this.noOfMulFactors_M;
        else if (_factorIndex == N) return this.noOfDivFactors_N;
        else if(_factorIndex == M2) return this.noOfDivFactors_M2;
        else if(_factorIndex == M3) return this.noOfDivFactors_M3;
        else if(_factorIndex == H11) return this.noOfDivFactors_H11;
        else if(_factorIndex == H12) return this.noOfDivFactors_H12;
        else if(_factorIndex == H13) return this.noOfDivFactors_H13;
        else if(_factorIndex == H14) return this.noOfDivFactors_H14;
        else if(_factorIndex == H21) return this.noOfDivFactors_H21;
        else if(_factorIndex == H22) return this.noOfDivFactors_H22;
        else if(_factorIndex == H23) return this.noOfDivFactors_H23;
        else if(_factorIndex == H24) return this.noOfDivFactors_H24;
        return -1;
    }
    //#####################################################################################################################################
    public int getCurrentFactor(int _factorIndex)
    {
        // Returns -1 for an unknown key; a slot whose selection was taken from a -1 entry also
        // returns -1.
        if(_factorIndex == M) return selected_M;
        else if (_factorIndex == N) return selected_N;
        else if(_factorIndex == M2) return selected_M2;
        else if(_factorIndex == M3) return selected_M3;
        else if(_factorIndex == H11) return selected_H11;
        else if(_factorIndex == H12) return selected_H12;
        else if(_factorIndex == H13) return selected_H13;
        else if(_factorIndex == H14) return selected_H14;
        else if(_factorIndex == H21) return selected_H21;
        else if(_factorIndex == H22) return selected_H22;
        else if(_factorIndex == H23) return selected_H23;
        else if(_factorIndex == H24) return selected_H24;
        return -1;
    }
    //#####################################################################################################################################
    public Bitfield getBitfield(int _factorIndex)
    {
        // Returns null both for an unbound slot and for an unknown key.
        if(_factorIndex == M) return M_bitfield;
        else if (_factorIndex == N) return N_bitfield; 
        else if(_factorIndex == M2) return M2_bitfield; 
        else if(_factorIndex == M3) return M3_bitfield;
        else if(_factorIndex == H11) return H11_bitfield;
        else if(_factorIndex == H12) return H12_bitfield;
        else if(_factorIndex == H13) return H13_bitfield;
        else if(_factorIndex == H14) return H14_bitfield;
        else if(_factorIndex == H21) return H21_bitfield;
        else if(_factorIndex == H22) return H22_bitfield;
        else if(_factorIndex == H23) return H23_bitfield;
        else if(_factorIndex == H24) return H24_bitfield;
        return null;
    }
    //#####################################################################################################################################
    public void associateBitfield(int _factorIndex, Bitfield _bf)
    {
        // An unknown key stores nothing, yet the block is still registered with the bitfield
        // below; _bf is dereferenced, so it must not be null.
        if(_factorIndex == M) M_bitfield = _bf;
        else if (_factorIndex == N) N_bitfield = _bf; 
        else if(_factorIndex == M2) M2_bitfield = _bf; 
        else if(_factorIndex == M3) M3_bitfield = _bf;
        else if(_factorIndex == H11) H11_bitfield = _bf;
        else if(_factorIndex == H12) H12_bitfield = _bf;
        else if(_factorIndex == H13) H13_bitfield = _bf;
        else if(_factorIndex == H14) H14_bitfield = _bf;
        else if(_factorIndex == H21) H21_bitfield = _bf;
        else if(_factorIndex == H22) H22_bitfield = _bf;
        else if(_factorIndex == H23) H23_bitfield = _bf;
        else if(_factorIndex == H24) H24_bitfield = _bf;
        _bf.associateEffectedBlock(this);
    }
    
    /**
     * Each associate_* method stores the bitfield and registers this block with it, so a change to
     * that bitfield can reach this block.
     */
    public void associate_modeSelect_Bitfield(Bitfield _bf) 
    {this.modeSelect_bitfield = _bf; _bf.associateEffectedBlock(this); }
    
    public void associate_fourxen_Bitfield(Bitfield _bf) 
    {this.fourxen_bitfield = _bf; _bf.associateEffectedBlock(this);}
    
    public void associate_m2clksel_Bitfield(Bitfield _bf)
    {this.m2clksel_bitfield = _bf; _bf.associateEffectedBlock(this);}
    
    public void associate_m3clksel_Bitfield(Bitfield _bf)
    {this.m3clksel_bitfield = _bf; _bf.associateEffectedBlock(this);}
    
    public void associate_dccenable_Bitfield(Bitfield _bf)
    {this.dccenable_bitfield = _bf; _bf.associateEffectedBlock(this);}
    
    public void associate_clkdiv_bypass_Bitfield(Bitfield _bf)
    {this.clkdiv_bypass_bitfield = _bf; _bf.associateEffectedBlock(this);}
    

    //#####################################################################################################################################
    public void selectFactor(int _factorIndex, int _factor)
    {
        // update() may replace this value right away: for M and N, updateMN copies a bound
        // bitfield's value. For the divider slots, updateOutputFactors applies a bound bitfield's
        // in-range value, but only while an input is connected.
        setCurrentFactor(_factorIndex, _factor);
        this.update();
    }
    
    //#####################################################################################################################################
    public int getNoOfUsedInputs() { return this.clkInputs.size(); }
    
    //#####################################################################################################################################
    //-------------------------------------------------------------------------------------------------------------------------------------
    // Modes
    //-------------------------------------------------------------------------------------------------------------------------------------
    private void resetAvaliableModes()
    {
        // Clears every mode flag.
        for(int i = 0; i < this.availableModes.length; i++)
        {
            this.availableModes[i] = false;
        }
    }
    //#####################################################################################################################################
    public void setAvaliableMode(int _modeIndex)
    {
        // Only the upper bound is checked; a value past the last mode constant is ignored.
        if(_modeIndex < this.availableModes.length)
        {
            this.availableModes[_modeIndex] = true;
        }
    }
    //#####################################################################################################################################
    public void setSelectableMode(int _bfv ,int _modeIndex)
    {
        // A pair is recorded only for a mode already marked available, so setAvaliableMode must
        // run first. Duplicates are appended, and the lookups use the first match.
        if(_modeIndex < this.availableModes.length && this.availableModes[_modeIndex])
        {
            if(this.selectableModes == null)
            {
                selectableModes = new ArrayList();
            }
            selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
        }
    }
    
    //#####################################################################################################################################
    public ArrayList getSelectableModes() { return this.selectableModes; }
    
    
    //#####################################################################################################################################
    public boolean[] getModes()
    {
        // Returns the live flag array, so a caller's writes change which modes count as available.
        return this.availableModes;
    }
    //#####################################################################################################################################
    public int getNumberOfModes()
    {
        // Counts the modes marked available, not the registered pairs.
        int count = 0;
        for (boolean availableMode : availableModes) {
            if (availableMode) {
                count++;
            }
        }
        return count;
    }
    //#####################################################################################################################################
    public int getMode()
    {
        return this.mode;
    }
    //#####################################################################################################################################
    public boolean isCurrentModeSelectable()
    {
        // True when any registered pair targets the current mode; requires selectableModes to have
        // been created.
        BitfieldValueAndTarget select_mode;
        for(int i = 0; i < selectableModes.size(); i++)
        {
            select_mode = (BitfieldValueAndTarget) selectableModes.get(i);
            if(this.mode == select_mode.getTarget())
            {
                return true;
            }
        }
        return false;
    }
    //#####################################################################################################################################
    public Bitfield getModeSelectBitfield()
    {return this.modeSelect_bitfield;}

    //#####################################################################################################################################
    public Bitfield getFourxenBitfield()
    {return this.fourxen_bitfield;}
    
    /**
     * Writes through the bound bitfield only; fourxenMode is not changed here and is set only by
     * setFourxenMode.
     */
    public void setFourxenBitfield(int _value)
    {this.fourxen_bitfield.setValue((long)_value);}
    
    public Bitfield getM2clkselBitfield()
    {return this.m2clksel_bitfield;}

    public void setM2clkselBitfield(int _value)
    {this.m2clksel_bitfield.setValue((long)_value);}
    
    public Bitfield getM3clkselBitfield()
    {return this.m3clksel_bitfield;}

    public void setM3clkselBitfield(int _value)
    {this.m3clksel_bitfield.setValue((long)_value);}
    
    public Bitfield getDccenableBitfield()
    {return this.dccenable_bitfield;}

    public void setDccenableBitfield(int _value)
    {this.dccenable_bitfield.setValue((long)_value);}
    
    /**
     * No range check; any value other than FOURXENOFF leaves CLKOUT untouched in the LOCKED branch
     * of updateCLKOUT_CLKOUTX2.
     */
    public void setFourxenMode(int _fourxenmode)
    {fourxenMode = _fourxenmode;}
    
    //#####################################################################################################################################
    public Bitfield getClkDivBypassBitfield()
    {return this.clkdiv_bypass_bitfield;}

    public void setClkDivBypassBitfield(int _value)
    {this.clkdiv_bypass_bitfield.setValue((long)_value);}
    
    public int getFourxenMode()
    {
        return fourxenMode;
    }

    
    //#####################################################################################################################################
    public void selectMode(int _mode)
    {
        // Only a real change triggers updateEffectedBlocks, so repeated update() calls with the
        // same mode do not cascade to other blocks.
        if(this.mode != _mode)
        {
            this.mode = _mode;
            this.updateEffectedBlocks();
        }
    }
    
    //#####################################################################################################################################
    private void updateOutputSignals()
    {
        // Nothing is written while no output signal is connected.
        if(clkOutputs.size() != 0)
        {
            int clkout_count = 0;
            // LOCKED mode scales the chosen input; every other mode, including OFF and
            // LOW_POWER_STOP, copies it in the loop after the return.
            if(this.mode == Block_APLL.LOCKED)
            {
                // Walks every index up to the output cap and writes only those flagged by
                // setUsedOutput.
                for(int i = 0; i < maxClockOutputs; i++)
                {
                    if(usedOutputs[i])
                    {
                        Signal_Clock clkOut = null;
                        Signal_Clock clkIn = null;
                        
                        try
                        {
                            clkOut = (Signal_Clock) clkOutputs.get(i);
                        }
                        catch(IndexOutOfBoundsException E)
                        {
                            // A flagged index with no connected signal falls back to the last
                            // connected output, so several such indices all write to that same
                            // signal.
                            clkOut = (Signal_Clock) clkOutputs.get(clkOutputs.size()-1);
                        }
                        if(clkOut != null)
                        {
                            // Locked output runs at 25 times the selected input
                            if(this.getM2clkselBitfield().getValue() == 1)
                            {
                                // A value of 1 in m2clksel picks input 0; otherwise input 1 is
                                // used when two or more inputs are connected, and input 0 when
                                // only one is.
                                clkIn = (Signal_Clock) this.clkInputs.get(0);
                                clkOut.setFrequency(clkIn.getFrequency() * 25L);
                            }
                            else if(this.getNoOfUsedInputs() > 1)
                            {
                                clkIn = (Signal_Clock) this.clkInputs.get(1);
                                clkOut.setFrequency(clkIn.getFrequency() * 25L);
                            }
                            else
                            {
                                clkIn = (Signal_Clock) this.clkInputs.get(0);
                                clkOut.setFrequency(clkIn.getFrequency() * 25L);
                            }
                            // Only output index 1 is halved, and only with two or more inputs and
                            // clkdiv_bypass at 1; by short-circuit order, clkdiv_bypass is read
                            // only then. Example: input 20,000,000 times 25 gives 500,000,000,
                            // halved to 250,000,000.
                            if( this.getNoOfUsedInputs() > 1 && i == 1 && this.getClkDivBypassBitfield().getValue() == 1)
                            {
                                clkOut.setFrequency(clkOut.getFrequency()/2);
                            }
                            // keep CLKOUT and CLKOUTX2 in step with the output
                            this.CLKOUT = clkOut.getFrequency()/2; 
                            // Continuing the example: CLKOUT becomes 125,000,000 and CLKOUTX2
                            // 250,000,000; a later written output would replace both.
                            this.CLKOUTX2 = clkOut.getFrequency() ;
                        }
                    }
                }
                // Returns so that the unscaled loop below does not rewrite the locked outputs.
                return;
            }
            // Same input choice and halving as the locked branch, without the factor of 25.
            // Whenever an output is written, CLKOUT and CLKOUTX2 become half and full of the last
            // written frequency, replacing the values from updateCLKOUT_CLKOUTX2.
            for(int i = 0; i < maxClockOutputs; i++)
            {
                if(usedOutputs[i] && i < clkOutputs.size())
                {
                    // Used indices with no entry in clkOutputs are skipped.
                    Signal_Clock clkOut = (Signal_Clock) clkOutputs.get(i);
                    Signal_Clock clkIn = null;
                    if(clkOut != null)
                    {
                        // m2clksel must be bound, since its value is read for every written
                        // output.
                        if(this.getM2clkselBitfield().getValue() == 1)
                        {
                            clkIn = (Signal_Clock) this.clkInputs.get(0);
                            clkOut.setFrequency(clkIn.getFrequency());
                        }
                        else if(this.getNoOfUsedInputs() > 1)
                        {
                            clkIn = (Signal_Clock) this.clkInputs.get(1);
                            clkOut.setFrequency(clkIn.getFrequency());
                        }
                        else
                        {
                            clkIn = (Signal_Clock) this.clkInputs.get(0);
                            clkOut.setFrequency(clkIn.getFrequency());
                        }
                        if( this.getNoOfUsedInputs() > 1 && i == 1 && this.getClkDivBypassBitfield().getValue() == 1)
                        {
                            clkOut.setFrequency(clkOut.getFrequency()/2);
                        }
                        // keep CLKOUT and CLKOUTX2 in step with the output
                        this.CLKOUT = clkOut.getFrequency()/2; 
                        this.CLKOUTX2 = clkOut.getFrequency() ;
                    }
                }
            }
        } 
    }
    
    //#####################################################################################################################################
    public int getSelectedModeFromIndex(int _modeIndex)
    {
        // Positional lookup: returns the mode of the registration at _modeIndex, or -1 at or past
        // the end of the list. Only the upper bound is checked.
        if(_modeIndex < this.selectableModes.size())
        {
            BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) selectableModes.get(_modeIndex);
            return select_mode.getTarget();
        }
        else
        {
            return -1;
        }
    }
    
    @Override
    public String toString()
    {
        // Returns a fixed type label regardless of the block's name.
        return "Block_APLL";
    }
}
