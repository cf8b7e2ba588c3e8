package org.ti.clockTreeTool.simulation;

import java.io.File;
import java.util.ArrayList;

import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Configuration_XMLParser.IP_Block;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.Frequency_XMLParser.ParserFrequency_XML;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;
import org.ti.clockTreeTool.model.ClockTree;

/**
 * Loads the shipped DEMO 1.0 data (XMLFiles/ under the repository root) through the real parsers,
 * in the order ClockTreeTool.executeClocktreeTool uses. Call it once per test class:
 * ParserBEACH_XML never parses the same register instance twice in one JVM.
 */
public class DemoTree {

	public static final String PROJECT_PATH = new File("").getAbsolutePath();
	public static final String SUB_PATH = PROJECT_PATH + "/XMLFiles/DEMO/XMLFiles_DEMO_1.0";
	public static ParserConfiguration_XML config;

	public static ClockTree load() {
		config = new ParserConfiguration_XML(SUB_PATH + "/CTT_specification.xml");
		ClockTree clkTree = new ClockTree(ParserConfiguration_XML.getDeviceName(), ParserConfiguration_XML.getModelVersion(), ParserConfiguration_XML.getViewVersion());
		ArrayList ipBlocks = config.getIPBlocks();
		for (int i = 0; i < ipBlocks.size(); i++) {
			IP_Block ip = (IP_Block) ipBlocks.get(i);
			new ParserBEACH_XML(clkTree, PROJECT_PATH + "/XMLFiles/DEMO/" + ParserConfiguration_XML.getDeviceAcronym() + "/" + ip.getName() + ".xml", ip.getMPUBaseAddr());
		}
		new ParserModel_XML(clkTree, SUB_PATH + "/model_DEMO_1.0.xml");
		new ParserFrequency_XML(clkTree, SUB_PATH + "/frequency_DEMO_1.0.xml");
		clkTree.globalColdReset();
		clkTree.update();
		clkTree.updateRootBlocks();
		return clkTree;
	}
}
