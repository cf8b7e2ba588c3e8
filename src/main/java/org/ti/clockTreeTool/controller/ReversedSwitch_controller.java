package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ReversedSwitch;
import org.ti.clockTreeTool.model.Block_ReversedSwitchManual;
import org.ti.clockTreeTool.model.Condition;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;

/**
 * Controller panel for a reversed switch block showing its clocks, control and status.
 */
public class ReversedSwitch_controller extends Block_controller
{
	private final JPanel statusPanel;
	private final JLabel statusLabel;

	protected  JToggleButton 		clkControl;
	protected JPanel controlPanel; 
 
	// Constructor
	public ReversedSwitch_controller(Block _block, Dimension _dim) 
	{
		// _dim is ignored; the panel is always 200 by 200.
		super(_block, new Dimension(200, 200));
		JPanel subPanel = new JPanel(new GridLayout(4,1));
		JPanel inputClockPanel = new JPanel();
		statusPanel   	= new JPanel(new GridLayout(1,2));
		JPanel outputClockPanel   	= new JPanel();
  
		subPanel.add(inputClockPanel);
		// Block types 23 and 24 have a control panel
		if(block.getType() == 23 || block.getType() == 24)
		{	
	    	// For other block types controlPanel stays null, so subclasses that add to it need
	    	// type 23 or 24.
	    	controlPanel = new JPanel(new GridLayout(1,2));
			subPanel.add(controlPanel);
		}
		subPanel.add(statusPanel);
		subPanel.add(outputClockPanel);

  
				
		// Add the  Clock Input Label if there if an input Clock
		if(_block.getClkInputs().size() !=0)
		{
			// Only the first input clock is labelled.
			Signal_Clock clkIn = (Signal_Clock)_block.getClkInputs().get(0);
			//Draw Input Clock name in right place above the gate
			CttLabel inputClockName = new CttLabel(clkIn.getName());
			inputClockName.setLabelAttributes( CttLabel.SIGNALNAMEtype);
			inputClockPanel.add(inputClockName);
		}
	  
		clkControl = new JToggleButton();
		// Every block is cast to Block_ReversedSwitchManual here, whatever its type.
		clkControl.setSelected(((Block_ReversedSwitchManual)this.block).areAllEnableBitsTrue());
		// Only type 23 gets its handler here; type 24 gets its handler from a subclass.
		if(block.getType() == 23)
		{
			ActionListener actionListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					AbstractButton abstractButton = (AbstractButton)e.getSource();
					boolean selected = abstractButton.getModel().isSelected();
					
					// The enable bits follow the button (setAllEnableBits inverts their polarity)
					// and the gate follows the bits; a gate without enable bits is toggled.
					if(((Block_ReversedSwitchManual)block).getEnableBitfields().isEmpty())
					{
						((Block_ReversedSwitchManual)block).toggle();
					}
					else
					{
						((Block_ReversedSwitchManual)block).setAllEnableBits(selected);	
					}
					// Refresh the gating condition
					if( ((Block_ReversedSwitchManual)block).getGatingCondition() != null )
					{
						((Block_ReversedSwitchManual)block).getGatingCondition().update(); 
					}
					
				}
			}; 		
			// Add button           
			clkControl.addActionListener(actionListener);           
			controlPanel.add(clkControl);   
		}
  
    	// Gate status is displayed
    	statusPanel.add(new JLabel("Status"));
		statusPanel.setBorder(BorderFactory.createEtchedBorder());
    
		// Add label with the current state
		statusLabel = new JLabel();    
		statusPanel.add(statusLabel);
		
		// Now that the positions are fixed add the Clock Output Label if there if an output Clock
		if(_block.getClkOutputs().size() !=0)
		{
			Signal_Clock clkOut = (Signal_Clock)_block.getClkOutputs().get(0);
			//Draw Output Clock name
			CttLabel outputClockName = new CttLabel(clkOut.getName());
			outputClockName.setLabelAttributes( CttLabel.SIGNALNAMEtype);
			outputClockPanel.add(outputClockName);
		}	    
    
		// At the end add the sub panel in the centre
		add(subPanel, BorderLayout.CENTER); 	
		
		// Update GUI state
		if(block.getType() == 23)
			update();
	}
	
	/**
	 * A gating condition, when present, decides the label and the pressed state. Otherwise the
	 * block's ON state decides.
	 */
	public void update()
	{
		updateOutputStatus();
		Condition gatingCon = ((Block_ReversedSwitch)block).getGatingCondition();
		
		if( gatingCon  != null )
		{
	        if(gatingCon.isValid())
	        {
	            clkControl.setLabel ("ENABLED");
	            clkControl.setSelected(true);
	        }
	        else
	        {
	            clkControl.setLabel ("DISABLED");           
	            clkControl.setSelected(false);
	        }
		}
		else if (block != null)
		{
	        if(((Block_ReversedSwitchManual)block).getState() == Block_ReversedSwitchManual.ON)
	        {
	            clkControl.setLabel ("ENABLED");
	            clkControl.setSelected(true);
	        }
	        else
	        {
	            clkControl.setLabel ("DISABLED");           
	            clkControl.setSelected(false);
	        }	
		}
	}
	private void updateOutputStatus()   
	{
		// Reversed meaning: ON shows "OPEN" on red, anything else shows "CLOSED" on green.
		if(((Block_ReversedSwitch)block).getState() == Block_ReversedSwitchManual.ON)
		{
	        statusLabel.setText("OPEN");
			//Draw on status panel
			statusPanel.setBackground(Color.RED);
		}
		else
		{
			//Draw on status panel
			statusLabel.setText("CLOSED");
			statusPanel.setBackground(Color.GREEN);
		}		
	}	
 


     
	
}
