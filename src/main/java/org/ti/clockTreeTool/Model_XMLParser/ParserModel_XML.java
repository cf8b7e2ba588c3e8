/*
 * Builds a ClockTree from one XML file by walking its DOM twice. The first pass finds every SoC
 * element and turns the clockNode entries of its clockTree and its module entries into blocks
 * through ClockTree factory calls. It fills each new block from its child elements through the
 * static currentBlock field and records switch names with their gating-condition groups. At the
 * end of each SoC it combines those groups into Condition trees and sets them on the switch
 * blocks. The second pass reads the signal elements of each SoC and connects the blocks built in
 * the first pass by name. All state is static and the constructor resets it; inside most nodes the
 * order of sibling elements matters, because a name or index read earlier is used when a later
 * sibling arrives.
 */
package org.ti.clockTreeTool.Model_XMLParser;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.FactoryConfigurationError;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import java.util.Iterator;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block_ADPLLLJ;
import org.ti.clockTreeTool.model.Block_APLL;
import org.ti.clockTreeTool.model.Block_ClockSource;
import org.ti.clockTreeTool.model.Block_Crystal;
import org.ti.clockTreeTool.model.Block_DPLL;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO_SEC;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_DCC;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEA;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.Block_Divider;
import org.ti.clockTreeTool.model.Block_Divider_MDF;
import org.ti.clockTreeTool.model.Block_Divider_MDF_HC_FOF;
import org.ti.clockTreeTool.model.Block_Divider_MDF_SC;
import org.ti.clockTreeTool.model.Block_MUX;
import org.ti.clockTreeTool.model.Block_MUX_HS_PB;
import org.ti.clockTreeTool.model.Block_MUX_SC;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Block_PinClockSource;
import org.ti.clockTreeTool.model.Block_ReversedSwitch;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAuto;
import org.ti.clockTreeTool.model.Block_ReversedSwitchAutoOnly;
import org.ti.clockTreeTool.model.Block_ReversedSwitchManual;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.Condition;
import org.ti.clockTreeTool.model.Condition_GroupAND;
import org.ti.clockTreeTool.model.Condition_GroupOR;
import org.ti.clockTreeTool.model.Condition_mux;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

/*
 * Reads the clock tree XML model and signal data and builds the clock tree from them.
 */
public class ParserModel_XML {
    /**
     * Tree being built. Every factory call and every block, register and bitfield lookup in this
     * class goes through it, so the constructor must set it before any parsing starts.
     */
    private static ClockTree clkTree;
    /**
     * Block built most recently by treatClockTreeNode, treatModuleNode or treatClockGatingNode.
     * Each treat...Node handler casts it to the class it expects and fills it, so a handler is
     * only valid right after the matching build call. A cast to the wrong class throws
     * ClassCastException, which parseXMLFile catches, and that ends the current pass.
     */
    private static Block currentBlock;
    /**
     * Set by treatClockSignalNode when signalType is clock or binary. Any other type leaves the
     * signal of the previous signal element in place here.
     */
    private static Signal currentSignal;
    private static String filePath;
    /**
     * Names of clock gating nodes, in the order their clockGating elements were read, with one
     * entry per element whether or not a block was built. switchAndGatingConditions walks the
     * names in this order, so a name read twice is processed twice.
     */
    private static ArrayList switchs;
    /**
     * Maps a clock node name to the ArrayList of GatingConditionGroup objects parsed from its
     * gatingCondition. put replaces an earlier list stored under the same name. The map is filled
     * during the model pass and read by setAllAssocatedBlocks and switchAndGatingConditions.
     */
    private static Hashtable listOfGatingConditions;
    // true while the model pass runs, false during the signal pass
    static boolean model = true;

    /**
     * Resets all static state and parses the file at once, so both passes have run on the given
     * tree when the constructor returns. A second parser discards what the first one held. Parse
     * errors are printed, not thrown, so a bad file still yields an object and a partly filled
     * tree.
     */
    public ParserModel_XML(ClockTree _clkTree, String _filePath) {
        currentBlock = null;
        currentSignal = null;
        clkTree = _clkTree;
        filePath = _filePath;
        // Both collections must exist before the first clockGating element is read. Calling
        // parseXMLFile without a constructor call leaves them null; the NullPointerException that
        // follows is caught and printed by parseXMLFile, and the pass stops there.
        switchs = new ArrayList();
        listOfGatingConditions = new Hashtable();
        parseXMLFile(_filePath);
    }

    /**
     * Parses the same file twice. With model true it builds the blocks, flips the flag and calls
     * itself for the signal pass, which sets it back to true. If either pass throws, model is
     * still set back to true, so the next call starts with the model pass.
     */
    public static void parseXMLFile(String filePath) {

        try {
            // A new parser and a new DOM are made for each pass, so the file is read from disk
            // twice.
            DOMParser parser = new DOMParser();
            // With both external-entity features off, entity references that point outside the
            // file are not expanded into the DOM.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // parse takes the path as a system identifier. An unreadable file raises an
            // IOException, which reaches the generic Exception handler below.
            parser.parse(filePath);
            Document doc = parser.getDocument();
            Element root = doc.getDocumentElement();
            // exploreNode reads this static flag to decide whether each SoC element goes to
            // treatModelNode or to treatSignalNode.
            if (model)
            {
                // read l'arbre XML et crée l'arbre d'horloge, then parse the same file again for the signals
                exploreNode(root);
                // Cleared before the nested call so that the call takes the signal branch. These
                // lines run only after exploreNode returned normally, so a first pass that threw
                // is never followed by a signal pass.
                model = false;
                parseXMLFile(filePath);
            }
            else
            {
                // second pass: read the signals
                exploreNode(root);
                model = true;
            }
        } catch (SAXException exp) {
            // Malformed XML is reported on standard output. Nothing is rethrown, so the caller
            // keeps whatever blocks were built before the failure.
            System.out.println("ERROR 0013: " + filePath + "' is NOT well-formed.\n" + exp.toString());
            exp.printStackTrace();

        } catch (FactoryConfigurationError exp) {
            // Parser with specified options can't be built
            System.err.println(exp.toString());
            exp.printStackTrace();

        } catch (Exception exp) {
            // Any other failure ends the current pass here. Examples are a ClassCastException from
            // a handler, an IndexOutOfBoundsException from a factor list, or an IOException from
            // the parser.
            System.err.println(exp.toString());
            exp.printStackTrace();
        } finally {
            model = true;
        }
    }

    /**
     * Depth-first walk limited to element nodes; text, comment and other node kinds end the
     * recursion at once. An SoC element is handed to the pass-specific method and its children are
     * still visited afterwards, so an SoC nested inside another SoC is handled as well.
     */
    private static void exploreNode(Node _node) {
        if (_node.getNodeType() == Node.ELEMENT_NODE) {
            // The name test is exact and case sensitive. getNodeName returns the qualified name,
            // so an SoC element with a namespace prefix does not match.
            if (_node.getNodeName().equals("SoC")) {
                if (model)
                {
                    treatModelNode(_node);
                }
                else
                {
                    treatSignalNode(_node);
                }

            }
            // Appeler exploreNode(...) récursivement sur chacun des enfants de _node
            NodeList children = _node.getChildNodes();
            // Children are visited in document order, after their SoC parent has been processed.
            for (int i = 0; i < children.getLength(); i++) {
                exploreNode(children.item(i));
            }
        }
    }

    /**
     * Dispatches the direct children of one SoC in document order. Gating conditions are combined
     * only after every child has been handled, so a switch may refer to a clock node declared
     * anywhere in the same SoC.
     */
    private static void treatModelNode(Node _node) {
        NodeList children = _node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            // clockTree children are handled as soon as they are reached. A mux gating link that
            // appears later in the document can therefore find the blocks built here; a link that
            // appears earlier cannot.
            if (children.item(i).getNodeName().equals("clockTree"))
            {
                treatClockTreeNode(children.item(i));
            } 
            
            else if (children.item(i).getNodeName().equals("versionNumber")) 
            {
                String value = children.item(i).getTextContent();
            } 
            
           else if (children.item(i).getNodeName().equals("clockDomain"))
            {
                treatClockDomainNode(children.item(i));
            } 

          else if (children.item(i).getNodeName().equals("module")) 
            {
                // Each module element yields one module block through treatModuleNode.
                treatModuleNode(children.item(i));
            }  
        }
       
