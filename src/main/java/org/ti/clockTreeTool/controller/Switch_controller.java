/*
 * Builds a Swing panel for a switch block, stacked as rows: the input clock name, an optional
 * toggle control, an OPEN/CLOSED status and the output clock name. For blocks of type 5, the
 * toggle either aligns the block's enable bitfields with the button or toggles the block, and then
 * refreshes its gating condition. update() reads the block back, colouring the status row and
 * setting the toggle's label and selection from the gating condition, or from the block state when
 * there is no condition. The constructor calls update() itself only for types 5 and 12, so other
 * types show a status only after update() is called.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_SwitchManual;
import org.ti.clockTreeTool.model.Condition;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class Switch_controller extends Block_controller {
    private final JPanel statusPanel;
    private final JLabel statusLabel;
    /**
     * Created for every block, but it gets a listener and a place on screen only for type 5;
     * update() still sets its label and selection for any type.
     */
    protected JToggleButton clkControl;
    /**
     * Stays null unless the block type is 5, 6 or 25.
     */
    protected JPanel controlPanel;

        public Switch_controller(Block 	_block,
                                            Dimension 	_dim) {
	//Note: Controller window (dialogue?) for Block_Switch does NOT use
	//the window size given by the Device Package XML!
	super(_block, new Dimension(200, 200));
	
	// Rows in order are input clock, control (types 5, 6 and 25 only), status and output clock;
	// for other types only three rows are added, so the fourth grid cell stays empty.
	JPanel subPanel = new JPanel(new GridLayout(4, 1));

	JPanel inputClockPanel = new JPanel();
	statusPanel = new JPanel(new GridLayout(1, 2));
	JPanel outputClockPanel = new JPanel();

	subPanel.add(inputClockPanel);
	// only these block types get a control row
	if (block.getType() == 5 	|| 
		block.getType() == 6 || 
		block.getType() == 25) {		
		controlPanel = new JPanel(new GridLayout(1, 2));
		subPanel.add(controlPanel);
	}
	subPanel.add(statusPanel);
	subPanel.add(outputClockPanel);
	
	// Only the first input clock is named; further inputs are not shown.
	if(_block.getClkInputs().size() != 0) {
		Signal_Clock clkIn = (Signal_Clock) (_block.getClkInputs().get(0));
		CttLabel inputClockName = new CttLabel(clkIn.getName());
		inputClockName.setLabelAttributes(CttLabel.SIGNALNAMEtype);	
		inputClockPanel.add(inputClockName);
	}
	
	clkControl = new JToggleButton();
	
	// controlPanel is non-null here because type 5 is one of the types that get a control row.
	if(block.getType() == 5) {
		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AbstractButton abstractButton = (AbstractButton) e.getSource();
				boolean selected = abstractButton.getModel().isSelected();
				
				// Check for any enable bitfields, if any available, check the enable state
				// and if they are not same, set them same as the control bit state
                                ArrayList enBitfields=((Block_SwitchManual)block).getEnableBitfields();
                                // The bitfields win when they exist and their combined state
                                // differs from the new button state; otherwise the block is
                                // toggled. Example: the button becomes selected and
                                // areAllEnableBitsTrue() returns false, so setAllEnableBits(true)
                                // runs and toggle() does not.
                                if(!enBitfields.isEmpty() && ((Block_SwitchManual)block).areAllEnableBitsTrue() != selected) {
                                    ((Block_SwitchManual)block).setAllEnableBits(selected);
                                }
                                else {
                                    ((Block_SwitchManual)block).toggle();
                                }
				// update condition
				if(((Block_SwitchManual) block).getGatingCondition() != null)
                    ((Block_SwitchManual) block).getGatingCondition().update();
			}
		};
		clkControl.addActionListener(actionListener);
		controlPanel.add(clkControl);
	}
	
	statusPanel.add(new JLabel("Status"));
	statusPanel.setBorder(BorderFactory.createEtchedBorder());
	statusLabel = new JLabel();
	statusPanel.add(statusLabel);
	
	if(_block.getClkOutputs().size() != 0) {
		Signal_Clock clkOut = (Signal_Clock) (_block.getClkOutputs().get(0));
		CttLabel outputClockName = new CttLabel(clkOut.getName());
		outputClockName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		outputClockPanel.add(outputClockName);
	}

    add(subPanel, BorderLayout.CENTER);
	
	if(block.getType() == 5 || block.getType() == 12) {
		update();
	}
}

/**
 * Refreshes the status row first, then the toggle: with a gating condition, isValid() false reads
 * as ENABLED; without one, the block's ON state reads as ENABLED.
 */
public void update() {
	updateOutputStatus();	
	Condition gatingCon = ((Block_Switch) block).getGatingCondition();
	
	//Note: Direction of condition is usually
	//DISABLE, ie condition TRUE => block disabled.
	//this is often logically reversed at the
	//GUI: block is CLOSED if con is FALSE!
	if(gatingCon != null){
	    if (!gatingCon.isValid()) {
            clkControl.setLabel("ENABLED");
            clkControl.setSelected(true);
        }else{
            clkControl.setLabel("DISABLED");
            clkControl.setSelected(false);
        }
    }else if(block != null){
        if(((Block_SwitchManual)block).getState() == Block_SwitchManual.ON){
            clkControl.setLabel("ENABLED");
            clkControl.setSelected(true);
        }else{
            clkControl.setLabel("DISABLED");
            clkControl.setSelected(false);
        }

    }
}
	
private void updateOutputStatus() {
	// Only the OFF state shows OPEN on red; any other state value shows CLOSED on green.
	if(((Block_Switch) block).getState() == Block_SwitchManual.OFF) {		
		statusLabel.setText("OPEN");
		statusPanel.setBackground(Color.RED);
	}
	else {		
		statusLabel.setText("CLOSED");
		statusPanel.setBackground(Color.GREEN);
	}
}

}
