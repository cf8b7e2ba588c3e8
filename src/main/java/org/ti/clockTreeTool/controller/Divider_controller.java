package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block_Divider;
import org.ti.clockTreeTool.model.Block_Divider_MDF;
import org.ti.clockTreeTool.model.Block_Divider_MDF_SC;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Panel for a divider (type 7): input clock, divide factor and output clocks, each clock with its
 * frequency. The software-controlled subtype (SC_MDF, 2) gets a combo of its divide factors that
 * writes the select bitfield, as MUX_controller does for the SC mux; the hardware-controlled
 * subtypes show the factor read-only.
 */
public class Divider_controller extends Block_controller implements ActionListener {

	private JComboBox factorList;
	private CttLabel divideFactorLabel;
	private final JTextField[] tf_inputs;
	private final JTextField[] tf_outputs;

	/** true while update() sets the combo, so its event is not written back to the block */
	private boolean updating = false;

	public Divider_controller(Block_Divider _block, Dimension _dim) {
		super(_block, new Dimension(250, 40 + 30 * (_block.getClkInputs().size() + _block.getClkOutputs().size() + 1)));

		ArrayList inputs = _block.getClkInputs();
		ArrayList outputs = _block.getClkOutputs();
		tf_inputs = new JTextField[inputs.size()];
		tf_outputs = new JTextField[outputs.size()];

		// Reads top to bottom: inputs, divide factor, outputs.
		JPanel mainContainer = new JPanel(new GridLayout(0, 1));

		for (int i = 0; i < inputs.size(); i++) {
			if (inputs.get(i) != null) {
				mainContainer.add(clockRow("Clk In: ", ((Signal_Clock) inputs.get(i)).getName(), tf_inputs[i] = new JTextField()));
			}
		}

		JPanel factorPan = new JPanel(new GridLayout(1, 2));
		CttLabel lbl = new CttLabel("Divide Factor ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		factorPan.add(lbl);
		if (_block.getSubtype() == Block_Divider.SC_MDF_DIVIDER_subtype
				&& ((Block_Divider_MDF) _block).getDivideFactors() != null) {
			int[] factors = ((Block_Divider_MDF) _block).getDivideFactors();
			String[] factorStrings = new String[factors.length];
			for (int i = 0; i < factors.length; i++) {
				factorStrings[i] = getFactorString(factors[i]);
			}
			factorList = new JComboBox(factorStrings);
			factorList.addActionListener(this);
			factorPan.add(factorList);
		} else {
			divideFactorLabel = new CttLabel();
			factorPan.add(divideFactorLabel);
		}
		mainContainer.add(factorPan);

		for (int i = 0; i < outputs.size(); i++) {
			if (outputs.get(i) != null) {
				mainContainer.add(clockRow("Clk Out: ", ((Signal_Clock) outputs.get(i)).getName(), tf_outputs[i] = new JTextField()));
			}
		}

		add(mainContainer, BorderLayout.CENTER);
		update();
		repaint();
	}

	private JPanel clockRow(String _role, String _name, JTextField _freqField) {
		JPanel clkPan = new JPanel(new GridLayout(1, 2));
		CttLabel tmpLabel = new CttLabel(_role + _name);
		tmpLabel.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		clkPan.add(tmpLabel);
		_freqField.setEditable(false);
		clkPan.add(_freqField);
		return clkPan;
	}

	/**
	 * Factors above 9999 encode tenths (Block_Divider.update): 10024 is 2.5.
	 */
	private String getFactorString(int _factor) {
		if (_factor > 9999) {
			return Double.toString((_factor - 9999) / 10.0);
		}
		return Integer.toString(_factor);
	}

	/**
	 * Position of the current factor in the factor list, or -1.
	 */
	private int getCurrentFactorIndex() {
		int[] factors = ((Block_Divider_MDF) block).getDivideFactors();
		int current = ((Block_Divider) block).getDividerFactor();
		for (int i = 0; i < factors.length; i++) {
			if (factors[i] == current) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void actionPerformed(ActionEvent _event) {
		if (updating || !_event.getSource().equals(factorList)) {
			return;
		}
		int index = factorList.getSelectedIndex();
		if (index < 0) {
			return;
		}
		Block_Divider_MDF_SC divider = (Block_Divider_MDF_SC) block;
		if (divider.getSelectBitField() != null) {
			// The list position is the bitfield value, or is mapped to it through the group table.
			if (!divider.isGrouped()) {
				divider.getSelectBitField().setValue(index);
			} else if (divider.getBitfieldGroupValue(index) > -1) {
				divider.getSelectBitField().setValue(divider.getBitfieldGroupValue(index));
			}
		} else {
			// no select bitfield: the factor is set on the block, which then divides with it
			divider.setDivideFactor(divider.getDivideFactors()[index]);
			divider.update();
		}
	}

	/** Refreshes the factor and the clock frequencies from the block. */
	public void update() {
		updating = true;
		if (factorList != null) {
			factorList.setSelectedIndex(getCurrentFactorIndex());
		} else {
			divideFactorLabel.setText(getFactorString(((Block_Divider) block).getDividerFactor()));
		}
		for (int i = 0; i < tf_inputs.length; i++) {
			if (tf_inputs[i] != null) {
				long freq = ((Signal_Clock) block.getClkInputs().get(i)).getFrequency();
				tf_inputs[i].setText(new FrequencyString(freq).getFrequencyString());
			}
		}
		for (int i = 0; i < tf_outputs.length; i++) {
			if (tf_outputs[i] != null) {
				long freq = ((Signal_Clock) block.getClkOutputs().get(i)).getFrequency();
				tf_outputs[i].setText(new FrequencyString(freq).getFrequencyString());
			}
		}
		updating = false;
	}
}
