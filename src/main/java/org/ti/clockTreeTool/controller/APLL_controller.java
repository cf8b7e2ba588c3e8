/*
 * Builds a Swing form that shows and edits one APLL clock block. The form lists its mode, optional
 * on/off register selectors, reference and bypass inputs, the N and M factors, the CLKOUT and
 * CLKOUTX2 frequencies, and a divider row for each used output. The constructor stacks the rows in
 * a fixed order: mode and selectors, inputs, the N/M/CLKOUT rows, then outputs. update() copies
 * the block's state back into every widget and sets the updating flag while it does so. Each user
 * change reaches actionPerformed, which writes it into the block. Where the block has a bitfield
 * for a value, it is written there; otherwise a select call on the block is used.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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

import org.ti.clockTreeTool.model.Block_APLL;
import org.ti.clockTreeTool.model.Block_DPLL;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Besides building the panel, the controller is the ActionListener for every combo box and for the
 * M and N text fields. The single actionPerformed therefore tells them apart by comparing the
 * event source with each field.
 */
public class APLL_controller extends Block_controller implements ActionListener {
	/**
	 * Its background is repainted by updateDPLLMode. Green shows the locked mode and red shows any
	 * other mode, so it must exist before update() first runs.
	 */
	private JPanel modePanel;
	private JLabel modeLabel;

	/**
	 * Its entries come from getSelectableModesStrings. A combo position is turned back into a mode
	 * by Block_APLL.getSelectedModeFromIndex, so positions must follow the order of
	 * getSelectableModes.
	 */
	private JComboBox modeList;
	/**
	 * Each of these selector combos stays null when the block has no matching bitfield, and
	 * update() and actionPerformed test for null before touching them.
	 */
	private JComboBox fourxenList;
	private JComboBox m2clkselList;
	private JComboBox m3clkselList;
	private JComboBox dccEnableList;
	private JComboBox clkDivBypassList;
	/** true while update() sets the widgets, so their events are not written back to the block */
	private boolean updating = false;

	/**
	 * Filled in the constructor from whether the block has each bitfield, and read by setMode to
	 * decide which selector rows to add. Until the constructor sets it, isFourxen is null.
	 */
	private Boolean isFourxen;
	private Boolean isM2clksel = false;
	private Boolean isM3clksel = false;
	private Boolean isDccenableclksel = false;
	private Boolean isClkDivBypasssel = false;

	/**
	 * Two-entry label tables for the on/off selectors. Position 0 is "OFF" and 1 is "ON", and each
	 * position is used directly as the bitfield value.
	 */
	private final String fourxenStrings[] = new String[2];
	private final String m2clkselStrings[] = new String[2];
	private final String m3clkselStrings[] = new String[2];
	private final String dccenableStrings[] = new String[2];
	private final String clkDivBypassStrings[] = new String[2];

	/**
	 * A divider combo is created only for a used output, so it is null otherwise. Outputs 0 and 1
	 * share M2, output 2 uses M3, and outputs 3 to 10 use H11 to H24 in turn.
	 */
	private JComboBox M2_FactorList;
	private JComboBox M3_FactorList;
	private JComboBox H11_FactorList;
	private JComboBox H12_FactorList;
	private JComboBox H13_FactorList;
	private JComboBox H14_FactorList;
	private JComboBox H21_FactorList;
	private JComboBox H22_FactorList;
	private JComboBox H23_FactorList;
	private JComboBox H24_FactorList;

	/**
	 * tf_M and tf_N are the only editable fields. The rest are read-only displays that update()
	 * fills with formatted frequencies.
	 */
	private JTextField tf_M;
	private JTextField tf_N;
	private JTextField tf_CLKOUT;
	private JTextField tf_CLKOUTX2;
	private JTextField tf_M2;
	private JTextField tf_M2X2;
	private JTextField tf_M3X2;
	private JTextField tf_H11X2;
	private JTextField tf_H12X2;
	private JTextField tf_H13X2;
	private JTextField tf_H14X2;
	private JTextField tf_H21X2;
	private JTextField tf_H22X2;
	private JTextField tf_H23X2;
	private JTextField tf_H24X2;

