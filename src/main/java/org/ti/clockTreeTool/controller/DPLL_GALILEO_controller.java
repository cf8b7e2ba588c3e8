/*
 * Builds a Swing panel that shows and edits one DPLL block: a coloured mode status row with a mode
 * selector, the clock inputs, the PLLD, PLLM_LSB, PLLM_MSB and OD factor fields with a CLKOUT
 * readout, and a divider selector with its output frequency for each used output. The constructor
 * fills one grid container in a fixed order: mode, inputs, mid stage, outputs. User edits reach
 * actionPerformed, which writes to the block's bitfield when one exists and otherwise calls the
 * block's select methods. update() copies the block's current values back into every widget, so it
 * needs the mode row and the mid-stage fields built first.
 */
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

import org.ti.clockTreeTool.model.Block_DPLL_GALILEO;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

public class DPLL_GALILEO_controller extends Block_controller implements ActionListener
{
	/**
	 * Status row: updateDPLLMode sets its background colour and the text of the mode label.
	 */
	private JPanel    modePanel;
	private JLabel mode;
	private JComboBox modeList;
	/**
	 * Divider selectors for outputs 0, 1 and 2; each stays null when its output is unused, so
	 * every use checks for null first.
	 */
	private JComboBox PLLDIV1_FactorList;
	private JComboBox PLLDIV3_FactorList;
	private JComboBox PLLDIV4_FactorList;

	private JTextField tf_PLLM;
	private JTextField tf_PLLM_LSB;
	private JTextField tf_PLLM_MSB;
	private JTextField tf_PLLD;
	private JTextField tf_OD;

	/**
	 * Read-only readouts, written only by update().
	 */
	private JTextField tf_CLKOUT;

	private JTextField tf_SYSCLK1;
	private JTextField tf_SYSCLK3;
	private JTextField tf_SYSCLK4;

	public DPLL_GALILEO_controller(Block_DPLL_GALILEO _block, Dimension _dim)
	{
		// The Dimension argument is not used; the base class always gets 500 x 600.
		super(_block, new Dimension(500, 600));
		int outputs = ((Block_DPLL_GALILEO) block).getNoOfUsedOutputs();
		int inputs  = ((Block_DPLL_GALILEO) block).getNoOfUsedInputs();
		// Height is 55 pixels per row of inputs plus outputs, plus one spare row for small blocks,
		// e.g. 1 input and 2 outputs gives (1 + 2 + 1) * 55 = 220.
		this.setPreferredSize (new Dimension(270, ((outputs + inputs + isSmall()) * 55))  );
		// Seven fixed rows: two from setMode and five from setMidStage; the rest cover the used
		// inputs and outputs.
		JPanel mainContainer = new JPanel(new GridLayout(7 + inputs + outputs,1));
		setMode(mainContainer);
		setInputStage(mainContainer);
		setMidStage(mainContainer);
		setOutputStage(mainContainer);
		add(mainContainer, BorderLayout.CENTER);
		this.update();
		this.repaint();
	}

	/**
	 * Returns 1 when used inputs plus used outputs are 5 or fewer, adding one row of height; e.g.
	 * 2 + 3 gives 1, 3 + 3 gives 0.
	 */
	private int isSmall()
	{
		int i = ((Block_DPLL_GALILEO) block).getNoOfUsedInputs() + ((Block_DPLL_GALILEO) block).getNoOfUsedOutputs();
		if (i > 5)
			return 0;
		else
			return 1;
	}

