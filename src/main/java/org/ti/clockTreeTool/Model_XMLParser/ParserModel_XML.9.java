package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO_SEC;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides a method to parse XML files that describing a structure
 * of the ClockTree and the blocks (CLocks and dividers...).
 * 
 */

public class ParserModel_XML {

	/**
	 * Must be set before a block is parsed, because every bitfield lookup resolves names through
	 * this tree.
	 */
	private static ClockTree clkTree;

	/**
	 * Holds the block being filled; this parser only adds to it and never replaces it.
	 */
	private static Block currentBlock;

	/**
	 * Handles one DPLL_GALILEO_SEC block element by walking its child elements in document order
	 * and configuring currentBlock, which must already be a Block_DPLL_GALILEO_SEC or every cast
	 * below throws ClassCastException. The register and factor state is shared across all child
	 * sections, so values left by one section can carry into the next.
	 */
	private static void treatDpllGalileoSecNode(Node _DPLL_GALILEO_SEC_BlockNode) {
		// delcare variables
		String limitMinPLLM = "";
		String limitMaxPLLM = "";
		String limitMinPLLD = "";
		String limitMaxPLLD = "";
		String limitMinOD = "";
		String limitMaxOD = "";
		String mode = "";
		String registerName = "";
		String bitfieldName = "";
		String factorIndex = "";
		String referenceParentNode = "";
		String bypassParentNode = "";
		String usedOutput = "";
		String usedInput = "";
		int _pos = 0;
		// -1 means no factorIndex has been read yet, and -2 marks a bit position or factor value
		// not read yet.
		int index = -1;
		int factorValuePosition = -2;
		int bitfieldValue = -1;
		int minFreq = -1;
		int maxFreq = -1;
		String factorValue = "-2";

		NodeList children = _DPLL_GALILEO_SEC_BlockNode.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeName().equals("referenceParentNode")) {
				referenceParentNode = children.item(i).getTextContent();

			} else if (children.item(i).getNodeName()
					.equals("bypassParentNode")) {
				bypassParentNode = children.item(i).getTextContent();

			} else if (children.item(i).getNodeName().equals("limitMinMaxPLLM")) {
				// associate bitfieds used to select maximum and minimum values
				// of PLL M factor
				NodeList limitMchildren = children.item(i).getChildNodes();
				if (limitMchildren.getLength() != 0) {
					for (int x = 0; x < limitMchildren.getLength(); x++) {
						if (limitMchildren.item(x).getNodeName().equals("min")) {
							limitMinPLLM = limitMchildren.item(x)
									.getTextContent();
						} else if (limitMchildren.item(x).getNodeName()
								.equals("max")) {
							limitMaxPLLM = limitMchildren.item(x)
									.getTextContent();
						} else if (limitMchildren.item(x).getNodeName()
								.equals("registerName")) {
							registerName = limitMchildren.item(x)
									.getTextContent();
						} else if (limitMchildren.item(x).getNodeName()
								.equals("bitfieldName")) {
							bitfieldName = limitMchildren.item(x)
									.getTextContent();
						}
						// The association fires as soon as both names have been read, in either
						// order, and then both names are cleared so the next pair starts fresh. A
						// registerName with no matching bitfieldName stays set and pairs with the
						// next bitfieldName, even one from a later section.
						if (registerName != "" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName,
									bitfieldName);
							// Names that match no bitfield in the tree are skipped silently.
							if (bf != null) {
								((Block_DPLL_GALILEO_SEC) currentBlock)
										.associateBitfield(
												Block_DPLL_GALILEO_SEC.PLLM, bf);

							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
				// TODO set max and min vlaues to the mentioned block
			} else if (children.item(i).getNodeName().equals("limitMinMaxPLLD")) {
				// associate bitfieds used to select maximum and minimum values
				// of PLL D factor
				NodeList limitNchildren = children.item(i).getChildNodes();
				if (limitNchildren.getLength() != 0) {
					for (int x = 0; x < limitNchildren.getLength(); x++) {
						if (limitNchildren.item(x).getNodeName().equals("min")) {
							limitMinPLLD = limitNchildren.item(x)
									.getTextContent();
						} else if (limitNchildren.item(x).getNodeName()
								.equals("max")) {
							limitMaxPLLD = limitNchildren.item(x)
									.getTextContent();
						} else if (limitNchildren.item(x).getNodeName()
								.equals("registerName")) {
							registerName = limitNchildren.item(x)
									.getTextContent();
						} else if (limitNchildren.item(x).getNodeName()
								.equals("bitfieldName")) {
							bitfieldName = limitNchildren.item(x)
									.getTextContent();
						}
						if (registerName != "" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName,
									bitfieldName);
							if (bf != null) {
								((Block_DPLL_GALILEO_SEC) currentBlock)
										.associateBitfield(
												Block_DPLL_GALILEO_SEC.PLLD, bf);

							}
							registerName = "";
							bitfieldName = "";
						}

					}
				}
				// TODO set max and min vlaues to the mentioned block
			} else if (children.item(i).getNodeName().equals("limitMinMaxOD")) {
				// associate bitfieds used to select maximum and minimum values
				// of OD factor
				NodeList limitNchildren = children.item(i).getChildNodes();
				if (limitNchildren.getLength() != 0) {
					for (int x = 0; x < limitNchildren.getLength(); x++) {
						if (limitNchildren.item(x).getNodeName().equals("min")) {
							limitMinOD = limitNchildren.item(x)
									.getTextContent();
						} else if (limitNchildren.item(x).getNodeName()
								.equals("max")) {
							limitMaxOD = limitNchildren.item(x)
									.getTextContent();
						} else if (limitNchildren.item(x).getNodeName()
								.equals("registerName")) {
							registerName = limitNchildren.item(x)
									.getTextContent();
						} else if (limitNchildren.item(x).getNodeName()
								.equals("bitfieldName")) {
							bitfieldName = limitNchildren.item(x)
									.getTextContent();
						}
						if (registerName != "" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName,
									bitfieldName);
							if (bf != null) {
								((Block_DPLL_GALILEO_SEC) currentBlock)
										.associateBitfield(
												Block_DPLL_GALILEO_SEC.OD, bf);

							}
							registerName = "";
							bitfieldName = "";
						}

					}
				}
				// TODO set max and min vlaues to the mentioned block
			} else if (children.item(i).getNodeName()
					.equals("operatingModeAllowed")) {
				mode = children.item(i).getTextContent();

				// Mode text other than OFF, BYPASS or PLL is ignored.
				if (mode.equals("OFF")) {
					((Block_DPLL_GALILEO_SEC) currentBlock)
							.setAvaliableMode(Block_DPLL_GALILEO_SEC.OFF);
				} else if (mode.equals("BYPASS")) {
					((Block_DPLL_GALILEO_SEC) currentBlock)
							.setAvaliableMode(Block_DPLL_GALILEO_SEC.BYPASS);
				} else if (mode.equals("PLL")) {
					((Block_DPLL_GALILEO_SEC) currentBlock)
							.setAvaliableMode(Block_DPLL_GALILEO_SEC.PLL);
				}
			} else if (children.item(i).getNodeName().equals("bitfieldModes")) {
				// associate bitfieds used to select PLL operation mode
				NodeList bitfieldModeschildren = children.item(i)
						.getChildNodes();
				if (bitfieldModeschildren.getLength() != 0) {
					for (int x = 0; x < bitfieldModeschildren.getLength(); x++) {
						if (bitfieldModeschildren.item(x).getNodeName()
								.equals("registerName")) {
							registerName = bitfieldModeschildren.item(x)
									.getTextContent();
						} else if (bitfieldModeschildren.item(x).getNodeName()
								.equals("bitfieldName")) {
							bitfieldName = bitfieldModeschildren.item(x)
									.getTextContent();
						}
						if (registerName != "" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName,
									bitfieldName);
							if (bf != null) {
								
								((Block_DPLL_GALILEO_SEC) currentBlock)
										.associate_modeSelect_Bitfield(bf);
								
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			} else if (children.item(i).getNodeName()
					.equals("opreatingModeSelectable")) {
				// map a bitfield value to a selectable PLL operation mode
				NodeList opModeSelectablechildren = children.item(i)
						.getChildNodes();
				if (opModeSelectablechildren.getLength() != 0) {
					for (int x = 0; x < opModeSelectablechildren.getLength(); x++) {
						if (opModeSelectablechildren.item(x).getNodeName()
								.equals("bitfieldValue")) {
							bitfieldValue = parseIntString(opModeSelectablechildren
									.item(x).getTextContent());
						} else if (opModeSelectablechildren.item(x)
								.getNodeName().equals("mode")) {
							mode = opModeSelectablechildren.item(x)
									.getTextContent();
						}
					}
					// Checked only after all children are read, so if the element repeats
					// bitfieldValue or mode, only the last value of each is used.
					if (bitfieldValue > -1 && mode != "") {
						if (mode.equals("OFF")) {
							((Block_DPLL_GALILEO_SEC) currentBlock)
									.setSelectableMode(bitfieldValue,
											Block_DPLL_GALILEO_SEC.OFF);
						} else if (mode.equals("BYPASS")) {
							((Block_DPLL_GALILEO_SEC) currentBlock)
									.setSelectableMode(bitfieldValue,
											Block_DPLL_GALILEO_SEC.BYPASS);
						} else if (mode.equals("PLL")) {
							((Block_DPLL_GALILEO_SEC) currentBlock)
									.setSelectableMode(bitfieldValue,
											Block_DPLL_GALILEO_SEC.PLL);
						}
						bitfieldValue = -1;
						mode = "";
					}

				}
			} else if (children.item(i).getNodeName().equals("usedOutput")) {
				// set the used output of the PLL
				usedOutput = children.item(i).getTextContent();
				((Block_DPLL_GALILEO_SEC) currentBlock)
						.setUsedOutput(parseIntString(usedOutput));
			} else if (children.item(i).getNodeName().equals("usedInput")) {
				// set the used input of the PLL
				usedInput = children.item(i).getTextContent();
				((Block_DPLL_GALILEO_SEC) currentBlock)
						.setUsedInput(parseIntString(usedInput));
			} else if (children.item(i).getNodeName().equals("arrayOfFactor")) {
				// associate bitfields used to set factor values and store lists
				// of equivalences int value <-> bitfield setting of the
				// corresponding factors that can be set by these bitfields
				ArrayList factorsAndPositions = new ArrayList();
				NodeList arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0) {
					for (int x = 0; x < arraychildren.getLength(); x++) {
						if (arraychildren.item(x).getNodeName()
								.equals("factorIndex")) {
							factorIndex = arraychildren.item(x)
									.getTextContent();
							if (factorIndex.equals("PLLM")) {
								index = Block_DPLL_GALILEO_SEC.PLLM;
							} else if (factorIndex.equals("PLLD")) {
								index = Block_DPLL_GALILEO_SEC.PLLD;
							} else if (factorIndex.equals("OD")) {
								index = Block_DPLL_GALILEO_SEC.OD;
							}

						} else if (arraychildren.item(x).getNodeName()
								.equals("registerName")) {
							registerName = arraychildren.item(x)
									.getTextContent();
						} else if (arraychildren.item(x).getNodeName()
								.equals("bitfieldName")) {
							bitfieldName = arraychildren.item(x)
									.getTextContent();
						} else if (arraychildren.item(x).getNodeName()
								.equals("bitAndFactorValue")) {
							NodeList positionValuechildren = arraychildren
									.item(x).getChildNodes();
							if (positionValuechildren.getLength() != 0) {
								for (int j = 0; j < positionValuechildren
										.getLength(); j++) {

									if (positionValuechildren.item(j)
											.getNodeName().equals("bit")) {
										// Plain ArrayList.add(index, element) requires 0 <= bit <=
										// current size, so bits must arrive counting up from 0.
										// For example, bits 0, 1, 2 with values "1", "2", "4" give
										// ["1", "2", "4"]. A bit that skips ahead throws
										// IndexOutOfBoundsException, and reusing an earlier bit
										// shifts the later entries up one place.
										factorValuePosition = parseIntString(positionValuechildren
												.item(j).getTextContent());
									} else if (positionValuechildren.item(j)
											.getNodeName()
											.equals("factorValue")) {
										factorValue = positionValuechildren
												.item(j).getTextContent();
									}
									// The pair is stored only once both its bit and its value have
									// been read, and then both are reset to their -2 sentinels.
									if ((factorValue != "-2")
											&& (factorValuePosition != -2)) {
										
										// the factor value is stored at the index given by its bit setting
										factorsAndPositions.add(factorValuePosition, factorValue);
										factorValuePosition = -2;
										factorValue = "-2";

									}
								}
							}
						}
						// The bitfield is not linked until a factorIndex has been read, so
						// factorIndex may come before or after the register and bitfield names.
						if (registerName != "" && bitfieldName != ""
								&& index != -1) {
							Bitfield bf = clkTree.getBitfield(registerName,
									bitfieldName);
							if (bf != null) {
								((Block_DPLL_GALILEO_SEC) currentBlock)
										.associateBitfield(index, bf);

							}
							registerName = "";
							bitfieldName = "";
						}

					}
					// The list is sized first, and then each value goes to the position given by
					// its place in the list. index is reset so the next array section must give
					// its own factorIndex. When no values were collected, index keeps its value
					// and carries into the next section.
					if(factorsAndPositions.size() != 0){
						factorsAndPositions.trimToSize();
						((Block_DPLL_GALILEO_SEC) currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while(itorvalue.hasNext()) {
							// Values are stored as text and converted only here.
							int value = parseIntString((String)itorvalue.next());
							((Block_DPLL_GALILEO_SEC) currentBlock).addFactor(index, _pos, value);
							_pos++;
						}
						index = -1;
					}
				}
			} else if (children.item(i)
					.getNodeName().equals("arrayOfFactorFixed")) {
				// store the list of fixed values of the given factor
				ArrayList factorsAndPositionsFixed = new ArrayList();
				NodeList arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0) {
					for (int x = 0; x < arraychildren.getLength(); x++) {
						if (arraychildren.item(x).getNodeName()
								.equals("factorIndex")) {
							factorIndex = arraychildren.item(x)
									.getTextContent();
							if (factorIndex.equals("PLLM")) {
								index = Block_DPLL_GALILEO_SEC.PLLM;
							} else if (factorIndex.equals("PLLD")) {
								index = Block_DPLL_GALILEO_SEC.PLLD;
							} else if (factorIndex.equals("OD")) {
								index = Block_DPLL_GALILEO_SEC.OD;
							}

						} else if (arraychildren.item(x).getNodeName()
								.equals("factorValue")) {
							factorValue = arraychildren.item(x)
									.getTextContent();
							// Fixed values keep document order, and their order becomes their
							// position in the factor list.
							factorsAndPositionsFixed.add(factorValue);
							
						}
						// The block is flagged as having fixed factors once a factorIndex is
						// known, checked after every child, so the flag can be set before any
						// factorValue appears.
						if (factorValue != "" && index != -1) {
							((Block_DPLL_GALILEO_SEC) currentBlock)
							.hasFixedFactors(true);
						}
					}
					if(factorsAndPositionsFixed.size() != 0){
						factorsAndPositionsFixed.trimToSize();
						((Block_DPLL_GALILEO_SEC) currentBlock).initializeFactorsList(index, factorsAndPositionsFixed.size());
						Iterator itorvalue = factorsAndPositionsFixed.iterator();
						_pos = 0;
						while(itorvalue.hasNext()) {
							int value = parseIntString((String)itorvalue.next());
							((Block_DPLL_GALILEO_SEC) currentBlock).addFactor(index, _pos, value);
							_pos++;
						}
						index = -1;
					}
				}
			}
			
		}
	}
}
