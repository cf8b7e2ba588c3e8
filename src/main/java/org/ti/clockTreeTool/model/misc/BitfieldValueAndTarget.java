package org.ti.clockTreeTool.model.misc;

/**
 * Pairs a bitfield value with the target it selects: a mode, an input or a divide factor,
 * depending on the block that keeps the table.
 */
public class BitfieldValueAndTarget {
	private final int bitfieldValue;
	private final int target;

	public BitfieldValueAndTarget(int _bitfieldValue, int _target) {
		bitfieldValue = _bitfieldValue;
		target = _target;
	}

	public int getBitfielbValue() {
		return bitfieldValue;
	}

	public int getTarget() {
		return target;
	}
}
