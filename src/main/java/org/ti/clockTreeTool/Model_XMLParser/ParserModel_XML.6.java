package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns model XML into a ClockTree. State lives in static fields, so every call shares one tree
 * and one current block, and parsing two models at the same time would mix them.
 */
public class ParserModel_XML{

	/**
	 * Must be set before a DPLL element is read, because every bitfield lookup goes through it.
	 */
	private static ClockTree clkTree;
	/**
	 * The block being filled. The DPLL handler casts it to Block_DPLL_OMAP4_TYPEB on every write,
	 * so it must hold that type or a ClassCastException is thrown when the first child that writes
	 * to it is reached.
	 */
	private static Block currentBlock;
	
	/**
	 * Reads one DPLL element and pushes its modes, factor lists and register bitfield links into
	 * currentBlock. Children are matched by node name, and text nodes or unknown names fall
	 * through every branch. All working variables are method-level, so a value left over from one
	 * child element is still set while the next one is read.
	 */
	private static void treatDpllOmap4TypeBNode(Node _DPLL_OMAP4_TYPEB_BlockNode){		
		String limitMinM = "";
		String limitMaxM = "";
		
		String limitMinMfrac = "";
		String limitMaxMfrac = "";

		String limitMinN = "";
		String limitMaxN = "";
		
		String mode = "";
		String registerName = "";
		String bitfieldName = "";
		String factorIndex = "";
		String referenceParentNode="";
		String bypassParentNode="";
		String usedOutput="";
		String usedInput="";
		int _pos = 0;
		// Sentinels: index -1 means no factor chosen yet. factorValuePosition -2 and factorValue
		// "-2" mean the bit or value of the current pair has not been read. bitfieldValue -1 means
		// no selectable value has been read.
		int index = -1;
		int factorValuePosition = -2;
		int bitfieldValue = -1;
		int minFreq = -1;
		int maxFreq = -1;
		
		String factorValue = "-2";		
			
		// getChildNodes also returns whitespace text nodes, which is why every item's name is
		// checked before use.
		NodeList children = _DPLL_OMAP4_TYPEB_BlockNode.getChildNodes();
		
		for(int i = 0; i < children.getLength(); ++i)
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
				// Inside this element, min and max are kept as text, and each
				// registerName/bitfieldName pair is linked to factor M of the block.
				NodeList limitMchildren = children.item(i).getChildNodes();
				if(limitMchildren.getLength()!=0){
					for(int x = 0; x < limitMchildren.getLength(); ++x)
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
						// This check runs after every child rather than after the loop. One
						// element may therefore list several pairs, and each is linked as soon as
						// both of its names have been read.
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							// A pair with no matching bitfield in the tree is skipped without
							// notice.
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(((Block_DPLL_OMAP4_TYPEB)currentBlock).M, bf);
							// Reset so the next pair starts empty. A registerName without a
							// bitfieldName stays set and pairs with the next bitfieldName read,
							// even one in a later element.
							registerName = "";
							bitfieldName = "";
						}				
					}
				}
			}
			else if(children.item(i).getNodeName().equals("limitMinMaxMfrac"))
			{
				// Same layout as limitMinMaxM; pairs found here are linked to factor Mfrac.
				NodeList limitMfracchildren = children.item(i).getChildNodes();
				if(limitMfracchildren.getLength()!=0){
					for(int x = 0; x < limitMfracchildren.getLength(); ++x)
					{					
						if(limitMfracchildren.item(x).getNodeName().equals("min"))
						{
							limitMinM = limitMfracchildren.item(x).getTextContent();
						}
						else if(limitMfracchildren.item(x).getNodeName().equals("max"))
						{
							limitMaxM = limitMfracchildren.item(x).getTextContent();
						}
						else if(limitMfracchildren.item(x).getNodeName().equals("registerName"))
							{
								registerName = limitMfracchildren.item(x).getTextContent();				
								}
							else if(limitMfracchildren.item(x).getNodeName().equals("bitfieldName"))
							{
								bitfieldName = limitMfracchildren.item(x).getTextContent();
							}
							if(registerName != "" && bitfieldName != "")
							{			
								Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
								if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(((Block_DPLL_OMAP4_TYPEB)currentBlock).Mfrac, bf);
								registerName = "";
								bitfieldName = "";
							}				
					}
				}
			}
			else if(children.item(i).getNodeName().equals("limitMinMaxN"))
			{
				// Same layout as limitMinMaxM; pairs found here are linked to factor N.
				NodeList limitNchildren = children.item(i).getChildNodes();
				if(limitNchildren.getLength()!=0){
					for(int x = 0; x < limitNchildren.getLength(); ++x)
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
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(((Block_DPLL_OMAP4_TYPEB)currentBlock).N, bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}
			}
			else if(children.item(i).getNodeName().equals("operatingModeAllowed"))
			{
				mode = children.item(i).getTextContent();
				// Only IDLE or IDLE_BYPASS and PLL or LOCKED are recognised. Any other text sets
				// no mode, and each element carries one mode name.
				if(mode.equals("IDLE") || mode.equals("IDLE_BYPASS"))
				{
					((Block_DPLL_OMAP4_TYPEB)currentBlock).setAvaliableMode(Block_DPLL_OMAP4_TYPEB.IDLE); 
				}				
				else if(mode.equals("PLL") || mode.equals("LOCKED"))
				{	
					((Block_DPLL_OMAP4_TYPEB)currentBlock).setAvaliableMode(Block_DPLL_OMAP4_TYPEB.PLL);
				}		
			}
			else if(children.item(i).getNodeName().equals("bitfieldModes"))
			{
				// Single-bitfield elements from here on share one pattern. Every complete
				// registerName/bitfieldName pair is looked up and handed to the matching
				// associate_ method, and names with no bitfield are dropped.
				NodeList bitfieldModeschildren = children.item(i).getChildNodes();
				
				if(bitfieldModeschildren.getLength()!=0){
					for(int x = 0; x < bitfieldModeschildren.getLength(); ++x)
					{					
						if(bitfieldModeschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldModeschildren.item(x).getTextContent();
						}
						else if(bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldModeschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_modeSelect_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("operatingModeSelectable"))
			{
				// Unlike the other elements, values are gathered over all children and applied
				// once after the loop, so only the last bitfieldValue and mode in the element
				// count.
				NodeList opModeSelectablechildren = children.item(i).getChildNodes();

				if(opModeSelectablechildren.getLength()!=0){
					for(int x = 0; x < opModeSelectablechildren.getLength(); ++x)
					{
						if(opModeSelectablechildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = opModeSelectablechildren.item(x).getTextContent();
						}
						else if(opModeSelectablechildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = opModeSelectablechildren.item(x).getTextContent();
						}			
						else if(opModeSelectablechildren.item(x).getNodeName().equals("bitfieldValue"))
						{
							bitfieldValue = parseIntString(opModeSelectablechildren.item(x).getTextContent());
						}
						else if(opModeSelectablechildren.item(x).getNodeName().equals("mode"))
						{
							mode = opModeSelectablechildren.item(x).getTextContent();
						}
					}
					// A bitfieldValue above -1 counts as read, so negative parse results are
					// treated as unset.
					if(bitfieldValue > -1 && mode != "")
					{
						if(mode.equals("IDLE") || mode.equals("IDLE_BYPASS"))
						{
							((Block_DPLL_OMAP4_TYPEB)currentBlock).setSelectableMode(bitfieldValue, Block_DPLL_OMAP4_TYPEB.IDLE);					
						}
						else if(mode.equals("PLL") || mode.equals("LOCKED"))
						{	
							((Block_DPLL_OMAP4_TYPEB)currentBlock).setSelectableMode(bitfieldValue, Block_DPLL_OMAP4_TYPEB.PLL);
						}	
						// Reset so the next operatingModeSelectable element must supply its own
						// value and mode.
						bitfieldValue = -1;	
						mode = "";
					}
				}					
			}	
			else if(children.item(i).getNodeName().equals("usedOutput"))
			{
				usedOutput = children.item(i).getTextContent();
				((Block_DPLL_OMAP4_TYPEB) currentBlock).setUsedOutput(parseIntString(usedOutput));
			}
			else if(children.item(i).getNodeName().equals("usedInput"))
			{
				usedInput = children.item(i).getTextContent();
				((Block_DPLL_OMAP4_TYPEB) currentBlock).setUsedInput(parseIntString(usedInput));			
			}
			else if(children.item(i).getNodeName().equals("arrayOfFactor"))
			{
				// Holds the values for one factor at list positions taken from the bit children.
				// They stay strings until the whole element has been read.
				ArrayList factorsAndPositions = new ArrayList();
								
				NodeList arraychildren = children.item(i).getChildNodes();	
				if(arraychildren.getLength()!=0){
					for(int x = 0; x < arraychildren.getLength(); ++x)
					{
						if(arraychildren.item(x).getNodeName().equals("factorIndex"))
						{
							factorIndex = arraychildren.item(x).getTextContent();
							// Maps the factor name to a block constant. An unrecognised name
							// leaves index as it was, which can be -1 or the factor of an earlier
							// element.
							if(factorIndex.equals("M"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M;
							}
							else if(factorIndex.equals("Mfrac"))
							{
								index = Block_DPLL_OMAP4_TYPEB.Mfrac;
							}
							else if(factorIndex.equals("N"))
							{
								index = Block_DPLL_OMAP4_TYPEB.N;
							}
							else if(factorIndex.equals("M1"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M1;
							}
							else if(factorIndex.equals("M2"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M2;
							}
							else if(factorIndex.equals("M3"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M3;
							}
							else if(factorIndex.equals("H1"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H1;
							}
							else if(factorIndex.equals("H2"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H2;
							}
							else if(factorIndex.equals("H3"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H3;
							}
							else if(factorIndex.equals("H4"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H4;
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
							// Each bitAndFactorValue holds bit/factorValue pairs. A pair is stored
							// once both parts are read, in either order.
							NodeList positionValuechildren = arraychildren.item(x).getChildNodes();
							if(positionValuechildren.getLength()!=0){
								for(int j = 0; j < positionValuechildren.getLength(); ++j)
								{
									if(positionValuechildren.item(j).getNodeName().equals("bit"))
									{
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									}
									else if(positionValuechildren.item(j).getNodeName().equals("factorValue"))
									{
										factorValue = positionValuechildren.item(j).getTextContent();
									}	
									if(factorValue != "-2" && factorValuePosition != -2)
									{
										// ArrayList.add(int, E) inserts and shifts later entries
										// right. It throws IndexOutOfBoundsException if bit
										// exceeds the current size. Bits 0, 1, 2 in order give
										// positions 0, 1, 2, while bits 0, 1, then 0 again put the
										// last value first and leave 3 entries.
										factorsAndPositions.add(factorValuePosition, factorValue);
										factorValuePosition = -2;
										factorValue = "-2";
									}
								}
							}
						}	
						// This also needs index, so a register pair read before factorIndex is
						// held until the index is known and is then linked to that factor.
						if(registerName != "" && bitfieldName != "" && index != -1)
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(index, bf);
							registerName = "";
							bitfieldName = "";
						}
					}
					
					if(factorsAndPositions.size()!=0){
						factorsAndPositions.trimToSize();
						((Block_DPLL_OMAP4_TYPEB)currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						// The list is sized from the collected count and filled at positions 0 to
						// n-1 in list order. For example, three values give
						// initializeFactorsList(index, 3) followed by addFactor at 0, 1 and 2.
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while( itorvalue.hasNext() ){	
							int value = parseIntString((String)itorvalue.next());
							((Block_DPLL_OMAP4_TYPEB)currentBlock).addFactor(index, _pos, value);
							++_pos;
						}
						// index is cleared only when values were stored. An arrayOfFactor with no
						// values leaves it set for the next element.
						index = -1;
					}
				}
			}
			else if(children.item(i).getNodeName().equals("arrayOfFactorFixed"))
			{
				// Fixed factors carry no bit position, so values are kept in document order.
				ArrayList factorsAndPositionsFixed = new ArrayList();
				
				
				NodeList arraychildren = children.item(i).getChildNodes();
				if(arraychildren.getLength()!=0){
					for(int x = 0; x < arraychildren.getLength(); ++x)
					{
						if(arraychildren.item(x).getNodeName().equals("factorIndex"))
						{
							factorIndex = arraychildren.item(x).getTextContent();
							if(factorIndex.equals("M"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M;
							}
							if(factorIndex.equals("M1"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M1;
							}
							else if(factorIndex.equals("Mfrac"))
							{
								index = Block_DPLL_OMAP4_TYPEB.Mfrac;
							}
							else if(factorIndex.equals("N"))
							{
								index = Block_DPLL_OMAP4_TYPEB.N;
							}
							else if(factorIndex.equals("M2"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M2;
							}
							else if(factorIndex.equals("M3"))
							{
								index = Block_DPLL_OMAP4_TYPEB.M3;
							}
							else if(factorIndex.equals("H1"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H1;
							}
							else if(factorIndex.equals("H2"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H2;
							}
							else if(factorIndex.equals("H3"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H3;
							}
							else if(factorIndex.equals("H4"))
							{
								index = Block_DPLL_OMAP4_TYPEB.H4;
							}				
						}
						else if(arraychildren.item(x).getNodeName().equals("factorValue"))
						{
							factorValue = arraychildren.item(x).getTextContent();
							factorsAndPositionsFixed.add(factorValue);
						}
						// Marks the block as having fixed factors once a value and a factor index
						// are both known. This branch only ever passes true.
						if(factorValue != "" && index != -1)
						{	
							((Block_DPLL_OMAP4_TYPEB)currentBlock).hasFixedFactors(true);
						}
					}
					
					if(factorsAndPositionsFixed.size()!=0){
					factorsAndPositionsFixed.trimToSize();
					((Block_DPLL_OMAP4_TYPEB)currentBlock).initializeFactorsList(index, factorsAndPositionsFixed.size());
					// Sized and filled the same way as the arrayOfFactor list, at positions 0 to
					// n-1.
					Iterator itorvalue = factorsAndPositionsFixed.iterator();
					_pos = 0;
					while( itorvalue.hasNext() ){
						int value = parseIntString((String)itorvalue.next());
						((Block_DPLL_OMAP4_TYPEB)currentBlock).addFactor(index, _pos, value);
						++_pos;
					}
					// As above, index is cleared only when fixed values were stored.
					index = -1;
					}
					
				}
			}
			else if(children.item(i).getNodeName().equals("bypassClkSelect"))
			{
				NodeList bitfieldBypassClkSelectchildren = children.item(i).getChildNodes();
				
				if(bitfieldBypassClkSelectchildren.getLength()!=0){
					for(int x = 0; x < bitfieldBypassClkSelectchildren.getLength(); ++x)
					{					
						if(bitfieldBypassClkSelectchildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldBypassClkSelectchildren.item(x).getTextContent();
						}
						else if(bitfieldBypassClkSelectchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldBypassClkSelectchildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_bypassClkSel_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("dcoclkEnable"))
			{
				NodeList bitfieldDcoclkEnableschildren = children.item(i).getChildNodes();
				
				if(bitfieldDcoclkEnableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldDcoclkEnableschildren.getLength(); ++x)
					{					
						if(bitfieldDcoclkEnableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldDcoclkEnableschildren.item(x).getTextContent();
						}
						else if(bitfieldDcoclkEnableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldDcoclkEnableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_DcoclkEnable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutEnable"))
			{
				NodeList bitfieldClkOutEnableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutEnableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutEnableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutEnableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutEnableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutEnableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutEnableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutEnable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutLdoEnable"))
			{
				NodeList bitfieldClkOutLdoEnableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutLdoEnableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutLdoEnableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutLdoEnableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutLdoEnableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutLdoEnableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutLdoEnableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutLdoEnable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutHifEnable"))
			{
				NodeList bitfieldClkOutHifEnableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutHifEnableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutHifEnableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutHifEnableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutHifEnableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutHifEnableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutHifEnableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutHifEnable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutBypassEnable"))
			{
				NodeList bitfieldClkOutBypassEnableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutBypassEnableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutBypassEnableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutBypassEnableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutBypassEnableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutBypassEnableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutBypassEnableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutBypassEnable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutH1Enable"))
			{
				NodeList bitfieldClkOutH1Enableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutH1Enableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutH1Enableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutH1Enableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutH1Enableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutH1Enableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutH1Enableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutH1Enable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutH2Enable"))
			{
				NodeList bitfieldClkOutH2Enableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutH2Enableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutH2Enableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutH2Enableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutH2Enableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutH2Enableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutH2Enableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutH2Enable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutH3Enable"))
			{
				NodeList bitfieldClkOutH3Enableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutH3Enableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutH3Enableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutH3Enableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutH3Enableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutH3Enableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutH3Enableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutH3Enable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("clkoutH4Enable"))
			{
				NodeList bitfieldClkOutH4Enableschildren = children.item(i).getChildNodes();
				
				if(bitfieldClkOutH4Enableschildren.getLength()!=0){
					for(int x = 0; x < bitfieldClkOutH4Enableschildren.getLength(); ++x)
					{					
						if(bitfieldClkOutH4Enableschildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = bitfieldClkOutH4Enableschildren.item(x).getTextContent();
						}
						else if(bitfieldClkOutH4Enableschildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = bitfieldClkOutH4Enableschildren.item(x).getTextContent();
						}
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_ClkOutH4Enable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}					
			}
			else if(children.item(i).getNodeName().equals("fourxen"))
			{										
				NodeList arraychildren = children.item(i).getChildNodes();
				if(arraychildren.getLength()!=0){
					for(int x = 0; x < arraychildren.getLength(); ++x)
					{
						if(arraychildren.item(x).getNodeName().equals("registerName"))
						{
							registerName = arraychildren.item(x).getTextContent();			
						}
						else if(arraychildren.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = arraychildren.item(x).getTextContent();
						}						
						if(registerName != "" && bitfieldName != "")
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_fourxen_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("sddivSel"))
			{
				NodeList sddivSelchildren = children.item(i).getChildNodes();
				
				if(sddivSelchildren.getLength()!=0){
					// Uses its own name variables, so names left over in registerName or
					// bitfieldName never reach this lookup. Only the last pair in the element is
					// used.
					String sddivSelRegisterName = "";
					String sddivSelBitfieldName = "";
					for(int x = 0; x < sddivSelchildren.getLength(); ++x)
					{					
						if(sddivSelchildren.item(x).getNodeName().equals("registerName"))
						{
							sddivSelRegisterName = sddivSelchildren.item(x).getTextContent();
						}
						else if(sddivSelchildren.item(x).getNodeName().equals("bitfieldName"))
						{
							sddivSelBitfieldName = sddivSelchildren.item(x).getTextContent();
						}										
					}
					if(sddivSelRegisterName != "" && sddivSelBitfieldName != "")
					{			
						Bitfield bf = clkTree.getBitfield(sddivSelRegisterName, sddivSelBitfieldName);	
						if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateSddivBitfield(bf);
						else 
						{
							// Only sddivSel reports a missing bitfield; the other elements skip it
							// silently.
							System.out.println("REGISTER: " + sddivSelRegisterName + " BITFIELD: " + sddivSelBitfieldName + " cannot be created. Model and register xmls not same!");
						}
						// Clears the shared names too, so a half pair left from an earlier element
						// does not carry past sddivSel.
						registerName = "";
						bitfieldName = "";
					}
				}
			}
			else if(children.item(i).getNodeName().equals("mtwoclksel"))
			{
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if(arraychildren2.getLength()!=0){
					for(int x = 0; x < arraychildren2.getLength(); ++x)
					{
						if(arraychildren2.item(x).getNodeName().equals("registerName"))
						{
							registerName = arraychildren2.item(x).getTextContent();			
						}
						else if(arraychildren2.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = arraychildren2.item(x).getTextContent();
						}						
						if(registerName != "" && bitfieldName != "")
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_m2clksel_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}	
			else if(children.item(i).getNodeName().equals("mthreeclksel"))
			{
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if(arraychildren2.getLength()!=0){
					for(int x = 0; x < arraychildren2.getLength(); ++x)
					{
						if(arraychildren2.item(x).getNodeName().equals("registerName"))
						{
							registerName = arraychildren2.item(x).getTextContent();			
						}
						else if(arraychildren2.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = arraychildren2.item(x).getTextContent();
						}						
						if(registerName != "" && bitfieldName != "")
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_m3clksel_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("dccenable"))
			{
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if(arraychildren2.getLength()!=0){
					for(int x = 0; x < arraychildren2.getLength(); ++x)
					{
						if(arraychildren2.item(x).getNodeName().equals("registerName"))
						{
							registerName = arraychildren2.item(x).getTextContent();			
						}
						else if(arraychildren2.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = arraychildren2.item(x).getTextContent();
						}						
						if(registerName != "" && bitfieldName != "")
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_dccenable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}
			else if(children.item(i).getNodeName().equals("clkdcoldo"))
			{
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if(arraychildren2.getLength()!=0){
					for(int x = 0; x < arraychildren2.getLength(); ++x)
					{
						if(arraychildren2.item(x).getNodeName().equals("registerName"))
						{
							registerName = arraychildren2.item(x).getTextContent();			
						}
						else if(arraychildren2.item(x).getNodeName().equals("bitfieldName"))
						{
							bitfieldName = arraychildren2.item(x).getTextContent();
						}						
						if(registerName != "" && bitfieldName != "")
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);		
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associate_clkdcoldo_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}	
		}	
	}	
}
