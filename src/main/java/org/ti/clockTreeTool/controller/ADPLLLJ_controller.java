package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block_ADPLLLJ;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Swing panel for one Block_ADPLLLJ (type 16), laid out as DPLL_controller: mode, clock inputs, N
 * and M, CLKOUT/CLKDCOLDO, the sigma-delta divider and DCO select the block derives, and one row
 * per output divider (M2 for output 0, M3 to M6 for outputs 2 to 5; output 1 is the DCO itself).
 * A change is written to the block's bitfield when one is associated, else to the block. update()
 * copies the block back into the widgets; ConditionsPanel calls it on UpdateBlockController.
 */
public class ADPLLLJ_controller extends Block_controller implements ActionListener {
	private JPanel modePanel;
	private JLabel modeLabel;
	private JComboBox modeList;

	private JTextField tf_M;
	private JTextField tf_N;
	private JTextField tf_CLKOUT;
	private JTextField tf_CLKDCOLDO;
	private JTextField tf_SD_DIV;
	private JTextField tf_DCO_SEL;

	/** input frequency fields, by input position; null for an empty input */
	private JTextField[] tf_inputs;
	/** divider combos by factor index (M2 to M6); null when no output uses the factor */
	private final JComboBox[] factorLists = new JComboBox[7];
	/** output frequency fields by output position; null for an unused output */
	private final JTextField[] tf_outputs = new JTextField[6];

	/** true while update() sets the widgets, so their events are not written back to the block */
	private boolean updating = false;

	public ADPLLLJ_controller(Block_ADPLLLJ _block, Dimension _dim) {
		super(_block, _dim);

		// GridLayout with 0 rows adds one row per panel, in add order.
		JPanel mainContainer = new JPanel(new GridLayout(0, 1));
		setMode(mainContainer);
		setInputStage(mainContainer);
		setMidStage(mainContainer);
		setOutputStage(mainContainer);
		// 30 px per row plus the name strip
		this.setPreferredSize(new Dimension(310, 40 + 30 * mainContainer.getComponentCount()));
		this.add(mainContainer, BorderLayout.CENTER);

		this.update();
		this.repaint();
	}

