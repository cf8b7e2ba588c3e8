package org.ti.clockTreeTool.controller;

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

import org.ti.clockTreeTool.model.Block_DPLL_GALILEO_SEC;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/** Controller for the DPLL_GALILEO_SEC block.
 */
public class DPLL_GALILEO_SEC_controller extends Block_controller implements ActionListener {

	/** panel for mode query object.
	 * 
	 * @uml.property  name="modePanel"
	 */
	private JPanel modePanel;

	/** Label for mode query object.
	 * 
	 * @uml.property  name="modeLabel"
	 */
	private JLabel modeLabel;

	/** Combo box for select modes.
	 * 
	 * @uml.property  name="modeList"
	 */
	private JComboBox modeList;
	
	/** Object for viewing factor PLLM.
	 * 
	 * @uml.property  name="tf_PLLM"
	 */
	private JTextField tf_PLLM;
	
	/** Object for viewing factor PLLD.
	 * 
	 * @uml.property  name="tf_PLLD"
	 */
	private JTextField tf_PLLD;
	
	/** Object for viewing factor OD.
	 * 
	 * @uml.property  name="tf_OD"
	 */
	private JTextField tf_OD;
	
	/** Object for viewing the CLKOUT frequency.
	 * 
	 * @uml.property  name="tf_CLKOUT"
	 */
	private JTextField tf_CLKOUT;
	
	/** Creates a new instance of DPLL_GALILEO_SEC_controller.
	 * @param _block Block to control
	 * @param _dim Dismension of the block
	 */
	public DPLL_GALILEO_SEC_controller(Block_DPLL_GALILEO_SEC _block,Dimension _dim){
		super (_block,new Dimension(500,600));
		int outputs = ((Block_DPLL_GALILEO_SEC)block).getNoOfUsedOutputs();
		int inputs = ((Block_DPLL_GALILEO_SEC)block).getNoOfUsedInputs();
		// The height is 70 pixels per used port, plus one extra row when isSmall() returns 1. With
		// 2 inputs and 1 output that gives 3 ports, which is not more than 5, so the height is 70
		// * (3 + 1) = 280.
		setPreferredSize(new Dimension(270,70 * (outputs+inputs+isSmall())));
		
		// GridLayout fills rows in the order panels are added, so the order of setMode,
		// setInputStage and setMidStage fixes the top-to-bottom layout.
		JPanel mainContainer = new JPanel(new GridLayout(5 + inputs + outputs,1));
		setMode(mainContainer);
		setInputStage(mainContainer);
		setMidStage(mainContainer);	
		this.add(mainContainer,"Center");
		// This must run after setMode and setMidStage, because update() writes to modeLabel,
		// modePanel and every text field; calling it earlier would dereference null.
		update();
		repaint();
	}
	
	/** Non-0 if the block is small, 0 otherwise.
	 * 
	 * @return result 
	 */
	private int isSmall() {
		// Returns 1 for up to 5 used ports in total and 0 above that, so small blocks get one
		// spare row of height.
		int i = ((Block_DPLL_GALILEO_SEC)block).getNoOfUsedInputs() + ((Block_DPLL_GALILEO_SEC)block).getNoOfUsedOutputs();
		if(i > 5)
			return 0;
		else
			return 1;	
	}
	
