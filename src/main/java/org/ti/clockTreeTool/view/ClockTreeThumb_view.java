package org.ti.clockTreeTool.view;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphLayoutCache;
import org.ti.clockTreeTool.model.ClockTree;

/**
 * Read-only overview of the clock tree: a second graph on the same model, with its own complete
 * layout cache, so it always shows the whole tree whatever the main view hides.
 */
public class ClockTreeThumb_view extends JGraph
{
	public ClockTreeThumb_view(ClockTree _clockTree, GraphLayoutCache _layoutCache)
	{
		super(_clockTree, _layoutCache);
		setEditable(false);
		setMoveable(false);
		setSizeable(false);
		setConnectable(false);
		setDisconnectable(false);
		setBendable(false);
		setSelectionEnabled(false);
		setAntiAliased(true);
	}
}
