package org.ti.clockTreeTool.View_XMLParser;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.awt.Dimension;
import java.awt.geom.Point2D;

import javax.xml.parsers.FactoryConfigurationError;

import org.ti.clockTreeTool.view.Block_view;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads view_<device>_<revision>.xml and places the block cells of the main view: the position
 * of each named block, and its size when given. The cells are built from the model by
 * ClockTree_view; the changes wait in each Block_view until ClockTree_view.commit. State is
 * static, as in the other parsers.
 *
 * <view>
 *   <block><name>..</name><x>..</x><y>..</y> [<width>..</width><height>..</height>] </block>*
 * </view>
 */
public class ParserView_XML {

	private static ClockTree_view	view	= null;
	private static String			filePath;

	public ParserView_XML(ClockTree_view _view, String _filePath) {
		view = _view;
		filePath = _filePath;
		// Parse errors are printed, not thrown; blocks not placed stay at (0,0).
		parseXMLFile(filePath);
	}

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

			exploreNode(root);
		}
		catch (SAXException exp) {
			System.out.println("ERROR 0013: " + filePath + "' is NOT well-formed.\n" + exp.toString());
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
	 * Only the root is checked; if it is not view nothing is placed.
	 */
	private static void exploreNode(Node _node) {
		if (_node.getNodeType() == Node.ELEMENT_NODE && _node.getNodeName().equals("view")) {
			NodeList children = _node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i).getNodeName().equals("block")) {
					treatBlockNode(children.item(i));
				}
			}
		}
	}

	/**
	 * A block needs a name, x and y; width and height are used only together. A name that is not
	 * a block of the model is reported and skipped.
	 */
	private static void treatBlockNode(Node _blockNode) {
		String name = "";
		String x = "";
		String y = "";
		String width = "";
		String height = "";

		NodeList children = _blockNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			String nodeName = children.item(i).getNodeName();
			String text = children.item(i).getTextContent().trim();
			if (nodeName.equals("name"))
				name = text;
			else if (nodeName.equals("x"))
				x = text;
			else if (nodeName.equals("y"))
				y = text;
			else if (nodeName.equals("width"))
				width = text;
			else if (nodeName.equals("height"))
				height = text;
		}

		Block_view blockView = view.getBlockView(name);
		if (blockView == null) {
			System.out.println("ERROR: " + filePath + ": block '" + name + "' is not in the model");
			return;
		}
		if (x.length() == 0 || y.length() == 0) {
			System.out.println("ERROR: " + filePath + ": block '" + name + "' has no position");
			return;
		}

		try {
			Point2D position = new Point2D.Double(Double.parseDouble(x), Double.parseDouble(y));
			if (width.length() > 0 && height.length() > 0) {
				Dimension size = new Dimension(Integer.parseInt(width), Integer.parseInt(height));
				blockView.changeBlockPositionAndSize(position, size);
			}
			else {
				blockView.changeBlockPosition(position);
			}
		}
		catch (NumberFormatException exp) {
			System.out.println("ERROR: " + filePath + ": block '" + name + "' has an invalid position or size");
		}
	}

}
