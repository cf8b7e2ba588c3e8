package org.ti.clockTreeTool.view;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphSelectionModel;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal;
import org.ti.clockTreeTool.model.Signal_Clock;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Main clock tree graph. The constructor builds one Block_view per model block (switches as
 * BlockSwitch_view) and one Signal_view per source-to-destination connection of each model
 * signal, grouped per signal in a Signal_views, and inserts them through the partial layout
 * cache, so they are visible. The view file then places the blocks through the Block_view
 * changeBlock* methods, and commit applies the pending changes.
 */
public class ClockTree_view extends JGraph
{
	private final ClockTree clockTree;
	// block name -> Block_view
	private final Hashtable blockViews;
	// signal name -> Signal_views
	private final Hashtable signalViews;
	private boolean frequencyView;
	/**
	 * Model blocks kept by the last hideOthers, or null when the whole tree is shown.
	 */
	private Collection partialBlocks;

	public ClockTree_view(ClockTree _clockTree, GraphLayoutCache _layoutCache)
	{
		super(_clockTree, _layoutCache);
		clockTree = _clockTree;
		blockViews = new Hashtable();
		signalViews = new Hashtable();
		// The tree opens complete, with its frequency labels.
		frequencyView = true;
		partialBlocks = null;

		// Cells are placed by the view file: they cannot be moved, resized, reconnected or
		// edited with the mouse, so a drag only pans the view. One cell is selected at a time.
		setEditable(false);
		setMoveable(false);
		setSizeable(false);
		setConnectable(false);
		setDisconnectable(false);
		setBendable(false);
		setAntiAliased(true);
		getSelectionModel().setSelectionMode(GraphSelectionModel.SINGLE_GRAPH_SELECTION);

		createCells();
	}

	private static boolean isSwitchType(int _type)
	{
		return (_type == 5) || (_type == 6) || (_type == 12) || (_type == 23) || (_type == 24) || (_type == 25);
	}

	/**
	 * Delimiter boxes go in first, so they are drawn behind everything, then the edges, then the
	 * other blocks and labels on top of the edge ends.
	 */
	private void createCells()
	{
		ArrayList delimitCells = new ArrayList();
		ArrayList blockCells = new ArrayList();
		ArrayList signalCells = new ArrayList();

		ArrayList blocks = clockTree.getBlocks();
		for (int i = 0; i < blocks.size(); i++)
		{
			Block block = (Block) blocks.get(i);
			Block_view blockView;
			if (isSwitchType(block.getType()))
				blockView = new BlockSwitch_view(block);
			else
				blockView = new Block_view(block);
			// Gives the cell its default size at (0,0) until the view file places it.
			blockView.setSize(blockView.getSize());
			blockViews.put(block.getName(), blockView);
			if (block.getType() == 10)
				delimitCells.add(blockView);
			else
				blockCells.add(blockView);
		}

		ArrayList signals = clockTree.getSignals();
		for (int i = 0; i < signals.size(); i++)
		{
			Signal signal = (Signal) signals.get(i);
			Signal_views group = new Signal_views(signal);
			signalViews.put(signal.getName(), group);

			Block source = signal.getSource();
			if (source == null)
				continue;
			Block_view sourceView = (Block_view) blockViews.get(source.getName());
			int sourcePort = source.getOutputPortCount(signal);
			if (sourceView == null || sourcePort < 0)
				continue;

			ArrayList destinations = signal.getDestinations();
			HashSet connected = new HashSet();
			for (int j = 0; j < destinations.size(); j++)
			{
				Block destination = (Block) destinations.get(j);
				// A block connected twice gets one edge; the port number is the same both times.
				if (destination == null || !connected.add(destination))
					continue;
				Block_view destinationView = (Block_view) blockViews.get(destination.getName());
				// Signal_view ends the program on a negative target port, so such a connection
				// is left out here.
				int destinationPort = destination.getInputPortCount(signal);
				if (destinationView == null || destinationPort < 0)
					continue;
				Signal_view signalView = new Signal_view(group, sourceView, sourcePort, destinationView, destinationPort);
				group.addSignalView(signalView);
				signalCells.add(signalView);
			}
		}

		ArrayList cells = new ArrayList();
		cells.addAll(delimitCells);
		cells.addAll(signalCells);
		cells.addAll(blockCells);
		getGraphLayoutCache().insert(cells.toArray());
	}

