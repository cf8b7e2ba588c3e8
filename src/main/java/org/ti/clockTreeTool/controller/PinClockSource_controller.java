package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_PinClockSource;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;

/**
 * Panel for a pin clock source (type 28): a mode selector, as in UserClockSource_controller, a
 * coloured mode status row and the output clock. The pin drives its output on or off only (its
 * frequency is a 0/1 flag), so the mode is the one setting.
 */
public class PinClockSource_controller extends Block_controller implements ActionListener {

	private final JComboBox modeList;
	private final JPanel modePanel;
	private final JLabel modeLabel;

	public PinClockSource_controller(Block _block, Dimension _dim) {
		super(_block, new Dimension(200, 200));
		JPanel subPanel = new JPanel(new GridLayout(3, 1));

		JPanel l_pan = new JPanel(new GridLayout(1, 2));
		CttLabel lbl = new CttLabel("Mode ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add(lbl);
		// The combo index is the mode: 0 INACTIVE, 1 ACTIVE.
		String[] modeStrings = { "INACTIVE", "ACTIVE" };
		modeList = new JComboBox(modeStrings);
		modeList.setSelectedIndex(((Block_PinClockSource) block).getMode());
		modeList.addActionListener(this);
		l_pan.add(modeList);
		subPanel.add(l_pan);

		modePanel = new JPanel(new GridLayout(1, 2));
		modePanel.add(new JLabel("Status"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		modeLabel = new JLabel();
		modePanel.add(modeLabel);
		subPanel.add(modePanel);

		if (_block.getClkOutputs().size() != 0 && _block.getClkOutputs().get(0) != null) {
			CttLabel outputClockName = new CttLabel("Clk Out: " + ((Signal_Clock) _block.getClkOutputs().get(0)).getName());
			outputClockName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			subPanel.add(outputClockName);
		}

		add(subPanel, BorderLayout.CENTER);
		updateMode();
	}

	@Override
	public void actionPerformed(ActionEvent _event) {
		if (_event.getSource().equals(modeList)) {
			((Block_PinClockSource) block).setMode(modeList.getSelectedIndex());
			updateMode();
		}
	}

	private void updateMode() {
		if (((Block_PinClockSource) block).getMode() == Block_PinClockSource.ACTIVE) {
			modeLabel.setText("ACTIVE");
			modePanel.setBackground(Color.GREEN);
		} else {
			modeLabel.setText("INACTIVE");
			modePanel.setBackground(Color.RED);
		}
	}
}
