/*
 * Models a multiplexer block that drives its first output from one of its input clocks. The basic
 * subtype forwards the first input that has a nonzero frequency. Other subtypes forward the input
 * chosen by setSelectedInputID or selectedInputClock, or 0 when none is chosen. After each update
 * the block calls updateEffectedBlocks, and it keeps a list of associated switch blocks that it
 * can query for activity.
 */
package org.ti.clockTreeTool.model;

import java.util.ArrayList;
import java.util.List;

import org.ti.clockTreeTool.event.BlockEvent;

public class Block_MUX
        extends Block {
    int subtype;
    public static final int BASIC_MUX_subtype = 0;
    public static final int SC_MUX_subtype = 1;
    public static final int PB_HC_MUX_subtype = 2;
    protected int numberOfClockInputs;
    private int selectedInputID;
    private final ArrayList associatedSwitches;

    /**
     * Basic mux with room for 6 inputs and no selection (-1).
     */
    public Block_MUX(String _name) {
        super(_name, 4);
        this.numberOfClockInputs = 6;
        this.selectedInputID = -1;
        this.subtype = 0;
        this.associatedSwitches = new ArrayList();
    }

    /**
     * The subtype constructor allows up to 50 inputs.
     */
    public Block_MUX(String _name, int _mux_subtype) {
        super(_name, 4);
        this.numberOfClockInputs = 50;
        this.selectedInputID = -1;
        this.subtype = _mux_subtype;
        this.associatedSwitches = new ArrayList();
    }

    public void setNumberOfClockInputs(int _value) {
        if (_value > 0) {
            this.numberOfClockInputs = _value;
        }
    }

    /**
     * Out-of-range or unchanged values keep the old selection. Only a basic type 4 mux updates and
     * notifies here, and its update ignores the selection; other subtypes wait for the next
     * update().
     */
    public void setSelectedInputID(int _value) {
        if ((_value != this.selectedInputID) && (_value > -1) && (_value < this.numberOfClockInputs)) {
            this.selectedInputID = _value;
        }
        if ((getType() == 4) && (getSubtype() == 0)) {

            update();

            if (this.clockTreeListener != null) {
                this.clockTreeListener.UpdateBlockController(new BlockEvent(this));
            }
        }
    }

    /**
     * Only output 0 is ever written. Any exception, for example from a selected index past the
     * connected inputs, is caught and printed, and updateEffectedBlocks is then skipped.
     */
    public void update() {
        try {
            if ((this.clkOutputs.size() == 0) || (this.clkInputs.size() == 0)) {
                return;
            }
            if(getSubtype() == 0) {
            // basic mux passes the first non-zero input clock
            Signal_Clock tmpClkOutput;
            tmpClkOutput = (Signal_Clock) this.clkOutputs.get(0);

            // Example: inputs at 0, 24,000,000 and 48,000,000 Hz give 24,000,000. With all inputs
            // at 0, the output ends at 0.
            for (int i = 0; i < this.clkInputs.size(); i++) {
                Signal_Clock tmpClk = (Signal_Clock) this.clkInputs.get(i);

                if (tmpClk.getFrequency() != 0L) {
                    tmpClkOutput.setFrequency(tmpClk.getFrequency());

                    break;
                }
                tmpClkOutput.setFrequency(0L);
            }
            }
            else if (this.selectedInputID > -1) {

                Signal_Clock input = (Signal_Clock) this.clkInputs.get(this.selectedInputID);
                Signal_Clock output = (Signal_Clock) this.clkOutputs.get(0);

                if ((input != null) && (output != null)) {
                    if (getAssociatedSwitches() != null) {
                        output.setFrequency(input.getFrequency());
                    } else {
                        output.setFrequency(input.getFrequency());
                    }
                }
            }
             else if (this.selectedInputID == -1) {

                Signal_Clock output = (Signal_Clock) this.clkOutputs.get(0);
                if (output != null) {
                    output.setFrequency(0L);
                }
            }
            updateEffectedBlocks();
        } catch (Exception e) {
            System.out.println("update()" + "Error : " + getName());
        }
    }

    public int getSelectedInputID() {
        return this.selectedInputID;
    }

    public void addClkInput(Signal_Clock _signal) {
        super.addClkInput(_signal, this.numberOfClockInputs);
    }

    public void addClkInput(Signal_Clock _signal, int inputID) {
        super.addClkInput(_signal, inputID, this.numberOfClockInputs);
    }

    /**
     * The output limit is fixed at 3, independent of the input count.
     */
    public void addClkOutput(Signal_Clock _signal) {
        super.addClkOutput(_signal, 3);
    }

    public void addClkOutput(Signal_Clock _signal, int outputID) {
        super.addClkOutput(_signal, outputID, 3);
    }

    /**
     * Unknown names change nothing; the port index comes from getInputPortCount.
     */
    public void selectedInputClock(String _inputClockName) {
        Signal_Clock inputClock = getInputClock(_inputClockName);
        if (inputClock != null) {
            setSelectedInputID(getInputPortCount(inputClock));
        }
    }

    public void updateState() {
    }

    public int getSubtype() {
        return this.subtype;
    }

    public void addAssociatedSwitches(Block _assocaitedSwitch) {
        this.associatedSwitches.add(_assocaitedSwitch);
    }

    /**
     * Returns null rather than an empty list when no switch is associated, so callers must check
     * for null.
     */
    public List getAssociatedSwitches() {
        if (!this.associatedSwitches.isEmpty()) {
            return this.associatedSwitches;
        }
        return null;
    }

    /**
     * Only type 12 blocks are treated as switches. Each switch examined registers this mux with
     * itself on every call. The search stops at the first switch in state ON, so switches after it
     * are not registered on that call.
     */
    public boolean isAnyAssociatedSwitchActive() {
        for (int i = 0; i < this.associatedSwitches.size(); i++) {
            Block tmpSwitch = (Block) this.associatedSwitches.get(i);
            if (tmpSwitch.getType() == 12) {
                Block_Switch block = (Block_Switch) this.associatedSwitches.get(i);
                block.addAssociatedMuxes(this);
                if (block.getState() == Block_Switch.ON) {
                    return true;
                }
            }
        }
        return false;
    }
}
