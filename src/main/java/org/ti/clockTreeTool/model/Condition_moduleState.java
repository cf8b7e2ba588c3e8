package org.ti.clockTreeTool.model;

/**
 * Valid while a module is in a given state (Block_Module.IDLE or ACTIVE). With inverted set, it is
 * valid while the module is in any other state.
 */
public class Condition_moduleState extends Condition {
	private final Block_Module module;

	private final int state;

	private final boolean inverted;

	public Condition_moduleState(Block_Module _module, int _state) {
		this(_module, _state, false);
	}

	public Condition_moduleState(Block_Module _module, int _state, boolean _inverted) {
		super(Condition.MODULEcondition);
		module = _module;
		state = _state;
		inverted = _inverted;
		// Runs after the fields are set, so validity matches the module state at construction.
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
	 * Does nothing, so validity follows only the module state.
	 */
	public void invalidate() {
		//not allowed;
	}
	
	public boolean update() {
		setValid((module.getState() == state) != inverted);
		return getValid();
	}

	
	public boolean update(String _name) {
		return false;
	}
	public void validate() {
		//not allowed
	}
}
