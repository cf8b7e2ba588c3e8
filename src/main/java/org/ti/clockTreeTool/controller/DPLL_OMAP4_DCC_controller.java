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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_DCC;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;

/** Controller for the DPLL_OMAP4_DCC block.
 */
public class DPLL_OMAP4_DCC_controller extends Block_controller implements ActionListener {

	/** panel for mode query object.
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
	
	/** Text field for CLKOUT.
	 * @uml.property  name="tf_CLKOUT"
	 */
	private JTextField tf_CLKOUT;
	
	/** Object for viewing and editing the DCC associate countMax value.
	 * @uml.property  name="counter"
	 */
	private JTextField counter;
	
	/** Creates a new instance of DPLL_OMAP4_DCC_controller.
	 * @param _block Block to control
	 * @param _dim Dimension of the block
	 */
	public DPLL_OMAP4_DCC_controller(Block_DPLL_OMAP4_DCC _block,Dimension _dim){
		// The controller size is fixed at 270 by 150; the _dim argument does not affect it.
		super (_block,new Dimension(270,150));
		// Panels fill the grid rows in add order: mode status, the mode combo box, the DCC count,
		// then the clock inputs.
		JPanel mainContainer = new JPanel(new GridLayout(0,1));
		setMode(mainContainer);
		setInputStage(mainContainer);
		setOutputStage(mainContainer);
		this.add(mainContainer,"Center");
		update();
		repaint();
	}
	
