package org.ti.clockTreeTool.model;

import java.util.ArrayList;

/**
 * Valid while both of its conditions are valid. A switch gated by it registers with
 * the bitfields and blocks of both conditions.
 */
public class Condition_GroupAND extends Condition {
	private final Condition left;

	private final Condition right;

	public Condition_GroupAND(Condition _left, Condition _right) {
		super(Condition.ANDConditions);
		left = _left;
		right = _right;
		update();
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
	
	public boolean update() {
		// Both conditions are re-evaluated; neither is skipped by short-circuit.
		boolean leftValid = left.update();
		boolean rightValid = right.update();
		setValid(leftValid && rightValid);
		return getValid();
	}

	
	public boolean update(String _name) {
		return false;
	}
	public void validate() {
		//not allowed
	}
}
