/*
 * Collects the inputs of one clock gating condition: an enable bitfield, an auto bitfield, an
 * associated block, an optional-clock flag and up to two integer parameters. It turns them into a
 * Condition tree or attaches the bitfields to a switch block. Callers fill the fields through the
 * constructors or setters, then call generateGatingCondition, associateEnableAndAutoBits or
 * getType. In each of those, which of the three main fields are non-null decides the result. reset
 * clears those fields so the object can be filled again.
 */
package org.ti.clockTreeTool.Model_XMLParser;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ADPLLLJ;
import org.ti.clockTreeTool.model.Block_APLL;
import org.ti.clockTreeTool.model.Block_DPLL;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_DCC;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEA;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.Block_MUX;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Block_Pin;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAuto;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAutoOnly;
import org.ti.clockTreeTool.model.Block_ReversedSwitchManual;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_SwitchAuto;
import org.ti.clockTreeTool.model.Block_SwitchManual;
import org.ti.clockTreeTool.model.Condition;
import org.ti.clockTreeTool.model.Condition_GroupAND;
import org.ti.clockTreeTool.model.Condition_GroupOR;
import org.ti.clockTreeTool.model.Condition_adplllj;
import org.ti.clockTreeTool.model.Condition_apll;
import org.ti.clockTreeTool.model.Condition_bitfield;
import org.ti.clockTreeTool.model.Condition_dpll;
import org.ti.clockTreeTool.model.Condition_dpll_omap4_DCC;
import org.ti.clockTreeTool.model.Condition_dpll_omap4_PHY;
import org.ti.clockTreeTool.model.Condition_dpll_omap4_typea;
import org.ti.clockTreeTool.model.Condition_dpll_omap4_typeb;
import org.ti.clockTreeTool.model.Condition_moduleMode;
import org.ti.clockTreeTool.model.Condition_moduleState;
import org.ti.clockTreeTool.model.Condition_mux;
import org.ti.clockTreeTool.model.Condition_pin;
import org.ti.clockTreeTool.model.Condition_switch;

public class GatingConditionGroup {

	/**
	 * Which of enableBitfield, autoBifield and associatedBlock are null selects the shape of the
	 * generated condition; both bitfields null means the condition comes from the block alone.
	 */
	private Bitfield	enableBitfield	= null;
	private Bitfield	autoBifield		= null;
	/**
	 * Only consulted when the block is set and both bitfields are null; for type 8 it adds a
	 * module-mode check.
	 */
	private Boolean		isOptClock		= false;
	private Block		associatedBlock	= null;
	private String	associatedBlockName	= "";
	/**
	 * Passed as-is to mux and PLL conditions and stays -1 unless setParameter is called;
	 * parameter2 is only stored and returned here.
	 */
	private int		parameter = -1;
	private int		parameter2 = -1;

	Block				block			= null;


	public GatingConditionGroup(Bitfield enableBitfield, Bitfield autoBifield,
					Block associatedBlock) {
		System.out.println("I am not called from anywhere to contsruct ... using set/get functions instead <GatingConditionGroup.java>");
		this.enableBitfield = enableBitfield;
		this.autoBifield = autoBifield;
		this.associatedBlock = associatedBlock;
	}

	/**
	 * Enable bitfield only; generateGatingCondition then yields enable == 0 unless a block or an
	 * auto bitfield is added later.
	 */
	public GatingConditionGroup(Bitfield bitField) {
		this.enableBitfield = bitField;
	}

	// constructor for block types that do not have enable or auto bitfields
	public GatingConditionGroup(Block associatedBlock) {
		// Block-only form; generateGatingCondition then derives the condition from the block's
		// type.
		this.associatedBlock = associatedBlock;
	}

	public GatingConditionGroup() {
	}

	public Block getAssociatedBlock() {
		return associatedBlock;
	}

	public void setAssociatedBlock(Block associatedBlock) {
		this.associatedBlock = associatedBlock;
	}

	public void setAssociatedBlockName(String blockName) {
		associatedBlockName = blockName;
	}

	public String getAssociatedBlockName() {
		return associatedBlockName;
	}

	public Bitfield getAutoBifield() {
		return autoBifield;
	}

