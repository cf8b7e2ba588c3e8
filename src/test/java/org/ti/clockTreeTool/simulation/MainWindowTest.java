/*
 * Drives the running program's main window through Swing on the shipped DEMO 1.0 data and checks
 * that the model, registers, trace, controllers and view agree. startProgram sets ClockTreeTool's
 * static paths and configuration, runs it, finds the MainInterface frame, and only then sends
 * stderr into a buffer shared by all tests. Tests reach widgets by walking the component tree
 * (all, one, button, combo, menuItem) and make their checks on the event dispatch thread through
 * onEdt, so an assertion failing there fails the test itself. After every test the power-on reset
 * item is clicked and the buffer must still be empty.
 */
package org.ti.clockTreeTool.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.controller.Block_controller;
import org.ti.clockTreeTool.controller.DPLL_controller;
import org.ti.clockTreeTool.controller.Register_controller;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_APLL;
import org.ti.clockTreeTool.model.Block_DPLL_GALILEO;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.Block_PinClockSource;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.ti.clockTreeTool.view.ConditionsPanel;
import org.ti.clockTreeTool.view.MainInterface;
import org.ti.clockTreeTool.view.Registers_view;
import org.ti.clockTreeTool.view.Trace_view;

/**
 * Starts the program on the shipped DEMO 1.0 data as main does once the device and revision are
 * chosen, then works the main window it opens. Needs a display (CI runs Xvfb). The frame closes
 * with EXIT_ON_CLOSE, so it is left open; the forked JVM ends with the test class. Each test ends
 * with Power-on reset, and nothing may be printed on stderr while it runs.
 */
public class MainWindowTest {

	private static MainInterface mi;
	private static ClockTree_view mainView;
	private static ClockTree clkTree;
	/**
	 * Holds everything written to System.err after startup; cleared before each test and required
	 * empty after it, so a stack trace printed by a listener fails the test even when its
	 * assertions pass.
	 */
	private static final ByteArrayOutputStream stderr = new ByteArrayOutputStream();

	@BeforeClass
	public static void startProgram() {
		// The configuration parser is built from the project path and sub-path set just above, so
		// these assignments must come before it and before run().
		ClockTreeTool.PROJECTPATH = ClockTreeTool.FILE1.getAbsolutePath();
		ClockTreeTool.deviceName = "DEMO";
		ClockTreeTool.siliconRevision = "1.0";
		ClockTreeTool.SUB_PROJECTPATH = "/XMLFiles/DEMO/XMLFiles_DEMO_1.0";
		ClockTreeTool.CTT_config = new ParserConfiguration_XML(ClockTreeTool.PROJECTPATH + ClockTreeTool.SUB_PROJECTPATH + "/CTT_specification.xml");
		new ClockTreeTool().run();

		// Scans every frame of the JVM; if several MainInterface frames existed, the last one
		// found would be used.
		for (Frame frame : Frame.getFrames())
			if (frame instanceof MainInterface)
				mi = (MainInterface) frame;
		assertNotNull("main window", mi);
		mainView = mi.getMainClockTreeView();
		clkTree = (ClockTree) mainView.getModel();
		// Redirected only after the window is up, so output printed while loading is not charged
		// to the first test.
		System.setErr(new PrintStream(stderr, true));
	}

	@Before
	public void clearStderr() {
		// Emptied here so each test is judged only on what it prints itself.
		stderr.reset();
	}

	@After
	public void resetAndCheckStderr() throws Throwable {
		// The reset runs before the stderr check, so anything printed by the reset itself also
		// fails the test.
		onEdt(() -> menuItem("power-on reset").doClick());
		assertEquals("", stderr.toString());
	}

	/** Runs the checks on the event dispatch thread and rethrows what failed there. */
	private static void onEdt(Runnable _task) throws Throwable {
		try {
			// invokeAndWait must not be called from the event dispatch thread, so onEdt is only
			// for the test thread.
			SwingUtilities.invokeAndWait(_task);
		} catch (InvocationTargetException e) {
			// invokeAndWait wraps what the task threw; rethrowing the cause lets an AssertionError
			// raised on the EDT fail the test with its own message.
			throw e.getCause();
		}
	}

