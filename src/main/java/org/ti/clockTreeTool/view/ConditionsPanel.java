/*
 * Shows a property panel for whatever was selected last: either a block controller chosen from the
 * block's integer type code, or a signal information view. displayBlock and displaySignal each
 * clear the panel and leave only one of blockController and sigInfo set, so the contains and get
 * methods tell callers which kind is on screen. The update methods are called after a model
 * change. They refresh the displayed controller only when it shows the same block or signal that
 * changed, compared with isSame rather than by reference.
 */
package org.ti.clockTreeTool.view;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.border.TitledBorder;

import org.ti.clockTreeTool.controller.ADPLLLJ_controller;
import org.ti.clockTreeTool.controller.APLL_controller;
import org.ti.clockTreeTool.controller.BinarySource_controller;
import org.ti.clockTreeTool.controller.Block_controller;
import org.ti.clockTreeTool.controller.ClockSource_configurable_controller;
import org.ti.clockTreeTool.controller.ClockSource_controller;
import org.ti.clockTreeTool.controller.Crystal_controller;
import org.ti.clockTreeTool.controller.DPLL_GALILEO_SEC_controller;
import org.ti.clockTreeTool.controller.DPLL_GALILEO_controller;
import org.ti.clockTreeTool.controller.DPLL_OMAP4_DCC_controller;
import org.ti.clockTreeTool.controller.DPLL_OMAP4_PHY_controller;
import org.ti.clockTreeTool.controller.DPLL_OMAP4_TYPEA_controller;
import org.ti.clockTreeTool.controller.DPLL_OMAP4_TYPEB_controller;
import org.ti.clockTreeTool.controller.DPLL_controller;
import org.ti.clockTreeTool.controller.Divider_controller;
import org.ti.clockTreeTool.controller.MUX_controller;
import org.ti.clockTreeTool.controller.Module_controller;
import org.ti.clockTreeTool.controller.Oscillator_controller;
import org.ti.clockTreeTool.controller.PinClockSource_controller;
import org.ti.clockTreeTool.controller.ReversedSwitchAutoOnly_controller;
import org.ti.clockTreeTool.controller.ReversedSwitchAuto_controller;
import org.ti.clockTreeTool.controller.ReversedSwitch_controller;
import org.ti.clockTreeTool.controller.SwitchAuto_controller;
import org.ti.clockTreeTool.controller.Switch_controller;
import org.ti.clockTreeTool.controller.UserClockSource_controller;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ADPLLLJ;
import org.ti.clockTreeTool.model.Block_APLL;
import org.ti.clockTreeTool.model.Block_ClockSource;
import org.ti.clockTreeTool.model.Block_Crystal;
import org.ti.clockTreeTool.model.Block_DPLL;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO_SEC;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_DCC;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEA;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.Block_Divider;
import org.ti.clockTreeTool.model.Block_MUX;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAuto;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAutoOnly;
import org.ti.clockTreeTool.model.Block_SwitchAuto;
import org.ti.clockTreeTool.model.Signal;

public class ConditionsPanel extends GenericPanel implements ItemListener
{
	/**
	 * Controller now on screen, or null while a signal is shown or before any block has been
	 * displayed; updateBlockController reads its block to decide whether a refresh applies.
	 */
	Block_controller blockController =  null;
	/**
	 * Signal view now on screen, null whenever a block controller is shown instead.
	 */
	SignalInfo_view sigInfo;
	public ConditionsPanel( Dimension _dimension, TitledBorder _border)   
	{
		super(_dimension, _border);
	}
	
	public ConditionsPanel (TitledBorder _border) {
		super(_border);
	}
	