	public void setAutoBifield(Bitfield autoBifield) {
		this.autoBifield = autoBifield;
	}

	public Bitfield getEnableBitfield() {
		return enableBitfield;
	}

	public void setEnableBitfield(Bitfield enableBifield) {
		this.enableBitfield = enableBifield;
	}

	/**
	 * Setter despite its name; there is no getter, and the flag is read only inside
	 * generateGatingCondition.
	 */
	public void isOptClock(Boolean _isOptClock) {
		isOptClock = _isOptClock;
	}

	public int getParameter() {
		return parameter;
	}
	
	public void setParameter(int parameter) {
		this.parameter = parameter;
	}
	
	public int getParameter2() {
		return parameter2;
	}
	
	public void setParameter2(int parameter) {
		this.parameter2 = parameter;
	}

	/**
	 * Picks a branch from which fields are set and returns null for combinations not listed, for
	 * example block and enable set with no auto bitfield, or auto set without enable. Example:
	 * with enable and auto set and block null, the result is OR(enable == 0, AND(enable == 1, auto
	 * == 1)).
	 */
	public Condition generateGatingCondition() {
		// enable == 0 | ((enable == 1 & auto == 1) & module state)
		if (associatedBlock != null && autoBifield != null && enableBitfield != null) {

			// Three separate leaf conditions are built because the enable bit is tested for both 0
			// and 1.
			Condition_bitfield conBit_1 = new Condition_bitfield(enableBitfield, 0);
			Condition_bitfield conBit_2 = new Condition_bitfield(enableBitfield, 1);
			Condition_bitfield conBit_3 = new Condition_bitfield(autoBifield, 1);
			// The cast needs the associated block to be a Block_Module, otherwise a
			// ClassCastException is thrown; the block is checked against state 0.
			Condition_moduleState conMod = new Condition_moduleState((Block_Module) associatedBlock, 0);

			Condition_GroupOR conOR = new Condition_GroupOR(conBit_1,	new Condition_GroupAND(new Condition_GroupAND(conBit_2, conBit_3),	conMod));

			return conOR;
		}
		else if (associatedBlock == null && autoBifield != null
						&& enableBitfield != null)// enable == 0 | (enable == 1 & auto == 1)
		{
			Condition_bitfield conBit_1 = new Condition_bitfield(enableBitfield, 0);
			Condition_bitfield conBit_2 = new Condition_bitfield(enableBitfield, 1);
			Condition_bitfield conBit_3 = new Condition_bitfield(autoBifield, 1);

			Condition_GroupOR conOR = new Condition_GroupOR(conBit_1, new Condition_GroupAND(conBit_2, conBit_3));

			return conOR;
		}
		else if (associatedBlock == null && autoBifield == null && enableBitfield != null) {// enable == 0
			// With only the enable bit set, the condition holds only when enable is 0.
			Condition_bitfield conBit_1 = new Condition_bitfield(enableBitfield, 0);
			return conBit_1;
		}
		else if (associatedBlock != null && autoBifield == null && enableBitfield == null
						&& !isOptClock)// gating condition based on instance clocks
		{
			// Types 5, 6, 12, 23, 24 and 25 are all cast to Block_Switch and tested against
			// position 0; a block of one of these types that is not a Block_Switch fails the cast.
			if (associatedBlock.getType() == 6
							|| associatedBlock.getType() == 12
							|| associatedBlock.getType() == 5
							|| associatedBlock.getType() == 23
							|| associatedBlock.getType() == 24
							|| associatedBlock.getType() == 25) {
				Condition_switch conSw_11 = new Condition_switch(
								(Block_Switch) associatedBlock, 0);
				return conSw_11;
			}
			else if (associatedBlock.getType() == 8) {
				// A module block alone is checked against module state 0, without module mode.
				Condition_moduleState conMod;
				conMod = new Condition_moduleState((Block_Module) associatedBlock, 0);
				return conMod;
			}
			else if (associatedBlock.getType() == 4) {
				// Mux and PLL conditions receive parameter, so it must be set before generation;
				// if unset it is -1.
				Condition_mux conMux = new Condition_mux((Block_MUX)associatedBlock, parameter);
				return conMux;
			}
			else if (associatedBlock.getType() == 3) {
				Condition_dpll conDpll = new Condition_dpll((Block_DPLL)associatedBlock, parameter);
				return conDpll;
			}
			else if (associatedBlock.getType() == 16) {
				Condition_adplllj conADplllj = new Condition_adplllj((Block_ADPLLLJ)associatedBlock, parameter);
				return conADplllj;
			}
			else if (associatedBlock.getType() == 22) {
				Condition_apll conApll = new Condition_apll((Block_APLL)associatedBlock, parameter);
				return conApll;
			}			
			else if(associatedBlock.getType() == 17)
			{
				Condition_dpll_omap4_typea conDpllOmap4TypeA = new Condition_dpll_omap4_typea((Block_DPLL_OMAP4_TYPEA)associatedBlock, parameter);
				return conDpllOmap4TypeA;
			}
			else if(associatedBlock.getType() == 18)
			{
				Condition_dpll_omap4_typeb conDpllOmap4TypeB = new Condition_dpll_omap4_typeb((Block_DPLL_OMAP4_TYPEB)associatedBlock, parameter);
				return conDpllOmap4TypeB;
			}
			else if(associatedBlock.getType() == 19)
			{
				Condition_dpll_omap4_PHY conDpllOmap4PHY = new Condition_dpll_omap4_PHY((Block_DPLL_OMAP4_PHY)associatedBlock, parameter);
				return conDpllOmap4PHY;
			}
			else if(associatedBlock.getType() == 20)
			{
				Condition_dpll_omap4_DCC conDpllOmap4DCC = new Condition_dpll_omap4_DCC((Block_DPLL_OMAP4_DCC)associatedBlock, parameter);
				return conDpllOmap4DCC;
			}			
			// pin gating condition
			else if (associatedBlock.getType() == 9) {
				// Pins take no parameter or state value.
				Condition_pin conPin = new Condition_pin((Block_Pin) associatedBlock);
				return conPin;
			}
			else
				return null;
		}
		// in case of optional clocks, gating condition has to check module mode in addition to module state
		else if (associatedBlock != null && autoBifield == null && enableBitfield == null
						&& isOptClock)// gating condition based on instance clocks
		{
			// Same type dispatch as the non-optional branch except for type 8, which combines
			// module state with module mode.
			if (associatedBlock.getType() == 6
							|| associatedBlock.getType() == 12
							|| associatedBlock.getType() == 5
							|| associatedBlock.getType() == 23
							|| associatedBlock.getType() == 24
							|| associatedBlock.getType() == 25)
			{
				Condition_switch conSw_11 = new Condition_switch(
								(Block_Switch) associatedBlock, 0);
				return conSw_11;
			}
			else if (associatedBlock.getType() == 8) {
				if (associatedBlock.getType() == 1) {
					Condition_GroupOR conOR = new Condition_GroupOR(
							new Condition_moduleState((Block_Module)associatedBlock, 0, false),
							new Condition_moduleMode((Block_Module)associatedBlock, 0, false));
					return conOR;
				}
				else {
					// For a module block both module state 0 and module mode 0 must hold; both
					// conditions are built with false as their third argument.
					Condition_GroupAND conAnd = new Condition_GroupAND(
									new Condition_moduleState((Block_Module)associatedBlock, 0, false),
									new Condition_moduleMode((Block_Module)associatedBlock, 0, false));
					return conAnd;
				}


			}

			else if (associatedBlock.getType() == 4) {
				Condition_mux conMux = new Condition_mux((Block_MUX)associatedBlock, parameter);
				return conMux;
			}
			else if (associatedBlock.getType() == 3) {
				Condition_dpll conDpll = new Condition_dpll((Block_DPLL)associatedBlock, parameter);
				return conDpll;
			}
			else if (associatedBlock.getType() == 16) {
				Condition_adplllj conADplllj = new Condition_adplllj((Block_ADPLLLJ)associatedBlock, parameter);
				return conADplllj;
			}
			else if (associatedBlock.getType() == 22) {
				Condition_apll conApll = new Condition_apll((Block_APLL)associatedBlock, parameter);
				return conApll;
			}
			else if(associatedBlock.getType() == 17)
			{
				Condition_dpll_omap4_typea conDpllOmap4TypeA = new Condition_dpll_omap4_typea((Block_DPLL_OMAP4_TYPEA)associatedBlock, parameter);
				return conDpllOmap4TypeA;
			}
			else if(associatedBlock.getType() == 18)
			{
				Condition_dpll_omap4_typeb conDpllOmap4TypeB = new Condition_dpll_omap4_typeb((Block_DPLL_OMAP4_TYPEB)associatedBlock, parameter);
				return conDpllOmap4TypeB;
			}
			else if(associatedBlock.getType() == 19)
			{
				Condition_dpll_omap4_PHY conDpllOmap4PHY = new Condition_dpll_omap4_PHY((Block_DPLL_OMAP4_PHY)associatedBlock, parameter);
				return conDpllOmap4PHY;
			}
			else if(associatedBlock.getType() == 20)
			{
				Condition_dpll_omap4_DCC conDpllOmap4DCC = new Condition_dpll_omap4_DCC((Block_DPLL_OMAP4_DCC)associatedBlock, parameter);
				return conDpllOmap4DCC;
			}
	
			// pin gating condition
			else if (associatedBlock.getType() == 9) {
				Condition_pin conPin = new Condition_pin((Block_Pin) associatedBlock);
				return conPin;
			}
			else
				return null;
		}

		// Reached when no branch matched, for example when nothing is set at all, so callers must
		// handle a null condition.
		return null;
	}// end of 'generateGatingCondition'