	/**
	 * Returns the cell of the named block, or null for an unknown name.
	 */
	public Block_view getBlockView(String _blockName)
	{
		if (_blockName == null)
			return null;
		return (Block_view) blockViews.get(_blockName);
	}

	/**
	 * Returns the first edge of the named signal, or null for an unknown name or a signal drawn
	 * with no edge.
	 */
	public Signal_view getSignalView(String _signalName)
	{
		if (_signalName == null)
			return null;
		Signal_views group = (Signal_views) signalViews.get(_signalName);
		if (group == null || group.getSignalViews().isEmpty())
			return null;
		return (Signal_view) group.getSignalViews().get(0);
	}

	/**
	 * Sorted names of every block cell.
	 */
	public String[] getBlocksCellNames()
	{
		return getTypedBlocksCellNames(-1);
	}

	/**
	 * Sorted names of the signals that have at least one edge.
	 */
	public String[] getSignalCellNames()
	{
		ArrayList names = new ArrayList();
		for (Iterator itor = signalViews.values().iterator(); itor.hasNext();)
		{
			Signal_views group = (Signal_views) itor.next();
			if (!group.getSignalViews().isEmpty())
				names.add(group.getModelSignal().getName());
		}
		String[] result = (String[]) names.toArray(new String[names.size()]);
		Arrays.sort(result);
		return result;
	}

	/**
	 * Sorted names of the block cells of the given type code; -1 gives every block.
	 */
	public String[] getTypedBlocksCellNames(int _type)
	{
		ArrayList names = new ArrayList();
		for (Iterator itor = blockViews.values().iterator(); itor.hasNext();)
		{
			Block block = ((Block_view) itor.next()).getModelBlock();
			if (_type == -1 || block.getType() == _type)
				names.add(block.getName());
		}
		String[] result = (String[]) names.toArray(new String[names.size()]);
		Arrays.sort(result);
		return result;
	}

	/**
	 * Sorted names of the block cells whose type name (Block.getTypeString) is _typeName.
	 */
	public String[] getTypedBlocksCellNames(String _typeName)
	{
		ArrayList names = new ArrayList();
		for (Iterator itor = blockViews.values().iterator(); itor.hasNext();)
		{
			Block block = ((Block_view) itor.next()).getModelBlock();
			if (block.getTypeString().equals(_typeName))
				names.add(block.getName());
		}
		String[] result = (String[]) names.toArray(new String[names.size()]);
		Arrays.sort(result);
		return result;
	}

	/**
	 * Recolours the edges of a clock signal from its current state, so it serves both the ON and
	 * the OFF event. Hidden edges are skipped by Signal_view and recoloured when shown again.
	 */
	public void turnONClockSignal(Signal _signal)
	{
		Signal_views group = (Signal_views) signalViews.get(_signal.getName());
		if (group == null)
			return;
		for (int i = 0; i < group.getSignalViews().size(); i++)
			((Signal_view) group.getSignalViews().get(i)).updateClockState(getGraphLayoutCache(), _signal);
	}

	public void toggleHIGHBinarySignal(Signal _signal)
	{
		updateBinarySignal(_signal);
	}

	public void toggleLOWBinarySignal(Signal _signal)
	{
		updateBinarySignal(_signal);
	}

	private void updateBinarySignal(Signal _signal)
	{
		Signal_views group = (Signal_views) signalViews.get(_signal.getName());
		if (group == null)
			return;
		for (int i = 0; i < group.getSignalViews().size(); i++)
			((Signal_view) group.getSignalViews().get(i)).updateBinaryLevel(getGraphLayoutCache(), _signal);
	}

	/**
	 * Redraws the cell of a block whose state changed (e.g. the image of a switch).
	 */
	public void updateBlock(Block _block)
	{
		Block_view blockView = getBlockView(_block.getName());
		if (blockView != null)
			blockView.update(getGraphLayoutCache());
	}

