/*
 * Adds a set of auto bitfields, under type code 25, to Block_SwitchManual, so it keeps
 * Block_Switch's state rules, where ON passes the input frequency; the bits can be written
 * together as 1 or 0 and tested together.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Block_ReversedSwitchAutoOnly extends Block_SwitchManual {
	private final ArrayList autoBitfields;

	public Block_ReversedSwitchAutoOnly(String _name) {
		super(_name, 25);
		autoBitfields = new ArrayList();
	}

	public Block_ReversedSwitchAutoOnly(String _name, Point2D _location) {
		super(_name, 25, _location);
		autoBitfields = new ArrayList();
	}

	public void addAutoBitfield(Bitfield _autoBitfield) {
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
	 * An empty set passes; any field at 0 fails it, while every other value counts as set.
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
}
