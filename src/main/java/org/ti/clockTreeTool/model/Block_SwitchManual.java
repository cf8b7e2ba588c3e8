/*
 * Adds a set of enable bitfields to Block_Switch, under type code 5 by default; they can be
 * written together and tested either as all set or as any set.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Block_SwitchManual extends Block_Switch {
	private final ArrayList enableBitfields ;
	
		public Block_SwitchManual(String _name) {
			super(_name,5);
			enableBitfields = new ArrayList();
		}
		public Block_SwitchManual(String _name,int _blockType){
			super(_name,_blockType);
			enableBitfields = new ArrayList();
		}
		
		public Block_SwitchManual(String _name, int _type, Point2D _location) {
			super(_name, _type, _location);
			enableBitfields = new ArrayList();
		}

		public Block_SwitchManual(String _name, Point2D _location) {
			super(_name, 5, _location);
			enableBitfields = new ArrayList();
		}
		
		public void addEnableBitfield(Bitfield _enBitfield) {
			if (!enableBitfields.contains(_enBitfield))
				enableBitfields.add(_enBitfield);
		}
		
		/**
		 * An empty set passes; only fields reading 0 fail, so MODULEMODE at 2 counts as set.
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
		 * Counts only fields equal to 1, so a MODULEMODE field written as 2 by setAllEnableBits is
		 * not seen as set; an empty set gives false.
		 */
		public boolean isAnyEnableBitTrue(){
			if (enableBitfields.size() == 0)
				return false;
			for (int i = 0; i < enableBitfields.size(); i++) {
				Bitfield bit = (Bitfield) enableBitfields.get(i);
				if (bit.getValue() == 1)
					return true;
			}
			return false;
		}
		/**
		 * Enabling writes 2 to MODULEMODE and 1 to the rest, while disabling writes 0 to all of
		 * them.
		 */
		public void setAllEnableBits(boolean _value) {
			if (enableBitfields.size() == 0)
				return;
			for (int i = 0; i < enableBitfields.size(); i++) {
				Bitfield b = (Bitfield) enableBitfields.get(i);
				if (_value == true) {
					if (b.getName().equals("MODULEMODE"))
						b.setValue(2);
					else
						b.setValue(1);
				}
				else
					b.setValue(0);
			}
		}
		/**
		 * Writes exactly the same values as setAllEnableBits.
		 */
		public void setAllEnableBitsAuto(boolean _value) {
			if (enableBitfields.size() == 0)
				return;
			for (int i = 0; i < enableBitfields.size(); i++) {
				Bitfield b = (Bitfield) enableBitfields.get(i);
				if (_value == true) {
					if (b.getName().equals("MODULEMODE"))
						b.setValue(2);
					else
						b.setValue(1);
				}
				else
					b.setValue(0);
			}
		}
}
