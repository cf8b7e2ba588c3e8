/*
 * Builds and shows a fixed 500×360 loading window with absolute positioning. From top to bottom it
 * holds a red banner with the device name, white separator strips, the tool title, a blue strip
 * with the tool version, a scaled logo bar and an animated progress bar. Although the class
 * extends JPanel, every component goes into the static frame minMaxButt and none into the panel
 * itself. Each new instance reconfigures that same shared frame and adds to it again. Closing the
 * window exits the application.
 */
package org.ti.clockTreeTool.infoScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class CTT_About_Panel extends JPanel {
	
    static final char CR = '\n';
    JButton closeButton;

    //Device Info
    private String deviceName ="";
    private String deviceModelVersion ="";
    private String deviceViewVersion ="";
    private String toolVersion="";
    
    /**
     * Public and static, so a single frame is shared across instances and can be reached from
     * other classes.
     */
    public static JFrame minMaxButt = new JFrame();
    
    public CTT_About_Panel(String _toolVersion, String _deviceName, String _modelVersion, String _viewVersion )
    {
        deviceName = _deviceName;
        deviceModelVersion = _modelVersion;
        deviceViewVersion = _viewVersion;
        toolVersion = _toolVersion;
       
        buildPanel();
    }

    private void buildPanel()
    {
    	minMaxButt.setTitle(deviceName + " Device Clock Tree Tool");
    	Image img = Toolkit.getDefaultToolkit().getImage(CTT_About_Panel.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_logo.png"));
    	minMaxButt.setIconImage(img);
    	minMaxButt.setSize(500,360);
    	minMaxButt.setResizable(false);
    	minMaxButt.getContentPane().setBackground(Color.BLACK);
    	// Closing this window ends the whole program, not only the frame.
    	minMaxButt.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	// With a null layout each child needs explicit setBounds, or it stays at zero size and is
    	// not seen.
    	minMaxButt.getContentPane().setLayout(null);
    	
    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    	// Read back after setSize, so w is 500 and h is 360.
    	int w = minMaxButt.getSize().width;
    	int h = minMaxButt.getSize().height;
    	// The frame is centred horizontally. y is taken from the screen height: a 1080-high screen
    	// gives (1080-360)/4 = 180.
    	int x = (dim.width-w)/2;
    	int y = (dim.height-h)/4;
    	minMaxButt.setLocation(x, y);
    	
    	//Title Group
    	JLabel CTT_Label = new JLabel("CLOCK TREE TOOL");
    	CTT_Label.setForeground(new Color(255, 255, 255));
    	CTT_Label.setFont(new Font("Arial", Font.BOLD, 16));
    	CTT_Label.setBounds(20, 165, 200, 30);
    	minMaxButt.getContentPane().add(CTT_Label);
    	
    	//Image Adjustment
    	ImageIcon icon = new ImageIcon(CTT_About_Panel.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_platform_bar_red.png"));
		// Stretched to the frame width (500) and 50 pixels high, whatever the source aspect ratio.
		icon = new ImageIcon(icon.getImage().getScaledInstance(w, 50,Image.SCALE_DEFAULT));
    	
		//TI Logo
    	JLabel TI_Label = new JLabel();
    	TI_Label.setIcon(icon);
    	TI_Label.setBounds(0, 282, 500, 40);
    	minMaxButt.getContentPane().add(TI_Label);
    	
    	//NDA Panel
    	JPanel NDA_Panel = new JPanel();
    	NDA_Panel.setBorder(new BevelBorder(BevelBorder.RAISED, new Color(0, 0, 255), null, null, null));
    	NDA_Panel.setBackground(Color.BLUE);
    	NDA_Panel.setBounds(0, 240, 500, 40);
    	NDA_Panel.setLayout(null);
    	minMaxButt.getContentPane().add(NDA_Panel);
    	
    	//Version Text
    	JLabel version_Label = new JLabel("Package Tool Version "+toolVersion);
    	// Bounds are relative to NDA_Panel, whose null layout requires them.
    	version_Label.setBounds(20, 10, 400, 20);
    	NDA_Panel.add(version_Label);
    	version_Label.setFont(new Font("Arial", Font.BOLD, 12));
    	version_Label.setForeground(new Color(255, 255, 255));
    	
    	//TI device Panel
    	JPanel top_Panel = new JPanel();
    	top_Panel.setBorder(new BevelBorder(BevelBorder.RAISED, new Color(204, 0, 0), null, null, null));
    	top_Panel.setBackground(Color.RED);
    	top_Panel.setBounds(0, 0, 500, 100);
    	top_Panel.setLayout(null);
    	minMaxButt.getContentPane().add(top_Panel);

    	//Device Label
    	JLabel top_Label = new JLabel(deviceName, SwingConstants.CENTER);
    	// Spanning the full 500-pixel width with centre alignment keeps the device name centred in
    	// the banner.
    	top_Label.setBounds(0, 20, 500, 50);
    	top_Panel.add(top_Label);
    	top_Label.setFont(new Font("Arial", Font.BOLD, 18));
    	top_Label.setForeground(new Color(255, 255, 255));
    	
    	//White Panel 1
    	JPanel white_Panel_1 = new JPanel();
    	white_Panel_1.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
    	white_Panel_1.setBounds(0, 100, 500, 15);
    	minMaxButt.getContentPane().add(white_Panel_1);

    	//White Panel 2
    	JPanel white_Panel_2 = new JPanel();
    	white_Panel_2.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
    	white_Panel_2.setBounds(0, 116, 500, 10);
    	minMaxButt.getContentPane().add(white_Panel_2);
    		
    	//White Panel 3
    	JPanel white_Panel_3 = new JPanel();
    	white_Panel_3.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
    	white_Panel_3.setBounds(0, 270, 500, 10);
    	minMaxButt.getContentPane().add(white_Panel_3);

    	//Loading Bar
    	 JProgressBar loadingBar = new JProgressBar();
    	 loadingBar.setBounds(0, 315, 500, 20);
    	 // Animates without progress values; the painted string replaces the percentage text.
    	 loadingBar.setIndeterminate(true);
    	 loadingBar.setString("Please wait ...");
    	 loadingBar.setStringPainted(true);
    	 
    	 //Add into Frame 
    	 minMaxButt.getContentPane().add(loadingBar);
    	 
         // Shown only after all components are added, so the first display is complete.
         minMaxButt.setVisible(true);
         
    }
}