	/**
	 * Replaces the panel's content with a controller for b, picked by b.getType(). The type code
	 * must agree with b's model subclass, because most branches cast b and a mismatch ends in a
	 * ClassCastException. Switch, MUX and divider panels are 250 by 100, PLL and source panels are
	 * 500 by 200, and any unknown code falls back to a plain Block_controller of 200 by 200.
	 */
	public void displayBlock(Block b )
	{
		//
		// Delete existing
		//
		removeAll();
		// Cleared so containsSignalController reports false and updateSignalController ignores
		// signal changes while a block is shown.
		sigInfo = null;
		
		
		//
		//Add the new panel, chosen by the block type code
		//
		if (b.getType() == 7) {
			Divider_controller divCon = new Divider_controller((Block_Divider)b,new Dimension(250,100));
			add(divCon);
			blockController = divCon;
		} else if (b.getType() == 12) {
			// Codes 12 and 5 both build the same Switch_controller class.
			Switch_controller swCon = new Switch_controller(b,new Dimension(250,100));
			add(swCon);
			blockController = swCon;
		} else if (b.getType() == 5) {
			Switch_controller swCon = new Switch_controller(b,new Dimension(250,100));
			add(swCon);
			blockController = swCon;
		} else if (b.getType() == 23) {
			ReversedSwitch_controller swCon = new ReversedSwitch_controller(b,new Dimension(250,100));
			add(swCon);
			blockController = swCon;
		} else if (b.getType() == 6) {
			SwitchAuto_controller swCon = new SwitchAuto_controller((Block_SwitchAuto)b,new Dimension(250,100));
			add(swCon);
			blockController = swCon;
		} else if (b.getType() == 24) {
			ReversedSwitchAuto_controller swCon = new ReversedSwitchAuto_controller((Block_ReversedSwitchAuto)b,new Dimension(250,100));
			add(swCon);
			blockController = swCon;
		} else if (b.getType() == 25) {
			ReversedSwitchAutoOnly_controller swCon = new ReversedSwitchAutoOnly_controller((Block_ReversedSwitchAutoOnly)b,new Dimension(250,100));
			add(swCon);
			blockController = swCon;
		} else if (b.getType() == 4) {
			MUX_controller muxCon = new MUX_controller((Block_MUX)b,new Dimension(250,100));
			add(muxCon);
			blockController = muxCon;
		} else if (b.getType() == 3) {
			DPLL_controller dpllCon = new DPLL_controller((Block_DPLL)b,new Dimension(500,200));
			add(dpllCon);
			blockController = dpllCon;
		} else if (b.getType() == 22) {
			APLL_controller dpllCon = new APLL_controller((Block_APLL)b,new Dimension(500,200));
			add(dpllCon);
			blockController = dpllCon;
		} else if (b.getType() == 16) {
			ADPLLLJ_controller adpllljCon = new ADPLLLJ_controller((Block_ADPLLLJ)b,new Dimension(500,200));
			add(adpllljCon);
			blockController = adpllljCon;
		} else if (b.getType() == 26) {
			DPLL_GALILEO_controller dpllgalileoCon = new DPLL_GALILEO_controller((Block_DPLL_GALILEO)b,new Dimension(500,200));
			add(dpllgalileoCon);
			blockController = dpllgalileoCon;
		} else if (b.getType() == 27) {
			DPLL_GALILEO_SEC_controller dpllgalileosecCon = new DPLL_GALILEO_SEC_controller((Block_DPLL_GALILEO_SEC)b,new Dimension(500,200));
			add(dpllgalileosecCon);
			blockController = dpllgalileosecCon;
		} else if (b.getType() == 17) {
			DPLL_OMAP4_TYPEA_controller dpllomap4typeaCon = new DPLL_OMAP4_TYPEA_controller((Block_DPLL_OMAP4_TYPEA)b,new Dimension(500,200));
			add(dpllomap4typeaCon);
			blockController = dpllomap4typeaCon;
		} 
		else if (b.getType() == 18) {
			DPLL_OMAP4_TYPEB_controller dpllomap4typebCon = new DPLL_OMAP4_TYPEB_controller((Block_DPLL_OMAP4_TYPEB)b,new Dimension(500,200));
			add(dpllomap4typebCon);
			blockController = dpllomap4typebCon;
		} 
		else if (b.getType() == 19) {
			DPLL_OMAP4_PHY_controller dpllomap4PHYCon = new DPLL_OMAP4_PHY_controller((Block_DPLL_OMAP4_PHY)b,new Dimension(500,200));
			add(dpllomap4PHYCon);
			blockController = dpllomap4PHYCon;
		} 
		else if (b.getType() == 20) {
			DPLL_OMAP4_DCC_controller dpllomap4DCCCon = new DPLL_OMAP4_DCC_controller((Block_DPLL_OMAP4_DCC)b,new Dimension(500,200));
			add(dpllomap4DCCCon);
			blockController = dpllomap4DCCCon;
		}
		else if (b.getType() == 2) {
			Oscillator_controller oscCon = new Oscillator_controller(b,new Dimension(500,200));
			add(oscCon);
			blockController = oscCon;
		}  else if (b.getType() == 0) {
			  // Clock sources branch again on subtype: 0 gives the plain controller and 1 the
			  // configurable one, which is held through the base controller type.
			  ClockSource_controller oscCon = null;
			  if (((Block_ClockSource)b).getSubtype() == 0){
				  oscCon = new ClockSource_controller(b,new Dimension(500,200));
			  }
			  else if(((Block_ClockSource)b).getSubtype() == 1){
				  oscCon = new ClockSource_configurable_controller((Block_ClockSource)b,new Dimension(500,200));
			  }
			add(oscCon);
			blockController = oscCon;
		}else if (b.getType() == 21) {
			  UserClockSource_controller oscCon = new UserClockSource_controller(b,new Dimension(500,200));
			add(oscCon);
			blockController = oscCon;
		  }else if (b.getType() == 28) {
			  PinClockSource_controller oscCon = new PinClockSource_controller(b,new Dimension(500,200));
			add(oscCon);
			blockController = oscCon;
		  }
		else if (b.getType() == 11) {
			BinarySource_controller binSource = new BinarySource_controller(b,new Dimension(500,200));
			add(binSource);
			blockController = binSource;
		} else if (b.getType() == 8) {
			 // Module panels are 200 wide, with their height chosen by the module mode type.
			 if ((((Block_Module)b).getModuleModeType() == 2)
				|| (((Block_Module)b).getModuleModeType() == 1)
			 ) {
				 Module_controller modCon = new Module_controller((Block_Module)b,new Dimension(200,280)); //these module mode types need 20 more pixels in height
				 add(modCon);
				 blockController = modCon;
			 }
			 else {
				 Module_controller modCon = new Module_controller((Block_Module)b,new Dimension(200,260));
				 add(modCon);
				 blockController = modCon;
			 }
		} else if (b.getType() == 1) {
			Crystal_controller crystalCon = new Crystal_controller((Block_Crystal)b,new Dimension(200,100));
			add(crystalCon);
			blockController = crystalCon;
		 } else {
		 	// Fallback for any type code not listed above, so every block still gets a generic
		 	// panel.
		 	blockController = new Block_controller(b,new Dimension(200,200));
		 	add(blockController);
		}
		 // Needed because children were removed and added after the panel was laid out; revalidate
		 // redoes the layout and repaint redraws the area the old controller covered.
		 revalidate();
		 repaint();
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		
	}
	/**
	 * May return null, so callers should check containsBlockController first.
	 */
	public Block_controller getBlockController() {
		return blockController;
	}
	
