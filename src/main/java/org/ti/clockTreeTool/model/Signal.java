package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.CTTListener;
import org.ti.clockTreeTool.event.SignalEvent;

/**
 * Base of every signal of the clock tree: a named wire of a given type (clock or binary) that
 * runs from one source block to any number of destination blocks.
 */
public abstract class Signal {
	String name;
	int type;
	protected Block source;
	protected ArrayList destinations;
	protected CTTListener clockTreeListener;

	/* All possible signals used in the clock tree */
	public final static int CLOCKtype = 0;
	public final static int BINARYtype = 1;

	/* Constructor. */
	public Signal(String _name) {
		name = _name;
		source = null;
		destinations = new ArrayList();
	}

	/* Returns the name of the signal */
	public String getName() {
		return name;
	}

	/* Returns the type of the signal */
	public int getType() {
		return type;
	}

	/* Sets the type of the signal; called by the subclass constructors. */
	protected void setType(int _type) {
		type = _type;
	}

	/* Returns the block driving the signal, or null before it is connected. */
	public Block getSource() {
		return source;
	}

	/**
	 * Returns the live list of destination blocks. A block connected twice appears twice.
	 */
	public ArrayList getDestinations() {
		return destinations;
	}

	/**
	 * Replaces any earlier source block.
	 */
	public void setSourceBlock(Block _block) {
		source = _block;
	}

	/**
	 * No check for duplicates, as ClockTree.connectDestination calls this once per connection.
	 */
	public void addDestinationBlock(Block _block) {
		destinations.add(_block);
	}

	public void setSignalListener(CTTListener listener) {
		clockTreeListener = listener;
	}

	/**
	 * Without a listener, selection has no effect.
	 */
	public void select() {
		if (clockTreeListener != null) {
			clockTreeListener.SignalSelected(new SignalEvent(this));
		}
	}

	/*
	 * Returns TRUE if _signal has the same name as the corresponding signal,
	 * otherwise FALSE.
	 */
	public boolean isSame(Signal _signal) {
		// Identity is by name only; _signal must be non-null.
		if (_signal.getName().equals(this.getName())) {
			return true;
		}
		return false;
	}
}