	/** Sets the mode for the block.
	 * Called by constructor
	 * @param _mainContainer container the mode panels are added to
	 */
	private void setMode(JPanel _mainContainer){
		//Select Mode
		modePanel = new JPanel(new GridLayout(1,2));
		modePanel.add(new JLabel("Mode "));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		modeLabel = new JLabel();
		modePanel.add(modeLabel);
		
		_mainContainer.add(modePanel);
		
		JPanel l_pan = new JPanel(new GridLayout(1, 3));
		CttLabel lbl = new CttLabel("Mode ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add(lbl);
		String [] modeStrings = getSelectableModesStrings();
		modeList = new JComboBox(modeStrings);
		//Select current mode in list
		if(((Block_DPLL_OMAP4_DCC)block).isCurrentModeSelectable()){
			// The current mode is preselected only when it is selectable.
			int currentModeIndex = getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		// The listener is added after the initial selection, so constructing the view does not
		// write a mode into the block.
		modeList.addActionListener(this);
		l_pan.add(modeList);
		
		// DCC count max field
		JPanel countMax = new JPanel(new GridLayout(1,2));
		CttLabel lbl2 = new CttLabel("DCC Count Max ");
		lbl2.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		countMax.add(lbl2);
		// The field starts empty and is filled from the countMax bitfield by update().
		counter = new JTextField();
		// The new value is applied only when Enter is pressed in this field.
		counter.addActionListener(this);
		countMax.add(counter);
		
		_mainContainer.add(l_pan);
		_mainContainer.add(countMax);
		
	}
	
	/** Called by setMode(javax.swing.JPanel) to get the index of the current mode
	 *
	 * @return index of the current mode
	 * @see setMode(javax.swing.JPanel);
	 */
	private int getCurrentModeListIndex(){
		ArrayList modes  = ((Block_DPLL_OMAP4_DCC)block).getSelectableModes();
		int mode = ((Block_DPLL_OMAP4_DCC)block).getMode();
		BitfieldValueAndTarget select_mode;
		int selMode;
		for(int i = 0;i<modes.size();i++){
			select_mode = (BitfieldValueAndTarget)modes.get(i);
			selMode = select_mode.getTarget();
			if(selMode == mode)
				return i;
		}
		
	// -1 means the current mode is not among the selectable modes; setSelectedIndex(-1) clears the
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
		ArrayList modes  = ((Block_DPLL_OMAP4_DCC)block).getSelectableModes();
		BitfieldValueAndTarget select_mode;
		String modeStrings [] = new String [modes.size()];
		int count = 0;
		
		for(int i = 0;i<modes.size();i++){
			select_mode = (BitfieldValueAndTarget)modes.get(i);
			// Every selectable mode gets an entry, so combo positions line up with
			// getSelectableModes() positions.
			modeStrings [count++] = getModesString(select_mode.getTarget());
		}
		
		return modeStrings;
	}
	
	/** Called by getSelectableModesStrings() & updateDPLLMode()
	 *
	 * @param _mode
	 * mode
	 * @return string of the mode with name
	 * @see getSelectableModesStrings();
	 */
	private String getModesString(int _mode){
		String modeString = new String();
		// Modes other than DCC_DISABLE and DCC_ENABLE map to an empty label.
		if(_mode == Block_DPLL_OMAP4_DCC.DCC_DISABLE){
			modeString = "DCC_DISABLE";
		}
		else if(_mode == Block_DPLL_OMAP4_DCC.DCC_ENABLE){
			modeString = "DCC_ENABLE";
		}
		
		return modeString;
	}
	
	private void setOutputStage(JPanel _outputStage){
		if(((Block_DPLL_OMAP4_DCC)block).isUsedOutput(0)) {
			
		}
		else if (((Block_DPLL_OMAP4_DCC)block).isUsedOutput(1) ) {
			
		}
	}
	
	/** Sets the input stage for the block with the reference and bypass clock names.
	 *
	 *@param _inputStage container the input panels are added to
	 *
	 */
	private void setInputStage(JPanel _inputStage){
		
		if(block.getClkInputs().size()>0){
			JPanel clkPan = new JPanel(new GridLayout(1,2));
			CttLabel lblRefClkInput = new CttLabel("Ref Clock ");
			lblRefClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInput);
			Signal_Clock refClkIn = (Signal_Clock)block.getClkInputs().get(0);
			CttLabel lblRefClkInputName = new CttLabel(refClkIn.getName());
			lblRefClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInputName);
			_inputStage.add(clkPan);
			
			// A bypass row is added only when a second input exists and is not null.
			if(block.getClkInputs().size()>1){
				clkPan = new JPanel(new GridLayout(1,2));
				Signal_Clock bypClkIn = (Signal_Clock)block.getClkInputs().get(1);
				if(bypClkIn != null){
					CttLabel lblBypClkInput = new CttLabel("Bypass Clock ");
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
	
	/** Handles action events.
	 * @param _event Event object.
	 */
	public void actionPerformed(ActionEvent _event){
		/** Mode combo box. */
		if(modeList != null && _event.getSource().equals(modeList)){
			JComboBox modeSelect = (JComboBox) _event.getSource();
			int selectedModeIndex = modeSelect.getSelectedIndex();
			int selectedMode  = ((Block_DPLL_OMAP4_DCC)block).getSelectedModeFromIndex(selectedModeIndex);
			// When a mode-select bitfield exists, the mode is written as that bitfield's encoded
			// value instead of by selecting it directly.
			if(((Block_DPLL_OMAP4_DCC)block).getModeSelectBitfield()!=null){
				((Block_DPLL_OMAP4_DCC)block).getModeSelectBitfield().setValue(((Block_DPLL_OMAP4_DCC)block).getBitfieldValueFromMode(selectedMode));
			}
			else
				((Block_DPLL_OMAP4_DCC)block).selectMode(selectedMode);
		}	
		// changes in DCC countMax value
		else if (counter != null && _event.getSource().equals(counter)) {
			try {
				   // Surrounding spaces are trimmed before parsing. Parsing as long accepts values
				   // beyond the int range.
				   long l = Long.parseLong(counter.getText().trim());
				   System.out.println(l);
				   ((Block_DPLL_OMAP4_DCC)block).get_associate_countMax_Bitfield().setValue(l);
				} catch (NumberFormatException nfe) {
				   System.out.println("NumberFormatException: " + nfe.getMessage());
				   // On bad input the bitfield is left unchanged. The field keeps the typed text
				   // until the next update().
				   JOptionPane.showMessageDialog(null, "Invalid value for DCC CountMax setting");
				}

		}
	}
	
	/** Placeholder conversion; always returns 0.
	 * 
	 * @param _factorIndex  Index of the factor.
	 * @param _strFactor  String representation of factor
	 * @return  always 0.
	 */
	private int convertToInt(int _factorIndex,String _strFactor){
		int value = 0;
		return value;
	}
	
	/** Updates all values on the view.
	 */
	public void update(){
		updateDPLLMode();
		// When the block's mode is not selectable, the combo box keeps its previous selection.
		if(modeList != null && ((Block_DPLL_OMAP4_DCC)block).isCurrentModeSelectable()){
			int currentModeIndex = getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
	}
	
	/** Updates the mode.
	 */ 
	private void updateDPLLMode(){
		int currentMode = ((Block_DPLL_OMAP4_DCC)block).getMode();
		modeLabel.setText(getModesString(currentMode));
		// With DCC disabled the count is shown read-only; every other mode makes it editable. Both
		// branches reload the value from the bitfield.
		if(currentMode == Block_DPLL_OMAP4_DCC.DCC_DISABLE) {
			modePanel.setBackground(Color.RED);
			// update the DCC GUI JTextBox to reflect "DCC disabled"
			counter.setEditable(false);
			counter.setText(((Block_DPLL_OMAP4_DCC)block).get_associate_countMax_Bitfield().getValue()+"");
		}
		else {
			modePanel.setBackground(Color.GREEN);
			counter.setEditable(true);
			counter.setText(((Block_DPLL_OMAP4_DCC)block).get_associate_countMax_Bitfield().getValue()+"");
			
		}
	}
}
