package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Read-only panel for an oscillator (type 2): its input clock and its output clocks, each with
 * the frequency it had when the panel was built. Block_Oscillator copies its input to its
 * outputs and has no bitfield or setting, so there is nothing to change here.
 */
public class Oscillator_controller extends Block_controller {

	public Oscillator_controller(Block _block, Dimension _dim) {
		super(_block, new Dimension(250, 40 + 30 * (_block.getClkInputs().size() + _block.getClkOutputs().size())));

		JPanel mainContainer = new JPanel(new GridLayout(0, 1));
		addClockRows(mainContainer, "Clk In: ", _block.getClkInputs());
		addClockRows(mainContainer, "Clk Out: ", _block.getClkOutputs());
		add(mainContainer, BorderLayout.CENTER);
		repaint();
	}

	private void addClockRows(JPanel _container, String _role, ArrayList _clocks) {
		for (int i = 0; i < _clocks.size(); i++) {
			Signal_Clock clk = (Signal_Clock) _clocks.get(i);
			if (clk != null) {
				JPanel clkPan = new JPanel(new GridLayout(1, 2));
				CttLabel name = new CttLabel(_role + clk.getName());
				name.setLabelAttributes(CttLabel.SIGNALNAMEtype);
				clkPan.add(name);
				clkPan.add(new CttLabel(new FrequencyString(clk.getFrequency()).getFrequencyString()));
				_container.add(clkPan);
			}
		}
	}
}
