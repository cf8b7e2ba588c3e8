/*
 * Models a DPLL clock block that turns register bitfield values into an internal clock frequency
 * (clkout) and then into the frequencies of its output clock signals. Setup runs in a fixed order:
 * initializeFactorsList allocates each factor list, addFactor fills it, setAvaliableMode and then
 * setSelectableMode define which mode-select values map to IDLE or PLL, and the associate_*
 * methods attach bitfields. update() then runs the pipeline in order: updateMN copies raw M, Mfrac
 * and N values; updateMode resolves the mode; and, if any input is attached, updateOutputFactors,
 * updateCLKOUT and updateOutputSignals run in turn. Finally the listener is notified. Every step
 * shares the selected_* fields, mode, fourxenMode and clkout.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

public class Block_DPLL_OMAP4_TYPEB
  extends Block
{
  /**
   * Factor keys accepted by initializeFactorsList, addFactor, getFactors, getNumberOfFactors,
   * getCurrentFactor, getBitfield and associateBitfield; a key not listed in those methods is
   * ignored or answered with null or -1.
   */
  public static int M = 0;
  public static int N = 1;
  public static int M2 = 2;
  public static int M3 = 3;
  public static int H1 = 4;
  public static int H2 = 5;
  public static int H3 = 6;
  public static int H4 = 7;

  public static int Mfrac = 12;
  public static int M1 = 13;

  /**
   * Value lists for each factor; for M1, M2, M3 and H1–H4 the associated bitfield value is used as
   * a position into these arrays, while M, Mfrac and N take the raw bitfield value instead.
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

  int[] mulFactor_Mfrac;
  int[] divFactor_M1;

  /**
   * List lengths, clamped to at least 0 by initializeFactorsList and used as the upper bound when
   * addFactor and updateOutputFactors index the arrays.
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
   * Current factor values, which are the factor value itself and not a list position: for M2 a
   * list {1, 2, 4} with bitfield value 2 gives selected_M2 = 4.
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
   * Limits handed to Block's add methods; usedOutputs and usedInputs stay sized 11 and 5 whatever
   * limits a constructor sets.
   */
  private int maxClockInputs;
  private int maxClockOutputs;
  boolean[] usedOutputs;
  boolean[] usedInputs;
  boolean hasFixedFactors;

  public static int IDLE = 0;
  public static int PLL = 1;

  public static int FOURXENOFF = 0;
  public static int FOURXENON = 1;

  /**
   * One flag per mode index; setSelectableMode accepts only indices flagged here, so at most six
   * modes can be mapped.
   */
  private final boolean[] availableModes = new boolean[ 6];
  int mode;
  int fourxenMode;

  /**
   * Last divider computed from clkout in PLL mode by updateOutputSignals, or 0 when the computed
   * value is out of range.
   */
  private int sddiv;
  /**
   * Enable and select bitfields stay null until an associate_* call; in PLL mode an output whose
   * enable bitfield is null keeps divFactor -1 and is driven to 0.
   */
  private Bitfield dcoclkenable_bitfield = null;
  private Bitfield clkoutenable_bitfield = null;
  private Bitfield clkoutLdoenable_bitfield = null;
  private Bitfield clkouthifenable_bitfield = null;
  private Bitfield clkoutbypassenable_bitfield = null;
  private Bitfield clkoutH4enable_bitfield = null;
  private Bitfield clkoutH3enable_bitfield = null;
  private Bitfield clkoutH2enable_bitfield = null;
  private Bitfield clkoutH1enable_bitfield = null;
  private Bitfield bypassclksel_bitfield = null;
  private Bitfield modeSelect_bitfield;
  private Bitfield fourxen_bitfield = null;
  private Bitfield sddiv_bitfield;
  private Bitfield m2clksel_bitfield = null;
  private Bitfield m3clksel_bitfield = null;
  private Bitfield dccenable_bitfield = null;
  private Bitfield clkdcoldo_bitfield = null;

  /**
   * Pairs mapping a mode-select bitfield value to a mode index, searched linearly by the lookup
   * methods; null until the first accepted setSelectableMode call.
   */
  private ArrayList selectableModes;
  /**
   * Internal frequency written by updateCLKOUT and divided down by updateOutputSignals in PLL
   * mode.
   */
  private double clkout;

  public Block_DPLL_OMAP4_TYPEB(String _name)
  {
    // Starts in IDLE with 5 input and 11 output slots and no available modes, so setAvaliableMode
    // must run before any setSelectableMode call is accepted.
    super(_name, 18);
    setMaxClkInputs(5);
    setMaxClkOutputs(11);
    this.usedOutputs = new boolean[11];
    this.usedInputs = new boolean[5];
    this.mode = IDLE;
    this.clkout = 0.0D;
    resetAvaliableModes();
  }

  /**
   * The tracking arrays keep their fixed sizes here too, so isUsedOutput and isUsedInput
   * bound-check against 11 and 5 rather than the passed limits.
   */
  public Block_DPLL_OMAP4_TYPEB(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location)
  {
    super(_name, 18, _location);
    setMaxClkInputs(_maxCLKInputs);
    setMaxClkOutputs(_maxCLKOutputs);
    this.usedOutputs = new boolean[11];
    this.usedInputs = new boolean[5];
    this.mode = IDLE;
    this.clkout = 0.0D;
    resetAvaliableModes();
  }

  public Block_DPLL_OMAP4_TYPEB(String _name, Point2D _location)
  {
    super(_name, 18, _location);
    setMaxClkInputs(5);
    setMaxClkOutputs(11);
    this.usedOutputs = new boolean[11];
    this.usedInputs = new boolean[5];
    this.mode = IDLE;
    this.clkout = 0.0D;
    resetAvaliableModes();
  }

  /**
   * Allocates a fresh list for one factor and resets its selection to 0; any entries from an
   * earlier call are discarded. A negative count gives an empty list, and an unlisted key does
   * nothing, so this must precede addFactor for the same key.
   */
  public void initializeFactorsList(int _factorIndex, int _noOfFactors)
  {
    if (_factorIndex == M)
    {
      this.noOfMulFactors_M = _noOfFactors;
      this.selected_M = 0;
      if (this.noOfMulFactors_M < 0) {
        this.noOfMulFactors_M = 0;
      }
      this.mulFactor_M = new int[this.noOfMulFactors_M];
    }
    else if (_factorIndex == Mfrac)
    {
      this.noOfMulFactors_Mfrac = _noOfFactors;
      this.selected_Mfrac = 0;
      if (this.noOfMulFactors_Mfrac < 0) {
        this.noOfMulFactors_Mfrac = 0;
      }
      this.mulFactor_Mfrac = new int[this.noOfMulFactors_Mfrac];
    }
    else if (_factorIndex == N)
    {
      this.noOfDivFactors_N = _noOfFactors;
      this.selected_N = 0;
      if (this.noOfDivFactors_N < 0) {
        this.noOfDivFactors_N = 0;
      }
      this.divFactor_N = new int[this.noOfDivFactors_N];
    }
    else if (_factorIndex == M1)
    {
      this.noOfDivFactors_M1 = _noOfFactors;
      if (this.noOfDivFactors_M1 < 0) {
        this.noOfDivFactors_M1 = 0;
      }
      this.divFactor_M1 = new int[this.noOfDivFactors_M1];
      // The M1 selection starts at 0 like the others.
      this.selected_M1 = 0;

    }
    else if (_factorIndex == M2)
    {
      this.noOfDivFactors_M2 = _noOfFactors;
      if (this.noOfDivFactors_M2 < 0) {
        this.noOfDivFactors_M2 = 0;
      }
      this.divFactor_M2 = new int[this.noOfDivFactors_M2];
      this.selected_M2 = 0;
    }
    else if (_factorIndex == M3)
    {
      this.noOfDivFactors_M3 = _noOfFactors;
      this.selected_M3 = 0;
      if (this.noOfDivFactors_M3 < 0) {
        this.noOfDivFactors_M3 = 0;
      }
      this.divFactor_M3 = new int[this.noOfDivFactors_M3];
    }
    else if (_factorIndex == H1)
    {
      this.noOfDivFactors_H1 = _noOfFactors;
      this.selected_H1 = 0;
      if (this.noOfDivFactors_H1 < 0) {
        this.noOfDivFactors_H1 = 0;
      }
      this.divFactor_H1 = new int[this.noOfDivFactors_H1];
    }
    else if (_factorIndex == H2)
    {
      this.noOfDivFactors_H2 = _noOfFactors;
      this.selected_H2 = 0;
      if (this.noOfDivFactors_H2 < 0) {
        this.noOfDivFactors_H2 = 0;
      }
      this.divFactor_H2 = new int[this.noOfDivFactors_H2];
    }
    else if (_factorIndex == H3)
    {
      this.noOfDivFactors_H3 = _noOfFactors;
      this.selected_H3 = 0;
      if (this.noOfDivFactors_H3 < 0) {
        this.noOfDivFactors_H3 = 0;
      }
      this.divFactor_H3 = new int[this.noOfDivFactors_H3];
    }
    else if (_factorIndex == H4)
    {
      this.noOfDivFactors_H4 = _noOfFactors;
      this.selected_H4 = 0;
      if (this.noOfDivFactors_H4 < 0) {
        this.noOfDivFactors_H4 = 0;
      }
      this.divFactor_H4 = new int[this.noOfDivFactors_H4];
    }
  }

  /**
   * Only the upper bound is checked; an index of 11 or more is silently ignored.
   */
  public void setUsedOutput(int _outputIndex)
  {
    if (_outputIndex < this.usedOutputs.length) {
      this.usedOutputs[_outputIndex] = true;
    }
  }

  public void setUsedInput(int _inputIndex)
  {
    if (_inputIndex < this.usedInputs.length) {
      this.usedInputs[_inputIndex] = true;
    }
  }

  /**
   * Indices past the array report false instead of throwing.
   */
  public boolean isUsedOutput(int _index)
  {
    if (_index < this.usedOutputs.length) {
      return this.usedOutputs[_index];
    }
    return false;
  }

  public boolean isUsedInput(int _index)
  {
    if (_index < this.usedInputs.length) {
      return this.usedInputs[_index];
    }
    return false;
  }

  /**
   * Counts the flags set by setUsedOutput, not the clock signals attached through addClkOutput.
   */
  public int getNoOfUsedOutputs()
  {
    int count = 0;
    for (boolean usedOutput : this.usedOutputs) {
      if (usedOutput) {
        count++;
      }
    }
    return count;
  }

  private void setMaxClkOutputs(int _value)
  {
    this.maxClockOutputs = _value;
  }

  private void setMaxClkInputs(int _value)
  {
    this.maxClockInputs = _value;
  }

  /**
   * The add overloads delegate to Block, passing the limit stored by the constructor.
   */
  public void addClkInput(Signal_Clock _signal)
  {
    super.addClkInput(_signal, this.maxClockInputs);
  }

  public void addClkInput(Signal_Clock _signal, int inputID)
  {
    super.addClkInput(_signal, inputID, this.maxClockInputs);
  }

  public void addClkOutput(Signal_Clock _signal)
  {
    super.addClkOutput(_signal, this.maxClockOutputs);
  }

  public void addClkOutput(Signal_Clock _signal, int outputID)
  {
    super.addClkOutput(_signal, outputID, this.maxClockOutputs);
  }

  /**
   * updateMN and updateMode run first because updateCLKOUT reads selected_M, selected_N and mode.
   * updateOutputFactors runs before updateCLKOUT because the IDLE bypass path divides by
   * selected_M1, and updateCLKOUT runs before updateOutputSignals because outputs divide clkout.
   * With no inputs, clkout and the output frequencies keep their previous values, but the listener
   * is still notified.
   */
  public void update()
  {
    updateMN();
    updateMode();
    if (this.clkInputs.size() != 0)
    {
      updateOutputFactors();
      updateCLKOUT();

      updateOutputSignals();
    }
    if (this.clockTreeListener != null) {
      this.clockTreeListener.UpdateBlockController(new BlockEvent(this));
    }
  }

  /**
   * Copies raw register values without any list lookup, so an N bitfield holding n later divides
   * by n + 1. When a bitfield is absent, the selection set by addFactor or selectFactor stays in
   * place.
   */
  private void updateMN()
  {
    if (this.M_bitfield != null)
    {
      int newFactor = this.M_bitfield.getValue();
      if (this.selected_M != newFactor)
      {
        this.selected_M = newFactor;

      }

    }

    if (this.Mfrac_bitfield != null)
    {
      int newFactor = this.Mfrac_bitfield.getValue();
      if (this.selected_Mfrac != newFactor)
      {
        this.selected_Mfrac = newFactor;
      }

    }

    if (this.N_bitfield != null)
    {
      int newFactor = this.N_bitfield.getValue();
      if (this.selected_N != newFactor)
      {
        this.selected_N = newFactor;

      }
    }

  }

  /**
   * The reference clock is input 0. The bypass clock is input 1 only when there are at least two
   * inputs and bypassclksel reads 0; otherwise it is input 0.
   */
  private void updateCLKOUT()
  {
    Signal_Clock refClk = (Signal_Clock)this.clkInputs.get(0);
    Signal_Clock bypassClk;
    if (this.clkInputs.size() == 1) {
      bypassClk = (Signal_Clock)this.clkInputs.get(0);
    } else if ((this.bypassclksel_bitfield != null) && (this.bypassclksel_bitfield.getValue() == 0)) {
      bypassClk = (Signal_Clock)this.clkInputs.get(1);
    } else {
      bypassClk = (Signal_Clock)this.clkInputs.get(0);
    }
    // In IDLE, clkoutbypassenable_bitfield is read without a null check, so it must be associated
    // before update runs in this mode. If bypassclksel is 1 or absent and selected_M1 is 0, clkout
    // keeps its previous value.
    if (this.mode == IDLE) {
      if (this.clkoutbypassenable_bitfield.getValue() == 1)
      {
        if (((this.bypassclksel_bitfield != null) && (this.bypassclksel_bitfield.getValue() == 0)) || (this.clkInputs.size() == 1)) {
          this.clkout = bypassClk.getFrequency();

        }
        else if (this.selected_M1 >= 1)
        {
          // Example: a 38.4 MHz bypass clock with selected_M1 = 4 gives 38.4e6 / 5 = 7.68 MHz.
          this.clkout = (bypassClk.getFrequency() / (this.selected_M1 + 1));


        }


      }
      else
        this.clkout = 0.0D;
    }
    else if (this.mode == PLL) {
      // The fractional formula is used only when Mfrac is positive and M exceeds 4093; it adds
      // Mfrac / 262144 to M. Example: M = 4094, Mfrac = 131072, N = 19 and a 19.2 MHz reference
      // give 19.2e6 × 4094.5 / 20 = 3,930,720,000 Hz.
      if ((this.selected_Mfrac > 0) && (this.selected_M > 4093))
      {
        if (getFourxenMode() == FOURXENOFF) {
          this.clkout = (refClk.getFrequency() * (this.selected_M + 0.000003814697265625D * this.selected_Mfrac) / (this.selected_N + 1));
        }
        else if (getFourxenMode() == FOURXENON) {
          // With fourxen on, the effective multiplier is four times the fractional M; any
          // fourxenMode other than 0 or 1 leaves clkout unchanged at this point.
          this.clkout = (refClk.getFrequency() * (4.0D * (this.selected_M + 0.000003814697265625D * this.selected_Mfrac)) / (this.selected_N + 1));

        }

        // When dccenable reads 1, it overrides both fourxen results with the plain ratio, so the
        // 4× factor is dropped.
        if ((getDccenableBitfield() != null) && (getDccenableBitfield().getValue() == 1))
          this.clkout = (refClk.getFrequency() * ((this.selected_M + 0.000003814697265625D * this.selected_Mfrac) / (this.selected_N + 1)));
      } else {
        // Integer path example: a 19.2 MHz reference with M = 100 and N = 1 gives 960 MHz with
        // fourxen off, or 3840 MHz with it on.
        if (getFourxenMode() == FOURXENOFF) {
          this.clkout = (refClk.getFrequency() * this.selected_M / (this.selected_N + 1));
        }
        else if (getFourxenMode() == FOURXENON) {
          this.clkout = (refClk.getFrequency() * (4 * this.selected_M) / (this.selected_N + 1));

        }

        if ((getDccenableBitfield() != null) && (getDccenableBitfield().getValue() == 1))
          this.clkout = (refClk.getFrequency() * (this.selected_M / (double)(this.selected_N + 1)));
      }
    }
  }

  /**
   * Each bitfield value is a position into the factor's list; values below 0 or at or above the
   * list length are ignored, and the earlier selection stays. A list entry of -1 stored by
   * addFactor can be selected here and later makes the PLL output 0.
   */
  private void updateOutputFactors()
  {
    if (this.M1_bitfield != null)
    {
      int pos = this.M1_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_M1))
      {
        int newFactor = this.divFactor_M1[pos];
        if (this.selected_M1 != newFactor)
          this.selected_M1 = newFactor;
      }
    }
    if (this.M2_bitfield != null)
    {
      int pos = this.M2_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_M2))
      {
        int newFactor = this.divFactor_M2[pos];
        if (this.selected_M2 != newFactor)
          this.selected_M2 = newFactor;
      }
    }
    if (this.M3_bitfield != null)
    {
      int pos = this.M3_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_M3))
      {
        int newFactor = this.divFactor_M3[pos];
        if (this.selected_M3 != newFactor)
          this.selected_M3 = newFactor;
      }
    }
    if (this.H1_bitfield != null)
    {
      int pos = this.H1_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_H1))
      {
        int newFactor = this.divFactor_H1[pos];
        if (this.selected_H1 != newFactor)
          this.selected_H1 = newFactor;
      }
    }
    if (this.H2_bitfield != null)
    {
      int pos = this.H2_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_H2))
      {
        int newFactor = this.divFactor_H2[pos];
        if (this.selected_H2 != newFactor)
          this.selected_H2 = newFactor;
      }
    }
    if (this.H3_bitfield != null)
    {
      int pos = this.H3_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_H3))
      {
        int newFactor = this.divFactor_H3[pos];
        if (this.selected_H3 != newFactor)
          this.selected_H3 = newFactor;
      }
    }
    if (this.H4_bitfield != null)
    {
      int pos = this.H4_bitfield.getValue();
      if ((pos > -1) && (pos < this.noOfDivFactors_H4))
      {
        int newFactor = this.divFactor_H4[pos];
        if (this.selected_H4 != newFactor)
          this.selected_H4 = newFactor;
      }
    }
  }

  /**
   * Stores the divider and writes it back into the associated bitfield, so the register model
   * reflects the value computed from clkout.
   */
  private void updateSddiv(int _fint) {
    this.sddiv = _fint;
    if (this.sddiv_bitfield != null) {
      this.sddiv_bitfield.setValue(_fint);
    }
  }

  /**
   * The mode changes only when the bitfield value maps to a mode and that mode differs from the
   * current one; an unmapped value keeps the current mode. When a mode-select bitfield is
   * associated, setSelectableMode must already have created selectableModes, because the lookup
   * iterates it.
   */
  public void updateMode()
  {
    if (this.modeSelect_bitfield != null) {
      this.modeSelect_bitfield.getValue();
      int newMode = getModeFromBitfieldValue(this.modeSelect_bitfield.getValue());
      if ((newMode != -1) && (newMode != this.mode)) {
        selectMode(newMode);
      }
    }
    // fourxenMode takes the raw bitfield value, overwriting any value set through setFourxenMode.
    if (this.fourxen_bitfield != null)
      this.fourxenMode = this.fourxen_bitfield.getValue();
  }

  /**
   * Returns the target of the first pair whose bitfield value matches, so with duplicate values
   * the earliest setSelectableMode call wins; -1 means no mapping.
   */
  private int getModeFromBitfieldValue(int _value) {
    for (int i = 0; i < this.selectableModes.size(); i++) {
      BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)this.selectableModes.get(i);
      if (_value == select_mode.getBitfielbValue()) {
        return select_mode.getTarget();
      }
    }
    return -1;
  }

  /**
   * Reverse lookup, also returning the first match, or -1 when the mode has no mapping.
   */
  public int getBitfieldValueFromMode(int _mode) {
    for (int i = 0; i < this.selectableModes.size(); i++) {
      BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)this.selectableModes.get(i);
      if (_mode == select_mode.getTarget()) {
        return select_mode.getBitfielbValue();
      }
    }
    return -1;
  }

  public double getCLKOUTFreq() {
    return this.clkout;
  }

  /**
   * Stores a positive value, or -1 as a marker, at an in-range position; 0, other negatives and
   * out-of-range positions are ignored. If the selection is still 0, it is then set to entry 0.
   * For example, after initializeFactorsList(M2, 3), addFactor(M2, 0, 1) sets selected_M2 to 1,
   * and a later addFactor(M2, 1, 2) leaves it at 1. If position 1 is filled first, entry 0 is
   * still 0, so the selection stays 0 and is retried on the next call.
   */
  public void addFactor(int _factorIndex, int _factorValuePosition, int _factorValue)
  {
    int[] factors = getFactors(_factorIndex);
    int noOfFactors = getNumberOfFactors(_factorIndex);
    int selectedFactor = getCurrentFactor(_factorIndex);

    if ((_factorValue > 0) && (_factorValuePosition > -1) && (_factorValuePosition < noOfFactors)) {
      factors[_factorValuePosition] = _factorValue;
    }
    else if ((_factorValue == -1) && (_factorValuePosition > -1) && (_factorValuePosition < noOfFactors)) {
      factors[_factorValuePosition] = _factorValue;
    }

    if (selectedFactor == 0)
      initializeFactor(_factorIndex); 
  }

  /**
   * Copies list entry 0 into the selection for that factor. addFactor calls it for a known index
   * only.
   */
  private void initializeFactor(int _factorIndex) {
    setCurrentFactor(_factorIndex, getFactors(_factorIndex)[0]);
  }

  /**
   * Stores the value directly, with no range check and no recomputation; an unlisted key is
   * ignored.
   */
  private void setCurrentFactor(int _factorIndex, int _factor) {
    if (_factorIndex == M)
      this.selected_M = _factor;
    else if (_factorIndex == Mfrac)
      this.selected_Mfrac = _factor;
    else if (_factorIndex == M1)
      this.selected_M1 = _factor;
    else if (_factorIndex == N)
      this.selected_N = _factor;
    else if (_factorIndex == M2)
      this.selected_M2 = _factor;
    else if (_factorIndex == M3)
      this.selected_M3 = _factor;
    else if (_factorIndex == H1)
      this.selected_H1 = _factor;
    else if (_factorIndex == H2)
      this.selected_H2 = _factor;
    else if (_factorIndex == H3)
      this.selected_H3 = _factor;
    else if (_factorIndex == H4)
      this.selected_H4 = _factor;
  }

  /**
   * Returns the block's own array, so writes through it change the list; returns null for an
   * unlisted key or before initializeFactorsList.
   */
  public int[] getFactors(int _factorIndex)
  {
    if (_factorIndex == M)
      return this.mulFactor_M;
    if (_factorIndex == Mfrac)
      return this.mulFactor_Mfrac;
    if (_factorIndex == M1)
      return this.divFactor_M1;
    if (_factorIndex == N)
      return this.divFactor_N;
    if (_factorIndex == M2)
      return this.divFactor_M2;
    if (_factorIndex == M3)
      return this.divFactor_M3;
    if (_factorIndex == H1)
      return this.divFactor_H1;
    if (_factorIndex == H2)
      return this.divFactor_H2;
    if (_factorIndex == H3)
      return this.divFactor_H3;
    if (_factorIndex == H4)
      return this.divFactor_H4;
    return null;
  }

  /**
   * Returns -1 for an unlisted key, which keeps it distinct from an empty list's 0.
   */
  public int getNumberOfFactors(int _factorIndex)
  {
    if (_factorIndex == M)
      return this.noOfMulFactors_M;
    if (_factorIndex == Mfrac)
      return this.noOfMulFactors_Mfrac;
    if (_factorIndex == M1)
      return this.noOfDivFactors_M1;
    if (_factorIndex == N)
      return this.noOfDivFactors_N;
    if (_factorIndex == M2)
      return this.noOfDivFactors_M2;
    if (_factorIndex == M3)
      return this.noOfDivFactors_M3;
    if (_factorIndex == H1)
      return this.noOfDivFactors_H1;
    if (_factorIndex == H2)
      return this.noOfDivFactors_H2;
    if (_factorIndex == H3)
      return this.noOfDivFactors_H3;
    if (_factorIndex == H4)
      return this.noOfDivFactors_H4;
    return -1;
  }

  /**
   * Returns the selected factor value rather than its list position, or -1 for an unlisted key.
   */
  public int getCurrentFactor(int _factorIndex)
  {
    if (_factorIndex == M)
      return this.selected_M;
    if (_factorIndex == Mfrac)
      return this.selected_Mfrac;
    if (_factorIndex == M1)
      return this.selected_M1;
    if (_factorIndex == N)
      return this.selected_N;
    if (_factorIndex == M2)
      return this.selected_M2;
    if (_factorIndex == M3)
      return this.selected_M3;
    if (_factorIndex == H1)
      return this.selected_H1;
    if (_factorIndex == H2)
      return this.selected_H2;
    if (_factorIndex == H3)
      return this.selected_H3;
    if (_factorIndex == H4)
      return this.selected_H4;
    return -1;
  }

  public Bitfield getBitfield(int _factorIndex)
  {
    if (_factorIndex == M)
      return this.M_bitfield;
    if (_factorIndex == Mfrac)
      return this.Mfrac_bitfield;
    if (_factorIndex == M1)
      return this.M1_bitfield;
    if (_factorIndex == N)
      return this.N_bitfield;
    if (_factorIndex == M2)
      return this.M2_bitfield;
    if (_factorIndex == M3)
      return this.M3_bitfield;
    if (_factorIndex == H1)
      return this.H1_bitfield;
    if (_factorIndex == H2)
      return this.H2_bitfield;
    if (_factorIndex == H3)
      return this.H3_bitfield;
    if (_factorIndex == H4)
      return this.H4_bitfield;
    return null;
  }

  /**
   * Registers this block with the bitfield through associateEffectedBlock even when the key is
   * unlisted and no field keeps the bitfield.
   */
  public void associateBitfield(int _factorIndex, Bitfield _bf)
  {
    if (_factorIndex == M)
      this.M_bitfield = _bf;
    else if (_factorIndex == Mfrac)
      this.Mfrac_bitfield = _bf;
    else if (_factorIndex == N)
      this.N_bitfield = _bf;
    else if (_factorIndex == M1)
      this.M1_bitfield = _bf;
    else if (_factorIndex == M2)
      this.M2_bitfield = _bf;
    else if (_factorIndex == M3)
      this.M3_bitfield = _bf;
    else if (_factorIndex == H1)
      this.H1_bitfield = _bf;
    else if (_factorIndex == H2)
      this.H2_bitfield = _bf;
    else if (_factorIndex == H3)
      this.H3_bitfield = _bf;
    else if (_factorIndex == H4)
      this.H4_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  /**
   * Each associate_* method stores one bitfield and registers this block with it; the stored
   * bitfield is read on the next update.
   */
  public void associate_modeSelect_Bitfield(Bitfield _bf) {
    this.modeSelect_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_DcoclkEnable_Bitfield(Bitfield _bf) {
    this.dcoclkenable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutEnable_Bitfield(Bitfield _bf) {
    this.clkoutenable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutLdoEnable_Bitfield(Bitfield _bf) {
    this.clkoutLdoenable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutHifEnable_Bitfield(Bitfield _bf) {
    this.clkouthifenable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutBypassEnable_Bitfield(Bitfield _bf) {
    this.clkoutbypassenable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutH1Enable_Bitfield(Bitfield _bf) {
    this.clkoutH1enable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutH2Enable_Bitfield(Bitfield _bf) {
    this.clkoutH2enable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutH3Enable_Bitfield(Bitfield _bf) {
    this.clkoutH3enable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_ClkOutH4Enable_Bitfield(Bitfield _bf) {
    this.clkoutH4enable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_bypassClkSel_Bitfield(Bitfield _bf) {
    this.bypassclksel_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_fourxen_Bitfield(Bitfield _bf) {
    this.fourxen_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associateSddivBitfield(Bitfield _bf) {
    this.sddiv_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_m2clksel_Bitfield(Bitfield _bf) {
    this.m2clksel_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_m3clksel_Bitfield(Bitfield _bf) {
    this.m3clksel_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_dccenable_Bitfield(Bitfield _bf) {
    this.dccenable_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  public void associate_clkdcoldo_Bitfield(Bitfield _bf) {
    this.clkdcoldo_bitfield = _bf;
    _bf.associateEffectedBlock(this);
  }

  /**
   * update re-reads the bitfields, so for a factor that has an associated bitfield, the value set
   * here is replaced again: raw for M, Mfrac and N, or by list lookup for the others when the
   * bitfield value is in range.
   */
  public void selectFactor(int _factorIndex, int _factor) {
    setCurrentFactor(_factorIndex, _factor);

    update();
  }

  /**
   * Counts the clock signals actually attached, unlike getNoOfUsedOutputs, which counts flags.
   */
  public int getNoOfUsedInputs()
  {
    return this.clkInputs.size();
  }

  private void resetAvaliableModes() {
    for (int i = 0; i < this.availableModes.length; i++) {
      this.availableModes[i] = false;
    }
  }

  public void setAvaliableMode(int _modeIndex) {
    if (_modeIndex < this.availableModes.length)
      this.availableModes[_modeIndex] = true;
  }

  /**
   * Silently ignored unless setAvaliableMode flagged the index first; duplicate pairs are
   * appended, and the lookups return the first one.
   */
  public void setSelectableMode(int _bfv, int _modeIndex)
  {
    if ((_modeIndex < this.availableModes.length) && this.availableModes[_modeIndex]) {
      if (this.selectableModes == null) {
        this.selectableModes = new ArrayList();
      }
      this.selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
    }
  }

  /**
   * Returns the block's own list, which is null before any mode has been accepted.
   */
  public ArrayList getSelectableModes() {
    return this.selectableModes;
  }

  public boolean[] getModes()
  {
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
   * selectableModes must be non-null here; returns true when any pair targets the current mode.
   */
  public boolean isCurrentModeSelectable() {
    for (int i = 0; i < this.selectableModes.size(); i++) {
      BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)this.selectableModes.get(i);
      if (this.mode == select_mode.getTarget()) {
        return true;
      }
    }
    return false;
  }

  public Bitfield getModeSelectBitfield()
  {
    return this.modeSelect_bitfield;
  }

  public Bitfield getClkOutEnableBitfield()
  {
    return this.clkoutenable_bitfield;
  }

  /**
   * These setters write a value into the already associated bitfield rather than replacing it, and
   * they throw NullPointerException if none is associated; no recomputation happens here.
   */
  public void setClkOutEnableBitfield(int _value)
  {
    this.clkoutenable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutLdoEnableBitfield()
  {
    return this.clkoutLdoenable_bitfield;
  }

  public void setClkOutLdoEnableBitfield(int _value)
  {
    this.clkoutLdoenable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutHifEnableBitfield()
  {
    return this.clkouthifenable_bitfield;
  }

  public void setClkOutHifEnableBitfield(int _value)
  {
    this.clkouthifenable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutBypassEnableBitfield()
  {
    return this.clkoutbypassenable_bitfield;
  }

  public void setClkOutBypassEnableBitfield(int _value)
  {
    this.clkoutbypassenable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutH1EnableBitfield()
  {
    return this.clkoutH1enable_bitfield;
  }

  public void setClkOutH1EnableBitfield(int _value)
  {
    this.clkoutH1enable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutH2EnableBitfield()
  {
    return this.clkoutH2enable_bitfield;
  }

  public void setClkOutH2EnableBitfield(int _value)
  {
    this.clkoutH2enable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutH3EnableBitfield()
  {
    return this.clkoutH3enable_bitfield;
  }

  public void setClkOutH3EnableBitfield(int _value)
  {
    this.clkoutH3enable_bitfield.setValue(_value);
  }

  public Bitfield getClkOutH4EnableBitfield()
  {
    return this.clkoutH4enable_bitfield;
  }

  public void setClkOutH4EnableBitfield(int _value)
  {
    this.clkoutH4enable_bitfield.setValue(_value);
  }

  public Bitfield getBypassClkSelBitfield()
  {
    return this.bypassclksel_bitfield;
  }

  public void setBypassClkSelBitfield(int _value)
  {
    this.bypassclksel_bitfield.setValue(_value);
  }

  public Bitfield getFourxenBitfield()
  {
    return this.fourxen_bitfield;
  }

  public void setFourxenBitfield(int _value)
  {
    this.fourxen_bitfield.setValue(_value);
  }

  public Bitfield getSdDivBitfield()
  {
    return this.sddiv_bitfield;
  }

  public void setSdDivBitfield(int _value)
  {
    this.sddiv_bitfield.setValue(_value);
  }

  public Bitfield getM2clkselBitfield()
  {
    return this.m2clksel_bitfield;
  }

  public void setM2clkselBitfield(int _value)
  {
    this.m2clksel_bitfield.setValue(_value);
  }

  public Bitfield getM3clkselBitfield()
  {
    return this.m3clksel_bitfield;
  }

  public void setM3clkselBitfield(int _value)
  {
    this.m3clksel_bitfield.setValue(_value);
  }

  public Bitfield getDccenableBitfield()
  {
    return this.dccenable_bitfield;
  }

  public Bitfield getClkDcoLdoBitfield() {
    return this.clkdcoldo_bitfield;
  }

  public void setDccenableBitfield(int _value)
  {
    this.dccenable_bitfield.setValue(_value);
  }

  public void setClkDcoLdoBitfield(int _value) {
    this.clkdcoldo_bitfield.setValue(_value);
  }

  /**
   * Overwritten on the next updateMode call when a fourxen bitfield is associated.
   */
  public void setFourxenMode(int _fourxenmode) {
    this.fourxenMode = _fourxenmode;
  }

  public int getFourxenMode() {
    return this.fourxenMode;
  }

  /**
   * updateEffectedBlocks from Block is called only when the mode actually changes.
   */
  public void selectMode(int _mode) {
    if (this.mode != _mode) {
      this.mode = _mode;
      updateEffectedBlocks();
    }
  }

  /**
   * PLL mode divides clkout per output. Any other mode takes over the else branch, which routes
   * input clocks instead.
   */
  private void updateOutputSignals()
  {
    if (this.usedOutputs.length != 0) {
      if (this.mode == PLL) {
        for (int i = 0; i < this.maxClockOutputs; i++) {
          if (isUsedOutput(i)) {
            // -1 marks "no divider", which later drives the output to 0 unless the enable for that
            // output index reads 1.
            int divFactor = -1;

            // Outputs 0 and 1 both use the M2 divider, gated by different enable bitfields; output
            // 2 uses M3, outputs 3–6 use H1–H4, and outputs 7 and above get no divider.
            if ((i == 0) && (getClkOutEnableBitfield() != null) && (this.clkoutenable_bitfield.getValue() == 1))
              divFactor = this.selected_M2;

            if (i == 1)
            {
              if ((getClkOutLdoEnableBitfield() != null) && (this.clkoutLdoenable_bitfield.getValue() == 1))
                divFactor = this.selected_M2;
            }
            else if (i == 2)
            {
              if ((getClkOutHifEnableBitfield() != null) && (this.clkouthifenable_bitfield.getValue() == 1))
                divFactor = this.selected_M3;
            }
            else if (i == 3)
            {
              if ((getClkOutH1EnableBitfield() != null) && (this.clkoutH1enable_bitfield.getValue() == 1))
                divFactor = this.selected_H1;
            }
            else if (i == 4)
            {
              if ((getClkOutH2EnableBitfield() != null) && (this.clkoutH2enable_bitfield.getValue() == 1))
                divFactor = this.selected_H2;
            }
            else if (i == 5)
            {
              if ((getClkOutH3EnableBitfield() != null) && (this.clkoutH3enable_bitfield.getValue() == 1))
                divFactor = this.selected_H3;
            }
            else if ((i == 6) && (getClkOutH4EnableBitfield() != null) && (this.clkoutH4enable_bitfield.getValue() == 1)) {
              divFactor = this.selected_H4;
            }

            Signal_Clock clkOut = null;
            try
            {
              // A used output with no attached signal at that position prints an error and ends
              // the JVM with System.exit(0).
              clkOut = (Signal_Clock)this.clkOutputs.get(i);
            }
            catch (IndexOutOfBoundsException e)
            {
              System.out.println(getName() + " ERROR in model XML. Has more <usedOutput> set than actual output clocks associated to this DPLL.");

              e.printStackTrace();
              System.exit(0);
            }
            if ((clkOut == null) || (divFactor <= 0))
              clkOut.setFrequency(0L);
            else {
              // Example: clkout 960 MHz with selected_M2 = 2 gives 480 MHz on output 0.
              clkOut.setFrequency(this.clkout / divFactor);
            }
            // Output 2 is switched to input 2's frequency only when m3clksel reads 1, input 2 is
            // flagged used and the HIF enable reads 1; this overrides the M3-divided value just
            // set.
            if ((i == 2) && 
              (getM3clkselBitfield() != null) && (getM3clkselBitfield().getValue() == 1) && this.usedInputs[2] && 
              (getClkOutHifEnableBitfield() != null) && (this.clkouthifenable_bitfield.getValue() == 1)) {
              Signal_Clock clk33timer = (Signal_Clock)this.clkInputs.get(2);
              clkOut.setFrequency(clk33timer.getFrequency());
            }
          }
        }

        // Example: clkout 960 MHz gives ceil(3.84) = 4. A clkout of 250 MHz or less gives at most
        // 1, and anything above 255 × 250 MHz gives more than 255; both of these store 0.
        int sddivCheck = (int)Math.ceil(this.clkout / 250000000.0D);
        if ((2 <= sddivCheck) && (sddivCheck <= 255))
          updateSddiv(sddivCheck);
        else
          updateSddiv(0);
      }
      else
      {
        // Bypass routing: no divider from clkout is applied here, and sddiv is left unchanged.
        for (int i = 0; i < this.maxClockOutputs; i++) {
          if (this.usedOutputs[i]) {
            Signal_Clock clkOut = null;
            try
            {
              clkOut = (Signal_Clock)this.clkOutputs.get(i);
            }
            catch (IndexOutOfBoundsException e) {
              // A missing output position falls back to the last attached output signal instead of
              // ending the program.
              clkOut = (Signal_Clock)this.clkOutputs.get(this.clkOutputs.size() - 1);
            }
            long freq = 0L;
            // Output 0 takes input 1 when bypassclksel reads 1 and input 0 otherwise, including
            // when the bitfield is absent; an unflagged input leaves freq at 0.
            if (i == 0)
            {
              if ((getBypassClkSelBitfield() != null) && (getBypassClkSelBitfield().getValue() == 1))
              {
                if (this.usedInputs[1]) {
                  Signal_Clock clkIn = (Signal_Clock)this.clkInputs.get(1);
                  freq = clkIn.getFrequency();
                  // Long integer division: for example, 26 MHz on input 1 with selected_M1 = 1
                  // gives 13 MHz, and selected_M1 = 0 passes the input through undivided.
                  if (this.selected_M1 > 0) {
                    freq /= (this.selected_M1 + 1);
                  }
                }
              }
              else if ((getBypassClkSelBitfield() != null) && (getBypassClkSelBitfield().getValue() == 0))
              {
                if (this.usedInputs[0]) {
                  Signal_Clock clkIn = (Signal_Clock)this.clkInputs.get(0);
                  freq = clkIn.getFrequency();
                }
              }
              else if (this.usedInputs[0]) {
                Signal_Clock clkIn = (Signal_Clock)this.clkInputs.get(0);
                freq = clkIn.getFrequency();
              }

              if (clkOut != null) {
                // Output 0 carries the frequency only when clkoutenable reads 1; a missing enable
                // bitfield gives 0.
                if ((getClkOutEnableBitfield() != null) && (this.clkoutenable_bitfield.getValue() == 1))
                  clkOut.setFrequency(freq);
                else
                  clkOut.setFrequency(0L);
              }
            }
            else if (i == 1)
            {
              // Outputs 1 and 2 are always 0 outside PLL mode.
              clkOut.setFrequency(0L);
            }
            else if (i == 2)
            {
              clkOut.setFrequency(0L);
            }
            else if (i >= 3)
            {
              // Outputs 3 and above use the same source selection as output 0.
              if ((getBypassClkSelBitfield() != null) && (getBypassClkSelBitfield().getValue() == 1))
              {
                if (this.usedInputs[1]) {
                  Signal_Clock clkIn = (Signal_Clock)this.clkInputs.get(1);
                  freq = clkIn.getFrequency();
                  if (this.selected_M1 > 0) {
                    freq /= (this.selected_M1 + 1);
                  }
                }
              }
              else if ((getBypassClkSelBitfield() != null) && (getBypassClkSelBitfield().getValue() == 0))
              {
                if (this.usedInputs[0]) {
                  Signal_Clock clkIn = (Signal_Clock)this.clkInputs.get(0);
                  freq = clkIn.getFrequency();
                }
              }
              else if (this.usedInputs[0]) {
                Signal_Clock clkIn = (Signal_Clock)this.clkInputs.get(0);
                freq = clkIn.getFrequency();
              }

              if (clkOut != null)
              {
                Bitfield enableHSBitfield = null;
                // Outputs 3–6 map to the H1–H4 enables; for outputs 7 and above, enableHSBitfield
                // stays null, so only the bypass enable gates them.
                switch (i)
                {
                case 3:
                  enableHSBitfield = getClkOutH1EnableBitfield();
                  break;
                case 4:
                  enableHSBitfield = getClkOutH2EnableBitfield();
                  break;
                case 5:
                  enableHSBitfield = getClkOutH3EnableBitfield();
                  break;
                case 6:
                  enableHSBitfield = getClkOutH4EnableBitfield();
                }

                // The bypass enable is read without a null check, so it must be associated. A
                // value of 0 there, or a 0 in the matching H enable, zeroes the output; a missing
                // H enable does not.
                if ((getClkOutBypassEnableBitfield().getValue() == 0) || ((enableHSBitfield != null) && (enableHSBitfield.getValue() == 0)))
                  freq = 0L;
                clkOut.setFrequency(freq);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Takes a position in the order of setSelectableMode calls, not a mode index, and returns -1
   * when the position is past the end.
   */
  public int getSelectedModeFromIndex(int _modeIndex) {
    if (_modeIndex < this.selectableModes.size()) {
      BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)this.selectableModes.get(_modeIndex);
      return select_mode.getTarget();
    }
    return -1;
  }

  /**
   * Stores the flag and echoes it back.
   */
  public boolean hasFixedFactors(boolean _hasFixedFactors) {
    this.hasFixedFactors = _hasFixedFactors;
    return this.hasFixedFactors;
  }

  /**
   * Returns the value from the last PLL-mode update; IDLE updates leave it unchanged.
   */
  public long getCurrentSddiv() {
    return this.sddiv;
  }

  public String toString()
  {
    // Returns the fixed type name rather than the block's name.
    return "Block_DPLL_OMAP4_TYPEB";
  }
}
