package org.ti.clockTreeTool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphLayoutCache;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.View_XMLParser.ParserView_XML;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.simulation.DemoTree;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Builds the main view of the shipped DEMO 1.0 data as the program does: the tree through the
 * real parsers (ClockTreeTool.executeClocktreeTool), the view on a partial layout cache
 * (MainInterface), then the view file and commit. Loaded once: ParserBEACH_XML never parses the
 * same register instance twice in one JVM. Each test leaves the whole tree shown.
 */
public class ClockTreeViewTest {

	private static ClockTree clkTree;
	private static ClockTree_view view;

	@BeforeClass
	public static void loadDemo() {
		clkTree = DemoTree.load();

		view = new ClockTree_view(clkTree, new GraphLayoutCache(clkTree, new DefaultCellViewFactory(), true));
		new ParserView_XML(view, DemoTree.SUB_PATH + "/view_DEMO_1.0.xml");
		view.commit();
	}

	private static boolean shown(Object _cell) {
		return view.getGraphLayoutCache().isVisible(_cell);
	}

	private static boolean blockShown(String _name) {
		return shown(view.getBlockView(_name));
	}

	@Test
	public void namesAndLookups() {
		String[] modelNames = new String[clkTree.getBlocks().size()];
		for (int i = 0; i < modelNames.length; i++)
			modelNames[i] = ((Block) clkTree.getBlocks().get(i)).getName();
		Arrays.sort(modelNames);
		assertEquals(Arrays.asList(modelNames), Arrays.asList(view.getBlocksCellNames()));
		assertTrue(Arrays.asList(view.getSignalCellNames()).contains("SYSCLK"));
		String[] moduleNames = new String[clkTree.getModuleBlocks().size()];
		for (int i = 0; i < moduleNames.length; i++)
			moduleNames[i] = ((Block) clkTree.getModuleBlocks().get(i)).getName();
		Arrays.sort(moduleNames);
		assertTrue(moduleNames.length > 1);
		assertEquals(Arrays.asList(moduleNames), Arrays.asList(view.getTypedBlocksCellNames("MODULE")));
		assertEquals(Arrays.asList(view.getTypedBlocksCellNames("MODULE")), Arrays.asList(view.getTypedBlocksCellNames(Block.MODULEtype)));

		assertSame(clkTree.getBlock("CPLL"), view.getBlockView("CPLL").getModelBlock());
		assertEquals("OSC", view.getSignalView("SYSCLK").getSourceBlock().getModelBlock().getName());
		// The boxes' placeholders are looked up too.
		assertNull(view.getBlockView("No Block selected"));
		assertNull(view.getSignalView("No Signal selected"));
	}

	@Test
	public void viewFilePlacesEveryBlockLeftToRight() {
		for (String name : view.getBlocksCellNames()) {
			Block_view blockView = view.getBlockView(name);
			CellView cellView = view.getGraphLayoutCache().getMapping(blockView, false);
			assertNotNull(name, cellView);
			assertTrue(name + " not placed", blockView.getPosition().getX() > 0 && blockView.getPosition().getY() > 0);
			assertEquals(name, blockView.getPosition().getX(), cellView.getBounds().getX(), 0.1);
			assertEquals(name, blockView.getPosition().getY(), cellView.getBounds().getY(), 0.1);
		}
		// Sources on the left, modules on the right: every edge runs to the right.
		for (String name : view.getSignalCellNames()) {
			for (Object edge : view.getSignalView(name).getParentViewGroup().getSignalViews()) {
				Signal_view signalView = (Signal_view) edge;
				assertTrue(name, signalView.getSourceBlock().getPosition().getX() < signalView.getTargetBlock().getPosition().getX());
			}
		}
	}

	@Test
	public void hideOthersKeepsWhatTheSignalConnects() {
		view.hideOthers("PERCLK");
		assertTrue(view.isPartialView());
		// upstream of the source, the destination and downstream of it, and their labels
		for (String name : new String[] { "XTAL", "OSC", "CPLL", "DIVSC", "GAUTO", "GMAN", "GFX", "UART", "label_PERCLK", "label_L4CLK" })
			assertTrue(name, blockShown(name));
		for (String name : new String[] { "LPLL", "MEDIA", "TMR", "GRAUTO", "label_AUDCLK" })
			assertFalse(name, blockShown(name));
		// An edge is shown only when both its ends are.
		for (Object edge : view.getSignalView("SYSCLK").getParentViewGroup().getSignalViews()) {
			Signal_view signalView = (Signal_view) edge;
			assertEquals(signalView.getTargetBlock().getModelBlock().getName(), signalView.getTargetBlock().getModelBlock().getName().equals("CPLL"), shown(signalView));
		}

		view.displayAll();
		assertFalse(view.isPartialView());
		for (String name : view.getBlocksCellNames())
			assertTrue(name, blockShown(name));
		assertTrue(shown(view.getSignalView("UARTFCLK")));
	}

	@Test
	public void frequencyLabelsHideShowAndFollowTheFrequency() {
		Signal_Clock usrClk = (Signal_Clock) clkTree.getSignal("USRCLK");
		view.hideFrequency();
		assertFalse(blockShown("label_USRCLK"));
		assertTrue(blockShown("USRC"));

		// A label hidden while its clock changes shows the new frequency when displayed again.
		usrClk.setFrequency(usrClk.getFrequency() + 1000000);
		view.ChangeFrequencyLabel(usrClk);
		view.displayFrequency();
		assertTrue(blockShown("label_USRCLK"));
		assertEquals(new FrequencyString(usrClk.getFrequency()).getFrequencyString(), view.convertValueToString(view.getBlockView("label_USRCLK")));

		// In a partial view only the labels of the kept blocks come back.
		view.hideOthers("PERCLK");
		view.hideFrequency();
		view.displayFrequency();
		assertTrue(blockShown("label_PERCLK"));
		assertFalse(blockShown("label_USRCLK"));
		view.displayAll();
		assertTrue(blockShown("label_USRCLK"));
	}

	@Test
	public void traceListsEachBitfieldChangeUntilCleared() {
		Trace_view trace = new Trace_view();
		Bitfield mult = clkTree.getBitfield("CPLL_CFG", "MULT");
		trace.processBitfieldValueChangedEvent(new BitfieldEvent(mult));
		trace.processBitfieldValueChangedEvent(new BitfieldEvent(mult));
		String[] lines = trace.traceArea.getText().split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0], lines[0].startsWith("CPLL_CFG.MULT[") && lines[0].contains(" = " + mult.getValue()));

		trace.clear();
		assertEquals("", trace.traceArea.getText());
	}

	@Test
	public void printWritesThePdf() throws Exception {
		File file = File.createTempFile("view", ".pdf");
		file.deleteOnExit();
		view.setSize(view.getPreferredSize());
		view.writePDF(file);
		byte[] pdf = Files.readAllBytes(file.toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
		assertTrue(pdf.length > 2000);
	}
}
