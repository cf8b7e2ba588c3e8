package org.ti.clockTreeTool.model;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;

/**
 * ADPLLLJ, OMAP4 PHY and OMAP4 DCC blocks built from pll/pll_model.xml through the program's own
 * parsers, in the order ClockTreeTool.executeClocktreeTool uses. REF is 20 MHz; the ADPLLLJ
 * resets to M=500, N=9, M2=2 (DCO 1 GHz, CLKOUT 500 MHz); the PHY divides the DCO by 10; the
 * DCC takes the DCO on input 0 and CLKOUT on its bypass input 1. The same files hold a DPLL, a
 * Galileo PLL and OMAP4 type A and B DPLLs, described in pll_model.xml.
 */
public class PllKindsTest {

	private ClockTree clkTree;

	@Before
	public void buildTree() throws Exception {
		clkTree = new ClockTree("PLLTST", "1.0", "1.0");
		new ParserBEACH_XML(clkTree, resource("pll/pll_registers.xml"), 0);
		new ParserModel_XML(clkTree, resource("pll/pll_model.xml"));
		clkTree.globalColdReset();
		clkTree.update();
		clkTree.updateRootBlocks();
	}

	private String resource(String _name) throws Exception {
		return new File(getClass().getResource(_name).toURI()).getAbsolutePath();
	}

	private long frequency(String _signalName) {
		return ((Signal_Clock) clkTree.getSignal(_signalName)).getFrequency();
	}

	private Bitfield bitfield(String _registerName, String _bitfieldName) {
		return clkTree.getBitfield(_registerName, _bitfieldName);
	}

	@Test
	public void adpllljClkoutFollowsM2Bitfield() {
		assertEquals(500000000L, frequency("ADPLL_CLKOUT"));
		assertEquals(1000000000L, frequency("ADPLL_DCO"));

		bitfield("CM_DIV_M2_ADPLL", "DIVHS").setValue(2); // M2 list position 2: divide by 4

		assertEquals(250000000L, frequency("ADPLL_CLKOUT"));
		assertEquals(1000000000L, frequency("ADPLL_DCO"));
	}

	@Test
	public void adpllljMultiplierSetsDcoSddivAndDcoSel() {
		// DCO 1 GHz: sddiv ceil(1e9 / 250e6) = 4, DCO range entry 500 MHz..1 GHz gives 2.
		assertEquals(4, bitfield("CM_CLKSEL_ADPLL", "SD_DIV").getValue());
		assertEquals(2, bitfield("CM_CLKSEL_ADPLL", "SELFREQDCO").getValue());

		bitfield("CM_CLKSEL_ADPLL", "MULT").setValue(600);

		assertEquals(1200000000L, frequency("ADPLL_DCO"));
		assertEquals(600000000L, frequency("ADPLL_CLKOUT"));
		assertEquals(5, bitfield("CM_CLKSEL_ADPLL", "SD_DIV").getValue());
		assertEquals(4, bitfield("CM_CLKSEL_ADPLL", "SELFREQDCO").getValue());
	}

	@Test
	public void adpllljModeBitfieldSelectsBypass() {
		Block_ADPLLLJ adpll = (Block_ADPLLLJ) clkTree.getBlock("ADPLL");
		assertEquals(Block_ADPLLLJ.LOCKED, adpll.getMode());

		bitfield("CM_CLKMODE_ADPLL", "DPLL_EN").setValue(4);

		assertEquals(Block_ADPLLLJ.MN_BYPASS, adpll.getMode());
		assertEquals(20000000L, frequency("ADPLL_CLKOUT"));
		assertEquals(20000000L, frequency("ADPLL_DCO"));
	}

	@Test
	public void phyDividesItsInput() {
		assertEquals(100000000L, frequency("PHY_OUT"));

		bitfield("CM_CLKSEL_ADPLL", "MULT").setValue(600);
		assertEquals(120000000L, frequency("PHY_OUT"));

		((Block_DPLL_OMAP4_PHY) clkTree.getBlock("PHY")).setDivideFactor(4);
		assertEquals(300000000L, frequency("PHY_OUT"));
	}