	/**
	 * Rewrites the frequency label of a clock signal. A hidden label gets the new text too; it is
	 * shown with it when displayed again.
	 */
	public void ChangeFrequencyLabel(Signal _signal)
	{
		if (_signal.getType() != Signal.CLOCKtype)
			return;
		Block label = ((Signal_Clock) _signal).getFrequencyLabel();
		if (label == null)
			return;
		Block_view labelView = getBlockView(label.getName());
		if (labelView != null)
			labelView.update(getGraphLayoutCache());
	}

	public boolean isFrequencyView()
	{
		return frequencyView;
	}

	public void setFrequencyView(boolean _frequencyView)
	{
		frequencyView = _frequencyView;
	}

	/**
	 * Hides the frequency label of every signal.
	 */
	public void hideFrequency()
	{
		ArrayList labels = new ArrayList();
		for (Iterator itor = blockViews.values().iterator(); itor.hasNext();)
		{
			Block_view blockView = (Block_view) itor.next();
			if (blockView.getModelBlock().getType() == 14)
			{
				blockView.setIsVisible(false);
				labels.add(blockView);
			}
		}
		getGraphLayoutCache().setVisible(labels.toArray(), false);
	}

	/**
	 * Shows the frequency labels again; in a partial view, only those of the blocks it keeps.
	 */
	public void displayFrequency()
	{
		ArrayList labels = new ArrayList();
		for (Iterator itor = blockViews.values().iterator(); itor.hasNext();)
		{
			Block_view blockView = (Block_view) itor.next();
			if (blockView.getModelBlock().getType() == 14
					&& (partialBlocks == null || partialBlocks.contains(blockView.getModelBlock())))
			{
				blockView.setIsVisible(true);
				labels.add(blockView);
			}
		}
		getGraphLayoutCache().setVisible(labels.toArray(), true);
	}

	public boolean isPartialView()
	{
		return partialBlocks != null;
	}

	/**
	 * Partial view of the named signal: keeps its source with everything upstream of it, its
	 * destinations with everything downstream of them, the frequency labels of those clocks
	 * (unless frequencies are hidden) and the edges between kept blocks. Everything else is
	 * hidden. Called again in a partial view, it switches to the new signal.
	 */
	public void hideOthers(String _signalName)
	{
		Signal_views group = (Signal_views) signalViews.get(_signalName);
		if (group == null)
			return;
		Signal signal = group.getModelSignal();
		HashSet keptBlocks = new HashSet();

		Block source = signal.getSource();
		if (source != null && getBlockView(source.getName()) != null)
		{
			keptBlocks.add(source);
			keptBlocks.addAll(getBlockView(source.getName()).getParentBlocks());
		}
		ArrayList destinations = signal.getDestinations();
		for (int i = 0; i < destinations.size(); i++)
		{
			Block destination = (Block) destinations.get(i);
			if (destination != null && getBlockView(destination.getName()) != null)
			{
				keptBlocks.add(destination);
				keptBlocks.addAll(getBlockView(destination.getName()).getChildBlocks());
			}
		}
		if (signal.getType() == Signal.CLOCKtype && ((Signal_Clock) signal).getFrequencyLabel() != null)
			keptBlocks.add(((Signal_Clock) signal).getFrequencyLabel());

		partialBlocks = keptBlocks;
		showBlocks(keptBlocks);
	}

	/**
	 * Leaves the partial view and shows the whole tree again (frequency labels only if they are
	 * displayed).
	 */
	public void displayAll()
	{
		partialBlocks = null;
		showBlocks(null);
	}

