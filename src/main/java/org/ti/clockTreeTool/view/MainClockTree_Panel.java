/*
 * Holds the clock tree graph and owns its zoom scale, keeping it between 0.1 and 3.1 whether the
 * change comes from the wheel, setScale or the halving and doubling steps. After each zoom it
 * records the graph's bounds and visible rectangle. Each change raises a flag that a reader polls
 * and then clears with the matching ack method.
 */
package org.ti.clockTreeTool.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

import org.jgraph.JGraph;

public class	MainClockTree_Panel		extends JPanel implements MouseWheelListener 
{
	ThumbNailClockTree_Panel thumbCTPan;
	private final ClockTree_view graph;
    /**
     * Scale limits. The wheel clamps to them, while setScale, zoomIN and zoomOut refuse any value
     * that would reach or pass them.
     */
    double zoomINScaleMax = 3.1;
    double zoomOUTScaleMax = 0.1;
    double scale=1;
	Rectangle fullSizeRectangle;
	Rectangle visibleRectangle;
	/**
	 * Both start true so the first poll reports a change even before any rectangle is stored.
	 */
	private boolean visibleRectangleChanged=true;
	private boolean fullSizeRectangleChanged=true;
	
	public MainClockTree_Panel(ClockTree_view _graph)
	{
		super();
		graph = _graph;
		add(graph); 
	}
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		 if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL )
		 {
			 // Each wheel notch moves the scale by 0.1, and a negative rotation zooms in: scale 1
			 // with rotation -2 becomes 1.2.
			 this.scale -= .1*(double)e.getWheelRotation();
			 if (scale > zoomINScaleMax) scale = zoomINScaleMax;
			 if (scale < zoomOUTScaleMax) scale = zoomOUTScaleMax;
			 graph.setScale(this.scale);
			 updateFullSizeRectangle();
			 updateVisibleRectangle();
		 }
		 
	}
	public void setThumbNail(ThumbNailClockTree_Panel _thumbNail )
	{
		this.thumbCTPan = _thumbNail;
	}
	public ThumbNailClockTree_Panel getThumbNail()
	{
		return this.thumbCTPan;
	}
	public void setScale(double _scale)
	{
		// Open interval: exactly 3.1 or 0.1 is refused here, even though the wheel can reach those
		// values.
		if (	(scale != _scale)
				&&
				(_scale < zoomINScaleMax ) 
				&&
				(_scale > zoomOUTScaleMax) 
		)
		{
			scale = _scale;
			graph.setScale(scale);
			updateFullSizeRectangle();
			updateVisibleRectangle();
			
		}
			
	}
	public double getScale() 
	{
		return scale;
	}
	public void zoomIN() 
	{
		// Doubling from 2 would give 4, above 3.1, so the scale stays at 2.
		if (scale*2 < zoomINScaleMax) {
			scale *= 2;
			graph.setScale(scale);
			updateFullSizeRectangle();
        	updateVisibleRectangle();
		}
		
	}
	public void zoomOut() 
	{
		// Halving runs 1, 0.5, 0.25, 0.125; the next step, 0.0625, is under 0.1, so it stops at
		// 0.125.
		if (scale/2 > zoomOUTScaleMax) {
			scale /= 2;
			graph.setScale(scale);
			updateFullSizeRectangle();
        	updateVisibleRectangle();
		}
	}
	/**
	 * Stores the graph bounds and sets the changed flag only when they differ from the last stored
	 * value, and returns whether they did.
	 */
	boolean updateFullSizeRectangle() {
		Rectangle newRectangle =null;
			newRectangle = graph.getBounds();
		
		if (
				newRectangle!= null &&
				(
				// first time
				(fullSizeRectangle == null)
				||
				//new value
				!fullSizeRectangle.equals(newRectangle)
				)
		) 
		{
			
			fullSizeRectangle =newRectangle;
			fullSizeRectangleChanged = true;
			
			return true;
		}
		return false;
		
	}
	boolean updateVisibleRectangle() {
		Rectangle newRectangle =null;
			newRectangle = graph.getVisibleRect();
		
		if ( 	newRectangle != null &&
				(
				// first time
				(visibleRectangle == null)
				||
				//new value
				!visibleRectangle.equals(newRectangle))
		) {
			
			
			visibleRectangle =newRectangle;
			
			visibleRectangleChanged = true;
			
			return true;
		}
		return false;
		
	}
	public Rectangle getFullSizeRectangle( ) {
		return this.fullSizeRectangle;
		
	}
	public Rectangle getVisibleRectangle( ) {
		return this.visibleRectangle;
		
	}
	public JGraph getGraph() {
		return this.graph;
	}
	/**
	 * Moves the graph so the point becomes the centre of the visible area: point (400,300) with a
	 * 200 by 100 visible rectangle gives top left (300,250). visibleRectangle must be set first,
	 * by initializeViewParameters or a zoom.
	 */
	public void updateLocation( Point _point ) {
		
		double topX= ( _point.getX() - (visibleRectangle.getWidth()/2 ) );
		double topY= ( _point.getY() - (visibleRectangle.getHeight()/2) );
		
		this.graph.setLocation((int)topX,(int)topY);
	}
	public void initializeViewParameters()
	{
		updateFullSizeRectangle();
		updateVisibleRectangle();
	}
	public void refresh( )
	{
		this.graph.refresh();
	}
	public boolean isVisibleRectangleChanged() 
	{
		return this.visibleRectangleChanged;
	}
	public boolean isFullSizeRectangleChanged() 
	{
		return this.fullSizeRectangleChanged;
	}
	/**
	 * Clears the flag once the reader has used the new rectangle; a later change sets it again.
	 */
	public void ackVisibleRectangleChanged() 
	{
		this.visibleRectangleChanged=false;
	}
	public void ackFullSizeRectangleChanged() 
	{
		this.fullSizeRectangleChanged=false;
	}
	public void printPDF( ) {
		this.graph.printPDF();
	}
}
