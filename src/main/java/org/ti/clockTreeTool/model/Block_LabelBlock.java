package org.ti.clockTreeTool.model;

/**
 * Text label showing the name of another block, e.g. of a delimiter (type 15).
 */
public class Block_LabelBlock extends Block {

	private Block associatedBlock;

	public Block_LabelBlock(String _name) {
		// block type 15: block label
		super(_name, 15);
	}

	public void setAssociatedBlock(Block _block) {
		associatedBlock = _block;
	}

	public Block getAssociatedBlock() {
		return associatedBlock;
	}

	/* Nothing to compute: the view reads the name of the associated block. */
	public void update() {
	}
}
