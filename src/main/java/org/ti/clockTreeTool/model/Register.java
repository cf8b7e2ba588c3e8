/*
 * Models one hardware register as names, width, access mode, addresses and reset type, plus a list
 * of Bitfield objects that cover its bits. A new register starts as one RESERVED field spanning
 * every bit, and addBitfield carves defined fields out of reserved ranges. The register value is
 * built from the bitfields and written back through them, resets go to each bitfield, and bit and
 * bitfield change events are passed to a single optional listener.
 */
package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.event.RegisterListener;

public class Register {
	/**
	 * Access mode labels; the constructor stores whatever string it is given, so these values are
	 * not checked here.
	 */
	public static final String U = "Undefined";
	public static final String RW = "Read/Write";
	public static final String R = "Read Only";
	public static final String RWC = "Read Only - Write To Clear";
	
	/**
	 * warmReset resets the bitfields only when the reset type equals resetTypeWARM; with
	 * resetTypeCOLD or any other value it does nothing.
	 */
	public static final String resetTypeWARM = "Cold and Warm Reset";
	public static final String resetTypeCOLD = "Cold Reset Only";
	
	
	private String moduleName;
	private String name;
	private int width;
	private final String accessMode;
	private final long physicalAddress;
	private final long offsetAddress;
	private final String description;
	private final String resetType;
	
	/**
	 * Bitfields in insertion order, not bit order, because addBitfield appends the new field and
	 * its reserved remainders at the end.
	 */
	private final ArrayList bitfields;
	
	RegisterListener registerListener;
	
	
	public Register( String _moduleName, String _name, int _width, String _accessMode, String _resetType, long _physicalAddress, long _offsetAddress, String _description ) {
		// An empty name skips the setter and leaves the field null; setModuleName maps CM and PRM
		// to PRCM.
		if( _moduleName.length() > 0 ) this.setModuleName( _moduleName );
		if( _name.length() > 0 ) this.setName( _name );
		// A width of zero or less is ignored and width keeps its default of 0.
		this.setWidth( _width );
		this.accessMode = _accessMode;
		this.physicalAddress = _physicalAddress;
		this.offsetAddress = _offsetAddress;
		this.description = _description;
		this.resetType = _resetType;
		
		bitfields = new ArrayList();
		// Must run after setWidth, since the reserved field ends at bit width - 1.
		this. initializeBitfields();
	}
	
	private void initializeBitfields() {
		bitfields.add( new Bitfield( this, "RESERVED", 0, width - 1, 0, "", "" ) );
	}
	
	private void setWidth( int _width ) {
		if( _width > 0 ) this.width = _width;
	}
	
	private void setModuleName( String _name ) {
		if( _name.equals( "CM" ) || _name.equals( "PRM" ) ) {
			this.moduleName = "PRCM";
		} else {
			this.moduleName = _name;
		}
	}
	
	private void setName( String _name ) {
		this.name = _name;
	}
	
