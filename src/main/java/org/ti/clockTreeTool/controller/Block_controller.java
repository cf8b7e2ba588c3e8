package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.view.misc.CttLabel;

/**
 * Base panel of every block controller: it keeps the block and shows its name on a top strip.
 * Subclasses add their own content at BorderLayout.CENTER. Shown as it is for the kinds that have
 * no controller of their own (pin, delimit, labels).
 */
public class Block_controller extends JPanel {

	protected Block block;

	public Block_controller(Block _block, Dimension _dim)
	{
		super(new BorderLayout());
		// block is set first, so subclass constructors can read it right after super(...)
		block = _block;
		this.setPreferredSize(_dim);

		CttLabel blockName = new CttLabel(_block.getName());
		blockName.setLabelAttributes(CttLabel.BLOCKNAMEtype);

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setPreferredSize(new Dimension(10, 40));
		topPanel.setBackground(Color.ORANGE);
		topPanel.add(blockName, BorderLayout.CENTER);

		this.add(topPanel, BorderLayout.NORTH);
	}

	public Block getBlock()
	{
		return block;
	}
}
