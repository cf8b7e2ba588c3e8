/*
 * Builds the second start-up window, in which the user picks a silicon revision for the device
 * already chosen in checkDev. The device name is read from ClockTreeTool.deviceName when the
 * object is created. prepareGUI looks that name up in the parser that checkDev left in its static
 * packageConfig and lists the revisions in a combo box. Pressing Select stores the chosen revision
 * in ClockTreeTool.siliconRevision, sets ClockTreeTool.startF_SR and disposes the frame. checkDev
 * must therefore have loaded the XML, and its Select must have set deviceName, before this class
 * is constructed.
 */
package org.ti.clockTreeTool.infoScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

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

public class checkDev_SR {

    private JFrame mainFrame;
    private JPanel comboB1;
    private JPanel comboB2;

    /**
     * Because this is a field initializer, the name is read once at construction; later changes to
     * ClockTreeTool.deviceName do not reach this window's title, label or lookup.
     */
    private final String cttDev = ClockTreeTool.deviceName;
    public static volatile String sett;
    public static ParserSiliconRevision_XML packageConfig;

    public checkDev_SR() {
        prepareGUI();
    }

    public void prepareGUI() {
        /*
		 * Main Frame
		 */
        mainFrame = new JFrame();
        mainFrame.setTitle(cttDev+" Clock Tree Tool (CCT)");
        mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(checkDev_SR.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_logo.png")));
        mainFrame.setSize(500, 360); 
        mainFrame.setResizable(false);
        mainFrame.getContentPane().setBackground(Color.BLACK);
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // A null layout means every component below is drawn only at the bounds it is given
        // explicitly.
        mainFrame.getContentPane().setLayout(null);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        int w = mainFrame.getSize().width;
        int h = mainFrame.getSize().height;
        int x = (dim.width - w) / 2;
        // Same placement rule as the device window; on a 1366x768 screen, x = (1366-500)/2 = 433
        // and y = (768-360)/4 = 102.
        int y =	(dim.height - h) / 4;

        mainFrame.setLocation(x, y);

        /*
		 * Combo Box 
		 */
        JLabel comboBox_Label = new JLabel("Select Device Silicon Revision:");
        comboBox_Label.setForeground(new Color(255, 255, 255));
        comboBox_Label.setFont(new Font("Arial", Font.BOLD, 12));
        comboBox_Label.setBounds(150, 80, 285, 30);
        mainFrame.getContentPane().add(comboBox_Label);

        JComboBox comboBox_2 = new JComboBox();

        /*
		 * Silicon Revision Panel 
		 */
        comboB2 = new JPanel();
        comboB2.setBackground(Color.RED);
        comboB2.setBorder(new TitledBorder(new LineBorder(Color.white, 1), "Silicon Revision"));
        comboB2.setBounds(175, 121, 140, 60);
        comboB2.setLayout(null);

        /*
		 * ComboBox_2
		 */
        String key = cttDev;
        // The table comes from checkDev.packageConfig, not from this class's own packageConfig
        // field; if checkDev has not run yet, this line throws NullPointerException.
        LinkedHashMap<String, ArrayList> srTable = checkDev.packageConfig.getSiliconRevisions();				

        // The key must match a device name in the map exactly; a name that is not found gives
        // null, and the loop below then throws at sr.size().
        ArrayList sr = srTable.get(key);

        // Revisions are added in list order, so the first one becomes the initial selection of the
        // combo box.
        for(int i = 0; i < sr.size(); i ++){
            comboBox_2.addItem(sr.get(i));
        }

        comboBox_2.setBounds(10, 20, 110, 30);
        comboBox_2.setFont(new Font("Arial", Font.BOLD, 12));
        comboBox_2.setPreferredSize(new Dimension(90,30));
        comboBox_2.setToolTipText("Select Silicon Revision.");

        comboB2.add(comboBox_2);
        mainFrame.getContentPane().add(comboB2);

        /*
		 * Select Button
		 */
        JButton select_Button = new JButton("Select");
        select_Button.setFont(new Font("Arial", Font.PLAIN, 12));
        select_Button.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        select_Button.addActionListener(new ActionListener(){ // we have to implement the ActionListener
            public void actionPerformed(ActionEvent e) {
                String dev = "";
                // If the device has an empty revision list, the selected index is -1, getItemAt
                // returns null and toString throws.
                String srName = comboBox_2.getItemAt(comboBox_2.getSelectedIndex()).toString();
                // Only the revision is stored here, because checkDev has already stored the device
                // name; both values are in place once startF_SR is true.
                ClockTreeTool.siliconRevision = srName;
                ClockTreeTool.startF_SR = true;
                // Disposes just this frame; closing it with the title-bar button instead ends the
                // JVM through EXIT_ON_CLOSE.
                mainFrame.dispose();
            }				
        });
        select_Button.setBounds(395, 190, 80, 30);
        select_Button.setToolTipText("Select Device Package and Silicon Revision.");
        mainFrame.getContentPane().add(select_Button);

        /*
		 * DELTA RED
		 */
        ImageIcon icon = new ImageIcon(checkDev.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_platform_bar_red.png"));
        // Scaled to the frame width w (500) by 50 pixels to match the label placed at y 282.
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
        top_Panel.setBorder(new BevelBorder(BevelBorder.RAISED, new Color(204, 0, 0), null, null, null)); 
        top_Panel.setBackground(Color.RED);
        top_Panel.setBounds(0, 0, 500, 50);
        top_Panel.setLayout(null);
        mainFrame.getContentPane().add(top_Panel);

        /*
		 * Top Label CTT 
		 */
        JLabel top_Label = new JLabel(cttDev+" Clock Tree Tool (CTT)");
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

        // Shown last, after all components have been added to the content pane.
        mainFrame.setVisible(true);
    }

    private void println(String s) {
    }
}
