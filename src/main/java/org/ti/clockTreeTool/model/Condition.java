package org.ti.clockTreeTool.model;

/**
 * Base for gating conditions. Switches keep their state in line with valid and register with the
 * bitfields and blocks returned by the associated getters.
 */
public abstract class Condition {
	public static int UNKNOWNcondition = 0;
	public static int BITcondition = 1;
	public static int BITFIELDcondition = 2;
	public static int SWITCHcondition = 3;
	public static int MODULEcondition = 4;
	public static int ORConditions = 5;
	public static int ANDConditions = 6;
	public static int MUXCondition = 7;
	public static int DPLLCondition = 8;
	public static int ADPLLLJCondition = 9;
	public static int DPLL_OMAP4_TYPEACondition = 11;
	public static int DPLL_OMAP4_TYPEBCondition = 12;
	public static int DPLL_OMAP4_PHYCondition = 13;
	public static int DPLL_OMAP4_DCCCondition = 14;
	public static int PINCondition = 15;
	public static int APLLCondition = 16;
	public static int DPLL_GALILEOCondition = 17;
	public static int DPLL_GALILEO_SECCondition = 18;
	/**
	 * Type codes must stay distinct. This one is listed last but its value, 10, sits between 9 and
	 * 11.
	 */
	public static int SWITCHMODECondition = 10;

	/**
	 * represents the type of the condition instance
	 */
	private int type = UNKNOWNcondition;

	/**
	 * represents the validity of the condition. Specifies whether or not the
	 * condition is true or false
	 */
	protected boolean valid;

	
	public Condition(int _typ) {
		// A negative type leaves the condition as UNKNOWNcondition, which is 0.
		if (_typ > -1)
			type = _typ;
	}

	/**
	 * returns the type of the condition being used
	 */
	public int getType() { 
		return type; 
	}

	/**
	 * gets the validity of the condition
	 */
	protected boolean getValid() {
		return valid;
	}
	
	/**
	 * sets the validity of the condition
	 */
	protected void setValid(boolean _value) {
		valid = _value;
	}
	
	/**
	 * Re-evaluates the validity of the condition; implemented by the
	 * respective conditions
	 */
	public abstract boolean update();
	public abstract boolean update(String _name);
	
	/**
	 * Implementations may do nothing here, and then a switch's setState cannot change this
	 * condition's validity.
	 */
	public abstract void invalidate();
	public abstract void validate();
	
	/**
	 * public accessor for the validity of the condition
	 */
	public boolean isValid(){	
		// Public read access, since getValid and setValid are protected.
		return this.getValid();
	}
	/**
	 * May return null, so callers check before iterating.
	 */
	public abstract Bitfield[] getAssociatedBitfields();
	public abstract Block[] getAssociatedBlocks();

}
