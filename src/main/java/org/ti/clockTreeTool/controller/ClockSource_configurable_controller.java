package org.ti.clockTreeTool.controller;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block_ClockSource;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Panel for a configurable clock source (type 0, subtype 1): the frequency and mode rows of
 * ClockSource_controller plus a field, whatever the source's name, where the user types the
 * frequency (Hz) the source drives; Enter applies it.
 */
public class ClockSource_configurable_controller extends ClockSource_controller {

	private JTextField freqField;

	public ClockSource_configurable_controller(Block_ClockSource _block, Dimension _dim) {
		super(_block, _dim);

		JPanel l_pan = new JPanel(new GridLayout(1, 2));
		CttLabel lbl = new CttLabel("Frequency (Hz)");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add(lbl);
		freqField = new JTextField(Integer.toString(_block.getActiveOutputFrequency()));
		freqField.addActionListener(this);
		l_pan.add(freqField);
		subPanel.add(l_pan);
	}

	@Override
	public void actionPerformed(ActionEvent _event) {
		if (freqField != null && _event.getSource().equals(freqField)) {
			try {
				int freq = Integer.parseInt(freqField.getText().trim());
				if (freq > -1) {
					((Block_ClockSource) block).setActiveOutputFrequency(freq);
				} else {
					freqField.setText("Invalid Value ....");
					return;
				}
			} catch (NumberFormatException e) {
				freqField.setText("Invalid Value ....");
				return;
			}
			update();
		} else {
			super.actionPerformed(_event);
		}
	}

	/**
	 * Also runs from the ClockSource_controller constructor, before freqField exists.
	 */
	@Override
	public void update() {
		super.update();
		clockFreq.setText(new FrequencyString(((Block_ClockSource) block).getActiveOutputFrequency()).getFrequencyString());
		if (freqField != null) {
			freqField.setText(Integer.toString(((Block_ClockSource) block).getActiveOutputFrequency()));
		}
	}
}
