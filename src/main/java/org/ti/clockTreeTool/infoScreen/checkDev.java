/*
 * Builds and shows the first start-up window, a fixed-size Swing frame in which the user picks a
 * device. The constructor calls prepareGUI, which loads the silicon-revision XML through
 * ParserSiliconRevision_XML and keeps the parser in the static packageConfig. It then fills a
 * combo box with the parser's device keys and places every component at absolute coordinates.
 * Pressing Select stores the chosen name in ClockTreeTool.deviceName, sets ClockTreeTool.startF
 * and disposes the frame, while closing the frame ends the application. checkDev_SR reads
 * packageConfig, so a checkDev must be built before that window.
 */
package org.ti.clockTreeTool.infoScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.ti.clockTreeTool.SiliconRevision_XMLParser.ParserSiliconRevision_XML;
import org.ti.clockTreeTool.simulation.ClockTreeTool;

public class checkDev {

    private JFrame mainFrame;
    private JPanel comboB1;

    private final String cttDevGroup = "ARM";

    public static volatile String sett_zero;
    /**
     * Assigned anew on each prepareGUI call and null until the first one. checkDev_SR looks up the
     * chosen device's revisions in this parser.
     */
    public static ParserSiliconRevision_XML packageConfig;
    /**
     * Base for the XML location: prepareGUI appends the XMLFiles folder and file name to this
     * file's absolute path, so the XML is read from the file system and not from the classpath.
     */
    public static final File FILE1 = new File("");

    public checkDev() {
        prepareGUI();
    }

