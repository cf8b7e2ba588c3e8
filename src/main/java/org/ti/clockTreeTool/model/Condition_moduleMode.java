package org.ti.clockTreeTool.model;

/**
 * Valid while the optional clock mode of a module equals a given value. The module sets that mode
 * from its optional clock bitfields (Block_Module.update) and then updates the optional clock
 * switches, which is when this condition is read again. With inverted set, it is valid while the
 * mode differs.
 */
public class Condition_moduleMode extends Condition {
	private final Block_Module module;

	private final int mode;

	private final boolean inverted;

	public Condition_moduleMode(Block_Module _module, int _mode, boolean _inverted) {
		super(Condition.MODULEcondition);
		module = _module;
		mode = _mode;
		inverted = _inverted;
		// Runs after the fields are set, so validity matches the module at construction.
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		Bitfield bitfields[] = null;
		return bitfields;
	}
	
	public Block[] getAssociatedBlocks() {
		Block blocks[] = { module };
		return blocks;
	}
	
	/**
	 * Does nothing, so validity follows only the module.
	 */
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		setValid((module.getOptClockMode() == mode) != inverted);
		return getValid();
	}

	
	public boolean update(String _name) {
		return false;
	}
	public void validate() {
		//not allowed
	}
}
