package org.ti.clockTreeTool.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.controller.DPLL_controller;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.ti.clockTreeTool.view.ConditionsPanel;
import org.ti.clockTreeTool.view.MainInterface;

/**
 * Starts the program on the shipped DEMO 1.0 data as main does once the device and revision are
 * chosen, then works the main window it opens. Needs a display (CI runs Xvfb). The frame closes
 * with EXIT_ON_CLOSE, so it is left open; the forked JVM ends with the test class.
 */
public class MainWindowTest {

	private static MainInterface mi;
	private static ClockTree_view mainView;

	@BeforeClass
	public static void startProgram() {
		ClockTreeTool.PROJECTPATH = ClockTreeTool.FILE1.getAbsolutePath();
		ClockTreeTool.deviceName = "DEMO";
		ClockTreeTool.siliconRevision = "1.0";
		ClockTreeTool.SUB_PROJECTPATH = "/XMLFiles/DEMO/XMLFiles_DEMO_1.0";
		ClockTreeTool.CTT_config = new ParserConfiguration_XML(ClockTreeTool.PROJECTPATH + ClockTreeTool.SUB_PROJECTPATH + "/CTT_specification.xml");
		new ClockTreeTool().run();

		for (Frame frame : Frame.getFrames())
			if (frame instanceof MainInterface)
				mi = (MainInterface) frame;
		assertNotNull("main window", mi);
		mainView = mi.getMainClockTreeView();
	}

	/** Runs the checks on the event dispatch thread and rethrows what failed there. */
	private static void onEdt(Runnable _task) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(_task);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Signal_Clock cpuClock() {
		return (Signal_Clock) mainView.getBlockView("CPU").getModelBlock().getClkInputs().get(0);
	}

	@Test
	public void mainWindowShowsTheDemoTree() throws Throwable {
		onEdt(() -> {
			assertTrue(mi.isVisible());
			assertEquals("DEMO Clock Tree Tool", mi.getTitle());
			String[] names = mainView.getBlocksCellNames();
			assertTrue(Arrays.asList(names).containsAll(Arrays.asList("XTAL", "OSC", "CPLL", "USRC", "PINSRC", "CPU", "UART")));
			// the view file placed the cells, and the view is inside the shown window
			assertTrue(mainView.getBlockView("CPLL").getPosition().getX() > 0);
			assertTrue(mainView.isShowing());
		});
	}

	@Test
	public void selectingABlockShowsItsController() throws Throwable {
		ConditionsPanel conditions = (ConditionsPanel) mi.getConditionsPanel();
		onEdt(() -> {
			assertNull(conditions.getBlockController());
			mainView.setSelectionCell(mainView.getBlockView("CPLL"));
		});
		onEdt(() -> {
			assertEquals(DPLL_controller.class, conditions.getBlockController().getClass());
			assertSame(mainView.getBlockView("CPLL").getModelBlock(), conditions.getBlockController().getBlock());
			assertTrue(conditions.getBlockController().isShowing());
		});
	}

	@Test
	public void powerOnResetRestoresRegistersAndFrequencies() throws Throwable {
		Bitfield mult = ((ClockTree) mainView.getModel()).getBitfield("CPLL_CFG", "MULT");
		JMenuItem reset = mi.getJMenuBar().getMenu(0).getItem(0);
		assertEquals("power-on reset", reset.getActionCommand());
		onEdt(() -> {
			assertEquals(100, mult.getValue());
			assertEquals(400000000, cpuClock().getFrequency());
			// as the CPLL controller writes a new M: 24 MHz * 50 / 6 / 2
			mult.setValue(50);
			assertEquals(200000000, cpuClock().getFrequency());
			reset.doClick();
			assertEquals(100, mult.getValue());
			assertEquals(400000000, cpuClock().getFrequency());
		});
	}
}
