/*
 * Builds the panel for a clock multiplexer block, with its input clocks in the upper half and the
 * first output clock's name in the lower half. For subtype 1, each input is a radio button in one
 * group, and the block's selected input is checked. Clicking a button writes its position, or its
 * grouped bitfield value, into the block's select bitfield. Subtypes 0 and 2 show plain labels
 * with the selected input marked by "o". update() reselects the button that matches the block's
 * selected input after the model changes.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.ti.clockTreeTool.model.Block_MUX;
import org.ti.clockTreeTool.model.Block_MUX_SC;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class MUX_controller
  extends Block_controller
  implements ActionListener
{
  /**
   * Radio buttons in input order, so a button's position in the list is its input index. The list
   * stays null when the block has no inputs and empty for the label subtypes.
   */
  private ArrayList radioButtons;
  
  /**
   * The constructor.
   *
   * @param _block The model of the block controlled by this controller
   * @param _dim The projected panel size
   */
  public MUX_controller(Block_MUX _block, Dimension _dim)
  {
    // Height grows by 10 per input over a base of 200, so three inputs give 200 by 230.
    super(_block,  new Dimension(200, 200 + _block.getClkInputs().size() * 10));
    
     final JPanel   subPanel;      // this is the container for everything in the GUI
    JPanel        MUXbody;       // the 'body' of the MUX block
    
    // Two rows: the input list on top and the output name below.
    subPanel       = new JPanel(new GridLayout(2,1));
    
    if(block.getClkInputs().size() != 0)
    {
      int inputSize = _block.getClkInputs().size();
      MUXbody = new JPanel(new GridLayout(inputSize,1));

      MUXbody.setPreferredSize(new Dimension(250, 350));
      MUXbody.setBorder(BorderFactory.createTitledBorder("Input Clocks"));

      ButtonGroup group = new ButtonGroup();
      radioButtons = new ArrayList();
      
      
      for (int i = 0; i < inputSize; i++)
      {
        Signal_Clock clkIn = (Signal_Clock)_block.getClkInputs().get(i);
        
        if(_block.getSubtype() == 1)
        {
          JRadioButton option = new JRadioButton(clkIn.getName()); 
          Font defaultFont = option.getFont();
          // Radio labels are shrunk to 9 point.
          Font smallFont = defaultFont.deriveFont((float)9);
          option.setFont(smallFont);
          
          // Checks the button for the input the model currently selects; the ButtonGroup keeps at
          // most one button selected.
          if (((Block_MUX)block).getSelectedInputID() == i)
          {
            option.setSelected(true);
          }
          
          option.addActionListener(this);
          group.add(option);
          radioButtons.add(option);
          MUXbody.add(option);
        }
        else if( _block.getSubtype() == 0 || _block.getSubtype() == 2)
        {
          CttLabel signalName = new CttLabel(clkIn.getName());
          
          if(((Block_MUX)block).getSelectedInputID() == i)
          {
            signalName.setText("o   " + signalName.getText());
          }
          else
          {
            // Unselected names get four spaces so that every name starts in the same column as the
            // marked one.
            signalName.setText("    " + signalName.getText());
          }
          
          signalName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
          MUXbody.add(signalName);
        }
      }
      subPanel.add(MUXbody);
    }
    
    if (_block.getClkOutputs().size() != 0)
      {
        // Only the first output clock is shown.
        Signal_Clock clkOut = (Signal_Clock)_block.getClkOutputs().get(0);

        CttLabel outputClockName = new CttLabel(clkOut.getName());
        outputClockName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        subPanel.add(outputClockName);
      }

    add(subPanel, BorderLayout.CENTER);
  }
  
  @Override
  public void actionPerformed(ActionEvent _event)
  {
    JRadioButton rb = (JRadioButton)_event.getSource();
    
    int index = getIndex(rb);
    
    // Ungrouped muxes store the button index directly, so the third button writes 2; grouped muxes
    // translate the index through getBitfieldGroupValue first. Nothing is written if the button is
    // not in the list or the block has no select bitfield.
    if (!((Block_MUX_SC)block).isGrouped())
    {
      if (index > -1 && ((Block_MUX_SC)block).getSelectBitField() != null)
      {
        ((Block_MUX_SC)block).getSelectBitField().setValue(index);
      } 
    }
    else
    {
      if (index > -1 && ((Block_MUX_SC)block).getSelectBitField() != null)
      {
        int bitfieldValue = ((Block_MUX_SC)block).getBitfieldGroupValue(index);
        ((Block_MUX_SC)block).getSelectBitField().setValue(bitfieldValue);
      }
    }
  }
  
  /**
   * Finds the button's position by equals comparison; returns -1 for a null button, a missing or
   * empty list, or no match.
   */
  private int getIndex(JRadioButton _rb)
  {
    
    if(radioButtons != null && _rb != null && radioButtons.size() > 0)
    {
      //check the button against each item in the radioButtons arrayList
      //until a match is found.
      for(int i = 0; i < radioButtons.size(); i++)
      {
        if(radioButtons.get(i).equals(_rb))
        {
          return i;
        }
      }
      //No button match
      return -1;
    }
    
    return -1;
  }
  
  private void setButton(int _index)
  {
    //select the button at _index; -1 deselects all buttons
    //and an out of range index leaves them unchanged.
    if(radioButtons == null)
    {
      return;
    }
    if(_index < radioButtons.size() && _index != - 1) 
    {
      JRadioButton rb = (JRadioButton)radioButtons.get(_index);
      rb.setSelected(true);
    }
    else if(_index == -1) 
    {
      if(radioButtons.size() > 0)
      {
        ((DefaultButtonModel)((JRadioButton)radioButtons.get(0)).getModel()).getGroup().clearSelection();
      }
      for(int i = 0; i < radioButtons.size(); i++)
      {
        JRadioButton rb = (JRadioButton)radioButtons.get(i);
        rb.setSelected(false);
      }
      return;
    }  
  }
  
  /** Selects the radio button matching the block's selected input. */
  public void update()
  {
    int index = 0;
    // A selected input ID of 2 checks the third radio button, and -1 clears them all.
    index = ((Block_MUX) block).getSelectedInputID();
    setButton(index);
  }
}