	/**
	 * The Dimension argument is not used here. The size handed to the superclass is fixed at 270
	 * by 500.
	 */
	public APLL_controller(Block_APLL _block, Dimension _dim) {
		super(_block, new Dimension(270, 500));
		int outputs = ((Block_APLL) block).getNoOfUsedOutputs();
		int inputs = ((Block_APLL) block).getNoOfUsedInputs();
		// Height is 55 pixels per row counted from inputs, outputs, four of the optional bitfields
		// and isSmall. For example, 1 input, 3 outputs and only the fourxen bitfield give
		// 1+3+1+0+0+0+1 = 6 rows, which is 330 pixels.
		this.setPreferredSize(
		    new Dimension(270, (outputs + inputs + isForxen() + isM2clksel() + isM3clksel() + isDccenableclksel() + isSmall()) * 55));

		// These flags repeat the null tests of the int helpers below, as Booleans, so that setMode
		// can branch on them. They are set after the preferred size is computed, which uses the
		// helpers instead.
		if (_block.getFourxenBitfield() == null) {
			isFourxen = false;
		} else {
			isFourxen = true;
		}
		if (_block.getM2clkselBitfield() == null) {
			isM2clksel = false;
		} else {
			isM2clksel = true;
		}
		if (_block.getM3clkselBitfield() == null) {
			isM3clksel = false;
		} else {
			isM3clksel = true;
		}
		if (_block.getDccenableBitfield() == null) {
			isDccenableclksel = false;
		} else {
			isDccenableclksel = true;
		}
		if (_block.getClkDivBypassBitfield() == null) {
			isClkDivBypasssel = false;
		} else {
			isClkDivBypasssel = true;
		}

		// one extra grid row per optional selector
		int tmp = 0;
		if (isFourxen) {
			tmp++;
		}
		if (isM2clksel) {
			tmp++;
		}
		if (isM3clksel) {
			tmp++;
		}
		if (isDccenableclksel) {
			tmp++;
		}
		if (isClkDivBypasssel) {
			tmp++;
		}

		// Six fixed rows: the mode label and mode list from setMode, plus N, M, CLKOUT and
		// CLKOUTX2 from setMidStage. Each input, each output and each present selector adds one
		// more row.
		JPanel mainContainer = new JPanel(new GridLayout(6 + inputs + outputs + tmp, 1));

		// The tables must be filled before setMode, which builds the selector combos from them.
		fourxenStrings[0] = "OFF";
		fourxenStrings[1] = "ON";

		m2clkselStrings[0] = "OFF";
		m2clkselStrings[1] = "ON";

		m3clkselStrings[0] = "OFF";
		m3clkselStrings[1] = "ON";

		dccenableStrings[0] = "OFF";
		dccenableStrings[1] = "ON";

		clkDivBypassStrings[0] = "OFF";
		clkDivBypassStrings[1] = "ON";

		// The call order sets the top-to-bottom order of rows in the grid. setMidStage already
		// calls update() before the output combos exist, so update() skips the null divider lists
		// on that pass.
		this.setMode(mainContainer);
		this.setInputStage(mainContainer);
		this.setMidStage(mainContainer);
		this.setOutputStage(mainContainer);
		this.add(mainContainer, BorderLayout.CENTER);
		// The second update(), now that every output widget exists, fills in the divider
		// selections and output frequencies.
		this.update();
		this.repaint();
	}

	/**
	 * These helpers return 1 when the block has the bitfield and 0 when it does not, so they can
	 * be summed directly into the row count.
	 */
	private int isForxen() {
		if (((Block_APLL) block).getFourxenBitfield() == null) {
			return 0;
		} else {
			return 1;
		}
	}

	private int isM2clksel() {
		if (((Block_APLL) block).getM2clkselBitfield() == null) {
			return 0;
		} else {
			return 1;
		}
	}

	private int isM3clksel() {
		if (((Block_APLL) block).getM3clkselBitfield() == null) {
			return 0;
		} else {
			return 1;
		}
	}

	private int isDccenableclksel() {
		if (((Block_APLL) block).getDccenableBitfield() == null) {
			return 0;
		} else {
			return 1;
		}
	}

	private int isClkDivBypasssel() {
		if (((Block_APLL) block).getClkDivBypassBitfield() == null) {
			return 0;
		} else {
			return 1;
		}
	}

