/*
 * Each test rebuilds its own small tree in buildTree and hooks it to a ConditionsPanel through a
 * proxy listener. The proxy passes controller refreshes back to the panel and records each
 * bitfield the tree reports changed. A test displays a block and finds a widget by walking the
 * panel's components. It then changes that widget and checks the written bitfield, the register
 * bits and the downstream frequencies. The DEMO tree is the only state shared between tests: it is
 * loaded once and only re-pointed at the current panel.
 */
package org.ti.clockTreeTool.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import org.junit.Before;
import org.junit.Test;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.CTTListener;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ClockSource;
import org.ti.clockTreeTool.model.Block_DPLL;
import org.ti.clockTreeTool.model.Block_Divider_MDF_SC;
import org.ti.clockTreeTool.model.Block_ReversedSwitch;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.model.Signal;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.simulation.DemoTree;
import org.ti.clockTreeTool.view.ConditionsPanel;

/**
 * Selects blocks of a small clock tree in the ConditionsPanel, as the main window does, and drives
 * one change through the controller's widget: configurable source SYS_CLK (26 MHz) -> DPLL_CORE
 * (M=500, N=12, M2 from {1,2,4,8}, locked) output 1 -> software-controlled divider DIV_CORE
 * ({1,2,4}) -> L3_CLK. Headless: the panels are built but never shown. Controllers of kinds that
 * tree lacks are shown on the shipped DEMO 1.0 tree instead.
 */
public class BlockControllersTest {

	/**
	 * A new tree and panel are made before every test, so widget and bitfield changes in one test
	 * never reach the next; demoTree is static and keeps its changes.
	 */
	private ClockTree clkTree;
	private ConditionsPanel conditionsPanel;
	/** bitfields reported changed to the register listener (the registers view and trace) */
	private final List<Object> changedBitfields = new ArrayList<Object>();
	/**
	 * Kept so tests can read back the values the controllers write.
	 */
	private Bitfield dpllM2, dpllEn, divSel;
	/** the shipped DEMO 1.0 tree, loaded at most once per JVM (see DemoTree) */
	private static ClockTree demoTree;

