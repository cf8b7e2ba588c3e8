/*
 * Reads a clock-frequency XML file into a map from clock-signal name to a map of upper-cased
 * instance name to frequency text, and hands that map to the given ClockTree. The constructor
 * stores the tree and path in static fields, creates a fresh map, parses, then calls
 * setFrequencies, so every instance shares and replaces the same static state. Parsing walks from
 * the root element to each clock child and then to that child's instance entries.
 */
package org.ti.clockTreeTool.Frequency_XMLParser;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.util.LinkedHashMap;

import javax.xml.parsers.FactoryConfigurationError;

import org.ti.clockTreeTool.model.ClockTree;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParserFrequency_XML {

	private static ClockTree						clkTree			= null;
	private static String							filePath;

	static boolean									model			= true;

	private static LinkedHashMap<String, LinkedHashMap<String, String>>	frequencies;

	public ParserFrequency_XML(ClockTree _clkTree, String _filePath) {
		clkTree = _clkTree;
		filePath = _filePath;
		frequencies = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		parseXMLFile(filePath);
		clkTree.setFrequencies(frequencies);
	}

	/**
	 * Any parse or I/O failure is printed and swallowed, so the constructor still passes on
	 * whatever was collected, possibly an empty map. The frequencies map must already exist before
	 * this runs, and only the constructor creates it.
	 */
	public static void parseXMLFile(String filePath) {
		try {
			// parse an XML document into a DOM tree
			DOMParser parser = new DOMParser();
			// do not resolve external entities or load external DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(filePath);
			Document doc = parser.getDocument();

			// get the root element
			Element root = doc.getDocumentElement();

			// explore documentTreeXML
			exploreNode(root);

		}
		catch (SAXException exp) {
			System.out.println("ERROR 0013: "
							+ filePath
							+ "' is NOT well-formed.\n"
							+ exp.toString());
			exp.printStackTrace();
		}
		catch (FactoryConfigurationError exp) {
			System.err.println(exp.toString());
			exp.printStackTrace();
		}
		catch (Exception exp) {
			System.err.println(exp.toString());
			exp.printStackTrace();
		}
	}

	/**
	 * Only the root itself is checked: if it is not named clockFrequency nothing is recorded.
	 * Every child, whitespace text nodes included, goes to treatClockSignalNode.
	 */
	private static void exploreNode(Node _node) {

		// if node is an Element and its name is 'clockFrequency' then it's the frequency root
		if (_node.getNodeType() == Node.ELEMENT_NODE
						&& _node.getNodeName().equals("clockFrequency")) {

			// treat child clock signal nodes
			NodeList children = _node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				treatClockSignalNode(children.item(i));
			}
		}
	}

	private static void treatClockSignalNode(Node _clockNode) {

		String name = "";
		LinkedHashMap<String, String> instance = new LinkedHashMap<String, String>();

		NodeList children = _clockNode.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {

			if (children.item(i).getNodeName().equals("name")) {
				name = children.item(i).getTextContent();
			}
			else if (children.item(i).getNodeName().equals("instance")) {

				NodeList instanceNodes = children.item(i).getChildNodes();

				String instanceNameString = "";
				String freqString = "";

				for (int k = 0; k < instanceNodes.getLength(); k++) {

					if (instanceNodes.item(k).getNodeName().equals("name")) {
						instanceNameString = instanceNodes.item(k).getTextContent().toUpperCase();
					}
					else if (instanceNodes.item(k).getNodeName().equals("frequency")) {
						freqString = instanceNodes.item(k).getTextContent();
					}
				}

				// An instance is kept only when both its name and its frequency text are
				// non-empty; a repeated instance name overwrites the earlier value.
				if (instanceNameString.length() > 0 && freqString.length() > 0) {
					instance.put(instanceNameString, freqString);
				}
			}
		}

		// A child with no name element is stored under the empty key, and a repeated clock name
		// replaces the earlier map.
		frequencies.put(name, instance);
	}

}
