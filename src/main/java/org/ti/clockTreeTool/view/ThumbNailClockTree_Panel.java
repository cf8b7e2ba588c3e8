package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;

/**
 * Thumbnail panel: shows the thumbnail graph scaled to fit the panel and draws on it the
 * rectangle of the area the main view shows. The main panel keeps that area and tells, through
 * its change flags, when it moved or the graph changed size.
 */
public class ThumbNailClockTree_Panel extends JPanel
{
	private final ClockTreeThumb_view thumbView;
	private MainClockTree_Panel mainGraph;
	// Area shown by the main view, in this panel's coordinates; null until known.
	private Rectangle thumbNailRect;
	private final Color rectColor = Color.RED;

	public ThumbNailClockTree_Panel(ClockTreeThumb_view _thumbView)
	{
		super(new BorderLayout());
		thumbView = _thumbView;
		thumbNailRect = null;
		// The panel only has a size once the frame is laid out, and it changes with the frame.
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent _event)
			{
				updateScale();
			}
		});
		// The graph repaints only itself when the model changes, which would wipe the
		// rectangle drawn over it; the whole panel is repainted instead.
		thumbView.getModel().addGraphModelListener(new GraphModelListener()
		{
			public void graphChanged(GraphModelEvent _event)
			{
				repaint();
			}
		});
	}

	/**
	 * The main graph changes size when it is zoomed, which moves its visible area even when no
	 * scrollbar moves, so its rectangles are read again then.
	 */
	public void setMainGraph(MainClockTree_Panel _mainGraph)
	{
		mainGraph = _mainGraph;
		mainGraph.getGraph().addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent _event)
			{
				mainGraph.initializeViewParameters();
				initializeThumbNailRect();
			}
		});
	}

	/**
	 * Scales the thumbnail graph so the whole tree fits the panel, then redraws the rectangle.
	 */
	public void updateScale()
	{
		Rectangle2D bounds = thumbView.getCellBounds(thumbView.getRoots());
		Insets insets = getInsets();
		double width = getWidth() - insets.left - insets.right;
		double height = getHeight() - insets.top - insets.bottom;

		if (bounds == null || bounds.getMaxX() <= 0 || bounds.getMaxY() <= 0 || width <= 0 || height <= 0)
			return;

		// The graph is drawn from (0,0), so its far corner must fit.
		double scale = Math.min(width / bounds.getMaxX(), height / bounds.getMaxY());
		thumbView.setScale(scale);
		if (mainGraph != null)
		{
			mainGraph.initializeViewParameters();
			initializeThumbNailRect();
		}
	}

	/**
	 * Redraws the rectangle if the main view's visible area or size changed since the last call.
	 */
	public void updateThumbNailRect()
	{
		if (mainGraph != null && (mainGraph.isVisibleRectangleChanged() || mainGraph.isFullSizeRectangleChanged()))
		{
			initializeThumbNailRect();
		}
	}

	/**
	 * Computes the rectangle from the main view's visible area, whatever the change flags say.
	 */
	public void initializeThumbNailRect()
	{
		if (mainGraph == null)
			return;
		Rectangle visible = mainGraph.getVisibleRectangle();
		if (visible != null)
		{
			// The visible area is in main view pixels, drawn at the main scale.
			double ratio = thumbView.getScale() / mainGraph.getGraph().getScale();
			thumbNailRect = new Rectangle(
					thumbView.getX() + (int) (visible.getX() * ratio),
					thumbView.getY() + (int) (visible.getY() * ratio),
					(int) (visible.getWidth() * ratio),
					(int) (visible.getHeight() * ratio));
		}
		mainGraph.ackVisibleRectangleChanged();
		mainGraph.ackFullSizeRectangleChanged();
		repaint();
	}

	/**
	 * The rectangle is drawn over the thumbnail graph.
	 */
	public void paint(Graphics _g)
	{
		super.paint(_g);
		if (thumbNailRect != null)
		{
			_g.setColor(rectColor);
			_g.drawRect(thumbNailRect.x, thumbNailRect.y, thumbNailRect.width, thumbNailRect.height);
		}
	}
}
