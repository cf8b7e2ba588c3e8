package org.ti.clockTreeTool.RegisterDump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.model.Block_PinClockSource;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.simulation.DemoTree;
import org.ti.clockTreeTool.simulation.MainWindowTest;
import org.ti.clockTreeTool.model.Signal_Clock;

/**
 * The Save / Load Source Clocks and Run / Frequency Analyzer files, written and read by the dump
 * classes on the shipped DEMO 1.0 tree, loaded through the real parsers as
 * ClockTreeTool.executeClocktreeTool does. Loaded once: ParserBEACH_XML never parses the same
 * register instance twice in one JVM.
 */
public class SourceAndFrequencyDumpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ClockTree clkTree;

	@BeforeClass
	public static void loadDemo() {
		clkTree = DemoTree.load();
	}

	/**
	 * Save Source Clocks, change both kinds of source, Load Source Clocks: both come back, and so
	 * do the clocks they drive.
	 */
	@Test
	public void savedSourceClocksLoadBack() throws Exception {
		Block_UserClockSource usrc = (Block_UserClockSource) clkTree.getBlock("USRC");
		Block_PinClockSource pinsrc = (Block_PinClockSource) clkTree.getBlock("PINSRC");
		Signal_Clock usrClk = (Signal_Clock) clkTree.getSignal("USRCLK");
		Signal_Clock pinClk = (Signal_Clock) clkTree.getSignal("PINCLK");
		usrc.setMode(1);
		usrc.setActiveOutputFrequency(33000000);
		pinsrc.setMode(1);
		pinsrc.setActiveOutputFrequency(1);
		assertEquals(33000000, usrClk.getFrequency());
		assertEquals(1, pinClk.getFrequency());

		String file = tmp.newFile("sources.txt").getPath();
		new SourceClocksDump(clkTree).dumpSourceClocks(file, SourceClocksDump.txtFormat, clkTree.getDeviceName());
		List<String> lines = Files.readAllLines(new File(file).toPath());
		assertEquals("DeviceName DEMO", lines.get(0));
		assertTrue(lines.toString(), lines.contains("USRC 1 33000000") && lines.contains("PINSRC 1 1"));

		usrc.setMode(0);
		usrc.setActiveOutputFrequency(12000000);
		pinsrc.setMode(0);
		pinsrc.setActiveOutputFrequency(0);
		assertEquals(0, usrClk.getFrequency());
		assertEquals(0, pinClk.getFrequency());

		new SourceClocksDump(clkTree).loadSourceClocks(file, SourceClocksDump.txtFormat, clkTree.getDeviceName());
		assertEquals(1, usrc.getMode());
		assertEquals(33000000, usrc.getActiveOutputFrequency());
		assertEquals(1, pinsrc.getMode());
		assertEquals(1, pinsrc.getActiveOutputFrequency());
		assertEquals(33000000, usrClk.getFrequency());
		assertEquals(1, pinClk.getFrequency());
	}

	/**
	 * Run / Frequency Analyzer, then save its table as FrequencyAnalyzer_View does: one csv row a
	 * module clock, with the failing UART clock and the passing CPU clock, in both tables.
	 */
	@Test
	public void frequencyAnalyzerSavesEachModuleClock() throws Exception {
		for (boolean rounded : new boolean[] { false, true }) {
			String file = tmp.newFile("freq" + rounded + ".csv").getPath();
			LinkedHashMap log = clkTree.checkFrequenciesGrouped(rounded);
			new FrequencyAnalyzerDump(log, new LinkedHashMap()).dumpFrequencies(file, FrequencyAnalyzerDump.csvFormat, "TEST");
			List<String> lines = Files.readAllLines(new File(file).toPath());
			assertTrue(lines.get(0).startsWith("Instance Name, Status, PRCM Clock Name,"));
			// 600 MHz APLL / 12 against a 48 MHz limit; the CPU runs at exactly its limit. The
			// rounded table writes its trimmed MHz first and the exact MHz in parentheses.
			String uart = rounded ? "48.0 (48.0), 50.0 (50.0)" : "48.0, 50.0";
			String cpu = rounded ? "400.0 (400.0), 400.0 (400.0)" : "400.0, 400.0";
			assertTrue(lines.toString(), lines.contains("UART, ERROR, UARTFCLK, " + uart + ", Clock is running higher than max supported frequency."));
			assertTrue(lines.toString(), lines.contains("CPU, OK, CPUCLK, " + cpu + ", Clock is running within min-max supported frequency."));
			int clocks = 0;
			for (Object moduleClocks : ((LinkedHashMap) log.get("PASSED")).values())
				clocks += ((LinkedHashMap) moduleClocks).size();
			assertEquals(13, clocks); // every clock of the DEMO frequency file
			assertEquals(clocks + 1, lines.size());
		}
	}

	/**
	 * Load Source Clocks with a frequency that is not a plain integer: the line is refused with
	 * dialogs, and the block keeps its values rather than taking those of the line before.
	 */
	@Test
	public void unparsableSourceClockLineKeepsTheBlock() throws Throwable {
		Block_UserClockSource usrc = (Block_UserClockSource) clkTree.getBlock("USRC");
		Block_PinClockSource pinsrc = (Block_PinClockSource) clkTree.getBlock("PINSRC");
		usrc.setMode(1);
		usrc.setActiveOutputFrequency(33000000);
		File file = tmp.newFile("badsources.txt");
		Files.write(file.toPath(), Arrays.asList("DeviceName DEMO", "PINSRC 1 1", "USRC 1 12MHz"));

		List<String> messages = MainWindowTest.closingDialogs(() -> new SourceClocksDump(clkTree).loadSourceClocks(file.getPath(), SourceClocksDump.txtFormat, clkTree.getDeviceName()));
		assertTrue(messages.toString(), messages.get(0).startsWith("Can't parse input values"));
		assertEquals(1, pinsrc.getActiveOutputFrequency());
		assertEquals(1, usrc.getMode());
		assertEquals(33000000, usrc.getActiveOutputFrequency());
		assertEquals(33000000, ((Signal_Clock) clkTree.getSignal("USRCLK")).getFrequency());
	}
}
