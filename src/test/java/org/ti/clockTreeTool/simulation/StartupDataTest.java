package org.ti.clockTreeTool.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Configuration_XMLParser.IP_Block;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal;
import org.ti.clockTreeTool.model.Signal_Clock;

/**
 * Loads the shipped DEMO 1.0 data (XMLFiles/ under the repository root) through the real parsers,
 * in the order ClockTreeTool.executeClocktreeTool uses, and checks what the start-up relies on.
 * Loaded once: ParserBEACH_XML never parses the same register instance twice in one JVM.
 */
public class StartupDataTest {

	private static ParserConfiguration_XML config;
	private static ClockTree clkTree;

	@BeforeClass
	public static void loadDemo() {
		clkTree = DemoTree.load();
		config = DemoTree.config;
	}

	@Test
	public void specificationAndRegisterFilesLoad() {
		assertEquals("DEMO", ParserConfiguration_XML.getDeviceName());
		assertEquals("DEMO_ACR", ParserConfiguration_XML.getDeviceAcronym());
		assertEquals("1.0", ParserConfiguration_XML.getModelVersion());
		assertEquals("1.0", ParserConfiguration_XML.getViewVersion());
		ArrayList ipBlocks = config.getIPBlocks();
		assertEquals(2, ipBlocks.size());
		assertEquals("CKGEN", ((IP_Block) ipBlocks.get(0)).getName());
		assertEquals(0x4C001000L, ((IP_Block) ipBlocks.get(1)).getMPUBaseAddr());

		// One register of each IP file, at its instance base address, under the file's module.
		assertEquals(0x4C000010L, clkTree.getRegister("CPLL_CFG").getPhysicalAddress());
		assertEquals("DEMO_GEN", clkTree.getRegister("CPLL_CFG").getModuleName());
		assertEquals(0x4C001030L, clkTree.getRegister("GATE_CTRL").getPhysicalAddress());
		assertEquals("DEMO_CTL", clkTree.getRegister("GATE_CTRL").getModuleName());
	}

	@Test
	public void modelBuildsEveryKindAndWiresItsSignals() {
		TreeSet<Integer> types = new TreeSet<Integer>();
		TreeSet<String> classes = new TreeSet<String>();
		for (Object o : clkTree.getBlocks()) {
			types.add(((Block) o).getType());
			classes.add(o.getClass().getSimpleName());
		}
		for (int type : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 })
			assertTrue("block type " + type, types.contains(type));
		for (String subKind : new String[] { "Block_MUX_SC", "Block_MUX_HS_PB", "Block_Divider_MDF_SC", "Block_Divider_MDF_HC_FOF" })
			assertTrue(subKind, classes.contains(subKind));

		for (Object o : clkTree.getSignals()) {
			Signal signal = (Signal) o;
			assertNotNull(signal.getName() + " source", signal.getSource());
			assertTrue(signal.getName() + " destination", signal.getDestinations().size() > 0);
		}
		// Reset state: 24 MHz crystal, CPLL locked at 24 MHz * 100 / 6, M2 = 2 on CLKOUTX2.
		assertEquals(24000000, ((Signal_Clock) clkTree.getSignal("SYSCLK")).getFrequency());
		assertEquals(400000000, ((Signal_Clock) clkTree.getBlock("CPU").getClkInputs().get(0)).getFrequency());
	}
}
