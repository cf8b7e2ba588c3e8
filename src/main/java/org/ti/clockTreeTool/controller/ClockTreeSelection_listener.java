package org.ti.clockTreeTool.controller;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.ti.clockTreeTool.view.Block_view;
import org.ti.clockTreeTool.view.Signal_view;

/**
 * Turns a selection in the main clock tree view into a model selection: a block cell selects its
 * block and a signal edge its signal. The model then tells the ClockTree, which tells the main
 * window to show the matching controller.
 */
public class ClockTreeSelection_listener implements GraphSelectionListener
{
	public ClockTreeSelection_listener()
	{
	}

	/**
	 * Only added cells count; deselected cells and ports are ignored.
	 */
	public void valueChanged(GraphSelectionEvent _event)
	{
		Object[] cells = _event.getCells();

		for (int i = 0; i < cells.length; i++)
		{
			if (_event.isAddedCell(cells[i]))
			{
				if (cells[i] instanceof Block_view)
				{
					((Block_view) cells[i]).getModelBlock().select();
				}
				else if (cells[i] instanceof Signal_view)
				{
					((Signal_view) cells[i]).getParentViewGroup().getModelSignal().select();
				}
			}
		}
	}
}
