/*
 * Builds a read-only panel for a DPLL block: one label per input clock, an optional divide-factor
 * label, then one label per output clock. The labels are stacked top to bottom in a single-column
 * grid and placed in the center of the panel supplied by Block_controller. They are built once
 * from the block model in the constructor, and the event and update methods do nothing, so later
 * model changes are not shown.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class DPLL_OMAP4_PHY_controller
extends Block_controller
implements ActionListener
{
private final JPanel   mainContainer;  //top level container
@SuppressWarnings("unused")
private int index;

/**
 * The constructor.
 *
 * @param _block The model of the block controlled by this controller
 * @param _dim The projected panel size
 */
public DPLL_OMAP4_PHY_controller(Block_DPLL_OMAP4_PHY _block, Dimension _dim)
  {
    // Height allows 100 pixels per clock signal plus 100 for the divide-factor row, so one input
    // and two outputs give a panel 200 wide by 400 high; the _dim argument is not consulted.
    super(_block,  new Dimension(200, 100 * (_block.getClkOutputs().size() + _block.getClkInputs().size()) + 100));
    
    int clockInputs = _block.getClkInputs().size();
    int clockOutputs = _block.getClkOutputs().size();
        
    // One row per signal plus one for the divide factor; GridLayout keeps that row count even when
    // the factor is not positive and its label is skipped, which leaves an empty row at the
    // bottom.
    mainContainer = new JPanel(new GridLayout(clockInputs + clockOutputs + 1,1));
    
    for (int i =0; i < clockInputs; i++)
      {
        Signal_Clock clkIn = (Signal_Clock)_block.getClkInputs().get(i);
        CttLabel tmpLabel = new CttLabel("Clk In: " + clkIn.getName());
        tmpLabel.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        mainContainer.add(tmpLabel);
      }

  // Components fill the grid in the order added, so this label sits between the inputs and the
  // outputs; a factor of 4 shows "Divide Factor: 4".
  if(_block.getDivideFactor() > 0)
  {
      CttLabel tmpDivideFactor = new CttLabel("Divide Factor: " + _block.getDivideFactor());
      tmpDivideFactor.setLabelAttributes(CttLabel.SIGNALNAMEtype);
      mainContainer.add(tmpDivideFactor);
  }
  
  
    for (int i = 0; i < clockOutputs ; i++)
      {
        Signal_Clock clkOut = (Signal_Clock)_block.getClkOutputs().get(i);
        CttLabel tmpLabel = new CttLabel("Clk Out: " + clkOut.getName());
        tmpLabel.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        mainContainer.add(tmpLabel);
      }
    
    add(mainContainer, BorderLayout.CENTER);
    
    repaint();
  }

@Override
public void actionPerformed(ActionEvent _event){
}

public void update(){}

  /**
   * Returns a hardcoded list of the valid states.
   *
   * @return string[] that lists all the valid states
   */
private String[] getStateStrings()
  {
    String[] stateStrings = {"IDLE", "ACTIVE"};
    
    return stateStrings;
  }

}
