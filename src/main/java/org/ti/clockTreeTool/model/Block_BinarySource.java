package org.ti.clockTreeTool.model;

/**
 * Source of binary signals (type 11). It has no clock port; the levels of its binary outputs are
 * set through Block.setBinaryOutputLevel, and each binary signal updates its own destinations.
 */
public class Block_BinarySource extends Block {

	public Block_BinarySource(String _name) {
		// block type 11: binary source
		super(_name, 11);
	}

	/* Nothing to compute: no input drives the outputs. */
	public void update() {
	}
}