	public String getModuleName() {
		return this.moduleName;
	}
	public String getName() {
		return this.name;
	}
	public int getWidth() {
		return this.width;
	}
	public String getAccessMode() {
		return this.accessMode;
	}
	public long getPhysicalAddress() {
		return this.physicalAddress;
	}
	public long getOffsetAddress() {
		return this.offsetAddress;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public ArrayList getBitfields() {
		return bitfields;
	}
	
	public String getResetType() {
		return resetType;
	}
	
	/**
	 * With _bitPos true, _pos is a bit index in 0..width-1 and the first bitfield containing that
	 * bit is returned; otherwise _pos is a list index. Out-of-range positions or a bit no field
	 * covers give null.
	 */
	public Bitfield getBitfield( boolean _bitPos, int _pos ) {
		if( _bitPos ) {
			if( _pos > -1 && _pos < this.width ) {
				for( int i = 0; i < this.bitfields.size(); i++ ) {
					if( ( (Bitfield)this.bitfields.get(i) ).containsBit(_pos) ) {
						return ( (Bitfield)this.bitfields.get(i) );
					}
				}
			}
		} else {
			if( _pos > -1 && _pos < this.bitfields.size() ) {
				return ( (Bitfield)this.bitfields.get(_pos) );
			}
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive name match; returns the first match or null.
	 */
	public Bitfield getBitfield( String _bitfieldName ) {
		for ( int i = 0; i < this.bitfields.size(); i++ ) {
			Bitfield bitfield = ((Bitfield)this.bitfields.get(i));
			if ( bitfield.getName().compareTo( _bitfieldName ) == 0 )
				return bitfield;
		}
		return null;
	}
	
	/**
	 * Adds up each bitfield's getRegisterValue in list order, so the result is the sum of the
	 * contributions the bitfields report.
	 */
	public long getValue() {
		long registerValue = 0;
		for( int i = 0; i < bitfields.size(); i++ ) {
			long bitfieldValue = getBitfield( false, i).getRegisterValue();
			registerValue += bitfieldValue;
		}
		return registerValue;
	}
	
	/**
	 * Forwards to the listener when one is set; with no listener the event is dropped.
	 */
	public void bitValueChanged( BitEvent _event ) {
		if( this.registerListener != null ) this.registerListener.BitValueChanged( _event );
	}
	
	public void setRegisterListener( RegisterListener listener ) {
		this.registerListener = listener;
	}
	        
	/**
	 * Two registers count as the same when their names are equal, whatever their addresses or
	 * module.
	 */
	public boolean isSameAs( Register register ) {
		if( register.getName().equals( this.name ) ) {
			return true;
		} else {
			return false;
		}
	}
	
	public void coldReset() {
		for( int i = 0; i < bitfields.size(); i++) {
			Bitfield bitfield = ( (Bitfield)bitfields.get( i ) );
			bitfield.reset();
		}
	}
	
	public void warmReset() {
		if( Register.resetTypeWARM.equals( this.resetType ) ) {
			this.coldReset();
		}
	}
	
	/**
	 * Splits the RESERVED field that covers the new field's whole range; e.g. in a 32-bit register
	 * holding only reserved 0..31, adding bits 4..7 leaves the new field plus reserved 0..3 and
	 * 8..31. If no reserved field covers the whole range, nothing is added.
	 */
	public void addBitfield( Bitfield _bf ) {
		boolean found = false;
		Bitfield oldBitfield = null;
		Bitfield leftBitfield = null;
		Bitfield rightBitfield = null;
		// find the reserved bitfield that fully contains the new one and split it around it
		for( int i = 0; i < this.bitfields.size(); i++ ) {
			oldBitfield = ( (Bitfield)this.bitfields.get(i) );
			if( oldBitfield.getStartBitPos() <= _bf.getStartBitPos() && oldBitfield.getEndBitPos() >= _bf.getEndBitPos() && oldBitfield.getName() == "RESERVED" ) {
				found = true;
				if( oldBitfield.getStartBitPos() < _bf.getStartBitPos() ) {
					leftBitfield = new Bitfield( this, "RESERVED", oldBitfield.getStartBitPos(), _bf.getStartBitPos() - 1, 0, "", "" );
				}
				if( oldBitfield.getEndBitPos() > _bf.getEndBitPos() ) {
					rightBitfield = new Bitfield( this, "RESERVED", _bf.getEndBitPos() +1, oldBitfield.getEndBitPos(), 0, "", "" );
				}
				break;
			}
		}
		// The covering reserved field is removed before the new field and its remainders are
		// appended, so the list again covers the bits.
		if( found && oldBitfield != null && oldBitfield.getName() == "RESERVED" ) {
			removeBitfield( oldBitfield );
			bitfields.add( _bf );
			if( leftBitfield != null ) {
				bitfields.add( leftBitfield );
			}
			if( rightBitfield != null ) {
				bitfields.add( rightBitfield );
			}
		}
		
	}
	
	private void removeBitfield( Bitfield _bitfield ) {
		for( int i = 0; i < bitfields.size(); i++ ) {
			Bitfield bitfield = (Bitfield)bitfields.get( i );
			if( _bitfield.isSameAs( bitfield ) ) {
				bitfields.remove(i);
			}
		}
	}
	
	public void bitfieldValueChanged( BitfieldEvent _event ) {
		if( this.registerListener != null ) this.registerListener.BitfieldValueChanged( _event );
	}

	
	/**
	 * Returns a new list holding only the bitfields whose hasEffectedBlocks() is true, in list
	 * order.
	 */
	public ArrayList getPRCM_usedBitfields() {
		ArrayList usedBitfields = new ArrayList();
		for ( int i = 0; i < bitfields.size(); i++ ) {
			if( ( (Bitfield)bitfields.get( i ) ).hasEffectedBlocks() ) {
				usedBitfields.add( bitfields.get( i ) );
			}
		}
		return usedBitfields;
	}
	
	/**
	 * Skips the write when the assembled value already equals _data; otherwise passes the full
	 * register value to every bitfield.
	 */
	public void setValue(long _data) {
		if( this.getValue( ) != _data ) {
			for ( int i = 0; i < bitfields.size(); i++ ) {
				Bitfield bf = ( (Bitfield)bitfields.get( i ) );
				bf.setRegisterValue( _data );
			}
		}
	}

}
