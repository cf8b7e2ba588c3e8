package org.ti.clockTreeTool.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;

/**
 * Builds a small clock tree from a register file and a model file through the program's own
 * parsers, in the order ClockTreeTool.executeClocktreeTool uses: a clock source and a crystal
 * whose frequency is selected by SYS_CLKSEL, a divider by 2, and module UART0 fed by both.
 */
public class ClockTreeModelTest {

	private ClockTree clkTree;

	@Before
	public void buildTree() throws Exception {
		clkTree = new ClockTree("TST", "1.0", "1.0");
		new ParserBEACH_XML(clkTree, resource("registers_test.xml"), 0);
		new ParserModel_XML(clkTree, resource("model_test.xml"));
		clkTree.globalColdReset();
		clkTree.update();
		clkTree.updateRootBlocks();
	}

	private String resource(String _name) throws Exception {
		return new File(getClass().getResource(_name).toURI()).getAbsolutePath();
	}

	/* Frequency of the named clock as seen at an input of the block. */
	private long inputFrequency(String _blockName, String _signalName) {
		Block block = clkTree.getBlock(_blockName);
		assertNotNull(_blockName, block);
		for (Object input : block.getClkInputs()) {
			Signal_Clock signal = (Signal_Clock) input;
			if (signal != null && signal.getName().equals(_signalName))
				return signal.getFrequency();
		}
		throw new AssertionError(_signalName + " is not an input of " + _blockName);
	}

	@Test
	public void registerWriteChangesModuleInputFrequency() {
		// SYS_CLKSEL resets to 1: 26 MHz crystal, divided by 2.
		assertEquals(32768, inputFrequency("UART0", "SYS_32K"));
		assertEquals(13000000, inputFrequency("UART0", "UART0_FCLK"));

		clkTree.getRegister("CM_CLKSEL_SYS").setValue(0x0);

		assertEquals(0, clkTree.getBitfield("CM_CLKSEL_SYS", "SYS_CLKSEL").getValue());
		assertEquals(9600000, inputFrequency("UART0", "UART0_FCLK"));
		assertEquals(32768, inputFrequency("UART0", "SYS_32K"));
	}
}
