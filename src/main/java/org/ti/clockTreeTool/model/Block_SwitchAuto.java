/*
 * Adds, under type code 6, a set of auto bitfields to the manual switch; they are kept free of
 * duplicates, written together as 1 or 0, and tested together.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Block_SwitchAuto extends Block_SwitchManual {
	private final ArrayList autoBitfields;

	public Block_SwitchAuto(String _name) {
		super(_name, 6);
		autoBitfields = new ArrayList();
	}

	public Block_SwitchAuto(String _name, Point2D _location) {
		super(_name, 6, _location);
		autoBitfields = new ArrayList();
	}

	public void addAutoBitfield(Bitfield _autoBitfield) {
		if (!autoBitfields.contains(_autoBitfield))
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
	 * An empty set passes; any field reading 0 fails it.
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
