package org.ti.clockTreeTool.model;

import java.util.ArrayList;

/**
 * Base of the conditions that combine two conditions (Condition_GroupOR, Condition_GroupAND). A
 * switch gated by one registers with the bitfields and blocks of both conditions.
 */
abstract class Condition_Group extends Condition {
	protected final Condition left;

	protected final Condition right;

	protected Condition_Group(int _type, Condition _left, Condition _right) {
		super(_type);
		left = _left;
		right = _right;
	}
	
	/**
	 * Union of both conditions' bitfields, each once, or null when there are none.
	 */
	public Bitfield[] getAssociatedBitfields() {
		ArrayList bitfields = new ArrayList();
		addAll(bitfields, left.getAssociatedBitfields());
		addAll(bitfields, right.getAssociatedBitfields());
		if (bitfields.isEmpty())
			return null;
		return (Bitfield[]) bitfields.toArray(new Bitfield[bitfields.size()]);
	}
	
	/**
	 * Union of both conditions' blocks, each once, or null when there are none.
	 */
	public Block[] getAssociatedBlocks() {
		ArrayList blocks = new ArrayList();
		addAll(blocks, left.getAssociatedBlocks());
		addAll(blocks, right.getAssociatedBlocks());
		if (blocks.isEmpty())
			return null;
		return (Block[]) blocks.toArray(new Block[blocks.size()]);
	}
	
	private static void addAll(ArrayList _list, Object[] _items) {
		if (_items != null) {
			for (Object item : _items)
				if (!_list.contains(item))
					_list.add(item);
		}
	}
	
	/**
	 * Does nothing, so validity follows only the two conditions.
	 */
	public void invalidate() {
		//not allowed;
	}

	
	public boolean update(String _name) {
		return false;
	}
	public void validate() {
		//not allowed
	}
}
