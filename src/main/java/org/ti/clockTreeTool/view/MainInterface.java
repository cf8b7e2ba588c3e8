package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphLayoutCache;
import org.ti.clockTreeTool.RegisterDump.RegisterDump;
import org.ti.clockTreeTool.RegisterDump.SourceClocksDump;
import org.ti.clockTreeTool.RegisterDump.rd1Filter;
import org.ti.clockTreeTool.RegisterDump.rd2Filter;
import org.ti.clockTreeTool.RegisterDump.txtFilter;
import org.ti.clockTreeTool.controller.ClockTreeSelection_listener;
import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.CTTListener;
import org.ti.clockTreeTool.event.RegisterEvent;
import org.ti.clockTreeTool.event.RegisterListener;
import org.ti.clockTreeTool.event.SignalEvent;
import org.ti.clockTreeTool.infoScreen.infoScreen_CTTAbout;
import org.ti.clockTreeTool.infoScreen.infoScreen_HTMLFile;
import org.ti.clockTreeTool.model.Bit;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.model.Signal;

public class MainInterface extends JFrame implements CTTListener,
        RegisterListener, ActionListener, MouseWheelListener,
        MouseMotionListener, MouseListener, AdjustmentListener {

    private final ClockTree model;
    private JScrollPane clockTreePane;
    private JScrollPane controllerPane;
    private JScrollPane registersPane;
    private JPanel zoomPanel;
    private JSlider zoomControl;
    private MainClockTree_Panel clockTreePanel;
    private ThumbNailClockTree_Panel clockTreeMapPanel;
    private JPanel registersPanel;
    private ConditionsPanel conditionsPanel;
    private ClockTree_view mainView;
    private ClockTreeThumb_view thumbView;
    private final Registers_view registersView;
    private JSplitPane splitPaneV;
    private JSplitPane splitPaneH;
    private final Container container;
    private final JTabbedPane tabbedPane;
    private JMenuItem item_HideOthers_View;
    private JMenuItem item_DisplayAll_View;
    private JMenuItem item_HideFrequencies_View;
    private JMenuItem item_DisplayFrequencies_View;
    private final JComboBox listBlocks = new JComboBox();
    private final JComboBox listSignals = new JComboBox();
    private final JComboBox listTypeBlocks = new JComboBox();
    // Menu List
    private JMenuItem handPull_View;
    private JMenuItem select_View;
    // The path for the project root (i.e: <CTT install path>)
    private String projectPath = "";
    // For regdump load and save operations
    private File selectedDirectory;
    private String directory;
    private String lastDir;    // String to store the path of last opened dir
    private final File setDir = new File(".");  // Default dir to open
    Trace_view traceView;
    
    private static final Cursor HCURSOR = null;
    // Cursor of the Hand tool, set when that tool is chosen.
    private Cursor handCursor;
    private Point dragPrevPoint = new Point();
    private Point prevViewPos = new Point();
    private final Point newViewPos = new Point();
    private Point prevMousePos = new Point();
    private final Point newMousePos = new Point();
    private Dimension prevViewportSize = new Dimension();
    private Dimension currViewportSize = new Dimension();

    /**
     * Constructor for the Main Interface class
     *
     * @param _clkTreeModel Clock tree model
     * @param _projectPath <CTT install path>
     */
    public MainInterface(ClockTree _clkTreeModel, String _projectPath) {
        super(_clkTreeModel.getDeviceName() + " Clock Tree Tool");
        this.projectPath = _projectPath;
        model = _clkTreeModel;

        container = this.getContentPane();
        container.setLayout(new BorderLayout());

        this.setResizable(true);
        // Closing this window ends the JVM.
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        tabbedPane = new JTabbedPane();

        // Size the main CTT window relative to the screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Worked for a 1920x1080 screen: x = 1920/19 = 101 and y = 1080/40 = 27. Width =
        // (int)(1920/30.) * 28 = 64 * 28 = 1792. Height = (int)(1080/20.) * 19 = 54 * 19 = 1026.
        // The quotient is truncated before multiplying.
        this.setBounds((int) dim.getWidth() / 19, (int) dim.getHeight() / 40,
                (int) (dim.getWidth() / 30.) * 28, (int) (dim.getHeight() / 20.) * 19);
        
        // Prepare MENU bar
        prepareMenu(this);

        GraphLayoutCache clkTreeViewCache = new GraphLayoutCache(_clkTreeModel, new DefaultCellViewFactory(), true);
        mainView = new ClockTree_view(_clkTreeModel, clkTreeViewCache);
        GraphLayoutCache clkTreeThumbViewCache = new GraphLayoutCache(_clkTreeModel, new DefaultCellViewFactory());
        thumbView = new ClockTreeThumb_view(_clkTreeModel, clkTreeThumbViewCache);
        mainView.addGraphSelectionListener(new ClockTreeSelection_listener());
        Hashtable newLabels = new Hashtable();
        registersView = new Registers_view(_clkTreeModel);
        
        // Add the logo icon to the window
        BufferedImage image = null;
        // The logo is resolved relative to this class's package. An IOException leaves the icon
        // null.
        try {
            image = ImageIO.read(getClass().getResource("images/TI_logo.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.setIconImage(image);

        // Any failure while building the panels prints the trace and ends the process with status
        // 0.
        try {
            init(mainView, thumbView);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }

        // Model events are registered only after init, so no listener callback reaches a panel
        // that is still null.
        _clkTreeModel.setClockTreeModelListener(this);

        // The frame is shown only after the panels, icon and model listener are in place.
        show();
    }

    /**
     * Method prepareMenu - Prepares the MENU bar labels and actions. Called from
     * the constructor
     *
     * @param frame
     */
    private void prepareMenu(JFrame frame) {

        JMenuBar menuBar = new JMenuBar();

        // Settings menu options
        JMenu menuConfig = new JMenu("CTT Settings");
        menuBar.add(menuConfig);
        JMenuItem item = new JMenuItem("Power-on Reset");
        item.setActionCommand("power-on reset");
        item.addActionListener((ActionListener) this);
        menuConfig.add(item);
        // Trace menu
        JMenu menuTrace = new JMenu("Trace");
        menuBar.add(menuTrace);
        JMenuItem itemTrace = new JMenuItem("Reset");
        itemTrace.setActionCommand("reset trace");
        itemTrace.addActionListener((ActionListener) this);
        menuTrace.add(itemTrace);
        
        // View menu
        JMenu menuView = new JMenu("View");
        menuBar.add(menuView);
        handPull_View = new JMenuItem("Hand Tool");
        handPull_View.setActionCommand("hand");
        handPull_View.addActionListener(this);
        menuView.add(handPull_View);
        select_View = new JMenuItem("Select Tool");
        select_View.setActionCommand("select");
        select_View.addActionListener(this);
        // The enabled pairs start as if the view shows frequencies and the whole tree with the
        // select tool active. actionPerformed flips each pair when its mode changes.
        select_View.setEnabled(false);
        menuView.add(select_View);
        item_HideOthers_View = new JMenuItem("Hide Others");
        item_HideOthers_View.setActionCommand("hide others");
        item_HideOthers_View.addActionListener((ActionListener) this);
        menuView.add(item_HideOthers_View);
        item_DisplayAll_View = new JMenuItem("Display All");
        item_DisplayAll_View.setActionCommand("display all");
        item_DisplayAll_View.addActionListener((ActionListener) this);
        item_DisplayAll_View.setEnabled(false);
        menuView.add(item_DisplayAll_View);
        item_HideFrequencies_View = new JMenuItem("Hide frequency");
        item_HideFrequencies_View.setActionCommand("hide frequency");
        item_HideFrequencies_View.addActionListener((ActionListener) this);
        menuView.add(item_HideFrequencies_View);
        item_DisplayFrequencies_View = new JMenuItem("Display frequency");
        item_DisplayFrequencies_View.setActionCommand("display frequency");
        item_DisplayFrequencies_View.addActionListener((ActionListener) this);
        item_DisplayFrequencies_View.setEnabled(false);
        menuView.add(item_DisplayFrequencies_View);
        // Refresh the view
        JMenuItem itemView = new JMenuItem("Refresh View");
        itemView.setActionCommand("refresh view");
        itemView.addActionListener((ActionListener) this);
        menuView.add(itemView);
        // PDF print view
        JMenuItem itemViewPrint = new JMenuItem("Print View");
        itemViewPrint.setActionCommand("print view");
        itemViewPrint.addActionListener((ActionListener) this);
        menuView.add(itemViewPrint);
        
        // Save/Load menu
        JMenu menuRegdump = new JMenu("Save / Load");
        menuBar.add(menuRegdump);
        JMenuItem menuRegdumpOut = new JMenuItem("Save Registers");
        menuRegdumpOut.setActionCommand("Dump-out");
        menuRegdumpOut.setEnabled(true);
        menuRegdumpOut.addActionListener((ActionListener) this);
        menuRegdump.add(menuRegdumpOut);
        
        // Regdump menu - save out PRCM regs in CTT only 
        JMenuItem menuRegdumpOutCTT = new JMenuItem("Save Registers (CTT only)");
        menuRegdumpOutCTT.setActionCommand("Dump-outCtt");
        menuRegdumpOutCTT.setEnabled(true);
        menuRegdumpOutCTT.addActionListener((ActionListener) this);
        menuRegdump.add(menuRegdumpOutCTT);
        JMenuItem menuRegdumpLoad = new JMenuItem("Load Registers");
        menuRegdumpLoad.setActionCommand("Read-in");
        menuRegdumpLoad.setEnabled(true);
        menuRegdumpLoad.addActionListener((ActionListener) this);
        menuRegdump.add(menuRegdumpLoad);
        
        // Analyze clock tree 
        JMenu menuRun = new JMenu("Run");
        menuBar.add(menuRun);
        JMenuItem menuFrequency = new JMenuItem("Frequency Analyzer");
        menuFrequency.setToolTipText("<html>Analyzes the current module input clock configuration, <br />"
                + "compares it to the Max supported frequency table from Data Manual, <br />"
                + "and exports a window log with errors/warnings/passed checks.<html>");
        menuFrequency.setActionCommand("Freq-analyze");
        menuFrequency.setEnabled(true);
        menuFrequency.addActionListener((ActionListener) this);
        menuRun.add(menuFrequency);
        
        // Dump/Load menu - Source clocks 
        JMenuItem saveSourceClocks = new JMenuItem("Save Source Clocks");
        saveSourceClocks.setActionCommand("Save-source-clocks");
        saveSourceClocks.setEnabled(true);
        saveSourceClocks.addActionListener((ActionListener) this);
        menuRegdump.add(saveSourceClocks);
        JMenuItem loadSourceClocks = new JMenuItem("Load Source Clocks");
        loadSourceClocks.setActionCommand("Load-source-clocks");
        loadSourceClocks.setEnabled(true);
        loadSourceClocks.addActionListener((ActionListener) this);
        menuRegdump.add(loadSourceClocks);

        // Help menu options
        JMenu menuHelp = new JMenu("Help");
        menuBar.add(menuHelp);
        JMenuItem itemAbout = new JMenuItem("About Clock Tree Tool");
        itemAbout.setActionCommand("about");
        itemAbout.addActionListener((ActionListener) this);
        menuHelp.add(itemAbout);
        JMenuItem itemUserManual = new JMenuItem("User Manual");
        itemUserManual.setActionCommand("User Manual");
        itemUserManual.addActionListener((ActionListener) this);
        menuHelp.add(itemUserManual);
        JMenuItem itemLicenseAgreement = new JMenuItem("SRAS License Agreement");
        itemLicenseAgreement.setActionCommand("licenseAgreement");
        itemLicenseAgreement.addActionListener((ActionListener) this);
        menuHelp.add(itemLicenseAgreement);
        frame.setJMenuBar(menuBar);

        // Prepare combo boxes to show the block and signal name lists, and the block type name list
        JPanel selectBlockSignalPanel = new JPanel(new BorderLayout());
        JPanel selctBlocksPanel = new JPanel(new BorderLayout());
        JPanel selctSignalsPanel = new JPanel(new BorderLayout());
        selctBlocksPanel.add(new JLabel("                Blocks: "), BorderLayout.WEST);
        selctBlocksPanel.add(listBlocks, BorderLayout.CENTER);
        selctBlocksPanel.add(listTypeBlocks, BorderLayout.EAST);
        selctSignalsPanel.add(new JLabel(" Signals: "), BorderLayout.WEST);
        selctSignalsPanel.add(listSignals, BorderLayout.CENTER);
        selectBlockSignalPanel.add(selctBlocksPanel, BorderLayout.CENTER);
        selectBlockSignalPanel.add(selctSignalsPanel, BorderLayout.EAST);
        // The block, type and signal boxes sit in the menu bar after the menus.
        menuBar.add(selectBlockSignalPanel);
    }

    public void mousePressed(MouseEvent e) {
        dragPrevPoint = e.getLocationOnScreen();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseReleased(MouseEvent e) {
        dragPrevPoint = null;
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The Select Tool item is enabled while the Hand tool is the active one.
        mainView.setCursor(select_View.isEnabled() ? handCursor : new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseDragged(MouseEvent e) {
        this.setCursor(new Cursor(Cursor.MOVE_CURSOR)); // hand DRAGGING pointer icon
        mainView.setCursor(new Cursor(Cursor.MOVE_CURSOR));
        // On Click get CURRENT Panel viewport position (x,y point for top-left corner)
        Point newPosition = clockTreePane.getViewport().getViewPosition();
        int deltaX = 0, deltaY = 0;

        // dragPrevPoint is null after a release, and only mousePressed sets it again. A drag event
        // without a preceding press therefore changes only the cursor.
        if (dragPrevPoint != null) {
            // Calculate movement displacement since last event
            deltaX = e.getLocationOnScreen().x - dragPrevPoint.x;
            deltaY = e.getLocationOnScreen().y - dragPrevPoint.y;
            // The reference point advances on every drag event, so each delta is the step since
            // the previous event, not since the press. Points are in screen coordinates, which do
            // not move with the view as it pans, so the grabbed point stays under the mouse.
            dragPrevPoint = e.getLocationOnScreen();

            // Calculate panel's new displayed view position (block inside BOUNDS)
            if (((newPosition.x - deltaX) > 0) && ((newPosition.x - deltaX) < (clockTreePane.getViewport().getViewSize().width - clockTreePane.getViewport().getSize().width))) {
                newPosition.x -= deltaX;
            }
            if (((newPosition.y - deltaY) > 0) && ((newPosition.y - deltaY) < (clockTreePane.getViewport().getViewSize().height - clockTreePane.getViewport().getSize().height))) {
                newPosition.y -= deltaY;
            }

            // Set new position of displayed panel view
            clockTreePane.getViewport().setViewPosition(newPosition);
            // Refresh the zoom anchor so the next wheel zoom starts from the dragged position.
            prevViewPos = clockTreePane.getViewport().getViewPosition();
            prevMousePos = clockTreePane.getViewport().getView().getMousePosition();
        }
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent event) {

        // Scrollbar moves also refresh the zoom anchor, so zooming after a scroll centres on the
        // current position rather than a stale one.
        prevViewPos = clockTreePane.getViewport().getViewPosition();
        prevMousePos = clockTreePane.getViewport().getView().getMousePosition();
    }

    /**
     * Gets the triggered event when wheel->scroll on CTT Main panel (zooming
     * mode)
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        double deltaZoom = 5;

        // get current zoom
        double oldZoom = zoomControl.getValue();

        // Get the scrolling element to know if it has been WHEEL_UNIT_SCROLL (mouse scroll)
        if (e.getScrollType() == e.WHEEL_UNIT_SCROLL) {
            // With zoomControl the range is [20,210], so to match 0.2 to 2.1 we divide by 100
            // 1 click = 5 -> 5/100 = 0.05 scale change - common format to zoom mouseWheel device
            double newZoom = oldZoom - deltaZoom * e.getWheelRotation();
            // The new zoom is accepted only inside [20, 210). From 100, one wheel click away from
            // the user (rotation +1) gives 95, and one click toward the user gives 105. From 205,
            // a click up gives 210 and is rejected, so the wheel never reaches the slider's
            // maximum. A large rotation that would overshoot a limit is dropped, not clamped:
            // three clicks down from 30 give 15, so nothing happens.
            if ((oldZoom == newZoom) || (newZoom < 20) || (newZoom >= 210)) {
                //nothing
            } else {
                // setValue notifies BoundedChangeListener, which rescales the main panel. The view
                // size is read only after this call, so the ratio below compares the new scale
                // with the previous one.
                zoomControl.setValue((int) newZoom);
                currViewportSize = clockTreePane.getViewport().getViewSize();
                double changeRatioX, changeRatioY;
                // Worked ratio: a view 2000 wide before and 2200 after gives 1.1. This is double
                // division, so a zero previous width yields Infinity or NaN rather than an
                // exception. The later int casts then turn these into extreme or zero positions
                // that the clamps below bound.
                changeRatioX = (double) currViewportSize.width / prevViewportSize.width;
                changeRatioY = (double) currViewportSize.height / prevViewportSize.height;

                // getMousePosition returns null when the pointer is outside the view, which makes
                // prevMousePos null. The catch absorbs that case. newViewPos is a reused field, so
                // it then keeps the last position it was given.
                try {
                    newMousePos.x = (int) (prevMousePos.x * changeRatioX);
                    newMousePos.y = (int) (prevMousePos.y * changeRatioY);
                    // This keeps the point under the cursor roughly fixed. For example, mouse at
                    // x=500 with ratio 1.1 moves to 550. The delta is 50, so a view position of
                    // 300 becomes 350.
                    int deltaPosX = newMousePos.x - prevMousePos.x;
                    int deltaPosY = newMousePos.y - prevMousePos.y;
                    newViewPos.x = prevViewPos.x + deltaPosX;
                    newViewPos.y = prevViewPos.y + deltaPosY;
                } catch (Exception e1) {
                    //Nothing
                }

                // Check if new new View Position does not exceed the limits of allowed view
                if (newViewPos.x < 0) {
                    newViewPos.x = 0;
                }
                if (newViewPos.x > (clockTreePane.getViewport().getViewSize().width - clockTreePane.getSize().width)) {
                    newViewPos.x = (clockTreePane.getViewport().getViewSize().width - clockTreePane.getSize().width);
                }
                if (newViewPos.y < 0) {
                    newViewPos.y = 0;
                }
                if (newViewPos.y > (clockTreePane.getViewport().getViewSize().height - clockTreePane.getSize().height)) {
                    newViewPos.y = (clockTreePane.getViewport().getViewSize().height - clockTreePane.getSize().height);
                }

                clockTreePane.getViewport().setViewPosition(newViewPos);

                // Update VIEW parameters at END (after update clock tree panel size)
                prevViewportSize = clockTreePane.getViewport().getViewSize();
                prevViewPos = clockTreePane.getViewport().getViewPosition();
                prevMousePos = clockTreePane.getViewport().getView().getMousePosition();

            }

        }

    }

    /**
     * Initialize the display panels
     */
    private void init(ClockTree_view _clkTreeView, ClockTreeThumb_view _clkTreeViewThumb) throws Exception {
        JPanel sidePanel = new JPanel();
        JPanel mainPanel = new JPanel(new BorderLayout());

        _clkTreeView.addMouseMotionListener(this);
        _clkTreeView.addMouseListener(this);

        // Clock tree panel for MAIN VIEW
        clockTreePanel = new MainClockTree_Panel(_clkTreeView);
        Border border = BorderFactory.createTitledBorder("MAIN VIEW");
        clockTreePanel.setBorder(border);
        clockTreePane = new JScrollPane(clockTreePanel);
        clockTreePane.addMouseWheelListener(this);
        // Each scrollbar has two listeners. MyAdjustmentListener keeps the thumbnail rectangle in
        // sync, and this class updates the zoom anchor. The controller and register panes get only
        // the first kind.
        clockTreePane.getVerticalScrollBar().addAdjustmentListener((AdjustmentListener) new MyAdjustmentListener());
        clockTreePane.getVerticalScrollBar().addAdjustmentListener(this);
        clockTreePane.getHorizontalScrollBar().addAdjustmentListener((AdjustmentListener) new MyAdjustmentListener());
        clockTreePane.getHorizontalScrollBar().addAdjustmentListener(this);
        // Wheel scrolling is turned off so the wheel only zooms, through the listener added above.
        clockTreePane.setWheelScrollingEnabled(false);
        // Baseline view size for the first wheel zoom. It is taken before the frame is shown, so
        // it may differ from what is shown later.
        prevViewportSize = clockTreePane.getViewport().getViewSize();

        // Clock tree panel for THUMBNAIL VIEW
        clockTreeMapPanel = new ThumbNailClockTree_Panel(_clkTreeViewThumb);
        border = BorderFactory.createTitledBorder("THUMBNAIL VIEW");
        clockTreeMapPanel.setBorder(border);
        // The main and thumbnail panels are linked both ways before any scroll or zoom updates
        // run.
        clockTreePanel.setThumbNail(clockTreeMapPanel);
        clockTreeMapPanel.setMainGraph(clockTreePanel);

        // Clock Controller panel
        conditionsPanel = new ConditionsPanel(BorderFactory.createTitledBorder("CONTROLLER VIEW"));
        controllerPane = new JScrollPane(this.conditionsPanel);
        controllerPane.getVerticalScrollBar().addAdjustmentListener((AdjustmentListener) new MyAdjustmentListener());
        controllerPane.getHorizontalScrollBar().addAdjustmentListener((AdjustmentListener) new MyAdjustmentListener());

        registersPanel = new GenericPanel(BorderFactory.createTitledBorder("REGISTERS VIEW"));
        registersPane = new JScrollPane(registersPanel);
        registersPane.getVerticalScrollBar().addAdjustmentListener((AdjustmentListener) new MyAdjustmentListener());
        registersPane.getHorizontalScrollBar().addAdjustmentListener((AdjustmentListener) new MyAdjustmentListener());

        sidePanel.setLayout(new BorderLayout());

        // Initialize Zoom controller panel
        zoomPanel = new JPanel();
        zoomControl = new JSlider(20, 210);
        // A component has one parent at a time. Adding zoomControl to zoomPanel below moves it out
        // of the frame, so the slider ends up inside the titled zoom panel.
        this.add(zoomControl, BorderLayout.NORTH);
        border = BorderFactory.createTitledBorder("ZOOM CONTROL");
        zoomPanel.setBorder(border);
        zoomControl.setVisible(true);
        zoomControl.setPaintLabels(true);
        Hashtable table = new Hashtable();
        // Put values to the slider labels
        table.put(new Integer(10), new JLabel("x0.1"));
        table.put(new Integer(50), new JLabel("x0.5"));
        table.put(new Integer(100), new JLabel("x1"));
        table.put(new Integer(150), new JLabel("x1.5"));
        table.put(new Integer(200), new JLabel("x2"));
        zoomControl.setLabelTable(table);

        // The listener is attached before setValue(20). JSlider(20, 210) starts at the midpoint
        // 115, so setting 20 is a real change: it fires the listener and applies scale 0.2 at
        // startup.
        zoomControl.addChangeListener(new BoundedChangeListener());
        zoomControl.setValue(20);  // Default zoom value is 0.2 (value is in 100's)
        zoomPanel.add(zoomControl); // Add zoom control to zoomPanel window
        sidePanel.add(zoomPanel, BorderLayout.NORTH); // Add full zoomPanel to sidepanel

        // Add side lower panel 
        JPanel sideLowerPanel = new JPanel(new GridLayout(2, 1));
        sidePanel.add(sideLowerPanel, BorderLayout.CENTER);
        sideLowerPanel.add(clockTreeMapPanel);
        sideLowerPanel.add(controllerPane);

        // Make vertical Split Pane
        splitPaneV = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        mainPanel.add(splitPaneV);
        splitPaneV.setOneTouchExpandable(true);
        // The divider goes at three quarters of the frame height, for example 1026 - 256 = 770.
        // This depends on setBounds having run in the constructor before init.
        splitPaneV.setDividerLocation(getHeight() - (getHeight() >> 2));

        // Make inner Horizontal Split Pane
        splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPaneH.setLeftComponent(clockTreePane);
        splitPaneH.setRightComponent(sidePanel);
        // Three quarters of the width, for example 1792 - 448 = 1344, leaving the right quarter to
        // the side panel.
        splitPaneH.setDividerLocation(getWidth() - (getWidth() >> 2));
        splitPaneH.setOneTouchExpandable(true);

        // Add Horizontal Split Pane to the vertical Split Pane (Top)
        splitPaneV.setLeftComponent(splitPaneH);
        // Add the vertical Split Pane - lower panel (registers panel)
        splitPaneV.setRightComponent(registersPane);

        // Set main panel background color
        clockTreePanel.setBackground(Color.white);
        // Creates the main clock tree view
        mainView = _clkTreeView;
        getClockTreePanel().add(this.mainView);
        // Creates the thumbnail clock tree view
        thumbView = _clkTreeViewThumb;
        getClockTreeMapPanel().add(this.thumbView);
        // Add register view
        registersPanel.add(this.registersView);

        // Add Main & Trace views into a tabbed pane                
        tabbedPane.addTab("Main View", null, mainPanel, "Main clock tree interface");
        traceView = new Trace_view();
        // this.add puts traceView in the frame and returns it. addTab then reparents it into the
        // tabbed pane, so the trace view exists only as a tab.
        tabbedPane.addTab("Trace View", null, this.add(traceView), "Displays the settings trace");
        container.add(tabbedPane);

        // Update the list box for blocks and Signals (in MenuBar)
        updateListBlocksAndSignalsBoxSelection();
    }

    /**
     * Class BoundedChangeListener - Applies the zoom slider value as the main
     * view scale
     */
    class BoundedChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent changeEvent) {
            Object source = changeEvent.getSource();

            if (source instanceof BoundedRangeModel) {
                BoundedRangeModel model = (BoundedRangeModel) source;
            } else if (source instanceof JSlider) {
                JSlider theJSlider = (JSlider) source;
                if (!theJSlider.getValueIsAdjusting()) {
                    // Slider value is in hundredths, so 150 gives scale 1.5. While the user drags
                    // the knob nothing is applied, and the scale changes on release. Programmatic
                    // setValue calls, such as the wheel zoom, apply at once.
                    double scale = theJSlider.getValue() / 100.0;
                    clockTreePanel.setScale(scale);
                }
            }
        }
    }

    class MyAdjustmentListener implements AdjustmentListener {

        public void adjustmentValueChanged(AdjustmentEvent e) {
            // The scrollbar listeners are attached before clockTreeMapPanel is created further
            // down in init. Events arriving before then are ignored.
            if (clockTreeMapPanel != null) {
                clockTreePanel.updateFullSizeRectangle();
                clockTreePanel.updateVisibleRectangle();
                clockTreeMapPanel.updateThumbNailRect();
            }
        }
    }

    /**
     * Returns the clock tree displaying panel
     *
     * @return clockTreePanel
     */
    public JPanel getClockTreePanel() {
        return this.clockTreePanel;
    }

    /**
     * Returns the thumbnail clock tree displaying panel
     *
     * @return clockTreeMapPanel
     */
    public JPanel getClockTreeMapPanel() {
        return this.clockTreeMapPanel;
    }

    /**
     * Returns the conditionsPanel
     *
     * @return conditionsPanel
     */
    public JPanel getConditionsPanel() {
        return conditionsPanel;
    }

    /**
     * Returns the registersPanel
     *
     * @return registersPanel
     */
    public JPanel getRegistersPanel() {
        return registersPanel;
    }

    /**
     * Handle the selection of a particular block
     *
     * @param blockEvent BlockEvent
     */
    public void BlockSelected(BlockEvent blockEvent) {
        // The event source must be a Block. Any other source throws ClassCastException here.
        conditionsPanel.displayBlock((Block) blockEvent.getSource());
    }

    public void updateFrame() {

        double pHeight, pWidth;
        double vRatio = 0, hRatio = 0;
        double scaleFactor = 1;

        double tHeight = mainView.getSize().getHeight();
        double tWidth = mainView.getSize().getWidth();

        Dimension size = mainView.getSize();

        pHeight = clockTreeMapPanel.getBounds().getHeight();
        pWidth = clockTreeMapPanel.getBounds().getWidth();

        // Worked: a thumbnail panel 300 high and a tree 1500 high give vRatio 0.2.
        if (pHeight < tHeight) {
            vRatio = pHeight / tHeight;
        }
        if (pWidth < tWidth) {
            hRatio = pWidth / tWidth;
        }

        if (scaleFactor > vRatio) {
            scaleFactor = (double) vRatio;
        }
        if (scaleFactor > hRatio) {
            scaleFactor = (double) hRatio;
        }
        this.thumbView.setScale(scaleFactor);
        size = thumbView.getSize();

        // pack resizes the frame to its preferred size, so it may replace the bounds set in the
        // constructor.
        this.pack();
        this.setVisible(true);
    }

    @Override
    public void BlockDividerDivideFactorChanged(BlockEvent event) {
    }

    @Override
    public void BlockMUXSourceClockChanged(BlockEvent event) {
    }

    @Override
    public void BitValueChanged(BitEvent _bitEvent) {
        registersView.bitValueChanged((Bit) _bitEvent.getSource());
    }

    /**
     * This method is triggered when a specific register is selected
     *
     */
    @Override
    public void RegisterSelected(RegisterEvent _RegisterEvent) {
        this.registersView.registerSelected((Register) _RegisterEvent.getSource());
    }

    @Override
    public void SignalSelected(SignalEvent signalEvent) {
        conditionsPanel.displaySignal((Signal) signalEvent.getSource());
    }

    @Override
    public void SignalClockToggledON(SignalEvent _signalEvent) {
        mainView.turnONClockSignal((Signal) _signalEvent.getSource());
    }

    @Override
    public void SignalClockToggledOFF(SignalEvent _signalEvent) {
        mainView.turnONClockSignal((Signal) _signalEvent.getSource());
    }

    @Override
    public void SignalBinaryToggledHIGH(SignalEvent _signalEvent) {
        this.mainView.toggleHIGHBinarySignal((Signal) _signalEvent.getSource());
    }

    @Override
    public void SignalBinaryToggledLOW(SignalEvent _signalEvent) {
        this.mainView.toggleLOWBinarySignal((Signal) _signalEvent.getSource());
    }

    /**
     * Gets the main clock tree view
     *
     * @return
     */
    public ClockTree_view getMainClockTreeView() {
        return this.mainView;
    }

    /**
     * Gets the thumbnail clock tree view
     *
     * @return
     */
    public ClockTreeThumb_view getThumbnailClockTreeView() {
        return this.thumbView;
    }

    @Override
    public void UpdateBlockController(BlockEvent _blockEvent) {
        conditionsPanel.updateBlockController((Block) _blockEvent.getSource());
    }

    @Override
    public void UpdateBlockView(BlockEvent _blockEvent) {
        mainView.updateBlock((Block) _blockEvent.getSource());
    }

    @Override
    public void UpdateSignalController(SignalEvent _signalEvent) {
        conditionsPanel.updateSignalController((Signal) _signalEvent.getSource());
    }

    /**
     * To draw the rectangle to the final state, with the right position and the
     * right size
     */
    public void initializeThumbNailRectangle() {
        // The main panel's view parameters are set before the thumbnail rectangle. The thumbnail
        // was linked to this panel in init.
        clockTreePanel.initializeViewParameters();
        clockTreeMapPanel.initializeThumbNailRect();
    }

    /**
     * These are the action listeners for each item in the MENU bar
     *
     * @param _event
     */
    @Override
    public void actionPerformed(ActionEvent _event) {

        // Check which action \ menu was chosen by the user
        if (_event.getActionCommand().equals("about")) {
            // If action was to open INFO screen with CTT information
            // Call info screen class
            Thread infoScreenThread = new Thread(new infoScreen_CTTAbout(
                    Thread.currentThread(),
                    model.getCTTVersion(),
                    model.getDeviceName(),
                    model.getModelVersion(),
                    model.getViewVersion()));
            infoScreenThread.start();
        }

        // This loop tries file names SWPA187_v0.0.pdf, v0.1, ... up to v100.0, so version 12 gives
        // v1.2 and version 10 gives v1.0. The first file that opens ends the loop. After 1001
        // failed attempts a warning is shown.
        if (_event.getActionCommand().equals("apn")) {
            Boolean flag = true;
            int version = 0;
            while (flag) {
                String filePath = projectPath + "\\Docs\\SWPA187_v" + (version / 10.0) + ".pdf";
                try { // Check if OS supports desktop file opening
                    Desktop desktop = null;
                    if (Desktop.isDesktopSupported()) {
                        desktop = Desktop.getDesktop();
                        desktop.open(new File(filePath));
                        flag = false;
                    } else {
                        // Print info message for the user as a Pop-up
                        String msg = "This operation is not supported on your OS platform. "
                                + "\nPlease, open manually CTT APN located in <CTT install path>/Docs/ ";
                        JOptionPane.showMessageDialog(null, msg, "CTT Warning!", JOptionPane.WARNING_MESSAGE);
                        flag = false;
                    }
                } catch (Exception e) {
                    if (version < 1000) {
                        version += 1;
                    } else { // Print info message for the user as a Pop-up
                        String msg = "Cannot open file (not supported OS, file error or not proper application found to open pdf documents). "
                                + "\nPlease, open manually CTT APN located in <CTT install path>/Docs/ ";
                        JOptionPane.showMessageDialog(null, msg, "CTT Warning!", JOptionPane.WARNING_MESSAGE);
                        flag = false;

                    }
                }
            }
        }

        if (_event.getActionCommand().equals("User Manual")) {
            Boolean flag = true;
            String filePath = "";
            int version = 0;
            // Here version only counts attempts. The same URI is retried until the count reaches
            // 1000, and then the warning is shown.
            while (flag) {
                try { // Check if OS supports desktop browsing
                    Desktop desktop = Desktop.getDesktop();
                    java.net.URI myURL =new URI("http://docs.example/tool/clocktreetool#technicaldocuments");
                    if (Desktop.isDesktopSupported()) {                        
                        desktop.browse(myURL);
                        flag = false;

                    } else {
                        // Print info message for the user as a Pop-up
                        String msg = "This operation is not supported on your OS platform. "
                                + "\nPlease, open manually CTT USER MANUAL located in <CTT install path>/Docs/ ";
                        JOptionPane.showMessageDialog(null, msg, "CTT Warning!", JOptionPane.WARNING_MESSAGE);
                        flag = false;
                    }
                } catch (Exception e) {
                    if (version < 1000) {
                        version += 1;
                    } else { // Print info message for the user as a Pop-up
                        String msg = "Cannot open file (not supported OS, file error or not proper application found to open pdf documents). "
                                + "\nPlease, open manually CTT USER MANUAL located in <CTT install path>/Docs/ ";
                        JOptionPane.showMessageDialog(null, msg, "CTT Warning!", JOptionPane.WARNING_MESSAGE);
                        flag = false;

                    }
                }
            }
            return;
        } else if (_event.getActionCommand().equals("licenseAgreement")) {
            boolean URL = false;
            if (URL == false) {
                String filePath = "";
                // Open the helpfile with a physical path
                filePath = projectPath + "/Docs/SRAS License.htm";
                Thread infoScreenThread = new Thread(new infoScreen_HTMLFile(
                        Thread.currentThread(),
                        filePath));
                infoScreenThread.start();
            } else {
                URL url = this.getClass().getResource("SRAS License.htm");
                Thread infoScreenThread = new Thread(new infoScreen_HTMLFile(
                        Thread.currentThread(),
                        url));
                infoScreenThread.start();
            }

        } else if (_event.getActionCommand().equals("power-on reset")) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Trigger Global Cold Reset event
            model.globalColdReset();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } else if (_event.getActionCommand().equals("warm reset")) {
            // Set in WAIT state, call warm reset in Model     
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            model.globalWarmReset();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } else if (_event.getActionCommand().equals("reset trace")) {
            // Set in WAIT state, call reset trace to clear trace view   
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            traceView.clear();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } // Remove frequency view - switch from Freq->clk signals view
        else if (_event.getActionCommand().equals("hide frequency")) {
            // The Hide/Display frequency items act as a pair that follows isFrequencyView. The
            // guard stops a stale menu click from re-applying the current mode.
            if (mainView.isFrequencyView()) {
                // Set in WAIT state, call hideFrequency in the view    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                mainView.hideFrequency();
                mainView.setFrequencyView(false);
                item_HideFrequencies_View.setEnabled(false);
                item_DisplayFrequencies_View.setEnabled(true);
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } // Add frequency view - switch from clk signals->Freq view
        else if (_event.getActionCommand().equals("display frequency")) {
            if (!mainView.isFrequencyView()) {
                // Set in WAIT state, call displayFrequency in the view    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                mainView.displayFrequency();
                mainView.setFrequencyView(true);
                item_HideFrequencies_View.setEnabled(true);
                item_DisplayFrequencies_View.setEnabled(false);
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } // If in COMPLETE view - switch to PARTIAL view (remove others, except where selected signal connects)
        else if (_event.getActionCommand().equals("hide others")) {
            if (!mainView.isPartialView()) {  // If in complete view - change to partial view
                // Partial view needs a signal shown in the controller panel. Otherwise the click
                // does nothing and the menu state is unchanged.
                if (conditionsPanel.containsSignalController()) {
                    // Set in WAIT state, call hideOthers in the view     
                    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    // If signal is selected (and is clock type triggering partial view) 
                    Signal signal = conditionsPanel.getSignalController().getSignal();
                    // Go into partial view of selected clock signal
                    mainView.hideOthers(signal.getName());  // need to hide other blocks and signals/wires

                    clockTreeMapPanel.repaint();
                    item_HideOthers_View.setEnabled(false);
                    item_DisplayAll_View.setEnabled(true);
                    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            } else {   // Else if already in partial view  
                // Keep same view, and call to change color of partial signal view (signal may have diff now)
                if (conditionsPanel.containsSignalController()) {
                    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    Signal signal = conditionsPanel.getSignalController().getSignal();
                    mainView.hideOthers(signal.getName());
                    item_HideOthers_View.setEnabled(false);
                    item_DisplayAll_View.setEnabled(true);
                    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
            }
        } // If in PARTIAL view - switch to COMPLETE view
        else if (_event.getActionCommand().equals("display all")) {
            if (mainView.isPartialView()) {  // If in partial view - change to complete view

                // Set in WAIT state, call displayAll in the view     
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                mainView.displayAll();
                item_HideOthers_View.setEnabled(true);
                item_DisplayAll_View.setEnabled(false);
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } // FOR SAVING REGISTERS FILE
        else if (_event.getActionCommand().equals("Dump-out")) {
            RegisterDump regdump = new RegisterDump(model);
            String fileName = getFileName(false); // For file writing selected
            // The empty-name test comes first, so cancelling the chooser shows no format error.
            // The format is computed again for the dump call, and it gives the same result once
            // this test has passed.
            if (fileName.length() > 0 && getFileFormat(regdump, fileName) != -1) {
                // Set in WAIT state, call save register values to the file    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                regdump.dump_PRCM_Registers(fileName, getFileFormat(regdump, fileName), model.getDeviceName());
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } else if (_event.getActionCommand().equals("Dump-outCtt")) {
            RegisterDump regdump = new RegisterDump(model);
            String fileName = getFileName(false); // For file writing selected
            if (fileName.length() > 0 && getFileFormat(regdump, fileName) != -1) {
                // Set in WAIT state, call save register values to the file    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                regdump.dump_PRCM_Registers_Ctt(fileName, getFileFormat(regdump, fileName), model.getDeviceName());
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } // For LOADING REGISTERS FILE and SETTING CONFIGURATION IN CTT
        else if (_event.getActionCommand().equals("Read-in")) {
            RegisterDump regdump = new RegisterDump(model);
            String fileName = getFileName(true); // For file reading selection
            if (fileName.length() > 0 && getFileFormat(regdump, fileName) != -1) {
                // Set in WAIT state, call load register values from the file    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                regdump.load_PRCM_Registers(fileName, getFileFormat(regdump, fileName), model.getDeviceName());
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } // FOR SAVING SOURCE CLOCKS FILE
        else if (_event.getActionCommand().equals("Save-source-clocks")) {
            SourceClocksDump sourcedump = new SourceClocksDump(model);
            String fileName = getFileName(false); // For file writing selected
            if (fileName.length() > 0 && getFileFormat2(sourcedump, fileName) != -1) {
                // Set in WAIT state, call save source clocks to the file    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                sourcedump.dumpSourceClocks(fileName, getFileFormat2(sourcedump, fileName), model.getDeviceName());
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        } // For LOADING SOURCE CLOCKS FILE
        else if (_event.getActionCommand().equals("Load-source-clocks")) {
            SourceClocksDump sourcedump = new SourceClocksDump(model);
            String fileName = getFileName(true); // For file reading selection
            if (fileName.length() > 0 && getFileFormat2(sourcedump, fileName) != -1) {
                // Set in WAIT state, call load source clocks from the file    
                this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                sourcedump.loadSourceClocks(fileName, getFileFormat2(sourcedump, fileName), model.getDeviceName());
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

        } // FOR RUNNING CLOCK FREQUENCIES ANALYSIS
        else if (_event.getActionCommand().equals("Freq-analyze")) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // Create loading bar shown during the analysis
            JWindow popup = new JWindow();
            popup.setAlwaysOnTop(true);
            // Create the progress bar to be shown on the window
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // On a 1920x1080 screen the bar is 960x17 at x=480, y=(int)(1080/4.5)=240.
            int width = screen.width >> 1;
            int height = 17;
            int x = screen.width >> 2;
            int y = (int) (screen.height / 4.5);

            JProgressBar loadingBar = new JProgressBar();
            popup.add(loadingBar);
            loadingBar.setPreferredSize(new Dimension(width, height));
            loadingBar.setString("Analyzing clock frequencies...");
            loadingBar.setStringPainted(true);
            loadingBar.setIndeterminate(true);     // Active
            popup.setAlwaysOnTop(true);
            popup.setBounds(x, y, width, height);
            popup.setVisible(true);

            // Start analysis
            LinkedHashMap errors = model.checkFrequenciesGrouped(false);
            // The model is checked twice, once per value of the flag, and the two results fill
            // separate tables in the analyzer window.
            LinkedHashMap errorsRounded = model.checkFrequenciesGrouped(true);
            FrequencyAnalyzer_View freqWindow = new FrequencyAnalyzer_View(errors, errorsRounded);
            freqWindow.createLogWindow(true);
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Close loading bar
            popup.setVisible(false);
            popup.dispose();
        } // To refresh set current clock tree view
        else if (_event.getActionCommand().equals("refresh view")) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            clockTreePanel.refresh();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } // Print current PDF view in the mainpanel
        else if (_event.getActionCommand().equals("print view")) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            clockTreePanel.printPDF();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } // Scroll to and select the chosen block
        else if (_event.getSource().equals(listBlocks)) {
            String blockname = (String) listBlocks.getSelectedItem();

            Block_view blkView = mainView.getBlockView(blockname);

            if (blkView != null) {
                // Centre the block in the visible area. A block at (1200, 800) with a 1000x600
                // visible area gives the rectangle (700, 500, 1000, 600). The placeholder entry is
                // passed through too, and only a non-null view scrolls. The position is scaled to
                // the zoom, as the visible area is.
                Point2D position = mainView.toScreen((Point2D) blkView.getPosition().clone());
                double topX = position.getX() - (clockTreePanel.getVisibleRectangle().getWidth() / 2);
                double topY = position.getY() - (clockTreePanel.getVisibleRectangle().getHeight() / 2);
                double width = clockTreePanel.getVisibleRectangle().getWidth();
                double height = clockTreePanel.getVisibleRectangle().getHeight();

                Rectangle newRectangle = new Rectangle((int) topX, (int) topY, (int) width, (int) height);
                mainView.scrollRectToVisible(newRectangle);
                mainView.setSelectionCell(blkView);
            }

        } // Scroll to and select the chosen signal
        else if (_event.getSource().equals(listSignals)) {
            String Signalname = (String) listSignals.getSelectedItem();

            Signal_view sigView = mainView.getSignalView(Signalname);

            if (sigView != null) {
                // A signal is centred on its source block's position.
                Point2D position = mainView.toScreen((Point2D) sigView.getSourceBlock().getPosition().clone());
                double topX = position.getX() - (clockTreePanel.getVisibleRectangle().getWidth() / 2);
                double topY = position.getY() - (clockTreePanel.getVisibleRectangle().getHeight() / 2);
                double width = clockTreePanel.getVisibleRectangle().getWidth();
                double height = clockTreePanel.getVisibleRectangle().getHeight();

                Rectangle newRectangle = new Rectangle((int) topX, (int) topY, (int) width, (int) height);
                mainView.scrollRectToVisible(newRectangle);
                mainView.setSelectionCell(sigView);
            }

        } // Filter the block list by the chosen block type
        else if (_event.getSource().equals(listTypeBlocks)) {
            // Get the selected item name
            String typeName = (String) listTypeBlocks.getSelectedItem();

            int typeIndex = (int) listTypeBlocks.getSelectedIndex();
            // Call to update the Blocks BOX List
            if (typeName.equals("All types")) {
                updateBlockListWithType(-1);
            } else {
                updateBlockListWithType(typeName);
            }

        } else if (_event.getActionCommand().equals("hand")) {
            //TODO: Needs to have a more general implementation
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            // Toolkit.getImage takes a file name, so this path is resolved against the working
            // directory rather than the classpath used for the logo.
            Image image = toolkit.getImage("images/cursor_hand_icon.png");
            handCursor = toolkit.createCustomCursor(image, new Point(0, 0), "hand");
            this.mainView.setCursor(handCursor);
            this.handPull_View.setEnabled(false);
            this.select_View.setEnabled(true);
        } else if (_event.getActionCommand().equals("select")) {
            this.mainView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            this.handPull_View.setEnabled(true);
            this.select_View.setEnabled(false);
        }
    }

    /**
     * Method to get the regdump output file format. Also shows an Error message
     * window in case incorrect format is selected
     *
     * @return 0 for rd1 format - 1 for rd2 format - -1 in case of error
     */
    private int getFileFormat(RegisterDump _regdump, String _fileName) {
        String[] fileName = null;
        // Only the text after the last dot counts, and the comparison is case-sensitive.
        // "regs.v2.rd2" gives 1, while "regs.RD1", "regs." and a name with no dot all give -1 and
        // show the error. The argument is a full path, so a dot in a folder name with no dot in
        // the file name also ends in -1.
        fileName = _fileName.split("\\.");
        if (fileName.length > 1) {
            if (fileName[fileName.length - 1].equals("rd1")) {
                return 0;
            }
            if (fileName[fileName.length - 1].equals("rd2")) {
                return 1;
            }
        }
        String message = "INVALID FILE FORMAT\nPlease select valid file format (*.rd1 or *.rd2)\n";
        String title = "ERROR";
        JOptionPane.showMessageDialog(new JFrame(), message, title, JOptionPane.ERROR_MESSAGE);
        return -1;
    }

    /**
     * Method getFileFormat2 - To get the source-clocks dump (if txt)
     * @return 2 for txt format - -1 in case of error
     */
    private int getFileFormat2(SourceClocksDump _clockdump, String _fileName) {
        String[] fileName = null;
        fileName = _fileName.split("\\.");
        // Returns 2, which stays distinct from the rd1/rd2 codes 0 and 1.
        if (fileName.length > 1 && fileName[fileName.length - 1].equals("txt")) {
            return 2;
        }
        String message = "INVALID FILE FORMAT\nPlease select valid file format (*.txt)\n";
        String title = "ERROR";
        JOptionPane.showMessageDialog(new JFrame(), message, title, JOptionPane.ERROR_MESSAGE);
        return -1;
    }

    /**
     * Method to get the name of the saved (output) file for the REGDUMP feature
     * Note: Also handles the input/reading in a file for REGDUMP outputs
     *
     * @return File name
     */
    private String getFileName(boolean load) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(new rd2Filter());
        fileChooser.addChoosableFileFilter(new rd1Filter());
        fileChooser.addChoosableFileFilter(new txtFilter());
        // selectedDirectory is null until a file has been chosen once. After that, each chooser
        // reopens in the last directory used.
        fileChooser.setCurrentDirectory(selectedDirectory);

        int returnValue = 0;
        // With "load", filechooser will take the Open dialog
        if (load == true) {
            returnValue = fileChooser.showOpenDialog(this);
        } // Otherwise, filechooser will take the Save dialog   
        else {
            returnValue = fileChooser.showSaveDialog(this);
        }
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            directory = selectedFile.getAbsolutePath();
            selectedDirectory = fileChooser.getCurrentDirectory();
            // Add the file extension if user doesn't type in any
            String fileName = selectedFile.getName();
            // An extension is added only when the chosen name contains no dot at all, and only if
            // the active filter is one of the three. "regs.v2" is left unchanged, and so is any
            // name chosen under the "All Files" filter.
            if (!fileName.contains(".")) {
                if (fileChooser.getFileFilter().getDescription().equals(new rd1Filter().getDescription())) {
                    directory += ".rd1";
                } else if (fileChooser.getFileFilter().getDescription().equals(new rd2Filter().getDescription())) {
                    directory += ".rd2";
                } else if (fileChooser.getFileFilter().getDescription().equals(new txtFilter().getDescription())) {
                    directory += ".txt";
                }
            }
        } else {
            return "";
        }
        return directory;
    }

    /**
     * This method updates the view with all the state changes since the last
     * commit
     */
    public void commit() {
        // The view is committed before the thumbnail rescales, so the scale is computed from the
        // updated graph.
        mainView.commit();
        clockTreeMapPanel.updateScale();
        clockTreeMapPanel.repaint();
    }

    /**
     * This method handles the event that is triggered when a bitfield value
     * changes
     *
     */
    @Override
    public void BitfieldValueChanged(BitfieldEvent _event) {
        // Each bitfield change is appended to the trace view, and "reset trace" clears it.
        traceView.processBitfieldValueChangedEvent(_event);
    }

    // Updates the frequency label of the changed signal
    @Override
    public void SignalClockFrequencyChangement(SignalEvent signalEvent) {
        mainView.ChangeFrequencyLabel((Signal) (signalEvent.getSource()));

    }

    /**
     * Method updateListBlocksAndSignalsBoxSelection - to handle update of
     * Blocks, block types and Signal boxes in the MENU
     */
    public void updateListBlocksAndSignalsBoxSelection() {

        String[] blockListNames = mainView.getBlocksCellNames();
        String[] blockTypeListNames = Block.getUsedTypeBlockName();
        String[] signalListNames = mainView.getSignalCellNames();

        // Preventing to generate actions while updating the following listBlocks and listSignals
        listBlocks.removeActionListener(this);
        listTypeBlocks.removeActionListener(this);
        listSignals.removeActionListener(this);

        // Remove the previous elements
        listBlocks.removeAllItems();
        listSignals.removeAllItems();
        listTypeBlocks.removeAllItems();

        // Set default items
        listBlocks.addItem("No Block selected");
        listSignals.addItem("No Signal selected");

        // "All types" is appended last and preselected. With no block types the type box stays
        // empty.
        if (blockTypeListNames != null && blockTypeListNames.length > 0) {
            for (String blockTypeListName : blockTypeListNames) {
                listTypeBlocks.addItem(blockTypeListName);
            }
            listTypeBlocks.addItem("All types");
            listTypeBlocks.setSelectedItem("All types");
        }

        // Fill the list
        if (blockListNames != null && blockListNames.length > 0) {
            for (String blockListName : blockListNames) {
                listBlocks.addItem(blockListName);
            }
        }
        if (signalListNames != null && signalListNames.length > 0) {
            for (String signalListName : signalListNames) {
                listSignals.addItem(signalListName);
            }
        }

        // Add the ActionListener
        listTypeBlocks.addActionListener(this);
        listBlocks.addActionListener(this);
        listSignals.addActionListener(this);
    }

    /**
     * Method updateBlockListWithType(int) - Gets the active blocks from the
     * main View for the given <i>type block</i>
     *
     * @param type The type of block to list
     */
    private void updateBlockListWithType(int type) {
        String[] blockTypedList = mainView.getTypedBlocksCellNames(type);

        // Preventing to generate actions while updating the following listBlocks and listSignals
        listBlocks.removeActionListener(this);

        // Remove the previous elements
        listBlocks.removeAllItems();

        // Set default items
        listBlocks.addItem("No Block selected");

        // Fill the list
        if (blockTypedList != null && blockTypedList.length > 0) {
            for (String element : blockTypedList) {
                this.listBlocks.addItem(element);
            }
        }

        // Add the ActionListener
        listBlocks.addActionListener(this);
    }

    /**
     * Method updateBlockListWithType(String) - Gets the active blocks from the
     * main View for the given <i>type block</i>
     *
     * @param type The type of block to list
     */
    private void updateBlockListWithType(String type) {
        String[] blockTypedList = mainView.getTypedBlocksCellNames(type);

        // Preventing to generate actions while updating the following listBlocks and listSignals
        listBlocks.removeActionListener(this);

        // Remove the previous elements
        listBlocks.removeAllItems();

        // Set default items
        listBlocks.addItem("No Block selected");

        // Fill the list
        if (blockTypedList != null && blockTypedList.length > 0) {
            for (String element : blockTypedList) {
                this.listBlocks.addItem(element);
            }
        }

        // Add the ActionListener
        listBlocks.addActionListener(this);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

} // finish class
