package org.ti.clockTreeTool.Configuration_XMLParser;

/**
 * One IP block of the CTT specification: the base name of its register file (name.xml under the
 * device acronym folder) and its MPU base address.
 */
public class IP_Block {

	private String name;
	private long MPUBaseAddr;

	public IP_Block(String _name, long _MPUBaseAddr) {
		name = _name;
		MPUBaseAddr = _MPUBaseAddr;
	}

	public String getName() {
		return name;
	}

	public long getMPUBaseAddr() {
		return MPUBaseAddr;
	}
}
