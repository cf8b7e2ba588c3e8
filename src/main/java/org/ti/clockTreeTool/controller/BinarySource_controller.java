package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Signal_Binary;
import org.ti.clockTreeTool.view.misc.CttLabel;

/**
 * Panel for a binary source (type 11): one row per binary output with the signal name and a
 * toggle, as in Switch_controller, that sets the output level HIGH (green) or LOW (red).
 */
public class BinarySource_controller extends Block_controller implements ActionListener {

	/** toggles by binary output position; null for an empty output */
	private final JToggleButton[] levelButtons;

	public BinarySource_controller(Block _block, Dimension _dim) {
		super(_block, new Dimension(200, 40 + 40 * Math.max(1, _block.getBinaryOutputs().size())));

		ArrayList outputs = _block.getBinaryOutputs();
		levelButtons = new JToggleButton[outputs.size()];
		JPanel subPanel = new JPanel(new GridLayout(0, 1));

		for (int i = 0; i < outputs.size(); i++) {
			Signal_Binary binOut = (Signal_Binary) outputs.get(i);
			if (binOut != null) {
				JPanel l_pan = new JPanel(new GridLayout(1, 2));
				CttLabel outputName = new CttLabel(binOut.getName());
				outputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
				l_pan.add(outputName);
				levelButtons[i] = new JToggleButton();
				levelButtons[i].setOpaque(true);
				levelButtons[i].addActionListener(this);
				l_pan.add(levelButtons[i]);
				subPanel.add(l_pan);
			}
		}

		add(subPanel, BorderLayout.CENTER);
		update();
	}

	@Override
	public void actionPerformed(ActionEvent _event) {
		for (int i = 0; i < levelButtons.length; i++) {
			if (levelButtons[i] != null && _event.getSource().equals(levelButtons[i])) {
				block.setBinaryOutputLevel(i, levelButtons[i].isSelected());
			}
		}
		update();
	}

	/** Shows each output's level on its toggle. */
	public void update() {
		for (int i = 0; i < levelButtons.length; i++) {
			if (levelButtons[i] != null) {
				boolean level = block.getBinaryOutputLevel(i);
				levelButtons[i].setSelected(level == Signal_Binary.HIGH);
				if (level == Signal_Binary.HIGH) {
					levelButtons[i].setText("HIGH");
					levelButtons[i].setBackground(Color.GREEN);
				} else {
					levelButtons[i].setText("LOW");
					levelButtons[i].setBackground(Color.RED);
				}
			}
		}
	}
}
