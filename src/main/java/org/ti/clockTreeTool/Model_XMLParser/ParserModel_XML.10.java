package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_Divider;
import org.ti.clockTreeTool.model.Block_Divider_MDF;
import org.ti.clockTreeTool.model.Block_Divider_MDF_HC_FOF;
import org.ti.clockTreeTool.model.Block_Divider_MDF_SC;
import org.ti.clockTreeTool.model.Block_MUX;
import org.ti.clockTreeTool.model.Block_MUX_HS_PB;
import org.ti.clockTreeTool.model.Block_MUX_SC;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAuto;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds blocks, signals and their settings in clkTree from DOM nodes; the treat methods share
 * state through the static fields below.
 */
public class ParserModel_XML {


    /**
     * These fields are shared by every call; clkTree and switchs must be set before any treat
     * method runs, and treatDividerNode and treatMuxNode read currentBlock as it was left before
     * the call.
     */
    private static ClockTree clkTree;
    private static Block currentBlock;
    private static Signal currentSignal;
    /**
     * Holds the name of every gating node processed, in order, even when no block was built for
     * it.
     */
    private static ArrayList switchs;


    /**
     * Reads all children first and applies them only at the end, so the child order inside the
     * divider node does not matter except for the bit/factor pairing below.
     */
    private static void treatDividerNode(Node _dividerBlockNode) {
        //Variables
        String divideFactor = "";
        String parentNode = "";
        // "-2" marks "not read yet" for bit and factor; they go back to it after each stored pair.
        String bit = "-2";
        String factor = "-2";
        // When no FOF_frequency_hz child exists this default is not empty, so subtype 3 still
        // passes "-2" to parseIntString and on to setFixedOutputFrequency.
        String FOF_freq = "-2";
        String registerName = "";
        String bitfieldName = "";
        String bitfieldValue = "";
        String target = "";
        ArrayList factorAndBitValues = new ArrayList();
        ArrayList factorValues = new ArrayList();
        int _pos = 0;
        ArrayList bitfieldGrouped = new ArrayList();

        NodeList children = _dividerBlockNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("parentNode")) {
                parentNode = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("divideFactor")) {
                divideFactor = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("FOF_frequency_hz")) {
                FOF_freq = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("FactorValueList")) {
                // Factors are kept in first-seen order with exact-text duplicates dropped, so
                // positions in this list are not tied to any bit.
                NodeList factorChildren = children.item(i).getChildNodes();
                for (int j = 0; j < factorChildren.getLength(); j++) {
                    if (factorChildren.item(j).getNodeName().equals("factorValue")) {
                        factor = factorChildren.item(j).getTextContent();
                        //Assure a factor has not been added yet
                        if (!containsFactor(factorValues, factor)) {
                            factorValues.add(factor);
                        }
                    }
                }
            } else if (children.item(i).getNodeName().equals("bitAndFactorValue")) {
                NodeList factorAndValuechildren = children.item(i).getChildNodes();
                for (int j = 0; j < factorAndValuechildren.getLength(); j++) {
                    if (factorAndValuechildren.item(j).getNodeName().equals("bit")) {
                        bit = factorAndValuechildren.item(j).getTextContent();
                    } else if (factorAndValuechildren.item(j).getNodeName().equals("factorValue")) {
                        factor = factorAndValuechildren.item(j).getTextContent();
                    }
                    // A pair is stored only once both a bit and a factor have been read since the
                    // last store; a lone bit or factor carries over to the next pair.
                    if (bit != "-2" && factor != "-2") {
                        // ArrayList.add(index, element) inserts at the bit position, so each bit
                        // must be no larger than the current list size or an
                        // IndexOutOfBoundsException is thrown. Example: bit 0 with "2", then bit 1
                        // with "4", gives ["2","4"]; a later bit 0 with "1" shifts them to
                        // ["1","2","4"].
                        factorAndBitValues.add(parseIntString(bit), factor);
                        bit = "-2"; //Clear
                        factor = "-2"; //Clear
                    } //End factor & bit get
                }//End factor & bit loop
            } else if (children.item(i).getNodeName().equals("registerName")) {
                registerName = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("bitfieldName")) {
                bitfieldName = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("bitFieldValueAndTarget")) {
                NodeList bfVandTchildren = children.item(i).getChildNodes();
                for (int j = 0; j < bfVandTchildren.getLength(); j++) {
                    if (bfVandTchildren.item(j).getNodeName().equals("bitfieldValue")) {
                        bitfieldValue = bfVandTchildren.item(j).getTextContent();
                    } else if (bfVandTchildren.item(j).getNodeName().equals("target")) {
                        target = bfVandTchildren.item(j).getTextContent();
                    }
                    // Checked after each child, so one bitFieldValueAndTarget element can yield
                    // several pairs, one per complete value and target.
                    if (!bitfieldValue.equals("") && !target.equals("")) {
                        BitfieldValueAndTarget bitfieldValueAndTarget = new BitfieldValueAndTarget(parseIntString(bitfieldValue), parseIntString(target));
                        bitfieldGrouped.add(bitfieldValueAndTarget);
                        target = "";
                        bitfieldValue = "";
                    }
                } //End of bitfield get

            } //End of  factor frequency & bit position get
        }

        //Divider MDF SC
        if (currentBlock.getType() == 7) {
            //SubType:Multiple divide factor- Software controlled
            if (((Block_Divider) currentBlock).getSubtype() == 2) {
                //DIVIDER_MULTIPLES_DIV_SOFTWARE_C   
                if (registerName != "" && bitfieldName != "") {
                    // An unknown register or bitfield name leaves the divider without a select
                    // bitfield and reports nothing.
                    Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                    if (bf != null) {
                        ((Block_Divider_MDF_SC) currentBlock).associateSelectBitField(bf);
                    }
                    //clear
                    registerName = "";
                    bitfieldName = "";
                }
                //Bit Position & Factor V .......
                if (factorAndBitValues.size() > 1) {
                    factorAndBitValues.trimToSize();
                    _pos = 0;
                    ((Block_Divider_MDF) currentBlock).initializeDividerList(factorAndBitValues.size());
                    Iterator itorFreq = factorAndBitValues.iterator();
                    while (itorFreq.hasNext()) {
                        // List index becomes the divider position, so position n holds the factor
                        // given for bit n.
                        int fact = (parseIntString((String) itorFreq.next()));
                        ((Block_Divider_MDF) currentBlock).addDivideFactor(_pos, fact);
                        _pos++;
                    }
                }
                //Populate bitfield group values
                if (bitfieldGrouped.size() > 0) {
                    bitfieldGrouped.trimToSize();
                    int i = 0;
                    ((Block_Divider_MDF_SC) currentBlock).initializeBitfieldGroupList(bitfieldGrouped.size());
                    Iterator iterBitGroup = bitfieldGrouped.iterator();
                    while (iterBitGroup.hasNext()) {
                        BitfieldValueAndTarget bitfieldValueAndTarget = (BitfieldValueAndTarget) iterBitGroup.next();
                        ((Block_Divider_MDF_SC) currentBlock).addBitfieldBGroupValueAndTarget(i, bitfieldValueAndTarget.getBitfielbValue(), bitfieldValueAndTarget.getTarget());
                        i++;
                    }
                }
            } //Subtype:Multiple divide factor, fixed truth table
            else if (((Block_Divider) currentBlock).getSubtype() == 3) {
                //FOF
                if (FOF_freq != "") {
                    ((Block_Divider_MDF_HC_FOF) currentBlock).setFixedOutputFrequency(parseIntString(FOF_freq));
                }
                // As above, one factor leaves the list unset; _pos is still 0 here because only
                // the subtype 2 branch advances it.
                if (factorValues.size() > 1) {
                    factorValues.trimToSize();
                    ((Block_Divider_MDF_HC_FOF) currentBlock).initializeDividerList(factorValues.size());
                    Iterator itorFreq = factorValues.iterator();
                    while (itorFreq.hasNext()) {
                        int fact = (parseIntString((String) itorFreq.next()));
                        ((Block_Divider_MDF_HC_FOF) currentBlock).addDivideFactor(_pos, fact);
                        _pos++;
                    }
                }
            } //Simple Divider hard controlled
            else if (((Block_Divider) currentBlock).getSubtype() == 0) {
                // With no divideFactor child the block keeps whatever factor it already had.
                if (divideFactor.length() > 0) {
                    ((Block_Divider) currentBlock).setDivideFactor(parseIntString(divideFactor));
                }
            }
        }
    }

    /**
     * Exact, case-sensitive text match; "2" and " 2" count as different factors.
     */
    private static boolean containsFactor(ArrayList _factors, String _factor) {
        for (int i = 0; i < _factors.size(); i++) {
            if (((String) _factors.get(i)).equals(_factor)) {
                return true;
            }
        }
        return false; //Not found
    }


    //ClockSources------------------------------------------------------------

    private static void treatClockGatingNode(Node _clockSourceBlockNode, String name) {
        //Variables
        String parentNode = "";
        // The switch block is created only when switchType is read, so switchType must come before
        // polarity in the XML.
        String switchType = "";
        String polarityOfEbableBitfield = "";
        NodeList children = _clockSourceBlockNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("parentNode")) {
                parentNode = children.item(i).getTextContent();
            } //Switch Type
            else if (children.item(i).getNodeName().equals("switchType")) {
                // An unrecognized switchType builds nothing and leaves currentBlock pointing at
                // the previous block.
                switchType = children.item(i).getTextContent();
                //Build the switch block matching the declared type
                if (switchType.equals("hardware")) {
                    currentBlock = clkTree.buildBlock(12, name);
                } else if (switchType.equals("manual")) {
                    currentBlock = clkTree.buildBlock(5, name);
                } else if (switchType.equals("reversedmanual")) {
                    currentBlock = clkTree.buildBlock(23, name);
                } else if (switchType.equals("reversedauto")) {
                    currentBlock = clkTree.buildBlock(24, name);
                } else if (switchType.equals("reversedautoonly")) {
                    System.out.println(name);
                    currentBlock = clkTree.buildBlock(25, name);
                } else if (switchType.equals("auto")) {
                    currentBlock = clkTree.buildBlock(6, name);
                }
            } //Condition
            else if (children.item(i).getNodeName().equals("gatingCondition")) {
                treatGatingConditionNode(children.item(i), name);
            } else if (children.item(i).getNodeName().equals("polarity")) {
                polarityOfEbableBitfield = children.item(i).getTextContent();
                // Only "regular" is acted on, and only for type 25 blocks; any other value leaves
                // the block's polarity as built.
                if (polarityOfEbableBitfield.equals("regular")) {
                    //Check if swtich has been realy created
                    if (currentBlock != null && currentBlock.getType() == 25) {
                        //pol = true (regular)
                        ((Block_ReversedSwitchAuto) clkTree.getBlock(currentBlock.getName())).setEnableBitPolarity(true);
                    } else {
                        System.out.println("ERROR: Switch still not build, but trying to set polaroty of it, check xml for errors, follow the switch with reverse polarity xml template.");
                    }
                }
            }
        }
        // Added whether or not a block was built for this name.
        switchs.add(name); //Add the switch to list


    }//END treat switch

    //Mux------------------------------------------------------------------------

    private static void treatMuxNode(Node _muxBlockNode) {
        // Applies the children to currentBlock, which must already be a Block_MUX for the casts
        // below.
        int inputNumber = 0;
        String parentNode = "";
        String registerName = "";
        String bitfieldName = "";
        String bitfieldValue = "";
        String target = "";
        int[] inputPriorityTable = new int[0];
        ArrayList bitfieldGrouped = new ArrayList();
        if (currentBlock.getType() == 4 && ((Block_MUX) currentBlock).getSubtype() == 2) {
            // The block's own table is filled in place and handed back at the end; an empty table
            // means priority entries are ignored.
            inputPriorityTable = ((Block_MUX_HS_PB) currentBlock).getInputPriorityTable();
        } //End of if Handle priority table

        NodeList children = _muxBlockNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("parentNode")) {
                parentNode = children.item(i).getTextContent();
                inputNumber++;
            } else if (children.item(i).getNodeName().equals("registerName")) {
                registerName = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("bitfieldName")) {
                bitfieldName = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("bitFieldValueAndTarget")) {
                NodeList bfVandTchildren = children.item(i).getChildNodes();
                for (int j = 0; j < bfVandTchildren.getLength(); j++) {
                    if (bfVandTchildren.item(j).getNodeName().equals("bitfieldValue")) {
                        bitfieldValue = bfVandTchildren.item(j).getTextContent();
                    } else if (bfVandTchildren.item(j).getNodeName().equals("target")) {
                        target = bfVandTchildren.item(j).getTextContent();
                    }
                }
                // Checked once after the inner loop, so only the last value and target in one
                // element are kept; an incomplete pair is not cleared and carries into the next
                // element.
                if (!bitfieldValue.equals("") && !target.equals("")) {
                    BitfieldValueAndTarget bitfieldValueAndTarget = new BitfieldValueAndTarget(parseIntString(bitfieldValue), parseIntString(target));
                    bitfieldGrouped.add(bitfieldValueAndTarget);
                    target = "";
                    bitfieldValue = "";
                }
            } //Priority table for MUX_HS_PB
            else if (children.item(i).getNodeName().equals("inputPriorityTable") && (inputPriorityTable.length > 0)) {
                NodeList inputPriorityTableChildren = children.item(i).getChildNodes();
                for (int j = 0; j < inputPriorityTableChildren.getLength(); j++) {
                    if (inputPriorityTableChildren.item(j).getNodeName().equals("inputPriorityNode")) {
                        String inputID = "";
                        String inputPriority = "";
                        NodeList inputPriorityNodeChildren = inputPriorityTableChildren.item(j).getChildNodes();
                        for (int k = 0; k < inputPriorityNodeChildren.getLength(); k++) {
                            if (inputPriorityNodeChildren.item(k).getNodeName().equals("inputID")) {
                                inputID = inputPriorityNodeChildren.item(k).getTextContent();
                            } else if (inputPriorityNodeChildren.item(k).getNodeName().equals("priority")) {
                                inputPriority = inputPriorityNodeChildren.item(k).getTextContent();
                            }
                            if (inputID.length() != 0 && inputPriority.length() != 0) {
                                int inputID_int = parseIntString(inputID);
                                int inputPriority_int = parseIntString(inputPriority);
                                // inputID must be below the table length or an
                                // ArrayIndexOutOfBoundsException is thrown; a repeated inputID
                                // keeps the last priority.
                                inputPriorityTable[inputID_int] = inputPriority_int;
                            }
                        }
                    }

                }

            } //Associate switches (clock gatings) to MUX
            else if (children.item(i).getNodeName().equals("gatingCondition")) {

                NodeList clockNodeCondition = children.item(i).getChildNodes();
                for (int j = 0; j < clockNodeCondition.getLength(); j++) {
                    if (clockNodeCondition.item(j).getNodeName().equals("clockNodeCondition")) {
                        NodeList clockNodeName = clockNodeCondition.item(j).getChildNodes();
                        for (int k = 0; k < clockNodeName.getLength(); k++) {
                            if (clockNodeName.item(k).getNodeName().equals("clockNodeName")) {
                                // Switches not yet in the tree are skipped without notice, so
                                // gating blocks must be parsed before the mux naming them. The
                                // cast requires a Block_MUX_SC.
                                Block tmpBlock = clkTree.getBlock(clockNodeName.item(k).getTextContent());
                                if (tmpBlock != null) {
                                    ((Block_MUX_SC) currentBlock).addAssociatedSwitches(tmpBlock);
                                }
                            }
                        }
                    }
                }
            }

        }

        //Add bitfield info
        if (currentBlock.getType() == 4) {
            if (((Block_MUX) currentBlock).getSubtype() == 1) {
                if (registerName != "" && bitfieldName != "") {
                    Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                    if (bf != null) {
                        ((Block_MUX_SC) currentBlock).associateSelectBitfield(bf);
                    }
                    //clear
                    registerName = "";
                    bitfieldName = "";
                }
                //Populate bitfield group values

                if (bitfieldGrouped.size() > 0) {
                    bitfieldGrouped.trimToSize();
                    int i = 0;
                    ((Block_MUX_SC) currentBlock).initializeBitfieldGroupList(bitfieldGrouped.size());
                    Iterator iterBitGroup = bitfieldGrouped.iterator();
                    while (iterBitGroup.hasNext()) {
                        BitfieldValueAndTarget bitfieldValueAndTarget = (BitfieldValueAndTarget) iterBitGroup.next();
                        ((Block_MUX_SC) currentBlock).addBitfieldBGroupValueAndTarget(i, bitfieldValueAndTarget.getBitfielbValue(), bitfieldValueAndTarget.getTarget());
                        i++;
                    }
                }
            }
            if (((Block_MUX) currentBlock).getSubtype() == 2) {
                //Send priority table to the block
                ((Block_MUX_HS_PB) currentBlock).setInputPriorityTable(inputPriorityTable);
            }

        }

    }

    //Delimitations---------------------------------------------------------------
    private static void treatDelimitNode(Node _delimitBlockNode) {

        //Variables
        String color = "";

        NodeList children = _delimitBlockNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("color")) {
                color = children.item(i).getTextContent();
            }

        }

    }

    //Signals-----------------------------------------------------------------

    private static void treatClockSignalNode(Node _signalNode) {
        //Variables
        String name = "";
        // Builds a signal and connects it; name must precede signalType, and source must precede
        // each destination, or that destination is not connected.
        String type = "";
        String sourceName = "";
        int output = -1;
        int input = -1; //Default value
        String destinationName = "";
        boolean firstConnection = true;

        NodeList children = _signalNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("name")) {
                name = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("signalType")) {
                type = children.item(i).getTextContent();

                // buildSignal uses the name read so far, so an empty name results when signalType
                // comes first.
                if (type.equals("clock")) {
                    currentSignal = clkTree.buildSignal(Signal.CLOCKtype, name);
                } else if (type.equals("binary")) {
                    currentSignal = clkTree.buildSignal(Signal.BINARYtype, name);
                }

            //Source Node
            } else if (children.item(i).getNodeName().equals("source")) {
                NodeList sourceChildren = children.item(i).getChildNodes();
                for (int j = 0; j < sourceChildren.getLength(); j++) {
                    if (sourceChildren.item(j).getNodeName().equals("clockNode")) {
                        sourceName = sourceChildren.item(j).getTextContent();
                    } else if (sourceChildren.item(j).getNodeName().equals("outputID")) {
                        output = parseIntString(sourceChildren.item(j).getTextContent());
                    }
                }
            //Destination Node, with first signal the signal will be created in the model, other signals will be merged with it
            } else if (children.item(i).getNodeName().equals("destination")) {
                NodeList destChildren = children.item(i).getChildNodes();
                for (int j = 0; j < destChildren.getLength(); j++) {
                    if (destChildren.item(j).getNodeName().equals("clockNode")) {
                        destinationName = destChildren.item(j).getTextContent();
                    } else if (destChildren.item(j).getNodeName().equals("inputID")) {
                        input = parseIntString(destChildren.item(j).getTextContent());
                    }
                }

                //A signal bus is connected incrementally: the first destination makes the full connection,
                //the following ones only connect their own end
                if (firstConnection && destinationName != "" && sourceName != "") {
                    //Create the signal
                    firstConnection = false;
                    clkTree.getBlock(sourceName); //Can Be not detectable (Input)
                    // The first complete destination makes the full source-to-destination
                    // connection using the source output.
                    clkTree.connect(sourceName, output, destinationName, input, name);
                    destinationName = ""; //Clear destination name for next use
                    // Reset so a later destination without inputID uses -1 instead of this one's
                    // input.
                    input = -1;
                    output = -1;
                } else if (destinationName != "" && sourceName != "") {
                    //Signal already connected, so can be exploited just to connect the other end
                    clkTree.getBlock(sourceName); //Can Be not detectable (Input)
                    // Later destinations attach only their own end to the signal already created
                    // under this name.
                    clkTree.connectDestination(destinationName, input, name);
                    destinationName = ""; //Clear destination name for next use
                    output = -1;
                    input = -1;
                }
            }

        }
    }
}
