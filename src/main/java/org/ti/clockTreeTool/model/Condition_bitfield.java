package org.ti.clockTreeTool.model;

/**
 * Valid while a bitfield holds a given value, e.g. an enable bitfield at 0.
 */
public class Condition_bitfield extends Condition {
	private final Bitfield bitfield;

	private final int value;

	public Condition_bitfield(Bitfield _bitfield, int _value) {
		super(Condition.BITFIELDcondition);
		bitfield = _bitfield;
		value = _value;
		// Runs after both fields are set, so validity matches the bitfield at construction.
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = { bitfield };
		return bitfields;
	}
	
	public Block[] getAssociatedBlocks() {
		Block blocks[] = null;
		return blocks;
	}
	
	/**
	 * Does nothing, so validity follows only the bitfield value.
	 */
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		// Valid exactly when the bitfield holds value. Only a mismatch flips it.
		if (getValid() == false) {
			if (bitfield.getValue() == value)
				setValid(true);
		} else if (bitfield.getValue() != value)
			setValid(false);
		return getValid();
	}

	
	public boolean update(String _name) {
		return false;
	}
	public void validate() {
		//not allowed
	}
}