	/** add MODE elements */
	private void setMode(JPanel _mainContainer)
	{
		// First row is the read-only mode display; the second row built below holds the selector.
		modePanel = new JPanel(new GridLayout(1,2));
		modePanel.add(new JLabel("Mode"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		mode = new JLabel();
		modePanel.add(mode);

		_mainContainer.add(modePanel);

		//MODE
		JPanel l_pan = new JPanel(new GridLayout(1,2));
		CttLabel lbl = new CttLabel("Mode ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add(lbl);

		String[] modeStrings = this.getSelectableModesStrings();
		modeList = new JComboBox(modeStrings);
		// The selection is set before the listener is attached, so this initial choice does not
		// reach actionPerformed; if the current mode is not selectable, the combo keeps its
		// default selection.
		if ( ((Block_DPLL_GALILEO)block).isCurrentModeSelectable() )
		{
			int currentModeIndex = this.getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		modeList.addActionListener(this);
		l_pan.add(modeList);
		_mainContainer.add(l_pan);
	}

	/**
	 * Returns the position in the block's selectable-mode list whose target equals the current
	 * mode, or -1 when none matches, which clears the combo's selection.
	 */
	private int getCurrentModeListIndex()
	{
		ArrayList modes = ((Block_DPLL_GALILEO)block).getSelectableModes();
		int mode = ((Block_DPLL_GALILEO)block).getMode();

		for (int i = 0; i < modes.size(); i++)
		{
			int selMode = ((BitfieldValueAndTarget)modes.get(i)).getTarget();
			if (selMode == mode)
				return i;
		}
		return -1;
	}

	/**
	 * The array is sized to every selectable mode, but only OFF, BYPASS and PLL targets are
	 * filled, packed from the front in list order.
	 */
	private String[] getSelectableModesStrings()
	{
		String[] modeStrings;

		ArrayList modes = ((Block_DPLL_GALILEO)block).getSelectableModes();
		modeStrings = new String[modes.size()];
		int count = 0;
		for (int i = 0; i < modes.size(); i++)
		{
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)modes.get(i);
			if (select_mode.getTarget() == Block_DPLL_GALILEO.OFF || select_mode.getTarget() == Block_DPLL_GALILEO.BYPASS || select_mode.getTarget() == Block_DPLL_GALILEO.PLL )
				modeStrings[count++] = getModesString( select_mode.getTarget() );
		}
		return modeStrings;
	}

	/**
	 * Any mode other than OFF, BYPASS or PLL maps to an empty string, so the status label shows
	 * blank for it.
	 */
	private String getModesString(int _mode)
	{
		String modeString = new String();
		if (_mode == Block_DPLL_GALILEO.OFF)
			modeString = "OFF";
		else
			if (_mode == Block_DPLL_GALILEO.BYPASS )
				modeString = "BYPASS";
			else if (_mode == Block_DPLL_GALILEO.PLL )
				modeString = "PLL";

		return modeString;
	}

	/**
	 * Output 0 maps to PLLDIV1, output 1 to PLLDIV3 and output 2 to PLLDIV4; each used output adds
	 * a row of label, divider combo and read-only frequency field.
	 */
	private void setOutputStage(JPanel _outputStage)
	{
		if ( ((Block_DPLL_GALILEO)block).isUsedOutput(0) )
		{
			// GridLayout with a non-zero row count ignores the column count, so the three
			// components lay out as three columns.
			JPanel l_pan = new JPanel(new GridLayout(1,2));
			CttLabel lbl = new CttLabel("PLLDIV1");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);

			String[] factorStrings = getFactorStrings( Block_DPLL_GALILEO.PLLDIV1 );
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex( Block_DPLL_GALILEO.PLLDIV1 );
			PLLDIV1_FactorList = new JComboBox(factorStrings);
			// As with the mode combo, the selection is set before the listener is attached.
			PLLDIV1_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			PLLDIV1_FactorList.addActionListener(this);
			l_pan.add(PLLDIV1_FactorList);

			tf_SYSCLK1 = new JTextField();
			tf_SYSCLK1.setEditable(false);
			l_pan.add(tf_SYSCLK1);

			_outputStage.add(l_pan);
		}

		if ( ((Block_DPLL_GALILEO)block).isUsedOutput(1) )
		{
			JPanel l_pan = new JPanel(new GridLayout(1,2));
			CttLabel lbl = new CttLabel("PLLDIV3");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);

			String[] factorStrings = getFactorStrings( Block_DPLL_GALILEO.PLLDIV3 );
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex( Block_DPLL_GALILEO.PLLDIV3 );
			PLLDIV3_FactorList = new JComboBox(factorStrings);
			PLLDIV3_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			PLLDIV3_FactorList.addActionListener(this);
			l_pan.add(PLLDIV3_FactorList);

			tf_SYSCLK3 = new JTextField();
			tf_SYSCLK3.setEditable(false);
			l_pan.add(tf_SYSCLK3);

			_outputStage.add(l_pan);
		}

		if ( ((Block_DPLL_GALILEO)block).isUsedOutput(2) )
		{
			JPanel l_pan = new JPanel(new GridLayout(1,2));
			CttLabel lbl = new CttLabel("PLLDIV4");
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			l_pan.add(lbl);

			String[] factorStrings = getFactorStrings( Block_DPLL_GALILEO.PLLDIV4 );
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex( Block_DPLL_GALILEO.PLLDIV4 );
			PLLDIV4_FactorList = new JComboBox(factorStrings);
			PLLDIV4_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			PLLDIV4_FactorList.addActionListener(this);
			l_pan.add(PLLDIV4_FactorList);

			tf_SYSCLK4 = new JTextField();
			tf_SYSCLK4.setEditable(false);
			l_pan.add(tf_SYSCLK4);

			_outputStage.add(l_pan);
		}
	}

	/**
	 * With two or more inputs, input 1 is the reference clock and every other non-null input gets
	 * its own bypass row; with exactly one input, input 0 serves both roles.
	 */
	private void setInputStage(JPanel _inputStage)
	{
		if ( block.getClkInputs().size() > 0 )
		{
			JPanel clkPan = new JPanel(new GridLayout(1,2));

			//create lable
			CttLabel lblRefClkInput;
			Signal_Clock refClkIn;
			if ( block.getClkInputs().size() > 1 )
			{
				lblRefClkInput = new CttLabel("Ref Clock ");
				refClkIn = ((Signal_Clock)block.getClkInputs().get(1));
			}
			else
			{
				lblRefClkInput = new CttLabel("Ref & Bypass Clock ");
				refClkIn = ((Signal_Clock)block.getClkInputs().get(0));
			}
			lblRefClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInput);

			//create lable
			CttLabel lblRefClkInputName = new CttLabel( refClkIn.getName() );
			lblRefClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInputName);

			_inputStage.add(clkPan);

			if ( block.getClkInputs().size() > 1 )
			{
				for ( int i = 0; i < block.getClkInputs().size(); i++ )
				{
					Signal_Clock bypClkIn = ((Signal_Clock)block.getClkInputs().get(i));

					// Input 1 is already shown as the reference clock, so it is skipped here.
					if (i == 1 || bypClkIn == null )
						continue;

					clkPan = new JPanel(new GridLayout(1,2));

					//create lable
					CttLabel lblBypClkInput = new CttLabel("Bypass Clock ");
					lblBypClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
					clkPan.add(lblBypClkInput);

					//create lable
					CttLabel lblBypClkInputName = new CttLabel(bypClkIn.getName());
					lblBypClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
					clkPan.add(lblBypClkInputName);

					_inputStage.add(clkPan);
				}
			}
		}
	}

	/**
	 * Each factor row has a label, an editable field that commits when Enter is pressed, and a
	 * hint whose range matches the limits in convertToInt.
	 */
	private void setMidStage(JPanel _midStage)
	{
		CttLabel lbl;
		JPanel mid_F = new JPanel(new GridLayout(1,3));

		// PLLD
		lbl = new CttLabel("PLLD");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_PLLD = new JTextField(Integer.toString(((Block_DPLL_GALILEO)block).getCurrentFactor(Block_DPLL_GALILEO.PLLD)));
		mid_F.add(tf_PLLD);
		tf_PLLD.addActionListener(this);
		lbl = new CttLabel("  (0 - 63)");
		mid_F.add(lbl);
		_midStage.add(mid_F);

		// PLLM_LSB
		mid_F = new JPanel(new GridLayout(1,3));
		lbl = new CttLabel("PLLM_LSB");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_PLLM_LSB = new JTextField(Integer.toString(((Block_DPLL_GALILEO)block).getCurrentFactor(Block_DPLL_GALILEO.PLLM_LSB)));
		mid_F.add(tf_PLLM_LSB);
		tf_PLLM_LSB.addActionListener(this);
		lbl = new CttLabel("  (0 - 63)");
		mid_F.add(lbl);
		_midStage.add(mid_F);

		// PLLM_MSB
		mid_F = new JPanel(new GridLayout(1,3));
		lbl = new CttLabel("PLLM_MSB");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_PLLM_MSB = new JTextField(Integer.toString(((Block_DPLL_GALILEO)block).getCurrentFactor(Block_DPLL_GALILEO.PLLM_MSB)));
		mid_F.add(tf_PLLM_MSB);
		tf_PLLM_MSB.addActionListener(this);
		lbl = new CttLabel("  (0 - 127)");
		mid_F.add(lbl);
		_midStage.add(mid_F);

		// OD
		mid_F = new JPanel(new GridLayout(1,3));
		lbl = new CttLabel("OD");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_OD = new JTextField(Integer.toString(((Block_DPLL_GALILEO)block).getCurrentFactor(Block_DPLL_GALILEO.OD)));
		mid_F.add(tf_OD);
		tf_OD.addActionListener(this);
		lbl = new CttLabel("  (0 - 15)");
		mid_F.add(lbl);
		_midStage.add(mid_F);

		// CLKOUT
			mid_F = new JPanel(new GridLayout(1,2));
		lbl = new CttLabel("CLKOUT");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_CLKOUT = new JTextField();
		tf_CLKOUT.setEditable(false);
		mid_F.add(tf_CLKOUT);
		_midStage.add(mid_F);

		// Runs before setOutputStage, so the divider lists are still null and update() skips the
		// output part on this call.
		update();
	}

	@Override
	public void actionPerformed(ActionEvent _event)
	{

		// Events are matched by source; the null checks cover selectors and fields that were never
		// built.
		if (PLLDIV1_FactorList!=null && _event.getSource().equals(PLLDIV1_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;

			// With a bitfield, the combo index is written as the raw register value, so list order
			// must match the bitfield encoding; without one, the displayed factor is parsed and
			// passed to selectFactor, and a "Reserved" entry is ignored. E.g. factors {1, 2, -1,
			// 4} at index 3 write 3 or select 4.
			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLDIV1) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLDIV1).setValue(index);
			else
			{
				if (!"Reserved".equals(divideFactor))
				{
					i = Integer.parseInt(divideFactor);
					((Block_DPLL_GALILEO) block).selectFactor( Block_DPLL_GALILEO.PLLDIV1, i );
				}
			}
		}
		else if (  PLLDIV3_FactorList!=null && _event.getSource().equals(PLLDIV3_FactorList)  )
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;

			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLDIV3) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLDIV3).setValue(index);
			else
			{
				if (!"Reserved".equals(divideFactor))
				{
					i = Integer.parseInt(divideFactor);
					((Block_DPLL_GALILEO) block).selectFactor( Block_DPLL_GALILEO.PLLDIV3, i );
				}
			}
		}
		else if (  PLLDIV4_FactorList!=null && _event.getSource().equals(PLLDIV4_FactorList)  )
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;

			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLDIV4) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLDIV4).setValue(index);
			else
			{
				if (!"Reserved".equals(divideFactor))
				{
					i = Integer.parseInt(divideFactor);
					((Block_DPLL_GALILEO) block).selectFactor( Block_DPLL_GALILEO.PLLDIV4, i );
				}
			}
		}

		// PLLM_LSB
		else if (tf_PLLM_LSB!=null && _event.getSource().equals(tf_PLLM_LSB))
		{
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			// Out-of-range or non-numeric text falls back to the block's current factor, so a bad
			// entry rewrites the current value instead of changing it.
			int factor = convertToInt(Block_DPLL_GALILEO.PLLM_LSB, str_factor);
			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLM_LSB) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLM_LSB).setValue(factor);
			else
				((Block_DPLL_GALILEO)block).selectFactor(Block_DPLL_GALILEO.PLLM_LSB, factor);
		}

		// PLLM_MSB
		else if (tf_PLLM_MSB!=null && _event.getSource().equals(tf_PLLM_MSB))
		{
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_GALILEO.PLLM_MSB, str_factor);
			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLM_MSB) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLM_MSB).setValue(factor);
			else
				((Block_DPLL_GALILEO)block).selectFactor(Block_DPLL_GALILEO.PLLM_MSB, factor);
		}

		// PLLD
		else if (tf_PLLD!=null && _event.getSource().equals(tf_PLLD))
		{
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_GALILEO.PLLD, str_factor);
			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLD) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.PLLD).setValue(factor);
			else
				((Block_DPLL_GALILEO)block).selectFactor(Block_DPLL_GALILEO.PLLD, factor);
		}

		// OD
		else if (tf_OD!=null && _event.getSource().equals(tf_OD))
		{
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_GALILEO.OD, str_factor);
			if  (((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.OD) != null)
				((Block_DPLL_GALILEO)block).getBitfield(Block_DPLL_GALILEO.OD).setValue(factor);
			else
				((Block_DPLL_GALILEO)block).selectFactor(Block_DPLL_GALILEO.OD, factor);
		}

		else if (modeList!=null && _event.getSource().equals(modeList))
		{
			JComboBox modeSelect = (JComboBox)_event.getSource();
			int selectedModeIndex = modeSelect.getSelectedIndex();
			// The combo index is turned into a mode by the block, then written either as a
			// bitfield value from getBitfieldValueFromMode or through selectMode; both paths
			// refresh all widgets.
			int selectedMode = ((Block_DPLL_GALILEO)block).getSelectedModeFromIndex(selectedModeIndex);
			if (((Block_DPLL_GALILEO)block).getModeSelectBitfield()!=null)
			{
				((Block_DPLL_GALILEO)block).getModeSelectBitfield().setValue( ((Block_DPLL_GALILEO)block).getBitfieldValueFromMode(selectedMode) );
				update();
			}
			else
			{
				((Block_DPLL_GALILEO)block).selectMode(selectedMode);
				update();
			}
			// When getPLLEN returns 2, the mode-changed-to-PLL bitfield is set to 1; this happens
			// after update(), so the widgets are refreshed before that write.
			int changePLLENBit = ((Block_DPLL_GALILEO)block).getPLLEN();
			if (changePLLENBit == 2)
			{
				((Block_DPLL_GALILEO)block).getModeChangedToPLLSelectBitfield().setValue(1L);
			}
		}
	}

	/** Get the int-Value out of a string and check, if value is in range*/
	private int convertToInt(int _factorIndex, String _strFactor)
	{
		// Inclusive ranges: PLLM_LSB 0-63, PLLM_MSB 0-127, PLLM 0-8191, PLLD 0-63, OD 0-15. E.g.
		// OD "20" is out of range and returns the current OD factor; "abc" also returns it and
		// shows an error text in the field.
		int value = 0;
		try
		{
			value = Integer.parseInt(_strFactor);
			if (_factorIndex == Block_DPLL_GALILEO.PLLM_LSB)
			{
				// Both operands are booleans, so the non-short-circuit & gives the same result as
				// &&.
				if (value > -1 & value < 64)
					return value;
				else
					return ((Block_DPLL_GALILEO)block).getCurrentFactor(_factorIndex);
			}
			else if (_factorIndex == Block_DPLL_GALILEO.PLLM_MSB)
			{
				if (value > -1 & value < 128)
					return value;
				else
					return ((Block_DPLL_GALILEO)block).getCurrentFactor(_factorIndex);
			}
			else if (_factorIndex == Block_DPLL_GALILEO.PLLM)
			{
				if (value > -1 & value < 8192)
					return value;
				else
					return ((Block_DPLL_GALILEO)block).getCurrentFactor(_factorIndex);
			}
			else if (_factorIndex == Block_DPLL_GALILEO.PLLD)
			{
				if (value > -1 & value < 64)
					return value;
				else
					return ((Block_DPLL_GALILEO)block).getCurrentFactor(_factorIndex);
			}
			else if (_factorIndex == Block_DPLL_GALILEO.OD)
			{
				if (value > -1 & value < 16)
					return value;
				else
					return ((Block_DPLL_GALILEO)block).getCurrentFactor(_factorIndex);
			}
			else
				System.out.print("DPLL_Controller: convettToInt(): Value = " + value);
		}
		catch (NumberFormatException ex)
		{
			value = ((Block_DPLL_GALILEO)block).getCurrentFactor(_factorIndex);
			// Only the four editable fields get the error text; for other indices the current
			// factor is still returned.
			if (_factorIndex == Block_DPLL_GALILEO.PLLM_LSB) tf_PLLM_LSB.setText("Invalid Value ....");
			else if (_factorIndex == Block_DPLL_GALILEO.PLLM_MSB) tf_PLLM_MSB.setText("Invalid Value ....");
			else if (_factorIndex == Block_DPLL_GALILEO.PLLD) tf_PLLD.setText("Invalid Value ....");
			else if (_factorIndex == Block_DPLL_GALILEO.OD) tf_OD.setText("Invalid Value ....");
		}
		return value;
	}

	/** returns all available factors for the specified "_factorIndex" */
	private String[] getFactorStrings( int _factorIndex )
	{
		String[] divFactorStrings;
		// The array length comes from getNumberOfFactors, so each combo index equals the position
		// in the factor array; -1 entries become "Reserved" so they keep their place.
		int[] dividerFactors = ((Block_DPLL_GALILEO) block).getFactors( _factorIndex );
		int size = ((Block_DPLL_GALILEO) block).getNumberOfFactors( _factorIndex );
		divFactorStrings = new String[ size ];

		int count = 0;
		for (int i = 0; i < size; i++)
		{
			if ( dividerFactors[i] != -1 )
				divFactorStrings[count++] = Integer.toString( dividerFactors[i] );
			else if ( dividerFactors[i] == -1 )
				divFactorStrings[count++] = "Reserved";
		}
		return divFactorStrings;
	}

	/** get the index of the actual selected factor for the specified "_factorIndex" */
	private int getCurrentSelectedFactorIndex( int _factorIndex )
	{
		int[] factors  = ((Block_DPLL_GALILEO) block).getFactors( _factorIndex );
		int currentFactor = ((Block_DPLL_GALILEO) block).getCurrentFactor( _factorIndex );
		int size = ((Block_DPLL_GALILEO) block).getNumberOfFactors( _factorIndex );
		for (int i = 0; i < size; i++)
		{
			if ( factors[i] == currentFactor )
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Copies the block's state into every widget; the mid-stage fields and mode row are used
	 * without null checks, so this must not run before setMode and setMidStage.
	 */
	public void update()
	{
		updateDPLLMode();

		// PLLM_LSB
		tf_PLLM_LSB.setText(Integer.toString(((Block_DPLL_GALILEO) block).getCurrentFactor( Block_DPLL_GALILEO.PLLM_LSB ))+ "");

		// PLLM_MSB
		tf_PLLM_MSB.setText(Integer.toString(((Block_DPLL_GALILEO) block).getCurrentFactor( Block_DPLL_GALILEO.PLLM_MSB ))+ "");

		// PLLD
		tf_PLLD.setText(Integer.toString(((Block_DPLL_GALILEO) block).getCurrentFactor( Block_DPLL_GALILEO.PLLD ))+ "");

		// OD
		tf_OD.setText(Integer.toString(((Block_DPLL_GALILEO) block).getCurrentFactor( Block_DPLL_GALILEO.OD ))+ "");

		// CLKOUT
		FrequencyString strFreq;
		strFreq = new FrequencyString( ((Block_DPLL_GALILEO) block).getCLKOUTFreq() );
		tf_CLKOUT.setText( strFreq.getFrequencyString() );

		int outputClkCount = 0;

		if (((Block_DPLL_GALILEO) block).getNoOfUsedOutputs() > 0)
		{
			ArrayList outputs = ((Block_DPLL_GALILEO) block).getClkOutputs();
			// Output n reads its frequency from list position n of getClkOutputs, matching the
			// mapping used in setOutputStage.
			if ( ((Block_DPLL_GALILEO)block).isUsedOutput(0) && PLLDIV1_FactorList != null )
			{
				PLLDIV1_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_GALILEO.PLLDIV1));
				strFreq = new FrequencyString( ((Signal_Clock)outputs.get(0)).getFrequency() );
				tf_SYSCLK1.setText( strFreq.getFrequencyString() );
			}
			if ( ((Block_DPLL_GALILEO)block).isUsedOutput(1) && PLLDIV3_FactorList != null )
			{
				PLLDIV3_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_GALILEO.PLLDIV3));
				strFreq = new FrequencyString( ((Signal_Clock)outputs.get(1)).getFrequency() );
				tf_SYSCLK3.setText( strFreq.getFrequencyString() );
			}
			if ( ((Block_DPLL_GALILEO)block).isUsedOutput(2) && PLLDIV4_FactorList != null )
			{
				PLLDIV4_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_GALILEO.PLLDIV4));
				strFreq = new FrequencyString( ((Signal_Clock)outputs.get(2)).getFrequency() );
				tf_SYSCLK4.setText( strFreq.getFrequencyString() );
			}
		}

		// The mode combo is re-synced only when the current mode is in the selectable list;
		// otherwise it keeps its last selection.
		if ( modeList!=null && ((Block_DPLL_GALILEO)block).isCurrentModeSelectable() )
		{
			int currentModeIndex = this.getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
	}

	/**
	 * OFF shows red, PLL green, and every other mode, BYPASS included, pink.
	 */
	private void updateDPLLMode()
	{
		int currentMode = ((Block_DPLL_GALILEO) block).getMode();
		mode.setText(getModesString(currentMode));
		if ( currentMode == Block_DPLL_GALILEO.OFF )
			modePanel.setBackground(Color.RED);
		else if ( currentMode ==  Block_DPLL_GALILEO.PLL )
			modePanel.setBackground(Color.GREEN);
		else
			modePanel.setBackground(Color.PINK);
	}
}
