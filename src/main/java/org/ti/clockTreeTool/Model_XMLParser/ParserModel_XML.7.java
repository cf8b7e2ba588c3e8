package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_APLL;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser state lives in static fields shared by every call, so clkTree and currentBlock must be
 * set before treatAPllNode runs, and calls must not overlap.
 */
public class ParserModel_XML {

	/** The {@link ClockTree} object holding registers{@link bitfield} and blocks */
	private static ClockTree clkTree;
	/** {@link Block} currently being add in the tree model */
	private static Block currentBlock;

	/**
	 * Parsing a node identified as an APLL Block 
	 * @param _APLL_BlockNode
	 *            : Node holding all informations about the APLL generation
	 */
	private static void treatAPllNode(Node _APLL_BlockNode) {

		/** variables used in this method to populate an PLL block  */
		String limitMinM = "";
		/** variables used in this method to populate an PLL block  */
		String limitMaxM = "";
		/** variables used in this method to populate an PLL block  */
		String limitMinN = "";
		/** variables used in this method to populate an PLL block  */
		String limitMaxN = "";
		/** variables used in this method to populate an PLL block  */
		String mode = "";
		/** variables used in this method to populate an PLL block  */
		String registerName = "";
		/** variables used in this method to populate an PLL block  */
		String bitfieldName = "";
		/** variables used in this method to populate an PLL block  */
		String factorIndex = "";
		/** variables used in this method to populate an PLL block  */
		String referenceParentNode = "";
		/** variables used in this method to populate an PLL block  */
		String bypassParentNode = "";
		/** variables used in this method to populate an PLL block  */
		String usedOutput = "";
		/** variables used in this method to populate an PLL block  */
		String usedInput = "";

		/** Position of the factor in the factors list of the block */
		int _pos = 0;
		/** Factor index, important for association with registers/bitfields */
		int index = -1;
		/** position of the factor value on the bitfield */
		int factorValuePosition = -2;
		/** value of the bitfield */
		int bitfieldValue = -1;
		/** Minimum frequency */
		int minFreq = -1;
		/** Maximum frequency */
		int maxFreq = -1;
		/** value of the factor */
		String factorValue = "-2";

		//GET THE LIST OF ALL POSSIBLE CHILD. (NOT ANY WILL BE DEFINED)
		NodeList children = _APLL_BlockNode.getChildNodes();
		// Children are handled in document order, and the name variables are shared by all
		// sections, so a registerName left unpaired in one section can pair with a bitfieldName in
		// a later one. Text and comment nodes match no branch and are skipped.
		for (int i = 0; i < children.getLength(); i++){
			if (children.item(i).getNodeName().equals("referenceParentNode")){
				referenceParentNode = children.item(i).getTextContent();
			}else if (children.item(i).getNodeName().equals("bypassParentNode")){
				bypassParentNode = children.item(i).getTextContent();
			}else if (children.item(i).getNodeName().equals("limitMinMaxM")){
				NodeList limitMchildren = children.item(i).getChildNodes();
				if (limitMchildren.getLength() != 0){
					for (int x = 0; x< limitMchildren.getLength(); x++){
						if (limitMchildren.item(x).getNodeName().equals("min"))
							limitMinM = limitMchildren.item(x).getTextContent();
						else if (limitMchildren.item(x).getNodeName().equals("max"))
							limitMaxM = limitMchildren.item(x).getTextContent();
						else if (limitMchildren.item(x).getNodeName().equals("registerName"))
							registerName = limitMchildren.item(x).getTextContent();
						else if (limitMchildren.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = limitMchildren.item(x).getTextContent();
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							// currentBlock is cast to Block_APLL, so it must be an APLL block. A
							// register/bitfield pair not found in clkTree is dropped without
							// error.
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associateBitfield(Block_APLL.M, bf);
							// Cleared after each attempt so every association needs a fresh name
							// pair.
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}else if (children.item(i).getNodeName().equals("limitMinMaxN")){
				NodeList limitNchildren = children.item(i).getChildNodes();
				if (limitNchildren.getLength() != 0){
					for (int x = 0; x< limitNchildren.getLength(); x++){
						if (limitNchildren.item(x).getNodeName().equals("min"))
							limitMinN = limitNchildren.item(x).getTextContent();
						else if (limitNchildren.item(x).getNodeName().equals("max"))
							limitMaxN = limitNchildren.item(x).getTextContent();
						else if (limitNchildren.item(x).getNodeName().equals("registerName"))
							registerName = limitNchildren.item(x).getTextContent();
						else if (limitNchildren.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = limitNchildren.item(x).getTextContent();
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associateBitfield(Block_APLL.N, bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}else if (children.item(i).getNodeName().equals("operatingModeAllowed")){
				// Mode text is compared exactly; any other spelling leaves the available modes
				// unchanged.
				mode = children.item(i).getTextContent();
				if (mode.equals("OFF"))
					((Block_APLL)currentBlock).setAvaliableMode(Block_APLL.OFF);
				else if (mode.equals("LOW_POWER_BYPASS"))
					((Block_APLL)currentBlock).setAvaliableMode(Block_APLL.LOW_POWER_BYPASS);
				else if (mode.equals("LOW_POWER_STOP"))
					((Block_APLL)currentBlock).setAvaliableMode(Block_APLL.LOW_POWER_STOP);
				else if (mode.equals("MN_BYPASS"))
					((Block_APLL)currentBlock).setAvaliableMode(Block_APLL.MN_BYPASS);
				else if (mode.equals("LOCKED"))
					((Block_APLL)currentBlock).setAvaliableMode(Block_APLL.LOCKED);
				else if (mode.equals("FAST_RELOCK_BYPASS"))
					((Block_APLL)currentBlock).setAvaliableMode(Block_APLL.FAST_RELOCK_BYPASS);
			}else if (children.item(i).getNodeName().equals("bitfieldModes")){
				NodeList bitfieldModeschildren = children.item(i).getChildNodes();
				if (bitfieldModeschildren.getLength() != 0){
					for (int x = 0; x< bitfieldModeschildren.getLength(); x++){
						if (bitfieldModeschildren.item(x).getNodeName().equals("registerName"))
							registerName = bitfieldModeschildren.item(x).getTextContent();
						else if (bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = bitfieldModeschildren.item(x).getTextContent();						
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associate_modeSelect_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}				
			}else if (children.item(i).getNodeName().equals("opreatingModeSelectable")){
				NodeList opModeSelectablechildren = children.item(i).getChildNodes();
				if (opModeSelectablechildren.getLength() != 0){
					for (int x = 0; x< opModeSelectablechildren.getLength(); x++){
						if (opModeSelectablechildren.item(x).getNodeName().equals("bitfieldValue"))
							bitfieldValue = parseIntString(opModeSelectablechildren.item(x).getTextContent());
						else if (opModeSelectablechildren.item(x).getNodeName().equals("mode"))
							mode = opModeSelectablechildren.item(x).getTextContent();						
					}
					//ASSOCIATE
					if (bitfieldValue > -1 && mode != ""){
						if (mode.equals("OFF"))
							((Block_APLL)currentBlock).setSelectableMode(bitfieldValue,Block_APLL.OFF);
						else if (mode.equals("LOW_POWER_BYPASS"))
							((Block_APLL)currentBlock).setSelectableMode(bitfieldValue,Block_APLL.LOW_POWER_BYPASS);
						else if (mode.equals("LOW_POWER_STOP"))
							((Block_APLL)currentBlock).setSelectableMode(bitfieldValue,Block_APLL.LOW_POWER_STOP);
						else if (mode.equals("MN_BYPASS"))
							((Block_APLL)currentBlock).setSelectableMode(bitfieldValue,Block_APLL.MN_BYPASS);
						else if (mode.equals("LOCKED"))
							((Block_APLL)currentBlock).setSelectableMode(bitfieldValue,Block_APLL.LOCKED);
						else if (mode.equals("FAST_RELOCK_BYPASS"))
							((Block_APLL)currentBlock).setSelectableMode(bitfieldValue,Block_APLL.FAST_RELOCK_BYPASS);
						// Reset so a later element missing "bitfieldValue" or "mode" cannot reuse
						// this element's values.
						bitfieldValue = -1;
						mode = "";
					}
				}				
			}else if (children.item(i).getNodeName().equals("usedOutput")){
				// The element text is passed through parseIntString, so it is expected to be an
				// integer.
				usedOutput = children.item(i).getTextContent();
				((Block_APLL)currentBlock).setUsedOutput(parseIntString(usedOutput));
			}else if (children.item(i).getNodeName().equals("usedInput")){
				usedInput = children.item(i).getTextContent();
				((Block_APLL)currentBlock).setUsedInput(parseIntString(usedInput));
			}else if (children.item(i).getNodeName().equals("arrayOfFactor")){
				// A new list per arrayOfFactor element, so positions restart at 0 for each factor.
				ArrayList factorsAndPositions = new ArrayList();
				NodeList arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0){
					for (int x = 0; x< arraychildren.getLength(); x++){
						// A factorIndex outside the listed names leaves index at its previous
						// value.
						if (arraychildren.item(x).getNodeName().equals("factorIndex")){
							factorIndex = arraychildren.item(x).getTextContent();
							if (factorIndex.equals("M"))
								index = Block_APLL.M;
							else if (factorIndex.equals("N"))
								index = Block_APLL.N;
							else if (factorIndex.equals("M2"))
								index = Block_APLL.M2;
							else if (factorIndex.equals("M3"))
								index = Block_APLL.M3;
							else if (factorIndex.equals("H11"))
								index = Block_APLL.H11;
							else if (factorIndex.equals("H12"))
								index = Block_APLL.H12;
							else if (factorIndex.equals("H13"))
								index = Block_APLL.H13;
							else if (factorIndex.equals("H14"))
								index = Block_APLL.H14;
							else if (factorIndex.equals("H21"))
								index = Block_APLL.H21;
							else if (factorIndex.equals("H22"))
								index = Block_APLL.H22;
							else if (factorIndex.equals("H23"))
								index = Block_APLL.H23;
							else if (factorIndex.equals("H24"))
								index = Block_APLL.H24;
						}else if (arraychildren.item(x).getNodeName().equals("registerName"))
							registerName = arraychildren.item(x).getTextContent();
						else if (arraychildren.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = arraychildren.item(x).getTextContent();
						else if (arraychildren.item(x).getNodeName().equals("bitAndFactorValue")){
							NodeList positionValuechildren = arraychildren.item(x).getChildNodes();
							if (positionValuechildren.getLength() != 0){
								for (int j = 0; j< positionValuechildren.getLength(); j++){
									if (positionValuechildren.item(j).getNodeName().equals("bit"))
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									else if (positionValuechildren.item(j).getNodeName().equals("factorValue"))
										factorValue = positionValuechildren.item(j).getTextContent();
									// Checked after every child, so "bit" and "factorValue" may
									// come in either order; once both are set the pair is stored
									// and the markers reset so the next pair starts empty.
									if (factorValue != "-2" && factorValuePosition != -2){
										// ArrayList.add(int, Object) inserts at that position and
										// shifts later entries, so each "bit" must be no greater
										// than the number of pairs already stored, or an
										// IndexOutOfBoundsException is thrown. Example: bits 0, 1,
										// 2 fill the list in that order; bits 1, 0 on an empty
										// list throw on the first insert; a repeated bit shifts
										// the earlier value up by one.
										factorsAndPositions.add(factorValuePosition, factorValue);
										factorValuePosition = -2;
										factorValue = "-2";
									}
								}
							}							
						}
						//ASSOCIATE
						if (registerName != "" && bitfieldName != "" && index != -1){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associateBitfield(index, bf);
							registerName = "";
							bitfieldName = "";
						}
					}
					// The list position becomes the factor position: the value inserted at bit 0
					// is added at _pos 0, and so on.
					if (factorsAndPositions.size() != 0){
						factorsAndPositions.trimToSize();
						((Block_APLL)currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while (itorvalue.hasNext()) {
							// The raw list only ever holds the Strings read from "factorValue", so
							// the cast holds.
							int value = parseIntString((String) itorvalue.next());
							((Block_APLL)currentBlock).addFactor(index,_pos, value);
							_pos++;
						}
						// Reset only when factors were stored; with an empty list the index stays
						// set and carries into the next factor section.
						index = -1;
					}
				}
			}else if (children.item(i).getNodeName().equals("arrayOfFactorFixed")){
				ArrayList factorsAndPositionsFixed = new ArrayList();
				NodeList arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0){
					for (int x = 0; x< arraychildren.getLength(); x++){
						if (arraychildren.item(x).getNodeName().equals("factorIndex")){
							factorIndex = arraychildren.item(x).getTextContent();
							if (factorIndex.equals("M"))
								index = Block_APLL.M;
							else if (factorIndex.equals("N"))
								index = Block_APLL.N;
							else if (factorIndex.equals("M2"))
								index = Block_APLL.M2;
							else if (factorIndex.equals("M3"))
								index = Block_APLL.M3;
							else if (factorIndex.equals("H11"))
								index = Block_APLL.H11;
							else if (factorIndex.equals("H12"))
								index = Block_APLL.H12;
							else if (factorIndex.equals("H13"))
								index = Block_APLL.H13;
							else if (factorIndex.equals("H14"))
								index = Block_APLL.H14;
							else if (factorIndex.equals("H21"))
								index = Block_APLL.H21;
							else if (factorIndex.equals("H22"))
								index = Block_APLL.H22;
							else if (factorIndex.equals("H23"))
								index = Block_APLL.H23;
							else if (factorIndex.equals("H24"))
								index = Block_APLL.H24;
						}else if (arraychildren.item(x).getNodeName().equals("factorValue")){
							factorValue = arraychildren.item(x).getTextContent();
							// Fixed factors carry no bit position; their order of appearance is
							// their position in the factor list.
							factorsAndPositionsFixed.add(factorValue);
						}
						//ASSOCIATE
						if (factorValue != "" && index != -1){
							((Block_APLL)currentBlock).hasFixedFactors(true);
						}
					}
					// Same filling scheme as arrayOfFactor: the fixed values take _pos 0, 1, 2...
					// in document order.
					if (factorsAndPositionsFixed.size() != 0){
						factorsAndPositionsFixed.trimToSize();
						((Block_APLL)currentBlock).initializeFactorsList(index, factorsAndPositionsFixed.size());
						Iterator itorvalue = factorsAndPositionsFixed.iterator();
						_pos = 0;
						while (itorvalue.hasNext()) {
							int value = parseIntString((String) itorvalue.next());
							((Block_APLL)currentBlock).addFactor(index,_pos, value);
							_pos++;
						}
						// Reset so the next factor section has to name its own factorIndex.
						index = -1;
					}
				}
			}else if (children.item(i).getNodeName().equals("fourxen")){
				NodeList arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0){
					for (int x = 0; x< arraychildren.getLength(); x++){
						if (arraychildren.item(x).getNodeName().equals("registerName"))
							registerName = arraychildren.item(x).getTextContent();
						else if (arraychildren.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = arraychildren.item(x).getTextContent();
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associate_fourxen_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			}else if (children.item(i).getNodeName().equals("mtwoclksel")){
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if (arraychildren2.getLength() != 0){
					for (int x = 0; x< arraychildren2.getLength(); x++){
						if (arraychildren2.item(x).getNodeName().equals("registerName"))
							registerName = arraychildren2.item(x).getTextContent();
						else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = arraychildren2.item(x).getTextContent();
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associate_m2clksel_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}				
			}else if (children.item(i).getNodeName().equals("mthreeclksel")){
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if (arraychildren2.getLength() != 0){
					for (int x = 0; x< arraychildren2.getLength(); x++){
						if (arraychildren2.item(x).getNodeName().equals("registerName"))
							registerName = arraychildren2.item(x).getTextContent();
						else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = arraychildren2.item(x).getTextContent();
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associate_m3clksel_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}				
			}else if (children.item(i).getNodeName().equals("dccenable")){
				NodeList arraychildren2 = children.item(i).getChildNodes();
				if (arraychildren2.getLength() != 0){
					for (int x = 0; x< arraychildren2.getLength(); x++){
						if (arraychildren2.item(x).getNodeName().equals("registerName"))
							registerName = arraychildren2.item(x).getTextContent();
						else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
							bitfieldName = arraychildren2.item(x).getTextContent();
						//ASSOCIATE
						if (registerName != "" && bitfieldName != ""){
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associate_dccenable_Bitfield(bf);
							registerName = "";
							bitfieldName = "";
						}
					}
				}				
			}
		}
	}		
}