	@Before
	public void buildTree() {
		clkTree = new ClockTree("TST", "1.0", "1.0");
		conditionsPanel = new ConditionsPanel(new TitledBorder("Conditions"));
		// The proxy is set on the tree first, so it is in place during the reset and update below;
		// what they record is cleared at the end of buildTree.
		listenTo(clkTree);

		// The bit range is inclusive, start then end: DPLL_CLKOUT_DIV spans bits 24..28, which is
		// why the test masks with 0x1F << 24.
		Register dpllReg = clkTree.buildRegister("CM", "CM_CLKSEL_DPLL_CORE", 32, Register.RW, Register.resetTypeCOLD, 0x4A004120L, 0x120L, "");
		// The last argument is the reset value loaded by globalColdReset: N=12, M=500, mode value
		// 7 (LOCKED, mapped below) and M2 list position 1, which is factor 2.
		Bitfield dpllN = bitfield(dpllReg, "DPLL_DIV", 0, 6, 12);
		Bitfield dpllM = bitfield(dpllReg, "DPLL_MULT", 8, 18, 500);
		dpllEn = bitfield(dpllReg, "DPLL_EN", 20, 22, 7);
		dpllM2 = bitfield(dpllReg, "DPLL_CLKOUT_DIV", 24, 28, 1);
		Register divReg = clkTree.buildRegister("CM", "CM_CLKSEL_CORE", 32, Register.RW, Register.resetTypeCOLD, 0x4A004100L, 0x100L, "");
		// Resets to list position 1, so DIV_CORE starts dividing by 2.
		divSel = bitfield(divReg, "CLKSEL_L3", 0, 1, 1);

		Block_ClockSource src = (Block_ClockSource) clkTree.buildClockSourceBlock("CONFIG_CLOCKSOURCE", "SYS_CLK");
		src.setActiveOutputFrequency(26000000);
		src.setMode(Block_ClockSource.ACTIVE);

		Block_DPLL dpll = (Block_DPLL) clkTree.buildBlock(3, "DPLL_CORE");
		dpll.associateBitfield(Block_DPLL.N, dpllN);
		dpll.associateBitfield(Block_DPLL.M, dpllM);
		// M2 is a four-entry factor list indexed by the bitfield value; for example, bitfield
		// value 3 selects factor 8.
		dpll.initializeFactorsList(Block_DPLL.M2, 4);
		int[] m2 = { 1, 2, 4, 8 };
		for (int i = 0; i < m2.length; i++)
			dpll.addFactor(Block_DPLL.M2, i, m2[i]);
		dpll.associateBitfield(Block_DPLL.M2, dpllM2);
		dpll.setAvaliableMode(Block_DPLL.LOW_POWER_BYPASS);
		dpll.setAvaliableMode(Block_DPLL.LOCKED);
		// Maps DPLL_EN values to modes: 5 selects LOW_POWER_BYPASS and 7 selects LOCKED.
		dpll.setSelectableMode(5, Block_DPLL.LOW_POWER_BYPASS);
		dpll.setSelectableMode(7, Block_DPLL.LOCKED);
		dpll.associate_modeSelect_Bitfield(dpllEn);
		dpll.setUsedOutput(1);

		Block_Divider_MDF_SC div = (Block_Divider_MDF_SC) clkTree.buildDividerBlock("SC_MDF_DIVIDER", "DIV_CORE");
		div.associateSelectBitField(divSel);
		div.initializeDividerList(3);
		div.addDivideFactor(0, 1);
		div.addDivideFactor(1, 2);
		div.addDivideFactor(2, 4);

		clkTree.buildSignal(Signal.CLOCKtype, "SYS_CLK_OUT");
		clkTree.buildSignal(Signal.CLOCKtype, "CORE_CLK");
		clkTree.buildSignal(Signal.CLOCKtype, "L3_CLK");
		clkTree.connect("SYS_CLK", "DPLL_CORE", "SYS_CLK_OUT");
		// DPLL output 1, the one marked used above, feeds input 0 of DIV_CORE.
		clkTree.connect("DPLL_CORE", 1, "DIV_CORE", 0, "CORE_CLK");
		clkTree.connectSource("DIV_CORE", "L3_CLK");

		// Reset loads the bitfield reset values and update propagates frequencies through the
		// chain. Clearing afterwards leaves changedBitfields holding only what the test itself
		// changes.
		clkTree.globalColdReset();
		clkTree.update();
		changedBitfields.clear();
	}

