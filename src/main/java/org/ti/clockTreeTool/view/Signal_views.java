package org.ti.clockTreeTool.view;

import java.util.ArrayList;

import org.ti.clockTreeTool.model.Signal;

/**
 * The edges drawn for one model signal: one Signal_view from the source block to each
 * destination block.
 */
public class Signal_views
{
	private final Signal modelSignal;
	private final ArrayList signalViews;

	public Signal_views(Signal _modelSignal)
	{
		this.modelSignal = _modelSignal;
		this.signalViews = new ArrayList();
	}

	public Signal getModelSignal()
	{
		return this.modelSignal;
	}

	public void addSignalView(Signal_view _signalView)
	{
		this.signalViews.add(_signalView);
	}

	/**
	 * Returns the live list; it is empty for a signal with no source or no destination.
	 */
	public ArrayList getSignalViews()
	{
		return this.signalViews;
	}
}