	/**
	 * Runs _task on the event dispatch thread while another thread closes each message dialog it
	 * shows, and returns their messages. Also used by the RegisterDump tests.
	 */
	public static List<String> closingDialogs(Runnable _task) throws Throwable {
		List<String> messages = new ArrayList<String>();
		// A modal dialog runs a nested event loop inside the task, so invokeAndWait stays blocked;
		// only a separate thread can find the dialog, read its single JOptionPane's message and
		// dispose it, polling every 50 ms.
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing()) {
						messages.add((String) one((JDialog) window, JOptionPane.class).getMessage());
						// Disposing the dialog lets the modal call on the EDT return, so the task
						// can go on.
						window.dispose();
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// An interrupt during the sleep ends the thread; one arriving during a scan
					// stays pending and makes the next sleep throw.
					return;
				}
			}
		});
		closer.start();
		try {
			onEdt(_task);
		} finally {
			// In finally so the closer stops even when the task failed; join makes the messages it
			// added visible before they are returned.
			closer.interrupt();
			closer.join();
		}
		return messages;
	}

	private static Signal_Clock cpuClock() {
		// The first clock input of the CPU block, the clock the reset state runs at 400 MHz.
		return (Signal_Clock) mainView.getBlockView("CPU").getModelBlock().getClkInputs().get(0);
	}

	private static long frequency(String _signalName) {
		return ((Signal_Clock) clkTree.getSignal(_signalName)).getFrequency();
	}

	private static JMenuItem menuItem(String _actionCommand) {
		// Every component of each menu is cast to JMenuItem, so the menus must hold only menu
		// items; the first item with a matching action command is returned.
		for (int i = 0; i < mi.getJMenuBar().getMenuCount(); i++)
			for (Component item : mi.getJMenuBar().getMenu(i).getMenuComponents())
				if (_actionCommand.equals(((JMenuItem) item).getActionCommand()))
					return (JMenuItem) item;
		throw new AssertionError("no menu item " + _actionCommand);
	}

	/** Every component of that class under _root, in the order they were added. */
	private static <T> List<T> all(Container _root, Class<T> _class) {
		// Depth-first, a component before its children; the root itself is never included.
		List<T> found = new ArrayList<T>();
		for (Component c : _root.getComponents()) {
			if (_class.isInstance(c))
				found.add(_class.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, _class));
		}
		return found;
	}

	private static <T> T one(Container _root, Class<T> _class) {
		List<T> found = all(_root, _class);
		// Fails, naming the class, when there are none or more than one.
		assertEquals(_class.getSimpleName(), 1, found.size());
		return found.get(0);
	}

	private static AbstractButton button(Container _root, String _text) {
		for (AbstractButton b : all(_root, AbstractButton.class))
			if (_text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + _text);
	}

	/**
	 * Matches on any entry of the combo, not just the selected one; the first such combo wins.
	 */
	private static JComboBox combo(Container _root, String _item) {
		for (JComboBox c : all(_root, JComboBox.class))
			for (int i = 0; i < c.getItemCount(); i++)
				if (_item.equals(c.getItemAt(i)))
					return c;
		throw new AssertionError("no combo with " + _item);
	}

	/** Picks the block in the tree, as the Blocks box does, and returns the controller shown. */
	private static Block_controller select(String _blockName) throws Throwable {
		// Selection and reading are two separate EDT tasks, so events queued by the selection run
		// before the controller is read.
		onEdt(() -> mainView.setSelectionCell(mainView.getBlockView(_blockName)));
		// A one-element array lets the lambda hand its result back.
		Block_controller[] controller = new Block_controller[1];
		onEdt(() -> controller[0] = ((ConditionsPanel) mi.getConditionsPanel()).getBlockController());
		// Proves the shown controller belongs to the named block, not to a previous selection.
		assertSame(clkTree.getBlock(_blockName), controller[0].getBlock());
		return controller[0];
	}

	private static List<String> texts(Container _root) {
		List<String> texts = new ArrayList<String>();
		for (JTextField field : all(_root, JTextField.class))
			texts.add(field.getText());
		return texts;
	}

	@Test
	public void mainWindowShowsTheDemoTree() throws Throwable {
		onEdt(() -> {
			assertTrue(mi.isVisible());
			assertEquals("DEMO Clock Tree Tool", mi.getTitle());
			String[] names = mainView.getBlocksCellNames();
			// containsAll, so the tree may hold more blocks than these.
			assertTrue(Arrays.asList(names).containsAll(Arrays.asList("XTAL", "OSC", "CPLL", "USRC", "PINSRC", "CPU", "UART")));
			// the view file placed the cells, and the view is inside the shown window
			assertTrue(mainView.getBlockView("CPLL").getPosition().getX() > 0);
			assertTrue(mainView.isShowing());
		});
	}

	@Test
	public void selectingABlockShowsItsController() throws Throwable {
		ConditionsPanel conditions = (ConditionsPanel) mi.getConditionsPanel();
		// As in select, the checks run in a later EDT task than the selection.
		onEdt(() -> {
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
		// The first item of the first menu; its action command is checked so the test fails
		// clearly if the menu order changes.
		JMenuItem reset = mi.getJMenuBar().getMenu(0).getItem(0);
		assertEquals("power-on reset", reset.getActionCommand());
		onEdt(() -> {
			assertEquals(100, mult.getValue());
			assertEquals(400000000, cpuClock().getFrequency());
			// as the CPLL controller writes a new M: 24 MHz * 50 / 6 / 2
			mult.setValue(50);
			// 24 MHz * 50 / 6 / 2 = 200 MHz, against 24 MHz * 100 / 6 / 2 = 400 MHz at reset.
			assertEquals(200000000, cpuClock().getFrequency());
			reset.doClick();
			assertEquals(100, mult.getValue());
			assertEquals(400000000, cpuClock().getFrequency());
		});
	}

	@Test
	public void traceViewListsBitfieldChangesUntilReset() throws Throwable {
		JTextArea trace = one(one(mi.getContentPane(), Trace_view.class), JTextArea.class);
		Bitfield mult = clkTree.getBitfield("CPLL_CFG", "MULT");
		onEdt(() -> {
			// Clearing the trace first leaves exactly one line for the MULT write, of the form
			// CPLL_CFG.MULT[...] = 50.
			menuItem("reset trace").doClick();
			mult.setValue(50);
			String[] lines = trace.getText().split("\n");
			assertEquals(1, lines.length);
			assertTrue(lines[0], lines[0].startsWith("CPLL_CFG.MULT[") && lines[0].contains(" = 50"));
			menuItem("reset trace").doClick();
			assertEquals("", trace.getText());
		});
	}

	@Test
	public void priorityMuxTakesTheBestActiveInput() throws Throwable {
		Block_UserClockSource usrc = (Block_UserClockSource) clkTree.getBlock("USRC");
		Block_PinClockSource pinsrc = (Block_PinClockSource) clkTree.getBlock("PINSRC");
		// The modes are saved so the finally block can restore them even if an assertion fails.
		int usrcMode = usrc.getMode(), pinsrcMode = pinsrc.getMode();
		onEdt(() -> {
			try {
				usrc.setMode(0); // INACTIVE
				pinsrc.setMode(Block_PinClockSource.ACTIVE);
				// The two inputs must differ, otherwise the equalities below could not tell which
				// one PBCLK follows.
				assertTrue(frequency("PINCLK") != frequency("AUXCLK"));
				assertEquals(frequency("PINCLK"), frequency("PBCLK"));
				pinsrc.setMode(Block_PinClockSource.INACTIVE);
				assertEquals(frequency("AUXCLK"), frequency("PBCLK"));
			} finally {
				usrc.setMode(usrcMode);
				pinsrc.setMode(pinsrcMode);
			}
		});
	}

	@Test
	public void reversedManualGateWritesItsDisableBit() throws Throwable {
		Block_controller controller = select("GRMAN");
		Register gates = clkTree.getRegister("GATE_CTRL");
		JTextArea trace = one(one(mi.getContentPane(), Trace_view.class), JTextArea.class);
		long tmrClk = frequency("TMRCLK");
		onEdt(() -> {
			JToggleButton gate = one(controller, JToggleButton.class);
			// Disabling sets bit 3: 0x47 | 0x08 = 0x4F, so for this gate a set bit means off, and
			// TMRCLK drops to 0.
			assertEquals(0x47, gates.getValue());
			assertTrue(tmrClk > 0);
			assertEquals("ENABLED", gate.getText());
			menuItem("reset trace").doClick();
			gate.doClick();
			assertEquals(0x4F, gates.getValue());
			assertEquals(0, frequency("TMRCLK"));
			assertEquals("DISABLED", gate.getText());
			// The first trace line names the GRMANDIS bitfield of GATE_CTRL.
			assertTrue(trace.getText(), trace.getText().startsWith("GATE_CTRL.GRMANDIS["));
			gate.doClick();
			assertEquals(0x47, gates.getValue());
			assertEquals(tmrClk, frequency("TMRCLK"));
			assertEquals("ENABLED", gate.getText());
		});
	}

	@Test
	public void moduleEnableModeRunsItsClockAgain() throws Throwable {
		Block_controller controller = select("CPU");
		Block_Switch ghw = (Block_Switch) clkTree.getBlock("GHW");
		onEdt(() -> {
			// Disable Mode writes CPU_CTRL.MODE 0, stopping the CPU clock and turning GHW OFF;
			// Enable Mode writes 3, giving back 400 MHz and GHW ON.
			button(controller, "Disable Mode").doClick();
			assertEquals(0, clkTree.getBitfield("CPU_CTRL", "MODE").getValue());
			assertEquals(0, cpuClock().getFrequency());
			assertEquals(Block_Switch.OFF, ghw.getState());
			button(controller, "Enable Mode").doClick();
			assertEquals(3, clkTree.getBitfield("CPU_CTRL", "MODE").getValue());
			assertEquals(400000000, cpuClock().getFrequency());
			assertEquals(Block_Switch.ON, ghw.getState());
		});
	}

	@Test
	public void basicDividerPanelFollowsUpstreamChanges() throws Throwable {
		Block_controller controller = select("DIV2");
		onEdt(() -> {
			// The panel shows the divider's 100 MHz input and its 50 MHz output, a division by 2.
			assertTrue(texts(controller).toString(), texts(controller).containsAll(Arrays.asList("100.0 MHz", "50.0 MHz")));
			// SYS_CFG.XSEL from 1 (24 MHz) to 0 (19.2 MHz), one bit as the registers view does
			clkTree.getBitfield("SYS_CFG", "XSEL").getBit(false, 0).toggle();
			// The crystal goes from 24 to 19.2 MHz, a factor of 0.8, so 100 MHz becomes 80 MHz and
			// 50 MHz becomes 40 MHz.
			assertEquals(40000000, frequency("AUDCLK"));
			assertTrue(texts(controller).toString(), texts(controller).containsAll(Arrays.asList("80.0 MHz", "40.0 MHz")));
		});
	}

	@Test
	public void galileoPllSwitchesFromBypassToPll() throws Throwable {
		Block_controller controller = select("GPLL");
		Register cfg = clkTree.getRegister("GPLL_CFG");
		onEdt(() -> {
			JComboBox modes = combo(controller, "BYPASS");
			// BYPASS clears GPLL_CTRL.EN; PLL sets both EN and TOPLL.
			modes.setSelectedItem("BYPASS");
			assertEquals(0, clkTree.getBitfield("GPLL_CTRL", "EN").getValue());
			modes.setSelectedItem("PLL");
			assertEquals(1, clkTree.getBitfield("GPLL_CTRL", "EN").getValue());
			assertEquals(1, clkTree.getBitfield("GPLL_CTRL", "TOPLL").getValue());
			// Reading the whole register back shows the panel did not rewrite the value just set.
			cfg.setValue(0x01000031L);
			assertEquals(0x01000031L, cfg.getValue());
			assertEquals(600000000, ((Block_DPLL_GALILEO) clkTree.getBlock("GPLL")).getCLKOUTFreq());
		});
	}

	@Test
	public void apllRegisterWriteIsNotUndoneByItsPanel() throws Throwable {
		// The APLL panel is shown first, so the test covers a direct register write that the panel
		// must not overwrite: EN = 2 gives LOW_POWER_BYPASS and APLLCLK at the 24 MHz input.
		select("APLL");
		onEdt(() -> {
			clkTree.getRegister("APLL_CTRL").setValue(0x2L);
			assertEquals(2, clkTree.getBitfield("APLL_CTRL", "EN").getValue());
			assertEquals(Block_APLL.LOW_POWER_BYPASS, ((Block_APLL) clkTree.getBlock("APLL")).getMode());
			assertEquals(24000000, frequency("APLLCLK"));
		});
	}

	@Test
	public void typedMfracReachesTypeAAndTypeBOutputs() throws Throwable {
		for (String pll : new String[] { "PLLA", "PLLB" }) {
			Block_controller controller = select(pll);
			Signal_Clock out = (Signal_Clock) clkTree.getBlock(pll).getClkOutputs().get(0);
			onEdt(() -> {
				// Mfrac, which has no bitfield in DEMO, is the field showing 0
				JTextField mfrac = all(controller, JTextField.class).stream().filter(f -> f.isEditable() && f.getText().equals("0")).findFirst().get();
				mfrac.setText("131072");
				// postActionEvent fires the field's action listeners as pressing Enter would.
				mfrac.postActionEvent();
				assertEquals("131072", mfrac.getText());
			});
			// M + 131072 / 2^18 = M + 0.5: 24 MHz * 100.5 / 12. Type B uses Mfrac only with M
			// above 4093, so PLLB keeps its frequency and its Mfrac.
			if (pll.equals("PLLA"))
				assertEquals(201000000, out.getFrequency());
			else
				assertEquals(131072, ((Block_DPLL_OMAP4_TYPEB) clkTree.getBlock(pll)).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.Mfrac));
		}
	}

	@Test
	public void dragPansByTheMouseDistance() throws Throwable {
		JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, mainView);
		// zoomed in, so that the tree is larger than the window
		onEdt(() -> one(mi.getContentPane(), JSlider.class).setValue(100));
		onEdt(() -> {
			// The start is read back, not assumed, in case the viewport adjusts the position.
			viewport.setViewPosition(new Point(1, 1));
			Point start = viewport.getViewPosition();
			Point screen = mainView.getLocationOnScreen();
			// The press is at view point (200, 200), given in both component and screen
			// coordinates.
			int x = screen.x + 200, y = screen.y + 200;
			mainView.dispatchEvent(new MouseEvent(mainView, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 200, 200, x, y, 1, false, MouseEvent.BUTTON1));
			// Each step moves the mouse 10 px left and 20 * step / 3 px up in integer arithmetic,
			// so step 12 ends at 120 by 80 px and the view should pan by (+120, +80).
			for (int step = 1; step <= 12; step++) {
				Point at = viewport.getViewPosition();
				// the component's own coordinates move with the view
				mainView.dispatchEvent(new MouseEvent(mainView, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x - 10 * step - screen.x + at.x - start.x, y - 20 * step / 3 - screen.y + at.y - start.y, x - 10 * step, y - 20 * step / 3, 0, false, MouseEvent.NOBUTTON));
			}
			// Exact equality shows the pan follows the mouse distance with no rounding drift over
			// the twelve drags.
			assertEquals(new Point(start.x + 120, start.y + 80), viewport.getViewPosition());
			one(mi.getContentPane(), JSlider.class).setValue(20);
		});
	}

	@Test
	public void blocksBoxScrollsToTheBlockWhenZoomedIn() throws Throwable {
		// Zoom 200; the validate below lets the viewport learn the larger view size before the
		// Blocks box scrolls.
		onEdt(() -> one(mi.getContentPane(), JSlider.class).setValue(200));
		onEdt(() -> {
			mi.validate(); // the zoomed view's new size
			// The Blocks box is found as the combo listing UART.
			combo(mi.getRootPane(), "UART").setSelectedItem("UART");
		});
		onEdt(() -> {
			// UART's bounds in screen scale must overlap the visible rectangle once the selection
			// has scrolled the view.
			Rectangle2D uart = mainView.toScreen((Rectangle2D) mainView.getCellBounds(mainView.getBlockView("UART")).clone());
			assertTrue(mainView.getVisibleRect().intersects(uart));
			one(mi.getContentPane(), JSlider.class).setValue(20);
		});
	}

	@Test
	public void aboutShowsModelAndViewVersions() throws Throwable {
		onEdt(() -> menuItem("about").doClick());
		List<String> labels = new ArrayList<String>();
		// The About window opens asynchronously, so its showing labels are gathered from the test
		// thread up to 50 times, 100 ms apart, about 5 s in all.
		for (int wait = 0; wait < 50 && !labels.contains("View Version: 1.0"); wait++) {
			Thread.sleep(100);
			labels.clear();
			for (Window window : Window.getWindows())
				if (window != mi && window.isShowing())
					for (JLabel label : all(window, JLabel.class))
						if (label.isShowing())
							labels.add(label.getText());
		}
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Model Version: 1.0", "View Version: 1.0")));
	}

	@Test
	public void registersViewSwitchesModuleAndJumpsByBaseAddress() throws Throwable {
		// Both the view and its register controller must be the single ones of their class in that
		// panel.
		Registers_view registers = one(mi.getRegistersPanel(), Registers_view.class);
		Register_controller regCon = one(registers, Register_controller.class);
		onEdt(() -> {
			JComboBox modules = combo(regCon, "DEMO_GEN");
			assertTrue(modules.isShowing());
			modules.setSelectedItem("DEMO_GEN");
			// After choosing DEMO_GEN, every register name listed starts with that module's
			// prefix.
			JComboBox names = combo(regCon, "DEMO_GEN. CPLL_CFG");
			for (int i = 0; i < names.getItemCount(); i++)
				assertTrue((String) names.getItemAt(i), ((String) names.getItemAt(i)).startsWith("DEMO_GEN. "));
			names.setSelectedItem("DEMO_GEN. CPLL_CFG");
			assertEquals("CPLL_CFG", registers.getCurrRegister().getName());

			// the other module's base address
			JTextField base = baseAddressField(registers, "4C000000");
			assertTrue(base.isShowing());
			base.setText("4C001000");
			base.postActionEvent();
			assertEquals("DEMO_CTL", registers.getCurrRegister().getModuleName());
			assertEquals("DEMO_CTL", modules.getSelectedItem());
			// Looked up again by its new text, so it must be the same field now showing 4C001000.
			assertEquals(Color.GREEN, baseAddressField(registers, "4C001000").getBackground());
		});
		// an unknown base address: the field turns red and the program's message is shown
		List<String> messages = closingDialogs(() -> {
			JTextField base = baseAddressField(registers, "4C001000");
			base.setText("12340000");
			base.postActionEvent();
			assertEquals(Color.RED, base.getBackground());
		});
		// Exactly one dialog was shown, with this message.
		assertEquals(Arrays.asList("Did not find instance with such address."), messages);
	}

	/**
	 * Returns the first field with that text; a failure lists every field's text.
	 */
	private static JTextField baseAddressField(Registers_view _registers, String _text) {
		for (JTextField field : all(_registers, JTextField.class))
			if (_text.equals(field.getText()))
				return field;
		throw new AssertionError("no field " + _text + " in " + texts(_registers));
	}
}
