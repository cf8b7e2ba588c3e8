package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used for parsing XML model file and creating the entire structure.
 */
public class ParserModel_XML
{
	
	
	/**
	 * Block being filled. Every step below casts it to Block_DPLL_GALILEO, so it must hold one
	 * before treatDpllGalileoTypeNode runs, or the cast throws ClassCastException.
	 */
	private static Block currentBlock;

	/**
	 * Bitfields are looked up here by (registerName, bitfieldName). It must be set before a DPLL
	 * node that names a bitfield is parsed.
	 */
	private static ClockTree clkTree;

	/**
	 * Reads the children of a DPLL_GALILEO block node in document order and applies each
	 * recognised element to currentBlock at once. Unknown element names are ignored. The name,
	 * index and mode variables are shared by all sections, so a value read in one section can
	 * still be set in the next.
	 */
	private static void treatDpllGalileoTypeNode(Node _DPLL_GALILEO_BlockNode)
	{
		int _pos = 0;
		// -1 means no factor selected. It is reset only after a factor list has been built, so a
		// factor array that yields no values leaves it set for the next one.
		int index = -1;
		// -2 marks "no bit position read yet", so a position read as -2 can never be stored.
		int factorValuePosition = -2;
		// -1 marks "unset". Only values above -1 are accepted as a selectable mode.
		int bitfieldValue = -1;
		int minFreq = -1;
		int maxFreq = -1;
		String limitMinPLLM_LSB="";
		String limitMaxPLLM_LSB="";
		String limitMinPLLM_MSB="";
		String limitMaxPLLM_MSB="";
		String limitMinPLLD="";
		String limitMaxPLLD="";
		String limitMinOD="";
		String limitMaxOD="";
		String mode = "";
		String registerName = "";
		String bitfieldName = "";
		String factorIndex = "";
		String referenceParentNode = "";
		String bypassParentNode = "";
		String usedOutput = "";
		String usedInput = "";
		// "-2" marks "no factor value read yet". It is compared with != against this literal, not
		// with equals.
		String factorValue = "-2";
	
		NodeList children = _DPLL_GALILEO_BlockNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if(children.item(i).getNodeName().equals("referenceParentNode"))
			{
				referenceParentNode = children.item(i).getTextContent();
			}
			else if(children.item(i).getNodeName().equals("bypassParentNode"))
			{
				bypassParentNode = children.item(i).getTextContent();
			}
			//limitNode
			else if (children.item(i).getNodeName().equals("limitMinMaxPLLM_LSB"))
			{
				//Here starts a new limitMin node
				NodeList  limitMchildren= children.item(i).getChildNodes();
				if (limitMchildren.getLength() != 0)
				{
					// The pair check runs after every child, so a pair is committed as soon as its
					// second name is read, whichever name comes first. One node can therefore hold
					// several pairs in a row.
					for (int x = 0; x<limitMchildren.getLength(); x++)
					{
						if(limitMchildren.item(x).getNodeName().equals("min"))
						{
							limitMinPLLM_LSB = limitMchildren.item(x).getTextContent();
						}
						else if(limitMchildren.item(x).getNodeName().equals("max"))
						{
							limitMaxPLLM_LSB = limitMchildren.item(x).getTextContent();
						}
						else if(limitMchildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = limitMchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}
						else if(limitMchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = limitMchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}	
							//check if (registerName,bitfieldName) are OK:
							if( (registerName != "")&&(bitfieldName != "") )
							{
								//search for the Bitfield, if it exits =>assign it to the block
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
								// A pair that names no known bitfield is skipped, but the names
								// are still reset.
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associateBitfield(Block_DPLL_GALILEO.PLLM_LSB, bf);
								}
								//finishes the duplets and resets it
								registerName= "";
								// Resetting lets the next pair start fresh. A name whose partner
								// never comes stays set and pairs with the next name read, even in
								// a later section.
								bitfieldName= "";
								
							}
					}
				}
			}			
			//limitNode
			else if (children.item(i).getNodeName().equals("limitMinMaxPLLM_MSB"))
			{
				//Here starts a new limitMin node
				NodeList  limitNchildren= children.item(i).getChildNodes();
				if (limitNchildren.getLength() != 0)
				{
					// Same pairing as limitMinMaxPLLM_LSB; matching bitfields are bound to
					// PLLM_MSB.
					for (int x = 0; x<limitNchildren.getLength(); x++)
					{
						if(limitNchildren.item(x).getNodeName().equals("min"))
						{
							limitMinPLLM_MSB = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("max"))
						{
							limitMaxPLLM_MSB = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = limitNchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}
						else if(limitNchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = limitNchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}	
							//check if (registerName,bitfieldName) are OK:
							if( (registerName != "")&&(bitfieldName != "") )
							{
								//search for the Bitfield, if it exits =>assign it to the block
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associateBitfield(Block_DPLL_GALILEO.PLLM_MSB, bf);																	
								}
								//finishes the duplets and resets it
								registerName= "";
								bitfieldName= "";
								
							}
					}
				}
			}
			//limitNode
			else if (children.item(i).getNodeName().equals("limitMinMaxPLLD"))
			{
				//Here starts a new limitMin node
				NodeList  limitNchildren= children.item(i).getChildNodes();
				if (limitNchildren.getLength() != 0)
				{
					// Same pairing; matching bitfields are bound to PLLD.
					for (int x = 0; x<limitNchildren.getLength(); x++)
					{
						if(limitNchildren.item(x).getNodeName().equals("min"))
						{
							limitMinPLLD = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("max"))
						{
							limitMaxPLLD = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = limitNchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}
						else if(limitNchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = limitNchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}	
							//check if (registerName,bitfieldName) are OK:
							if( (registerName != "")&&(bitfieldName != "") )
							{
								//search for the Bitfield, if it exits =>assign it to the block
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associateBitfield(Block_DPLL_GALILEO.PLLD, bf);
								}
								//finishes the duplets and resets it
								registerName= "";
								bitfieldName= "";								
							}
					}
				}
			}
			//limitNode
			else if (children.item(i).getNodeName().equals("limitMinMaxOD"))
			{
				//Here starts a new limitMin node
				NodeList  limitNchildren= children.item(i).getChildNodes();
				if (limitNchildren.getLength() != 0)
				{
					// Same pairing; matching bitfields are bound to OD.
					for (int x = 0; x<limitNchildren.getLength(); x++)
					{
						if(limitNchildren.item(x).getNodeName().equals("min"))
						{
							limitMinOD = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("max"))
						{
							limitMaxOD = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = limitNchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}
						else if(limitNchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = limitNchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}	
							//check if (registerName,bitfieldName) are OK:
							if( (registerName != "")&&(bitfieldName != "") )
							{
								//search for the Bitfield, if it exits =>assign it to the block
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associateBitfield(Block_DPLL_GALILEO.OD, bf);
								}
								//finishes the duplets and resets it
								registerName= "";
								bitfieldName= "";
							}	
					}
				}			
			}
			//list of allowed operating modes
			else if (children.item(i).getNodeName().equals("operatingModeAllowed"))
			{	
				mode = children.item(i).getTextContent();
				// Mode strings other than OFF, BYPASS and PLL are ignored.
				if(mode.equals("OFF"))
					((Block_DPLL_GALILEO)currentBlock).setAvaliableMode(Block_DPLL_GALILEO.OFF);
				else if(mode.equals("BYPASS"))
					((Block_DPLL_GALILEO)currentBlock).setAvaliableMode(Block_DPLL_GALILEO.BYPASS);
				else if(mode.equals("PLL"))
					((Block_DPLL_GALILEO)currentBlock).setAvaliableMode(Block_DPLL_GALILEO.PLL);
			}
			//bitfield selecting the operating mode
			else if (children.item(i).getNodeName().equals("bitfieldModes"))
			{
				//create the duplet for bitfield
				NodeList  bitfieldModeschildren = children.item(i).getChildNodes();
				if (bitfieldModeschildren.getLength() != 0)
				{
					for (int x = 0; x<bitfieldModeschildren.getLength(); x++)
					{
						if(bitfieldModeschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldModeschildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}
						else if(bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldModeschildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}	
							//check if (registerName,bitfieldName) are OK:
							if( (registerName != "")&&(bitfieldName != "") )
							{
								//search for the Bitfield, if it exits =>assign it to the block
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associate_modeSelect_Bitfield(bf);
								}
								//finishes the duplets and resets it
								registerName= "";
								bitfieldName= "";
									
							}
					}
				}			
			}
			// bitfield used to change to PLL operating mode
			else if (children.item(i).getNodeName().equals("bitfieldModeChangedToPLL"))
			{
				NodeList  bitfieldModeChangedToPLLchildren = children.item(i).getChildNodes();
				if (bitfieldModeChangedToPLLchildren.getLength() != 0)
				{
					for (int x = 0; x<bitfieldModeChangedToPLLchildren.getLength(); x++)
					{
						if(bitfieldModeChangedToPLLchildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldModeChangedToPLLchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}
						else if(bitfieldModeChangedToPLLchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldModeChangedToPLLchildren.item(x).getTextContent();
							//starts a new (registerName,bitfieldName) duplet
						}	
							//check if (registerName,bitfieldName) are OK:
							if( (registerName != "")&&(bitfieldName != "") )
							{
								//search for the Bitfield, if it exits =>assign it to the block
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associate_modeSelectToPLL_Bitfield(bf);
								}
								//finishes the duplets and resets it
								registerName= "";
								bitfieldName= "";

							}
					}
				}			
			}
			// operating mode selected by a given bitfield value
			else if (children.item(i).getNodeName().equals("opreatingModeSelectable"))
			{
				NodeList  opModeSelectablechildren = children.item(i).getChildNodes();
				if (opModeSelectablechildren.getLength() != 0)
				{
					for (int x = 0; x<opModeSelectablechildren.getLength(); x++)
					{
						if(opModeSelectablechildren.item(x).getNodeName().equals("bitfieldValue"))
						{
							bitfieldValue = parseIntString(opModeSelectablechildren.item(x).getTextContent());
						}
						else if(opModeSelectablechildren.item(x).getNodeName().equals("mode"))
						{
							mode = opModeSelectablechildren.item(x).getTextContent();
						}	
					}
					// Checked once after the loop, so only the last bitfieldValue and mode in the
					// node count. mode is shared with operatingModeAllowed, so an entry without
					// its own mode can reuse the last mode read.
					if ( (bitfieldValue > -1)&&(mode != "") )
					{
						if(mode.equals("OFF"))
							((Block_DPLL_GALILEO)currentBlock).setSelectableMode(bitfieldValue,Block_DPLL_GALILEO.OFF);
						else if(mode.equals("BYPASS"))
							((Block_DPLL_GALILEO)currentBlock).setSelectableMode(bitfieldValue,Block_DPLL_GALILEO.BYPASS);
						else if(mode.equals("PLL"))
							((Block_DPLL_GALILEO)currentBlock).setSelectableMode(bitfieldValue,Block_DPLL_GALILEO.PLL);
						
						//finishes the duplet and resets it
						bitfieldValue = -1;
						mode= "";

					}
				}			
			}
			//usedOutput node
			else if (children.item(i).getNodeName().equals("usedOutput"))
			{
				usedOutput = children.item(i).getTextContent();
				((Block_DPLL_GALILEO)currentBlock).setUsedOutput(parseIntString(usedOutput));		
			}
			//usedInput node
			else if (children.item(i).getNodeName().equals("usedInput"))
			{
				usedInput = children.item(i).getTextContent();
				((Block_DPLL_GALILEO)currentBlock).setUsedInput(parseIntString(usedInput));
			}
			//list of posible factors node
			else if (children.item(i).getNodeName().equals("arrayOfFactor"))
			{
				ArrayList factorsAndPositions = new ArrayList();
				NodeList  arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0)
				{
					// A (registerName, bitfieldName) pair is bound only once a factorIndex is also
					// known. With several factorIndex entries, each pair goes to the index read
					// most recently. An unknown factorIndex keeps the previous index.
					for (int x = 0; x<arraychildren.getLength(); x++)
					{
						if(arraychildren.item(x).getNodeName().equals("factorIndex"))
						{
							factorIndex = arraychildren.item(x).getTextContent();
							// obtain the index of the factor
							
							if (factorIndex.equals("PLLM_LSB"))
								index = Block_DPLL_GALILEO.PLLM_LSB;
							else if (factorIndex.equals("PLLM_MSB"))
								index = Block_DPLL_GALILEO.PLLM_MSB;
							else if (factorIndex.equals("PLLD"))
								index = Block_DPLL_GALILEO.PLLD;
							else if (factorIndex.equals("OD"))
								index = Block_DPLL_GALILEO.OD;
							else if (factorIndex.equals("PLLDIV1"))
								index = Block_DPLL_GALILEO.PLLDIV1;
							else if (factorIndex.equals("PLLDIV3"))
								index = Block_DPLL_GALILEO.PLLDIV3;
							else if (factorIndex.equals("PLLDIV4"))
								index = Block_DPLL_GALILEO.PLLDIV4;
						}
						// registerName
						else if  (arraychildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = arraychildren.item(x).getTextContent();
						}
						// bitfieldName
						else if  (arraychildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = arraychildren.item(x).getTextContent();											
						}
						// factorsAndPositions node
						else if (arraychildren.item(x).getNodeName().equals("bitAndFactorValue"))
						{							
							//save which bitfield value corresponds to a particular factor

							NodeList  positionValuechildren = arraychildren.item(x).getChildNodes();
							if (positionValuechildren.getLength() != 0)
							{
								for (int j = 0; j<positionValuechildren.getLength(); j++)
								{
									// bit
									if(positionValuechildren.item(j).getNodeName().equals("bit"))
									{
										// "bit" and "factorValue" may come in either order. The
										// pair is stored once both are read.
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									}
									// factorValue
									else if (positionValuechildren.item(j).getNodeName().equals("factorValue"))
									{
										factorValue = positionValuechildren.item(j).getTextContent();
									}							
									// add(position, value) inserts and shifts later entries.
									// Positions must therefore not exceed the current size, or
									// ArrayList throws IndexOutOfBoundsException. Example: bits
									// 0,1,2 in that order give [v0,v1,v2]. A first bit of 1 on an
									// empty list throws.
									if ( (factorValue != "-2")&&(factorValuePosition != -2) )
									{
										//insert the factor value at its position in factorsAndPositions
										factorsAndPositions.add(factorValuePosition,factorValue);
										
										//finishes the duplet and resets it
										factorValuePosition = -2;
										factorValue= "-2";										
									}
								}
							}
						}
						//When all the needed data is obtained=>
						if( (registerName != "")&&(bitfieldName != "")&&(index != -1) )
						{
							//search for the Bitfield, if it exits =>assign it to the block
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
							if (bf != null)
							{
								((Block_DPLL_GALILEO)currentBlock).associateBitfield(index, bf);
							}
							//finishes the duplets and resets it
							registerName= "";
							bitfieldName= "";								
						}

					}
					// The list is sized and filled for the last index read in this node. If no
					// factorIndex was read, that is -1 or a value left over from an earlier
					// section.
					if(factorsAndPositions.size() != 0)
					{
						//trim the capacity to the current size
						factorsAndPositions.trimToSize();
						//once our array determines the number of factors. The list should be created
						((Block_DPLL_GALILEO)currentBlock).initializeFactorsList(index,factorsAndPositions.size());
						//for each of the factor from my list called value insert into my listOfFactors the value adequate
						Iterator itorvalue = factorsAndPositions.iterator();
						// _pos follows list order. With bits 0,1,2 given in ascending order, the
						// value for bit b lands at _pos b.
						_pos = 0;
						while(itorvalue.hasNext())
						{
							int value = parseIntString((String)itorvalue.next());
							((Block_DPLL_GALILEO)currentBlock).addFactor(index,_pos, value);
							_pos++;
						}
						//reset the index value
						index=-1;
					}
				}
			}
			
			//list of fixed factors (just a value, not a bitfield)
			else if (children.item(i).getNodeName().equals("arrayOfFactorFixed"))
			{
				ArrayList factorsAndPositionsFixed = new ArrayList();
				NodeList  arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0)
				{
					// factorValue never holds the empty literal here: it starts as "-2" or holds
					// text read from the document. So the fixed flag is set as soon as a known
					// factorIndex is read, before any value.
					for (int x = 0; x<arraychildren.getLength(); x++)
					{
						if(arraychildren.item(x).getNodeName().equals("factorIndex"))
						{
							factorIndex = arraychildren.item(x).getTextContent();
							// obtain the index of the factor
							
							if (factorIndex.equals("PLLM_LSB"))
								index = Block_DPLL_GALILEO.PLLM_LSB;
							else if (factorIndex.equals("PLLM_MSB"))
								index = Block_DPLL_GALILEO.PLLM_MSB;
							else if (factorIndex.equals("PLLD"))
								index = Block_DPLL_GALILEO.PLLD;
							else if (factorIndex.equals("OD"))
								index = Block_DPLL_GALILEO.OD;
							else if (factorIndex.equals("PLLDIV1"))
								index = Block_DPLL_GALILEO.PLLDIV1;
							else if (factorIndex.equals("PLLDIV3"))
								index = Block_DPLL_GALILEO.PLLDIV3;
							else if (factorIndex.equals("PLLDIV4"))
								index = Block_DPLL_GALILEO.PLLDIV4;
						}
						else if  (arraychildren.item(x).getNodeName().equals("factorValue"))
						{
							factorValue = arraychildren.item(x).getTextContent();
							// Fixed values keep document order. The n-th factorValue becomes
							// position n-1.
							factorsAndPositionsFixed.add(factorValue);
						}
						//When all the needed data is obtained=>
						if( (factorValue != "")&&(index != -1) )
						{
							//set that this factors are fixed and not modifiable.
							((Block_DPLL_GALILEO)currentBlock).hasFixedFactors(true);
						}

					}
					if(factorsAndPositionsFixed.size() != 0)
					{
						//trim the capacity to the current size
						factorsAndPositionsFixed.trimToSize();
						//once our array determines the number of factors. The list should be created
						((Block_DPLL_GALILEO)currentBlock).initializeFactorsList(index,factorsAndPositionsFixed.size());
						//for each of the factor from my list called value insert into my listOfFactors the value adequate
						Iterator itorvalue = factorsAndPositionsFixed.iterator();

						// Positions run from 0 to size-1 in the order the values were listed.
						_pos = 0;

						while(itorvalue.hasNext())
						{
							int value = parseIntString((String)itorvalue.next());
							((Block_DPLL_GALILEO)currentBlock).addFactor(index,_pos, value);
							_pos++;
						}
						//reset the index value
						index=-1;
					}
				}
			}
		}
	}

}