	/**
	 * Pushes the bitfields into the given block, chosen by its type. With both bits, types 6, 24
	 * and 25 get enable and auto; with enable only, those three plus types 5 and 23 get enable.
	 * Other types, or an auto bit without enable, leave the block untouched. A block whose type
	 * does not match its cast class throws ClassCastException.
	 */
	public void associateEnableAndAutoBits(Block block) {

		// associate with an auto-clocked block
		if (autoBifield != null && enableBitfield != null) {
			if (block.getType() == 6) {
				((Block_SwitchAuto)block).addEnableBitfield(enableBitfield);
				((Block_SwitchAuto)block).addAutoBitfield(autoBifield);
			}
			else if (block.getType() == 24) {
				((Block_ReversedSwitchAuto)block).addEnableBitfield(enableBitfield);
				((Block_ReversedSwitchAuto)block).addAutoBitfield(autoBifield);
			}
			else if (block.getType() == 25) {
				((Block_ReversedSwitchAutoOnly)block).addEnableBitfield(enableBitfield);
				((Block_ReversedSwitchAutoOnly)block).addAutoBitfield(autoBifield);
			}
		}
		// associate with a manual-clocked block
		else if (autoBifield == null && enableBitfield != null) {
			if (block.getType() == 6) {
				((Block_SwitchAuto)block).addEnableBitfield(enableBitfield);
			}
			else if (block.getType() == 24) {
				((Block_ReversedSwitchAuto)block).addEnableBitfield(enableBitfield);
			}
			else if (block.getType() == 25) {
				((Block_ReversedSwitchAutoOnly)block).addEnableBitfield(enableBitfield);
			}
			else if (block.getType() == 5) {
				((Block_SwitchManual)block).addEnableBitfield(enableBitfield);
			}
			else if (block.getType() == 23) {
				((Block_ReversedSwitchManual)block).addEnableBitfield(enableBitfield);
			}

		}
	}

	/**
	 * Derives a block type code from the fields: both bits give 6, enable alone gives 5, and
	 * neither bit but a block gives 12. Every other case, including auto without enable or nothing
	 * set, falls back to 5.
	 */
	public int getType() {
		if (enableBitfield != null && autoBifield != null) {
			return 6; // use switchAuto type
		} else if (enableBitfield != null && autoBifield == null) {
			return 5; // use switchManual type
		} else if (enableBitfield == null && autoBifield == null && associatedBlock != null) {
			return 12;
		} else {
			return 5; // use switchManual type
		}
	}
	
	/**
	 * Clears the three main fields and block but keeps isOptClock, parameter, parameter2 and
	 * associatedBlockName, so a reused object carries those values into the next generation unless
	 * they are set again.
	 */
	public void reset() {
		associatedBlock = null;
		autoBifield = null;
		enableBitfield = null;
		block = null;
	}

} // end of class GatingConditionGroup
