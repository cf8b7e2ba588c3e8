package org.ti.clockTreeTool.RegisterDump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.simulation.MainWindowTest;

public class RegisterDumpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Registers_view checks typed values with a RegisterDump built from null: an empty field must
	 * give false rather than throw, and a lone "x" counts as the start of a "0x" prefix.
	 */
	@Test
	public void isHexStringAsRegistersViewUsesIt() {
		RegisterDump regUtils = new RegisterDump(null);
		assertFalse(regUtils.isHexString(""));
		assertTrue(regUtils.isHexString("x"));
		assertFalse(regUtils.isHexString("A"));
		assertTrue(regUtils.isHexString("0x4A"));
		assertFalse(regUtils.isHexString("0X4A"));
		assertFalse(regUtils.isHexString("4A"));
	}

	/**
	 * Save Registers then Load Registers, in both formats: the dump lists the registers by
	 * address under the device line, and loading it after a reset restores every value.
	 */
	@Test
	public void savedRegistersLoadBack() throws Exception {
		ClockTree tree = new ClockTree("My Dev", "1.0", "1.0");
		Register high = tree.buildRegister("CM", "CM_CLKSEL", 32, "Read/Write", "Cold Reset Only", 0x4A004100L, 0x100L, "");
		high.addBitfield(new Bitfield(high, "CLKSEL", 0, 3, 0, "RW", ""));
		high.addBitfield(new Bitfield(high, "DIV", 8, 15, 0, "RW", ""));
		Register low = tree.buildRegister("CM", "CM_CLKEN", 32, "Read/Write", "Cold Reset Only", 0x4A004000L, 0x0L, "");
		low.addBitfield(new Bitfield(low, "EN", 28, 31, 0, "RW", ""));

		String[] expected = { "DeviceName My_Dev", "0x4a004000 0xf0000000", "0x4a004100 0x0000a503" };
		for (int format : new int[] { RegisterDump.rd1Format, RegisterDump.rd2Format }) {
			high.setValue(0xA503L);
			low.setValue(0xF0000000L);
			File file = tmp.newFile("regs" + format);
			new RegisterDump(tree).dump_PRCM_Registers(file.getPath(), format, tree.getDeviceName());

			if (format == RegisterDump.rd1Format) {
				assertEquals(Arrays.asList(expected), Files.readAllLines(file.toPath()));
			} else {
				assertEquals("[0x4a004000] 0xf0000000", Files.readAllLines(file.toPath()).get(1));
			}

			tree.globalColdReset();
			assertEquals(0L, high.getValue());
			new RegisterDump(tree).load_PRCM_Registers(file.getPath(), format, tree.getDeviceName());
			assertEquals(0xA503L, high.getValue());
			assertEquals(0xF0000000L, low.getValue());
		}
	}

	/**
	 * Load Registers with a line whose address is not hex after its "0x" prefix: that line is
	 * reported as corrupted, and the valid line after it is still loaded.
	 */
	@Test
	public void unparsableAddressIsReportedAndLaterLinesLoad() throws Throwable {
		ClockTree tree = new ClockTree("My Dev", "1.0", "1.0");
		Register reg = tree.buildRegister("CM", "CM_CLKSEL", 32, "Read/Write", "Cold Reset Only", 0x4A004100L, 0x100L, "");
		reg.addBitfield(new Bitfield(reg, "CLKSEL", 0, 3, 0, "RW", ""));
		File file = tmp.newFile("regs");
		Files.write(file.toPath(), Arrays.asList("DeviceName My_Dev", "0xZZ 0x1", "0x4a004100 0x00000005"));

		List<String> messages = MainWindowTest.closingDialogs(() -> new RegisterDump(tree).load_PRCM_Registers(file.getPath(), RegisterDump.rd1Format, tree.getDeviceName()));
		assertEquals(5L, reg.getValue());
		assertEquals(1, messages.size());
		assertTrue(messages.get(0), messages.get(0).startsWith("CORRUPTED FILE FORMAT"));
	}
}
