/*
 * Models a divider block whose outputs all receive the first input's frequency divided by a stored
 * factor. setDivideFactor stores the factor and, for a type 7 block of the basic subtype, runs
 * update() and reports the change to the listener. update() can also be called directly.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;

import org.ti.clockTreeTool.event.BlockEvent;

public class Block_Divider
        extends Block {
    int subtype;
    public static final int BASIC_DIVIDER_subtype = 0;
    public static final int MDF_DIVIDER_subtype = 1;
    public static final int SC_MDF_DIVIDER_subtype = 2;
    public static final int FOF_HC_MDF_DIVIDER_subtype = 3;
    /**
     * These limits are static, so every divider shares them.
     */
    protected static int maxClockInputs = 1;
    protected static int maxClockOutputs = 10;

    int divideFactor;

    /**
     * subtype is not set here and keeps the Java default of 0, the basic subtype.
     */
    public Block_Divider(String _name, Point2D _location) {
        super(_name, 7, _location);
    }

    public Block_Divider(String _name) {
        super(_name, 7);
        this.subtype = 0;
    }

    public Block_Divider(String _name, int _subtype) {
        super(_name, 7);
        this.subtype = _subtype;
    }

    public void setDivideFactor(int _divFactor) {
        this.divideFactor = _divFactor;
        if ((getType() == 7) && (getSubtype() == 0)) {
            update();
            this.clockTreeListener.BlockDividerDivideFactorChanged(new BlockEvent(this));
        }
    }

    public int getDividerFactor() {
        return this.divideFactor;
    }

    public void addClkInput(Signal_Clock _signal) {
        super.addClkInput(_signal, maxClockInputs);
    }

    public void addClkOutput(Signal_Clock _signal) {
        super.addClkOutput(_signal, maxClockOutputs);
    }

    public void updateState() {
    }

    /**
     * Factors from 1 to 9998 divide directly. A factor above 9999 is fractional: 10024 gives
     * (10024 - 9999) / 10.0 = 2.5, so 100,000,000 Hz becomes 40,000,000. A factor of -1 forces 0,
     * while 0, 9999 and other negatives write nothing, so the outputs keep their old frequency.
     */
    public void update() {
        if ((this.clkOutputs.size() == 0) || (this.clkInputs.size() == 0)) {
            return;
        }
        Signal_Clock input = (Signal_Clock) this.clkInputs.get(0);


        for (int i = 0; i < this.clkOutputs.size(); i++) {
            Signal_Clock output = (Signal_Clock) this.clkOutputs.get(i);
            if ((this.divideFactor > 0) && (this.divideFactor < 9999) && (input != null) && (output != null)) {
                output.setFrequency(input.getFrequency() / this.divideFactor);
            } else if ((this.divideFactor > 9999) && (input != null) && (output != null)) {
                // values above 9999 encode a fractional divider in tenths
                output.setFrequency(input.getFrequency() / ((this.divideFactor - 9999) / 10.0));
            } else if ((this.divideFactor == -1) && (input != null) && (output != null)) {
                output.setFrequency(0L);
            }
        }

        // refresh the block's controller with the new frequencies
        if (this.clockTreeListener != null) {
            this.clockTreeListener.UpdateBlockController(new BlockEvent(this));
        }
    }

    public int getSubtype() {
        return this.subtype;
    }
}
