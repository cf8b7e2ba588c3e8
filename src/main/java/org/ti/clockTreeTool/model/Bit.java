package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.event.BitEvent;

/**
 * One bit of a Bitfield, at an absolute position of its register. A change of its value is
 * reported to the bitfield, which tells the register and the blocks that depend on the field.
 */
public class Bit {
	private final Bitfield bitfield; //reference to the bitfield container object
	private final int position;
	private boolean value;

	public Bit(Bitfield _bitfield, int _position) {
		bitfield = _bitfield;
		position = _position;
		value = false;
	}

	public Bitfield getBitfield() { return bitfield; }
	public int getPosition() { return position; }
	public boolean getValue() { return value; }

	/**
	 * Does nothing when the value is unchanged. Every bitfield write, register write, reset and
	 * register dump load arrives here, so this is where the change is passed on.
	 */
	public void setValue(boolean _value) {
		if (value != _value) {
			value = _value;
			bitfield.bitValueChanged(new BitEvent(this));
		}
	}

	public void toggle() {
		setValue(!value);
	}

	/**
	 * Bits are the same when they sit at the same position of the same register (registers match
	 * by name).
	 */
	public boolean isSameAs(Bit _bit) {
		if ((_bit.getPosition() == position)
				&& _bit.getBitfield().getRegister().isSameAs(bitfield.getRegister()))
		{	return true;	}
		else
		{	return false;	}
	}
}
