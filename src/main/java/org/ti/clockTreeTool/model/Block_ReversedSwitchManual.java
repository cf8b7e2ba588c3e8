/*
 * Adds a set of enable bitfields to the reversed switch, under type code 23 by default; they can
 * be written together with either polarity and tested together.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Block_ReversedSwitchManual extends Block_ReversedSwitch {
	private final ArrayList enableBitfields;

	public Block_ReversedSwitchManual(String _name) {
		super(_name, 23);
		enableBitfields = new ArrayList();
	}
	public Block_ReversedSwitchManual(String _name,int _blockType){
		super(_name,_blockType);
		enableBitfields = new ArrayList();
	}
	public Block_ReversedSwitchManual(String _name,int _blockType,Point2D _location){
		super(_name,_blockType,_location);
		enableBitfields = new ArrayList();
	}
	
	public Block_ReversedSwitchManual(String _name, Point2D _location) {
		super(_name, 23, _location);
		enableBitfields = new ArrayList();
	}
		
	public void addEnableBitfield(Bitfield _enBitfield) {
		// Duplicates are skipped.
		if (enableBitfields.contains(_enBitfield) == false)
			enableBitfields.add(_enBitfield);
	}
	
	/**
	 * An empty set gives true; only a field reading 0 fails the test, so a MODULEMODE field at 2
	 * counts as set.
	 */
	public boolean areAllEnableBitsTrue() {
		if (enableBitfields.size() == 0)
			return true;
		for (int i = 0; i < enableBitfields.size(); i++) {
			Bitfield bit = (Bitfield) enableBitfields.get(i);
			if (bit.getValue() == 0)
				return false;
		}
		return true;
	}
	
	public ArrayList getEnableBitfields() {
		return enableBitfields;
	}
	
	/**
	 * Reversed polarity: enabling writes 2 to MODULEMODE and 0 to every other field, while
	 * disabling writes 1 to all of them, MODULEMODE included. Example: true on fields MODULEMODE
	 * and X gives 2 and 0.
	 */
	public void setAllEnableBits(boolean _value) {
		if (enableBitfields.size() == 0)
			return;
		for (int i = 0; i < enableBitfields.size(); i++) {
			Bitfield b = (Bitfield) enableBitfields.get(i);
			if (_value == true) {
				if (b.getName().equals("MODULEMODE")) {
                    b.setValue(2);
				} else {
                    b.setValue(0);
				}
			} else
				b.setValue(1);
		}
	}
	/**
	 * Sets the enable bits with regular (non-reversed) polarity;
	 * _isReversed is not used
	 * @param _value
	 * @param _isReversed
	 */
	public void setAllEnableBits(boolean _value,boolean _isReversed) {
		// Writes true as 2 for MODULEMODE and 1 for the other fields, and false as 0 for all of
		// them.
		if (enableBitfields.size() == 0)
			return;
		
		for (int i = 0; i < enableBitfields.size(); i++) {
			Bitfield b = (Bitfield) enableBitfields.get(i);
			if (_value == true) {
				if (b.getName().equals("MODULEMODE")) {
                    b.setValue(2);
				} else {
                    b.setValue(1);
				}
			} else {
                    b.setValue(0);
			}
		}
	}

}
