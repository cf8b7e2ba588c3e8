/*
 * Builds a white about panel whose size, section heights and font sizes are all derived from the
 * screen, so its content scales with the display. The panel is half the screen width and height,
 * offset by a quarter on each axis. Its content is three sections: a red device block with the
 * name and the model and view versions, a black title block over a blue tool-version strip, and a
 * gray block with the logo. Nothing is displayed here; the panel appears only once it is placed in
 * a visible container.
 */
package org.ti.clockTreeTool.infoScreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class CTT_About_Panel_clean extends JPanel {

    static final char CR = '\n';
    JButton closeButton;

    //Device Info
    private String deviceName ="";
    private String deviceModelVersion ="";
    private String deviceViewVersion ="";
    private String toolVersion="";

    public CTT_About_Panel_clean( String _toolVersion,String _deviceName, String _modelVersion, String _viewVersion ) {

        deviceName = _deviceName;
        deviceModelVersion = _modelVersion;
        deviceViewVersion = _viewVersion;
        toolVersion = _toolVersion;

        buildPanel();
    }

    private void buildPanel() {
        setBackground(Color.white);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The shifts halve and quarter the screen size: a 1920×1080 screen gives width 960, height
        // 540, x 480 and y 270, which centres the panel.
        int width = screen.width >> 1;
        int height =screen.height >> 1;
        int x = screen.width >> 2;
        int y = screen.height >> 2;
        setBounds (x, y, width , height);

        //Start Top Panel settings
        JPanel topPanel = new JPanel (new BorderLayout());
        BevelBorder bevel = new BevelBorder(BevelBorder.LOWERED);
        Border emptyBdr = BorderFactory.createEmptyBorder(10,10,10,10);
        // One border instance is shared by several panels: an outer lowered bevel around 10 pixels
        // of padding on every side.
        Border compoundBdr = BorderFactory.createCompoundBorder(bevel,emptyBdr);
        topPanel.setBorder(compoundBdr);

        //Start Upper Top Panel Settings
        JPanel topUpperPanel = new JPanel();
        topUpperPanel.setBorder(compoundBdr);
        // Section heights are tenths of the panel height, computed by integer division first: with
        // height 540, height/10 is 54, so this section is 216 and the single-tenth sections are
        // 54.
        topUpperPanel.setPreferredSize(new Dimension(width, (height/10)*4));
        topUpperPanel.setBackground(Color.RED);

        JLabel spaceLabel1 = new JLabel("     ");  //for padding
        topUpperPanel.add(spaceLabel1, BorderLayout.WEST);

        JLabel devicenameLabel = new JLabel(deviceName);
        devicenameLabel.setForeground(Color.WHITE);
        // With height 540, height/15 gives a 36-point font.
        devicenameLabel.setFont(new Font("Arial", Font.BOLD, (height/15)));
        devicenameLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        devicenameLabel.setVerticalAlignment(SwingConstants.CENTER);
        topUpperPanel.add(devicenameLabel);

        topPanel.add(topUpperPanel, BorderLayout.CENTER);
        //End Upper Top Panel Settings

        //Start Lower Top Panel Settings
        JPanel topLowerPanel = new JPanel(new GridLayout(1,2));
        // One tenth of the height, so 54 for a 540-high panel.
        topLowerPanel.setPreferredSize(new Dimension(width, (height/10)*1));
        topLowerPanel.setBackground(Color.RED);
        topLowerPanel.setBorder(compoundBdr);
        JLabel deviceModelVersionLabel = new JLabel ("Model Version: "+deviceModelVersion);
        deviceModelVersionLabel.setForeground(Color.WHITE);
        // With height 540, height/25 gives a 21-point font, after the fraction is dropped.
        deviceModelVersionLabel.setFont(new Font("Arial", Font.PLAIN, (height/25)));
        topLowerPanel.add(deviceModelVersionLabel);

        JLabel deviceViewVersionLabel = new JLabel ("View Version: "+deviceViewVersion);
        deviceViewVersionLabel.setForeground(Color.WHITE);
        deviceViewVersionLabel.setFont(new Font("Arial", Font.PLAIN, (height/25)));
        topLowerPanel.add(deviceViewVersionLabel);

        topPanel.add(topLowerPanel, BorderLayout.SOUTH);
        //End Lower Top Panel Settings

        add(topPanel, BorderLayout.NORTH);
        //End Top Panel Settings

        //Start Middle Panel Settings
        JPanel midPanel = new JPanel (new BorderLayout());
        midPanel.setBorder(compoundBdr);

        //Start Upper Middle Panel Settings
        JPanel midUpperPanel = new JPanel(new BorderLayout());
        // Three tenths, so 162 for a 540-high panel.
        midUpperPanel.setPreferredSize(new Dimension(width, (height/10)*3));
        midUpperPanel.setBackground(Color.BLACK);
        midUpperPanel.setBorder(bevel);
        spaceLabel1 = new JLabel("    ");  //for padding
        midUpperPanel.add(spaceLabel1, BorderLayout.WEST);

        JLabel ToolNameLabel = new JLabel( "CLOCK TREE TOOL");
        ToolNameLabel.setForeground(Color.WHITE);
        // With height 540, height/20 gives a 27-point font.
        ToolNameLabel.setFont(new Font("Arial", Font.BOLD, (height/20)));
        midUpperPanel.add(ToolNameLabel, BorderLayout.CENTER);

        midPanel.add(midUpperPanel, BorderLayout.CENTER);
        //End Upper Middle Panel Settings

        //Start Lower Middle Panel Settings
        JPanel midLowerPanel = new JPanel(new GridLayout(1,2));
        midLowerPanel.setPreferredSize(new Dimension(width, (height/10)*1));
        midLowerPanel.setBackground(Color.BLUE);
        midLowerPanel.setBorder(compoundBdr);

        JLabel ToolVersionLabel = new JLabel ("Package Tool Version: "+toolVersion);
        ToolVersionLabel.setForeground(Color.WHITE);
        ToolVersionLabel.setFont(new Font("Arial", Font.PLAIN, (height/25)));
        midLowerPanel.add(ToolVersionLabel);

        midPanel.add(midLowerPanel, BorderLayout.SOUTH);
        //End Lower Middle Panel Settings

        add(midPanel, BorderLayout.CENTER);
        //End Middle Panel Settings

        //Start Bottom Panel Settings
        JPanel bottomPanel = new JPanel( new GridLayout(3,2));
        bottomPanel.setBackground(Color.white);
        // Loaded through CTT_About_Panel's class; the path is absolute, so the result does not
        // depend on which class is used.
        ImageIcon icon = new ImageIcon(CTT_About_Panel.class.getResource("/org/ti/clockTreeTool/infoScreen/images/TI_platform_bar_red.png"));

        //pruning the logo image with respect to the panel size
        if( icon.getIconWidth() > width) {
            icon = new ImageIcon(icon.getImage().getScaledInstance(width, -1,Image.SCALE_DEFAULT));
            if ( icon.getIconHeight() > ((height/5)*1))
                icon = new ImageIcon(icon.getImage().getScaledInstance(-1, ((height/5)*1),Image.SCALE_DEFAULT));
        }

        //Logo Label Image
        JLabel label = new JLabel(icon);
        bottomPanel.add(label,BorderLayout.NORTH);


        // This replaces the white background set above, so the bottom block is drawn light gray.
        bottomPanel.setBackground(Color.LIGHT_GRAY);
        // A blank label used as a spacer; its italic font is height/26, which is 20 for a 540-high
        // panel.
        JLabel label2 = new JLabel("   ");
        label2.setFont(new Font("Arial", Font.ITALIC, (height/26)));
        bottomPanel.add(label2,BorderLayout.SOUTH);

        add(bottomPanel, BorderLayout.SOUTH);


    }
}
