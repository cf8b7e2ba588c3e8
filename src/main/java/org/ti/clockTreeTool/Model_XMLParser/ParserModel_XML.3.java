package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_DPLL;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_DCC;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the DPLL-specific parts of a block description from the DOM into the block under
 * construction. Child elements are matched by name, and elements with other names, including
 * whitespace text nodes, are skipped.
 */
public class ParserModel_XML
{		
	/**
	 * Shared by the static treat methods, which take only the XML node. Both fields must be set
	 * before any of them runs, and currentBlock must already be of the subtype each method casts
	 * it to.
	 */
	private static ClockTree clkTree;
	private static Block currentBlock;
	
		
	/**
	 * Handles a DPLL block node. Any mode string or factor name that is not listed below is
	 * ignored without error.
	 */
	private static void treatDpllNode(Node _DPLLBlockNode) 
	{	
		
		String limitMinM="";
		String limitMaxM="";
		String limitMinN="";
		String limitMaxN="";
		String mode="";
		String registerName="";
		String bitfieldName="";
		String factorIndex="";
		String referenceParentNode="";
		String bypassParentNode="";
		String usedOutput="";
		// The name, index, value and frequency holders below are method-wide. A half-filled pair
		// left by one section can therefore be completed by a matching child in a later section.
		int _pos = 0;
		int index=-1;
		int factorValuePosition=-2;
		int bitfieldValue=-1;
		int minFreq=-1;
		int maxFreq=-1;		
		String factorValue="-2";
		
		// Children are handled in document order, and each section updates the block as soon as it
		// is read.
		NodeList children = _DPLLBlockNode.getChildNodes();
		for (int i=0; i<children.getLength(); i++)
		{
			if(children.item(i).getNodeName().equals("referenceParentNode")) 
			{
				referenceParentNode = children.item(i).getTextContent();
			}
			else if(children.item(i).getNodeName().equals("bypassParentNode")) 
			{
				bypassParentNode = children.item(i).getTextContent();
			}		
			else if(children.item(i).getNodeName().equals("limitMinMaxM"))
			{
				NodeList limitMchildren = children.item(i).getChildNodes();	
				if(limitMchildren.getLength() != 0)	
				{		
					for (int x=0; x<limitMchildren.getLength(); x++)
					{
						if(limitMchildren.item(x).getNodeName().equals("min")) 
						{
							limitMinM = limitMchildren.item(x).getTextContent();
						}
						else if(limitMchildren.item(x).getNodeName().equals("max")) 
						{
							limitMaxM = limitMchildren.item(x).getTextContent();
						}
						else if(limitMchildren.item(x).getNodeName().equals("registerName")) 
						{
							registerName = limitMchildren.item(x).getTextContent();
						}
						else if(limitMchildren.item(x).getNodeName().equals("bitfieldName")) 
						{
							bitfieldName = limitMchildren.item(x).getTextContent();
						}
						
						//TODO checker que les min et max sont présents, et les convertir en int
						if((registerName != "") && (bitfieldName != "")) 
						{
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName );
							if(bf != null)
							{								
								((Block_DPLL) currentBlock).associateBitfield(Block_DPLL.M, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("limitMinMaxN"))
			{
				NodeList limitNchildren = children.item(i).getChildNodes();
				if(limitNchildren.getLength() != 0)
				{
					for (int x=0; x<limitNchildren.getLength(); x++)
					{
						if(limitNchildren.item(x).getNodeName().equals("min")) 
						{
							
							limitMinN = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("max")) 
						{
							limitMaxN = limitNchildren.item(x).getTextContent();
						}	
						else if(limitNchildren.item(x).getNodeName().equals("registerName")) 
						{
							registerName = limitNchildren.item(x).getTextContent();
						}
						else if(limitNchildren.item(x).getNodeName().equals("bitfieldName")) 
						{
							bitfieldName = limitNchildren.item(x).getTextContent();
						}
						if( (registerName != "") && (bitfieldName != "") ) 
						{
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName );
							if(bf != null)
							{																
								((Block_DPLL) currentBlock).associateBitfield(Block_DPLL.N, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("operatingModeAllowed")) 
			{
				// This shares the mode holder with opreatingModeSelectable. If a later selectable
				// entry has a bitfieldValue but no mode child, this text is used for it.
				mode = children.item(i).getTextContent();		
				if(mode.equals("OFF")) 			
				{				
					((Block_DPLL) currentBlock).setAvaliableMode(Block_DPLL.OFF);
				}
				else if(mode.equals("LOW_POWER_BYPASS"))
				{
					((Block_DPLL) currentBlock).setAvaliableMode(Block_DPLL.LOW_POWER_BYPASS);
				}
				else if(mode.equals("LOW_POWER_STOP"))
				{
					((Block_DPLL) currentBlock).setAvaliableMode(Block_DPLL.LOW_POWER_STOP);
				}
				else if(mode.equals("MN_BYPASS"))
				{
					((Block_DPLL) currentBlock).setAvaliableMode(Block_DPLL.MN_BYPASS);
				}
				else if(mode.equals("LOCKED"))
				{
					((Block_DPLL) currentBlock).setAvaliableMode(Block_DPLL.LOCKED);
				}
				else if(mode.equals("FAST_RELOCK_BYPASS"))
				{
					((Block_DPLL) currentBlock).setAvaliableMode(Block_DPLL.FAST_RELOCK_BYPASS);
				}
			}
			else if(children.item(i).getNodeName().equals("bitfieldModes")) 
			{
				NodeList bitfieldModeschildren = children.item(i).getChildNodes();
				if(bitfieldModeschildren.getLength() != 0) 
				{
					for (int x=0; x<bitfieldModeschildren.getLength(); x++)
					{
						if(bitfieldModeschildren.item(x).getNodeName().equals("registerName")) 
						{
							registerName = bitfieldModeschildren.item(x).getTextContent();
						}
						else if(bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName")) 
						{
							bitfieldName = bitfieldModeschildren.item(x).getTextContent();
						}						
						if( (registerName != "") && (bitfieldName != "") ) 
						{
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName );
							if(bf != null)
							{								
								((Block_DPLL) currentBlock).associate_modeSelect_Bitfield(bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("opreatingModeSelectable")) 
			{
				// Only the last bitfieldValue and the last mode found inside one element form the
				// entry. Several selectable modes need several elements.
				NodeList opModeSelectablechildren = children.item(i).getChildNodes();
				if(opModeSelectablechildren.getLength() != 0) 
				{
					for (int x=0; x<opModeSelectablechildren.getLength(); x++)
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
					// The values are cleared only after a complete entry. An incomplete value
					// stays and can pair with a value from the next element.
					if( (bitfieldValue>-1) && (mode!="") ) 
					{
						if(mode.equals("OFF")) 			
						{				
							((Block_DPLL) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL.OFF);
						}
						else if(mode.equals("LOW_POWER_BYPASS"))
						{
							((Block_DPLL) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL.LOW_POWER_BYPASS);
						}
						else if(mode.equals("LOW_POWER_STOP"))
						{
							((Block_DPLL) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL.LOW_POWER_STOP);
						}	
						else if(mode.equals("MN_BYPASS"))
						{
							((Block_DPLL) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL.MN_BYPASS);
						}	
						else if(mode.equals("LOCKED"))
						{
							((Block_DPLL) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL.LOCKED);
						}
						else if(mode.equals("FAST_RELOCK_BYPASS"))
						{
							((Block_DPLL) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL.FAST_RELOCK_BYPASS);
						}
						bitfieldValue=-1;
						mode="";
					}
					
				}
			}
			else if(children.item(i).getNodeName().equals("usedOutput")) 
			{
				usedOutput = children.item(i).getTextContent();	
				((Block_DPLL) currentBlock).setUsedOutput(parseIntString(usedOutput));
			}
			else if(children.item(i).getNodeName().equals("arrayOfFactor"))
			{
				// Factor strings kept in list order. Each string is later parsed and stored at its
				// list position.
				ArrayList<String> factorsAndPositions = new ArrayList<String>();
				NodeList arraychildren = children.item(i).getChildNodes();
				if(arraychildren.getLength() != 0) 
				{
					for (int x=0; x<arraychildren.getLength(); x++)
					{		
						if(arraychildren.item(x).getNodeName().equals("factorIndex")) 
						{
							// An unknown factor name leaves index at its previous value.
							factorIndex = arraychildren.item(x).getTextContent();
							if (factorIndex.equals("M"))
							{
								index = Block_DPLL.M;
							}
							else if (factorIndex.equals("N"))
							{
								index = Block_DPLL.N;
							}
							else if (factorIndex.equals("M2"))
							{
								index = Block_DPLL.M2;
							}
							else if (factorIndex.equals("M3"))
							{
								index = Block_DPLL.M3;
							}
							else if (factorIndex.equals("M4"))
							{
								index = Block_DPLL.M4;
							}
							else if (factorIndex.equals("M5"))
							{
								index = Block_DPLL.M5;
							}
							else if (factorIndex.equals("M6"))
							{
								index = Block_DPLL.M6;
							}
						}
						else if(arraychildren.item(x).getNodeName().equals("registerName")) 
						{
							registerName = arraychildren.item(x).getTextContent();
						}
						else if(arraychildren.item(x).getNodeName().equals("bitfieldName")) 
						{
							bitfieldName = arraychildren.item(x).getTextContent();
						}
						else if(arraychildren.item(x).getNodeName().equals("bitAndFactorValue")) 
						{
							NodeList positionValuechildren = arraychildren.item(x).getChildNodes();
							if(positionValuechildren.getLength() != 0) 
							{
								for (int j=0; j < positionValuechildren.getLength(); j++)
								{		
									if(positionValuechildren.item(j).getNodeName().equals("bit")) 
									{
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									}	
									else if(positionValuechildren.item(j).getNodeName().equals("factorValue")) 
									{
										factorValue = positionValuechildren.item(j).getTextContent();
									}
									if ( (factorValue != "-2") && (factorValuePosition != -2) ) 
									{
										// This inserts at position "bit", so each bit must be
										// between 0 and the current list size. For example, bits
										// 0, 1, 2 give [v0, v1, v2]. Bit 1 arriving first, while
										// the list is empty, throws IndexOutOfBoundsException.
										// Inserting at an occupied position shifts the later
										// entries up.
										factorsAndPositions.add(factorValuePosition,factorValue);
										factorValuePosition = -2;
										factorValue="-2";
									}
								}
							}
						}
						// The bitfield is tied to whichever factor index was read last, so
						// factorIndex should come before registerName and bitfieldName.
						if( (registerName != "") && (bitfieldName != "") && (index != -1) ) 
						{
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName );
							if(bf != null)
							{							
								((Block_DPLL) currentBlock).associateBitfield(index, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
					// The block's list for this factor is sized to the number of collected
					// entries. Positions 0 to size-1 are then filled in list order.
					if( factorsAndPositions.size() != 0)	
					{
						factorsAndPositions.trimToSize();
						((Block_DPLL) currentBlock).initializeFactorsList(index,factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while(itorvalue.hasNext())
						{
							int value = parseIntString((String) itorvalue.next());	
							((Block_DPLL) currentBlock).addFactor(index, _pos, value);
							_pos++;
						}	
						// The index is cleared only when factors were stored. Otherwise it carries
						// over into the next arrayOfFactor.
						index=-1;
					}
				}
			}
			else if(children.item(i).getNodeName().equals("frequencySel")) 
			{
				NodeList frequencySelchildren = children.item(i).getChildNodes();
				if(frequencySelchildren.getLength() != 0) 
				{
					// These are local, unlike the shared pair, so a frequencySel section never
					// mixes with names from other sections.
					String freqSelRegisterName = "";
					String freqSelBitfieldName = "";
					for (int x=0; x<frequencySelchildren.getLength(); x++)
					{
						if(frequencySelchildren.item(x).getNodeName().equals("registerName")) 
						{
							freqSelRegisterName = frequencySelchildren.item(x).getTextContent();
						}
						else if(frequencySelchildren.item(x).getNodeName().equals("bitfieldName")) 
						{
							freqSelBitfieldName = frequencySelchildren.item(x).getTextContent();
						}
						else if(frequencySelchildren.item(x).getNodeName().equals("frequenceSelLUT")) 
						{
							NodeList frequenceSelLUTchildren = frequencySelchildren.item(x).getChildNodes();
							if(frequenceSelLUTchildren.getLength() != 0) 
							{
								for (int z=0; z<frequenceSelLUTchildren.getLength(); z++)
								{
									// This shares the bitfieldValue holder with
									// opreatingModeSelectable.
									if(frequenceSelLUTchildren.item(z).getNodeName().equals("bitfieldValue")) 
									{
										bitfieldValue = parseIntString(frequenceSelLUTchildren.item(z).getTextContent());
									}
									else if(frequenceSelLUTchildren.item(z).getNodeName().equals("minFreq")) 
									{
										minFreq = parseIntString(frequenceSelLUTchildren.item(z).getTextContent());
									}
									else if(frequenceSelLUTchildren.item(z).getNodeName().equals("maxFreq")) 
									{
										maxFreq = parseIntString(frequenceSelLUTchildren.item(z).getTextContent());
									}				
								}
								// A LUT row is added only when all three values are at least 0.
								// The last values inside one frequenceSelLUT element win.
								if((bitfieldValue > -1) && (maxFreq > -1) && (minFreq > -1))
								{
									((Block_DPLL) currentBlock).addFreqselValue(bitfieldValue,minFreq,maxFreq);
									bitfieldValue=-1;
									maxFreq=-1;
									minFreq=-1;
								}
							}
						}
					}
					// Resolved once per frequencySel, after all of its children, rather than as
					// each name arrives.
					if( (freqSelRegisterName != "") && (freqSelBitfieldName != "") ) 
					{
						Bitfield bf = clkTree.getBitfield(freqSelRegisterName,freqSelBitfieldName );
						if(bf != null)
						{							
							((Block_DPLL) currentBlock).associateFreqselBitfield(bf);
						}
						registerName = "";
						bitfieldName = "";
					}
				}
			}	
		}
	}
	
	
	/**
	 * Reads the divider settings of a PHY DPLL block. Each divideFactor child calls
	 * setDivideFactor again, so the last one read takes effect.
	 */
	private static void treatDpllOmap4PHYNode(Node _DPLLBlockNode) 
	{	
		String divideFactor = ""; 
	
		NodeList children = _DPLLBlockNode.getChildNodes();
		for (int i=0; i<children.getLength(); i++)
		{
			if(children.item(i).getNodeName().equals("divider")) 
			{
				NodeList subChildren = children.item(i).getChildNodes();
				for (int j=0; j<subChildren.getLength();j++)
				{
					if(subChildren.item(j).getNodeName().equals("divideFactor")) 
					{
						((Block_DPLL_OMAP4_PHY) currentBlock).setDivideFactor(parseIntString(subChildren.item(j).getTextContent()));
					}
				}
			}
		}
	}
	
	/**
	 * Reads the DCC settings of a DPLL block. The pattern is the same as in treatDpllNode, with
	 * only the two DCC modes and a counter bitfield.
	 */
	private static void treatDpllOmap4DCCNode(Node _DPLL_OMAP4_DCC_BlockNode) 
	{
		
		String mode = ""; 
		String usedOutput="";
		String registerName="";
		String bitfieldName="";
		String registerNameCountMax="";
		String bitfieldNameCountMax="";
		int bitfieldValue=-1;
		
		NodeList children = _DPLL_OMAP4_DCC_BlockNode.getChildNodes();
		for (int i=0; i<children.getLength();i++)
		{		
			// Mode strings other than DCC_DISABLE and DCC_ENABLE are ignored.
			if(children.item(i).getNodeName().equals("operatingModeAllowed")) 
			{
				mode = children.item(i).getTextContent();		
				if(mode.equals("DCC_DISABLE")) 			
				{				
					((Block_DPLL_OMAP4_DCC) currentBlock).setAvaliableMode(Block_DPLL_OMAP4_DCC.DCC_DISABLE);
				}
				else if(mode.equals("DCC_ENABLE"))
				{
					((Block_DPLL_OMAP4_DCC) currentBlock).setAvaliableMode(Block_DPLL_OMAP4_DCC.DCC_ENABLE);
				}
			}
			else if(children.item(i).getNodeName().equals("usedOutput")) 
			{
				usedOutput = children.item(i).getTextContent();	
				((Block_DPLL_OMAP4_DCC) currentBlock).setUsedOutput(parseIntString(usedOutput));
			}
			else if(children.item(i).getNodeName().equals("bitfieldModes")) 
			{
				NodeList bitfieldModeschildren = children.item(i).getChildNodes();
				if(bitfieldModeschildren.getLength() != 0) 
				{
					for (int x=0; x<bitfieldModeschildren.getLength(); x++)
					{
						if(bitfieldModeschildren.item(x).getNodeName().equals("registerName")) 
						{
							registerName = bitfieldModeschildren.item(x).getTextContent();
						}
						else if(bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName")) 
						{
							bitfieldName = bitfieldModeschildren.item(x).getTextContent();
						}						
						if( (registerName != "") && (bitfieldName != "") ) 
						{
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName );
							if(bf != null)
							{								
								((Block_DPLL_OMAP4_DCC) currentBlock).associate_modeSelect_Bitfield(bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("opreatingModeSelectable")) 
			{
				// As in treatDpllNode, one element yields at most one selectable mode. An
				// incomplete entry carries over to the next element.
				NodeList opModeSelectablechildren = children.item(i).getChildNodes();
				if(opModeSelectablechildren.getLength() != 0) 
				{
					for (int x=0; x<opModeSelectablechildren.getLength(); x++)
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
					if( (bitfieldValue>-1) && (mode!="") ) 
					{
						if(mode.equals("DCC_DISABLE")) 			
						{				
							((Block_DPLL_OMAP4_DCC) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL_OMAP4_DCC.DCC_DISABLE);
						}
						else if(mode.equals("DCC_ENABLE"))
						{
							((Block_DPLL_OMAP4_DCC) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL_OMAP4_DCC.DCC_ENABLE);
						}						
						bitfieldValue=-1;
						mode="";
					}					
				}
			}
			else if(children.item(i).getNodeName().equals("counter")) 
			{
				NodeList dccCountMax = children.item(i).getChildNodes();
				for (int x=0; x<dccCountMax.getLength(); x++)
				{		
					if(dccCountMax.item(x).getNodeName().equals("registerName")) 
					{
						registerNameCountMax = dccCountMax.item(x).getTextContent();
					}
					else if(dccCountMax.item(x).getNodeName().equals("bitfieldName")) 
					{
						bitfieldNameCountMax = dccCountMax.item(x).getTextContent();
					}

					// Each complete counter pair is bound as soon as both names are held, then
					// cleared, so a counter element may list several pairs.
					if( (registerNameCountMax != "") && (bitfieldNameCountMax != "") ) 
					{
						Bitfield bf = clkTree.getBitfield(registerNameCountMax,bitfieldNameCountMax );
						if(bf != null)
						{							
							((Block_DPLL_OMAP4_DCC) currentBlock).associate_countMax_Bitfield(bf);
						}
						registerNameCountMax = "";
						bitfieldNameCountMax = "";
					}
				}
			}
		}
	}
}
