package org.ti.clockTreeTool.event;

import java.util.EventListener;

/**
 * Receives the events raised by the blocks of the clock tree.
 */
public interface BlockListener extends EventListener {

	void BlockSelected(BlockEvent blockEvent);

	void BlockMUXSourceClockChanged(BlockEvent blockEvent);

	void BlockDividerDivideFactorChanged(BlockEvent blockEvent);

	void UpdateBlockController(BlockEvent blockEvent);

	void UpdateBlockView(BlockEvent blockEvent);
}
