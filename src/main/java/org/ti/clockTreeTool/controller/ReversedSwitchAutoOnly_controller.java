/*
 * Builds the control panel for a reversed switch block that has auto bitfields. Two radio buttons
 * set or clear all of the block's auto bits, and a toggle button drives the enable bits or toggles
 * the switch. Both controls go into the parent's controlPanel, and the toggle's listener also
 * refreshes the block's gating condition after each click. update() first makes the radio buttons
 * match the model and then runs the parent's refresh, while a radio click writes the model first
 * and then runs only the parent's refresh.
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

import org.ti.clockTreeTool.model.Block_ReversedSwitchAutoOnly;
import org.ti.clockTreeTool.model.Block_SwitchManual;

/**
 * Controller panel for a reversed switch block with auto/manual radio buttons.
 */
public class ReversedSwitchAutoOnly_controller extends Switch_controller implements ActionListener
{
    /**
     * Labelled "MANUAL", yet selecting it sets every auto bit; it is created only when the block
     * has auto bitfields and stays null otherwise, like optionManual.
     */
    JRadioButton optionAuto;
    JRadioButton optionManual;
    
    // Constructor
    public ReversedSwitchAutoOnly_controller(Block_ReversedSwitchAutoOnly _block, Dimension _dim) 
    {
    	super(_block,new Dimension(200, 200)); // Call at once the parent constructor
    	
    	ButtonGroup group;
    	
        // Initialisations
    	JPanel autoPanel = new JPanel(new GridLayout(2,1));
    	group = new ButtonGroup();
    	
    	// Auto Panel
        if(_block.getAutoBitfields().size()>0)
        {
            // The text is also the action command that actionPerformed compares, so renaming it
            // changes which branch runs: a click here sends "MANUAL" and sets all auto bits to
            // true.
            optionAuto = new JRadioButton("MANUAL");
            
            Font aaaFont = optionAuto.getFont();
            // One 9-point font is derived once and shared by both radio buttons.
            Font font3 = aaaFont.deriveFont(9.0f);
            optionAuto.setFont(font3);
             
            // Initial selection mirrors the model: with all auto bits set this button starts
            // selected, otherwise optionManual does.
            if(_block.areAllAutoBitsTrue() == true)
            {
                optionAuto.setSelected(true);
            }
            optionAuto.addActionListener(this);
            // The group makes the two buttons exclusive, so selecting one, here or in
            // updateAutoState, clears the other.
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
        // Added even when no auto bitfields exist, in which case the panel is empty.
        controlPanel.add(autoPanel);

        ActionListener actionListener = new ActionListener() 
	       {
	           public void actionPerformed(ActionEvent e) 
	           {
	               AbstractButton abstractButton = 
	                   (AbstractButton)e.getSource();
	               boolean selected = abstractButton.getModel().isSelected();
	               
	               // These casts need the block to also be a Block_SwitchManual. With enable
	               // bitfields the bits take the button's new selected state; without any, the
	               // switch is toggled instead.
	               ArrayList enBitfields = ((Block_SwitchManual)block).getEnableBitfields();
	               if(!enBitfields.isEmpty())
	               {
	                   ((Block_SwitchManual)block).setAllEnableBits(selected);                         
	               }
	               else
	               {
	                   ((Block_SwitchManual)block).toggle();
	               }
	               
	               if( ((Block_SwitchManual)block).getGatingCondition() != null )
	               {
	                   ((Block_SwitchManual)block).getGatingCondition().update(); 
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
    	// The radio buttons are synced before the parent refreshes its own status and toggle.
    	updateAutoState();
    	super.update();
    }
    
    private void updateAutoState()
    {
    	// All auto bits set selects the "MANUAL" button, any cleared bit selects the "AUTO" one;
    	// with no auto bitfields optionManual is null, so the null check makes this a no-op.
    	if(((Block_ReversedSwitchAutoOnly)block).getAutoBitfields().size()>0)
        {                             
            if(((Block_ReversedSwitchAutoOnly)block).areAllAutoBitsTrue())  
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
        // compareTo returning 0 means an exact match; the "AUTO"-labelled optionManual clears
        // every auto bit, and any other command leaves the bits alone.
        if(_event.getActionCommand().compareTo("AUTO") == 0)
        {
            // Clear the auto bits
            ((Block_ReversedSwitchAutoOnly)block).setAllAutoBits(false);
        }
        else if(_event.getActionCommand().compareTo("MANUAL") == 0)
        {
            // Set the auto bits
            ((Block_ReversedSwitchAutoOnly)block).setAllAutoBits(true);
        }

         // Only the parent's refresh runs here; the radio buttons already show the clicked choice.
         super.update();
    } 
    
    // Enable the clock control button only when the first option is not selected
    public void disableButton() 
    {
        // Update the GUI         
        if (this.optionAuto.isSelected())     
        {
            // The toggle is locked while the "MANUAL"-labelled optionAuto is selected, that is,
            // while the auto bits are set; this needs optionAuto to exist.
            clkControl.setEnabled(false);
        } 
        else 
        {
            clkControl.setEnabled(true);
        }
        
        
    }
}
