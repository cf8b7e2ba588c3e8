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

/*
 * Reads the clock tree XML model and signal data and builds the clock tree from them.
 */
public class ParserModel_XML {
    private static ClockTree clkTree;
    private static Block currentBlock;
    private static Signal currentSignal;
    private static String filePath;
    private static ArrayList switchs;
    private static Hashtable listOfGatingConditions;
    // true while the model pass runs, false during the signal pass
    static boolean model = true;

    /**
     * All fields are static, so this constructor resets the state shared by every instance and
     * starts parsing at once; a second instance overwrites the tree and lists of the first.
     */
    public ParserModel_XML(ClockTree _clkTree, String _filePath) {
        currentBlock = null;
        currentSignal = null;
        clkTree = _clkTree;
        filePath = _filePath;
        switchs = new ArrayList();
        listOfGatingConditions = new Hashtable();
        parseXMLFile(_filePath);
    }

    /**
     * Parses the same file twice. With model true it builds the blocks, flips the flag and calls
     * itself for the signal pass, which sets it back to true. If that second pass throws, model
     * stays false and the next call starts with the signal pass.
     */
    public static void parseXMLFile(String filePath) {

        try {
            DOMParser parser = new DOMParser();
            // External general and parameter entities are not loaded, so only the content of the
            // named file is parsed.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.parse(filePath);
            Document doc = parser.getDocument();
            Element root = doc.getDocumentElement();
            if (model)
            {
                // read l'arbre XML et crée l'arbre d'horloge, then parse the same file again for the signals
                exploreNode(root);
                model = false;
                // This must run after the model pass, because the signal pass reads the blocks
                // that pass built into clkTree.
                parseXMLFile(filePath);
            }
            else
            {
                // second pass: read the signals
                exploreNode(root);
                model = true;
            }
        } catch (SAXException exp) {
            System.out.println("ERROR 0013: " + filePath + "' is NOT well-formed.\n" + exp.toString());
            exp.printStackTrace();

        } catch (FactoryConfigurationError exp) {
            // Parser with specified options can't be built
            System.err.println(exp.toString());
            exp.printStackTrace();

        } catch (Exception exp) {
            System.err.println(exp.toString());
            exp.printStackTrace();
        }
    }

    /**
     * Only element nodes are visited; text and comment nodes end the recursion. After a SoC
     * element is handled, its children are still walked, so a SoC nested inside another would be
     * handled again.
     */
    private static void exploreNode(Node _node) {
        if (_node.getNodeType() == Node.ELEMENT_NODE) {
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
            for (int i = 0; i < children.getLength(); i++) {
                exploreNode(children.item(i));
            }
        }
    }

    /**
     * Dispatch is by direct child name; DOM text nodes are named "#text" and match nothing.
     */
    private static void treatModelNode(Node _node) {
        NodeList children = _node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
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
                treatModuleNode(children.item(i));
            }  
        }
       
        // Runs once for each SoC element, after all of its clock nodes, domains and modules have
        // been read.
        switchAndGatingConditions();
    }

    private static void treatSignalNode(Node _node) {
        NodeList children = _node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals("signal"))
            {
                treatClockSignalNode(children.item(i));
            } 
        }
    }

    private static void treatClockTreeNode(Node _clockTreeNode) {
        // name is set only at the start, not for each clockNode. A clockNode without a name child
        // reuses the previous node's name, and the name child must come before type, because the
        // block is built as soon as type is read.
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
                        NodeList children = clockNodechildren.item(k).getChildNodes();
                   for (int i = 0; i < children.getLength(); i++) {
               

                    // Every recognised child of type builds its own block under the same name.
                    // currentBlock always points at the last one built.
                    if (children.item(i).getNodeName().equals("primary")) {
                        String subtype = "BASIC_CLOCKSOURCE";
                        NodeList clkSrcSubNodes = children.item(i).getChildNodes();
                        for (int m = 0; m < clkSrcSubNodes.getLength(); m++) {
                            String test = clkSrcSubNodes.item(m).getNodeName();
                            // Only the first subtype child counts. getTextContent keeps
                            // surrounding whitespace, so a padded value matches no known subtype
                            // and takes the generic branch.
                            if (clkSrcSubNodes.item(m).getNodeName().equals("subtype")) {
                                subtype = clkSrcSubNodes.item(m).getTextContent();
                                break;
                            }
                        }
                        if (subtype.equals("BASIC_CLOCKSOURCE") || subtype.equals("CONFIG_CLOCKSOURCE")) {
                            currentBlock = clkTree.buildClockSourceBlock(subtype,name);
                            treatPrimaryNode(children.item(i));
                        } else {
                            // An unknown primary subtype still yields a block, but a generic one.
                            currentBlock = clkTree.buildBlock(0,name);
                            treatPrimaryNode(children.item(i));
                        }
                    } else if (children.item(i).getNodeName().equals("userClockSource")) {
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
                        String subtype = "BASIC_DIVIDER";
                        NodeList divSubNodes = children.item(i).getChildNodes();
                        for (int m = 0; m < divSubNodes.getLength(); m++) {
                            String test = divSubNodes.item(m).getNodeName();
                            if (divSubNodes.item(m).getNodeName().equals("subtype")) {
                                subtype = divSubNodes.item(m).getTextContent();
                                break;
                            }
                        }
                        if (subtype.equals("BASIC_DIVIDER") || subtype.equals("SC_MDF_DIVIDER") || subtype.equals("FOF_HC_MDF_DIVIDER")) {
                            currentBlock = clkTree.buildDividerBlock(subtype,name);
                            treatDividerNode(children.item(i));
                        } else {
                            currentBlock = clkTree.buildBlock(7,name);
                            treatDividerNode(children.item(i));
                        }                        
                    } else if (children.item(i).getNodeName().equals("clockGating")) {
                            // No block is built here, so currentBlock keeps the block from the
                            // previous type child.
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
                        // Both branches pass 4. Only the recognised subtypes go through
                        // buildMUXBlock.
                        if (subtype.equals("BASIC_MUX") || subtype.equals("SC_MUX") || subtype.equals("PB_HC_MUX")) {
                            currentBlock = clkTree.buildMUXBlock(4,subtype,name);
                            treatMuxNode(children.item(i));
                        } else {
                            currentBlock = clkTree.buildBlock(4,name);
                            treatMuxNode(children.item(i));
                        }   
                         }else if (children.item(i).getNodeName().equals("delimit")) {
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
}
