package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/**
 * Software-controlled mux (type 4, subtype 1). The value of its select bitfield picks the input
 * that is routed to the output: either directly as the input index, or, when a bitfield group
 * table is given, through the table's (bitfield value, target input) pairs.
 */
public class Block_MUX_SC
        extends Block_MUX {
    private Bitfield selectBitfield;
    // null while the mux is not grouped
    private BitfieldValueAndTarget[] bitfieldGroupList;

    public Block_MUX_SC(String _name) {
        super(_name, SC_MUX_subtype);
    }

    /**
     * The mux is registered with the bitfield, so a write to it reaches update().
     */
    public void associateSelectBitfield(Bitfield _bitfield) {
        this.selectBitfield = _bitfield;
        this.selectBitfield.associateEffectedBlock(this);
    }

    public Bitfield getSelectBitField() {
        return this.selectBitfield;
    }

    public void initializeBitfieldGroupList(int _length) {
        this.bitfieldGroupList = new BitfieldValueAndTarget[_length];
    }

    /**
     * Positions outside the list given to initializeBitfieldGroupList are ignored.
     */
    public void addBitfieldBGroupValueAndTarget(int _pos, int _bitfieldValue, int _target) {
        if ((this.bitfieldGroupList != null) && (_pos > -1) && (_pos < this.bitfieldGroupList.length)) {
            this.bitfieldGroupList[_pos] = new BitfieldValueAndTarget(_bitfieldValue, _target);
        }
    }

    public boolean isGrouped() {
        return this.bitfieldGroupList != null;
    }

    /**
     * Returns the bitfield value that selects input _inputID, the first pair found when several
     * values select it, or -1 when no value selects it.
     */
    public int getBitfieldGroupValue(int _inputID) {
        if (this.bitfieldGroupList != null) {
            for (int i = 0; i < this.bitfieldGroupList.length; i++) {
                if ((this.bitfieldGroupList[i] != null) && (this.bitfieldGroupList[i].getTarget() == _inputID)) {
                    return this.bitfieldGroupList[i].getBitfielbValue();
                }
            }
        }
        return -1;
    }

    /**
     * Input selected by a bitfield value, or -1 when the group table has no pair for it.
     */
    private int getInputIDFromBitfieldValue(int _value) {
        if (this.bitfieldGroupList == null) {
            return _value;
        }
        for (int i = 0; i < this.bitfieldGroupList.length; i++) {
            if ((this.bitfieldGroupList[i] != null) && (this.bitfieldGroupList[i].getBitfielbValue() == _value)) {
                return this.bitfieldGroupList[i].getTarget();
            }
        }
        return -1;
    }

    /**
     * Reads the select bitfield into the selected input, then routes it as Block_MUX does. A value
     * that selects no input keeps the previous selection, because setSelectedInputID ignores -1
     * and out-of-range inputs.
     */
    public void update() {
        if (this.selectBitfield != null) {
            setSelectedInputID(getInputIDFromBitfieldValue(this.selectBitfield.getValue()));
        }
        super.update();

        if (this.clockTreeListener != null) {
            this.clockTreeListener.UpdateBlockController(new BlockEvent(this));
        }
    }
}
