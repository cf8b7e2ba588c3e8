/*
 * Models a clock block that derives one output frequency from its first input clock, using three
 * register-driven factors and one of the modes PLL, BYPASS or OFF. Setup sizes each factor table
 * with initializeFactorsList and fills it with addFactor. It marks modes with setAvaliableMode
 * before mapping bitfield values to them with setSelectableMode, and links bitfields through
 * associateBitfield and associate_modeSelect_Bitfield. Each update() copies the linked bitfield
 * values into the selected factors, then picks the mode. When an input is connected it recomputes
 * the output frequency and pushes it to the output signals, and it always notifies
 * clockTreeListener if one is set. Mode changes made through selectMode are propagated with
 * updateEffectedBlocks.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

public class Block_DPLL_GALILEO_SEC
        extends Block {
    /**
     * Factor indices understood by the factor methods; any other index is ignored or answered with
     * null or -1.
     */
    public static int PLLM = 1;
    public static int PLLD = 2;
    public static int OD = 6;
    /**
     * Factor tables allocated by initializeFactorsList; entries stay 0 until addFactor writes a
     * positive value or -1 into them.
     */
    int[] mulFactor_PLLM;
    int[] divFactor_PLLD;
    int[] divFactor_OD;
    int noOfMulFactors_PLLM;
    int noOfDivFactors_PLLD;
    int noOfDivFactors_OD;
    /**
     * Current register values of the three factors. A value of 0 stands for a factor of 1, and for
     * PLLM it also forces BYPASS in updateMode when that mode is available.
     */
    private int selected_PLLM;
    private int selected_PLLD;
    private int selected_OD;
    Bitfield PLLM_bitfield;
    Bitfield PLLD_bitfield;
    Bitfield OD_bitfield;
    private int maxClockInputs;
    private int maxClockOutputs;
    /**
     * Usage flags set by setUsedOutput and setUsedInput; every constructor sizes them at 11 and 5,
     * independent of the maximums it stores.
     */
    boolean[] usedOutputs;
    boolean[] usedInputs;
    boolean hasFixedFactors;
    /**
     * Mode codes, also used as indexes into availableModes, which is why that array has three
     * slots.
     */
    public static int PLL = 0;
    public static int BYPASS = 1;
    public static int OFF = 2;
    private final boolean[] availableModes;
    int mode;
    private Bitfield modeSelect_bitfield;
    /**
     * Raw list of BitfieldValueAndTarget pairs mapping a mode-select bitfield value to a mode
     * code; null until setSelectableMode accepts its first pair.
     */
    private ArrayList selectableModes;
    /**
     * Last computed output frequency; update() leaves it unchanged while no input clock is
     * connected.
     */
    private long clkout;
    private final String name_block;

    /**
     * Starts in OFF with clkout 0 and no mode available, so modes and bitfields must be configured
     * before the block produces a frequency.
     */
    public Block_DPLL_GALILEO_SEC(String _name) {
        super(_name, 27);
        setMaxClkInputs(5);
        setMaxClkOutputs(11);

        usedOutputs = new boolean[11];
        usedInputs = new boolean[5];

        this.mode = OFF;
        this.clkout = 0L;

        this.availableModes = new boolean[3];
        resetAvaliableModes();
        this.name_block = _name;
    }

    /**
     * The given limits bound addClkInput and addClkOutput, but they do not resize the usage flag
     * arrays.
     */
    public Block_DPLL_GALILEO_SEC(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location) {
        super(_name, 27, _location);
        setMaxClkInputs(_maxCLKInputs);
        setMaxClkOutputs(_maxCLKOutputs);

        usedOutputs = new boolean[11];
        usedInputs = new boolean[5];

        this.mode = OFF;
        this.clkout = 0L;

        this.availableModes = new boolean[3];
        resetAvaliableModes();
        this.name_block = _name;
    }

    public Block_DPLL_GALILEO_SEC(String _name, Point2D _location) {
        super(_name, 27, _location);
        setMaxClkInputs(5);
        setMaxClkOutputs(11);

        usedOutputs = new boolean[11];
        usedInputs = new boolean[5];

        this.mode = OFF;
        this.clkout = 0L;

        this.availableModes = new boolean[3];
        resetAvaliableModes();
        this.name_block = _name;
    }

    public String getPllName() {
        return this.name_block;
    }

    /**
     * Allocates a zero-filled table for one factor and resets its selection to 0. A negative count
     * becomes 0, and an unknown index changes nothing. Call it before addFactor for that index,
     * because addFactor writes into this array.
     */
    public void initializeFactorsList(int _factorIndex, int _noOfFactors) {
        if (_factorIndex == PLLM) {
            this.noOfMulFactors_PLLM = _noOfFactors;
            this.selected_PLLM = 0;
            if (this.noOfMulFactors_PLLM < 0) {
                this.noOfMulFactors_PLLM = 0;
            }
            this.mulFactor_PLLM = new int[this.noOfMulFactors_PLLM];
        } else if (_factorIndex == PLLD) {
            this.noOfDivFactors_PLLD = _noOfFactors;
            this.selected_PLLD = 0;
            if (this.noOfDivFactors_PLLD < 0) {
                this.noOfDivFactors_PLLD = 0;
            }
            this.divFactor_PLLD = new int[this.noOfDivFactors_PLLD];
        } else if (_factorIndex == OD) {
            this.noOfDivFactors_OD = _noOfFactors;
            this.selected_OD = 0;
            if (this.noOfDivFactors_OD < 0) {
                this.noOfDivFactors_OD = 0;
            }
            this.divFactor_OD = new int[this.noOfDivFactors_OD];
        }
    }

    /**
     * Indexes at or past the flag array size are ignored.
     */
    public void setUsedOutput(int _outputIndex) {
        if (_outputIndex < this.usedOutputs.length) {
            this.usedOutputs[_outputIndex] = true;
        }
    }

    public void setUsedInput(int _inputIndex) {
        if (_inputIndex < this.usedInputs.length) {
            this.usedInputs[_inputIndex] = true;
        }
    }

    public boolean isUsedOutput(int _index) {
        if (_index < this.usedOutputs.length) {
            return this.usedOutputs[_index];
        }
        return false;
    }

    /**
     * Counts flagged outputs, not connected output signals, unlike getNoOfUsedInputs, which counts
     * connected inputs.
     */
    public int getNoOfUsedOutputs() {
        int count = 0;
        for (boolean usedOutput : this.usedOutputs) {
            if (usedOutput) {
                count++;
            }
        }
        return count;
    }

    private void setMaxClkOutputs(int _value) {
        this.maxClockOutputs = _value;
    }

    private void setMaxClkInputs(int _value) {
        this.maxClockInputs = _value;
    }

    /**
     * The limits stored by the constructors are passed on to Block's add methods.
     */
    public void addClkInput(Signal_Clock _signal) {
        super.addClkInput(_signal, this.maxClockInputs);
    }

    public void addClkInput(Signal_Clock _signal, int inputID) {
        super.addClkInput(_signal, inputID, this.maxClockInputs);
    }

    public void addClkOutput(Signal_Clock _signal) {
        super.addClkOutput(_signal, this.maxClockOutputs);
    }

    public void addClkOutput(Signal_Clock _signal, int outputID) {
        super.addClkOutput(_signal, outputID, this.maxClockOutputs);
    }

    /**
     * Order matters. Factors are read from the bitfields first because updateMode tests the fresh
     * PLLM value, and the mode must be settled before updateCLKOUT uses it. The listener is
     * notified even when no input is connected.
     */
    public void update() {
        updatePLLMPLLD();
        updateMode();
        if (this.clkInputs.size() != 0) {
            updateCLKOUT();
            updateOutputSignals();
        }
        if (this.clockTreeListener != null) {
            this.clockTreeListener.UpdateBlockController(new BlockEvent(this));
        }
    }

    /**
     * Copies each linked bitfield's value as-is into the matching selection; unlinked factors keep
     * whatever selectFactor or addFactor set.
     */
    private void updatePLLMPLLD() {
        if (this.PLLM_bitfield != null) {
            int newFactor = this.PLLM_bitfield.getValue();
            if (this.selected_PLLM != newFactor) {
                this.selected_PLLM = newFactor;
            }
        }
        if (this.PLLD_bitfield != null) {
            int newFactor = this.PLLD_bitfield.getValue();
            if (this.selected_PLLD != newFactor) {
                this.selected_PLLD = newFactor;
            }
        }
        if (this.OD_bitfield != null) {
            int newFactor = this.OD_bitfield.getValue();
            if (this.selected_OD != newFactor) {
                this.selected_OD = newFactor;
            }
        }
    }

    /**
     * Both the reference clock and the bypass clock are input 0. Example in PLL mode: a 25,000,000
     * Hz input with selected_PLLM 39, selected_PLLD 0 and selected_OD 1 gives 25,000,000 * 40 / (1
     * * 2) = 500,000,000. Multiplying before dividing keeps precision, and integer division drops
     * any remainder.
     */
    private void updateCLKOUT() {
        Signal_Clock refClk = (Signal_Clock) this.clkInputs.get(0);
        Signal_Clock bypassClk = (Signal_Clock) this.clkInputs.get(0);
        if (this.mode == OFF) {
            this.clkout = 0L;
        } else if (this.mode == BYPASS) {
            this.clkout = bypassClk.getFrequency();
        } else if (this.mode == PLL) {
            // register fields hold (factor - 1)
            this.clkout = (refClk.getFrequency() * (this.selected_PLLM + 1) / ((this.selected_PLLD + 1) * (this.selected_OD + 1)));
        }
    }

    /**
     * BYPASS wins whenever it is available and the PLLM register value is 0, whatever the mode
     * bitfield says. Otherwise the mode bitfield's value is mapped through selectableModes, and an
     * unmapped value (-1) or the current mode leaves the mode alone. With no mode bitfield and a
     * nonzero PLLM, the mode stays as it was.
     */
    public void updateMode() {
        if ((this.availableModes[BYPASS]) && (this.selected_PLLM == 0)) {
            selectMode(BYPASS);
        } else if (this.modeSelect_bitfield != null) {
            this.modeSelect_bitfield.getValue();
            int mode_ = getModeFromBitfieldValue(this.modeSelect_bitfield.getValue());
            if ((mode_ != -1) && (mode_ != this.mode)) {
                selectMode(mode_);
            }
        }
    }

    /**
     * Linear search in insertion order, so among duplicate values the first pair added wins; -1
     * means that no pair matches.
     */
    private int getModeFromBitfieldValue(int _value) {
        for (int i = 0; i < this.selectableModes.size(); i++) {
            BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) this.selectableModes.get(i);
            if (_value == select_mode.getBitfielbValue()) {
                return select_mode.getTarget();
            }
        }
        return -1;
    }

    /**
     * Inverse of getModeFromBitfieldValue: returns the value of the first pair that targets the
     * mode, or -1.
     */
    public int getBitfieldValueFromMode(int _mode) {
        for (int i = 0; i < this.selectableModes.size(); i++) {
            BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) this.selectableModes.get(i);
            if (_mode == select_mode.getTarget()) {
                return select_mode.getBitfielbValue();
            }
        }
        return -1;
    }

    public long getCLKOUTFreq() {
        return this.clkout;
    }

    /**
     * Stores a value only when the position lies inside the table and the value is positive or
     * exactly -1; anything else is dropped. The selection is read before the write, and if it was
     * 0 it is set to entry 0. For example, after initializeFactorsList(PLLM, 3), addFactor(PLLM,
     * 0, 5) leaves selected_PLLM at 5. An unknown index does nothing, because its count and
     * selection are both -1.
     */
    public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue) {
        int[] factors = getFactors(_factorIndex);
        int noOfFactors = getNumberOfFactors(_factorIndex);
        int currentFactor = getCurrentFactor(_factorIndex);
        if ((_factorValue > 0) && (_factorValuePosition > -1) && (_factorValuePosition < noOfFactors)) {
            factors[_factorValuePosition] = _factorValue;
        } else if ((_factorValue == -1) && (_factorValuePosition > -1) && (_factorValuePosition < noOfFactors)) {
            factors[_factorValuePosition] = _factorValue;
        }
        if (currentFactor == 0) {
            initializeFactor(_factorIndex);
        }
    }

    /**
     * While entry 0 is still 0, the selection stays 0 and the next addFactor tries again.
     */
    private void initializeFactor(int _factorIndex) {
        setCurrentFactor(_factorIndex, getFactors(_factorIndex)[0]);
    }

    private void setCurrentFactor(int _factorIndex, int _factor) {
        if (_factorIndex == PLLM) {
            this.selected_PLLM = _factor;
        } else if (_factorIndex == PLLD) {
            this.selected_PLLD = _factor;
        } else if (_factorIndex == OD) {
            this.selected_OD = _factor;
        }
    }

    /**
     * Returns the table itself, so writes made by callers change this block's factors.
     */
    public int[] getFactors(int _factorIndex) {
        if (_factorIndex == PLLM) {
            return this.mulFactor_PLLM;
        }
        if (_factorIndex == PLLD) {
            return this.divFactor_PLLD;
        }
        if (_factorIndex == OD) {
            return this.divFactor_OD;
        }
        return null;
    }

    /**
     * Returns -1 for an unknown index, which makes addFactor's position check reject every write.
     */
    public int getNumberOfFactors(int _factorIndex) {
        if (_factorIndex == PLLM) {
            return this.noOfMulFactors_PLLM;
        }
        if (_factorIndex == PLLD) {
            return this.noOfDivFactors_PLLD;
        }
        if (_factorIndex == OD) {
            return this.noOfDivFactors_OD;
        }
        return -1;
    }

    public int getCurrentFactor(int _factorIndex) {
        if (_factorIndex == PLLM) {
            return this.selected_PLLM;
        }
        if (_factorIndex == PLLD) {
            return this.selected_PLLD;
        }
        if (_factorIndex == OD) {
            return this.selected_OD;
        }
        return -1;
    }

    public Bitfield getBitfield(int _factorIndex) {
        if (_factorIndex == PLLM) {
            return this.PLLM_bitfield;
        }
        if (_factorIndex == PLLD) {
            return this.PLLD_bitfield;
        }
        if (_factorIndex == OD) {
            return this.OD_bitfield;
        }
        return null;
    }

    /**
     * The block registers itself with the bitfield even when the index is unknown and nothing is
     * stored.
     */
    public void associateBitfield(int _factorIndex, Bitfield _bf) {
        if (_factorIndex == PLLM) {
            this.PLLM_bitfield = _bf;
        } else if (_factorIndex == PLLD) {
            this.PLLD_bitfield = _bf;
        } else if (_factorIndex == OD) {
            this.OD_bitfield = _bf;
        }
        _bf.associateEffectedBlock(this);
    }

    /**
     * Links the bitfield whose value updateMode maps through selectableModes, and registers this
     * block with it.
     */
    public void associate_modeSelect_Bitfield(Bitfield _bf) {
        this.modeSelect_bitfield = _bf;
        _bf.associateEffectedBlock(this);
    }

    /**
     * Stores the factor and updates; a factor with an associated bitfield is read back from it by
     * update().
     */
    public void selectFactor(int _factorIndex, int _factor) {
        setCurrentFactor(_factorIndex, _factor);
        update();
    }

    /**
     * Counts connected input signals, not the usedInputs flags.
     */
    public int getNoOfUsedInputs() {
        return this.clkInputs.size();
    }

    private void resetAvaliableModes() {
        for (int i = 0; i < this.availableModes.length; i++) {
            this.availableModes[i] = false;
        }
    }

    /**
     * Must precede setSelectableMode for the same mode, which rejects modes not marked here;
     * indexes past 2 are ignored.
     */
    public void setAvaliableMode(int _modeIndex) {
        if (_modeIndex < this.availableModes.length) {
            this.availableModes[_modeIndex] = true;
        }
    }

    /**
     * Pairs for unavailable or out-of-range modes are skipped without notice. Duplicates are kept,
     * and lookups then use the first one.
     */
    public void setSelectableMode(int _bfv, int _modeIndex) {
        if ((_modeIndex >= this.availableModes.length) || (!this.availableModes[_modeIndex])) {
            return;
        }
        if (this.selectableModes == null) {
            this.selectableModes = new ArrayList();
        }
        this.selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
    }

    public ArrayList getSelectableModes() {
        return this.selectableModes;
    }

    /**
     * Returns the live array, indexed by the mode codes.
     */
    public boolean[] getModes() {
        return this.availableModes;
    }

    public int getNumberOfModes() {
        int count = 0;
        for (boolean availableMode : this.availableModes) {
            if (availableMode) {
                count++;
            }
        }
        return count;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * True when some pair targets the current mode. For example, it is false in BYPASS if BYPASS
     * was reached only through the PLLM rule and was never mapped.
     */
    public boolean isCurrentModeSelectable() {
        for (int i = 0; i < this.selectableModes.size(); i++) {
            BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) this.selectableModes.get(i);
            if (this.mode == select_mode.getTarget()) {
                return true;
            }
        }
        return false;
    }

    public Bitfield getModeSelectBitfield() {
        return this.modeSelect_bitfield;
    }

    /**
     * Only an actual change triggers updateEffectedBlocks; clkout is not recomputed here but on
     * the next update().
     */
    public void selectMode(int _mode) {
        if (this.mode != _mode) {
            this.mode = _mode;
            updateEffectedBlocks();
        }
    }

    /**
     * In PLL mode every slot up to maxClockOutputs is written, and slots beyond clkOutputs reuse
     * the last output. BYPASS writes only the outputs flagged as used. OFF writes nothing, so the
     * outputs keep their previous frequency. With no output signal at all, nothing is written.
     */
    private void updateOutputSignals() {
        if (this.clkOutputs.size() == 0) {
            return;
        }
        if (this.mode == PLL) {
            for (int i = 0; i < this.maxClockOutputs; i++) {
                Signal_Clock clkOut = null;
                try {
                    clkOut = (Signal_Clock) this.clkOutputs.get(i);
                } catch (IndexOutOfBoundsException E) {
                    clkOut = (Signal_Clock) this.clkOutputs.get(this.clkOutputs.size() - 1);
                }
                if (clkOut != null) {
                    clkOut.setFrequency(this.clkout);
                }
            }
        } else if (this.mode == BYPASS) {
            for (int i = 0; i < this.maxClockOutputs; i++) {
                if (this.usedOutputs[i]) {
                    Signal_Clock clkOut = null;
                    try {
                        clkOut = (Signal_Clock) this.clkOutputs.get(i);
                    } catch (IndexOutOfBoundsException E) {
                        clkOut = (Signal_Clock) this.clkOutputs.get(this.clkOutputs.size() - 1);
                    }
                    if (clkOut != null) {
                        clkOut.setFrequency(this.clkout);
                    }
                }
            }
        }
    }

    /**
     * The index is a position in selectableModes, not a mode code; a position past the end gives
     * -1.
     */
    public int getSelectedModeFromIndex(int _modeIndex) {
        if (_modeIndex < this.selectableModes.size()) {
            BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget) this.selectableModes.get(_modeIndex);
            return select_mode.getTarget();
        }
        return -1;
    }

    /**
     * Acts as a setter that returns the flag it was given.
     */
    public boolean hasFixedFactors(boolean _hasFixedFactors) {
        this.hasFixedFactors = _hasFixedFactors;
        return this.hasFixedFactors;
    }

    /**
     * Returns the class name, not the block name given to the constructor.
     */
    public String toString() {
        return "Block_DPLL_GALILEO_SEC";
    }
}
