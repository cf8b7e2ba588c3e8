package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/**
 * Software-controlled multiple-divide-factor divider (type 7, subtype 2). The value of its select
 * bitfield picks the position in the divide factor list: either directly, or, when a bitfield
 * group table is given, through the table's (bitfield value, target position) pairs.
 */
public class Block_Divider_MDF_SC
        extends Block_Divider_MDF {
    private Bitfield selectBitfield;
    // null while the divider is not grouped
    private BitfieldValueAndTarget[] bitfieldGroupList;

    public Block_Divider_MDF_SC(String _name) {
        super(_name, SC_MDF_DIVIDER_subtype);
    }

    /**
     * The divider is registered with the bitfield, so a write to it reaches update().
     */
    public void associateSelectBitField(Bitfield _bitfield) {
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
     * Returns the bitfield value that selects factor position _pos, the first pair found when
     * several values select it, or -1 when no value selects it.
     */
    public int getBitfieldGroupValue(int _pos) {
        if (this.bitfieldGroupList != null) {
            for (int i = 0; i < this.bitfieldGroupList.length; i++) {
                if ((this.bitfieldGroupList[i] != null) && (this.bitfieldGroupList[i].getTarget() == _pos)) {
                    return this.bitfieldGroupList[i].getBitfielbValue();
                }
            }
        }
        return -1;
    }

    /**
     * Factor position selected by a bitfield value, or -1 when the group table has no pair for it.
     */
    private int getPositionFromBitfieldValue(int _value) {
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
     * A bitfield value that selects no listed factor keeps the current factor.
     */
    public void update() {
        if (this.selectBitfield != null) {
            selectDivideFactor(getPositionFromBitfieldValue(this.selectBitfield.getValue()));
        }
        super.update();
    }
}