    public void prepareGUI() {
        /*
		 * Main Frame
		 */
        mainFrame = new JFrame();
        mainFrame.setTitle(cttDevGroup+" Clock Tree Tools (CTT)");
        mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(checkDev.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_logo.png")));
        mainFrame.setSize(500, 360);
        mainFrame.setResizable(false);
        mainFrame.getContentPane().setBackground(Color.BLACK);
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With a null layout no layout manager sizes anything, so each component added below needs
        // its own setBounds or it stays zero-sized and cannot be seen.
        mainFrame.getContentPane().setLayout(null);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        // Read back after setSize, so w and h are 500 and 360; w is also used to scale the bar
        // image further down.
        int w = mainFrame.getSize().width;
        int h = mainFrame.getSize().height;
        int x = (dim.width - w) / 2;
        // Centres the frame horizontally and places it a quarter of the spare height from the top;
        // on a 1920x1080 screen, x = (1920-500)/2 = 710 and y = (1080-360)/4 = 180.
        int y =	(dim.height - h) / 4;

        mainFrame.setLocation(x, y);

        /*
		 * Combo Box 
		 */
        JLabel comboBox_Label = new JLabel("Select Device:");
        comboBox_Label.setForeground(new Color(255, 255, 255));
        comboBox_Label.setFont(new Font("Arial", Font.BOLD, 12));
        comboBox_Label.setBounds(176, 88, 80, 30);
        mainFrame.getContentPane().add(comboBox_Label);

        /*
		 * Device Panel
		 */
        comboB1 = new JPanel();
        comboB1.setBackground(Color.RED); // RED
        comboB1.setBorder(new TitledBorder(new LineBorder(Color.white, 1), "Device"));
        comboB1.setBounds(175, 121, 160, 60);
        comboB1.setLayout(null);

        /*
		 * Combo Box Device
		 */
        JComboBox comboBox_1 = new JComboBox();

        //Loads Devices available
        java.util.List<String> SRES_ID = new ArrayList<String>();
        String filePath = FILE1.getAbsolutePath().toString() + "/XMLFiles/"+"device_SR"+"_KS3.xml";
        // The parser must be kept in packageConfig before checkDev_SR is constructed, because that
        // class takes its revision table from this static field.
        packageConfig = new ParserSiliconRevision_XML(filePath);

        // The map sends each device name to its revision list and only the names are shown here.
        // getSiliconRevisions returns a LinkedHashMap, so the combo lists devices in the map's
        // insertion order, and the first one added is preselected.
        Set<String> keys = packageConfig.getSiliconRevisions().keySet();
        for (String key : keys)
            comboBox_1.addItem(key);

        comboBox_1.setBounds(10, 20, 130, 30);
        comboBox_1.setFont(new Font("Arial", Font.BOLD, 12));
        comboBox_1.setPreferredSize(new Dimension(90,30));
        comboBox_1.setToolTipText("Select Device.");

        comboB1.add(comboBox_1); 
        mainFrame.getContentPane().add(comboB1);

        /*
		 * Select Button
		 */
        JButton select_Button = new JButton("Select");
        select_Button.setFont(new Font("Arial", Font.PLAIN, 12));
        select_Button.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        select_Button.addActionListener(new ActionListener(){ // we have to implement the ActionListener
            public void actionPerformed(ActionEvent e) {
                String dev = "";
                dev = "Device selected: " + comboBox_1.getItemAt(comboBox_1.getSelectedIndex());
                // With no devices loaded, getSelectedIndex is -1, getItemAt returns null and
                // toString throws, so Select needs at least one device in the box.
                String dName = comboBox_1.getItemAt(comboBox_1.getSelectedIndex()).toString();
                // The choice leaves this window only through ClockTreeTool's static fields: the
                // device name is written first, then startF is set to true.
                ClockTreeTool.deviceName = dName;
                ClockTreeTool.startF = true;
                // dispose closes only this frame, whereas the close box is EXIT_ON_CLOSE and ends
                // the whole JVM.
                mainFrame.dispose();
            }               
        });
        select_Button.setBounds(395, 190, 80, 30);
        select_Button.setToolTipText("Select Device.");
        mainFrame.getContentPane().add(select_Button);

        /*
		 * DELTA RED
		 */
        ImageIcon icon = new ImageIcon(checkDev.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_platform_bar_red.png"));
        // The bar image is rescaled to the frame width (500) by 50 pixels, the same size as the
        // label bounds set below, so it fills the strip that starts at y 282.
        icon = new ImageIcon(icon.getImage().getScaledInstance(w, 50, Image.SCALE_DEFAULT));
        JLabel TI_Label = new JLabel();
        TI_Label.setIcon(icon);
        TI_Label.setBounds(0, 282, 500, 50);
        mainFrame.getContentPane().add(TI_Label);

        /*
		 * NDA RESTRICTIONS
		 */
        JPanel NDA_Panel = new JPanel();
        NDA_Panel.setBorder(new BevelBorder(BevelBorder.RAISED, new Color(0, 0, 255), null, null, null)); // Blue Borders
        NDA_Panel.setBackground(Color.BLUE);
        NDA_Panel.setBounds(0, 240, 500, 30);
        NDA_Panel.setLayout(null);
        mainFrame.getContentPane().add(NDA_Panel);

        JLabel NDA_Label = new JLabel("TI Confidential \u2013 NDA Restrictions");
        NDA_Label.setBounds(128, 0, 251, 30);
        NDA_Label.setFont(new Font("Arial", Font.BOLD, 14));
        NDA_Label.setForeground(new Color(255, 255, 255));
        NDA_Panel.add(NDA_Label);

        /*
		 * TOP RED 
		 */
        JPanel top_Panel = new JPanel();
        // The colour bands are stacked by y position: red header 0 to 50, thin panels at 50 and
        // 67, device box from 121, blue strip 240 to 270, thin panel at 270, image bar from 282.
        top_Panel.setBorder(new BevelBorder(BevelBorder.RAISED, new Color(204, 0, 0), null, null, null)); 
        top_Panel.setBackground(Color.RED);
        top_Panel.setBounds(0, 0, 500, 50);
        top_Panel.setLayout(null);
        mainFrame.getContentPane().add(top_Panel);

        /*
		 * Top Label CTT 
		 */
        JLabel top_Label = new JLabel(cttDevGroup+" Clock Tree Tools (CTT)");
        top_Label.setBounds(10, 0, 430, 50);
        top_Panel.add(top_Label);
        top_Label.setFont(new Font("Arial", Font.BOLD, 18));
        top_Label.setForeground(new Color(255, 255, 255));

        JPanel white_Panel_1 = new JPanel();
        white_Panel_1.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        white_Panel_1.setBounds(0, 50, 500, 15);
        mainFrame.getContentPane().add(white_Panel_1);

        JPanel white_Panel_2 = new JPanel();
        white_Panel_2.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        white_Panel_2.setBounds(0, 67, 500, 10);
        mainFrame.getContentPane().add(white_Panel_2);

        JPanel white_Panel_3 = new JPanel();
        white_Panel_3.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        white_Panel_3.setBounds(0, 270, 500, 10);
        mainFrame.getContentPane().add(white_Panel_3);

        // Made visible only after every component has been added, so the first layout and paint
        // already include all of them.
        mainFrame.setVisible(true);
    }
}
