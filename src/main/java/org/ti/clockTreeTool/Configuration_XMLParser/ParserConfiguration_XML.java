package org.ti.clockTreeTool.Configuration_XMLParser;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.util.ArrayList;

import javax.xml.parsers.FactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads CTT_specification.xml: device name, device acronym (folder of the register files), model
 * and view versions, and the list of IP blocks whose register files are loaded. All state is
 * static, so each new instance replaces the values for all.
 *
 * <CTT_specification>
 *   <deviceName>..</deviceName> <deviceAcronym>..</deviceAcronym>
 *   <modelVersion>..</modelVersion> <viewVersion>..</viewVersion>
 *   <IPBlock><name>..</name><MPUBaseAddr>0x..</MPUBaseAddr></IPBlock>*
 * </CTT_specification>
 */
public class ParserConfiguration_XML {

	private static String filePath;

	private static String deviceName = "";
	private static String deviceAcronym = "";
	private static String modelVersion = "";
	private static String viewVersion = "";

	private static ArrayList<IP_Block> IPBlocks;

	public ParserConfiguration_XML(String _filePath) {
		filePath = _filePath;
		// Replaced before parsing, so a parse that fails leaves no IP block of a previous file.
		IPBlocks = new ArrayList<IP_Block>();
		parseXMLFile(filePath);
	}

	public static void parseXMLFile(String _filePath) {
		try {
			DOMParser parser = new DOMParser();
			// do not resolve external entities or load external DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(_filePath);
			Document doc = parser.getDocument();

			// get the root element
			Element root = doc.getDocumentElement();

			exploreNode(root);
		}
		catch (SAXException exp) {
			System.out.println("ERROR 0013: " + _filePath + "' is NOT well-formed.\n" + exp.toString());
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
	 * Only the root is checked; if it is not CTT_specification nothing is stored. Text values are
	 * taken as written (not trimmed).
	 */
	private static void exploreNode(Node _node) {

		if (_node.getNodeType() == Node.ELEMENT_NODE && _node.getNodeName().equals("CTT_specification")) {

			NodeList children = _node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				String childName = children.item(i).getNodeName();

				if (childName.equals("deviceName")) {
					deviceName = children.item(i).getTextContent();
				}
				else if (childName.equals("deviceAcronym")) {
					deviceAcronym = children.item(i).getTextContent();
				}
				else if (childName.equals("modelVersion")) {
					modelVersion = children.item(i).getTextContent();
				}
				else if (childName.equals("viewVersion")) {
					viewVersion = children.item(i).getTextContent();
				}
				else if (childName.equals("IPBlock")) {
					treatIPBlockNode(children.item(i));
				}
			}
		}
	}

	/**
	 * An IP block without a name is dropped. The address is hex, with or without "0x"; an invalid
	 * one gives 0.
	 */
	private static void treatIPBlockNode(Node _IPBlockNode) {

		String name = "";
		long MPUBaseAddr = 0;

		NodeList children = _IPBlockNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {

			if (children.item(i).getNodeName().equals("name")) {
				name = children.item(i).getTextContent();
			}
			else if (children.item(i).getNodeName().equals("MPUBaseAddr")) {
				String addr = children.item(i).getTextContent();
				if (addr.startsWith("0x") || addr.startsWith("0X")) {
					addr = addr.substring(2);
				}
				try {
					MPUBaseAddr = Long.parseLong(addr, 16);
				}
				catch (NumberFormatException e) {
					System.out.println("ERROR: invalid MPUBaseAddr '" + addr + "' of IP block " + name);
				}
			}
		}

		if (name.length() > 0) {
			IPBlocks.add(new IP_Block(name, MPUBaseAddr));
		}
	}

	public ArrayList<IP_Block> getIPBlocks() {
		return IPBlocks;
	}

	public static String getDeviceName() {
		return deviceName;
	}

	public static String getDeviceAcronym() {
		return deviceAcronym;
	}

	public static String getModelVersion() {
		return modelVersion;
	}

	public static String getViewVersion() {
		return viewVersion;
	}
}
