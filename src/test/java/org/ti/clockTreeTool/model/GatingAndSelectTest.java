package org.ti.clockTreeTool.model;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;

/**
 * Parses a small model (gating_select_model.xml) through ParserModel_XML into a ClockTree whose
 * registers are built first, as the register parser does. Each test then writes a bitfield, as a
 * controller or a register load does, and checks the clocks the model computes.
 */
public class GatingAndSelectTest {
	private ClockTree clkTree;

	@Before
	public void parseModel() {
		clkTree = new ClockTree("TEST", "1", "1");
		addRegister("CM_CLKSEL", 0x100, new String[] { "CLKSEL" }, new int[] { 0 }, new int[] { 1 });
		addRegister("CM_DIV", 0x104, new String[] { "DIV" }, new int[] { 0 }, new int[] { 1 });
		addRegister("CM_GATE", 0x108, new String[] { "EN", "AUTO" }, new int[] { 0, 1 }, new int[] { 0, 1 });
		new ParserModel_XML(clkTree, getClass().getResource("gating_select_model.xml").toString());
		// start-up pass, as ClockTreeTool does after parsing
		clkTree.update();
	}

	private void addRegister(String _name, long _offset, String[] _fields, int[] _start, int[] _end) {
		Register reg = clkTree.buildRegister("CM", _name, 32, "Read/Write", "Cold Reset Only", 0x4A000000L + _offset, _offset, "");
		for (int i = 0; i < _fields.length; i++)
			reg.addBitfield(clkTree.buildBitfield(reg, _fields[i], _start[i], _end[i], 0, "Read/Write", ""));
	}

	private void write(String _register, String _bitfield, int _value) {
		clkTree.getBitfield(_register, _bitfield).setValue(_value);
	}

	private long frequency(String _signal) {
		return ((Signal_Clock) clkTree.getSignal(_signal)).getFrequency();
	}

	private int state(String _switch) {
		return ((Block_Switch) clkTree.getBlock(_switch)).getState();
	}

	/** The group table maps CLKSEL 0 to input 1 (SRC_B) and CLKSEL 1 to input 0 (SRC_A). */
	@Test
	public void scMuxSelectBitfieldPicksInputThroughGroupTable() {
		assertEquals(40000000L, frequency("CLK_MUX"));
		write("CM_CLKSEL", "CLKSEL", 1);
		assertEquals(100000000L, frequency("CLK_MUX"));
		write("CM_CLKSEL", "CLKSEL", 0);
		assertEquals(40000000L, frequency("CLK_MUX"));
	}

	/** DIV n picks the factor given for bit n: 2, 4, 8. */
	@Test
	public void mdfScDividerSelectBitfieldPicksDivideFactor() {
		assertEquals(50000000L, frequency("CLK_DIV"));
		write("CM_DIV", "DIV", 2);
		assertEquals(12500000L, frequency("CLK_DIV"));
		write("CM_DIV", "DIV", 1);
		assertEquals(25000000L, frequency("CLK_DIV"));
	}

	/** Factors 3, 4, 5 with a fixed 25 MHz: 100 MHz is divided by 4, 125 MHz by 5. */
	@Test
	public void fofDividerPicksFactorNearestFixedFrequency() {
		assertEquals(25000000L, frequency("CLK_FOF"));
		((Block_ClockSource) clkTree.getBlock("SRC_A")).setActiveOutputFrequency(125000000);
		assertEquals(25000000L, frequency("CLK_FOF"));
		assertEquals(5, ((Block_Divider) clkTree.getBlock("DIV_FOF")).getDividerFactor());
	}

	/**
	 * Gated while EN == 0 or (EN == 1 and AUTO == 1). AUTO only appears inside the nested AND, so
	 * the AUTO writes also check that the switch was registered with every bitfield of the group.
	 */
	@Test
	public void enableAndAutoBitfieldsGateSwitch() {
		assertEquals(Block_Switch.OFF, state("GATE_A"));
		assertEquals(0L, frequency("CLK_GA"));
		write("CM_GATE", "EN", 1);
		assertEquals(Block_Switch.ON, state("GATE_A"));
		assertEquals(100000000L, frequency("CLK_GA"));
		write("CM_GATE", "AUTO", 1);
		assertEquals(Block_Switch.OFF, state("GATE_A"));
		assertEquals(0L, frequency("CLK_GA"));
		write("CM_GATE", "AUTO", 0);
		assertEquals(Block_Switch.ON, state("GATE_A"));
		write("CM_GATE", "EN", 0);
		assertEquals(Block_Switch.OFF, state("GATE_A"));
	}

	/** GATE_M is gated by MUX_SC with parameter 1: open only while the mux selects input 1. */
	@Test
	public void muxConditionOpensSwitchOnlyWhileItsInputIsSelected() {
		assertEquals(Block_Switch.ON, state("GATE_M"));
		assertEquals(40000000L, frequency("CLK_GM"));
		write("CM_CLKSEL", "CLKSEL", 1);
		assertEquals(Block_Switch.OFF, state("GATE_M"));
		assertEquals(0L, frequency("CLK_GM"));
		write("CM_CLKSEL", "CLKSEL", 0);
		assertEquals(Block_Switch.ON, state("GATE_M"));
	}
}