	/**
	 * Shows the given model blocks (all when null) and the edges whose both ends are shown, and
	 * hides the other cells. Frequency labels stay hidden while frequencies are hidden. Edges
	 * shown again are recoloured, as their signal may have changed while they were hidden.
	 */
	private void showBlocks(Collection _blocks)
	{
		ArrayList visible = new ArrayList();
		ArrayList hidden = new ArrayList();

		for (Iterator itor = blockViews.values().iterator(); itor.hasNext();)
		{
			Block_view blockView = (Block_view) itor.next();
			Block block = blockView.getModelBlock();
			boolean show = (_blocks == null) || _blocks.contains(block);
			if (block.getType() == 14 && !frequencyView)
				show = false;
			blockView.setIsVisible(show);
			if (show)
				visible.add(blockView);
			else
				hidden.add(blockView);
		}

		ArrayList shownEdges = new ArrayList();
		for (Iterator itor = signalViews.values().iterator(); itor.hasNext();)
		{
			Signal_views group = (Signal_views) itor.next();
			for (int i = 0; i < group.getSignalViews().size(); i++)
			{
				Signal_view signalView = (Signal_view) group.getSignalViews().get(i);
				boolean show = signalView.getSourceBlock().isVisible() && signalView.getTargetBlock().isVisible();
				signalView.setIsVisible(show);
				if (show)
				{
					visible.add(signalView);
					shownEdges.add(signalView);
				}
				else
					hidden.add(signalView);
			}
		}

		getGraphLayoutCache().setVisible(visible.toArray(), hidden.toArray());

		for (int i = 0; i < shownEdges.size(); i++)
		{
			Signal_view signalView = (Signal_view) shownEdges.get(i);
			Signal signal = signalView.getParentViewGroup().getModelSignal();
			if (signal.getType() == Signal.CLOCKtype)
				signalView.updateClockState(getGraphLayoutCache(), signal);
			else
				signalView.updateBinaryLevel(getGraphLayoutCache(), signal);
		}
	}

	/**
	 * Applies, in one edit, the position, size and colour changes the Block_views collected
	 * since the last commit (see Block_view.getModifications), and clears them. The start-up
	 * calls it from the main thread while the window already paints, so the edit is made on the
	 * event dispatch thread.
	 */
	public void commit()
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						commit();
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		Hashtable nested = new Hashtable();
		for (Iterator itor = blockViews.values().iterator(); itor.hasNext();)
		{
			Block_view blockView = (Block_view) itor.next();
			Map modifications = blockView.getModifications();
			if (!modifications.isEmpty())
			{
				nested.put(blockView, new Hashtable(modifications));
				modifications.clear();
			}
		}
		if (!nested.isEmpty())
			getGraphLayoutCache().edit(nested);
	}

	/**
	 * Asks for a file name and writes the shown cells to it as a one-page PDF.
	 */
	public void printPDF()
	{
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileNameExtensionFilter("PDF file (*.pdf)", "pdf"));
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		File file = fileChooser.getSelectedFile();
		// The extension is added when the name has none.
		if (!file.getName().contains("."))
			file = new File(file.getPath() + ".pdf");
		try
		{
			writePDF(file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Cannot write " + file.getPath() + "\n" + e.getMessage(),
					"ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Draws the shown cells at scale 1 on a page just large enough for them, with a 20 point
	 * margin. The view must have been laid out (it paints within its own size).
	 */
	void writePDF(File _file) throws IOException, DocumentException
	{
		int margin = 20;
		Rectangle2D bounds = getCellBounds(getRoots());
		if (bounds == null)
			bounds = new Rectangle2D.Double(0, 0, 0, 0);
		float width = (float) bounds.getWidth() + 2 * margin;
		float height = (float) bounds.getHeight() + 2 * margin;

		Document document = new Document(new com.lowagie.text.Rectangle(width, height), 0, 0, 0, 0);
		FileOutputStream out = new FileOutputStream(_file);
		try
		{
			PdfWriter writer = PdfWriter.getInstance(document, out);
			document.open();
			Graphics2D g2 = writer.getDirectContent().createGraphicsShapes(width, height);
			// The graph paints at its zoom scale; this undoes it, and moves the cells' corner to
			// the margin.
			g2.translate(margin - bounds.getX(), margin - bounds.getY());
			g2.scale(1 / getScale(), 1 / getScale());
			// Double buffering would paint an image of the screen instead of shapes.
			boolean doubleBuffered = isDoubleBuffered();
			setDoubleBuffered(false);
			print(g2);
			setDoubleBuffered(doubleBuffered);
			g2.dispose();
			document.close();
		}
		finally
		{
			out.close();
		}
	}
}
