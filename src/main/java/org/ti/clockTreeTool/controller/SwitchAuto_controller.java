/*
 * Builds the control panel for a switch block with auto bitfields: "AUTO" and "MANUAL" radio
 * buttons set or clear all of the block's auto bits, and a toggle button drives the enable bits or
 * toggles the switch, then refreshes the gating condition. Both go into controlPanel from
 * Switch_controller. update() makes the radio buttons match the model before the parent's refresh
 * runs, while a radio click only writes the model.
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

import org.ti.clockTreeTool.model.Block_SwitchAuto;
import org.ti.clockTreeTool.model.Block_SwitchManual;

/**
 * Controller panel for a switch block with auto/manual radio buttons.
 */
public class SwitchAuto_controller extends Switch_controller implements ActionListener
{
    /**
     * Created only when the block has auto bitfields; null otherwise, as is optionManual.
     */
    JRadioButton optionAuto;
    JRadioButton optionManual;
    
    // Constructor
    public SwitchAuto_controller(Block_SwitchAuto _block, Dimension _dim) 
    {
    	super(_block,new Dimension(200, 200)); // Call at once the parent constructor
    	
    	ButtonGroup group;
    	
        // Initialisations
    	JPanel autoPanel = new JPanel(new GridLayout(2,1));
    	group = new ButtonGroup();
    	
    	// Auto Panel
        if(_block.getAutoBitfields().size()>0)
        {
            // The text is also the action command compared in actionPerformed, so renaming it
            // changes which branch runs.
            optionAuto = new JRadioButton("AUTO");
            
            Font aaaFont = optionAuto.getFont();
            Font font3 = aaaFont.deriveFont(9.0f);
            optionAuto.setFont(font3);
             
            // Initial selection mirrors the model: "AUTO" when every auto bit is set, "MANUAL"
            // otherwise.
            if(_block.areAllAutoBitsTrue() == true)
            {
                optionAuto.setSelected(true);
            }
            optionAuto.addActionListener(this);
            // The group keeps the two buttons exclusive, so setSelected on one in updateAutoState
            // clears the other.
            group.add(optionAuto);
            autoPanel.add(optionAuto);
            
            optionManual = new JRadioButton("MANUAL");
            optionManual.setFont(font3);
            if(_block.areAllAutoBitsTrue() == false)
            {
                optionManual.setSelected(true);
            }
            optionManual.addActionListener(this);                    
            group.add(optionManual); 
            autoPanel.add(optionManual);
            
        } 
        // Added even when the block has no auto bitfields, leaving the panel empty.
        controlPanel.add(autoPanel);

        ActionListener actionListener = new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                AbstractButton abstractButton = 
                    (AbstractButton)e.getSource();
                // For a toggle button the model already holds the post-click state when the action
                // fires.
                boolean selected = abstractButton.getModel().isSelected();
                
                // The block must also be a Block_SwitchManual for these casts. With enable
                // bitfields all bits take the new selected state; with none the switch is toggled.
                ArrayList enBitfields = ((Block_SwitchManual)block).getEnableBitfields();
                if(!enBitfields.isEmpty())
                {
                    ((Block_SwitchManual)block).setAllEnableBits(selected);                           
                }
                else
                {
                    ((Block_SwitchManual)block).toggle();
                }
                
                // Re-evaluated after every change so that the next refresh shows the current
                // gating result.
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
    	// Radio buttons are synced before the parent refreshes its own controls.
    	updateAutoState();
    	super.update();
    }
    
    private void updateAutoState()
    {
    	// With no auto bitfields optionManual is null, so that branch does nothing; otherwise all
    	// bits set selects "AUTO", any cleared bit selects "MANUAL".
    	if(((Block_SwitchAuto)block).getAutoBitfields().size()>0)
        {                             
            if(((Block_SwitchAuto)block).areAllAutoBitsTrue())  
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
        // compareTo of 0 means the command text matches exactly; "AUTO" sets every auto bit and
        // "MANUAL" clears them, and no panel refresh follows in this method.
        if(_event.getActionCommand().compareTo("AUTO") == 0)
        {
            // Manual --> Auto
            ((Block_SwitchAuto)block).setAllAutoBits(true);
        }
        else if(_event.getActionCommand().compareTo("MANUAL") == 0)
        {
            // Auto --> Manual
            ((Block_SwitchAuto)block).setAllAutoBits(false);
        }
    } 
}
