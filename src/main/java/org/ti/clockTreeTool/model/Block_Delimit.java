package org.ti.clockTreeTool.model;

import java.awt.Color;

/**
 * Delimiter box drawn around an area of the clock tree (type 10). It carries no signal; its name
 * is shown by an associated Block_LabelBlock.
 */
public class Block_Delimit extends Block {

	// The view paints the box in this colour, so it is never null.
	private final Color color;
	private final boolean gradientFill;

	public Block_Delimit(String _name) {
		// block type 10: delimiter
		super(_name, 10);
		color = new Color(235, 235, 235);
		gradientFill = false;
	}

	/**
	 * Links the label block back to this delimiter and returns it.
	 */
	public Block setNameLabel(Block _labelBlock) {
		((Block_LabelBlock) _labelBlock).setAssociatedBlock(this);
		return _labelBlock;
	}

	public Color getColor() {
		return color;
	}

	public boolean getGradientFill() {
		return gradientFill;
	}

	/* Nothing to compute: a delimiter has no signal. */
	public void update() {
	}
}
