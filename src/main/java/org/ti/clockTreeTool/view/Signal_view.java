/*
 * A JGraph edge joining a port child of one Block_view to a port child of another, owned by a
 * Signal_views group whose model signal sets its colour. The constructor attaches both ports and
 * sets a line width of 5, an arrow end, orthogonal styling and a starting colour taken from the
 * signal state. updateClockState and updateBinaryLevel later recolour the edge through
 * GraphLayoutCache.edit. setColour, setStyle and addRoutePoints build or extend attribute maps for
 * such edits; setColour returns null while the edge is hidden, so a hidden edge keeps its colour.
 */
package org.ti.clockTreeTool.view;

import java.awt.Color;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.ti.clockTreeTool.model.Signal;
import org.ti.clockTreeTool.model.Signal_Binary;
import org.ti.clockTreeTool.model.Signal_Clock;

public class Signal_view extends DefaultEdge
{

	private final Signal_views parentViewGroup;
	/**
	 * Active and high share one dark green, and inactive and low share one orange-red.
	 */
	private final Color activeColor = new Color(0, 100, 0);
	private final Color inactiveColor = new Color(255, 69, 0);
	private final Color highColor = new Color(0, 100, 0);
	private final Color lowColor = new Color(255, 69, 0);

	/**
	 * Starts true; while false, setColour yields no map, so both update methods leave the edge
	 * untouched.
	 */
	private boolean isVisible;

	public Signal_view(final Signal_views _parentViewGroup, final Block_view _source, final int _sourceNo, final Block_view _destination, final int _destinationNo)
	{
		this.parentViewGroup = _parentViewGroup;

		this.isVisible = true;

		this.initialize(_source, _sourceNo, _destination, _destinationNo);
	}

	private void initialize(final Block_view _source, final int _sourceNo, final Block_view _destination, final int _destinationNo)
	{

		this.setSourceBlock(_source, _sourceNo);
		this.setTargetBlock(_destination, _destinationNo);

		final int arrow = GraphConstants.ARROW_TECHNICAL;

		GraphConstants.setLineWidth(this.getAttributes(), 5F);
		GraphConstants.setLineEnd(this.getAttributes(), arrow);

		if (this.parentViewGroup.getModelSignal().getType() == Signal.CLOCKtype)
		{
			if (((Signal_Clock) this.parentViewGroup.getModelSignal()).getState() == Signal_Clock.ACTIVE)
			{
				GraphConstants.setLineColor(this.getAttributes(), this.activeColor);
			}
			else
			{
				GraphConstants.setLineColor(this.getAttributes(), this.inactiveColor);
			}
		}
		else if (this.parentViewGroup.getModelSignal().getType() == Signal.BINARYtype)
		{
			if (((Signal_Binary) this.parentViewGroup.getModelSignal()).getLevel() == Signal_Binary.HIGH)
			{
				GraphConstants.setLineColor(this.getAttributes(), this.highColor);
			}
			else
			{
				GraphConstants.setLineColor(this.getAttributes(), this.lowColor);
			}
			// The binary style set here is replaced a few lines below by STYLE_ORTHOGONAL, so
			// every edge ends up orthogonal.
			GraphConstants.setLineStyle(this.getAttributes(), 2);
		}

		GraphConstants.setRouting(this.getAttributes(), GraphConstants.ROUTING_DEFAULT);

		GraphConstants.setLineStyle(this.getAttributes(), GraphConstants.STYLE_ORTHOGONAL);

		_source.getSize();
		_destination.getSize();
	}

	/**
	 * A negative port number prints diagnostics and calls System.exit(0), which ends the whole
	 * application; the upper bound is left to getChildAt.
	 */
	private void setTargetBlock(final Block_view _destination, final int _portNumber)
	{
		if (_portNumber > -1)
			this.setTarget(_destination.getChildAt(_portNumber));
		else
		{
			System.out.print("*** ERROR *** Signal_view: setTargetBlock(_destination, _portNumber) :_portNumber < 0 \n");
			System.out.println(_destination.getModelBlock().getName());
			System.out.println("Problems in: " + _destination.getChildCount());
			System.exit(0);
		}
	}

