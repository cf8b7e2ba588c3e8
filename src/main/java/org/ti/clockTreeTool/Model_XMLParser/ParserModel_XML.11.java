package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ReversedSwitch;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAuto;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAutoOnly;
import org.ti.clockTreeTool.model.Block_ReversedSwitchManual;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Condition;
import org.ti.clockTreeTool.model.Condition_GroupAND;
import org.ti.clockTreeTool.model.Condition_GroupOR;
import org.ti.clockTreeTool.model.Condition_mux;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses gating condition nodes into GatingConditionGroup lists keyed by block name, then turns
 * them into conditions on switch blocks. All state is held in static fields shared by every call.
 */
public class ParserModel_XML {

/* static attributes */
private static ClockTree clkTree;

/**
 * Names of switch blocks to be given gating conditions.
 */
private static ArrayList switchs;

/**
 * Block name mapped to the ArrayList of GatingConditionGroup parsed for it.
 */
private static Hashtable listOfGatingConditions;


/***************************************************************************************************************
* method : treatGatingConditionNode
* param  : the gating condition node, and the clok name
* comment: This method parses the content of a gating condition node and
*          create the list of GatingConditions for the current clock.
****************************************************************************************************************/
private static void treatGatingConditionNode(Node _gatingConditionNode, String _name)
{
	String blockName = _name;
	String registerName = "";
	String bitfieldName = "";
	String associatedCLockNode = "";
	String clockNodeCondition = "";
	String parameter = "";
	String parameter2 = "";
	GatingConditionGroup GCGroup = null;
	ArrayList gatingConditions = new ArrayList();; 

	Bitfield autoBitfield = null;
	Bitfield enableBitfield = null;
	Block block = null;
	
	NodeList children = _gatingConditionNode.getChildNodes();

	for (int i=0;i < children.getLength(); i++) {
		if (children.item(i).getNodeName().equals("autoAndEnableBit")) 
		{		
			NodeList AandEBitchildren = children.item(i).getChildNodes();
			GCGroup = new GatingConditionGroup();
			// autoAndEnableBit
			// used
			// to
			// build
			// gatgingConditional
			// group
			for(int j=0; j < AandEBitchildren.getLength(); j++) 
			{
				if(AandEBitchildren.item(j).getNodeName().equals("autoBit")) 
				{
					NodeList autoBitchildren = AandEBitchildren.item(j).getChildNodes();
					for(int k=0; k < autoBitchildren.getLength(); k++) 
					{
						if(autoBitchildren.item(k).getNodeName().equals("registerName"))
						{
							registerName = autoBitchildren.item(k).getTextContent();
						} else if(autoBitchildren.item(k).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = autoBitchildren.item(k).getTextContent();
						}
					}//end of bitField and register search
					 // add autoBitfield to the gating group
					if ((registerName != "") && (bitfieldName != "")) 
					{
						autoBitfield = clkTree.getBitfield(registerName, bitfieldName); 
						if (autoBitfield == null) 
						{
							System.out
								.println("ERROR 0014: Model Parsing: " 
									+ registerName 
									+ 	" " + bitfieldName
									+ " auto bit inexistant ");
						}
						else 
						{
							GCGroup.setAutoBifield(autoBitfield);
						}
						// Cleared so that the enable bit read next does not reuse the auto bit's
						// register or bitfield names.
						registerName = "";
						bitfieldName = "";
					}
				}
				else if(AandEBitchildren.item(j).getNodeName().equals("enableBit")) 
				{
					NodeList enableBitchildren = AandEBitchildren.item(j).getChildNodes();
					for (int k = 0; k < enableBitchildren.getLength(); k++) 
					{
						if (enableBitchildren.item(k).getNodeName().equals("registerName")) 
						{
							registerName = enableBitchildren.item(k).getTextContent();
						} 
						else if (enableBitchildren.item(k).getNodeName().equals("bitfieldName")) 
						{
							bitfieldName = enableBitchildren.item(k).getTextContent();
						}
					}
					if ((registerName != "") && (bitfieldName != ""))
					{  
						enableBitfield = clkTree.getBitfield(registerName,bitfieldName);
						if (enableBitfield == null) 
						{
							System.out.println("ERROR 0015: Model Parsing: " + registerName + " " + bitfieldName	+ " enable bit inexistant ");
						}
						else 
						{
							GCGroup.setEnableBitfield(enableBitfield);
						}	
						// Cleared so that a later autoBit or enableBit starts from empty names.
						registerName = "";
						bitfieldName = "";
					}
				}
				else if (AandEBitchildren.item(j).getNodeName().equals("optionalBit")) 
				{
					// An empty optionalBit leaves the group without an associated block.
					associatedCLockNode = AandEBitchildren.item(j).getTextContent();

					if (!(associatedCLockNode.equals("")))
					{
						block = clkTree.getBlock(associatedCLockNode);
						// get the block associated to the cutrent parsed clock 
						
						if (block == null)
						{
							//block not  still builded, put the associatedCLockNode in block name field of the GC
							GCGroup.setAssociatedBlockName(associatedCLockNode);
						} 
						else 
						{											
							GCGroup.setAssociatedBlock(block);
							block = null;
						}
					}
				}
			}// end of autoAndEnableBit children
			if (GCGroup != null) 
			{
				gatingConditions.add(GCGroup);
			}
		}
		else if (children.item(i).getNodeName().equals("clockNodeCondition"))
		{
			GCGroup = new GatingConditionGroup();
			NodeList clockNodeConditionchildren = children.item(i).getChildNodes();
			
				boolean firstParam = true;
				
				for (int j = 0; j < clockNodeConditionchildren.getLength(); j++) 
				{			
					if (clockNodeConditionchildren.item(j).getNodeName().equals("clockNodeName")) 
					{
						clockNodeCondition = clockNodeConditionchildren.item(j).getTextContent();
						
						block = clkTree.getBlock(clockNodeCondition);
						if (block != null) 
						{
							GCGroup.setAssociatedBlock(block);
							block = null;
						}
						else 
							{	
								//block not still builded, return the clockNodeCondition in block name field of the GC
								GCGroup.setAssociatedBlockName(clockNodeCondition);
							}
					}
					if 	(clockNodeConditionchildren.item(j).getNodeName().equals("optional")) 
					{
						GCGroup.isOptClock(true);
					}
					else if (clockNodeConditionchildren.item(j).getNodeName().equals("parameter")) 
					{
						// The first parameter fills parameter. Every later one overwrites
						// parameter2, so with three parameters the last one wins.
						if (firstParam)
						{
							firstParam = false;
							parameter = clockNodeConditionchildren.item(j).getTextContent();
						} 
						else 
						{
							parameter2 = clockNodeConditionchildren.item(j).getTextContent();
						}
					
					}
				}//end of clockNodeCondition children
								
				
				// Cleared after use because parameter persists across clockNodeCondition siblings.
				if (parameter != "")
				{
					GCGroup.setParameter(parseIntString(parameter));
					parameter = "";
				}
			
				
				if (parameter2 != "")
				{
					GCGroup.setParameter2(parseIntString(parameter2));
					parameter2 = "";
				}
				if (GCGroup != null) 
				{
					gatingConditions.add(GCGroup);
					GCGroup =null;
				}
			
		}
	}//end of gateC children
	if (gatingConditions != null)
	{
		listOfGatingConditions.put(blockName, gatingConditions);
	}
}	

/**
 * Combines a mux condition with the next paramCount groups taken from the caller's iterator, so
 * those groups are consumed here and the caller never sees them. A nested mux inside them consumes
 * its own getParameter2() groups as well. The result is OR(mux, first) for one group, or an AND
 * chain for more: with groups A, B, C it is OR(mux, AND(AND(A, B), C)). If paramCount is not above
 * zero, null is returned.
 */
private static Condition_GroupOR treatMuxCondition(Condition_mux condMux,int paramCount,	Iterator iter) 
{

	Condition_GroupOR conditionOrMux = null;
	Condition conditionOtherForMux = null;
	Condition_GroupAND conditionAndMux = null;
	boolean conMuxAnd1 = true;
	
	GatingConditionGroup GCGroup = null;
	
	int initialParamCount = paramCount;	
		
	// OR the first condition of mux with all others conditions
	
	Condition condRight;

	while (paramCount > 0) 
	{
		// Fewer remaining groups than paramCount makes the iterator throw NoSuchElementException.
		GCGroup = (GatingConditionGroup) iter.next();
		condRight = GCGroup.generateGatingCondition();
		
		if (paramCount > 0) 
		{
			if (condRight.getType() == Condition.MUXCondition) 
			{
				condRight = treatMuxCondition((Condition_mux) condRight, GCGroup.getParameter2(), iter);
			}
			if (paramCount == initialParamCount) 
			{
				conditionOtherForMux = condRight;
			}
			else if (conMuxAnd1) 
			{
				conditionAndMux = new Condition_GroupAND(
						conditionOtherForMux, condRight);
				conMuxAnd1 = false;
			}
			 else 
			{
				conditionAndMux = new Condition_GroupAND(conditionAndMux, condRight);
			}
			
			// The OR is built only once the last counted group has been consumed.
			if (--paramCount == 0) 
			{
				if (conMuxAnd1) 
				{
					conditionOrMux = new Condition_GroupOR(condMux,
							conditionOtherForMux);
				} 
				else 
				{
					conditionOrMux = new Condition_GroupOR(condMux,
							conditionAndMux);
				}
			}
		}
	}
	return conditionOrMux;
}


/**
 * Builds one gating condition per switch from its gating condition groups, in list order. The
 * first group becomes cond. If cond is one of the DPLL types, every later group is ORed into
 * globalConditionDpll. Otherwise the later groups are ANDed into globalCondition. A mux group with
 * getParameter2() > 0 swallows the following groups through treatMuxCondition.
 */
public static void switchAndGatingConditions() 
{
			
	String switchName = "";

	switchs.trimToSize();
		
	GatingConditionGroup GCGroup = null;
	ArrayList gatingConditions = null;

	Block_Switch sourceBlock = null;
	Block_ReversedSwitch sourceBlockReversed = null;
	
	// Resolves block names stored while parsing, for blocks that did not exist yet. This must run
	// before any condition is generated from the groups.
	setAllAssocatedBlocks( switchs, listOfGatingConditions);
	for (Iterator itor = switchs.iterator(); itor.hasNext();) 
	{
		switchName = (String) itor.next();
		gatingConditions = null;		
		if (listOfGatingConditions.containsKey(switchName)) 
		{
			gatingConditions = (ArrayList) listOfGatingConditions.get(switchName);
						
			if (gatingConditions != null)
			{
				Condition_GroupAND globalCondition = null;
				Condition_GroupOR globalConditionDpll = null;
				
				Condition cond = null;
				Condition condRight = null;
				boolean bool = false;
				
				boolean conDPLL = false;
				boolean conDPLLOR1=true;
				
				Iterator iter = gatingConditions.iterator();
			
				while(iter.hasNext())
				{
					GCGroup = (GatingConditionGroup) iter.next();
					
					if (GCGroup != null) {
						if (!bool) 
						{
							cond = GCGroup.generateGatingCondition();
							bool = true;
							if (cond != null) 
							{
								// Any DPLL-type first condition selects OR mode for the rest of
								// the list. Because globalCondition stays null in that mode, every
								// later group goes through the OR branch.
								if (cond.getType() == Condition.DPLLCondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}

								if (cond.getType() == Condition.ADPLLLJCondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}
							
								if (cond.getType() == Condition.DPLL_GALILEOCondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}
							
								if (cond.getType() == Condition.DPLL_GALILEO_SECCondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}
							
								if (cond.getType() == Condition.DPLL_OMAP4_TYPEACondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}
							
								if (cond.getType() == Condition.DPLL_OMAP4_TYPEBCondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}
							
								if (cond.getType() == Condition.DPLL_OMAP4_DCCCondition)
								{
									conDPLL = true;
									conDPLLOR1=true;
								}
							
								if (cond.getType() == Condition.MUXCondition && GCGroup.getParameter2()>0)
								{
									cond = treatMuxCondition((Condition_mux) cond, GCGroup.getParameter2(), iter);	
								}
							}// end of cond !<>null
						
						}
						else if (bool && globalCondition == null)
						{
							condRight = GCGroup.generateGatingCondition();
							if (condRight !=null && cond !=null) 
							{							
								if(conDPLL)
								{
									if (conDPLLOR1)
									{
										conDPLLOR1 = false;
										globalConditionDpll = new Condition_GroupOR(cond, condRight );
									}
									else
									{
										globalConditionDpll = new Condition_GroupOR(globalConditionDpll, condRight );
									}
								}
								else
								{
									if (condRight.getType() == Condition.MUXCondition && GCGroup.getParameter2()>0)
									{
										globalCondition = new Condition_GroupAND( cond, treatMuxCondition((Condition_mux) condRight,GCGroup.getParameter2() ,iter));
									}
									else
									{
										globalCondition = new Condition_GroupAND( cond, condRight );
									}
								}
							}
							else
							{
								System.out.println("ERROR 0016: Gating condition Error for switch: "  + switchName );
							}
						
						}
						else//globalCondition not null
						{
							cond = globalCondition;
							condRight = GCGroup.generateGatingCondition();
						
							if (condRight !=null && cond !=null) 
							{
								if (condRight.getType() == Condition.MUXCondition && GCGroup.getParameter2()>0)
								{
									globalCondition = new Condition_GroupAND( cond, treatMuxCondition((Condition_mux) condRight,GCGroup.getParameter2() ,iter));
								}
								else
								{
									globalCondition = new Condition_GroupAND(cond, condRight );
								}
							}
							else
							{
								System.out.println("ERROR 0016: Gating condition Error for the switch: "  + switchName );
							}
						}
					}
					else
					{
						System.out.println("ERROR 0017: " + switchName + " gating Condition Null. Check xml db.");
					}
					
				}//end of GC node

				// The AND result wins over the DPLL OR result. A lone first condition is used only
				// when neither was built. Nothing is set when no non-null group was read.
				if (clkTree.getBlock(switchName) != null)
				{
					// Types 23 and 24 are held as reversed switches. Type 25 and every other type
					// are held in sourceBlock.
					if (clkTree.getBlock(switchName).getType() == 23) 
					{ 
						//REVERSEDSWITCHMANUAL 23
						sourceBlockReversed = (Block_ReversedSwitchManual)clkTree.getBlock(switchName);
						
						if (globalCondition != null && bool) 
						{
							sourceBlockReversed.setGatingCondition(globalCondition);
						} else if (globalConditionDpll != null && bool)
						{
							sourceBlockReversed.setGatingCondition(globalConditionDpll);
						} else if (globalCondition == null && bool) 
						{
							sourceBlockReversed.setGatingCondition(cond);
						}
					}
					else if (clkTree.getBlock(switchName).getType() == 24) 
					{
						//REVERSEDSWITCHAUTO 24
						sourceBlockReversed = (Block_ReversedSwitchAuto)clkTree.getBlock(switchName);
						
						if (globalCondition != null && bool) 
						{
							sourceBlockReversed.setGatingCondition(globalCondition);
						} else if (globalConditionDpll != null && bool) 
						{
							sourceBlockReversed.setGatingCondition(globalConditionDpll);
						} else if (globalCondition == null && bool) 
						{
							sourceBlockReversed.setGatingCondition(cond);
						}
					}
					
					
					else if (clkTree.getBlock(switchName).getType() == 25) 
					{
						//REVERSEDSWITCHAUTOONLY 25
						sourceBlock = (Block_ReversedSwitchAutoOnly)clkTree.getBlock(switchName);
						
						if (globalCondition != null && bool) 
						{
							sourceBlock.setGatingCondition(globalCondition);
						} else if (globalConditionDpll != null && bool) 
						{
							sourceBlock.setGatingCondition(globalConditionDpll);
						} else if (globalCondition == null && bool) 
						{
							sourceBlock.setGatingCondition(cond);
						}
					}
					else
					{
						//basic switch 
						sourceBlock = (Block_Switch)clkTree.getBlock(switchName);
						
						if (globalCondition != null && bool) 
						{
							sourceBlock.setGatingCondition(globalCondition);
						} else if (globalConditionDpll != null && bool)
						{
							sourceBlock.setGatingCondition(globalConditionDpll);
						} else if (globalCondition == null && bool) 
						{
							sourceBlock.setGatingCondition(cond);
						}
					}
				}
				else
				{
					System.out.println("ERROR: 0018: Switch null : " + switchName);
				}
			}
		
		
			// associate the enable and auto bits with the switch block
			
			if (gatingConditions != null) 
			{
				Iterator iter = gatingConditions.iterator();
								
				while(iter.hasNext())
				{
					// The enable and auto bits go to the same holder variable that received the
					// condition above.
					if ((clkTree.getBlock(switchName).getType() == 24) ||
							(clkTree.getBlock(switchName).getType() == 23)) 
					{						
					GatingConditionGroup GC =  (GatingConditionGroup) iter.next();
					GC.associateEnableAndAutoBits(sourceBlockReversed);
					} 
					else 
					{						
						GatingConditionGroup GC = (GatingConditionGroup) iter.next();
						GC.associateEnableAndAutoBits(sourceBlock);
					}
				}
			}
		}
		else 
		{
			//switch not associated with any GC
			clkTree.buildBlock(5, switchName);
		}
	}
}



/**
 * Only groups that still carry a pending block name are resolved. A name with no built block
 * prints ERROR 0019, and the group is left without a block.
 */
private static void setAllAssocatedBlocks(ArrayList switchs,Hashtable listOfGatingConditions) 
{

	for (Iterator itor = switchs.iterator(); itor.hasNext();) 
	{
		String switchName = (String) itor.next();
		if (listOfGatingConditions.containsKey(switchName)) 
		{
			ArrayList gatingConditions = (ArrayList) listOfGatingConditions
					.get(switchName);
			if (gatingConditions != null)
			{
				Iterator iter = gatingConditions.iterator();
				while (iter.hasNext()) {
					GatingConditionGroup GCGroup = (GatingConditionGroup) iter
							.next();
					if (!(GCGroup.getAssociatedBlockName().equals(""))) 
					{
						Block block = clkTree.getBlock(GCGroup
								.getAssociatedBlockName());
						if (block != null) 
						{
							GCGroup.setAssociatedBlock(block);
						} 
						else
						{
							System.out.println("ERROR 0019"+ switchName 
									+" --> this associated block "
									+ "(" 
									+ GCGroup.getAssociatedBlockName()
									+ ") is not still builded in the CTT.");
						}
					}
				}
			}
		}
	}
	
}



/**
 * Returns -1 after printing ERROR 0020 when the text is not a decimal int, for example "0x10" or a
 * value beyond the int range.
 */
private static int  parseIntString (String _intString)
{
	int intValue = -1;
	try
	{
		intValue =  Integer.parseInt(_intString);
	}
	catch (NumberFormatException exp)
	{
		System.out.println("ERROR 0020: Incorrect number format.\n" + exp.toString());
	}
	return intValue;
}


}
