/*
 * Models a one-input, one-output clock gate: in state ON the input frequency is copied to the
 * output, and in OFF the output frequency is forced to 0. Every change goes through setState,
 * which adjusts the gating condition, notifies the clock tree listener, refreshes the output and
 * calls updateEffectedBlocks. update() re-evaluates the condition and toggles until ON holds
 * exactly when the condition is invalid.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;

public class Block_Switch extends Block {
	private static int maxClockInputs = 1;
	private static int maxClockOutputs = 1;
	public static int ON = 1;
	public static int OFF = 0;
	private int state;
	private final String name;
	private Condition gatingCondition;
	private final ArrayList associatedMuxes;

	public Block_Switch(String _name) {
		super(_name, 12);
		name = _name;
		// state already starts at 0, so this call changes nothing and fires no events.
		setState(OFF);
		associatedMuxes = new ArrayList();
	}
	
	public Block_Switch(String _name, int _type) {
		super(_name, _type);
		name = _name;
		setState(OFF);
		associatedMuxes = new ArrayList();
	}

	public Block_Switch(String _name, Point2D _location) {
		super(_name, 12, _location);
		name = _name;
		System.out.println(name);
		setState(OFF);
		associatedMuxes = new ArrayList();
	}

	protected Block_Switch(String _name, int _swType, Point2D _location) {
		super(_name, _swType, _location);
		name = _name;
		setState(OFF);
		associatedMuxes = new ArrayList();
	}

	public void addClkInput(Signal_Clock _signal) {
		super.addClkInput(_signal, maxClockInputs);
	}

	public void addClkOutput(Signal_Clock _signal) {
		super.addClkOutput(_signal, maxClockOutputs);
		// Only when the switch is ON and has an input does the new output take the input frequency
		// at once; otherwise it stays unchanged until the state changes or update() runs.
		if (state == ON)
			if (clkInputs.size() > 0 && getClkInputs().get(0) != null)
				_signal
						.setFrequency(((Signal_Clock) getClkInputs().get(0))
								.getFrequency());
	}

	public void setState(int _state) {
		// Calls with the current state do nothing. Going ON invalidates a valid condition, and
		// going OFF validates an invalid one.
		if (state != _state) {
			state = _state;
			if (gatingCondition != null) {
				if (state == ON && gatingCondition.getValid()) {
					gatingCondition.invalidate();
				} else if (state == OFF && !gatingCondition.getValid()) {
					gatingCondition.validate();
				}
			}
			
			if (clockTreeListener != null) {
				clockTreeListener.UpdateBlockView(new BlockEvent(this));
				clockTreeListener.UpdateBlockController(new BlockEvent(this));
			} else {
				System.out.println("Block Switch: setState(): No Clock Tree Listener");
			}
			
			updateOutputSignals();
			updateEffectedBlocks();
		}
	}

	 /**
	 *  Switches the state between ON and OFF
	 * */
	 public void toggle() {
	 if (state == Block_Switch.OFF)
	 setState(Block_Switch.ON);
	 else if (state == Block_Switch.ON)
	 setState(Block_Switch.OFF);
	 }

	public int getState() {
		return state;
	}

	private void updateOutputSignals() {
		// Example: with the input at 48, ON gives the output 48 and OFF gives it 0; only index 0
		// is used on each side.
		if (state == OFF && clkOutputs.size() != 0) {
			((Signal_Clock) clkOutputs.get(0)).setFrequency(0);
		} else if (state == ON && clkOutputs.size() != 0) {
			if (clkInputs.size() > 0)
				((Signal_Clock) clkOutputs.get(0))
						.setFrequency(((Signal_Clock) clkInputs.get(0))
								.getFrequency());
			else
				System.out
						.println("ERROR -> Block_Switch.updateOutputSignals() : "
								+ this.getName() + " has no input signal");
		}
	}
	
	/**
	 * Registers this switch with every bitfield and block the condition names, and registers each
	 * associated mux with those blocks; muxes added after this call are not registered, so add
	 * them first.
	 */
	public void setGatingCondition(Condition _condition) {
		gatingCondition = _condition;
		Bitfield associatedBitfields[] = null;
		if (gatingCondition == null) {
			System.out.println(getName() + " has NULL gating condition");
			return;
		}
		associatedBitfields = gatingCondition.getAssociatedBitfields();
		if (associatedBitfields != null) {
			for (Bitfield associatedBitfield : associatedBitfields)
				associatedBitfield.associateEffectedBlock(this);
		}
		
		Block associatedBlocks[] = gatingCondition.getAssociatedBlocks();
		if (associatedBlocks != null) {
			for (Block associatedBlock : associatedBlocks){
				associatedBlock.addEffectedBlock(this);
				ArrayList tmpMuxes = this.getAssociatedMuxes();
				if (tmpMuxes != null) {
					int x = 0;
					while (x < tmpMuxes.size()) {
						associatedBlock.addEffectedBlock(
								(Block_MUX) (tmpMuxes.get(x)));
						x++;
					}
				}
			}
		}
		
		
	}
		
	public Condition getGatingCondition() {
		return gatingCondition;
	}

	public void addAssociatedMuxes(Block_MUX _mux) {
		associatedMuxes.add(_mux);
	}

	/**
	 * Returns null, not an empty list, when no mux was added.
	 */
	public ArrayList getAssociatedMuxes() {
		if (associatedMuxes.isEmpty())
			return null;
		else
			return associatedMuxes;
	}
	
	/**
	 * Re-evaluates the gating condition and toggles the switch when the
	 * state no longer matches the condition's validity
	 */

	public void update() {
		// Example: the condition turns invalid while the switch is OFF (0), so toggle sets ON and
		// the input frequency passes.
		if (gatingCondition != null) {			
			gatingCondition.update();
			if (((gatingCondition.getValid()) && state == 1) ||
					((!gatingCondition.getValid()) && state == 0)) {
				toggle();
			}
		}
		updateOutputSignals();
	}

	/**
	 * Does not re-evaluate the condition, and only ever switches from ON to OFF.
	 */
	public void update(String _name) {
		if (gatingCondition != null) {
			if (gatingCondition.getValid() && state == 1) {
				toggle();
			}
		}
		updateOutputSignals();
	}
		

	public String getName() {
		return name;
	}
}
