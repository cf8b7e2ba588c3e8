/*
 * Saves and restores PRCM register values held by a clock-tree model as text files, and writes a
 * debugger script that reads the same addresses back from a target. The constructor copies the
 * used-register list, the full-register list and the register-name array from the tree, then sorts
 * the full list by physical address, so the full dump lists addresses in ascending order. Each
 * write path opens a FileWriter, writes a "DeviceName" header through dump_deviceName, and then
 * writes one address/value line per register. The read path first scans for that header and
 * compares it with the expected device name after the same space cleaning. Only then does it
 * reopen the file and parse address/value pairs into the Register objects with matching addresses.
 */
package org.ti.clockTreeTool.RegisterDump;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;

public class RegisterDump {

	/**
	 * Selects the line layout for dumping and loading. On load, brackets are clipped only for
	 * rd2Format. Any value other than these two and -1 writes the header but no register lines.
	 */
	public static final int rd1Format = 0; //format type: 0x00000000 0x00000000
	public static final int rd2Format = 1; //format type: [0x00000000] 0x00000000

	/**
	 * Raw list whose elements are cast to Register. The Ctt dump, the used-register dump and the
	 * script generator walk it in the tree's own order; it is never sorted here.
	 */
	ArrayList PRCMusedRegisters;
	/**
	 * Every register of the module, sorted by ascending physical address in the constructor. It is
	 * also the table that getRegister searches when loaded values are applied.
	 */
	ArrayList PRCMAllRegisters;
	/**
	 * Compared against "module. name" keys built from used registers. Each removal replaces it
	 * with an array one entry shorter.
	 */
	String[] PRCMAllRegistersNames;

	/**
	 * A non-null tree is needed before any dump or load call; with null, all three fields stay
	 * null.
	 */
	public RegisterDump(ClockTree _clkTree) {
		/* Save all regs in a local list */
		if (_clkTree != null) {
			PRCMusedRegisters = _clkTree.getPRCM_usedRegisters();
			PRCMAllRegisters  = _clkTree.getPRCM_allRegisters();
			PRCMAllRegistersNames = _clkTree.getRegisterNames();

			addressSort(PRCMAllRegisters);
		}
	}

	/**
	 * Bubble sort in place: each outer pass carries the largest remaining address up to index out.
	 * Equal addresses are never swapped, so they keep their order. Example: 30,10,20 becomes
	 * 10,30,20 and then 10,20,30 in the first pass; the second pass finds 10,20 already ordered.
	 * Lists of zero or one element are left as they are.
	 */
	private void addressSort(ArrayList registers) {
		for (int out = registers.size()-1; out > 0; out--){
			for (int in = 0; in < out; in++) {

				Register regIN  = (Register)registers.get(in);
				Register regIN1 = (Register)registers.get(in+1);

				if (regIN.getPhysicalAddress() > regIN1.getPhysicalAddress()) {
					swap(registers, in, in+1);
				}
			}
		}
	}


	/**
	 * Each index is overwritten in turn by inserting the new element there and removing the
	 * displaced one, which has shifted to index+1, so the size and all other positions are
	 * unchanged. Example: [A,B] with 0,1 goes [B,A,B], [B,B], [B,A,B], [B,A].
	 */
	private void swap(ArrayList registers, int one, int two) {
		Register temp = (Register)registers.get(one);

		registers.add(one, registers.get(two));
		registers.remove(one + 1);

		registers.add(two, temp);
		registers.remove(two + 1);
	}

