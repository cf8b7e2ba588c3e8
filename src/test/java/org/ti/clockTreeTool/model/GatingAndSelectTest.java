package org.ti.clockTreeTool.model;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;

/**
 * Parses a small model (gating_select_model.xml) through ParserModel_XML into a ClockTree whose
 * registers are built first, as the register parser does. Each test then writes a bitfield, as a
 * controller or a register load does, and checks the clocks the model computes.
 */
public class GatingAndSelectTest {
	private ClockTree clkTree;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void parseModel() {
		parseModel(getClass().getResource("gating_select_model.xml").toString());
	}

	private void parseModel(String _model) {
		clkTree = new ClockTree("TEST", "1", "1");
		addRegister("CM_CLKSEL", 0x100, new String[] { "CLKSEL" }, new int[] { 0 }, new int[] { 1 });
		addRegister("CM_DIV", 0x104, new String[] { "DIV" }, new int[] { 0 }, new int[] { 1 });
		addRegister("CM_GATE", 0x108, new String[] { "EN", "AUTO" }, new int[] { 0, 1 }, new int[] { 0, 1 });
		new ParserModel_XML(clkTree, _model);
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

	/**
	 * MUX_PB takes its best-priority active input: input 0 (priority 1) is off, so input 1
	 * (priority 0) is passed. With every input off, and no connected input left at priority 0
	 * (the unused table entries are 0), the update still runs and gives 0.
	 */
	@Test
	public void priorityMuxPassesActivePriorityZeroInput() {
		assertEquals(32768L, frequency("CLK_PB"));
		((Block_MUX_HS_PB) clkTree.getBlock("MUX_PB")).setInputPriority(1, 2);
		((Block_ClockSource) clkTree.getBlock("SRC_32K")).setMode(Block_ClockSource.INACTIVE);
		assertEquals(0L, frequency("CLK_PB"));
	}

	/**
	 * An unknown switchType ("Hardware") builds no switch for GATE_M; its gating condition is
	 * reported and skipped, and the signals of the rest of the model are still built.
	 */
	@Test
	public void unknownSwitchTypeWithGatingConditionKeepsOtherSignals() throws Exception {
		String model = new String(Files.readAllBytes(Paths.get(getClass().getResource("gating_select_model.xml").toURI())), UTF_8);
		File copy = tmp.newFile("gating_select_model.xml");
		Files.write(copy.toPath(), model.replace("<switchType>hardware</switchType>", "<switchType>Hardware</switchType>").getBytes(UTF_8));
		parseModel(copy.toURI().toString());
		assertNotNull(clkTree.getSignal("CLK_MUX"));
		assertEquals(40000000L, frequency("CLK_MUX"));
		assertEquals(32768L, frequency("CLK_PB"));
	}

	/** A reversed switch starts ON, so its output is 0 whichever end is connected first. */
	@Test
	public void reversedSwitchOnGivesZeroWhicheverEndIsConnectedFirst() {
		clkTree.buildBlock(23, "REV_OUT_FIRST");
		clkTree.buildSignal(Signal.CLOCKtype, "CLK_REV_OUT_FIRST");
		clkTree.connectSource("REV_OUT_FIRST", "CLK_REV_OUT_FIRST");
		clkTree.connectDestination("REV_OUT_FIRST", "CLK_A");
		assertEquals(0L, frequency("CLK_REV_OUT_FIRST"));

		clkTree.buildBlock(23, "REV_IN_FIRST");
		clkTree.buildSignal(Signal.CLOCKtype, "CLK_REV_IN_FIRST");
		clkTree.connectDestination("REV_IN_FIRST", "CLK_A");
		clkTree.connectSource("REV_IN_FIRST", "CLK_REV_IN_FIRST");
		assertEquals(0L, frequency("CLK_REV_IN_FIRST"));
	}
}
