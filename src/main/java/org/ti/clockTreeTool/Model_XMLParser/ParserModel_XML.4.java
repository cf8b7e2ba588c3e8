package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ADPLLLJ;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the tree and the block being filled as static state, so one parse at a time. clkTree and
 * currentBlock must be set before a block node is handled. currentBlock must be a Block_ADPLLLJ or
 * the casts below throw ClassCastException.
 */
public class ParserModel_XML {

	private static ClockTree clkTree;
	private static Block currentBlock;
	
	
	/**
	 * Reads the settings of an ADPLLLJ block node and applies them to the current block.
	 */
	private static void treatADpllLJNode(Node _ADPLLLJBlockNode) {
		String limitMinM = "";
		String limitMaxM = "";
		String limitMinN = "";
		String limitMaxN = "";
		String mode = "";
		String registerName = "";
		String bitfieldName = "";
		String factorIndex = "";
		String referenceParentNode = "";
		String bypassParentNode = "";
		String usedOutput = "";
		
		int _pos = 0;
		int index = -1;
		int factorValuePosition = -2;
		int bitfieldValue = -1;
		int minFreq = -1;
		int maxFreq = -1;

		String factorValue = "-2";
		
		NodeList children = _ADPLLLJBlockNode.getChildNodes();
		
		// Every child node is visited, including whitespace text nodes; any node whose name
		// matches no branch is skipped.
		for (int i = 0; i<children.getLength(); i++){
			
			if (children.item(i).getNodeName().equals("referenceParentNode")) {
				referenceParentNode = children.item(i).getTextContent();
			} else 
				if (children.item(i).getNodeName().equals("bypassParentNode")) {
				bypassParentNode = children.item(i).getTextContent();
			} else 
				if (children.item(i).getNodeName().equals("limitMinMaxM")) {
				NodeList limitMchildren = children.item(i).getChildNodes();
				if (limitMchildren.getLength()!=0) {
					for (int x = 0; x <limitMchildren.getLength();x++) {
						if (limitMchildren.item(x).getNodeName().equals("min")) {
							limitMinM = limitMchildren.item(x).getTextContent();
						} else
							if (limitMchildren.item(x).getNodeName().equals("max")) {
							limitMaxM = limitMchildren.item(x).getTextContent();
						} else
							if (limitMchildren.item(x).getNodeName().equals("registerName")) {
							registerName = limitMchildren.item(x).getTextContent();
						} else
							if (limitMchildren.item(x).getNodeName().equals("bitfieldName")) {
							bitfieldName = limitMchildren.item(x).getTextContent();
						}
						// Checked after each child, so the register and bitfield names may come in
						// either order. Both names are cleared once looked up, so a second pair in
						// the same element gets its own lookup.
						if (registerName !="" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
							if (bf != null) {
								((Block_ADPLLLJ)currentBlock).associateBitfield(Block_ADPLLLJ.M, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("limitMinMaxN")) {
				NodeList limitNchildren = children.item(i).getChildNodes();
				if (limitNchildren.getLength()!=0) {
					for (int x = 0; x <limitNchildren.getLength();x++) {
						if (limitNchildren.item(x).getNodeName().equals("min")) {
							limitMinN = limitNchildren.item(x).getTextContent();
						} else
							if (limitNchildren.item(x).getNodeName().equals("max")) {
							limitMaxN = limitNchildren.item(x).getTextContent();
						} else
							if (limitNchildren.item(x).getNodeName().equals("registerName")) {
							registerName = limitNchildren.item(x).getTextContent();
						} else
							if (limitNchildren.item(x).getNodeName().equals("bitfieldName")) {
							bitfieldName = limitNchildren.item(x).getTextContent();
						}
						if (registerName !="" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
							if (bf != null) {
								((Block_ADPLLLJ)currentBlock).associateBitfield(Block_ADPLLLJ.N, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("operatingModeAllowed")) {
				mode = children.item(i).getTextContent();
				// Matching is case-sensitive, and an unknown mode string changes nothing.
				if (mode.equals("OFF")) {
					((Block_ADPLLLJ)currentBlock).setAvaliableMode(Block_ADPLLLJ.OFF);
				} else
					if (mode.equals("LOW_POWER_BYPASS")) {
					((Block_ADPLLLJ)currentBlock).setAvaliableMode(Block_ADPLLLJ.LOW_POWER_BYPASS);
				} else
					if (mode.equals("LOW_POWER_STOP")) {
					((Block_ADPLLLJ)currentBlock).setAvaliableMode(Block_ADPLLLJ.LOW_POWER_STOP);
				} else
					if (mode.equals("MN_BYPASS")) {
					((Block_ADPLLLJ)currentBlock).setAvaliableMode(Block_ADPLLLJ.MN_BYPASS);
				} else
					if (mode.equals("LOCKED")) {
					((Block_ADPLLLJ)currentBlock).setAvaliableMode(Block_ADPLLLJ.LOCKED);
				} else
					if (mode.equals("FAST_RELOCK_BYPASS")) {
					((Block_ADPLLLJ)currentBlock).setAvaliableMode(Block_ADPLLLJ.FAST_RELOCK_BYPASS);
				}
			} else 
				if (children.item(i).getNodeName().equals("bitfieldModes")) {
				NodeList bitfieldModeschildren = children.item(i).getChildNodes();
				if (bitfieldModeschildren.getLength() !=0) {
					for (int x = 0; x< bitfieldModeschildren.getLength(); x++) {
						if (bitfieldModeschildren.item(x).getNodeName().equals("registerName")) {
							registerName = bitfieldModeschildren.item(x).getTextContent();
						} else
						if (bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName")) {
							bitfieldName = bitfieldModeschildren.item(x).getTextContent();
						}
						if (registerName !="" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
							if (bf != null) {
								((Block_ADPLLLJ)currentBlock).associate_modeSelect_Bitfield(bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("opreatingModeSelectable")) {
				NodeList opModeSelectablechildren = children.item(i).getChildNodes();
				if (opModeSelectablechildren.getLength()!=0) {
					for (int x = 0; x < opModeSelectablechildren.getLength(); x++) {
						if (opModeSelectablechildren.item(x).getNodeName().equals("bitfieldValue")) {
							bitfieldValue = parseIntString(opModeSelectablechildren.item(x).getTextContent());
						} else
							if(opModeSelectablechildren.item(x).getNodeName().equals("mode")) {
							mode = opModeSelectablechildren.item(x).getTextContent();
						}
					}
					// Only the last bitfieldValue and mode read inside the element are applied.
					// mode is shared with operatingModeAllowed, so an entry with no mode child of
					// its own reuses the last mode read.
					if (bitfieldValue > -1 && mode != "") {
						if (mode.equals("OFF")) {
							((Block_ADPLLLJ)currentBlock).setSelectableMode(bitfieldValue, Block_ADPLLLJ.OFF);
						} else
							if (mode.equals("LOW_POWER_BYPASS")) {
							((Block_ADPLLLJ)currentBlock).setSelectableMode(bitfieldValue, Block_ADPLLLJ.LOW_POWER_BYPASS);
						} else
							if (mode.equals("LOW_POWER_STOP")) {
							((Block_ADPLLLJ)currentBlock).setSelectableMode(bitfieldValue, Block_ADPLLLJ.LOW_POWER_STOP);
						} else
							if (mode.equals("MN_BYPASS")) {
							((Block_ADPLLLJ)currentBlock).setSelectableMode(bitfieldValue, Block_ADPLLLJ.MN_BYPASS);
						} else
							if (mode.equals("LOCKED")) {
							((Block_ADPLLLJ)currentBlock).setSelectableMode(bitfieldValue, Block_ADPLLLJ.LOCKED);
						} else
							if (mode.equals("FAST_RELOCK_BYPASS")) {
							((Block_ADPLLLJ)currentBlock).setSelectableMode(bitfieldValue, Block_ADPLLLJ.FAST_RELOCK_BYPASS);
						}
						// Reset only when a mode was applied; a partial entry carries its values
						// into the next opreatingModeSelectable element.
						bitfieldValue = -1;
						mode = "";
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("usedOutput")) {
				usedOutput = children.item(i).getTextContent();
				((Block_ADPLLLJ)currentBlock).setUsedOutput(parseIntString(usedOutput));
			} else
				if (children.item(i).getNodeName().equals("arrayOfFactor")) {
				// Holds factor values as strings, stored in the order given by their bit
				// positions.
				ArrayList factorsAndPositions = new ArrayList();
				NodeList arraychildren = children.item(i).getChildNodes(); 
				if (arraychildren.getLength() !=0) {
					for (int x = 0; x < arraychildren.getLength(); x++) {
						if (arraychildren.item(x).getNodeName().equals("factorIndex")) {
							factorIndex = arraychildren.item(x).getTextContent();
							// An unrecognised factorIndex keeps whatever index was set before.
							if (factorIndex.equals("M")) {
								index = Block_ADPLLLJ.M;
							} else
								if (factorIndex.equals("N")) {
								index = Block_ADPLLLJ.N;
							} else
								if (factorIndex.equals("M2")) {
								index = Block_ADPLLLJ.M2;
							} else
								if (factorIndex.equals("M3")) {
								index = Block_ADPLLLJ.M3;
							} else
								if (factorIndex.equals("M4")) {
								index = Block_ADPLLLJ.M4;
							} else
								if (factorIndex.equals("M5")) {
								index = Block_ADPLLLJ.M5;
							} else
								if (factorIndex.equals("M6")) {
								index = Block_ADPLLLJ.M6;
							} 
						} else
							if (arraychildren.item(x).getNodeName().equals("registerName")) {
							registerName = arraychildren.item(x).getTextContent();
						} else
							if (arraychildren.item(x).getNodeName().equals("bitfieldName")) {
							bitfieldName = arraychildren.item(x).getTextContent();
						} else
							if (arraychildren.item(x).getNodeName().equals("bitAndFactorValue")) {
							NodeList positionValuechildren = arraychildren.item(x).getChildNodes();
							if (positionValuechildren.getLength() != 0) {
								for (int j = 0; j < positionValuechildren.getLength(); j++) {
									if (positionValuechildren.item(j).getNodeName().equals("bit")) {
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									} else
										if (positionValuechildren.item(j).getNodeName().equals("factorValue")) {
										factorValue = positionValuechildren.item(j).getTextContent();
									}
									// A pair is stored once both bit and factorValue have been
									// read, in either order. "-2" and -2 mean "not yet read".
									if (factorValue != "-2" && factorValuePosition != -2) {
										// Inserts at that position and shifts later entries up. A
										// bit greater than the current size throws
										// IndexOutOfBoundsException. For example, bits 0, 1, 2
										// give [v0, v1, v2], while bits 0, 0 put the second value
										// first.
										factorsAndPositions.add(factorValuePosition, factorValue);
										factorValuePosition = -2;
										factorValue = "-2";
									}
								}
							}
						}
						// The bitfield is tied to a factor only after factorIndex has been
						// resolved. The names are kept until then, so they may come before
						// factorIndex.
						if (registerName !="" && bitfieldName != "" && index != -1) {
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
							if (bf != null) {
								((Block_ADPLLLJ)currentBlock).associateBitfield(index, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
					// The size passed to initializeFactorsList matches the positions 0..size-1
					// written below. index is cleared only here, so an arrayOfFactor element with
					// no factors leaves its index in effect for the next one.
					if (factorsAndPositions.size() != 0) {
						factorsAndPositions.trimToSize();
						((Block_ADPLLLJ)currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while (itorvalue.hasNext()) {
							// The list holds text, which is converted to int only here.
							int value = parseIntString((String)itorvalue.next());
							((Block_ADPLLLJ)currentBlock).addFactor(index, _pos++, value);
						}
						index = -1;
					}
				}
			} else
				if (children.item(i).getNodeName().equals("sddivSel")) {
				NodeList sddivSelchildren = children.item(i).getChildNodes();
				if 	(sddivSelchildren.getLength() != 0) {
					String sddivSelRegisterName = "";
					String sddivSelBitfieldName ="";
					
					for (int x = 0; x < sddivSelchildren.getLength(); x++) {
						if (sddivSelchildren.item(x).getNodeName().equals("registerName")) {
							sddivSelRegisterName = sddivSelchildren.item(x).getTextContent();
						} else
							if (sddivSelchildren.item(x).getNodeName().equals("bitfieldName")) {
							sddivSelBitfieldName = sddivSelchildren.item(x).getTextContent();
						}
					}
					if (sddivSelRegisterName != "" && sddivSelBitfieldName != "") {
						Bitfield bf = clkTree.getBitfield(sddivSelRegisterName, sddivSelBitfieldName);
						if (bf != null) {
							((Block_ADPLLLJ)currentBlock).associateSddivBitfield(bf);
						} else {
							// This is the only branch that reports a bitfield missing from the
							// tree; the others skip it silently.
							System.out.println("REGISTER: " + sddivSelRegisterName + " BITFIELD: " +
									sddivSelBitfieldName + " canno be created. Model and Bitwise not same!");
						}
						registerName = "";
						bitfieldName = "";
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("dcoSel")) {
				NodeList frequencySelchildren = children.item(i).getChildNodes();
				if (frequencySelchildren.getLength() != 0) {
					String freqSelRegisterName = "";
					String freqSelBitfieldName = "";
					
					for (int x = 0; x < frequencySelchildren.getLength(); x++) {
						if (frequencySelchildren.item(x).getNodeName().equals("registerName")) {
							freqSelRegisterName = frequencySelchildren.item(x).getTextContent();
						} else
							if (frequencySelchildren.item(x).getNodeName().equals("bitfieldName")) {
							freqSelBitfieldName = frequencySelchildren.item(x).getTextContent();
						} else
							if (frequencySelchildren.item(x).getNodeName().equals("frequenceSelLUT")) {
							NodeList frequenceSelLUTchildren = frequencySelchildren.item(x).getChildNodes();
							if (frequenceSelLUTchildren.getLength() !=0) {
								// Each frequenceSelLUT element gives at most one table entry. If a
								// field appears twice, the last value wins.
								for (int z = 0 ; z < frequenceSelLUTchildren.getLength(); z++) {
									if (frequenceSelLUTchildren.item(z).getNodeName().equals("bitfieldValue")) {
										bitfieldValue = parseIntString(frequenceSelLUTchildren.item(z).getTextContent());
									} else
										if (frequenceSelLUTchildren.item(z).getNodeName().equals("minFreq")) {
										minFreq = parseIntString(frequenceSelLUTchildren.item(z).getTextContent());
									} else
										if (frequenceSelLUTchildren.item(z).getNodeName().equals("maxFreq")) {
										maxFreq = parseIntString(frequenceSelLUTchildren.item(z).getTextContent());
									}
								}
								// -1 marks a field as unread, so a parsed value below 0 also
								// counts as missing. The values are reset only after an entry is
								// added; a partial entry carries its values into the next LUT
								// element.
								if (bitfieldValue > -1 && maxFreq > -1 && minFreq > -1) {
									((Block_ADPLLLJ)currentBlock).addFreqselValue(bitfieldValue, minFreq, maxFreq);
									bitfieldValue = -1;
									maxFreq = -1;
									minFreq = -1;
								}
							}
						}
					}
					if (freqSelRegisterName != "" && freqSelBitfieldName != "") {
						Bitfield bf = clkTree.getBitfield(freqSelRegisterName, freqSelBitfieldName);
						if (bf != null) {
							((Block_ADPLLLJ)currentBlock).associateFreqselBitfield(bf);
						}
						registerName = "";
						bitfieldName = "";
					}
					
				}
			}
	 	} 
	} 
}