	// blocks with few inputs and outputs get one extra row of height
	private int isSmall() {
		// For example, 2 inputs and 3 outputs give 5, which is not above 5, so one extra row is
		// added. 6 or more give none.
		int i = ((Block_APLL) block).getNoOfUsedInputs() + ((Block_APLL) block).getNoOfUsedOutputs();
		if (i > 5) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Adds the coloured mode status row and the mode selector row, then one row per optional
	 * bitfield, in the order REGM4XEN, REFSEL, DPLL_CLKOUTHIF_CLKSEL, DCC_EN, CLKDIV_BYPASS.
	 */
	private void setMode(JPanel _mainContainer) {
		modePanel = new JPanel(new GridLayout(1, 2));
		modePanel.add(new JLabel("Mode"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		modeLabel = new JLabel();
		modePanel.add(modeLabel);
		_mainContainer.add(modePanel);

		JPanel l_pan = new JPanel(new GridLayout(1, 2));
		CttLabel lbl = new CttLabel("Mode ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add(lbl);
		String modeStrings[] = this.getSelectableModesStrings();
		modeList = new JComboBox(modeStrings);

		// When the current mode is not selectable, the combo keeps the first entry that Swing
		// selects by default.
		if (((Block_APLL) block).isCurrentModeSelectable()) {
			int currentModeIndex = this.getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		// The listener is attached only after the initial selection, so building the combo writes
		// nothing back to the block. The same order is kept for every combo below.
		modeList.addActionListener(this);
		l_pan.add(modeList);
		_mainContainer.add(l_pan);

		if (isFourxen) {
			JPanel l_pan2 = new JPanel(new GridLayout(1, 2));
			CttLabel lbl2 = new CttLabel("REGM4XEN ");

			lbl2.setAlignmentX(Component.RIGHT_ALIGNMENT);

			l_pan2.add(lbl2);
			fourxenList = new JComboBox(fourxenStrings);
			// Initially seeded from getFourxenMode, while update() later reads the fourxen
			// bitfield value. actionPerformed writes both so the two agree.
			fourxenList.setSelectedIndex(((Block_APLL) block).getFourxenMode());
			fourxenList.addActionListener(this);
			l_pan2.add(fourxenList);
			_mainContainer.add(l_pan2);

		}

		if (isM2clksel) {
			JPanel l_pan3 = new JPanel(new GridLayout(1, 2));
			CttLabel lbl3 = new CttLabel("REFSEL ");
			lbl3.setAlignmentX(Component.RIGHT_ALIGNMENT);
			l_pan3.add(lbl3);
			m2clkselList = new JComboBox(m2clkselStrings);
			// The bitfield value is used as the list position. It must be 0 or 1, since any other
			// value makes setSelectedIndex throw IllegalArgumentException.
			m2clkselList.setSelectedIndex(((Block_APLL) block).getM2clkselBitfield().getValue());
			m2clkselList.addActionListener(this);
			l_pan3.add(m2clkselList);
			_mainContainer.add(l_pan3);
		}

		if (isM3clksel) {
			JPanel l_pan4 = new JPanel(new GridLayout(1, 2));
			CttLabel lbl4 = new CttLabel("DPLL_CLKOUTHIF_CLKSEL ");
			lbl4.setAlignmentX(Component.RIGHT_ALIGNMENT);
			l_pan4.add(lbl4);
			m3clkselList = new JComboBox(m3clkselStrings);
			m3clkselList.setSelectedIndex(((Block_APLL) block).getM3clkselBitfield().getValue());
			m3clkselList.addActionListener(this);
			l_pan4.add(m3clkselList);
			_mainContainer.add(l_pan4);
		}

		if (isDccenableclksel) {
			JPanel l_pan4 = new JPanel(new GridLayout(1, 2));
			CttLabel lbl4 = new CttLabel("DCC_EN ");
			lbl4.setAlignmentX(Component.RIGHT_ALIGNMENT);
			l_pan4.add(lbl4);
			dccEnableList = new JComboBox(dccenableStrings);
			dccEnableList.setSelectedIndex(((Block_APLL) block).getDccenableBitfield().getValue());
			dccEnableList.addActionListener(this);
			l_pan4.add(dccEnableList);
			_mainContainer.add(l_pan4);

		}

		if (isClkDivBypasssel) {
			JPanel l_pan5 = new JPanel(new GridLayout(1, 2));
			CttLabel lbl5 = new CttLabel("CLKDIV_BYPASS ");
			lbl5.setAlignmentX(Component.RIGHT_ALIGNMENT);
			l_pan5.add(lbl5);
			clkDivBypassList = new JComboBox(clkDivBypassStrings);
			clkDivBypassList.setSelectedIndex(((Block_APLL) block).getClkDivBypassBitfield().getValue());
			clkDivBypassList.addActionListener(this);
			l_pan5.add(clkDivBypassList);
			_mainContainer.add(l_pan5);

		}
	}

	/**
	 * Returns the first position in getSelectableModes whose target equals the block's current
	 * mode. It returns -1 when none matches, and setSelectedIndex(-1) then clears the combo's
	 * selection.
	 */
	private int getCurrentModeListIndex() {
		ArrayList modes = ((Block_APLL) block).getSelectableModes();
		int mode = ((Block_APLL) block).getMode();
		for (int i = 0; i < modes.size(); i++) {
			int selMode = ((BitfieldValueAndTarget) modes.get(i)).getTarget();
			if (selMode == mode) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The array has one slot per selectable mode, but only targets among the six named modes get a
	 * string. Slots past count stay null if any target is outside those six.
	 */
	private String[] getSelectableModesStrings() {
		ArrayList modes = ((Block_APLL) block).getSelectableModes();
		String modeStrings[] = new String[modes.size()];
		int count = 0;
		for (int i = 0; i < modes.size(); i++) {
			BitfieldValueAndTarget select_mode = ((BitfieldValueAndTarget) modes.get(i));
			if (select_mode.getTarget() == Block_APLL.OFF || select_mode.getTarget() == Block_APLL.MN_BYPASS
			    || select_mode.getTarget() == Block_APLL.LOW_POWER_STOP || select_mode.getTarget() == Block_APLL.FAST_RELOCK_BYPASS
			    || select_mode.getTarget() == Block_APLL.LOW_POWER_BYPASS || select_mode.getTarget() == Block_APLL.LOCKED) {
				modeStrings[count++] = this.getModesString(select_mode.getTarget());
			}
		}
		return modeStrings;
	}

	/**
	 * Any mode other than the six named constants yields an empty string.
	 */
	private String getModesString(int _mode) {
		String modeString = new String();
		if (_mode == Block_APLL.OFF) {
			modeString = "OFF";
		} else if (_mode == Block_APLL.MN_BYPASS) {
			modeString = "MN_BYPASS";
		} else if (_mode == Block_APLL.LOW_POWER_STOP) {
			modeString = "LOW_POWER_STOP";
		} else if (_mode == Block_APLL.FAST_RELOCK_BYPASS) {
			modeString = "FAST_RELOCK_BYPASS";
		} else if (_mode == Block_APLL.LOW_POWER_BYPASS) {
			modeString = "LOW_POWER_BYPASS";
		} else if (_mode == Block_APLL.LOCKED) {
			modeString = "LOCKED";
		}
		return modeString;
	}

	/**
	 * Adds one row per used divider. Each row holds a name label, a divider combo built by
	 * getFactorStrings and preset by getCurrentSelectedFactorIndex, and read-only frequency text.
	 */
	private void setOutputStage(JPanel _outputStage) {
		// Outputs 0 and 1 both hang off the M2 divider, so one M2 row serves either or both of
		// them.
		if (((Block_APLL) block).isUsedOutput(0) || ((Block_APLL) block).isUsedOutput(1)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("M2");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.M2);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.M2);
			M2_FactorList = new JComboBox(factorStrings);
			M2_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			M2_FactorList.addActionListener(this);
			l_pan.add(M2_FactorList);
			JPanel sub_pan = new JPanel(new GridLayout(1, 1));
			// When both M2 outputs are used, the sub panel becomes two rows: tf_M2 for output 0
			// above tf_M2X2 for output 1.
			if (((Block_APLL) block).isUsedOutput(0) && ((Block_APLL) block).isUsedOutput(1)) {
				sub_pan = new JPanel(new GridLayout(2, 1));
			}
			if (((Block_APLL) block).isUsedOutput(0)) {
				tf_M2 = new JTextField();
				tf_M2.setEditable(false);
				sub_pan.add(tf_M2);
			}
			if (((Block_APLL) block).isUsedOutput(1)) {
				tf_M2X2 = new JTextField();
				tf_M2X2.setEditable(false);
				sub_pan.add(tf_M2X2);
			}
			l_pan.add(sub_pan);
			_outputStage.add(l_pan);
		}

		// Output 2 is driven by M3. Each later output index 3 to 10 gets its own row with one
		// divider combo and one frequency field.
		if (((Block_APLL) block).isUsedOutput(2)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("M3");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.M3);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.M3);
			M3_FactorList = new JComboBox(factorStrings);
			M3_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			M3_FactorList.addActionListener(this);
			l_pan.add(M3_FactorList);
			tf_M3X2 = new JTextField();
			tf_M3X2.setEditable(false);
			l_pan.add(tf_M3X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(3)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H11");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H11);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H11);
			H11_FactorList = new JComboBox(factorStrings);
			H11_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H11_FactorList.addActionListener(this);
			l_pan.add(H11_FactorList);
			tf_H11X2 = new JTextField();
			tf_H11X2.setEditable(false);
			l_pan.add(tf_H11X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(4)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H12");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H12);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H12);
			H12_FactorList = new JComboBox(factorStrings);
			H12_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H12_FactorList.addActionListener(this);
			l_pan.add(H12_FactorList);
			tf_H12X2 = new JTextField();
			tf_H12X2.setEditable(false);
			l_pan.add(tf_H12X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(5)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H13");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H13);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H13);
			H13_FactorList = new JComboBox(factorStrings);
			H13_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H13_FactorList.addActionListener(this);
			l_pan.add(H13_FactorList);
			tf_H13X2 = new JTextField();
			tf_H13X2.setEditable(false);
			l_pan.add(tf_H13X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(6)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H14");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H14);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H14);
			H14_FactorList = new JComboBox(factorStrings);
			H14_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H14_FactorList.addActionListener(this);
			l_pan.add(H14_FactorList);
			tf_H14X2 = new JTextField();
			tf_H14X2.setEditable(false);
			l_pan.add(tf_H14X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(7)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H21");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H21);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H21);
			H21_FactorList = new JComboBox(factorStrings);
			H21_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H21_FactorList.addActionListener(this);
			l_pan.add(H21_FactorList);
			tf_H21X2 = new JTextField();
			tf_H21X2.setEditable(false);
			l_pan.add(tf_H21X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(8)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H22");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H22);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H22);
			H22_FactorList = new JComboBox(factorStrings);
			H22_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H22_FactorList.addActionListener(this);
			l_pan.add(H22_FactorList);
			tf_H22X2 = new JTextField();
			tf_H22X2.setEditable(false);
			l_pan.add(tf_H22X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(9)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H23");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H23);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H23);
			H23_FactorList = new JComboBox(factorStrings);
			H23_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H23_FactorList.addActionListener(this);
			l_pan.add(H23_FactorList);
			tf_H23X2 = new JTextField();
			tf_H23X2.setEditable(false);
			l_pan.add(tf_H23X2);
			_outputStage.add(l_pan);
		}
		if (((Block_APLL) block).isUsedOutput(10)) {
			JPanel l_pan = new JPanel(new GridLayout(1, 2));
			CttLabel lbl = new CttLabel("H24");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);
			String[] factorStrings = this.getFactorStrings(Block_APLL.H24);
			int currentSelectedFactorIndex = this.getCurrentSelectedFactorIndex(Block_APLL.H24);
			H24_FactorList = new JComboBox(factorStrings);
			H24_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H24_FactorList.addActionListener(this);
			l_pan.add(H24_FactorList);
			tf_H24X2 = new JTextField();
			tf_H24X2.setEditable(false);
			l_pan.add(tf_H24X2);
			_outputStage.add(l_pan);
		}
	}

	/**
	 * Shows input clock names only, with no controls. With a single input, it is both reference
	 * and bypass clock. With two or more, input 1 is the reference and every other non-null input
	 * is listed as a bypass clock.
	 */
	private void setInputStage(JPanel _inputStage) {
		if (block.getClkInputs().size() > 0) {
			JPanel clkPan = new JPanel(new GridLayout(1, 2));
			CttLabel lblRefClkInput;
			Signal_Clock refClkIn;

			// For example, with 3 inputs the reference is input 1, and the loop below adds bypass
			// rows for inputs 0 and 2.
			if (block.getClkInputs().size() > 1) {
				lblRefClkInput = new CttLabel("Ref Clock ");
				refClkIn = (Signal_Clock) block.getClkInputs().get(1);
			} else {
				lblRefClkInput = new CttLabel("Ref & Bypass Clock ");
				refClkIn = (Signal_Clock) block.getClkInputs().get(0);
			}
			lblRefClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInput);

			CttLabel lblRefClkInputName = new CttLabel(refClkIn.getName());
			lblRefClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInputName);
			_inputStage.add(clkPan);
			if (block.getClkInputs().size() > 1) {
				for (int i = 0; i < block.getClkInputs().size(); i++) {
					Signal_Clock bypClkIn = (Signal_Clock) block.getClkInputs().get(i);
					if (i != 1 && bypClkIn != null) {
						clkPan = new JPanel(new GridLayout(1, 2));
						CttLabel lblBypClkInput = new CttLabel("+++^^Bypass Clock ");
						lblBypClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
						clkPan.add(lblBypClkInput);

						CttLabel lblBypClkInputName = new CttLabel(bypClkIn.getName());
						lblBypClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
						clkPan.add(lblBypClkInputName);
						_inputStage.add(clkPan);
					}
				}
			}
		}
	}

	/**
	 * Builds the N and M entry rows and the read-only CLKOUT and CLKOUTX2 rows. Their fields must
	 * exist before update() runs, because update() writes to them without null checks.
	 */
	private void setMidStage(JPanel _midStage) {
		JPanel mid_F = new JPanel(new GridLayout(1, 3));
		CttLabel lbl = new CttLabel("N");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		// Both text fields start from the block's current factor, and update() rewrites them on
		// every refresh.
		tf_N = new JTextField(Integer.toString(((Block_APLL) block).getCurrentFactor(Block_APLL.N)));
		mid_F.add(tf_N);
		// A JTextField fires its action event when Enter is pressed, so N and M are only applied
		// on Enter.
		tf_N.addActionListener(this);
		lbl = new CttLabel("  (0 - 127)");
		mid_F.add(lbl);
		_midStage.add(mid_F);

		mid_F = new JPanel(new GridLayout(1, 3));
		lbl = new CttLabel("M");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_M = new JTextField(Integer.toString(((Block_APLL) block).getCurrentFactor(Block_APLL.M)));
		mid_F.add(tf_M);
		tf_M.addActionListener(this);
		lbl = new CttLabel("  (0 - 2047)");
		mid_F.add(lbl);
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
		lbl = new CttLabel("CLKOUTX2");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_CLKOUTX2 = new JTextField();
		tf_CLKOUTX2.setEditable(false);
		mid_F.add(tf_CLKOUTX2);
		_midStage.add(mid_F);

		// Runs before setOutputStage, so this pass fills only the mode, N, M and CLKOUT fields.
		// The divider lists are still null and are skipped.
		this.update();

	}

	/**
	 * Writes the single changed value into the block. It does not refresh the widgets itself, so
	 * update() must be called afterwards to show derived frequencies and mode.
	 */
	@Override
	public void actionPerformed(ActionEvent _event) {
		// Ignores events raised while update() sets combo selections, which would otherwise write
		// the block's own values straight back into it.
		if (updating) {
			return;
		}
		// Each divider branch checks its list for null first, because an unused output has no
		// combo and could not be the source.
		if ((M2_FactorList != null) && (_event.getSource().equals(M2_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			// Example: with a bitfield present, picking the third entry writes 2. Without a
			// bitfield, picking "8" calls selectFactor with 8.
			if (((Block_APLL) block).getBitfield(Block_APLL.M2) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.M2).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				// Non-"Reserved" items are built from Integer.toString in getFactorStrings, so
				// this parse always gets a decimal number.
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.M2, i);
			}
		} else if ((M3_FactorList != null) && (_event.getSource().equals(M3_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.M3) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.M3).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.M3, i);
			}
		} else if ((H11_FactorList != null) && (_event.getSource().equals(H11_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			// If the block exposes a register bitfield for this divider, the combo position is
			// written as the raw field value. Otherwise the factor is chosen by its numeric value,
			// parsed from the item text; "Reserved" is skipped.
			if (((Block_APLL) block).getBitfield(Block_APLL.H11) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H11).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H11, i);
			}
		} else if ((H12_FactorList != null) && (_event.getSource().equals(H12_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H12) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H12).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H12, i);
			}
		} else if ((H13_FactorList != null) && (_event.getSource().equals(H13_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H13) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H13).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H13, i);
			}
		} else if ((H14_FactorList != null) && (_event.getSource().equals(H14_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H14) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H14).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H14, i);
			}
		} else if ((H21_FactorList != null) && (_event.getSource().equals(H21_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H21) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H21).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H21, i);
			}
		} else if ((H22_FactorList != null) && (_event.getSource().equals(H22_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H22) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H22).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H22, i);
			}
		} else if ((H23_FactorList != null) && (_event.getSource().equals(H23_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H23) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H23).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H23, i);
			}
		} else if ((H24_FactorList != null) && (_event.getSource().equals(H24_FactorList))) {
			JComboBox cb = (JComboBox) _event.getSource();
			String divideFactor = (String) cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_APLL) block).getBitfield(Block_APLL.H24) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.H24).setValue(index);
			} else if (!"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_APLL) block).selectFactor(Block_APLL.H24, i);
			}
		} else if ((tf_M != null) && (_event.getSource().equals(tf_M))) {
			// Reads the typed text, which convertToInt checks and range-limits before it reaches
			// the block.
			JTextField tf = (JTextField) _event.getSource();
			String str_factor = tf.getText();
			// Text that is not a number makes convertToInt show a message in the field and return
			// the current factor, so the block keeps it.
			int factor = this.convertToInt(Block_APLL.M, str_factor);
			// With an M bitfield present the number is stored as the raw field value; otherwise it
			// goes through selectFactor.
			if (((Block_APLL) block).getBitfield(Block_APLL.M) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.M).setValue(factor);
			} else {
				((Block_APLL) block).selectFactor(Block_APLL.M, factor);
			}
		} else if ((tf_N != null) && (_event.getSource().equals(tf_N))) {
			JTextField tf = (JTextField) _event.getSource();
			String str_factor = tf.getText();
			int factor = this.convertToInt(Block_APLL.N, str_factor);
			if (((Block_APLL) block).getBitfield(Block_APLL.N) != null) {
				((Block_APLL) block).getBitfield(Block_APLL.N).setValue(factor);
			} else {
				((Block_APLL) block).selectFactor(Block_APLL.N, factor);
			}
		} else if ((modeList != null) && (_event.getSource().equals(modeList))) {
			// The combo position is mapped to a mode by the block. The mode is then mapped to a
			// register value when a mode-select bitfield exists; otherwise selectMode is called
			// with it.
			JComboBox modeSelect = (JComboBox) _event.getSource();
			int selectedModeIndex = modeSelect.getSelectedIndex();
			int selectedMode = ((Block_APLL) block).getSelectedModeFromIndex(selectedModeIndex);
			if (((Block_APLL) block).getModeSelectBitfield() != null) {
				((Block_APLL) block).getModeSelectBitfield().setValue(((Block_APLL) block).getBitfieldValueFromMode(selectedMode));
			} else {
				((Block_APLL) block).selectMode(selectedMode);
			}
		} else if ((fourxenList != null) && (_event.getSource().equals(fourxenList))) {
			// Position 0 or 1 from the OFF/ON list is written both as the fourxen mode and as the
			// fourxen bitfield value.
			JComboBox fourxenSelect = (JComboBox) _event.getSource();
			((Block_APLL) block).setFourxenMode(fourxenSelect.getSelectedIndex());
			((Block_APLL) block).setFourxenBitfield(fourxenSelect.getSelectedIndex());
		} else if ((m2clkselList != null) && (_event.getSource().equals(m2clkselList))) {
			// The remaining selectors each pass their 0/1 position straight to the matching
			// bitfield setter on the block.
			JComboBox m2clkselSelect = (JComboBox) _event.getSource();
			((Block_APLL) block).setM2clkselBitfield(m2clkselSelect.getSelectedIndex());
		} else if ((m3clkselList != null) && (_event.getSource().equals(m3clkselList))) {
			JComboBox m3clkselSelect = (JComboBox) _event.getSource();
			((Block_APLL) block).setM3clkselBitfield(m3clkselSelect.getSelectedIndex());
		} else if ((dccEnableList != null) && (_event.getSource().equals(dccEnableList))) {
			JComboBox dccEnableSelect = (JComboBox) _event.getSource();
			((Block_APLL) block).setDccenableBitfield(dccEnableSelect.getSelectedIndex());
		} else if ((clkDivBypassList != null) && (_event.getSource().equals(clkDivBypassList))) {
			JComboBox clkDivBypassSelect = (JComboBox) _event.getSource();
			((Block_APLL) block).setClkDivBypassBitfield(clkDivBypassSelect.getSelectedIndex());
		}
	}

	// out-of-range M and N values fall back to the current factor
	private int convertToInt(int _factorIndex, String _strFactor) {
		int value = 0;
		try {
			value = Integer.parseInt(_strFactor);
			if (_factorIndex == Block_APLL.M) {
				if (value > -1 && value < 2048) {
					return value;
				}
				return ((Block_APLL)block).getCurrentFactor(_factorIndex);
			} else if (_factorIndex == Block_APLL.N) {
				if (value > -1 && value < 256) {
					return value;
				}
				return ((Block_APLL)block).getCurrentFactor(_factorIndex);
			} else {
				// For factor indices other than M and N there is no range check, and the parsed
				// value falls through to the final return.
				System.out.print("DPLL_Controller: convetToInt(): Value = " + value);
			}
		} catch (NumberFormatException e) {
			// On a parse failure the current factor is returned. The field keeps the message until
			// the next update() rewrites it from the block.
			value = ((Block_APLL)block).getCurrentFactor(_factorIndex);
			if (_factorIndex == Block_APLL.M) {
				tf_M.setText("Invalid Value ....");
			} else if (_factorIndex == Block_APLL.N) {
				tf_N.setText("Invalid Value ....");
			}
		}
		return value;
	}

	/**
	 * Turns the block's divider table into combo labels, with -1 shown as "Reserved". Every entry
	 * gets a label, so positions match table positions; for example, {1, 2, -1, 4} becomes "1",
	 * "2", "Reserved", "4".
	 */
	private String[] getFactorStrings(int _factorIndex) {
		int dividerFactors[] = ((Block_APLL) block).getFactors(_factorIndex);
		int size = ((Block_APLL) block).getNumberOfFactors(_factorIndex);
		String divFactorStrings[] = new String[size];
		int count = 0;
		for (int i = 0; i < size; i++) {
			if (dividerFactors[i] != -1) {
				divFactorStrings[count++] = Integer.toString(dividerFactors[i]);
			} else if (dividerFactors[i] == -1) {
				divFactorStrings[count++] = "Reserved";
			}
		}
		return divFactorStrings;
	}

	/**
	 * Finds the first table position holding the current factor, so for duplicate factors the
	 * earlier one wins. It returns -1, which clears the combo, when the factor is not in the first
	 * size entries.
	 */
	private int getCurrentSelectedFactorIndex(int _factorIndex) {
		int factors[] = ((Block_APLL) block).getFactors(_factorIndex);
		int currentFactor = ((Block_APLL) block).getCurrentFactor(_factorIndex);
		int size = ((Block_APLL) block).getNumberOfFactors(_factorIndex);

		for (int i = 0; i < size; i++) {
			if (factors[i] == currentFactor)
				return i;
		}
		return -1;
	}

	/**
	 * Must only run once tf_M, tf_N, tf_CLKOUT, tf_CLKOUTX2, modeLabel and modePanel exist. Every
	 * other widget is null-checked or guarded by the block's used outputs.
	 */
	public void update() {
		// setSelectedIndex below can fire action events. The flag makes actionPerformed drop them
		// until the matching reset at the end.
		updating = true;
		this.updateDPLLMode();
		// Overwrites any "Invalid Value ...." text left by convertToInt with the current factor.
		tf_M.setText("" + Integer.toString(((Block_APLL) block).getCurrentFactor(Block_APLL.M)));
		tf_N.setText("" + Integer.toString(((Block_APLL) block).getCurrentFactor(Block_APLL.N)));

		// The block computes CLKOUT and CLKOUTX2; this only formats the numbers through
		// FrequencyString.
		FrequencyString strFreq = new FrequencyString(((Block_APLL) block).getCLKOUTFreq());
		tf_CLKOUT.setText(strFreq.getFrequencyString());
		strFreq = new FrequencyString(((Block_APLL) block).getCLKOUTX2Freq());
		tf_CLKOUTX2.setText(strFreq.getFrequencyString());

		int outputClkCount = 0;
		// getClkOutputs is indexed by output number, so each used output i reads its frequency
		// from position i.
		if (((Block_APLL) block).getNoOfUsedOutputs() > 0) {
			ArrayList outputs = ((Block_APLL) block).getClkOutputs();

			// Each divider is re-selected from the block's current factor, because the block may
			// change factors on its own after a mode or input change.
			if (((((Block_APLL) block).isUsedOutput(0)) || (((Block_APLL) block).isUsedOutput(1))) && (M2_FactorList != null)) {
				M2_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.M2));
				if (((Block_APLL) block).isUsedOutput(0)) {
					strFreq = new FrequencyString(((Signal_Clock) outputs.get(0)).getFrequency());
					tf_M2.setText(strFreq.getFrequencyString());
				}
				if (((Block_APLL) block).isUsedOutput(1)) {
					strFreq = new FrequencyString(((Signal_Clock) outputs.get(1)).getFrequency());
					tf_M2X2.setText(strFreq.getFrequencyString());
				}
			}

			if (((Block_APLL) block).isUsedOutput(2) && (M3_FactorList != null)) {
				M3_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.M3));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(2)).getFrequency());
				tf_M3X2.setText(strFreq.getFrequencyString());
			}

			if (((Block_APLL) block).isUsedOutput(3) && (H11_FactorList != null)) {
				H11_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H11));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(3)).getFrequency());
				tf_H11X2.setText(strFreq.getFrequencyString());
			}
			if (((Block_APLL) block).isUsedOutput(4) && (H12_FactorList != null)) {
				H12_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H12));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(4)).getFrequency());
				tf_H12X2.setText(strFreq.getFrequencyString());
			}
			if (((Block_APLL) block).isUsedOutput(5) && (H13_FactorList != null)) {
				H13_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H13));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(5)).getFrequency());
				tf_H13X2.setText(strFreq.getFrequencyString());
			}
			if (((Block_APLL) block).isUsedOutput(6) && (H14_FactorList != null)) {
				H14_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H14));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(6)).getFrequency());
				tf_H14X2.setText(strFreq.getFrequencyString());
			}
			if (((Block_APLL) block).isUsedOutput(7) && (H21_FactorList != null)) {
				H21_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H21));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(7)).getFrequency());
				tf_H21X2.setText(strFreq.getFrequencyString());
			}
			if (((Block_APLL) block).isUsedOutput(8) && (H22_FactorList != null)) {
				H22_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H22));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(8)).getFrequency());
				tf_H22X2.setText(strFreq.getFrequencyString());
			}

			if (((Block_APLL) block).isUsedOutput(9) && (H23_FactorList != null)) {
				H23_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H23));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(9)).getFrequency());
				tf_H23X2.setText(strFreq.getFrequencyString());
			}
			if (((Block_APLL) block).isUsedOutput(10) && (H24_FactorList != null)) {
				H24_FactorList.setSelectedIndex(this.getCurrentSelectedFactorIndex(Block_APLL.H24));
				strFreq = new FrequencyString(((Signal_Clock) outputs.get(10)).getFrequency());
				tf_H24X2.setText(strFreq.getFrequencyString());
			}
		}
		// The mode combo is re-selected only while the current mode is selectable; otherwise its
		// last selection is left as it was.
		if ((modeList != null) && (((Block_APLL) block).isCurrentModeSelectable())) {
			int currentModeIndex = this.getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		// Each selector list exists only when its bitfield exists, so getValue is reached only
		// when the bitfield is non-null. The value must be 0 or 1 to be a valid position.
		if (m2clkselList != null) {
			m2clkselList.setSelectedIndex(((Block_APLL) block).getM2clkselBitfield().getValue());
		}
		if (m3clkselList != null) {
			m3clkselList.setSelectedIndex(((Block_APLL) block).getM3clkselBitfield().getValue());
		}
		if (dccEnableList != null) {
			dccEnableList.setSelectedIndex(((Block_APLL) block).getDccenableBitfield().getValue());
		}
		if (fourxenList != null) {
			fourxenList.setSelectedIndex(((Block_APLL) block).getFourxenBitfield().getValue());
		}
		if (clkDivBypassList != null) {
			clkDivBypassList.setSelectedIndex(((Block_APLL) block).getClkDivBypassBitfield().getValue());
		}
		// Only from here on are user changes written to the block again.
		updating = false;
	}

	/**
	 * Shows the block's mode name in the status row; an unknown mode shows as blank text.
	 */
	private void updateDPLLMode() {
		int currentMode = ((Block_APLL) block).getMode();
		modeLabel.setText(this.getModesString(currentMode));
		// Green is used only when the mode equals the LOCKED constant defined on Block_DPLL, and
		// every other value gets red.
		if (currentMode == Block_DPLL.LOCKED) {
			modePanel.setBackground(Color.GREEN);
		} else {
			modePanel.setBackground(Color.RED);
		}
	}
}
