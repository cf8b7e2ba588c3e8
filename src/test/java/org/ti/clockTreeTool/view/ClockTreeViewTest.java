package org.ti.clockTreeTool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.View_XMLParser.ParserView_XML;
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
	public void printWritesThePdf() throws Exception {
		File file = File.createTempFile("view", ".pdf");
		file.deleteOnExit();
		view.setSize(view.getPreferredSize());
		view.writePDF(file);
		byte[] pdf = Files.readAllBytes(file.toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
		assertTrue(pdf.length > 2000);
	}

	@Test
	public void portsSpreadOverTheBlockSides() {
		// MUXSC: inputs SYSCLK and RTCCLK, then its output, in the order the ports were added
		List<Point2D> offsets = new ArrayList<Point2D>();
		for (Object port : view.getBlockView("MUXSC").getChildren())
			offsets.add(GraphConstants.getOffset(((DefaultPort) port).getAttributes()));
		assertEquals(Arrays.asList(new Point2D.Double(0, 333), new Point2D.Double(0, 666), new Point2D.Double(GraphConstants.PERMILLE, 500)), offsets);
	}

	@Test
	public void badSizeInTheViewFileSkipsOnlyThatBlock() throws Exception {
		File file = File.createTempFile("view", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), ("<view><block><name>CPLL</name><x>380</x><y>70</y><width>1.5</width><height>90</height></block>"
				+ "<block><name>GSEC</name><x>390</x><y>900</y></block></view>").getBytes("UTF-8"));
		new ParserView_XML(view, file.getPath());
		assertEquals(new Point2D.Double(390, 900), view.getBlockView("GSEC").getPosition());

		// back to the shipped layout for the other tests
		new ParserView_XML(view, DemoTree.SUB_PATH + "/view_DEMO_1.0.xml");
		view.commit();
	}
}
