package org.ti.clockTreeTool.model.misc;

/**
 * One row of a frequency-select table: the bitfield value to use when a frequency lies in
 * [minFreq, maxFreq].
 */
public class BitfieldValueAndFreqRangePair {
	private final int bitfieldValue;
	private final long minFreq;
	private final long maxFreq;

	public BitfieldValueAndFreqRangePair(int _bitfieldValue, long _minFreq, long _maxFreq) {
		bitfieldValue = _bitfieldValue;
		minFreq = _minFreq;
		maxFreq = _maxFreq;
	}

	public int getBitfielbValue() {
		return bitfieldValue;
	}

	public long getMinFreq() {
		return minFreq;
	}

	public long getMaxFreq() {
		return maxFreq;
	}
}