	/**
	 * A format of -1 skips opening the file, so an existing file stays untouched. The finally
	 * block closes the writer even when a write throws. IOExceptions are printed, not rethrown,
	 * and every path returns false.
	 */
	public boolean dump_PRCM_Registers(String _fileName, int _format, String _deviceName) {
		FileWriter writer;

		if (_format != -1) {

			try {
				writer = new FileWriter(_fileName);
				try {

					dump_deviceName(writer, _deviceName);
					dump_PRCM_Registers(writer, _format);

				} finally {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return false;
	}

	/**
	 * Same flow as dump_PRCM_Registers, but only PRCMusedRegisters is written, in list order
	 * rather than by address.
	 */
	public boolean dump_PRCM_Registers_Ctt(String _fileName, int _format, String _deviceName) {
		FileWriter writer;

		if (_format != -1) {

			try {
				writer = new FileWriter(_fileName);
				try {

					dump_deviceName(writer, _deviceName);
					dump_PRCM_Registers_Ctt(writer, _format);

				} finally {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return false;
	}

	/**
	 * The first reader is consumed by load_deviceName, so after a name match it is closed and a
	 * fresh reader starts the register parser at the top. The parser then meets the DeviceName
	 * line again and skips it.
	 */
	public boolean load_PRCM_Registers(String _fileName, int _format, String _deviceName) {

		if (_format != -1) {
			try {
				FileReader reader = new FileReader(_fileName);
				String deviceName = load_deviceName(reader);

				// Cleaned the same way dump_deviceName writes it, so an expected name of " my dev
				// " matches a header token "my_dev".
				_deviceName = cleanSpaces(_deviceName);

				// load_deviceName returns "" when no header line is found, which leads to the
				// unknown-device dialog.
				if (deviceName != null && deviceName.length() > 0) {
					if (deviceName.equals(_deviceName)) {
						reader.close();
						reader = new FileReader(_fileName);
						load_PRCM_Registers(_fileName, reader, _format);

						/* TODO: Register values are loaded, update GUI? */
					}
					else {
						String message = "INCOMPATIBLE DEVICE TYPE " + deviceName + " OF FILE" + '\n' + _fileName + '\n';
						JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
					}
				}
				else {
					String message = "UNKNOWN DEVICE TYPE OF FILE" + '\n' + _fileName + '\n';
					JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
				}

				// After a match, reader points at the reopened reader, so this closes the second
				// one.
				reader.close();

			} catch (FileNotFoundException e){
				String message = "FILE NOT FOUND" + '\n' + _fileName + '\n';
				JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
			} catch (IOException x) {
				x.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * The leading loop keeps the text after the last of the consecutive leading spaces, and the
	 * trailing loop cuts before the first of the trailing ones. Example: "  a b " becomes "a b"
	 * and then "a_b". Only the space character is handled. An all-space string becomes "", and
	 * null or empty input is returned unchanged.
	 */
	private String cleanSpaces(String _string) {
		/* Trim leading & trailing spaces, also replaces spaces in device name to '_' */

		String localString1 = _string;
		String localString2 = _string;

		if (_string != null && _string.length() > 0) {

			int i;
			/* cut leading spaces */
			for (i = 0; i < _string.length(); i++) {
				if (_string.charAt(i) == ' ') {
					localString1 = _string.substring(i+1, _string.length());
				} else {
					break;
				}
			}
			localString2 = localString1;

			/* cut trailing spaces */
			for (i = localString1.length()-1; i > -1; i--) {
				if (localString1.charAt(i) == ' ') {
					localString2 = localString1.substring(0, i);
				} else {
					break;
				}
			}

			/* replace spaces in middle */
			localString2 = localString2.replace(' ', '_');
		}

		return localString2;
	}

	/**
	 * Returns the last token of the first line whose first token is "DeviceName" and which has at
	 * least two tokens. Because names are written with spaces turned into '_', the name is a
	 * single token. Returns "" if there is no such line or on an I/O error. The reader is wrapped
	 * but not closed.
	 */
	private String load_deviceName(FileReader _reader) {
		/* loads the device name string from the first DeviceName line of the file */
		String currentLine;
		String[] strings;
		BufferedReader input = new BufferedReader(_reader);

		try {
			while((currentLine = input.readLine()) != null) {

				strings = currentLine.split(" ");

				/* parse the DeviceName from the file */
				if (strings.length > 1) {
					if (strings[0].equals("DeviceName")) {
						return strings[strings.length-1];
					}
				}
			}

		} catch (IOException x) {
			x.printStackTrace();
		}

		/* unknown device */
		return "";
	}

	/**
	 * A line is stored only when it splits into exactly two tokens that both start with "0x"
	 * (after bracket clipping for rd2Format) and parse as hex. Every other line, apart from a
	 * DeviceName line, shows its own "CORRUPTED FILE FORMAT" dialog, and reading goes on.
	 */
	private void load_PRCM_Registers(String _fileName, FileReader _reader, int _format) {
		/* loads PRCM register data from file */

		long address = 0;
		long data = 0;
		boolean addressSet = false;
		boolean dataSet = false;
		String[] strings;
		String currentLine;
		String addrString;
		String dataString;

		BufferedReader input = null;
		input = new BufferedReader(_reader);

		try {
			while((currentLine = input.readLine()) != null) {

				strings = currentLine.split(" ");

				// Reset on each line, so a bad line cannot inherit the previous line's success.
				addressSet = false;
				dataSet = false;

				/* parse the register address and data from the file */
				/* skip device name line */
				if (strings.length == 2 && !strings[0].equals("DeviceName")) {

					/* read address */
					addrString = strings[0];

					if (_format == rd2Format){
						addrString = clipBrackets(addrString);
					}

					if (isHexString(addrString)) {
						addrString = clipHex(addrString);
						try {
							// Digits are parsed as base 16; 8-digit 32-bit values fit in a long.
							address = Long.parseLong(addrString, 16);
							addressSet = true;
						} catch (NumberFormatException e) {
							/* addressSet stays false and the line is reported as corrupted */
						}
					}

					/* read data */
					dataString = strings[1];
					if (isHexString(dataString)) {
						dataString = clipHex(dataString);
						try {
							data = Long.parseLong(dataString, 16);
							dataSet = true;
						} catch (NumberFormatException e) {
							/* dataSet stays false and the line is reported as corrupted */
						}
					}

					if (addressSet && dataSet) {
						loadRegisterData(address, data);
					}
				}

				if (addressSet == false || dataSet == false) {
					if (!strings[0].equals("DeviceName")) {
						String message = "CORRUPTED FILE FORMAT" + '\n' + _fileName + '\n';
						JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		} catch (IOException x) {
			x.printStackTrace();
		}

	}

	/**
	 * Values for addresses that are not in PRCMAllRegisters are dropped without a message.
	 */
	private void loadRegisterData(long _address, long _data) {
		/* loads the register value to the internal database */
		Register reg = getRegister(_address);
		if (reg != null) {
			reg.setValue(_data);
		}
	}

	/**
	 * Linear scan that returns the first register with exactly this address, or null.
	 */
	private Register getRegister(long _address) {
		/* returns the Register class instance by physical address */

		int i;
		Register reg;

		for (i = 0; i < PRCMAllRegisters.size(); i++) {
			reg = (Register)PRCMAllRegisters.get(i);

			if (reg.getPhysicalAddress() == _address) {
				return reg;
			}
		}

		return null;
	}

	/**
	 * Keeps the text after the first '[' and then cuts at the first ']' that remains. Example:
	 * "[0x10]" becomes "0x10]" and then "0x10". Text without brackets is returned unchanged.
	 */
	private String clipBrackets(String _string) {
		/* clips out the [] brackets */

		String string = _string;

		if (string != null && string.length() > 0) {

			/* brackets */
			int beginIndex;
			if (string.contains("[")) {
				beginIndex = string.indexOf('[');
				string = string.substring(beginIndex+1);
			}

			int endIndex;
			if (string.contains("]")) {
				endIndex = string.indexOf(']');
				string = string.substring(0, endIndex);
			}
		}

		return string;
	}

	/**
	 * Returns the piece after the first "0x" split point, so "0x00ab" gives "00ab".
	 */
	public String clipHex(String _string) {
		/* Clips the leading "0x" */

		String[] parts;
		String string = _string;

		if (string != null && string.length() > 0) {
			/* 0x */
			if (string.contains("0x")) {
				parts = string.split("0x");
				if (parts.length > 1)
				{
					string = parts[1];
				}
			}
		}

		return string;
	}

	/**
	 * Checks only the prefix: true for any string beginning with "0x" and for the single character
	 * "x". The digits are validated later by Long.parseLong.
	 */
	public boolean isHexString(String _string) {
		/* Simple string check, is this a HEX representation string */

		if (_string.length() > 1) {
			if (_string.charAt(0) == '0' && _string.charAt(1) == 'x')
			{
				return true;
			}
		}
		else
			if (_string.length() == 1 && _string.charAt(0) == 'x')
			{
				return true;
			}

		return false;
	}

	/**
	 * For each used register, writes a "name  0xADDR  0xVALUE" line, then one line per bitfield
	 * prefixed with a '*' for each used bitfield of the same name, then a blank line. Only the
	 * name array shrinks here; PRCMAllRegisters is unchanged.
	 */
	public void dump_PRCM_usedRegisters(FileWriter _writer) throws IOException {
		/* dump all regs used on PRCM module */

		int i, j, k;
		Register reg;
		Bitfield bf;
		ArrayList all_bitfields;
		ArrayList used_bitfields;
		String address;
		String value;


		for (i = 0; i < PRCMusedRegisters.size(); i++) {
			reg = (Register)PRCMusedRegisters.get(i);
			all_bitfields = reg.getBitfields();
			used_bitfields = reg.getPRCM_usedBitfields();

			address = processHexString(32, Long.toHexString(reg.getPhysicalAddress()));
			value = processHexString(32, Long.toHexString(reg.getValue()));
			_writer.write(reg.getName() + "  0x" + address + "  0x" + value + "\n");

			for (j = 0; j < all_bitfields.size(); j++) {
				bf = (Bitfield)all_bitfields.get(j);

				for (k = 0; k < used_bitfields.size(); k++) {
					if (bf.getName().equals(((Bitfield)used_bitfields.get(k)).getName())) {
						_writer.write("*");
					}
				}
				_writer.write("  " + bf.getName() + '\n');

			}
			_writer.write("\n");

			// The presence check must come first, because removeFromAllRegisters sizes its new
			// array assuming the name exists.
			if (containsInAllRegisters(reg.getModuleName() + ". " + reg.getName())){
				/* if the reg was used, remove it from rest of the regs
				 * to avoid duplication of the addresses of the file
				 */
				removeFromAllRegisters(reg.getModuleName() + ". " + reg.getName());
			}
		}

	}

	/**
	 * Unlike the register dumps, there is no format check; the file is always written.
	 * IOExceptions are printed, and the method returns false.
	 */
	public boolean dump_GEL_File(String _fileName, String _deviceName, String _deviceAcronym) {
		FileWriter writer;

		try {
			writer = new FileWriter(_fileName);
			try {

				dump_CTT_GEL(writer, _deviceName, _deviceAcronym);

			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Emits a menu entry whose function opens an output window and prints the cleaned device name
	 * as a "DeviceName" line. For each used register, it then sets address and prints the address
	 * and the word read there as "0x%x 0x%x". Splitting on spaces drops the trailing space, so
	 * each line gives load_PRCM_Registers two tokens in rd1Format.
	 */
	private void dump_CTT_GEL(FileWriter _writer, String _deviceName, String _deviceAcronym) throws IOException {
		int i;
		Register reg;
		String address;

		_writer.write("menuitem \"CTT_"+_deviceAcronym+"_REG_DUMP\"" + '\n' + '\n');
		_writer.write("hotmenu" + " Memory_Dump(){" + '\n');
		_writer.write(" " + "unsigned int i, size = " + PRCMAllRegisters.size() + ";\n");
		_writer.write(" " + "unsigned long* address;" +  '\n' + '\n');
		_writer.write(" " + "GEL_OpenWindow(\"Registers dump\");" + '\n' + '\n');
		// The doubled backslash puts the two characters \n into the script text, where they become
		// a newline in the printed output.
		_writer.write("  " + "GEL_TextOut(\"DeviceName " + cleanSpaces(_deviceName) + "\\n\",\"Registers dump\");" + '\n');

		for (i = 0; i < PRCMusedRegisters.size(); i++) {
			reg = (Register)PRCMusedRegisters.get(i);

			address = processHexString(32, Long.toHexString(reg.getPhysicalAddress()));
			_writer.write("  " + "address = 0x" + address + ";" + "\n");
			_writer.write("  " + "GEL_TextOut(\"0x%x 0x%x \\n\",\"Registers dump\",,,,address,*address);" + "\n");
		}

		_writer.write("}");
	}

	private boolean containsInAllRegisters(String name) {
		/* check if allRegisters have the same register as the used registers */
		for (String allRegister: PRCMAllRegistersNames) {
			if (allRegister.equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Precondition: name must be present. Otherwise every entry is copied into an array one
	 * shorter, and the last copy throws ArrayIndexOutOfBoundsException.
	 */
	private void removeFromAllRegisters(String name) {
		/* remove register from allRegisters */
		String[] registers = new String[PRCMAllRegistersNames.length-1];

		int index = 0;
		for (int i = 0; i < PRCMAllRegistersNames.length; i++) {
			if (!PRCMAllRegistersNames[i].equals(name)) {
				registers[index] = PRCMAllRegistersNames[i];
				index++;
			}
		}

		PRCMAllRegistersNames = registers;
	}

	/**
	 * Cleaning makes the name a single token that load_deviceName can return whole.
	 */
	private void dump_deviceName(FileWriter _writer, String _name) throws IOException {
		/* adds name line to dump file */
		_name = cleanSpaces(_name);
		_writer.write("DeviceName " + _name + '\n');
	}

	/**
	 * A format that is neither rd1Format nor rd2Format writes nothing for a register.
	 */
	private void dump_PRCM_Registers(FileWriter _writer, int _format) throws IOException {
		/* writes the PRCM registers to the file */
		int i;
		Register reg;
		String address;
		String value;

		for (i = 0; i < PRCMAllRegisters.size(); i++) {
			reg = (Register)PRCMAllRegisters.get(i);
			address = processHexString(32, Long.toHexString(reg.getPhysicalAddress()));
			value = processHexString(32, Long.toHexString(reg.getValue()));

			if (_format == rd1Format) {
				_writer.write("0x" + address + " 0x" + value + '\n');
			}
			else if (_format == rd2Format) {
				_writer.write("[0x" + address + "] 0x" + value + '\n');
			}
		}
	}

	private void dump_PRCM_Registers_Ctt(FileWriter _writer, int _format) throws IOException {
		/* writes the used PRCM registers to the file */
		int i;
		Register reg;
		String address;
		String value;

		for (i = 0; i < PRCMusedRegisters.size(); i++) {
			reg = (Register)PRCMusedRegisters.get(i);
			address = processHexString(32, Long.toHexString(reg.getPhysicalAddress()));
			value = processHexString(32, Long.toHexString(reg.getValue()));

			if (_format == rd1Format) {
				_writer.write("0x" + address + " 0x" + value + '\n');
			}
			else if (_format == rd2Format) {
				_writer.write("[0x" + address + "] 0x" + value + '\n');
			}
		}
	}

	/**
	 * Prepends '0' until the digit count times four reaches the bit size: for 32, "abc" becomes
	 * "00000abc". Longer strings are kept as they are, and a size outside 1..63 returns the input
	 * unchanged.
	 */
	private String processHexString(int size, String _hex) {
		/* Pads the hex string with leading zeros up to the given bit size */

		String hex;

		if (size > 0 && size < 64) {
			hex = _hex;
			while(hex.length()*4 < size) {
				hex = "0" + hex;
			}
			return hex;
		}

		return _hex;
	}
}