	/**
	 * Coloured mode status row, and the mode selector when the block has selectable modes.
	 */
	private void setMode(JPanel _mainContainer) {
		modePanel = new JPanel(new GridLayout(1, 2));
		modePanel.add(new JLabel("Mode"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		modeLabel = new JLabel();
		modePanel.add(modeLabel);
		_mainContainer.add(modePanel);

		if (((Block_ADPLLLJ) block).getSelectableModes().size() > 0) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("Mode ");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			modeList = new JComboBox(getSelectableModesStrings());
			modeList.addActionListener(this);
			l_pan.add(modeList);
			_mainContainer.add(l_pan);
		}
	}

	/**
	 * Input 0 is the reference clock and input 1 the bypass clock; a single input is both
	 * (Block_ADPLLLJ.updateCLKOUT_CLKDCOLDO).
	 */
	private void setInputStage(JPanel _inputStage) {
		ArrayList inputs = block.getClkInputs();
		tf_inputs = new JTextField[inputs.size()];
		for (int i = 0; i < inputs.size(); i++) {
			Signal_Clock clkIn = (Signal_Clock) inputs.get(i);
			if (clkIn != null) {
				String role;
				if (inputs.size() == 1) {
					role = "Ref & Bypass Clock ";
				} else if (i == 0) {
					role = "Ref Clock ";
				} else {
					role = "Bypass Clock ";
				}
				_inputStage.add(clockRow(role, clkIn.getName(), tf_inputs[i] = new JTextField()));
			}
		}
	}

	/**
	 * N and M are typed; a JTextField fires on Enter. CLKOUT, CLKDCOLDO and the values the block
	 * derives from the DCO rate (SD_DIV, DCO select) are read-only.
	 */
	private void setMidStage(JPanel _midStage) {
		JPanel mid_F = new JPanel(new GridLayout(1, 3));
		CttLabel lbl = new CttLabel("N");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_N = new JTextField();
		tf_N.addActionListener(this);
		mid_F.add(tf_N);
		mid_F.add(new CttLabel("  (0 - " + getMaxFactor(Block_ADPLLLJ.N) + ")"));
		_midStage.add(mid_F);

		mid_F = new JPanel(new GridLayout(1, 3));
		lbl = new CttLabel("M");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_M = new JTextField();
		tf_M.addActionListener(this);
		mid_F.add(tf_M);
		mid_F.add(new CttLabel("  (0 - " + getMaxFactor(Block_ADPLLLJ.M) + ")"));
		_midStage.add(mid_F);

		mid_F = new JPanel(new GridLayout(1, 2));
		lbl = new CttLabel("CLKOUT");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_CLKOUT = new JTextField();
		tf_CLKOUT.setEditable(false);
		mid_F.add(tf_CLKOUT);
		_midStage.add(mid_F);

		mid_F = new JPanel(new GridLayout(1, 2));
		lbl = new CttLabel("CLKDCOLDO");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_CLKDCOLDO = new JTextField();
		tf_CLKDCOLDO.setEditable(false);
		mid_F.add(tf_CLKDCOLDO);
		_midStage.add(mid_F);

		mid_F = new JPanel(new GridLayout(1, 2));
		lbl = new CttLabel("SD_DIV");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_SD_DIV = new JTextField();
		tf_SD_DIV.setEditable(false);
		mid_F.add(tf_SD_DIV);
		_midStage.add(mid_F);

		if (((Block_ADPLLLJ) block).getFreqsel_LUT() != null) {
			mid_F = new JPanel(new GridLayout(1, 2));
			lbl = new CttLabel("DCO Sel");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			mid_F.add(lbl);
			tf_DCO_SEL = new JTextField();
			tf_DCO_SEL.setEditable(false);
			mid_F.add(tf_DCO_SEL);
			_midStage.add(mid_F);
		}
	}

	/**
	 * One row per divider used by an output: its name, its factor combo (one entry per factor
	 * list slot, so combo index = bitfield value) and the name and frequency of each output.
	 */
	private void setOutputStage(JPanel _outputStage) {
		String[] names = { "", "", "M2", "M3", "M4", "M5", "M6" };
		for (int f = Block_ADPLLLJ.M2; f <= Block_ADPLLLJ.M6; f++) {
			JPanel outPan = new JPanel(new GridLayout(0, 2));
			for (int i = 0; i < tf_outputs.length; i++) {
				if (getOutputFactor(i) == f && ((Block_ADPLLLJ) block).isUsedOutput(i)) {
					CttLabel outName = new CttLabel(getOutputName(i));
					outPan.add(outName);
					tf_outputs[i] = new JTextField();
					tf_outputs[i].setEditable(false);
					outPan.add(tf_outputs[i]);
				}
			}
			if (outPan.getComponentCount() > 0) {
				JPanel l_pan = new JPanel(new GridLayout(1, 3));
				CttLabel lbl = new CttLabel(names[f]);
				lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
				l_pan.add(lbl);
				if (((Block_ADPLLLJ) block).getNumberOfFactors(f) > 0) {
					factorLists[f] = new JComboBox(getFactorStrings(f));
					factorLists[f].addActionListener(this);
					l_pan.add(factorLists[f]);
				} else {
					l_pan.add(new CttLabel(Integer.toString(((Block_ADPLLLJ) block).getCurrentFactor(f))));
				}
				l_pan.add(outPan);
				_outputStage.add(l_pan);
			}
		}
		// output 1 carries the DCO, with no divider of its own
		if (((Block_ADPLLLJ) block).isUsedOutput(1)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 3));
			CttLabel lbl = new CttLabel("DCO");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			l_pan.add(new CttLabel(getOutputName(1)));
			tf_outputs[1] = new JTextField();
			tf_outputs[1].setEditable(false);
			l_pan.add(tf_outputs[1]);
			_outputStage.add(l_pan);
		}
	}

	private JPanel clockRow(String _role, String _name, JTextField _freqField) {
		JPanel clkPan = new JPanel(new GridLayout(1, 3));
		CttLabel lblRole = new CttLabel(_role);
		lblRole.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		clkPan.add(lblRole);
		clkPan.add(new CttLabel(_name));
		_freqField.setEditable(false);
		clkPan.add(_freqField);
		return clkPan;
	}

	/**
	 * Output 0 uses M2, outputs 2 to 5 use M3 to M6, output 1 (the DCO) none: -1
	 * (Block_ADPLLLJ.updateOutputSignals).
	 */
	private int getOutputFactor(int _output) {
		if (_output == 0) {
			return Block_ADPLLLJ.M2;
		} else if (_output == 1) {
			return -1;
		} else if (_output == 2) {
			return Block_ADPLLLJ.M3;
		} else if (_output == 3) {
			return Block_ADPLLLJ.M4;
		} else if (_output == 4) {
			return Block_ADPLLLJ.M5;
		}
		return Block_ADPLLLJ.M6;
	}

	private Signal_Clock getOutput(int _output) {
		ArrayList outputs = block.getClkOutputs();
		if (_output < outputs.size()) {
			return (Signal_Clock) outputs.get(_output);
		}
		return null;
	}

	private String getOutputName(int _output) {
		Signal_Clock clkOut = getOutput(_output);
		if (clkOut != null) {
			return clkOut.getName();
		}
		return "";
	}

	/**
	 * Largest value the factor's bitfield can hold, or DPLL_controller's 11-bit M / 7-bit N range when
	 * no bitfield is associated.
	 */
	private int getMaxFactor(int _factorIndex) {
		Bitfield bf = ((Block_ADPLLLJ) block).getBitfield(_factorIndex);
		if (bf != null) {
			return (1 << bf.getWidth()) - 1;
		}
		if (_factorIndex == Block_ADPLLLJ.M) {
			return 2047;
		}
		return 127;
	}

	/**
	 * Returns the typed factor, or -1 (after showing a message in the field) when it is not a
	 * number in range.
	 */
	private int convertToInt(int _factorIndex, JTextField _tf) {
		try {
			int value = Integer.parseInt(_tf.getText().trim());
			if (value > -1 && value <= getMaxFactor(_factorIndex)) {
				return value;
			}
		} catch (NumberFormatException e) {
		}
		_tf.setText("Invalid Value ....");
		return -1;
	}

	@Override
	public void actionPerformed(ActionEvent _event) {
		if (updating) {
			return;
		}
		Block_ADPLLLJ adpll = (Block_ADPLLLJ) block;
		if (modeList != null && _event.getSource().equals(modeList)) {
			int selectedMode = adpll.getSelectedModeFromIndex(modeList.getSelectedIndex());
			if (selectedMode == -1) {
				return;
			}
			// With a mode-select bitfield the mode's encoded value is written; without one the
			// mode is set on the block, which is then recomputed.
			if (adpll.getModeSelectBitfield() != null) {
				adpll.getModeSelectBitfield().setValue(adpll.getBitfieldValueFromMode(selectedMode));
			} else {
				adpll.selectMode(selectedMode);
				adpll.update();
			}
		} else if (_event.getSource().equals(tf_M) || _event.getSource().equals(tf_N)) {
			int factorIndex = _event.getSource().equals(tf_M) ? Block_ADPLLLJ.M : Block_ADPLLLJ.N;
			int factor = convertToInt(factorIndex, (JTextField) _event.getSource());
			if (factor == -1) {
				return;
			}
			// M and N bitfields hold the factor itself
			if (adpll.getBitfield(factorIndex) != null) {
				adpll.getBitfield(factorIndex).setValue(factor);
			} else {
				adpll.selectFactor(factorIndex, factor);
			}
		} else {
			for (int f = Block_ADPLLLJ.M2; f <= Block_ADPLLLJ.M6; f++) {
				if (factorLists[f] != null && _event.getSource().equals(factorLists[f])) {
					int index = factorLists[f].getSelectedIndex();
					// M2 to M6 bitfields hold a position in the factor list
					if (adpll.getBitfield(f) != null) {
						adpll.getBitfield(f).setValue(index);
					} else if (index > -1 && adpll.getFactors(f)[index] != -1) {
						adpll.selectFactor(f, adpll.getFactors(f)[index]);
					}
				}
			}
		}
	}

	/**
	 * One string per factor list slot; -1 slots show "Reserved" so positions stay aligned.
	 */
	private String[] getFactorStrings(int _factorIndex) {
		int[] factors = ((Block_ADPLLLJ) block).getFactors(_factorIndex);
		int size = ((Block_ADPLLLJ) block).getNumberOfFactors(_factorIndex);
		String[] factorStrings = new String[size];
		for (int i = 0; i < size; i++) {
			if (factors[i] == -1) {
				factorStrings[i] = "Reserved";
			} else {
				factorStrings[i] = Integer.toString(factors[i]);
			}
		}
		return factorStrings;
	}

	/**
	 * The bitfield value when it is a valid position (what Block_ADPLLLJ reads), else the first slot
	 * holding the current factor, else -1.
	 */
	private int getCurrentSelectedFactorIndex(int _factorIndex) {
		int size = ((Block_ADPLLLJ) block).getNumberOfFactors(_factorIndex);
		Bitfield bf = ((Block_ADPLLLJ) block).getBitfield(_factorIndex);
		if (bf != null && bf.getValue() < size) {
			return bf.getValue();
		}
		int[] factors = ((Block_ADPLLLJ) block).getFactors(_factorIndex);
		int currentFactor = ((Block_ADPLLLJ) block).getCurrentFactor(_factorIndex);
		for (int i = 0; i < size; i++) {
			if (factors[i] == currentFactor) {
				return i;
			}
		}
		return -1;
	}

	private String[] getSelectableModesStrings() {
		ArrayList modes = ((Block_ADPLLLJ) block).getSelectableModes();
		String[] modeStrings = new String[modes.size()];
		for (int i = 0; i < modes.size(); i++) {
			modeStrings[i] = getModesString(((BitfieldValueAndTarget) modes.get(i)).getTarget());
		}
		return modeStrings;
	}

	/**
	 * Position of the current mode in getSelectableModes(), or -1.
	 */
	private int getCurrentModeListIndex() {
		ArrayList modes = ((Block_ADPLLLJ) block).getSelectableModes();
		int mode = ((Block_ADPLLLJ) block).getMode();
		for (int i = 0; i < modes.size(); i++) {
			if (((BitfieldValueAndTarget) modes.get(i)).getTarget() == mode) {
				return i;
			}
		}
		return -1;
	}

	private String getModesString(int _mode) {
		if (_mode == Block_ADPLLLJ.OFF) {
			return "OFF";
		} else if (_mode == Block_ADPLLLJ.MN_BYPASS) {
			return "MN_BYPASS";
		} else if (_mode == Block_ADPLLLJ.LOW_POWER_STOP) {
			return "LOW_POWER_STOP";
		} else if (_mode == Block_ADPLLLJ.FAST_RELOCK_BYPASS) {
			return "FAST_RELOCK_BYPASS";
		} else if (_mode == Block_ADPLLLJ.LOW_POWER_BYPASS) {
			return "LOW_POWER_BYPASS";
		} else if (_mode == Block_ADPLLLJ.LOCKED) {
			return "LOCKED";
		}
		return "";
	}

	/**
	 * Pulls the block's mode, factors and every clock frequency into the widgets.
	 */
	public void update() {
		updating = true;
		Block_ADPLLLJ adpll = (Block_ADPLLLJ) block;

		int currentMode = adpll.getMode();
		modeLabel.setText(getModesString(currentMode));
		if (currentMode == Block_ADPLLLJ.LOCKED) {
			modePanel.setBackground(Color.GREEN);
		} else {
			modePanel.setBackground(Color.RED);
		}
		if (modeList != null) {
			// -1 clears the selection when the current mode (e.g. a forced MN_BYPASS) is not one of
			// the selectable modes
			modeList.setSelectedIndex(getCurrentModeListIndex());
		}

		tf_N.setText(Integer.toString(adpll.getCurrentFactor(Block_ADPLLLJ.N)));
		tf_M.setText(Integer.toString(adpll.getCurrentFactor(Block_ADPLLLJ.M)));
		tf_CLKOUT.setText(new FrequencyString(adpll.getCLKOUTFreq()).getFrequencyString());
		tf_CLKDCOLDO.setText(new FrequencyString(adpll.getCLKOUTX2Freq()).getFrequencyString());
		tf_SD_DIV.setText(Long.toString(adpll.getCurrentSddiv()));
		if (tf_DCO_SEL != null) {
			tf_DCO_SEL.setText(Integer.toString(adpll.getCurrentFreqsel()));
		}

		for (int i = 0; i < tf_inputs.length; i++) {
			if (tf_inputs[i] != null) {
				long freq = ((Signal_Clock) block.getClkInputs().get(i)).getFrequency();
				tf_inputs[i].setText(new FrequencyString(freq).getFrequencyString());
			}
		}
		for (int f = Block_ADPLLLJ.M2; f <= Block_ADPLLLJ.M6; f++) {
			if (factorLists[f] != null) {
				factorLists[f].setSelectedIndex(getCurrentSelectedFactorIndex(f));
			}
		}
		for (int i = 0; i < tf_outputs.length; i++) {
			Signal_Clock clkOut = getOutput(i);
			if (tf_outputs[i] != null && clkOut != null) {
				tf_outputs[i].setText(new FrequencyString(clkOut.getFrequency()).getFrequencyString());
			}
		}
		updating = false;
	}
}
