/*
 * Extends the reversed manual switch, under type code 24, with a second set of auto bitfields that
 * can be written all at once and tested together. It also holds an enable-bit polarity flag, which
 * this class only records and returns.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Block_ReversedSwitchAuto extends Block_ReversedSwitchManual {
	private final ArrayList autoBitfields;
	private boolean isEnableBitPolarityNotReversed = false;
	
	public Block_ReversedSwitchAuto(String _name) {
		super(_name, 24);
		autoBitfields = new ArrayList();
	}
	public Block_ReversedSwitchAuto(String _name, Point2D _location) {
		super(_name, 24,_location);
		autoBitfields = new ArrayList();
	}
		
	public void addAutoBitfield(Bitfield _autoBitfield) {
		// Duplicates are skipped, so each bitfield appears once.
		if (autoBitfields.contains(_autoBitfield) == false)
			autoBitfields.add(_autoBitfield);
	}
	
	public void setAllAutoBits(boolean _value) {
		if (autoBitfields.size() == 0)
			return;
		for (int i = 0; i < autoBitfields.size(); i++) {
			Bitfield b = (Bitfield) autoBitfields.get(i);
			if (_value == true)
				b.setValue(1);
			else
				b.setValue(0);
		}
	}
	
		
	/**
	 * An empty set counts as all true; otherwise any field reading 0 makes the result false.
	 */
	public boolean areAllAutoBitsTrue() {
		if (autoBitfields.size() == 0)
			return true;
		for (int i = 0; i < autoBitfields.size(); i++)
			if (((Bitfield) autoBitfields.get(i)).getValue() == 0)
				return false;
		return true;
	}
	
	public ArrayList getAutoBitfields() {
		return autoBitfields;
	}
	 public void setEnableBitPolarity(boolean _isRegular) {
	    	System.out.println("Setting polarity to " + _isRegular);
	    	isEnableBitPolarityNotReversed = _isRegular;
	    }
	    public boolean isEnableBitPolarity() {
	    	return isEnableBitPolarityNotReversed ;
	    }
		}