	/**
	 * Stands in for MainInterface: it passes controller refreshes to the panel and records
	 * register changes.
	 */
	private void listenTo(ClockTree _tree) {
		// Only two listener methods are acted on and every other call is ignored; null is the
		// result of each call.
		_tree.setClockTreeModelListener((CTTListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { CTTListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("UpdateBlockController"))
						conditionsPanel.updateBlockController((Block) ((BlockEvent) args[0]).getSource());
					else if (method.getName().equals("BitfieldValueChanged"))
						changedBitfields.add(((BitfieldEvent) args[0]).getSource());
					return null;
				}));
	}

	/** Shows the controller of the DEMO block _name in the panel and returns it. */
	private Block_controller displayDemoBlock(String _name) {
		// The DEMO tree is loaded lazily, at most once for the whole class. The listener is
		// re-pointed on each call so refreshes go to this test's new panel.
		if (demoTree == null)
			demoTree = DemoTree.load();
		listenTo(demoTree);
		conditionsPanel.displayBlock(demoTree.getBlock(_name));
		return conditionsPanel.getBlockController();
	}

	private Bitfield bitfield(Register _reg, String _name, int _start, int _end, int _reset) {
		Bitfield bf = clkTree.buildBitfield(_reg, _name, _start, _end, _reset, Register.RW, "");
		// The built bitfield is added to its register here, so register writes and the description
		// panel see it.
		_reg.addBitfield(bf);
		return bf;
	}

	private long frequency(String _signal) {
		return ((Signal_Clock) clkTree.getSignal(_signal)).getFrequency();
	}

	/** The combo box whose first item is _firstItem, anywhere in the panel. */
	private static JComboBox findCombo(Container _panel, String _firstItem) {
		// Depth-first search in component order that returns the first match. A null result makes
		// the caller fail with a NullPointerException when it uses the combo.
		for (Component c : _panel.getComponents()) {
			if (c instanceof JComboBox && _firstItem.equals(((JComboBox) c).getItemAt(0)))
				return (JComboBox) c;
			if (c instanceof Container) {
				JComboBox found = findCombo((Container) c, _firstItem);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Collects the text of each JTextField in depth-first order without descending into the fields
	 * themselves. That order is what the APLL test compares against.
	 */
	private static List<String> fieldTexts(Container _panel, List<String> _texts) {
		for (Component c : _panel.getComponents()) {
			if (c instanceof JTextField)
				_texts.add(((JTextField) c).getText());
			else if (c instanceof Container)
				fieldTexts((Container) c, _texts);
		}
		return _texts;
	}

	/**
	 * Matches on the field's current text, so the caller must pass the exact displayed value, such
	 * as "26000000".
	 */
	private static JTextField findField(Container _panel, String _text) {
		for (Component c : _panel.getComponents()) {
			if (c instanceof JTextField && ((JTextField) c).getText().equals(_text))
				return (JTextField) c;
			if (c instanceof Container) {
				JTextField found = findField((Container) c, _text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void dpllDividerAndModeChangesReachBitfieldAndDownstream() {
		// locked: 26 MHz * 500 / 13 = 1 GHz, x2 / M2 (2) = 1 GHz, / 2 = 500 MHz
		assertEquals(1000000000L, frequency("CORE_CLK"));
		assertEquals(500000000L, frequency("L3_CLK"));

		conditionsPanel.displayBlock(clkTree.getBlock("DPLL_CORE"));
		Block_controller controller = conditionsPanel.getBlockController();
		assertTrue(controller instanceof DPLL_controller);

		// The M2 combo is the one whose first item is "1". Index 3 writes bitfield value 3, so
		// CLKOUTX2 2 GHz / 8 = 250 MHz, and / 2 in DIV_CORE = 125 MHz.
		findCombo(controller, "1").setSelectedIndex(3); // M2 = 8
		assertEquals(3, dpllM2.getValue());
		// The mask keeps the five bits 24..28, so the register value must carry 3 there.
		assertEquals(3L << 24, clkTree.getRegister("CM_CLKSEL_DPLL_CORE").getValue() & (0x1FL << 24));
		assertTrue(changedBitfields.contains(dpllM2));
		assertEquals(250000000L, frequency("CORE_CLK"));
		assertEquals(125000000L, frequency("L3_CLK"));
		// refreshed through ConditionsPanel.updateBlockController
		assertTrue(fieldTexts(controller, new ArrayList<String>()).contains("250.0 MHz"));

		// The mode combo lists LOW_POWER_BYPASS first; index 0 writes its DPLL_EN value 5. Bypass
		// passes the 26 MHz reference, and the divider by 2 gives 13 MHz.
		findCombo(controller, "LOW_POWER_BYPASS").setSelectedIndex(0);
		assertEquals(5, dpllEn.getValue());
		assertEquals(Block_DPLL.LOW_POWER_BYPASS, ((Block_DPLL) clkTree.getBlock("DPLL_CORE")).getMode());
		assertEquals(26000000L, frequency("CORE_CLK"));
		assertEquals(13000000L, frequency("L3_CLK"));
	}

	@Test
	public void dividerFactorChangeWritesSelectBitfield() {
		conditionsPanel.displayBlock(clkTree.getBlock("DIV_CORE"));
		Block_controller controller = conditionsPanel.getBlockController();
		assertTrue(controller instanceof Divider_controller);

		// On the divider panel the factor combo also starts with "1"; index 2 selects factor 4, so
		// 1 GHz / 4 = 250 MHz.
		findCombo(controller, "1").setSelectedIndex(2); // divide by 4
		assertEquals(2, divSel.getValue());
		assertTrue(changedBitfields.contains(divSel));
		assertEquals(250000000L, frequency("L3_CLK"));
		assertTrue(fieldTexts(controller, new ArrayList<String>()).contains("250.0 MHz"));
	}

	@Test
	public void configurableSourceFrequencyReachesTree() {
		conditionsPanel.displayBlock(clkTree.getBlock("SYS_CLK"));
		assertTrue(conditionsPanel.getBlockController() instanceof ClockSource_configurable_controller);

		JTextField freq = findField(conditionsPanel.getBlockController(), "26000000");
		freq.setText("19200000");
		// In Swing, setText alone fires no ActionEvent; postActionEvent delivers one to the
		// field's action listeners, as pressing Enter would.
		freq.postActionEvent();
		assertEquals(19200000L, frequency("SYS_CLK_OUT"));
		// 19.2 MHz * 500 / 13, integer division
		assertEquals(738461538L, frequency("CORE_CLK"));
	}

	@Test
	public void apllPanelShowsFactorFieldsAndM2Row() {
		Block_controller controller = displayDemoBlock("APLL");
		assertTrue(controller instanceof APLL_controller);
		// N and M (both 0 in DEMO), CLKOUT, CLKOUTX2, then the M2 row's output frequency
		assertEquals(Arrays.asList("0", "0", "300.0 MHz", "600.0 MHz", "600.0 MHz"), fieldTexts(controller, new ArrayList<String>()));
	}

	@Test
	public void typeBOutOfRangeMKeepsTheFactor() {
		Block_controller controller = displayDemoBlock("PLLB");
		assertTrue(controller instanceof DPLL_OMAP4_TYPEB_controller);
		Bitfield mult = demoTree.getBitfield("PLLB_CFG", "MULT");
		long hsClk = ((Signal_Clock) demoTree.getSignal("HSCLK")).getFrequency();

		// The field showing 125 is the M factor of PLLB in DEMO. After the rejected entry the
		// bitfield and the HSCLK frequency must both be unchanged.
		JTextField m = findField(controller, "125");
		m.setText("5000"); // above 4095
		m.postActionEvent();
		assertEquals(125, mult.getValue());
		assertEquals(hsClk, ((Signal_Clock) demoTree.getSignal("HSCLK")).getFrequency());
	}

	@Test
	public void gatesWithoutEnableBitsToggleOnTheirButton() {
		// manual, auto, reversed auto and reversed auto-only gates, none with an enable bitfield
		for (int type : new int[] { 5, 6, 24, 25 }) {
			Block gate = clkTree.buildBlock(type, "GATE_" + type);
			conditionsPanel.displayBlock(gate);
			Block_controller controller = conditionsPanel.getBlockController();
			boolean reversed = gate instanceof Block_ReversedSwitch;
			JToggleButton button = reversed ? ((ReversedSwitch_controller) controller).clkControl : ((Switch_controller) controller).clkControl;
			// Two clicks per gate check both directions; 1 - before assumes the state is 0 or 1.
			for (int click = 0; click < 2; click++) {
				int before = reversed ? ((Block_ReversedSwitch) gate).getState() : ((Block_Switch) gate).getState();
				button.doClick();
				assertEquals("type " + type, 1 - before, reversed ? ((Block_ReversedSwitch) gate).getState() : ((Block_Switch) gate).getState());
			}
		}
	}

	@Test
	public void descriptionPanelShowsARowPerBitfield() {
		Register reg = clkTree.getRegister("CM_CLKSEL_DPLL_CORE");
		// The controller is built directly here, without the panel.
		Description_controller description = new Description_controller(reg, clkTree);
		// the header, then the four fields and the four RESERVED gaps between them
		assertEquals(1 + reg.getBitfields().size(), description.getComponentCount());
		// Row 0 is the header, so a bitfield's row index is 1 plus its position in the register's
		// bitfield list.
		Container mult = (Container) description.getComponent(1 + reg.getBitfields().indexOf(reg.getBitfield("DPLL_MULT")));
		// The bit range label reads end:start.
		assertEquals("18:8", ((JLabel) mult.getComponent(0)).getText());
		assertEquals("DPLL_MULT", ((JLabel) mult.getComponent(1)).getText());
		// The reset value 500 shows in hex as 0x1F4.
		assertEquals("0x1F4", ((JLabel) mult.getComponent(4)).getText());
		// The description controller listens to the row's combo box itself, so edits there reach
		// it.
		assertTrue(Arrays.asList(((JComboBox) mult.getComponent(5)).getActionListeners()).contains(description));
	}
}
