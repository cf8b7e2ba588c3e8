package org.ti.clockTreeTool.model;

/**
 * Common base of the multiple-divide-factor dividers (type 7). It keeps a list of divide factors
 * by position; the subclass picks the factor in update(), and the outputs are then divided as
 * Block_Divider does.
 */
public abstract class Block_Divider_MDF
        extends Block_Divider {
    // The parser sets no list when it has only one factor, so this may stay null.
    protected int[] divideFactors;

    public Block_Divider_MDF(String _name, int _subtype) {
        super(_name, _subtype);
    }

    /**
     * Returns the list itself, or null when none was set.
     */
    public int[] getDivideFactors() {
        return this.divideFactors;
    }

    public void initializeDividerList(int _length) {
        this.divideFactors = new int[_length];
    }

    /**
     * Positions outside the list are ignored. Until a factor is picked, the divider uses the
     * factor at position 0.
     */
    public void addDivideFactor(int _pos, int _factor) {
        if ((this.divideFactors != null) && (_pos > -1) && (_pos < this.divideFactors.length)) {
            this.divideFactors[_pos] = _factor;
        }
        if ((getDividerFactor() == 0) && (this.divideFactors != null) && (this.divideFactors[0] > 0)) {
            setDivideFactor(this.divideFactors[0]);
        }
    }

    /**
     * Uses the factor at _pos. Returns false, keeping the current factor, when there is no list or
     * _pos lies outside it.
     */
    protected boolean selectDivideFactor(int _pos) {
        if ((this.divideFactors != null) && (_pos > -1) && (_pos < this.divideFactors.length)) {
            setDivideFactor(this.divideFactors[_pos]);
            return true;
        }
        return false;
    }
}
