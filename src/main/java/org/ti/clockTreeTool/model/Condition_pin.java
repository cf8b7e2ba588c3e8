/*
 * Holds valid while the given pin block's state is Block_Pin.ON, checked once in the constructor
 * and again on each update().
 */
package org.ti.clockTreeTool.model;

public class Condition_pin extends Condition{
	
	private final Block_Pin pin;
	
	
	public Condition_pin( Block_Pin _pin) {
		super(PINCondition);
		pin = _pin;
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		return null;
	}
	
	public Block[] getAssociatedBlocks() {
		Block[] array = {pin};
		return array;
	}

	public void invalidate() {
	}

	/**
	 * Sets the flag true on ON and false on any other state, writing it only when it would change,
	 * then returns it.
	 */
	public boolean update() {
    	if( !this.getValid() ) {
    		if( pin.getState() == Block_Pin.ON ) {
    			this.setValid( true );
    		}
    	} else if( pin.getState() != Block_Pin.ON ) {
    		setValid( false );
    	}
		return this.getValid();
	}

	public void validate() {
		
	}

	public boolean update(String _name) {
		return false;
	}

}
