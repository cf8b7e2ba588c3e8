package org.ti.clockTreeTool.SiliconRevision_XMLParser;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.FactoryConfigurationError;

import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * All fields are static, so every instance shares one table; each new instance replaces the table
 * and parses its file into it.
 */
public  class ParserSiliconRevision_XML {



	private static  String filePath;
	private static ClockTree clkTree;

	private static LinkedHashMap<String, ArrayList> siliconRevisionTable;
	static boolean model = true;
	private static  String name;

	public ParserSiliconRevision_XML(String _filePath)
	{
		filePath = _filePath;
		// The table is replaced before parsing, so a parse that fails leaves an empty table rather
		// than the previous file's entries.
		siliconRevisionTable = new LinkedHashMap<String, ArrayList>();
        parseXMLFile(_filePath);
	}




	/******************************************************************************************************************
     *
     *
     *                                 Gather the silicon revisions of each device
     *
     *
     ******************************************************************************************************************/


	/******************************************************************************************************************
	 * Function: parseXMLFile
	 *
	 * Arguments:
	 *            _filePath : location of the xml file in your file system
	 *
	 * Description: Call the root element of the XML and navigate the root contents to collect the
	 *              silicon revisions of each device.
	 *
	 *
	 ******************************************************************************************************************/


	public static void parseXMLFile(String _filePath) {




		try {

			DOMParser parser = new DOMParser();
			// Parse and I/O failures are caught and printed below rather than thrown, so the
			// constructor always completes.
			parser.parse(_filePath);
			Document doc = parser.getDocument();
			Element root = doc.getDocumentElement();

			// Get root contents and parse it one by one
			exploreNode(root);
		} catch (SAXException exp) {
			System.out.println("ERROR 0013: "+ _filePath +"' is NOT well-formed.\n" + exp.toString());
			exp.printStackTrace();
		} catch (javax.xml.parsers.FactoryConfigurationError exp) {
			System.err.println(exp.toString());
			exp.printStackTrace();
		} catch (Exception exp) {
			System.err.println(exp.toString());
			exp.printStackTrace();
		}

	}

	/******************************************************************************************************************
	 * Function: exploreNode
	 *
	 * Arguments:      Node -node to scan
	 *
	 * Description: If the node is the "packageDevices" root, treat each of its "device" children;
	 *              any other node is ignored
	 *
	 ******************************************************************************************************************/

	private static void exploreNode(Node _node) {

		if (_node.getNodeType() == Node.ELEMENT_NODE) {
			//Identify the main root.
			if (_node.getNodeName().equals("packageDevices")) {
                NodeList children = _node.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					// Only direct children of the root named "device" are read; other children,
					// such as text between elements, are skipped.
					if (children.item(i).getNodeName().equals("device")) {

						treatDeviceNode(children.item(i));
					}
				}
			}
		}
	}



	/******************************************************************************************************************
	 * Function: treatDeviceNode
	 *
	 * Arguments:       Node _deviceNode
	 *
	 * Description:     Build the Silicon_Revision structure
	 *
	 ******************************************************************************************************************/



	private static void treatDeviceNode(Node _deviceNode) {


		// This local shadows the static field of the same name, which is never set here.
		String name = "";

		ArrayList siliconRevisionsArray = new ArrayList();

		NodeList children = _deviceNode.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				if (children.item(i).getNodeName().equals("name")) {
					// If a device has several "name" elements, the last one is kept.
					name = children.item(i).getTextContent();
				} else if (children.item(i).getNodeName().equals("siliconRevision")) {
					NodeList siliconRevisionNodes = children.item(i).getChildNodes();
					String siliconRevisionNameString ="";
					// Every child node with non-blank text is added, so one siliconRevision
					// element can yield several entries.
					for (int k = 0; k < siliconRevisionNodes.getLength(); k++) {
                        siliconRevisionNameString = siliconRevisionNodes.item(k).getTextContent();
						if (siliconRevisionNameString.trim().length() > 0) {
							siliconRevisionsArray.add(siliconRevisionNameString);

						}
                    }
				}
                }
			}

		// A device without a name or without revisions stops the whole program with status 0. A
		// repeated name replaces the earlier list but keeps its original position in the map.
		if (name.length() > 0 && siliconRevisionsArray.size() > 0) {
			siliconRevisionTable.put(name, siliconRevisionsArray);
		}else
		{
			System.out.println("ERROR: Corrupted device_SR.xml");
			System.exit(0);
		}
	}




	//RETURN SILICON REVISIONS PER DEVICE

    public LinkedHashMap<String, ArrayList> getSiliconRevisions() {
        return siliconRevisionTable;
    }
}
