/*
 * Builds the control panel for a reversed switch block with auto bitfields, on top of the clock
 * labels, status label and toggle set up by ReversedSwitch_controller. Two radio buttons set or
 * clear all auto bits, and the toggle writes the enable bits, honouring a polarity flag, or
 * toggles the switch, then refreshes the gating condition. After each refresh and each radio
 * click, disableButton locks the toggle while the auto bits are set. The parent creates
 * controlPanel only for block types 23 and 24, so this panel needs a block of one of those types.
 */
package org.ti.clockTreeTool.controller;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.ti.clockTreeTool.model.Block_ReversedSwitchAuto;
import org.ti.clockTreeTool.model.Block_ReversedSwitchManual;

/**
 * Controller panel for a reversed switch block with auto/manual radio buttons.
 */
public class ReversedSwitchAuto_controller extends ReversedSwitch_controller implements ActionListener
{
    /**
     * Labelled "MANUAL" but sets the auto bits when clicked; null when the block has no auto
     * bitfields, as is optionManual.
     */
    JRadioButton optionAuto;
    JRadioButton optionManual;
    
    // Constructor
    public ReversedSwitchAuto_controller(Block_ReversedSwitchAuto _block, Dimension _dim) 
    {
    	super(_block,new Dimension(200, 200)); // Call at once the parent constructor
    	
    	ButtonGroup group;
    	
        // Initialisations
    	JPanel autoPanel = new JPanel(new GridLayout(2,1));
    	group = new ButtonGroup();
    	
    	// Auto Panel
        if(_block.getAutoBitfields().size()>0)
        {
            // This text is the action command matched in actionPerformed: a click here sends
            // "MANUAL" and sets every auto bit to true.
            optionAuto = new JRadioButton("MANUAL");
            
            Font aaaFont = optionAuto.getFont();
            Font font3 = aaaFont.deriveFont(9.0f);
            optionAuto.setFont(font3);
             
            // Initial selection follows the model: all auto bits set selects this button,
            // otherwise optionManual starts selected.
            if(_block.areAllAutoBitsTrue() == true)
            {
                optionAuto.setSelected(true);
            }
            optionAuto.addActionListener(this);
            // Grouping keeps the two buttons exclusive, so setSelected on one in updateAutoState
            // clears the other.
            group.add(optionAuto);
            autoPanel.add(optionAuto);
            
            optionManual = new JRadioButton("AUTO");
            optionManual.setFont(font3);
            if(_block.areAllAutoBitsTrue() == false)
            {
                optionManual.setSelected(true);
            }
            optionManual.addActionListener(this);                    
            group.add(optionManual); 
            autoPanel.add(optionManual);
            
        } 
        // Added even when empty; controlPanel is null unless the block's type is 23 or 24.
        controlPanel.add(autoPanel);

        ActionListener actionListener = new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                AbstractButton abstractButton = 
                    (AbstractButton)e.getSource();
                // For a toggle button the model already holds the new state when the action fires,
                // so selected is the state after the click.
                boolean selected = abstractButton.getModel().isSelected();
                
                ArrayList enBitfields = ((Block_ReversedSwitchManual)block).getEnableBitfields();
                if(!enBitfields.isEmpty())
                {
                    // With the polarity flag set, the bits are written, through the two-argument
                    // overload, only when every enable bit is already true; if any bit is false
                    // the click leaves them unchanged. Without the flag the bits follow the button
                    // directly.
                    if(((Block_ReversedSwitchAuto)block).isEnableBitPolarity())
                    {
                        if(((Block_ReversedSwitchManual)block).areAllEnableBitsTrue())
                        {
                            ((Block_ReversedSwitchManual)block).setAllEnableBits(selected, true);                           
                        }
                    }
                    else
                    {
                        ((Block_ReversedSwitchManual)block).setAllEnableBits(selected);                           
                    }
                }
                else
                {
                    ((Block_ReversedSwitchManual)block).toggle();
                }
                
                // The gating condition is re-evaluated after the bits change, so a later update()
                // shows its new validity.
                if( ((Block_ReversedSwitchManual)block).getGatingCondition() != null )
                {
                    ((Block_ReversedSwitchManual)block).getGatingCondition().update(); 
                }
            }
        }; 
        // Add button           
        clkControl.addActionListener(actionListener);           
        controlPanel.add(clkControl);   
	      
      
        // Update GUI state
        update();
   }
    
    public void update()
    {
    	// Order matters: radio state first, then the parent's status and label, and last the lock,
    	// which reads the radio state just set.
    	updateAutoState();
    	super.update();
    	// disableButton reads optionAuto, which exists only when there are auto bitfields, so the
    	// call is skipped otherwise.
    	if(optionAuto != null)
    	    disableButton();
    }
    
    private void updateAutoState()
    {
    	if(((Block_ReversedSwitchAuto)block).getAutoBitfields().size()>0)
        {                             
            // All auto bits set selects the "MANUAL" button, otherwise the "AUTO" one; the else
            // branch is a no-op because optionManual is null when no auto bitfields exist.
            if(((Block_ReversedSwitchAuto)block).areAllAutoBitsTrue())  
                optionAuto.setSelected(true);
            else
                optionManual.setSelected(true);  
        }
        else
        {
            // Force click
            if(optionManual != null)
                optionManual.setSelected(true);
        }
    }
    
    public void actionPerformed(ActionEvent _event) 
    {
        // A click on the "AUTO"-labelled optionManual clears every auto bit; compareTo of 0 means
        // the command text matches exactly.
        if(_event.getActionCommand().compareTo("AUTO") == 0)
        {
            // Clear the auto bits
            ((Block_ReversedSwitchAuto)block).setAllAutoBits(false);
        }
        else if(_event.getActionCommand().compareTo("MANUAL") == 0)
        {
            // Set the auto bits
            ((Block_ReversedSwitchAuto)block).setAllAutoBits(true);
        }

         // Only the parent's refresh runs; the radio buttons already show the click, and the
         // toggle lock is applied next.
         super.update();
         
         // Disable button if needed
         disableButton();
    } 
    
    // Enable the clock control button only when the first option is not selected
    public void disableButton() 
    {
        // Update the GUI         
        if (this.optionAuto.isSelected())     
        {
            // Locked while the auto bits are set: for example, clicking "MANUAL" sets them,
            // selects optionAuto, and disables the toggle here.
            clkControl.setEnabled(false);
        } 
        else 
        {
            clkControl.setEnabled(true);
        }
        
        
    }
}