	@Test
	public void idlePhyGatesSwitch() {
		// GATE_PHY is gated while the PHY is IDLE (parameter 0).
		assertEquals(20000000L, frequency("GATED_REF"));

		bitfield("CM_CLKMODE_ADPLL", "DPLL_EN").setValue(1); // LOW_POWER_STOP

		assertEquals(0L, frequency("PHY_OUT"));
		assertEquals(Block_DPLL_OMAP4_PHY.IDLE, ((Block_DPLL_OMAP4_PHY) clkTree.getBlock("PHY")).getState());
		assertEquals(0L, frequency("GATED_REF"));
	}

	@Test
	public void dccModeBitfieldSelectsItsInput() {
		Block_DPLL_OMAP4_DCC dcc = (Block_DPLL_OMAP4_DCC) clkTree.getBlock("DCC");
		assertEquals(Block_DPLL_OMAP4_DCC.DCC_DISABLE, dcc.getMode());
		assertEquals(500000000L, frequency("DCC_OUT")); // bypass input: CLKOUT

		bitfield("CM_DCC_ADPLL", "DCC_EN").setValue(1);

		assertEquals(Block_DPLL_OMAP4_DCC.DCC_ENABLE, dcc.getMode());
		assertEquals(1000000000L, frequency("DCC_OUT")); // reference input: DCO
	}

	/**
	 * DPLL: REF * M / (N + 1) = 1 GHz, CLKOUTX2 2 GHz, output 0 = CLKOUTX2 / (2 * M2). Output 1 is
	 * used but has no signal; M2 position 1 is a Reserved (-1) entry, which keeps the last output.
	 */
	@Test
	public void dpllLockedSkipsUnwiredOutputAndReservedM2() {
		assertEquals(20000000L, frequency("DPLL_CLKOUT")); // MN_BYPASS

		bitfield("CM_CLKMODE_DPLL", "DPLL_EN").setValue(7); // LOCKED
		assertEquals(500000000L, frequency("DPLL_CLKOUT"));

		bitfield("CM_DIV_M2_DPLL", "DIVHS").setValue(1); // Reserved (-1)
		assertEquals(500000000L, frequency("DPLL_CLKOUT"));
	}

	/**
	 * Galileo: CLKOUT = REF25 * (PLLM + 1) / ((PLLD + 1) * (OD + 1)), PLLM 19 from its bitfields.
	 * Output 3 is used but has no divider, so it must not write -CLKOUT on the last output.
	 */
	@Test
	public void galileoSelectedPlldDividesClkout() {
		assertEquals(500000000L, frequency("GAL_CLKOUT"));

		((Block_DPLL_GALILEO) clkTree.getBlock("GAL")).selectFactor(Block_DPLL_GALILEO.PLLD, 1);

		assertEquals(250000000L, frequency("GAL_CLKOUT"));
	}

	/**
	 * OMAP4 type A (M=250, N=7) and type B (M=1000, N=15) on 38.4 MHz with DCC on: CLKOUT is
	 * REF * M / (N + 1) without truncating M / (N + 1). In IDLE the HS outputs 5 and 6 carry the
	 * bypass clock behind the H3 and H4 enables, H3 on and H4 off.
	 */
	@Test
	public void omap4DccClkoutAndIdleHsOutputsFollowTheirEnables() {
		assertEquals(1200000000L, frequency("DPLLA_CLKOUT"));
		assertEquals(2400000000L, frequency("DPLLB_CLKOUT"));

		bitfield("CM_CTRL_OMAP4", "DPLL_EN").setValue(5); // IDLE, both blocks

		assertEquals(38400000L, frequency("DPLLA_H3"));
		assertEquals(0L, frequency("DPLLA_H4"));
		assertEquals(38400000L, frequency("DPLLB_H3"));
		assertEquals(0L, frequency("DPLLB_H4"));
	}

	/** With DCC off, a FOURXEN register write multiplies the type A and B CLKOUT by four. */
	@Test
	public void omap4FourxenBitfieldMultipliesClkout() {
		bitfield("CM_CTRL_OMAP4", "DCC_EN").setValue(0);
		bitfield("CM_CTRL_OMAP4", "FOURXEN").setValue(1);

		assertEquals(4800000000L, frequency("DPLLA_CLKOUT"));
		assertEquals(9600000000L, frequency("DPLLB_CLKOUT"));
	}
}