	/** Sets the mode for the block.
	 * 
	 * @param _mainContainer container the mode panels are added to
	 */
	private void setMode(JPanel _mainContainer){
		//Select Mode
		modePanel = new JPanel(new GridLayout(1,2));
		modePanel.add(new JLabel("Mode"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		modeLabel = new JLabel();
		modePanel.add(modeLabel);
		_mainContainer.add(modePanel);
		
		JPanel l_pan = new JPanel(new GridLayout(1, 2));
		CttLabel lbl = new CttLabel("Mode ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add(lbl);
		String [] modeStrings = getSelectableModesStrings();
		modeList = new JComboBox(modeStrings);
		//Select current mode in list
		if(((Block_DPLL_GALILEO_SEC)block).isCurrentModeSelectable()){
			int currentModeIndex = getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		// The listener is registered only after the initial selection, so building the view does
		// not push a mode back into the block.
		modeList.addActionListener(this);
		l_pan.add(modeList);
		_mainContainer.add(l_pan);
	}
	
	/** Called by setMode(javax.swing.JPanel) to get the index of the current mode
	 *
	 * @return  index of the current mode
	 *@see  setMode(javax.swing.JPanel);
	 */
	private int getCurrentModeListIndex(){
		ArrayList modes  = ((Block_DPLL_GALILEO_SEC)block).getSelectableModes();
		int mode = ((Block_DPLL_GALILEO_SEC)block).getMode();
		BitfieldValueAndTarget select_mode;
		int selMode;
		for(int i = 0;i<modes.size();i++){
			select_mode = (BitfieldValueAndTarget)modes.get(i);
			selMode = select_mode.getTarget();
			// Modes are matched by target value, and the result is a position in
			// getSelectableModes().
			if(selMode == mode)
				return i;
		}
		
	// -1 means the current mode is not in the list; passed to setSelectedIndex, it clears the
	// selection.
	return -1;
	}
	/** Called by setMode(javax.swing.JPanel) to get all modes strings
	 *
	 * @return  list of all modes strings
	 *@see  setMode(javax.swing.JPanel);
	 *@see  getModesString(int _mode);
	 */
	private String[]  getSelectableModesStrings(){
		ArrayList modes  = ((Block_DPLL_GALILEO_SEC)block).getSelectableModes();
		BitfieldValueAndTarget select_mode;
		String modeStrings [] = new String [modes.size()];
		int count = 0;
		
		for(int i = 0;i<modes.size();i++){
			select_mode = (BitfieldValueAndTarget)modes.get(i);
			
			// Only OFF, BYPASS and PLL targets are given a name here.
			if(select_mode.getTarget() == Block_DPLL_GALILEO_SEC.OFF || select_mode.getTarget() == Block_DPLL_GALILEO_SEC.BYPASS || select_mode.getTarget() == Block_DPLL_GALILEO_SEC.PLL)
			modeStrings [count++] = getModesString(select_mode.getTarget());
		}
		
		return modeStrings;
	}
	
	/** Called by getSelectableModesStrings() & updateDPLLMode()
	 *
	 * @param _mode mode
	 * @return  string of the mode with name
	 *@see  getSelectableModesStrings();
	 */
	private String getModesString(int _mode){
		// Any mode other than OFF, BYPASS or PLL yields an empty string, so the mode label shows
		// blank.
		String modeString = new String();
		
		if(_mode == Block_DPLL_GALILEO_SEC.OFF){
			modeString = "OFF";
		}
		else if(_mode == Block_DPLL_GALILEO_SEC.BYPASS){
			modeString = "BYPASS";
		}
		else if(_mode == Block_DPLL_GALILEO_SEC.PLL){
			modeString = "PLL";
		}

		return modeString;
	}
	
	/** Sets the input stage for the block with the reference and bypass clock name.
	 *
	 *@param _inputStage container the input panel is added to
	 *
	 */
	private void setInputStage(JPanel _inputStage){
		
		// Only the first clock input is shown, labelled as both reference and bypass clock. No row
		// is added when the block has no clock inputs.
		if(block.getClkInputs().size()>0){
			JPanel clkPan = new JPanel(new GridLayout(1,2));
			CttLabel lblRefClkInput = new CttLabel("Ref & Bypass Clock ");
			Signal_Clock refClkIn = (Signal_Clock)block.getClkInputs().get(0);
			lblRefClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInput);
			CttLabel lblRefClkInputName = new CttLabel(refClkIn.getName());
			lblRefClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInputName);
			_inputStage.add(clkPan);
		}
		
	}
	
	/** Sets the factors for the block .
	 * 
	 * 
	 * @param _midStage container the factor panels are added to
	 */
	private void setMidStage(JPanel _midStage){
		CttLabel lbl;
		
		//Factor PLLD 
		JPanel mid_F = new JPanel(new GridLayout(1,3));
		
		lbl = new CttLabel("PLLD");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		// The field starts from the block's current factor. The range label beside it matches the
		// limits enforced in convertToInt.
		tf_PLLD = new JTextField(Integer.toString(((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(Block_DPLL_GALILEO_SEC.PLLD)));
		mid_F.add(tf_PLLD);
		tf_PLLD.addActionListener(this);
		
		lbl = new CttLabel("  (0 - 63)");
		mid_F.add(lbl);
		
		_midStage.add(mid_F);
		
		//Factor PLLM
		mid_F = new JPanel(new GridLayout(1,3));
		
		lbl = new CttLabel("PLLM");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_PLLM = new JTextField(Integer.toString(((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(Block_DPLL_GALILEO_SEC.PLLM)));
		mid_F.add(tf_PLLM);
		tf_PLLM.addActionListener(this);
		
		lbl = new CttLabel("  (0 - 8191)");
		mid_F.add(lbl);
		
		_midStage.add(mid_F);
		
		//Factor OD
		mid_F = new JPanel(new GridLayout(1,3));
		
		lbl = new CttLabel("OD");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		tf_OD = new JTextField(Integer.toString(((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(Block_DPLL_GALILEO_SEC.OD)));
		mid_F.add(tf_OD);
		tf_OD.addActionListener(this);
		
		lbl = new CttLabel("  (0 - 15)");
		mid_F.add(lbl);
		
		_midStage.add(mid_F);
		
		//	CLKOUT
		mid_F = new JPanel(new GridLayout(1,2));
		lbl = new CttLabel("CLKOUT");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
		
		tf_CLKOUT = new JTextField();
		// CLKOUT is read-only. update() recomputes it from the block after every change.
		tf_CLKOUT.setEditable(false);
		mid_F.add(tf_CLKOUT);
		_midStage.add(mid_F);
		
		update();
	}
	
	
	/** Handles action events.
	 * @param _event Event object.
	 */
	public void actionPerformed(ActionEvent _event){
		// A JTextField fires its ActionEvent on Enter, so a factor is applied only when Enter is
		// pressed.
		if(tf_PLLM != null && _event.getSource().equals(tf_PLLM)){
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_GALILEO_SEC.PLLM,str_factor);
			
			// A factor backed by a bitfield is written through it; otherwise the block selects the
			// factor directly.
			if(((Block_DPLL_GALILEO_SEC)block).getBitfield(Block_DPLL_GALILEO_SEC.PLLM)!=null)
				((Block_DPLL_GALILEO_SEC)block).getBitfield(Block_DPLL_GALILEO_SEC.PLLM).setValue(factor);
			else
				((Block_DPLL_GALILEO_SEC)block).selectFactor(Block_DPLL_GALILEO_SEC.PLLM, factor);
			}
		else if(tf_PLLD != null && _event.getSource().equals(tf_PLLD)){
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_GALILEO_SEC.PLLD,str_factor);
			
			if(((Block_DPLL_GALILEO_SEC)block).getBitfield(Block_DPLL_GALILEO_SEC.PLLD)!=null)
				((Block_DPLL_GALILEO_SEC)block).getBitfield(Block_DPLL_GALILEO_SEC.PLLD).setValue(factor);
			else
				((Block_DPLL_GALILEO_SEC)block).selectFactor(Block_DPLL_GALILEO_SEC.PLLD, factor);
			}
		else if(tf_OD != null && _event.getSource().equals(tf_OD)){
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_GALILEO_SEC.OD,str_factor);
			
			if(((Block_DPLL_GALILEO_SEC)block).getBitfield(Block_DPLL_GALILEO_SEC.OD) !=null){
				((Block_DPLL_GALILEO_SEC)block).getBitfield(Block_DPLL_GALILEO_SEC.OD).setValue(factor);
				// The view is refreshed so the factor field, CLKOUT and mode display show what the
				// block now holds.
				update();
				}
			else{
				((Block_DPLL_GALILEO_SEC)block).selectFactor(Block_DPLL_GALILEO_SEC.OD, factor);
				update();
				}
			}
		
		/** Mode combo box. */
		else if(modeList != null && _event.getSource().equals(modeList)){
			JComboBox modeSelect = (JComboBox) _event.getSource();
			int selectedModeIndex = modeSelect.getSelectedIndex();
			// The combo index is mapped back to a mode by the block, not by this list.
			int selectedMode  = ((Block_DPLL_GALILEO_SEC)block).getSelectedModeFromIndex(selectedModeIndex);
			
			if(((Block_DPLL_GALILEO_SEC)block).getModeSelectBitfield() !=null){
				((Block_DPLL_GALILEO_SEC)block).getModeSelectBitfield().setValue(((Block_DPLL_GALILEO_SEC)block).getBitfieldValueFromMode(selectedMode));
				update();
			}
			else {
				((Block_DPLL_GALILEO_SEC)block).selectMode(selectedMode);
				update();
			}
		}
	}
	
	/** Converts a string to a int and performs some checkings.
	 * 
	 * @param _factorIndex  Index of the factor specified by the constants PLLM, PLLD and OD.
	 * @param _strFactor String representation of factor
	 * @return Integer representation of the factor.
	 */
	private int convertToInt(int _factorIndex,String _strFactor){
		int value = 0;
		try{
			value = Integer.parseInt(_strFactor);
			// A value outside the range gives the current factor rather than being clamped. For
			// example, PLLM 9000 and PLLD 64 leave the factor as it is.
			if(_factorIndex == Block_DPLL_GALILEO_SEC.PLLM )
				if (value > -1 && value < 8192)
					return value;
				else
					return ((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(_factorIndex);
			else if(_factorIndex == Block_DPLL_GALILEO_SEC.PLLD )
				if (value > -1 && value < 64)
					return value;
				else
					return ((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(_factorIndex);
			else if(_factorIndex == Block_DPLL_GALILEO_SEC.OD )
				if (value > -1 && value < 16)
					return value;
				else
					return ((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(_factorIndex);
			else 
				System.out.print("DPLL_Controller: convettToInt(): "+"Value = "+value);
		
		}catch(NumberFormatException e){
			// On non-numeric input the field shows an error text and the current factor is
			// returned.
			value = ((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(_factorIndex);
			if (_factorIndex == Block_DPLL_GALILEO_SEC.PLLM)
				tf_PLLM.setText("Invalid Value ....");
			else if (_factorIndex == Block_DPLL_GALILEO_SEC.PLLD)
				tf_PLLD.setText("Invalid Value ....");
			else if (_factorIndex == Block_DPLL_GALILEO_SEC.OD)
				tf_OD.setText("Invalid Value ....");
		}
		// This is reached only for an unknown index (the parsed value) or a parse failure (still
		// 0).
		return value;
	}
	
	/** Updates all values on the view.
	 */
	public void update(){
		
		updateDPLLMode();
		// Rewriting every field from the block replaces rejected or out-of-range entries with the
		// value actually stored.
		tf_PLLM.setText(""+Integer.toString(((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(Block_DPLL_GALILEO_SEC.PLLM)));
		tf_PLLD.setText(""+Integer.toString(((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(Block_DPLL_GALILEO_SEC.PLLD)));
		tf_OD.setText(""+Integer.toString(((Block_DPLL_GALILEO_SEC)block).getCurrentFactor(Block_DPLL_GALILEO_SEC.OD)));
		FrequencyString strFreq = new FrequencyString(((Block_DPLL_GALILEO_SEC)block).getCLKOUTFreq());

		tf_CLKOUT.setText(strFreq.getFrequencyString());
		
		// When the block's mode is not selectable, the combo box keeps its previous selection.
		if(modeList != null && ((Block_DPLL_GALILEO_SEC)block).isCurrentModeSelectable()){
			int currentModeIndex = getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);	
		}	
	}
	
	/** Updates the mode.
	 */
	private void updateDPLLMode(){
		int currentMode = ((Block_DPLL_GALILEO_SEC)block).getMode();
		modeLabel.setText(getModesString(currentMode));
		// OFF is shown red, PLL green and BYPASS pink; any other mode leaves the background
		// unchanged.
		if(currentMode == Block_DPLL_GALILEO_SEC.OFF){
			modePanel.setBackground(Color.RED);}
		
		if(currentMode == Block_DPLL_GALILEO_SEC.PLL){
			modePanel.setBackground(Color.GREEN);
			}
		else if(currentMode == Block_DPLL_GALILEO_SEC.BYPASS){
			modePanel.setBackground(Color.PINK);
			}
		
	}
}