	/**
	 * Unlike the target, both bounds are checked, and a bad index only prints a message and leaves
	 * the edge with no source port.
	 */
	private void setSourceBlock(final Block_view _source, final int _number)
	{

		if ((_source.getChildCount() > _number) && (_number > -1))
			this.setSource(_source.getChildAt(_number));
		else
		{
			System.out.println("ERROR: invalid child ID" + _number + _source.getChildCount());
		}
	}

	public Signal_views getParentViewGroup()
	{
		return this.parentViewGroup;
	}

	/**
	 * Expects the source to be a DefaultPort whose parent is a Block_view, as setSourceBlock
	 * arranges; the same holds for getTargetBlock.
	 */
	public Block_view getSourceBlock()
	{
		final DefaultPort source = (DefaultPort) this.getSource();

		return (Block_view) source.getParent();
	}

	public Block_view getTargetBlock()
	{
		final DefaultPort target = (DefaultPort) this.getTarget();

		return (Block_view) target.getParent();
	}

	/**
	 * Acts only on clock signals. No edit is made when the signal is not a clock or the edge is
	 * hidden, because attr then stays null.
	 */
	public void updateClockState(final GraphLayoutCache _layoutCache, final Signal _modelSignal)
	{
		final Map nest = new HashMap();
		Map attr = null;

		if (_modelSignal.getType() == Signal.CLOCKtype)
		{
			if (((Signal_Clock) _modelSignal).getState() == Signal_Clock.ACTIVE)
			{ // Color depending on the state
				attr = this.setColour(this.activeColor, null);
			}
			else
			{
				attr = this.setColour(this.inactiveColor, null);
			}
		}
		if (attr != null)
		{
			nest.put(this, attr);
			_layoutCache.edit(nest);
		}

	}

	/**
	 * Fills the given map, or a new Hashtable when it is null, and returns it; the caller must
	 * pass it to an edit for the points to take effect.
	 */
	public Map addRoutePoints(final List _pointsList, final Map _attr)
	{
		final Map attr;
		if (_attr == null)
		{
			attr = new Hashtable();
		}
		else
		{
			attr = _attr;
		}

		GraphConstants.setPoints(attr, _pointsList);

		return attr;
	}

	public Map setColour(final Color _colour, final Map _attr)
	{
		Map attr = null;
		if (this.isVisible)
		{
			if (_attr == null)
			{
				attr = new Hashtable();
			}
			else
			{
				attr = _attr;
			}

			GraphConstants.setLineColor(attr, _colour);
		}

		return attr;
	}

	public Map setStyle(final int _style, final Map _attr)
	{
		final Map attr;
		if (_attr == null)
		{
			attr = new Hashtable();
		}
		else
		{
			attr = _attr;
		}

		GraphConstants.setLineStyle(attr, _style);

		return attr;
	}

	public boolean isVisible()
	{
		return this.isVisible;
	}

	public void setIsVisible(final boolean _isVisible)
	{
		this.isVisible = _isVisible;
	}

	/**
	 * The same as updateClockState, but for binary signals, choosing the colour from the HIGH or
	 * LOW level.
	 */
	public void updateBinaryLevel(final GraphLayoutCache _layoutCache, final Signal _modelSignal)
	{
		final Map nest = new HashMap();
		Map attr = null;

		if (_modelSignal.getType() == Signal.BINARYtype)
		{
			if (((Signal_Binary) _modelSignal).getLevel() == Signal_Binary.HIGH)
			{ // Color depending on the state
				attr = this.setColour(this.highColor, null);
			}
			else
			{
				attr = this.setColour(this.lowColor, null);
			}
		}
		if (attr != null)
		{
			nest.put(this, attr);
			_layoutCache.edit(nest);
		}

	}
}