	/**
	 * Replaces any block controller with a 250 by 150 view of the given signal and nulls
	 * blockController, so later updateBlockController calls do nothing until a block is displayed
	 * again.
	 */
	public void displaySignal(Signal _signal) 
	{
		
		removeAll();
		blockController = null;
		
		sigInfo = new SignalInfo_view(_signal,new Dimension(250,150));
		
		add(sigInfo);
		revalidate();
		repaint();
		
	}
	/**
	 * If _block is the one currently shown in the block controller, update the information
	 * @param _block
	 */
	public void updateBlockController(Block _block)
	{
		// Nothing is refreshed when no block is shown or when the shown block is not the same as
		// _block.
		if (blockController !=  null) {
			if (blockController.getBlock().isSame(_block)) {
				// then update
				int type = blockController.getBlock().getType();
				// Each cast here must match the class displayBlock built for the same code. Codes
				// missing from this chain (12, 0, 1, 2, 8, 21, 28 and the fallback) get no
				// refresh.
				if (type == 5) {
					 ((Switch_controller)blockController).update();
				}else 
				if (type == 23) {
					  ((ReversedSwitch_controller)blockController).update();
				}else 
				if (type == 24) {
					 ((ReversedSwitchAuto_controller)blockController).update();
				}else
				if (type == 25) {
					 ((ReversedSwitchAutoOnly_controller)blockController).update();
				}else
				if (type == 6) {
					 ((SwitchAuto_controller)blockController).update();
				} else if (type == 7) {
					 ((Divider_controller)blockController).update();
				} else if (type ==  3) {
					 ((DPLL_controller)blockController).update();
				} else if (type ==  16) {
					 ((ADPLLLJ_controller)blockController).update();
				} else if (type ==  22) {
					 ((APLL_controller)blockController).update();
				} else if (type ==  17) {
					 ((DPLL_OMAP4_TYPEA_controller)blockController).update();
				} else if (type ==  18) {
					 ((DPLL_OMAP4_TYPEB_controller)blockController).update();
				} else if (type ==  19) {
					 ((DPLL_OMAP4_PHY_controller)blockController).update();
				} else if (type ==  20) {
					 ((DPLL_OMAP4_DCC_controller)blockController).update();
				}
				else if (type ==  26) {
					 ((DPLL_GALILEO_controller)blockController).update();
				}
				else if (type ==  27) {
					 ((DPLL_GALILEO_SEC_controller)blockController).update();
				} else if (type == 4) {
					 ((MUX_controller)blockController).update();
				} else if (type == 11) {
					 ((BinarySource_controller)blockController).update();
				}
				
			}
		}
		
	}
	/**
	 * Refreshes the signal view only when it shows the same signal as _signal and that signal is
	 * of clock type; views of other signal types are left unchanged.
	 */
	public void updateSignalController(Signal _signal) {
		if (sigInfo != null) {
			if (sigInfo.getSignal().isSame(_signal)) {
				// then update
				int type = sigInfo.getSignal().getType();
				if (type == Signal.CLOCKtype)
					sigInfo.update();
			}
		}
	}
	
	/**
	 * Reflects which of displayBlock and displaySignal ran last, since each one nulls the other's
	 * field.
	 */
	public boolean containsBlockController()
	{
		if (this.blockController != null)  return true;
		return false;
	}
	public boolean containsSignalController()
	{
		if (this.sigInfo != null)  return true;
		return false;
	}
	/**
	 * Null while a block controller is shown.
	 */
	public SignalInfo_view getSignalController() 
	{
		return sigInfo;
	}
}
