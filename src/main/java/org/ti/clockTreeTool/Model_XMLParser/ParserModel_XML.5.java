package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEA;
import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses clock tree XML nodes into model blocks. clkTree and currentBlock are static, so every
 * call shares them and only one parse can use them at a time.
 */
public class ParserModel_XML {

    /**
     * Bitfields are looked up here by register and bitfield name. It must be set before any block
     * node is treated.
     */
    private static ClockTree clkTree;
    /**
     * The block being filled. treatDpllOmap4TypeANode casts it to Block_DPLL_OMAP4_TYPEA, so it
     * must be one when that method runs; otherwise the first section that touches it throws
     * ClassCastException.
     */
    private static Block currentBlock;

    // Reads a DPLL OMAP4 type A block node and applies its limits, modes, factors
    // and bitfield associations to the current block.
    private static void treatDpllOmap4TypeANode(Node _DPLL_OMAP4_TYPEA_BlockNode) {
        String limitMinM = "";
        String limitMaxM = "";
        String limitMinMfrac = "";
        String limitMaxMfrac = "";
        String limitMinN = "";
        String limitMaxN = "";

        // registerName and bitfieldName are shared by every section below. They are cleared only
        // after a pair has been checked, so a name left unpaired at the end of one section is
        // still set when the next section starts and can pair with a name found there.
        String mode = "";
        String registerName = "";
        String bitfieldName = "";
        String factorIndex = "";

        String referenceParentNode = "";
        String bypassParentNode = "";
        String usedOutput = "";
        String usedInput = "";
        int _pos = 0;

        // index -1 means no factor index has been read. factorValuePosition and factorValue use -2
        // (as a number and as text) to mean "not yet seen" while a bit and its value are being
        // paired.
        int index = -1;
        int factorValuePosition = -2;
        int bitfieldValue = -1;
        int minFreq = -1;
        int maxFreq = -1;

        String factorValue = "-2";

        // getChildNodes also returns whitespace text nodes, named "#text". These match no branch
        // and are passed over, as are element names not listed here.
        NodeList children = _DPLL_OMAP4_TYPEA_BlockNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeName().equals("referenceParentNode")) {
                referenceParentNode = children.item(i).getTextContent();

            } else if (children.item(i).getNodeName().equals("bypassParentNode")) {
                bypassParentNode = children.item(i).getTextContent();

            } else if (children.item(i).getNodeName().equals("limitMinMaxM")) {
                // Children are scanned in document order. The M bitfield is attached by the
                // pairing rule described at the check below.
                NodeList limitMchildren = children.item(i).getChildNodes();
                if (limitMchildren.getLength() != 0) {
                    for (int x = 0; x < limitMchildren.getLength(); x++) {
                        if (limitMchildren.item(x).getNodeName().equals("min")) {
                            limitMinM = limitMchildren.item(x).getTextContent();

                        } else if (limitMchildren.item(x).getNodeName().equals("max")) {
                            limitMaxM = limitMchildren.item(x).getTextContent();

                        } else if (limitMchildren.item(x).getNodeName().equals("registerName")) {
                            registerName = limitMchildren.item(x).getTextContent();

                        } else if (limitMchildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = limitMchildren.item(x).getTextContent();
                        }
                        // This check runs after every child, so registerName and bitfieldName may
                        // appear in either order. Once both are set, the bitfield is attached and
                        // both names are cleared, so one section may list several pairs. A pair
                        // that is not in the clock tree is dropped without notice and still
                        // cleared.
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associateBitfield(Block_DPLL_OMAP4_TYPEA.M, bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("limitMinMaxMfrac")) {
                NodeList limitMfracchildren = children.item(i).getChildNodes();
                if (limitMfracchildren.getLength() != 0) {
                    for (int x = 0; x < limitMfracchildren.getLength(); x++) {
                        if (limitMfracchildren.item(x).getNodeName().equals("min")) {
                            limitMinM = limitMfracchildren.item(x).getTextContent();

                        } else if (limitMfracchildren.item(x).getNodeName().equals("max")) {
                            limitMaxM = limitMfracchildren.item(x).getTextContent();

                        } else if (limitMfracchildren.item(x).getNodeName().equals("registerName")) {
                            registerName = limitMfracchildren.item(x).getTextContent();

                        } else if (limitMfracchildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = limitMfracchildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associateBitfield(Block_DPLL_OMAP4_TYPEA.Mfrac, bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("limitMinMaxN")) {
                NodeList limitNchildren = children.item(i).getChildNodes();
                if (limitNchildren.getLength() != 0) {
                    for (int x = 0; x < limitNchildren.getLength(); x++) {
                        if (limitNchildren.item(x).getNodeName().equals("min")) {
                            limitMinN = limitNchildren.item(x).getTextContent();

                        } else if (limitNchildren.item(x).getNodeName().equals("max")) {
                            limitMaxN = limitNchildren.item(x).getTextContent();

                        } else if (limitNchildren.item(x).getNodeName().equals("registerName")) {
                            registerName = limitNchildren.item(x).getTextContent();

                        } else if (limitNchildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = limitNchildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associateBitfield(Block_DPLL_OMAP4_TYPEA.N, bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("operatingModeAllowed")) {
                // IDLE and IDLE_BYPASS both map to the IDLE mode, and PLL and LOCKED both map to
                // PLL. Any other text leaves the block unchanged. Each operatingModeAllowed
                // element passes on at most one mode.
                mode = children.item(i).getTextContent();
                if (mode.equals("IDLE") || mode.equals("IDLE_BYPASS"))
                    ((Block_DPLL_OMAP4_TYPEA) currentBlock).setAvaliableMode(Block_DPLL_OMAP4_TYPEA.IDLE);
                else if (mode.equals("PLL") || mode.equals("LOCKED"))
                    ((Block_DPLL_OMAP4_TYPEA) currentBlock).setAvaliableMode(Block_DPLL_OMAP4_TYPEA.PLL);

            } else if (children.item(i).getNodeName().equals("bitfieldModes")) {

                NodeList bitfieldModeschildren = children.item(i).getChildNodes();
                if (bitfieldModeschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldModeschildren.getLength(); x++) {
                        if (bitfieldModeschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldModeschildren.item(x).getTextContent();

                        } else if (bitfieldModeschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldModeschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_modeSelect_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }

            } else if (children.item(i).getNodeName().equals("operatingModeSelectable")) {
                // registerName and bitfieldName read in this section are neither attached nor
                // cleared here. They carry into the next section that pairs them.
                NodeList opModeSelectablechildren = children.item(i).getChildNodes();
                if (opModeSelectablechildren.getLength() != 0) {
                    for (int x = 0; x < opModeSelectablechildren.getLength(); x++) {
                        if (opModeSelectablechildren.item(x).getNodeName().equals("registerName")) {
                            registerName = opModeSelectablechildren.item(x).getTextContent();

                        } else if (opModeSelectablechildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = opModeSelectablechildren.item(x).getTextContent();

                        } else if (opModeSelectablechildren.item(x).getNodeName().equals("bitfieldValue")) {
                            bitfieldValue = parseIntString(opModeSelectablechildren.item(x).getTextContent());

                        } else if (opModeSelectablechildren.item(x).getNodeName().equals("mode")) {
                            mode = opModeSelectablechildren.item(x).getTextContent();
                        }
                    }
                    // This is checked once, after all children, so each operatingModeSelectable
                    // element yields at most one selectable mode, built from the last
                    // bitfieldValue and mode read. A bitfieldValue below 0 skips it. Both values
                    // are reset only when a mode was recorded; otherwise they carry into a later
                    // operatingModeSelectable element.
                    if (bitfieldValue > -1 && mode != "") {
                        if (mode.equals("IDLE") || mode.equals("IDLE_BYPASS"))
                            ((Block_DPLL_OMAP4_TYPEA) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL_OMAP4_TYPEA.IDLE);
                        else if (mode.equals("PLL") || mode.equals("LOCKED"))
                            ((Block_DPLL_OMAP4_TYPEA) currentBlock).setSelectableMode(bitfieldValue, Block_DPLL_OMAP4_TYPEA.PLL);
                        bitfieldValue = -1;
                        mode = "";
                    }
                }

            } else if (children.item(i).getNodeName().equals("usedOutput")) {
                // The text is converted by parseIntString before it is handed to the block.
                // usedInput below is handled the same way.
                usedOutput = children.item(i).getTextContent();
                ((Block_DPLL_OMAP4_TYPEA) currentBlock).setUsedOutput(parseIntString(usedOutput));

            } else if (children.item(i).getNodeName().equals("usedInput")) {
                usedInput = children.item(i).getTextContent();
                ((Block_DPLL_OMAP4_TYPEA) currentBlock).setUsedInput(parseIntString(usedInput));

            } else if (children.item(i).getNodeName().equals("arrayOfFactor")) {
                // Holds factor values as text, at the list position given by their bit element.
                final ArrayList<String> factorsAndPositions = new ArrayList();
                NodeList arraychildren = children.item(i).getChildNodes();
                if (arraychildren.getLength() != 0) {
                    for (int x = 0; x < arraychildren.getLength(); x++) {
                        if (arraychildren.item(x).getNodeName().equals("factorIndex")) {
                            factorIndex = arraychildren.item(x).getTextContent();
                            if (factorIndex.equals("M"))
                                index = Block_DPLL_OMAP4_TYPEA.M;
                            else if (factorIndex.equals("Mfrac"))
                                index = Block_DPLL_OMAP4_TYPEA.Mfrac;
                            else if (factorIndex.equals("N"))
                                index = Block_DPLL_OMAP4_TYPEA.N;
                            else if (factorIndex.equals("M1"))
                                index = Block_DPLL_OMAP4_TYPEA.M1;
                            else if (factorIndex.equals("M2"))
                                index = Block_DPLL_OMAP4_TYPEA.M2;
                            else if (factorIndex.equals("M3"))
                                index = Block_DPLL_OMAP4_TYPEA.M3;
                            else if (factorIndex.equals("H1"))
                                index = Block_DPLL_OMAP4_TYPEA.H1;
                            else if (factorIndex.equals("H2"))
                                index = Block_DPLL_OMAP4_TYPEA.H2;
                            else if (factorIndex.equals("H3"))
                                index = Block_DPLL_OMAP4_TYPEA.H3;
                            else if (factorIndex.equals("H4"))
                                index = Block_DPLL_OMAP4_TYPEA.H4;
                        } else if (arraychildren.item(x).getNodeName().equals("registerName"))
                            registerName = arraychildren.item(x).getTextContent();
                        else if (arraychildren.item(x).getNodeName().equals("bitfieldName"))
                            bitfieldName = arraychildren.item(x).getTextContent();
                        else if (arraychildren.item(x).getNodeName().equals("bitAndFactorValue")) {
                            NodeList positionValuechildren = arraychildren.item(x).getChildNodes();
                            if (positionValuechildren.getLength() != 0) {
                                for (int j = 0; j < positionValuechildren.getLength(); j++) {
                                    if (positionValuechildren.item(j).getNodeName().equals("bit"))
                                        factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
                                    else if (positionValuechildren.item(j).getNodeName().equals("factorValue"))
                                        factorValue = positionValuechildren.item(j).getTextContent();
                                    // A pair is complete once both bit and factorValue have been
                                    // read, in either order. Both are then reset, so the next
                                    // bitAndFactorValue child starts afresh.
                                    if (factorValue != "-2" && factorValuePosition != -2) {
                                        // ArrayList.add(int, E) inserts at that position. It
                                        // throws IndexOutOfBoundsException when bit is larger than
                                        // the current size, and a repeated bit shifts the earlier
                                        // entries up by one. Bits should therefore arrive as 0, 1,
                                        // 2 and so on. Example: bits 0, 1, 2 with values 1, 2, 4
                                        // give ["1","2","4"]; bit 1 arriving first on an empty
                                        // list throws.
                                        factorsAndPositions.add(factorValuePosition, factorValue);
                                        factorValuePosition = -2;
                                        factorValue = "-2";
                                    }
                                }
                            }

                        }
                        // A register and bitfield pair is attached only once index is known, so
                        // the names are held until factorIndex has been read. Text other than M,
                        // Mfrac, N, M1 to M3 or H1 to H4 leaves index unchanged.
                        if (registerName != "" && bitfieldName != "" && index != -1) {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associateBitfield(index, bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }

                    // Uses the index read in this section. If no known factorIndex appeared, index
                    // is still -1 or the value left by an earlier section. _pos runs from 0 to
                    // size-1 in list order, so the example above gives addFactor(index,0,1),
                    // (index,1,2) and (index,2,4). index is reset only here, so an empty list
                    // leaves it set for later sections.
                    if (factorsAndPositions.size() != 0) {
                        factorsAndPositions.trimToSize();
                        ((Block_DPLL_OMAP4_TYPEA) currentBlock).initializeFactorsList(index, factorsAndPositions.size());
                        final Iterator itorvalue = factorsAndPositions.iterator();
                        _pos = 0;
                        while (itorvalue.hasNext()) {
                            final int value = parseIntString((String) itorvalue.next());
                            ((Block_DPLL_OMAP4_TYPEA) currentBlock).addFactor(index, _pos, value);
                            _pos++;
                        }
                        index = -1;
                    }
                }

            } else if (children.item(i).getNodeName().equals("arrayOfFactorFixed")) {
                // Fixed factors have no bit element. Each factorValue is appended in document
                // order, and its position is its order of appearance.
                final ArrayList<String> factorsAndPositionsFixed = new ArrayList();
                NodeList arraychildren = children.item(i).getChildNodes();
                if (arraychildren.getLength() != 0) {
                    for (int x = 0; x < arraychildren.getLength(); x++) {
                        if (arraychildren.item(x).getNodeName().equals("factorIndex")) {
                            factorIndex = arraychildren.item(x).getTextContent();
                            // Only this first test is a separate if. M matches none of the tests
                            // that follow, so index ends up the same as with the chain in
                            // arrayOfFactor.
                            if (factorIndex.equals("M"))
                                index = Block_DPLL_OMAP4_TYPEA.M;
                            if (factorIndex.equals("M1"))
                                index = Block_DPLL_OMAP4_TYPEA.M1;
                            else if (factorIndex.equals("Mfrac"))
                                index = Block_DPLL_OMAP4_TYPEA.Mfrac;
                            else if (factorIndex.equals("N"))
                                index = Block_DPLL_OMAP4_TYPEA.N;
                            else if (factorIndex.equals("M2"))
                                index = Block_DPLL_OMAP4_TYPEA.M2;
                            else if (factorIndex.equals("M3"))
                                index = Block_DPLL_OMAP4_TYPEA.M3;
                            else if (factorIndex.equals("H1"))
                                index = Block_DPLL_OMAP4_TYPEA.H1;
                            else if (factorIndex.equals("H2"))
                                index = Block_DPLL_OMAP4_TYPEA.H2;
                            else if (factorIndex.equals("H3"))
                                index = Block_DPLL_OMAP4_TYPEA.H3;
                            else if (factorIndex.equals("H4"))
                                index = Block_DPLL_OMAP4_TYPEA.H4;
                        } 
                        else if (arraychildren.item(x).getNodeName().equals("factorValue")) {
                            factorValue = arraychildren.item(x).getTextContent();
                            factorsAndPositionsFixed.add(factorValue);
                        }
                        // This runs after every child once index is known. factorValue keeps
                        // whatever it last held, including its "-2" starting value, so the fixed
                        // flag can be set before this section's first factorValue is read.
                        if (factorValue != "" && index != -1) {
                            ((Block_DPLL_OMAP4_TYPEA) currentBlock).hasFixedFactors(true);
                        }
                    }

                    // The values are parsed and stored at positions 0 to size-1, as in
                    // arrayOfFactor. index is reset only when at least one value was read.
                    if (factorsAndPositionsFixed.size() != 0) {
                        factorsAndPositionsFixed.trimToSize();
                        ((Block_DPLL_OMAP4_TYPEA) currentBlock).initializeFactorsList(index, factorsAndPositionsFixed.size());
                        final Iterator itorvalue = factorsAndPositionsFixed.iterator();
                        _pos = 0;
                        while (itorvalue.hasNext()) {
                            final int value = parseIntString((String) itorvalue.next());
                            ((Block_DPLL_OMAP4_TYPEA) currentBlock).addFactor(index, _pos, value);
                            _pos++;
                        }
                        index = -1;
                    }
                }
            } else if (children.item(i).getNodeName().equals("bypassClkSelect")) {

                // This section and each enable, select and clock section below follow the pairing
                // rule of limitMinMaxM. They differ only in which associate method receives the
                // bitfield; no factor index is involved.
                NodeList bitfieldBypassClkSelectchildren = children.item(i).getChildNodes();
                if (bitfieldBypassClkSelectchildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldBypassClkSelectchildren.getLength(); x++) {
                        if (bitfieldBypassClkSelectchildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldBypassClkSelectchildren.item(x).getTextContent();

                        } else if (bitfieldBypassClkSelectchildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldBypassClkSelectchildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_bypassClkSel_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }

            } else if (children.item(i).getNodeName().equals("dcoclkEnable")) {

                NodeList bitfieldDcoclkEnableschildren = children.item(i).getChildNodes();
                if (bitfieldDcoclkEnableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldDcoclkEnableschildren.getLength(); x++) {
                        if (bitfieldDcoclkEnableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldDcoclkEnableschildren.item(x).getTextContent();

                        } else if (bitfieldDcoclkEnableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldDcoclkEnableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_DcoclkEnable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }

            } else if (children.item(i).getNodeName().equals("clkoutEnable")) {

                NodeList bitfieldClkOutEnableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutEnableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutEnableschildren.getLength(); x++) {
                        if (bitfieldClkOutEnableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutEnableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutEnableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutEnableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutEnable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutX2Enable")) {

                NodeList bitfieldClkOutX2Enableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutX2Enableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutX2Enableschildren.getLength(); x++) {
                        if (bitfieldClkOutX2Enableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutX2Enableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutX2Enableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutX2Enableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutX2Enable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutHifEnable")) {

                NodeList bitfieldClkOutHifEnableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutHifEnableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutHifEnableschildren.getLength(); x++) {
                        if (bitfieldClkOutHifEnableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutHifEnableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutHifEnableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutHifEnableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutHifEnable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutBypassEnable")) {

                NodeList bitfieldClkOutBypassEnableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutBypassEnableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutBypassEnableschildren.getLength(); x++) {
                        if (bitfieldClkOutBypassEnableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutBypassEnableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutBypassEnableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutBypassEnableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutBypassEnable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutH1Enable")) {

                NodeList bitfieldClkOutH1Enableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutH1Enableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutH1Enableschildren.getLength(); x++) {
                        if (bitfieldClkOutH1Enableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutH1Enableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutH1Enableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutH1Enableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutH1Enable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutH2Enable")) {

                NodeList bitfieldClkOutH2Enableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutH2Enableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutH2Enableschildren.getLength(); x++) {
                        if (bitfieldClkOutH2Enableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutH2Enableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutH2Enableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutH2Enableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutH2Enable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutH3Enable")) {

                NodeList bitfieldClkOutH3Enableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutH3Enableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutH3Enableschildren.getLength(); x++) {
                        if (bitfieldClkOutH3Enableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutH3Enableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutH3Enableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutH3Enableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutH3Enable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("clkoutH4Enable")) {

                NodeList bitfieldClkOutH4Enableschildren = children.item(i).getChildNodes();
                if (bitfieldClkOutH4Enableschildren.getLength() != 0) {
                    for (int x = 0; x < bitfieldClkOutH4Enableschildren.getLength(); x++) {
                        if (bitfieldClkOutH4Enableschildren.item(x).getNodeName().equals("registerName")) {
                            registerName = bitfieldClkOutH4Enableschildren.item(x).getTextContent();

                        } else if (bitfieldClkOutH4Enableschildren.item(x).getNodeName().equals("bitfieldName")) {
                            bitfieldName = bitfieldClkOutH4Enableschildren.item(x).getTextContent();
                        }
                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_ClkOutH4Enable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }

                    }
                }
            } else if (children.item(i).getNodeName().equals("fourxen")) {

                NodeList arraychildren = children.item(i).getChildNodes();
                if (arraychildren.getLength() != 0) {
                    for (int x = 0; x < arraychildren.getLength(); x++) {
                        if (arraychildren.item(x).getNodeName().equals("registerName"))
                            registerName = arraychildren.item(x).getTextContent();
                        else if (arraychildren.item(x).getNodeName().equals("bitfieldName"))
                            bitfieldName = arraychildren.item(x).getTextContent();

                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_fourxen_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("mtwoclksel")) {

                NodeList arraychildren2 = children.item(i).getChildNodes();
                if (arraychildren2.getLength() != 0) {
                    for (int x = 0; x < arraychildren2.getLength(); x++) {
                        if (arraychildren2.item(x).getNodeName().equals("registerName"))
                            registerName = arraychildren2.item(x).getTextContent();
                        else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
                            bitfieldName = arraychildren2.item(x).getTextContent();

                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_m2clksel_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("mthreeclksel")) {

                NodeList arraychildren2 = children.item(i).getChildNodes();
                if (arraychildren2.getLength() != 0) {
                    for (int x = 0; x < arraychildren2.getLength(); x++) {
                        if (arraychildren2.item(x).getNodeName().equals("registerName"))
                            registerName = arraychildren2.item(x).getTextContent();
                        else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
                            bitfieldName = arraychildren2.item(x).getTextContent();

                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_m3clksel_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("dccenable")) {

                NodeList arraychildren2 = children.item(i).getChildNodes();
                if (arraychildren2.getLength() != 0) {
                    for (int x = 0; x < arraychildren2.getLength(); x++) {
                        if (arraychildren2.item(x).getNodeName().equals("registerName"))
                            registerName = arraychildren2.item(x).getTextContent();
                        else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
                            bitfieldName = arraychildren2.item(x).getTextContent();

                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_dccenable_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("clkdcoldo")) {

                NodeList arraychildren2 = children.item(i).getChildNodes();
                if (arraychildren2.getLength() != 0) {
                    for (int x = 0; x < arraychildren2.getLength(); x++) {
                        if (arraychildren2.item(x).getNodeName().equals("registerName"))
                            registerName = arraychildren2.item(x).getTextContent();
                        else if (arraychildren2.item(x).getNodeName().equals("bitfieldName"))
                            bitfieldName = arraychildren2.item(x).getTextContent();

                        if (registerName != "" && bitfieldName != "") {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associate_clkdcoldo_Bitfield(bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }
                }
            }
        }

    }

}
