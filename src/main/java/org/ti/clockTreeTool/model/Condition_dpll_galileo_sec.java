/*
 * Holds valid while the given DPLL_GALILEO_SEC block's mode equals the state fixed at
 * construction, and the constructor runs update() once so the flag starts in step with the block.
 */
package org.ti.clockTreeTool.model;

public class Condition_dpll_galileo_sec extends Condition{
	
	private final Block_DPLL_GALILEO_SEC dpll_galileo_sec;
	private final int state;
	
	
	public Condition_dpll_galileo_sec( Block_DPLL_GALILEO_SEC _dpll_galileo_sec, int _state) {
		super(DPLL_GALILEO_SECCondition);
		dpll_galileo_sec = _dpll_galileo_sec;
		state = _state;
		update();
	}
	
	public Bitfield[] getAssociatedBitfields() {
		return null;
	}
	
	public Block[] getAssociatedBlocks() {
		Block[] array = {dpll_galileo_sec};
		return array;
	}

	public void invalidate() {
	}

	/**
	 * Changes the inherited flag only when it disagrees with the mode check and then returns it;
	 * e.g. with state 2, mode 2 makes it true and a later mode 3 clears it.
	 */
	public boolean update() {
    	if( !this.getValid() ) {
    		if( this.dpll_galileo_sec.getMode() == this.state ) {
    			this.setValid( true );
    		}
    	} else {
    		if( this.dpll_galileo_sec.getMode() != this.state ) {
    			this.setValid( false );
    		}
    	}
		return this.getValid();
	}

	public void validate() {
		
	}

	public boolean update(String _name) {
		return false;
	}

}