        // Runs once per SoC, after all of that SoC's blocks exist. The deferred block names
        // recorded by treatGatingConditionNode are resolved inside this call.
        switchAndGatingConditions();
    }

    /**
     * Second-pass counterpart of treatModelNode. Only the direct signal children of the SoC are
     * read, and the blocks they name must exist from the first pass, because connections are made
     * by block name.
     */
    private static void treatSignalNode(Node _node) {
        NodeList children = _node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            // Signals are read in document order, and each one is connected as soon as its
            // destination elements are read.
            if (children.item(i).getNodeName().equals("signal"))
            {
                treatClockSignalNode(children.item(i));
            } 
        }
    }

    /**
     * Builds one block for each recognised child of a type element inside each clockNode. The name
     * variable is shared by all clockNodes of this clockTree and never reset, so a clockNode's
     * name element must come before its type element. Otherwise the block gets the previous
     * clockNode's name, or the initial empty name for the first one. A type element with several
     * recognised children builds several blocks with the same name, each replacing currentBlock.
     */
    private static void treatClockTreeNode(Node _clockTreeNode) {
        String name = "";
        NodeList bigchildren = _clockTreeNode.getChildNodes();
        for (int j = 0; j < bigchildren.getLength(); j++) {
            if (bigchildren.item(j).getNodeName().equals("clockNode"))
            {
                NodeList clockNodechildren = bigchildren.item(j).getChildNodes();
                for (int k = 0; k < clockNodechildren.getLength(); k++) {
                
                 if (clockNodechildren.item(k).getNodeName().equals("name"))
                     {
                         name =  clockNodechildren.item(k).getTextContent();
                     }
                 else if  (clockNodechildren.item(k).getNodeName().equals("type"))
                     {
                        // Inside type, the element name chooses the block kind. Names not listed
                        // in this chain are skipped and build nothing.
                        NodeList children = clockNodechildren.item(k).getChildNodes();
                   for (int i = 0; i < children.getLength(); i++) {
               

                    // A primary element without a subtype child is treated as BASIC_CLOCKSOURCE.
                    if (children.item(i).getNodeName().equals("primary")) {
                        String subtype = "BASIC_CLOCKSOURCE";
                        NodeList clkSrcSubNodes = children.item(i).getChildNodes();
                        for (int m = 0; m < clkSrcSubNodes.getLength(); m++) {
                            String test = clkSrcSubNodes.item(m).getNodeName();
                            // The break keeps only the first subtype child. Its text is compared
                            // exactly below, so whitespace around the value makes it an
                            // unrecognised subtype.
                            if (clkSrcSubNodes.item(m).getNodeName().equals("subtype")) {
                                subtype = clkSrcSubNodes.item(m).getTextContent();
                                break;
                            }
                        }
                        // The two named subtypes are built through buildClockSourceBlock; any
                        // other subtype falls back to buildBlock with code 0. treatPrimaryNode
                        // casts currentBlock to Block_ClockSource in both cases, so the fallback
                        // block must be of that class too.
                        if (subtype.equals("BASIC_CLOCKSOURCE") || subtype.equals("CONFIG_CLOCKSOURCE")) {
                            currentBlock = clkTree.buildClockSourceBlock(subtype,name);
                            treatPrimaryNode(children.item(i));
                        } else {
                            currentBlock = clkTree.buildBlock(0,name);
                            treatPrimaryNode(children.item(i));
                        }
                    } else if (children.item(i).getNodeName().equals("userClockSource")) {
                        // Each buildBlock code in this chain is matched by the cast in the handler
                        // called right after it. Code 21 is followed by a cast to
                        // Block_UserClockSource, code 28 by Block_PinClockSource and code 1 by
                        // Block_Crystal.
                        currentBlock = clkTree.buildBlock(21,name);
                        treatUserClockSourceNode(children.item(i));
                    } else if (children.item(i).getNodeName().equals("pinClockSource")) {
                        currentBlock = clkTree.buildBlock(28,name);
                        treatPinClockSourceNode(children.item(i));
                    } else if (children.item(i).getNodeName().equals("crystal")) {
                        currentBlock = clkTree.buildBlock(1,name);
                        treatCrystalNode(children.item(i));
                    } else if (children.item(i).getNodeName().equals("pin")) {
                        currentBlock = clkTree.buildBlock(9,name);
                        treatPinNode(children.item(i));
                    } else if (children.item(i).getNodeName().equals("oscillator")) {
                        currentBlock = clkTree.buildBlock(2,name);
                        treatOscillatorNode(children.item(i));
                    } else if (children.item(i).getNodeName().equals("dpll")) {
                        // Code 3 pairs with Block_DPLL, code 22 with Block_APLL and code 16 with
                        // Block_ADPLLLJ in the handlers that follow.
                        currentBlock = clkTree.buildBlock(3,name);
                        treatDpllNode(children.item(i));
                    } else if (children.item(i).getNodeName().equals("apll")) {
                        currentBlock = clkTree.buildBlock(22,name);
                        treatAPllNode(children.item(i));
                    }else if (children.item(i).getNodeName().equals("adplllj")) {
                        currentBlock = clkTree.buildBlock(16,name);
                        treatADpllLJNode(children.item(i));
                    }  
                    else if (children.item(i).getNodeName().equals("dpll_galileo")) 
                    {
                        // Codes 26 and 27 pair with Block_DPLL_GALILEO and Block_DPLL_GALILEO_SEC.
                        // Codes 17 to 20 below pair with the four Block_DPLL_OMAP4 classes used in
                        // their handlers.
                        currentBlock = clkTree.buildBlock(26,name);
                        treatDpllGalileoTypeNode(children.item(i));
                    }
                    else if (children.item(i).getNodeName().equals("dpll_galileo_sec")) 
                    {
                        currentBlock = clkTree.buildBlock(27,name);
                        treatDpllGalileoSecNode(children.item(i));
                    }
                    else if (children.item(i).getNodeName().equals("dpll_omap4_typea")) {
                        currentBlock = clkTree.buildBlock(17,name);
                        treatDpllOmap4TypeANode(children.item(i));
                    }
                    else if (children.item(i).getNodeName().equals("dpll_omap4_typeb")) {
                        currentBlock = clkTree.buildBlock(18,name);
                        treatDpllOmap4TypeBNode(children.item(i));
                    }
                    else if (children.item(i).getNodeName().equals("dpll_omap4_phy")) {
                        currentBlock = clkTree.buildBlock(19,name);
                        treatDpllOmap4PHYNode(children.item(i));
                    }
                    else if (children.item(i).getNodeName().equals("dpll_omap4_dcc")) {
                        currentBlock = clkTree.buildBlock(20,name);
                        treatDpllOmap4DCCNode(children.item(i));
                    }  
                    
                    else if (children.item(i).getNodeName().equals("divider")) {
                        // A divider without a subtype child is treated as BASIC_DIVIDER.
                        String subtype = "BASIC_DIVIDER";
                        NodeList divSubNodes = children.item(i).getChildNodes();
                        for (int m = 0; m < divSubNodes.getLength(); m++) {
                            String test = divSubNodes.item(m).getNodeName();
                            if (divSubNodes.item(m).getNodeName().equals("subtype")) {
                                subtype = divSubNodes.item(m).getTextContent();
                                break;
                            }
                        }
                        // The three named subtypes use buildDividerBlock; anything else builds
                        // code 7. treatDividerNode applies its settings only when getType()
                        // returns 7 and then branches on getSubtype, so a divider whose type is
                        // something else is built but receives none of the parsed values.
                        if (subtype.equals("BASIC_DIVIDER") || subtype.equals("SC_MDF_DIVIDER") || subtype.equals("FOF_HC_MDF_DIVIDER")) {
                            currentBlock = clkTree.buildDividerBlock(subtype,name);
                            treatDividerNode(children.item(i));
                        } else {
                            currentBlock = clkTree.buildBlock(7,name);
                            treatDividerNode(children.item(i));
                        }                        
                    } else if (children.item(i).getNodeName().equals("clockGating")) {
                            // No block is built here. treatClockGatingNode builds the switch from
                            // its own switchType child and records the name for
                            // switchAndGatingConditions.
                            treatClockGatingNode(children.item(i),name);
                    } else if (children.item(i).getNodeName().equals("mux")) {
                        String subtype = "BASIC_MUX";
                        NodeList muxSubNodes = children.item(i).getChildNodes();
                        for (int m = 0; m < muxSubNodes.getLength(); m++) {
                            String test = muxSubNodes.item(m).getNodeName();
                            if (muxSubNodes.item(m).getNodeName().equals("subtype")) {
                                subtype = muxSubNodes.item(m).getTextContent();
                                break;
                            }
                        }
                        // buildMUXBlock receives code 4 plus the subtype text; an unrecognised
                        // subtype builds a plain code-4 block. treatMuxNode then reads getSubtype
                        // to decide which extra data it applies.
                        if (subtype.equals("BASIC_MUX") || subtype.equals("SC_MUX") || subtype.equals("PB_HC_MUX")) {
                            currentBlock = clkTree.buildMUXBlock(4,subtype,name);
                            treatMuxNode(children.item(i));
                        } else {
                            currentBlock = clkTree.buildBlock(4,name);
                            treatMuxNode(children.item(i));
                        }   
                         }else if (children.item(i).getNodeName().equals("delimit")) {
                        // Code 10 is used for delimit elements, and treatDelimitNode reads their
                        // color child.
                        currentBlock = clkTree.buildBlock(10,name);
                        treatDelimitNode(children.item(i));
                    }
                }
                }
                }           
            }
     }
     }
    
     
    private static void treatClockDomainNode(Node _clockDomainNode) {
        String refToClockTreeNode = "";
        NodeList children = _clockDomainNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("refToClockTreeNode")) {
                refToClockTreeNode = children.item(i).getTextContent();
            }
        }
    }
	/**
	 * Turns one module element into a block built with code 8 and links its register bitfields.
	 * The gatingCondition child is scanned first. A modeBitfield sets moduleModeType to 2 for
	 * autoBitfield or 1 for enableBitfield, each optionalBit adds one optional clock, and a
	 * clkCtrlBit names a control bitfield. The build call then picks the overload with or without
	 * optional-clock data. Bitfields are linked afterwards, and a lookup that returns null just
	 * leaves that link out.
	 */
	private static void treatModuleNode (Node _moduleNode) {
		String name = "";
		String clockDomainAffiliation = "";
		String associatedRegister="";
		String associatedBitfield="";
		String associatedClkCtrlRegister = "";
		String associatedClkCtrlBitfield = "";
		String associatedOptClockRegister = "";
		String associatedOptClockBitfield = "";
		ArrayList<String> associatedISwitches = new ArrayList<String>();
		ArrayList<String> associatedISwitchesClocks = new ArrayList<String>();
		ArrayList<String> associatedFSwitches = new ArrayList<String>();
		ArrayList<String> associatedFSwitchesClocks = new ArrayList<String>();
		ArrayList<String> associatedOptSwitchesClocks = new ArrayList<String>();
		ArrayList<String> allAssociatedRegisters = new ArrayList<String>();
		ArrayList<String> allAssociatedBitfields = new ArrayList<String>();
		
		int moduleModeType = 0; // 0 = Basic ; 1 = Enable ; 2 = Auto
		// Set to 1 by the first optionalBit; numberOptClocks counts all of them.
		int optClockType = 0;
		int hasClkCtrl =0;
		int numberOptClocks=0;

		NodeList children = _moduleNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// These are plain if statements, not else-if, so a name element read later replaces an
			// earlier one.
			if (children.item(i).getNodeName().equals("name"))	name = children.item(i).getTextContent();
			if (children.item(i).getNodeName().equals("clockDomainAffiliation"))	clockDomainAffiliation = children.item(i).getTextContent();
			if (children.item(i).getNodeName().equals("gatingCondition")) {
				NodeList gatingCondition = children.item(i).getChildNodes();
				for (int gi = 0;gi<gatingCondition.getLength(); gi++){
					
					// Only modeBitfield, optionalBit and clkCtrlBit children of gatingCondition
					// are read; any other child is ignored.
					if (gatingCondition.item(gi).getNodeName().equals("modeBitfield")) {
						
						NodeList modeBitfield = gatingCondition.item(gi).getChildNodes();
						
						for (int mi=0;mi<modeBitfield.getLength();mi++) {

							NodeList register = modeBitfield.item(mi).getChildNodes();
							
							// If one modeBitfield holds both autoBitfield and enableBitfield, the
							// one later in document order decides moduleModeType. The switch lists
							// from both keep growing, and the register and bitfield names of the
							// later one win.
							if (modeBitfield.item(mi).getNodeName().equals("autoBitfield")) {
								moduleModeType = 2; //Module Type Auto
								int arrayIndex=0;
								for (int ri=0;ri<register.getLength();ri++){
									if (register.item(ri).getNodeName().equals("registerName")) {
										associatedRegister = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("bitfieldName")) {
										associatedBitfield = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("associatedSwitch")) {
										// The text ends in a one-letter clock kind after a
										// one-character separator. The last character picks the
										// list and the last two characters are cut off to form the
										// switch name, so "SW_A_I" adds "SW_A" to
										// associatedISwitches and "I" to
										// associatedISwitchesClocks. An auto bitfield accepts only
										// I, in either case, and stores the letter as written. Any
										// other letter prints an error and ends the whole program
										// through System.exit(0). Empty text makes substring throw
										// StringIndexOutOfBoundsException.
										String tmp = register.item(ri).getTextContent();
										if (tmp.substring(tmp.length()-1,tmp.length()).equalsIgnoreCase("I") == true)  {
											associatedISwitches.add(tmp.substring(0,tmp.length()-2));
											associatedISwitchesClocks.add(tmp.substring(tmp.length()-1,tmp.length()));
										}
										else {
											System.out.println("ERROR CODE: 0011 for module"+name);
											System.out.println("ERROR Switch: "+name);
											System.exit(0);
										}
										arrayIndex++;
									}
								}
							}
							else if (modeBitfield.item(mi).getNodeName().equals("enableBitfield")) {
								moduleModeType = 1; //Module Type Enable
								int arrayIndex=0;
								for (int ri=0;ri<register.getLength();ri++){
									if (register.item(ri).getNodeName().equals("registerName")) {
										associatedRegister = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("bitfieldName")) {
										associatedBitfield = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("associatedSwitch")) {
										String tmp = register.item(ri).getTextContent();
										if (tmp.substring(tmp.length()-1,tmp.length()).equalsIgnoreCase("I") == true) {
											associatedISwitches.add(tmp.substring(0,tmp.length()-2));
											associatedISwitchesClocks.add(tmp.substring(tmp.length()-1,tmp.length()));
										}
										else if (tmp.substring(tmp.length()-1,tmp.length()).equalsIgnoreCase("F") == true) {
											associatedFSwitches.add(tmp.substring(0,tmp.length()-2));
											associatedFSwitchesClocks.add(tmp.substring(tmp.length()-1,tmp.length()));
											
										}
										else {
											System.out.println("ERROR CODE: 0012");
											System.out.println("ERROR Switch: "+name);
											System.exit(0);
										}
										arrayIndex++;
									}
									
								}
							}	
						}
					}

					// Each optionalBit adds one optional clock and appends the names found in its
					// enableBit to two parallel lists. The build step reads index i of both lists
					// for every i below numberOptClocks. Each optionalBit therefore needs an
					// enableBit holding both registerName and bitfieldName; otherwise get(i)
					// throws IndexOutOfBoundsException and the pass ends.
					if (gatingCondition.item(gi).getNodeName().equals("optionalBit")) {
						numberOptClocks++;
						optClockType = 1; //Module contains Optional Clocks
						NodeList optionalBit = gatingCondition.item(gi).getChildNodes();
						for (int oi=0;oi<optionalBit.getLength();oi++) {

							NodeList register = optionalBit.item(oi).getChildNodes();

							if (optionalBit.item(oi).getNodeName().equals("enableBit")) {
								int arrayIndex=0;
								for (int oj=0;oj<register.getLength();oj++) {
									if (register.item(oj).getNodeName().equals("registerName"))	{
										allAssociatedRegisters.add(register.item(oj).getTextContent());
									}
									else if (register.item(oj).getNodeName().equals("bitfieldName"))	{
										allAssociatedBitfields.add(register.item(oj).getTextContent());	
									}
									else if (register.item(oj).getNodeName().equals("associatedSwitch"))	{
										// The associatedSwitch text of an optional clock is stored
										// whole, without the suffix handling used for mode
										// bitfield switches.
										associatedOptSwitchesClocks.add(register.item(oj).getTextContent());

									}	
								}	
							}
						}
					}
					
					// Only the last clkCtrlBit's register and bitfield names survive. They are
					// linked after the block is built, whatever the mode.
					if (gatingCondition.item(gi).getNodeName().equals("clkCtrlBit")) {
						hasClkCtrl = 1;	//Module clkCtrlBit

						NodeList clkCtrlBit = gatingCondition.item(gi).getChildNodes();

						for (int ci=0;ci<clkCtrlBit.getLength();ci++) {

							NodeList register = clkCtrlBit.item(ci).getChildNodes();

							if (clkCtrlBit.item(ci).getNodeName().equals("enableBit")) {
								int arrayIndex=0;
								for (int cj=0;cj<register.getLength();cj++) {
									if (register.item(cj).getNodeName().equals("registerName"))	{
										associatedClkCtrlRegister = register.item(cj).getTextContent();
									}

									else if (register.item(cj).getNodeName().equals("bitfieldName"))	{
										associatedClkCtrlBitfield = register.item(cj).getTextContent();	
									}	

								}	
							}
						}
					}
					
					
				}
			}
		}
		// name still holds its initial literal when the module element has no name child, and such
		// a module builds no block.
		if (name != "") {		
			// There are six build paths: with or without optional clocks, each for auto, enable or
			// basic mode. Only the optional-clock overload receives associatedOptSwitchesClocks
			// and numberOptClocks.
			if (optClockType ==1) { //Optional Clock
				if (moduleModeType == 2 ) { //Auto
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches, associatedFSwitchesClocks, associatedOptSwitchesClocks, numberOptClocks);

					// The mode register link needs both names from the modeBitfield. The Register
					// is linked only when the Bitfield lookup found something, so the two are set
					// together or not at all.
					if ((associatedRegister != "") && (associatedBitfield != "")) {
						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}
						int i;
						//BEFORE CALLING THE NEXT FUNCTION I WILL BUILD A VECTOR OF BITFIELD EACH OF THEM IS REFERENCING THE OPTIONAL CLOCK 
						ArrayList<Register> tmpAllAssociatedRegisters = new ArrayList<Register>();
						ArrayList<Bitfield> tmpAllAssociatedBitfields = new ArrayList<Bitfield>();
						for (i =0;i<numberOptClocks ;i++) {							
							// Builds one Bitfield and one Register per optional clock, in
							// optionalBit document order. A lookup that finds nothing puts
							// whatever getBitfield returned at that position, which keeps the
							// positions aligned with the optional clocks.
							tmpAllAssociatedBitfields .add (clkTree.getBitfield(allAssociatedRegisters.get(i), allAssociatedBitfields.get(i)));
							tmpAllAssociatedRegisters .add (clkTree.getRegister(allAssociatedRegisters.get(i)));
						}

						// In the auto and enable paths only the Bitfield list reaches the block;
						// the basic path below passes the Register list as well.
						if (tmpAllAssociatedBitfields  != null) {

							((Block_Module)currentBlock).associateOptClockBitfield(tmpAllAssociatedBitfields);

						}
						associatedRegister="";
						associatedBitfield="";
						associatedOptClockRegister = "";
						associatedOptClockBitfield = "";
						allAssociatedBitfields.clear();
						allAssociatedRegisters.clear();
					}
					name = "";
				}
				else if (moduleModeType == 1) { //Enable
					// Enable mode follows the same sequence as auto, with moduleModeType 1 passed
					// to the builder.
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches, associatedFSwitchesClocks, associatedOptSwitchesClocks, numberOptClocks);
					if ((associatedRegister != "") && (associatedBitfield != "")) {

						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}

						int i;
						//BEFORE CALLING THE NEXT FUNCTION I WILL BUILD A VECTOR OF BITFIELD EACH OF THEM IS REFERENCING THE OPTIONAL CLOCK 
						ArrayList<Register> tmpAllAssociatedRegisters = new ArrayList<Register>();
						ArrayList<Bitfield> tmpAllAssociatedBitfields = new ArrayList<Bitfield>();
						for (i =0;i<numberOptClocks ;i++) {							
							tmpAllAssociatedBitfields .add (clkTree.getBitfield(allAssociatedRegisters.get(i), allAssociatedBitfields.get(i)));
							tmpAllAssociatedRegisters .add (clkTree.getRegister(allAssociatedRegisters.get(i)));

						}
						if (tmpAllAssociatedBitfields  != null) {

							((Block_Module)currentBlock).associateOptClockBitfield(tmpAllAssociatedBitfields);

						}

						associatedRegister="";
						associatedBitfield="";
						associatedOptClockRegister = "";
						associatedOptClockBitfield = "";				
					}
					name = "";
				}
				else if (moduleModeType == 0) { //Basic Block

					// Basic mode has no mode register, so the optional-clock lookups here run
					// without the register-name condition that guards them in the other two paths.
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches, associatedFSwitchesClocks, associatedOptSwitchesClocks, numberOptClocks);

					int i;
					//BEFORE CALLING THE NEXT FUNCTION I WILL BUILD A VECTOR OF BITFIELD EACH OF THEM IS REFERENCING THE OPTIONAL CLOCK 
					ArrayList<Register> tmpAllAssociatedRegisters = new ArrayList<Register>();
					ArrayList<Bitfield> tmpAllAssociatedBitfields = new ArrayList<Bitfield>();
					for (i =0;i<numberOptClocks ;i++) {							
						tmpAllAssociatedBitfields .add (clkTree.getBitfield(allAssociatedRegisters.get(i), allAssociatedBitfields.get(i)));
						tmpAllAssociatedRegisters .add (clkTree.getRegister(allAssociatedRegisters.get(i)));
					}

					// Both the Bitfield list and the Register list are handed over in this path,
					// one entry per optional clock.
					if ((tmpAllAssociatedBitfields  != null) ) {
						((Block_Module)currentBlock).associateOptClockBitfield(tmpAllAssociatedBitfields);
						((Block_Module)currentBlock).associateOptClockRegister(tmpAllAssociatedRegisters);

					}
					associatedRegister="";
					associatedBitfield="";
					associatedOptClockRegister = "";
					associatedOptClockBitfield = "";
					allAssociatedBitfields.clear();
					allAssociatedRegisters.clear();
					name = "";
				}
				// The clock-control bitfield is looked up with the names from clkCtrlBit. If no
				// clkCtrlBit was present, hasClkCtrl stays 0 and this step is skipped.
				if (hasClkCtrl == 1) {
					Bitfield bf2 = clkTree.getBitfield(associatedClkCtrlRegister, associatedClkCtrlBitfield);
					Register reg2 = clkTree.getRegister(associatedClkCtrlRegister);
					if (bf2 != null) {
						((Block_Module)currentBlock).associateClkCtrlRegister(reg2);
						((Block_Module)currentBlock).associateClkCtrlBitfield(bf2);
					}
					associatedClkCtrlRegister = "";
					associatedClkCtrlBitfield = "";

				}

			}
			else { //No Optional Clock
				if (moduleModeType == 2 ) { //Auto
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches,associatedFSwitchesClocks);
					if ((associatedRegister != "") && (associatedBitfield != "")) {

						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}
						associatedRegister="";
						associatedBitfield="";
					}
					name = "";
				}
				else if (moduleModeType == 1) { //Enable
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches,associatedFSwitchesClocks);
					if ((associatedRegister != "") && (associatedBitfield != "")) {

						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}
						associatedRegister="";
						associatedBitfield="";
					}
					name = "";
				}
				else if (moduleModeType == 0) { //Basic	
					// A basic module without optional clocks gets only its switch lists and,
					// below, its clock-control link.
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches,associatedFSwitchesClocks);
					name = "";
				}
				if (hasClkCtrl == 1) {
					Bitfield bf2 = clkTree.getBitfield(associatedClkCtrlRegister, associatedClkCtrlBitfield);
					Register reg2 = clkTree.getRegister(associatedClkCtrlRegister);
					if (bf2 != null) {
						((Block_Module)currentBlock).associateClkCtrlRegister(reg2);
						((Block_Module)currentBlock).associateClkCtrlBitfield(bf2);
					}
					associatedClkCtrlRegister = "";
					associatedClkCtrlBitfield = "";

				}

			}
		}
	}

	/**
	 * Sets the active output frequency from each frequency_hz child and marks the source ACTIVE;
	 * with several such children the last one wins. The text goes through parseIntString, so a
	 * non-integer value, or one padded with whitespace, becomes -1.
	 */
	private static void treatPrimaryNode(Node _primaryNode) {
		String frequency_hz ="";
		NodeList children = _primaryNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("frequency_hz")) {
					frequency_hz = children.item(x).getTextContent();
					((Block_ClockSource)currentBlock).setActiveOutputFrequency(parseIntString(frequency_hz));
					((Block_ClockSource)currentBlock).setMode(Block_ClockSource.ACTIVE);
				}
			}
		}
	}

	/**
	 * Works like treatPrimaryNode, except that a user clock source keeps the parsed frequency but
	 * is marked INACTIVE, using the Block_ClockSource constant.
	 */
	private static void treatUserClockSourceNode(Node _userClockSourceNode) {
		String frequency_hz ="";
		NodeList children = _userClockSourceNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("frequency_hz")) {
					frequency_hz = children.item(x).getTextContent();
					((Block_UserClockSource)currentBlock).setActiveOutputFrequency(parseIntString(frequency_hz));
					((Block_UserClockSource)currentBlock).setMode(Block_ClockSource.INACTIVE);
				}
			}
		}
	}

	/**
	 * Only the presence of a state child matters. Frequency 0 and INACTIVE are set whatever its
	 * text says, so a pin clock source starts inactive once state is given.
	 */
	private static void treatPinClockSourceNode(Node _pinClockSourceNode) {
		String state ="";
		NodeList children = _pinClockSourceNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("state")) {
					((Block_PinClockSource)currentBlock).setActiveOutputFrequency(0);
					((Block_PinClockSource)currentBlock).setMode(Block_ClockSource.INACTIVE);
				}
			}
		}
	}

	/**
	 * Collects the selectable frequencies and their bitfield values as two parallel lists in
	 * document order and hands them to the crystal block by position. With two of each, the block
	 * receives addFrequency(f0, 0), addFrequency(f1, 1), addBitfieldValue(v0, 0) and
	 * addBitfieldValue(v1, 1). The two lists are sized separately, so the XML must list equally
	 * many of each for the positions to correspond.
	 */
	private static void treatCrystalNode(Node _crystalNode) {
		String frequency_hz ="";	
		String selectableFrequency = "";
		String bitfieldValue = "";
		String registerName = "";
		String bitfieldName = "";
		
		ArrayList frequencies = new ArrayList();
		ArrayList bitfieldValues = new ArrayList();

		int Freq;
		int Value;
		int _pos=0;
		int _pos2=0;

		NodeList children = _crystalNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("registerName")) {
					registerName = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("bitfieldName")) {
					bitfieldName = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("frequency_hz")) {
					frequency_hz = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("selectableFrequency")) {
					selectableFrequency = children.item(x).getTextContent();
					if (selectableFrequency != "")	{
						frequencies.add(selectableFrequency);
						selectableFrequency ="";
					}
				}
				else if (children.item(x).getNodeName().equals("bitfieldValue")) {
					bitfieldValue = children.item(x).getTextContent();
					if (bitfieldValue != "")	{
						bitfieldValues.add(bitfieldValue);
						bitfieldValue ="";
					}
				}
			}
		}
		// The selection bitfield is linked only when both names were given and the lookup finds
		// it.
		if (registerName != "" && bitfieldName != "") {
			Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
			if (bf != null)	{
				((Block_Crystal)currentBlock).setAssociatedBitfield(bf);

			}
			registerName ="";
			bitfieldName ="";
		}
		// trimToSize changes only the capacity. initializeFreqList receives the element count, and
		// addFrequency then fills positions from 0 upward.
		if (frequencies.size() != 0) {
			frequencies.trimToSize();
			((Block_Crystal)currentBlock).initializeFreqList(frequencies.size());
			Iterator itorFreq = frequencies.iterator();
			while(itorFreq.hasNext()){
				
				// Each value goes through parseIntString, so a malformed frequency is stored as -1
				// at its position instead of being skipped, which keeps it aligned with its
				// bitfield value.
				Freq = parseIntString((String) itorFreq.next());
				((Block_Crystal)currentBlock).addFrequency(Freq,_pos);	
				_pos++;
			}
		}

		// Bitfield values use their own counter, _pos2, so they are numbered from 0 independently
		// of the frequencies.
		if (bitfieldValues.size() != 0) {
			bitfieldValues.trimToSize();
			((Block_Crystal)currentBlock).initializeBitfieldValuesList(bitfieldValues.size());
			Iterator itorFreq = bitfieldValues.iterator();
			while(itorFreq.hasNext()){
				Value = parseIntString((String) itorFreq.next());
				((Block_Crystal)currentBlock).addBitfieldValue(Value,_pos2);	
				_pos2++;
				
			}
		}

	}

	private static void treatPinNode (Node _pinNode) {
		String referenceParentNode ="";
		NodeList children = _pinNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("referenceParentNode")) 
					referenceParentNode = children.item(x).getTextContent();
			}
		}
	}

	private static void treatOscillatorNode (Node _oscillatorNode) {
		String registerName="";
		String bitfieldName ="";
		
		NodeList children = _oscillatorNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				
				if (children.item(x).getNodeName().equals("registerName")) {
					registerName = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("bitfieldName")) {
					bitfieldName= children.item(x).getTextContent();
				}
				
			}
		}
	}
	/**
	 * Fills a Block_DPLL from the children of a dpll element: the M and N factor bitfields, the
	 * allowed and selectable operating modes, the used output, per-factor value tables and the
	 * frequency-select table. registerName and bitfieldName are shared by all sections and reset
	 * only after both have been set and consumed. A section that gives one name without the other
	 * therefore leaves it pending, and it pairs with the next name read, even in a later section.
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
		int _pos = 0;
		// Factor slot of the arrayOfFactor being read. It is -1 until a recognised factorIndex
		// appears, and goes back to -1 only after a non-empty value table has been stored.
		int index=-1;
		// -2 means that no bit has been read yet for the bit and factorValue pairing; factorValue
		// uses the string "-2" in the same way.
		int factorValuePosition=-2;
		// -1 means no value. parseIntString also returns -1 for malformed text, so a malformed
		// bitfieldValue counts as absent and its entry is dropped.
		int bitfieldValue=-1;
		int minFreq=-1;
		int maxFreq=-1;		
		String factorValue="-2";
		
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
						// Same pairing as for M, linked to the N factor slot.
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
				// Each operatingModeAllowed element adds one mode, so a PLL with several modes
				// lists several elements. The name is matched exactly; an unrecognised or
				// whitespace-padded name adds nothing.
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
				// Names the bitfield whose value selects the operating mode. The value-to-mode
				// pairs come from opreatingModeSelectable elements.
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
						// As in the limit sections, the link happens once both names are known,
						// and the pair is then cleared so a second pair in the same element can
						// follow.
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
				// The element name opreatingModeSelectable is matched with exactly this spelling.
				// Each element maps one bitfield value to one mode once all its children are read;
				// bitfieldValue 7 with mode LOCKED calls setSelectableMode(7, Block_DPLL.LOCKED).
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
					// After a mapping, both values are reset, even when the mode matched none of
					// the six names. Without a valid value and a mode nothing is mapped, and
					// whatever was read stays for the next element.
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
				// Malformed usedOutput text passes -1 to setUsedOutput.
				usedOutput = children.item(i).getTextContent();	
				((Block_DPLL) currentBlock).setUsedOutput(parseIntString(usedOutput));
			}
			else if(children.item(i).getNodeName().equals("arrayOfFactor"))
			{
				// Each arrayOfFactor builds one value table for the factor named by factorIndex.
				// bitAndFactorValue pairs are inserted at the position given by bit, so the
				// position equals the bitfield setting: bits 0, 1, 2 with values 1, 2, 4 give [1,
				// 2, 4], and addFactor(index, 2, 4) follows. ArrayList.add needs the position to
				// be at most the current size, so bits must be listed 0, 1, 2 and on. A larger
				// bit, or -1 from malformed text, throws IndexOutOfBoundsException and ends the
				// pass.
				ArrayList<String> factorsAndPositions = new ArrayList<String>();
				NodeList arraychildren = children.item(i).getChildNodes();
				if(arraychildren.getLength() != 0) 
				{
					for (int x=0; x<arraychildren.getLength(); x++)
					{		
						if(arraychildren.item(x).getNodeName().equals("factorIndex")) 
						{
							factorIndex = arraychildren.item(x).getTextContent();
							// An unrecognised factorIndex leaves index unchanged. That is -1
							// unless an earlier arrayOfFactor in this node stored no values and so
							// kept its index.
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
							// A bitAndFactorValue element may hold one pair or several; each pair
							// is stored as soon as both of its halves have been read.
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
									// Restoring the sentinels makes the next bit wait for its own
									// factorValue instead of pairing with this one.
									if ( (factorValue != "-2") && (factorValuePosition != -2) ) 
									{
										factorsAndPositions.add(factorValuePosition,factorValue);
										factorValuePosition = -2;
										factorValue="-2";
									}
								}
							}
						}
						// Linking also needs index. The test is repeated after every child, so a
						// factorIndex placed after the names still links them.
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
					// The table is sized from the collected count and filled by position under the
					// current index. With no pairs nothing is sent and index keeps its value.
					if( factorsAndPositions.size() != 0)	
					{
						factorsAndPositions.trimToSize();
						((Block_DPLL) currentBlock).initializeFactorsList(index,factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while(itorvalue.hasNext())
						{
							// The stored strings are parsed only here, so a malformed factorValue
							// becomes -1 at its position in the block's table.
							int value = parseIntString((String) itorvalue.next());	
							((Block_DPLL) currentBlock).addFactor(index, _pos, value);
							_pos++;
						}	
						index=-1;
					}
				}
			}
			else if(children.item(i).getNodeName().equals("frequencySel")) 
			{
				// Links the frequency-select bitfield and records frequency ranges. Each
				// frequenceSelLUT child gives one entry of bitfieldValue, minFreq and maxFreq,
				// sent only when all three are at least 0; bitfieldValue 2, minFreq 1000 and
				// maxFreq 2000 call addFreqselValue(2, 1000, 2000).
				NodeList frequencySelchildren = children.item(i).getChildNodes();
				if(frequencySelchildren.getLength() != 0) 
				{
					// Local names are used here, so a registerName or bitfieldName left pending by
					// another section cannot pair with these.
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
								// A LUT lacking one of the three values keeps the others. The next
								// LUT that supplies the missing value is then sent with the older
								// ones.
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
					// The bitfield is linked once, after every child of frequencySel has been
					// read, so the last registerName and bitfieldName given win.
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
	 * A phy DPLL takes only divideFactor values from its divider children. Each one calls
	 * setDivideFactor, so the last one listed wins.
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
	 * Fills a Block_DPLL_OMAP4_DCC: the modes DCC_DISABLE and DCC_ENABLE, the used output, the
	 * mode-select bitfield, value-to-mode mappings and the bitfield holding the counter maximum.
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
			// Only DCC_DISABLE and DCC_ENABLE are recognised here; the PLL mode names used by the
			// other handlers add nothing for this block.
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
				// Names are paired and reset exactly as in treatDpllNode, then linked as the
				// mode-select bitfield.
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
				// Uses the opreatingModeSelectable spelling, like treatDpllNode. bitfieldValue 1
				// with mode DCC_ENABLE calls setSelectableMode(1, DCC_ENABLE).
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
				// The counter element keeps its own name pair, so its link cannot take a name left
				// pending by bitfieldModes.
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

					// Linked through associate_countMax_Bitfield as soon as both names have been
					// read, then reset so a further pair in the same element can follow.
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
	/**
	 * Reads the settings of an ADPLLLJ block node and applies them to the current block.
	 */
	private static void treatADpllLJNode(Node _ADPLLLJBlockNode) {
		// These locals mirror those of treatDpllNode and use the same sentinels: -1 for no value
		// or index, and -2 or "-2" for an unpaired bit or factor value.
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
						// Linked to the Block_ADPLLLJ M slot once both names are read.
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
						// Same rule, linked to the N slot.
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
				// The six mode names of treatDpllNode, mapped to Block_ADPLLLJ constants; other
				// names add nothing.
				mode = children.item(i).getTextContent();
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
						// Mode-select bitfield, linked as in treatDpllNode.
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
				// Spelled opreatingModeSelectable, as for the other non-OMAP4 PLL handlers.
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
					// Value and mode are consumed together, and both are reset only when both are
					// present.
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
						bitfieldValue = -1;
						mode = "";
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("usedOutput")) {
				// usedOutput passes through parseIntString, so malformed text selects output -1.
				usedOutput = children.item(i).getTextContent();
				((Block_ADPLLLJ)currentBlock).setUsedOutput(parseIntString(usedOutput));
			} else
				if (children.item(i).getNodeName().equals("arrayOfFactor")) {
				// A raw ArrayList, but only Strings are added to it, which the (String) cast in
				// the fill loop relies on.
				ArrayList factorsAndPositions = new ArrayList();
				NodeList arraychildren = children.item(i).getChildNodes(); 
				if (arraychildren.getLength() !=0) {
					for (int x = 0; x < arraychildren.getLength(); x++) {
						if (arraychildren.item(x).getNodeName().equals("factorIndex")) {
							factorIndex = arraychildren.item(x).getTextContent();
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
							// Pairs are inserted by bit position, with the same 0, 1, 2 ordering
							// rule as in treatDpllNode.
							NodeList positionValuechildren = arraychildren.item(x).getChildNodes();
							if (positionValuechildren.getLength() != 0) {
								for (int j = 0; j < positionValuechildren.getLength(); j++) {
									if (positionValuechildren.item(j).getNodeName().equals("bit")) {
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									} else
										if (positionValuechildren.item(j).getNodeName().equals("factorValue")) {
										factorValue = positionValuechildren.item(j).getTextContent();
									}
									if (factorValue != "-2" && factorValuePosition != -2) {
										factorsAndPositions.add(factorValuePosition, factorValue);
										factorValuePosition = -2;
										factorValue = "-2";
									}
								}
							}
						}
						// index is part of the test, so a register and bitfield read before
						// factorIndex wait for it.
						if (registerName !="" && bitfieldName != "" && index != -1) {
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
							if (bf != null) {
								((Block_ADPLLLJ)currentBlock).associateBitfield(index, bf);
							}
							registerName = "";
							bitfieldName = "";
						}
					}
					// Sized and filled as in treatDpllNode, under the Block_ADPLLLJ slots M, N and
					// M2 to M6.
					if (factorsAndPositions.size() != 0) {
						factorsAndPositions.trimToSize();
						((Block_ADPLLLJ)currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while (itorvalue.hasNext()) {
							// _pos++ passes the current position and then advances it, so
							// positions run 0, 1, 2 as in the other handlers.
							int value = parseIntString((String)itorvalue.next());
							((Block_ADPLLLJ)currentBlock).addFactor(index, _pos++, value);
						}
						index = -1;
					}
				}
			} else
				if (children.item(i).getNodeName().equals("sddivSel")) {
				// Links the sddiv select bitfield. Unlike most sections, a failed lookup prints
				// the register and bitfield names.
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
					// Checked once after the loop with local names, so only the last registerName
					// and bitfieldName of the element count.
					if (sddivSelRegisterName != "" && sddivSelBitfieldName != "") {
						Bitfield bf = clkTree.getBitfield(sddivSelRegisterName, sddivSelBitfieldName);
						if (bf != null) {
							((Block_ADPLLLJ)currentBlock).associateSddivBitfield(bf);
						} else {
							System.out.println("REGISTER: " + sddivSelRegisterName + " BITFIELD: " +
									sddivSelBitfieldName + " canno be created. Model and Bitwise not same!");
						}
						registerName = "";
						bitfieldName = "";
					}
				}
			} else 
				if (children.item(i).getNodeName().equals("dcoSel")) {
				// dcoSel has the same shape as frequencySel in treatDpllNode: its LUT entries go
				// to addFreqselValue and its bitfield to associateFreqselBitfield.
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
								// A LUT entry is sent only when bitfieldValue, minFreq and maxFreq
								// are all at least 0, and the three are reset only then.
								if (bitfieldValue > -1 && maxFreq > -1 && minFreq > -1) {
									((Block_ADPLLLJ)currentBlock).addFreqselValue(bitfieldValue, minFreq, maxFreq);
									bitfieldValue = -1;
									maxFreq = -1;
									minFreq = -1;
								}
							}
						}
					}
					// Like sddivSel, the dcoSel bitfield is linked once, after all its children
					// have been read.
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
    // Reads a DPLL OMAP4 type A block node and applies its limits, modes, factors
    // and bitfield associations to the current block.
    private static void treatDpllOmap4TypeANode(Node _DPLL_OMAP4_TYPEA_BlockNode) {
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

        String referenceParentNode = "";
        String bypassParentNode = "";
        String usedOutput = "";
        String usedInput = "";
        int _pos = 0;

        int index = -1;
        int factorValuePosition = -2;
        int bitfieldValue = -1;
        int minFreq = -1;
        int maxFreq = -1;

        String factorValue = "-2";

        // The sections recognised here extend those of treatDpllNode with Mfrac limits, usedInput,
        // fixed factor lists and a set of single-bitfield links such as bypassClkSelect and the
        // clock output enables.
        NodeList children = _DPLL_OMAP4_TYPEA_BlockNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {

            if (children.item(i).getNodeName().equals("referenceParentNode")) {
                referenceParentNode = children.item(i).getTextContent();

            } else if (children.item(i).getNodeName().equals("bypassParentNode")) {
                bypassParentNode = children.item(i).getTextContent();

            } else if (children.item(i).getNodeName().equals("limitMinMaxM")) {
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
                        // The bitfield is linked to the M slot of Block_DPLL_OMAP4_TYPEA as soon
                        // as both names are read.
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
                // The bitfield named in limitMinMaxMfrac is linked to the Mfrac slot.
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
                // Same pairing, linked to the N slot.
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
                mode = children.item(i).getTextContent();
                // Two spellings map to each mode: IDLE or IDLE_BYPASS give IDLE, and PLL or LOCKED
                // give PLL. Any other name adds nothing.
                if (mode.equals("IDLE") || mode.equals("IDLE_BYPASS"))
                    ((Block_DPLL_OMAP4_TYPEA) currentBlock).setAvaliableMode(Block_DPLL_OMAP4_TYPEA.IDLE);
                else if (mode.equals("PLL") || mode.equals("LOCKED"))
                    ((Block_DPLL_OMAP4_TYPEA) currentBlock).setAvaliableMode(Block_DPLL_OMAP4_TYPEA.PLL);

            } else if (children.item(i).getNodeName().equals("bitfieldModes")) {

                // Mode-select bitfield of this PLL type, paired and reset as in the other
                // sections.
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
                // This block type uses the spelling operatingModeSelectable, not the
                // opreatingModeSelectable of the other PLL handlers, so the XML must use the
                // spelling that matches the block's handler.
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
                    // Value and mode are mapped with the same two-spelling rule as
                    // operatingModeAllowed, then reset.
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
                usedOutput = children.item(i).getTextContent();
                ((Block_DPLL_OMAP4_TYPEA) currentBlock).setUsedOutput(parseIntString(usedOutput));

            } else if (children.item(i).getNodeName().equals("usedInput")) {
                // usedInput is parsed like usedOutput; malformed text passes -1.
                usedInput = children.item(i).getTextContent();
                ((Block_DPLL_OMAP4_TYPEA) currentBlock).setUsedInput(parseIntString(usedInput));

            } else if (children.item(i).getNodeName().equals("arrayOfFactor")) {
                // Recognised factor indices are M, Mfrac, N, M1 to M3 and H1 to H4. Tables are
                // built by bit position, as in treatDpllNode.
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
                                    // Stored once both halves of the pair are known; positions
                                    // must come in the order 0, 1, 2 and on.
                                    if (factorValue != "-2" && factorValuePosition != -2) {
                                        factorsAndPositions.add(factorValuePosition, factorValue);
                                        factorValuePosition = -2;
                                        factorValue = "-2";
                                    }
                                }
                            }

                        }
                        if (registerName != "" && bitfieldName != "" && index != -1) {
                            Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);
                            if (bf != null)
                                ((Block_DPLL_OMAP4_TYPEA) currentBlock).associateBitfield(index, bf);
                            registerName = "";
                            bitfieldName = "";
                        }
                    }

                    // Sized and filled under the current index, which is reset only when values
                    // were stored.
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
                // A fixed list has no bitfield: factorValue children are appended in document
                // order, so position 0 holds the first value listed. Once index is set,
                // hasFixedFactors(true) is called after each child, and the list is then sized and
                // filled under that index.
                final ArrayList<String> factorsAndPositionsFixed = new ArrayList();
                NodeList arraychildren = children.item(i).getChildNodes();
                if (arraychildren.getLength() != 0) {
                    for (int x = 0; x < arraychildren.getLength(); x++) {
                        if (arraychildren.item(x).getNodeName().equals("factorIndex")) {
                            factorIndex = arraychildren.item(x).getTextContent();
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
                        // Called after every child while index is known, so the flag may be set
                        // several times for one list.
                        if (factorValue != "" && index != -1) {
                            ((Block_DPLL_OMAP4_TYPEA) currentBlock).hasFixedFactors(true);
                        }
                    }

                    // Fixed values pass through parseIntString, so malformed text stores -1.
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

                // From here on, each section links one named bitfield through its own association
                // method as soon as both names are read, using the shared registerName and
                // bitfieldName pair.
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

                // DCO clock enable bitfield, linked through associate_DcoclkEnable_Bitfield.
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

                // Main clock output enable, linked through associate_ClkOutEnable_Bitfield.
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

                // clkoutX2Enable is recognised for this type only; the type B handler reads
                // clkoutLdoEnable instead.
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

                // HIF output enable; both OMAP4 DPLL handlers read this section.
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

                // Bypass output enable, linked through associate_ClkOutBypassEnable_Bitfield.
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

                // The four H output enables differ only in element name and target method.
                // clkoutH1Enable goes to associate_ClkOutH1Enable_Bitfield, and H2 to H4 follow
                // with matching digits.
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

                // fourxen links through associate_fourxen_Bitfield. The names are read with
                // one-line if statements but paired in the same way.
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

                // The element names spell the digit out while the methods use it: mtwoclksel goes
                // to associate_m2clksel_Bitfield, and mthreeclksel below goes to
                // associate_m3clksel_Bitfield.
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

                // dccenable and clkdcoldo below follow the same pattern, each with its own
                // association method.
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
	/**
	 * Mirrors treatDpllOmap4TypeANode for Block_DPLL_OMAP4_TYPEB. The differences are that
	 * clkoutLdoEnable replaces clkoutX2Enable, and that an sddivSel section links a select
	 * bitfield and prints the names when its lookup fails.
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
		int index = -1;
		int factorValuePosition = -2;
		int bitfieldValue = -1;
		int minFreq = -1;
		int maxFreq = -1;
		
		String factorValue = "-2";		
			
		// Mode names, their two spellings and the factor indices are the same as for type A.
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
						if(registerName != "" && bitfieldName != "")
						{			
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							// M is read through the cast instance. For a static constant this
							// resolves to the same value as Block_DPLL_OMAP4_TYPEB.M, which is
							// used elsewhere.
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(((Block_DPLL_OMAP4_TYPEB)currentBlock).M, bf);
							registerName = "";
							bitfieldName = "";
						}				
					}
				}
			}
			else if(children.item(i).getNodeName().equals("limitMinMaxMfrac"))
			{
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
								// The Mfrac slot is read through the instance in the same way.
								if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(((Block_DPLL_OMAP4_TYPEB)currentBlock).Mfrac, bf);
								registerName = "";
								bitfieldName = "";
							}				
					}
				}
			}
			else if(children.item(i).getNodeName().equals("limitMinMaxN"))
			{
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
				// IDLE and IDLE_BYPASS give IDLE; PLL and LOCKED give PLL.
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
				// Spelled operatingModeSelectable, as for type A.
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
				// Bit-positioned factor table, with the same ordering rule and the same reset of
				// index as in the other PLL handlers.
				ArrayList factorsAndPositions = new ArrayList();
								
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
										factorsAndPositions.add(factorValuePosition, factorValue);
										factorValuePosition = -2;
										factorValue = "-2";
									}
								}
							}
						}	
						if(registerName != "" && bitfieldName != "" && index != -1)
						{	
							Bitfield bf = clkTree.getBitfield(registerName, bitfieldName);	
							if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateBitfield(index, bf);
							registerName = "";
							bitfieldName = "";
						}
					}
					
					// With no pairs collected, no table is created and index is not reset.
					if(factorsAndPositions.size()!=0){
						factorsAndPositions.trimToSize();
						((Block_DPLL_OMAP4_TYPEB)currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while( itorvalue.hasNext() ){	
							int value = parseIntString((String)itorvalue.next());
							((Block_DPLL_OMAP4_TYPEB)currentBlock).addFactor(index, _pos, value);
							++_pos;
						}
						index = -1;
					}
				}
			}
			else if(children.item(i).getNodeName().equals("arrayOfFactorFixed"))
			{
				// Fixed values are kept in document order, as in treatDpllOmap4TypeANode.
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
						// The fixed-factor flag is raised while index is known.
						if(factorValue != "" && index != -1)
						{	
							((Block_DPLL_OMAP4_TYPEB)currentBlock).hasFixedFactors(true);
						}
					}
					
					if(factorsAndPositionsFixed.size()!=0){
					factorsAndPositionsFixed.trimToSize();
					((Block_DPLL_OMAP4_TYPEB)currentBlock).initializeFactorsList(index, factorsAndPositionsFixed.size());
					Iterator itorvalue = factorsAndPositionsFixed.iterator();
					_pos = 0;
					while( itorvalue.hasNext() ){
						int value = parseIntString((String)itorvalue.next());
						((Block_DPLL_OMAP4_TYPEB)currentBlock).addFactor(index, _pos, value);
						++_pos;
					}
					index = -1;
					}
					
				}
			}
			else if(children.item(i).getNodeName().equals("bypassClkSelect"))
			{
				// Bypass clock select bitfield, linked through associate_bypassClkSel_Bitfield.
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
				// Read for this type only; linked through associate_ClkOutLdoEnable_Bitfield.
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
				// The four H output enables, H1 to H4, each go to the association method with the
				// same digit.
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
				// fourxen, mtwoclksel, mthreeclksel, dccenable and clkdcoldo map to the same
				// methods as for type A.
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
				// Uses local names, checked once after the loop. A failed lookup prints the names
				// so the model and register data can be compared.
				NodeList sddivSelchildren = children.item(i).getChildNodes();
				
				if(sddivSelchildren.getLength()!=0){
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
					// Both local names must have been read before the link is tried.
					if(sddivSelRegisterName != "" && sddivSelBitfieldName != "")
					{			
						Bitfield bf = clkTree.getBitfield(sddivSelRegisterName, sddivSelBitfieldName);	
						if(bf!=null)((Block_DPLL_OMAP4_TYPEB)currentBlock).associateSddivBitfield(bf);
						else 
						{
							System.out.println("REGISTER: " + sddivSelRegisterName + " BITFIELD: " + sddivSelBitfieldName + " cannot be created. Model and register xmls not same!");
						}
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
		// The sections match treatDpllNode, plus usedInput, fixed factor lists and the fourxen,
		// mtwoclksel, mthreeclksel and dccenable bitfield links. Factor indices run M, N, M2, M3
		// and H11 to H24.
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
							Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
							if (bf != null)
								((Block_APLL)currentBlock).associateBitfield(Block_APLL.M, bf);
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
				// The six DPLL mode names, mapped to Block_APLL constants; an unknown name adds
				// nothing.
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
				// Spelled opreatingModeSelectable. The pair is applied once after all children and
				// then reset.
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
						// bitfieldValue 3 with mode OFF calls setSelectableMode(3,
						// Block_APLL.OFF).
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
						bitfieldValue = -1;
						mode = "";
					}
				}				
			}else if (children.item(i).getNodeName().equals("usedOutput")){
				// Malformed usedOutput or usedInput text passes -1 to the block.
				usedOutput = children.item(i).getTextContent();
				((Block_APLL)currentBlock).setUsedOutput(parseIntString(usedOutput));
			}else if (children.item(i).getNodeName().equals("usedInput")){
				usedInput = children.item(i).getTextContent();
				((Block_APLL)currentBlock).setUsedInput(parseIntString(usedInput));
			}else if (children.item(i).getNodeName().equals("arrayOfFactor")){
				// Bit-positioned factor table; the raw list holds only Strings.
				ArrayList factorsAndPositions = new ArrayList();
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
									// A pair is inserted at its bit position, which must not
									// exceed the number of pairs already stored.
									if (factorValue != "-2" && factorValuePosition != -2){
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
					// initializeFactorsList gets the count, then each value goes to its position
					// under the current index.
					if (factorsAndPositions.size() != 0){
						factorsAndPositions.trimToSize();
						((Block_APLL)currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while (itorvalue.hasNext()) {
							int value = parseIntString((String) itorvalue.next());
							((Block_APLL)currentBlock).addFactor(index,_pos, value);
							_pos++;
						}
						index = -1;
					}
				}
			}else if (children.item(i).getNodeName().equals("arrayOfFactorFixed")){
				// Fixed values are kept in document order under the current index, and
				// hasFixedFactors(true) is called while index is known.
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
							factorsAndPositionsFixed.add(factorValue);
						}
						//ASSOCIATE
						if (factorValue != "" && index != -1){
							((Block_APLL)currentBlock).hasFixedFactors(true);
						}
					}
					// A fixed list with no factorValue children sends nothing and keeps index.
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
						index = -1;
					}
				}
			}else if (children.item(i).getNodeName().equals("fourxen")){
				// fourxen bitfield, linked through associate_fourxen_Bitfield.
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
				// mtwoclksel maps to associate_m2clksel_Bitfield.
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
				// mthreeclksel maps to associate_m3clksel_Bitfield.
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
				// dccenable maps to associate_dccenable_Bitfield; this handler has no clkdcoldo
				// section.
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
	/**
	 * Fills a Block_DPLL_GALILEO. Its multiplier is split into PLLM_LSB and PLLM_MSB, each with
	 * its own limit section and bitfield slot, beside PLLD and OD. The modes are OFF, BYPASS and
	 * PLL, and bitfieldModeChangedToPLL links one more bitfield.
	 */
	private static void treatDpllGalileoTypeNode(Node _DPLL_GALILEO_BlockNode)
	{
		int _pos = 0;
		int index = -1;
		int factorValuePosition = -2;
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
		String factorValue = "-2";
	
		// Same sentinel and name-pairing rules as treatDpllNode: a name read without its partner
		// stays pending across sections.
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
								if (bf != null)
								{
									((Block_DPLL_GALILEO)currentBlock).associateBitfield(Block_DPLL_GALILEO.PLLM_LSB, bf);
								}
								//finishes the duplets and resets it
								registerName= "";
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
				// Only OFF, BYPASS and PLL are recognised; names used by the other handlers, such
				// as LOCKED, add nothing here.
				mode = children.item(i).getTextContent();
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
				// Linked through associate_modeSelectToPLL_Bitfield, separately from the ordinary
				// mode-select bitfield.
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
				// Spelled opreatingModeSelectable. bitfieldValue 2 with mode BYPASS calls
				// setSelectableMode(2, Block_DPLL_GALILEO.BYPASS).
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
					// An element lacking either part maps nothing and leaves the part it did read
					// for the next element.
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
				// Factor indices are PLLM_LSB, PLLM_MSB, PLLD, OD, PLLDIV1, PLLDIV3 and PLLDIV4;
				// any other text keeps the previous index.
				ArrayList factorsAndPositions = new ArrayList();
				NodeList  arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0)
				{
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
										factorValuePosition = parseIntString(positionValuechildren.item(j).getTextContent());
									}
									// factorValue
									else if (positionValuechildren.item(j).getNodeName().equals("factorValue"))
									{
										factorValue = positionValuechildren.item(j).getTextContent();
									}							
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
					if(factorsAndPositions.size() != 0)
					{
						//trim the capacity to the current size
						factorsAndPositions.trimToSize();
						//once our array determines the number of factors. The list should be created
						((Block_DPLL_GALILEO)currentBlock).initializeFactorsList(index,factorsAndPositions.size());
						//for each of the factor from my list called value insert into my listOfFactors the value adequate
						Iterator itorvalue = factorsAndPositions.iterator();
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
				// Fixed factor values are appended in document order; bit positions play no part.
				ArrayList factorsAndPositionsFixed = new ArrayList();
				NodeList  arraychildren = children.item(i).getChildNodes();
				if (arraychildren.getLength() != 0)
				{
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
							factorsAndPositionsFixed.add(factorValue);
						}
						//When all the needed data is obtained=>
						if( (factorValue != "")&&(index != -1) )
						{
							//set that this factors are fixed and not modifiable.
							((Block_DPLL_GALILEO)currentBlock).hasFixedFactors(true);
						}

					}
					// The fixed list is sized and filled under the index read last, which is then
					// reset.
					if(factorsAndPositionsFixed.size() != 0)
					{
						//trim the capacity to the current size
						factorsAndPositionsFixed.trimToSize();
						//once our array determines the number of factors. The list should be created
						((Block_DPLL_GALILEO)currentBlock).initializeFactorsList(index,factorsAndPositionsFixed.size());
						//for each of the factor from my list called value insert into my listOfFactors the value adequate
						Iterator itorvalue = factorsAndPositionsFixed.iterator();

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
	/**
	 * Same handling as treatDpllGalileoTypeNode, except that the multiplier is one PLLM factor,
	 * the factor indices are limited to PLLM, PLLD and OD, and there is no
	 * bitfieldModeChangedToPLL section.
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
				// Linked to the PLLM slot as soon as both names are read.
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
						if (registerName != "" && bitfieldName != "") {
							Bitfield bf = clkTree.getBitfield(registerName,
									bitfieldName);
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
				// OFF, BYPASS and PLL map to Block_DPLL_GALILEO_SEC constants; other names add
				// nothing.
				mode = children.item(i).getTextContent();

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
				// One value-to-mode pair per element, applied after its children and then reset.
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
				// An unknown factorIndex keeps the previous index, as in the other PLL handlers.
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
										factorValuePosition = parseIntString(positionValuechildren
												.item(j).getTextContent());
									} else if (positionValuechildren.item(j)
											.getNodeName()
											.equals("factorValue")) {
										factorValue = positionValuechildren
												.item(j).getTextContent();
									}
									// The pair goes in at its bit position, so bits must appear as
									// 0, 1, 2 and on.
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
					// Sized and filled under the current index, and index returns to -1
					// afterwards.
					if(factorsAndPositions.size() != 0){
						factorsAndPositions.trimToSize();
						((Block_DPLL_GALILEO_SEC) currentBlock).initializeFactorsList(index, factorsAndPositions.size());
						Iterator itorvalue = factorsAndPositions.iterator();
						_pos = 0;
						while(itorvalue.hasNext()) {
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
							factorsAndPositionsFixed.add(factorValue);
							
						}
						// The fixed-factor flag is set while index is known.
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
    /**
     * Collects every divider setting first and applies them after the loop according to the block
     * subtype, so the order of children matters only within each nested element. FactorValueList
     * values are kept once each, bitAndFactorValue pairs by bit position, and
     * bitFieldValueAndTarget pairs in document order. Which of these lists is used depends on
     * getSubtype.
     */
    private static void treatDividerNode(Node _dividerBlockNode) {
        //Variables
        String divideFactor = "";
        String parentNode = "";
        String bit = "-2";
        String factor = "-2";
        String FOF_freq = "-2";
        String registerName = "";
        String bitfieldName = "";
        String bitfieldValue = "";
        String target = "";
        // Factor strings at their bit positions, used by subtype 2.
        ArrayList factorAndBitValues = new ArrayList();
        // Deduplicated factor strings from FactorValueList, used by subtype 3.
        ArrayList factorValues = new ArrayList();
        int _pos = 0;
        // BitfieldValueAndTarget objects, used by subtype 2.
        ArrayList bitfieldGrouped = new ArrayList();

        NodeList children = _dividerBlockNode.getChildNodes();

        // Children may come in any order; each branch only records what it reads, and nothing
        // reaches the block until after the loop.
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("parentNode")) {
                parentNode = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("divideFactor")) {
                divideFactor = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("FOF_frequency_hz")) {
                FOF_freq = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("FactorValueList")) {
                // FactorValueList holds plain factorValue children without bits.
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
                    // Pairs go in at their bit position, parsed as an int. Bits must appear in the
                    // order 0, 1, 2 and on; a malformed bit parses to -1, which makes add throw
                    // and ends the pass.
                    if (bit != "-2" && factor != "-2") {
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
                    // The check is inside the child loop, so one bitFieldValueAndTarget element
                    // may hold several pairs: value 0 with target 1, followed by value 1 with
                    // target 2, gives two entries.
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
                    // The select bitfield of a software-controlled divider is linked only when
                    // both names were given and the lookup finds it.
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
                    // More than one entry is needed; a single bit-positioned factor is not sent.
                    factorAndBitValues.trimToSize();
                    _pos = 0;
                    ((Block_Divider_MDF) currentBlock).initializeDividerList(factorAndBitValues.size());
                    Iterator itorFreq = factorAndBitValues.iterator();
                    while (itorFreq.hasNext()) {
                        int fact = (parseIntString((String) itorFreq.next()));
                        ((Block_Divider_MDF) currentBlock).addDivideFactor(_pos, fact);
                        _pos++;
                    }
                }
                //Populate bitfield group values
                if (bitfieldGrouped.size() > 0) {
                    // Each group entry goes to its document position i, with its value and target.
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
                // Factors come from FactorValueList with duplicates already dropped, so values 2,
                // 4, 2 give [2, 4], stored at positions 0 and 1. A single value is not sent. _pos
                // is still 0 here because only the subtype 2 branch advances it.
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
                // A simple divider takes its single divideFactor; when none is given, the block is
                // left as it was built.
                if (divideFactor.length() > 0) {
                    ((Block_Divider) currentBlock).setDivideFactor(parseIntString(divideFactor));
                }
            }
        }
    }

    /**
     * Linear search with String.equals, so "4" and "04" count as different factors, and an empty
     * list returns false.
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
        // Builds the switch block for one clockGating element from its switchType, stores its
        // gatingCondition under the clock node name, and appends that name to switchs.
        String switchType = "";
        String polarityOfEbableBitfield = "";
        NodeList children = _clockSourceBlockNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("parentNode")) {
                parentNode = children.item(i).getTextContent();
            } //Switch Type
            else if (children.item(i).getNodeName().equals("switchType")) {
                // switchType picks the code: hardware 12, manual 5, reversedmanual 23,
                // reversedauto 24, reversedautoonly 25, auto 6. An unrecognised value builds
                // nothing and leaves currentBlock on the block built before.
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
                // Conditions are stored by name here and attached later, because the clock nodes
                // they mention may not exist yet.
                treatGatingConditionNode(children.item(i), name);
            } else if (children.item(i).getNodeName().equals("polarity")) {
                polarityOfEbableBitfield = children.item(i).getTextContent();
                // Only the value regular has an effect, and only for a block of code 25, which is
                // fetched again from the tree by name. The polarity element must come after
                // switchType, because the block is built when switchType is read.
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
        // Added even when no switch was built. switchAndGatingConditions builds a code-5 block for
        // names without stored conditions, and prints ERROR 0018 for names that have conditions
        // but no block.
        switchs.add(name); //Add the switch to list


    }//END treat switch

    //Mux------------------------------------------------------------------------

    private static void treatMuxNode(Node _muxBlockNode) {
        // Counts parentNode inputs, reads the select bitfield names and value/target pairs, fills
        // the priority table of a Block_MUX_HS_PB, and links the gating blocks named in its
        // gatingCondition. The select bitfield and pairs are applied only for subtype 1, and the
        // priority table only for subtype 2.
        int inputNumber = 0;
        String parentNode = "";
        String registerName = "";
        String bitfieldName = "";
        String bitfieldValue = "";
        String target = "";
        int[] inputPriorityTable = new int[0];
        ArrayList bitfieldGrouped = new ArrayList();
        // Only a code-4 mux of subtype 2 supplies a table. Every other mux keeps the empty array,
        // which turns off the inputPriorityTable branch below.
        if (currentBlock.getType() == 4 && ((Block_MUX) currentBlock).getSubtype() == 2) {
            // The array comes from the block and is written in place, then handed back through
            // setInputPriorityTable.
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
                // The pair is checked once, after the whole element, so each
                // bitFieldValueAndTarget carries one pair; if it has several, only the last value
                // and target are kept.
                if (!bitfieldValue.equals("") && !target.equals("")) {
                    BitfieldValueAndTarget bitfieldValueAndTarget = new BitfieldValueAndTarget(parseIntString(bitfieldValue), parseIntString(target));
                    bitfieldGrouped.add(bitfieldValueAndTarget);
                    target = "";
                    bitfieldValue = "";
                }
            } //Priority table for MUX_HS_PB
            else if (children.item(i).getNodeName().equals("inputPriorityTable") && (inputPriorityTable.length > 0)) {
                // Reached only for subtype 2, since the table of any other mux is empty.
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
                            // inputID indexes the table directly: inputID 1 with priority 3 sets
                            // table[1] = 3. An ID beyond the table, or -1 from malformed text,
                            // throws ArrayIndexOutOfBoundsException and ends the pass.
                            if (inputID.length() != 0 && inputPriority.length() != 0) {
                                int inputID_int = parseIntString(inputID);
                                int inputPriority_int = parseIntString(inputPriority);
                                inputPriorityTable[inputID_int] = inputPriority_int;
                            }
                        }
                    }

                }

            } //Associate switches (clock gatings) to MUX
            else if (children.item(i).getNodeName().equals("gatingCondition")) {

                // Links the clock nodes named in clockNodeCondition entries as switches associated
                // with this mux.
                NodeList clockNodeCondition = children.item(i).getChildNodes();
                for (int j = 0; j < clockNodeCondition.getLength(); j++) {
                    if (clockNodeCondition.item(j).getNodeName().equals("clockNodeCondition")) {
                        NodeList clockNodeName = clockNodeCondition.item(j).getChildNodes();
                        for (int k = 0; k < clockNodeName.getLength(); k++) {
                            if (clockNodeName.item(k).getNodeName().equals("clockNodeName")) {
                                // Blocks are looked up now, so only clock nodes built earlier in
                                // the document are linked, and an unbuilt name is skipped without
                                // a message. The cast expects the mux to be a Block_MUX_SC.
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
            // Software-selected mux: link the select bitfield, then store the value/target pairs
            // by position.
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
            // The table filled in place above is handed back for subtype 2.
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
        // Reads one signal: its name, its type, one source and any number of destinations, in
        // document order. name and source must come before the destinations. A destination read
        // before the source is overwritten by the next one and never connected, and one read
        // before name connects under the empty name.
        String type = "";
        String sourceName = "";
        int output = -1;
        int input = -1; //Default value
        String destinationName = "";
        // Cleared by the first connection. Later destinations only attach their end to the signal
        // already created under the same name.
        boolean firstConnection = true;

        NodeList children = _signalNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("name")) {
                name = children.item(i).getTextContent();
            } else if (children.item(i).getNodeName().equals("signalType")) {
                type = children.item(i).getTextContent();

                // An unknown signalType builds no signal, but connections are still attempted by
                // name.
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
                        // Malformed outputID text gives -1, the same value as having no outputID.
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
                    // The lookup result is discarded; connect takes names, not blocks.
                    clkTree.getBlock(sourceName); //Can Be not detectable (Input)
                    clkTree.connect(sourceName, output, destinationName, input, name);
                    destinationName = ""; //Clear destination name for next use
                    // Later destinations need only the input and the destination, so output is not
                    // kept.
                    input = -1;
                    output = -1;
                } else if (destinationName != "" && sourceName != "") {
                    //Signal already connected, so can be exploited just to connect the other end
                    clkTree.getBlock(sourceName); //Can Be not detectable (Input)
                    // connectDestination joins this end to the signal that the first connect
                    // created under the same name.
                    clkTree.connectDestination(destinationName, input, name);
                    destinationName = ""; //Clear destination name for next use
                    output = -1;
                    input = -1;
                }
            }

        }
    }
/***************************************************************************************************************
* method : treatGatingConditionNode
* param  : the gating condition node, and the clok name
* comment: This method parses the content of a gating condition node and
*          create the list of GatingConditions for the current clock.
****************************************************************************************************************/
private static void treatGatingConditionNode(Node _gatingConditionNode, String _name)
{
	// Turns one gatingCondition into an ordered list of GatingConditionGroup objects stored under
	// the clock node name. An autoAndEnableBit gives one group with its auto and enable bitfields
	// and an optional associated block. A clockNodeCondition gives one group tied to a clock node,
	// marked optional when an optional child exists, with up to two parameters. Blocks not built
	// yet are stored by name for setAllAssocatedBlocks to resolve.
	String blockName = _name;
	String registerName = "";
	String bitfieldName = "";
	String associatedCLockNode = "";
	String clockNodeCondition = "";
	String parameter = "";
	String parameter2 = "";
	GatingConditionGroup GCGroup = null;
	// Group order is kept because switchAndGatingConditions combines groups in this order and lets
	// a mux group absorb the groups that follow it.
	ArrayList gatingConditions = new ArrayList();; 

	Bitfield autoBitfield = null;
	Bitfield enableBitfield = null;
	Block block = null;
	
	NodeList children = _gatingConditionNode.getChildNodes();

	for (int i=0;i < children.getLength(); i++) {
		if (children.item(i).getNodeName().equals("autoAndEnableBit")) 
		{		
			NodeList AandEBitchildren = children.item(i).getChildNodes();
			// A new group is made for each autoAndEnableBit, and it is added to the list even when
			// a bitfield lookup fails.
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
						// A lookup that finds nothing is reported as ERROR 0014, and the group
						// goes without an auto bitfield.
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
						// Reported the same way as ERROR 0015, leaving the group without an enable
						// bitfield.
						if (enableBitfield == null) 
						{
							System.out.println("ERROR 0015: Model Parsing: " + registerName + " " + bitfieldName	+ " enable bit inexistant ");
						}
						else 
						{
							GCGroup.setEnableBitfield(enableBitfield);
						}	
						registerName = "";
						bitfieldName = "";
					}
				}
				else if (AandEBitchildren.item(j).getNodeName().equals("optionalBit")) 
				{
					// The optionalBit text names a clock node. Its block is stored if it already
					// exists; otherwise the name is kept for later.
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
			// One group per clockNodeCondition element. parameter and parameter2 are reset after
			// use, so they never carry over into the next group.
			GCGroup = new GatingConditionGroup();
			NodeList clockNodeConditionchildren = children.item(i).getChildNodes();
			
				// The first parameter child goes to parameter and every later one to parameter2,
				// so with three parameters the third wins. switchAndGatingConditions passes
				// getParameter2 to treatMuxCondition as the number of following groups to absorb.
				boolean firstParam = true;
				
				for (int j = 0; j < clockNodeConditionchildren.getLength(); j++) 
				{			
					if (clockNodeConditionchildren.item(j).getNodeName().equals("clockNodeName")) 
					{
						clockNodeCondition = clockNodeConditionchildren.item(j).getTextContent();
						
						// Looked up at parse time; a clock node not built yet is stored by name.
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
					// Any optional child marks the group as optional, whatever its text.
					if 	(clockNodeConditionchildren.item(j).getNodeName().equals("optional")) 
					{
						GCGroup.isOptClock(true);
					}
					else if (clockNodeConditionchildren.item(j).getNodeName().equals("parameter")) 
					{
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
								
				
				// Parameters reach the group as ints; absent ones are not set on the group.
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
		// put replaces any list stored earlier under the same name, so only the last
		// gatingCondition for a clock node counts.
		listOfGatingConditions.put(blockName, gatingConditions);
	}
}	

/**
 * Folds the next paramCount groups from the caller's iterator into a mux condition, built left to
 * right as condMux OR (G1 AND G2 AND … Gn). With paramCount 3 and groups A, B, C it returns
 * OR(condMux, AND(AND(A, B), C)); with paramCount 1 it returns OR(condMux, A); with 0 or less it
 * returns null. The iterator is shared, so the caller skips the groups consumed here. Fewer
 * remaining groups than paramCount makes next throw NoSuchElementException.
 */
private static Condition_GroupOR treatMuxCondition(Condition_mux condMux,int paramCount,	Iterator iter) 
{

	Condition_GroupOR conditionOrMux = null;
	Condition conditionOtherForMux = null;
	Condition_GroupAND conditionAndMux = null;
	boolean conMuxAnd1 = true;
	
	GatingConditionGroup GCGroup = null;
	
	// Kept so that the first consumed condition can be told apart from the later ones.
	int initialParamCount = paramCount;	
		
	// OR the first condition of mux with all others conditions
	
	Condition condRight;

	while (paramCount > 0) 
	{
		GCGroup = (GatingConditionGroup) iter.next();
		condRight = GCGroup.generateGatingCondition();
		
		if (paramCount > 0) 
		{
			if (condRight.getType() == Condition.MUXCondition) 
			{
				// A consumed group that is itself a mux first absorbs its own getParameter2
				// groups, recursively, before joining the AND.
				condRight = treatMuxCondition((Condition_mux) condRight, GCGroup.getParameter2(), iter);
			}
			// The first condition is held alone until a second one arrives, so a single group
			// needs no AND.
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
			
			// The OR is built once, after the last group has been consumed.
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
	// Null when paramCount was 0 or less, because the loop body never ran.
	return conditionOrMux;
}


/**
 * For each switch name, combines its stored groups into one Condition, sets it on the switch
 * block, then lets every group link its enable and auto bits to that block. The first group starts
 * the result. If it is a PLL-family condition, every later group is ORed on; otherwise later
 * groups are ANDed on, with a mux condition first absorbing the groups its parameter2 names. A
 * name with no stored groups gets a new block through buildBlock with code 5.
 */
public static void switchAndGatingConditions() 
{
			
	String switchName = "";

	// trimToSize changes only the capacity; iteration keeps the order in which clockGating
	// elements were read.
	switchs.trimToSize();
		
	GatingConditionGroup GCGroup = null;
	ArrayList gatingConditions = null;

	Block_Switch sourceBlock = null;
	Block_ReversedSwitch sourceBlockReversed = null;
	
	// Runs before any condition is generated, so groups that named a not-yet-built block now hold
	// that block where one exists.
	setAllAssocatedBlocks( switchs, listOfGatingConditions);
	for (Iterator itor = switchs.iterator(); itor.hasNext();) 
	{
		switchName = (String) itor.next();
		gatingConditions = null;		
		// Names not in the table skip to the final else, which builds a code-5 block for them.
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
						// bool records that the first group has been taken, and that group's
						// condition becomes cond.
						if (!bool) 
						{
							cond = GCGroup.generateGatingCondition();
							bool = true;
							if (cond != null) 
							{
								// Any of the seven PLL condition types tested here switches this
								// switch's combination from AND to OR.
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
							
								// A leading mux with parameter2 above 0 absorbs that many
								// following groups before anything else is combined.
								if (cond.getType() == Condition.MUXCondition && GCGroup.getParameter2()>0)
								{
									cond = treatMuxCondition((Condition_mux) cond, GCGroup.getParameter2(), iter);	
								}
							}// end of cond !<>null
						
						}
						else if (bool && globalCondition == null)
						{
							// Reached for every group after the first while globalCondition is
							// still null; in the PLL case that holds for all of them.
							condRight = GCGroup.generateGatingCondition();
							if (condRight !=null && cond !=null) 
							{							
								// PLL path: OR(cond, c2), then OR(previous, c3), and so on.
								// globalCondition stays null, so each later group comes back to
								// this branch.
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
									// Non-PLL path: the second group starts the AND chain, and a
									// mux group here absorbs its following groups first. Groups A,
									// M with parameter2 1, and B give AND(A, OR(M, B)).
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
								// If either side is null, the group is reported and skipped, and
								// the chain stays as it was.
								System.out.println("ERROR 0016: Gating condition Error for switch: "  + switchName );
							}
						
						}
						else//globalCondition not null
						{
							// Later groups extend the chain to the left: A, B, C give AND(AND(A,
							// B), C).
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
						// A null list entry is reported and skipped.
						System.out.println("ERROR 0017: " + switchName + " gating Condition Null. Check xml db.");
					}
					
				}//end of GC node

				// The condition is chosen in priority order: the AND chain, then the PLL OR chain,
				// then the first condition alone.
				if (clkTree.getBlock(switchName) != null)
				{
					// Codes 23 and 24 are handled through Block_ReversedSwitch, all others through
					// Block_Switch. Each cast expects the class built for that code in
					// treatClockGatingNode, and an unexpected class throws ClassCastException,
					// which ends the pass.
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
					// Clearing gatingConditions skips the bit association below for a switch that
					// has no block.
					System.out.println("ERROR: 0018: Switch null : " + switchName);
					gatingConditions = null;
				}
			}
		
		
			// associate the enable and auto bits with the switch block
			
			if (gatingConditions != null) 
			{
				// Every stored group, including those absorbed into a mux condition, links its
				// enable and auto bits to the block just configured. Codes 23 and 24 use
				// sourceBlockReversed; all others use sourceBlock.
				Iterator iter = gatingConditions.iterator();
								
				while(iter.hasNext())
				{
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
 * Gives every group that stored an associated block name the block itself, now that the whole SoC
 * has been built. A name that still resolves to nothing prints ERROR 0019 and stays unresolved.
 * The parameters share their names with the static fields, which are what the caller passes in.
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
					// A non-empty stored name is looked up again; an empty one means no name is
					// waiting.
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
 * Converts XML text to an int, printing ERROR 0020 and returning -1 on failure. Callers treat -1
 * as no value, so a malformed entry and a literal -1 look the same. parseInt rejects surrounding
 * whitespace and decimal points, so " 12" and "12.0" both give -1; null text also ends up as -1.
 */
private static int  parseIntString (String _intString)
{
	int intValue = -1;
	try
	{
		// Decimal only: "0x10" is rejected, and values beyond the int range, such as 3000000000,
		// also fail and give -1.
		intValue =  Integer.parseInt(_intString);
	}
	catch (NumberFormatException exp)
	{
		System.out.println("ERROR 0020: Incorrect number format.\n" + exp.toString());
	}
	return intValue;
}
}
