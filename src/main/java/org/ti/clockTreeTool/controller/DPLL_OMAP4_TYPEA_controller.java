/*
 * Builds a Swing panel for a DPLL block model and keeps it in step with that block. The
 * constructor checks which optional bitfields the block offers and sizes a one-column grid from
 * that count plus the used inputs and outputs. It then fills the grid in a fixed order: mode and
 * OFF/ON switches, input clock names, the N, M and Mfrac fields, and one divider row per used
 * clock path. actionPerformed turns each combo or text-field action into a bitfield write or a
 * selectFactor/selectMode call on the block, and update reads the block back into the widgets,
 * formatting frequencies with FrequencyStringCut. The widgets that update writes to
 * unconditionally must exist before it first runs, so the build order cannot be changed freely.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEA;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;
import org.ti.clockTreeTool.view.misc.FrequencyStringCut;

/**
 * One controller per block: every widget reads from and writes to the inherited block field, cast
 * to Block_DPLL_OMAP4_TYPEA at each use.
 */
public class DPLL_OMAP4_TYPEA_controller extends Block_controller implements ActionListener
{
	/**
	 * Holds the "Power Mode" caption and modeLabel; updateDPLLMode recolours its background pink
	 * for IDLE and green for any other mode.
	 */
	private JPanel   modePanel;
	private JLabel   modeLabel;
	/**
	 * Lists only the IDLE and PLL entries of the block's selectable modes; actionPerformed turns
	 * the chosen index back into a mode through getSelectedModeFromIndex.
	 */
	private JComboBox modeList;
	private JComboBox dcoclkenableList;
	/**
	 * There is one switch combo per optional enable bitfield. A combo stays null when the block
	 * lacks that bitfield, which is why actionPerformed and update test each one for null before
	 * touching it.
	 */
	private JComboBox clkoutenableList;
	private JComboBox clkoutX2enableList;
	private JComboBox clkouthifenableList;
	private JComboBox clkoutbypassenableList;
	private JComboBox clkoutH1enableList;
	private JComboBox clkoutH2enableList;
	private JComboBox clkoutH3enableList;
	private JComboBox clkoutH4enableList;
	/**
	 * Shown as ULOWCLK_EN; it drives the block's bypass clock select bitfield.
	 */
	private JComboBox bypassclkselList;
	
	/**
	 * These flags are set once in the constructor from whether the block's bitfield getter returns
	 * null. A true flag makes setMode build that switch row and adds one row to the grid.
	 */
	private Boolean isBypassclksel;
	
	private Boolean isDcoclkenable;
	private Boolean isClkoutenable;
	private Boolean isClkoutX2enable;
	private Boolean isClkouthifenable;
	private Boolean isClkoutbypassenable;
	private Boolean isClkoutH1enable;
	private Boolean isClkoutH2enable;
	private Boolean isClkoutH3enable;
	private Boolean isClkoutH4enable;
	
	/**
	 * Two-entry OFF/ON label arrays filled by the constructor. Index 0 and 1 match the bitfield
	 * values 0 and 1 that actionPerformed writes and update reads back.
	 */
	private final String[] bypassclkselStrings=new String[2];
	private final String[] dcoclkenableStrings=new String[2];
	private final String[] clkoutenableStrings=new String[2];
	private final String[] clkoutX2enableStrings=new String[2];
	private final String[] clkouthifenableStrings=new String[2];
	private final String[] clkoutbypassenableStrings=new String[2];
	private final String[] clkoutH1enableStrings=new String[2];
	private final String[] clkoutH2enableStrings=new String[2];
	private final String[] clkoutH3enableStrings=new String[2];
	private final String[] clkoutH4enableStrings=new String[2];
	private final String[] fourxenStrings=new String[2];
	private final String[] m2clkselStrings=new String[2];
	private final String[] m3clkselStrings=new String[2];
	private final String[] dccenableStrings=new String[2];
	private final String[] clkdcoldoStrings=new String[2];
	
	
	
	/**
	 * More switch combos for optional bitfields; each is likewise null when its bitfield is
	 * absent.
	 */
	private JComboBox fourxenList;
	private JComboBox m2clkselList;
	private JComboBox m3clkselList;
	private JComboBox dccEnableList;
	private JComboBox clkdcoldoList;
	
	private Boolean isFourxen;
	/**
	 * These false defaults are always overwritten in the constructor before any use.
	 */
	private Boolean isM2clksel=false;	
	private Boolean isM3clksel=false;
	private Boolean isDccenableclksel=false;
	private Boolean isClkDcoLdo=false;
	
	/**
	 * Divider combos built by setOutputStage. Each lists one string per factor-table slot, so a
	 * combo index equals the table index.
	 */
	private JComboBox          M1_FactorList;
	private JComboBox      M2_FactorList;
	private JComboBox      M3_FactorList;
	private JComboBox      H1_FactorList;
	private JComboBox      H2_FactorList;
	private JComboBox      H3_FactorList;
	private JComboBox      H4_FactorList;
	private JComboBox      H21_FactorList;
	private JComboBox      H22_FactorList;
	private JComboBox      H23_FactorList;
	private JComboBox      H24_FactorList;
	
	/**
	 * tf_M, tf_Mfrac and tf_N are editable and report their value when Enter is pressed; the other
	 * fields show frequencies and are read-only.
	 */
	private JTextField tf_M;
	private JTextField tf_Mfrac;
	private JTextField tf_M1;
	private JTextField tf_N;
	private JTextField tf_CLKOUT;
	private JTextField tf_CLKOUTX2;
	/**
	 * tf_M2 and tf_M2X2 show the frequencies of outputs 0 and 1. tf_M3X2 and tf_H1X2 to tf_H4X2
	 * show outputs 2 to 6.
	 */
	private JTextField tf_M2;
	private JTextField tf_M2X2;
	private JTextField tf_M3X2;
	private JTextField tf_H1X2;
	private JTextField tf_H2X2;
	private JTextField tf_H3X2;
	private JTextField tf_H4X2;
	private JTextField tf_H21X2;
	private JTextField tf_H22X2;
	private JTextField tf_H23X2;
	private JTextField tf_H24X2;
	/**
	 * Builds the whole panel from the block's current state, then syncs it once more with update.
	 */
	public DPLL_OMAP4_TYPEA_controller(Block_DPLL_OMAP4_TYPEA _block, Dimension _dim)
	{
		// The size passed to the superclass is fixed at 310 by 1000.
		super(_block,new Dimension(310,1000)); 	

		// Each used output and each used input adds one row to the grid built below.
		int outputs = ((Block_DPLL_OMAP4_TYPEA)block).getNoOfUsedOutputs();
		int inputs = ((Block_DPLL_OMAP4_TYPEA)block).getNoOfUsedInputs();

		// Each flag below records whether the block has that optional bitfield. A null getter
		// means the matching switch row is left out.
		if (_block.getBypassClkSelBitfield() == null)
			isBypassclksel = false;
		else
			isBypassclksel = true;

		if (_block.getClkOutEnableBitfield() == null)
			isClkoutenable= false;
		else
			isClkoutenable= true;

		if (_block.getClkOutX2EnableBitfield() == null)
			isClkoutX2enable= false;
		else
			isClkoutX2enable= true;

		if (_block.getClkOutHifEnableBitfield() == null)
			isClkouthifenable= false;
		else
			isClkouthifenable= true;

		if (_block.getClkOutBypassEnableBitfield() == null)
			isClkoutbypassenable= false;
		else
			isClkoutbypassenable= true;

		if (_block.getClkOutH1EnableBitfield() == null)
			isClkoutH1enable= false;
		else
			isClkoutH1enable= true;
		if (_block.getClkOutH2EnableBitfield() == null)
			isClkoutH2enable= false;
		else
			isClkoutH2enable= true;
		if (_block.getClkOutH3EnableBitfield() == null)
			isClkoutH3enable= false;
		else
			isClkoutH3enable= true;
		if (_block.getClkOutH4EnableBitfield() == null)
			isClkoutH4enable= false;
		else
			isClkoutH4enable= true;
		if (_block.getFourxenBitfield() == null)
			isFourxen= false;
		else
			isFourxen= true;
		if (_block.getM2clkselBitfield() == null)
			isM2clksel= false;
		else
			isM2clksel= true;
		if (_block.getM3clkselBitfield() == null)
			isM3clksel= false;
		else
			isM3clksel= true;
		if (_block.getDccenableBitfield() == null)
			isDccenableclksel= false;
		else
			isDccenableclksel= true;
		if (_block.getClkDcoLdoBitfield() == null)
			isClkDcoLdo= false;
		else
			isClkDcoLdo= true;
		// tmp counts the bitfields that are present, so the grid gets one row for each switch row
		// setMode will add.
		int tmp=0;
		if (isBypassclksel)
			tmp++;
		if (isClkoutenable)
			tmp++;
		if (isClkoutX2enable)
			tmp++;
		if (isClkouthifenable)
			tmp++;
		if (isClkoutbypassenable)
			tmp++;
		if (isClkoutH1enable)
			tmp++;
		if (isClkoutH2enable)
			tmp++;
		if (isClkoutH3enable)
			tmp++;
		if (isClkoutH4enable)
			tmp++;
		if (isFourxen)
			tmp++;
		if (isM2clksel)
			tmp++;
		if (isM3clksel)
			tmp++;
		if (isDccenableclksel)
			tmp++;
		if (isClkDcoLdo)
			tmp++;
		
		// The grid has 10 fixed rows plus one per used input, used output and present bitfield.
		// For example, 2 inputs, 3 outputs and 4 bitfields give 10 + 2 + 3 + 4 = 19 rows of one
		// column.
		JPanel mainContainer;

		//  Increased DESIGN/TEST box according to the I/O Ports
		mainContainer = new JPanel(new GridLayout(10 + inputs + outputs + tmp,1));
		// Every switch combo shows OFF at index 0 and ON at index 1, so a selected index can be
		// written straight into a one-bit field.
		bypassclkselStrings[0]="OFF";
		bypassclkselStrings[1]="ON";

		dcoclkenableStrings[0]="OFF";
		dcoclkenableStrings[1]="ON";
		clkoutenableStrings[0]="OFF";
		clkoutenableStrings[1]="ON";

		clkoutX2enableStrings[0]="OFF";
		clkoutX2enableStrings[1]="ON";
		clkouthifenableStrings[0]="OFF";
		clkouthifenableStrings[1]="ON";

		clkoutbypassenableStrings[0]="OFF";
		clkoutbypassenableStrings[1]="ON";
		clkoutH1enableStrings[0]="OFF";
		clkoutH1enableStrings[1]="ON";
		clkoutH2enableStrings[0]="OFF";
		clkoutH2enableStrings[1]="ON";
		clkoutH3enableStrings[0]="OFF";
		clkoutH3enableStrings[1]="ON";
		clkoutH4enableStrings[0]="OFF";
		clkoutH4enableStrings[1]="ON";
		fourxenStrings[0]="OFF";
		fourxenStrings[1]="ON";
		m2clkselStrings[0]="OFF";
		m2clkselStrings[1]="ON";
		m3clkselStrings[0]="OFF";
		m3clkselStrings[1]="ON";
		dccenableStrings[0]="OFF";
		dccenableStrings[1]="ON";
		
		clkdcoldoStrings[0]="OFF";
		clkdcoldoStrings[1]="ON";
		
		// The order matters. setMidStage ends by calling update, which writes to modeLabel from
		// setMode and to the text fields setMidStage creates, so setMode must come first.
		// setOutputStage runs afterwards, so during that first update its divider combos are still
		// null and are skipped. The rows also appear in the grid in this call order.
		setMode(mainContainer);
		setInputStage(mainContainer);
		setMidStage(mainContainer);
		setOutputStage(mainContainer);
		 add(mainContainer,BorderLayout.CENTER);

		// This second sync runs with the output rows present and fills the divider selections and
		// output frequencies.
		update();
		repaint();
	}
	
	/* Following functions check with the block whether the
	 * bitfield is available or not. Return 1 means yes, it is available, else 0.
	 */
  private int isBypassclksel ()
  {
    // Same null test as the constructor's flags, but asked of the block on each call instead of
    // cached.
    if( ((Block_DPLL_OMAP4_TYPEA)block).getBypassClkSelBitfield() == null)
      return 0; 
    return 1;
  }
    private int isClkoutenable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutEnableBitfield() == null)
      return 0; 
    return 1;
  }
  private int isClkoutX2enable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutX2EnableBitfield() == null)
      return 0; 
    return 1;
  }

  private int isClkouthifenable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutHifEnableBitfield() == null)
      return 0; 
    return 1;
  }
  private int isClkoutbypassenable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutBypassEnableBitfield() == null)
      return 0; 
    return 1;
  }
  private int isClkoutH1enable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutH1EnableBitfield() == null)
      return 0; 
    return 1;
  }

  private int isClkoutH2enable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutH2EnableBitfield() == null)
      return 0; 
    return 1;
  }
    private int isClkoutH3enable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutH3EnableBitfield() == null)
      return 0; 
    return 1;
  }
   private int isClkoutH4enable ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkOutH4EnableBitfield() == null)
      return 0; 
    return 1;
  }
    private int isForxen ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getFourxenBitfield() == null)
      return 0; 
    return 1;
  }
    private int isM2clksel ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getM2clkselBitfield() == null)
      return 0; 
    return 1;
  }
    private int isM3clksel ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getM3clkselBitfield() == null)
      return 0; 
    return 1;
  }
    private int isDccenableclksel ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getDccenableBitfield() == null)
      return 0; 
    return 1;
  }
    private int isClkDcoLdo ()
  {
    if( ((Block_DPLL_OMAP4_TYPEA)block).getClkDcoLdoBitfield() == null)
      return 0; 
    return 1;
  }
    
  /**
   * Returns 1 when used inputs plus used outputs total 5 or fewer, else 0. For example, 2 inputs
   * and 3 outputs give 1, while 3 and 3 give 0.
   */
  private int isSmall()
  {
            int i = ((Block_DPLL_OMAP4_TYPEA)block).getNoOfUsedInputs() + 
                    ((Block_DPLL_OMAP4_TYPEA)block).getNoOfUsedOutputs();
            if ( i > 5)
                    return 0;
            else
                    return 1;
  }

	/**
	 * Adds the power-mode status row and the mode selector, then one OFF/ON row per present
	 * optional bitfield in a fixed order. Each combo is preset from the block before its listener
	 * is attached.
	 */
	private void setMode(JPanel _mainContainer)
	{
		modePanel = new JPanel(new GridLayout(1,2));
		modePanel.add(new JLabel("Power Mode"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());
		modeLabel = new JLabel();
		modePanel.add(modeLabel);
		_mainContainer.add(modePanel);

           
           
    JPanel l_pan = new JPanel(new GridLayout(1,2));
    CttLabel lbl = new CttLabel("Mode ");
    lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
    l_pan.add(lbl);
    // These strings hold only the IDLE and PLL entries; see getSelectableModesStrings.
    String[] modeStrings = getSelectableModesStrings();
    modeList = new JComboBox(modeStrings);

    // Set if the DPLL current mode is one of the selectable modes
    // of the DPLL
    if (((Block_DPLL_OMAP4_TYPEA)block).isCurrentModeSelectable())
    {
      // When the block's current mode is not selectable, this is skipped and the combo keeps the
      // default selection JComboBox gives a list, its first entry.
      int currentModeIndex = getCurrentModeListIndex();
      modeList.setSelectedIndex(currentModeIndex);
    }    
    // The listener is added only after the initial selection. setSelectedIndex raises an action
    // event, and with the listener in place that event would write the value back to the block
    // while the panel is still being built.
    modeList.addActionListener(this);
     l_pan.add(modeList);
             _mainContainer.add(l_pan);
           
           
                    if(isFourxen)
              {
                
              // Each switch row is a two-cell grid: the right-aligned register name, then the
              // OFF/ON combo.
              JPanel l_pan2 = new JPanel(new GridLayout(1,2));
           CttLabel lbl2 = new CttLabel("REGM4XEN ");
		lbl2.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan2.add(lbl2);
    fourxenList = new JComboBox(fourxenStrings);
// The REGM4XEN preset comes from getFourxenMode, but update later resyncs it from the fourxen
// bitfield's value; actionPerformed sets both.
fourxenList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getFourxenMode());
  
    fourxenList.addActionListener(this);
     l_pan2.add(fourxenList);
               _mainContainer.add(l_pan2);
            }
                  if(isM2clksel)
              {
                
              JPanel l_pan3 = new JPanel(new GridLayout(1,2));
           CttLabel lbl3 = new CttLabel("DPLL_BYP_CLKSEL ");
		lbl3.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan3.add(lbl3);
    m2clkselList = new JComboBox(m2clkselStrings);
// getValue must be 0 or 1 here, because JComboBox.setSelectedIndex throws IllegalArgumentException
// for an index outside the two-entry list. The same holds for every switch row below.
m2clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getM2clkselBitfield().getValue());
  
    m2clkselList.addActionListener(this);
     l_pan3.add(m2clkselList);
               _mainContainer.add(l_pan3);
            }

       if(isM3clksel)
              {
                
              JPanel l_pan4 = new JPanel(new GridLayout(1,2));
           CttLabel lbl4 = new CttLabel("CLKINPHIF_SEL ");
		lbl4.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan4.add(lbl4);
    m3clkselList = new JComboBox(m3clkselStrings);
m3clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getM3clkselBitfield().getValue());
  
    m3clkselList.addActionListener(this);
     l_pan4.add(m3clkselList);
               _mainContainer.add(l_pan4);
            }
       
         if(isDccenableclksel)
              {
                
              JPanel l_pan4 = new JPanel(new GridLayout(1,2));
           CttLabel lbl4 = new CttLabel("DCC_EN ");
		lbl4.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan4.add(lbl4);
    dccEnableList = new JComboBox(dccenableStrings);
dccEnableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getDccenableBitfield().getValue());
  
    dccEnableList.addActionListener(this);
     l_pan4.add(dccEnableList);
               _mainContainer.add(l_pan4);
            }
		
       
     if(isClkDcoLdo)
              {
                
           
              JPanel l_pan4 = new JPanel(new GridLayout(1,2));
           CttLabel lbl4 = new CttLabel("CLKDCOLDO_EN ");
		lbl4.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan4.add(lbl4);
    clkdcoldoList = new JComboBox(clkdcoldoStrings);
clkdcoldoList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkDcoLdoBitfield().getValue());
  
    clkdcoldoList.addActionListener(this);
     l_pan4.add(clkdcoldoList);
               _mainContainer.add(l_pan4);
            }
       
			// The ULOWCLK_EN row is preset from and writes to the bypass clock select bitfield.
			if(isBypassclksel)
			{
				JPanel l_pan5 = new JPanel(new GridLayout(1,2));
				CttLabel lbl5 = new CttLabel("ULOWCLK_EN ");
				lbl5.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
				l_pan5.add(lbl5);
				bypassclkselList = new JComboBox(bypassclkselStrings);
				bypassclkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getBypassClkSelBitfield().getValue());

				bypassclkselList.addActionListener(this);
				l_pan5.add(bypassclkselList);
				_mainContainer.add(l_pan5);
			}

    // The remaining rows map the CLKOUT, CLKOUTX2, CLKOUTHIF, CLKOUTBYPASS and H1 to H4 enable
    // bitfields, in that order.
    if(isClkoutenable)
    {
		JPanel l_pan7 = new JPanel(new GridLayout(1,2));
		CttLabel lbl7 = new CttLabel("CLKOUT_EN ");
		lbl7.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan7.add(lbl7);

		clkoutenableList = new JComboBox(clkoutenableStrings);
		clkoutenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutEnableBitfield().getValue());
		clkoutenableList.addActionListener(this);
		l_pan7.add(clkoutenableList);
		_mainContainer.add(l_pan7);
    }

    if(isClkoutX2enable)
    {
		JPanel l_pan8 = new JPanel(new GridLayout(1,2));
		CttLabel lbl8 = new CttLabel("CLKOUTX2_EN ");
		lbl8.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan8.add(lbl8);

		clkoutX2enableList = new JComboBox(clkoutX2enableStrings);
		clkoutX2enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutX2EnableBitfield().getValue());
		clkoutX2enableList.addActionListener(this);
		l_pan8.add(clkoutX2enableList);
		_mainContainer.add(l_pan8);
    }

    if(isClkouthifenable)
    {
		JPanel l_pan9 = new JPanel(new GridLayout(1,2));
		CttLabel lbl9 = new CttLabel("CLKOUTHIF_EN ");
		lbl9.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan9.add(lbl9);

		clkouthifenableList = new JComboBox(clkouthifenableStrings);
		clkouthifenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutHifEnableBitfield().getValue());
		clkouthifenableList.addActionListener(this);
		l_pan9.add(clkouthifenableList);
		_mainContainer.add(l_pan9);
    }


    if(isClkoutbypassenable)
    {
		JPanel l_pan10 = new JPanel(new GridLayout(1,2));
		CttLabel lbl10 = new CttLabel("CLKOUTBYPASS_EN ");
		lbl10.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan10.add(lbl10);

		clkoutbypassenableList = new JComboBox(clkoutbypassenableStrings);
		clkoutbypassenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutBypassEnableBitfield().getValue());
		clkoutbypassenableList.addActionListener(this);
		l_pan10.add(clkoutbypassenableList);
		_mainContainer.add(l_pan10);
    }
     if(isClkoutH1enable)
    {
		JPanel l_pan14 = new JPanel(new GridLayout(1,2));
		CttLabel lbl14 = new CttLabel("CLKOUTH1_EN ");
		lbl14.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan14.add(lbl14);

		clkoutH1enableList = new JComboBox(clkoutH1enableStrings);
		clkoutH1enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH1EnableBitfield().getValue());
		clkoutH1enableList.addActionListener(this);
		l_pan14.add(clkoutH1enableList);
		_mainContainer.add(l_pan14);
    }
    if(isClkoutH2enable)
    {
		JPanel l_pan11 = new JPanel(new GridLayout(1,2));
		CttLabel lbl11 = new CttLabel("CLKOUTH2_EN ");
		lbl11.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan11.add(lbl11);

		clkoutH2enableList = new JComboBox(clkoutH2enableStrings);
		clkoutH2enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH2EnableBitfield().getValue());
		clkoutH2enableList.addActionListener(this);
		l_pan11.add(clkoutH2enableList);
		_mainContainer.add(l_pan11);
    }
    if(isClkoutH3enable)
    {
		JPanel l_pan12 = new JPanel(new GridLayout(1,2));
		CttLabel lbl12 = new CttLabel("CLKOUTH3_EN ");
		lbl12.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan12.add(lbl12);

		clkoutH3enableList = new JComboBox(clkoutH3enableStrings);
		clkoutH3enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH3EnableBitfield().getValue());
		clkoutH3enableList.addActionListener(this);
		l_pan12.add(clkoutH3enableList);
		_mainContainer.add(l_pan12);
    }
     if(isClkoutH4enable)
    {
		JPanel l_pan13 = new JPanel(new GridLayout(1,2));
		CttLabel lbl13 = new CttLabel("CLKOUTH4_EN ");
		lbl13.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
		l_pan13.add(lbl13);

		clkoutH4enableList = new JComboBox(clkoutH4enableStrings);
		clkoutH4enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH4EnableBitfield().getValue());
		clkoutH4enableList.addActionListener(this);
		l_pan13.add(clkoutH4enableList);
		_mainContainer.add(l_pan13);
    }
                  
	}

  /* getCurrentModeListIndex()
   * Returns the index mode in the modeList
   * If the current mode is not one of the selectable modes, returns -1
   */
  private int getCurrentModeListIndex()
  {
    // Get Selectable modes
    ArrayList modes = ((Block_DPLL_OMAP4_TYPEA)block).getSelectableModes();
    // Returns the first position in the block's selectable-mode list whose target equals the
    // current mode. For example, entries targeting PLL then IDLE, with the current mode IDLE, give
    // 1.
    int mode = ((Block_DPLL_OMAP4_TYPEA)block).getMode();

    // Search for the current mode
    for (int  i = 0; i < modes.size(); i++)
    {
      BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)modes.get(i);
      int selMode = select_mode.getTarget(); 
      if (selMode == mode)
      {
        return i;
      }    
    }
    return -1;
  }
  
  /* getSelectableModesStrings()
   * Returns the strings for Selectable Modes
   */
  private String[] getSelectableModesStrings()
  {
    // Get Selectable modes
    ArrayList modes = ((Block_DPLL_OMAP4_TYPEA)block).getSelectableModes();
  
    // Allocate Strings
    String[] modeStrings = new String[modes.size()];
    // count advances only for IDLE and PLL entries. The array is therefore sized for every
    // selectable mode but filled from the front, and the unmatched slots stay null. For example,
    // targets IDLE, another mode, PLL give {"IDLE", "PLL", null}.
    int count = 0;
    for (int  i = 0; i < modes.size(); i++)
    {
      BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)modes.get(i);
      // Only IDLE and PLL modes are listed
      if((select_mode.getTarget() == Block_DPLL_OMAP4_TYPEA.IDLE) ||
         (select_mode.getTarget() == Block_DPLL_OMAP4_TYPEA.PLL)) 
      {
        modeStrings[count++] = getModesString(select_mode.getTarget());
      }
    }
    
    return modeStrings;
  }
  
  /* getModesString()
   * Returns the corresponding mode string
   */
  private String getModesString(int _mode)
  {
    // Any mode other than IDLE or PLL yields an empty string, which updateDPLLMode then shows as a
    // blank label.
    String modeString = new String();
    if (_mode == Block_DPLL_OMAP4_TYPEA.IDLE)
    {
      modeString = "IDLE";
    } else {
      if (_mode == Block_DPLL_OMAP4_TYPEA.PLL) 
      {
        modeString = "PLL";
      }
    }
    return modeString;
  }
  /**
   * Adds one divider row per used clock path: M1 for input 1, M2 for output 0 or 1, M3 for output
   * 2, and H1 to H4 for outputs 3 to 6. Each row is a GridBagLayout with label, factor combo,
   * description and read-only frequency field in columns 0 to 3. Their preferred widths are fixed
   * at 30, 60, 110 and 100.
   */
  private void setOutputStage(JPanel _outputStage)
	{
		//1. Check HSDIV M1
		if (    ((Block_DPLL_OMAP4_TYPEA)block).isUsedInput(1))
		{
			// Each row gets fresh constraints; only gridx changes as cells are added left to
			// right.
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("M1"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.M1);
			// getCurrentSelectedFactorIndex returns -1 when the current factor is missing from the
			// table, and setSelectedIndex(-1) then leaves the combo with no selection.
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.M1);
			M1_FactorList = new JComboBox(factorStrings);
			M1_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			M1_FactorList.addActionListener(this);
			c.gridx = 1;
			M1_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(M1_FactorList,c);

			// The description text states the formula update applies when it fills tf_M1.
			JTextField text = new JTextField("CLKINPULOW/(M1+1)");
			text.setEditable(false);
			text.setPreferredSize(new Dimension(110,32)); 
			c.gridx = 2;
			l_pan.add(text,c);

			tf_M1=new JTextField();
			tf_M1.setEditable(false);
			tf_M1.setPreferredSize(new Dimension(100,32)); 
			c.gridx = 3;
			l_pan.add(tf_M1,c);
			_outputStage.add(l_pan);
		}   	

		// 2. Check HSDIV M2
		if (   ((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(0) ||
				((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(1))
		{
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("M2"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.M2);
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.M2);
			M2_FactorList = new JComboBox(factorStrings);
			M2_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			M2_FactorList.addActionListener(this); 
			c.gridx = 1;
			M2_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(M2_FactorList,c);

			// The name and frequency columns default to a single row; both are replaced below when
			// outputs 0 and 1 are both used.
			JPanel sub_pan = new JPanel(new GridLayout(1,1));
			JPanel sub_panText = new JPanel(new GridLayout(1,1));  

			// Two rows when both CLKOUT and CLKOUTX2 are used
			if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(0) && ((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(1))
			{
				 // With both outputs used, two stacked rows give CLKOUT and CLKOUTX2 each a name
				 // cell and a frequency field.
				 sub_pan = new JPanel(new GridLayout(2,1));
				 sub_panText = new JPanel(new GridLayout(2,1));
			}

			// The preferred height stays 32 even with two rows, so the two stacked fields share
			// that height.
			sub_panText.setPreferredSize(new Dimension(110,32));  
			sub_pan.setPreferredSize(new Dimension(100,32));
			if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(0))
			{
				// tf_M2 is created only when output 0 is used, and tf_M2X2 only when output 1 is
				// used; update checks the same conditions before writing to them.
				tf_M2=new JTextField();
				tf_M2.setEditable(false);
				JTextField text = new JTextField("CLKOUT");
				text.setEditable(false);
				sub_panText.add(text);
				sub_pan.add(tf_M2);
			}
			if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(1))
			{
				tf_M2X2=new JTextField();
				tf_M2X2.setEditable(false);
				JTextField text = new JTextField("CLKOUTX2");
				text.setEditable(false);
				sub_panText.add(text);
				sub_pan.add(tf_M2X2); 
			}
			c.gridx = 2;
			l_pan.add(sub_panText,c);
			c.gridx = 3;
			l_pan.add(sub_pan,c);

			_outputStage.add(l_pan);
		}

		// M3 divides output 2, which is shown as CLKOUTHIF.
		if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(2))
		{
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("M3"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.M3);
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.M3);
			M3_FactorList = new JComboBox(factorStrings);
			M3_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			M3_FactorList.addActionListener(this); 
			c.gridx = 1;
			M3_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(M3_FactorList,c);

			tf_M3X2=new JTextField();
			tf_M3X2.setEditable(false);
			JTextField text = new JTextField("CLKOUTHIF");
			text.setEditable(false);
			c.gridx = 2;
			text.setPreferredSize(new Dimension(110,32));
			l_pan.add(text,c);
			c.gridx = 3;
			tf_M3X2.setPreferredSize(new Dimension(100,32));
			l_pan.add(tf_M3X2,c);
			_outputStage.add(l_pan);
		}

		// H1 to H4 repeat the M3 pattern for outputs 3 to 6, labelled HSDIV_CLKOUT1 to
		// HSDIV_CLKOUT4.
		if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(3))
		{
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("H1"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.H1);
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H1);
			H1_FactorList = new JComboBox(factorStrings);
			H1_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H1_FactorList.addActionListener(this); 
			c.gridx = 1;
			H1_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(H1_FactorList,c);

			tf_H1X2=new JTextField();
			tf_H1X2.setEditable(false);
			JTextField text = new JTextField("HSDIV_CLKOUT1");
			text.setEditable(false);
			c.gridx = 2;
			text.setPreferredSize(new Dimension(110,32));
			l_pan.add(text,c);
			c.gridx = 3;
			tf_H1X2.setPreferredSize(new Dimension(100,32));
			l_pan.add(tf_H1X2,c);
			_outputStage.add(l_pan);
		}
		if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(4))
		{
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("H2"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.H2);
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H2);
			H2_FactorList = new JComboBox(factorStrings);
			H2_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H2_FactorList.addActionListener(this); 
			c.gridx = 1;
			H2_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(H2_FactorList,c);

			tf_H2X2=new JTextField();
			tf_H2X2.setEditable(false);
			JTextField text = new JTextField("HSDIV_CLKOUT2");
			text.setEditable(false);
			c.gridx = 2;
			text.setPreferredSize(new Dimension(110,32));
			l_pan.add(text,c);
			c.gridx = 3;
			tf_H2X2.setPreferredSize(new Dimension(100,32));
			l_pan.add(tf_H2X2,c);
			_outputStage.add(l_pan);
		}
		if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(5))
		{
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("H3"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.H3);
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H3);
			H3_FactorList = new JComboBox(factorStrings);
			H3_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H3_FactorList.addActionListener(this); 
			c.gridx = 1;
			H3_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(H3_FactorList,c);

			tf_H3X2=new JTextField();
			tf_H3X2.setEditable(false);
			JTextField text = new JTextField("HSDIV_CLKOUT3");
			text.setEditable(false);
			c.gridx = 2;
			text.setPreferredSize(new Dimension(110,32));
			l_pan.add(text,c);
			c.gridx = 3;
			tf_H3X2.setPreferredSize(new Dimension(100,32));
			l_pan.add(tf_H3X2,c);
			_outputStage.add(l_pan);
		}
		if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(6))
		{
			JPanel l_pan = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0,0,0,0); 
			CttLabel lbl = new CttLabel("H4"); 
			lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
			lbl.setPreferredSize(new Dimension(30,32)); 
			l_pan.add(lbl,c);
			String[] factorStrings = getFactorStrings(Block_DPLL_OMAP4_TYPEA.H4);
			int currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H4);
			H4_FactorList = new JComboBox(factorStrings);
			H4_FactorList.setSelectedIndex(currentSelectedFactorIndex);
			H4_FactorList.addActionListener(this); 
			c.gridx = 1;
			H4_FactorList.setPreferredSize(new Dimension(60,32));
			l_pan.add(H4_FactorList,c);

			tf_H4X2=new JTextField();
			tf_H4X2.setEditable(false);

			JTextField text = new JTextField("HSDIV_CLKOUT4");
			text.setEditable(false);
			c.gridx = 2;
			text.setPreferredSize(new Dimension(110,32));
			l_pan.add(text,c);
			c.gridx = 3;
			tf_H4X2.setPreferredSize(new Dimension(100,32));
			l_pan.add(tf_H4X2,c);
			_outputStage.add(l_pan);
		}
	}
	/**
	 * Lists the block's clock inputs by name: index 0 as CLKINP, index 1 as CLKINPULOW, and any
	 * later index as CLKINPHIF. Null entries after index 0 get no row, and with no inputs nothing
	 * is added.
	 */
	private void setInputStage(JPanel _inputStage)
	{
		if (    block.getClkInputs().size() > 0)
		{
			Signal_Clock refClkIn;					
			JPanel clkPan = new JPanel(new GridLayout(1,2));
			CttLabel lblRefClkInput = new CttLabel("CLKINP ");
			refClkIn = (Signal_Clock)block.getClkInputs().get(0);
			lblRefClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInput);
			CttLabel lblRefClkInputName = new CttLabel(refClkIn.getName());
			lblRefClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
			clkPan.add(lblRefClkInputName);
			_inputStage.add(clkPan);
			if    (block.getClkInputs().size() > 1)
			{
				// The loop starts at 1 because input 0 is already shown above as the reference
				// input.
				for (int i = 1; i < block.getClkInputs().size(); i++)
				{
					Signal_Clock bypClkIn;						
					bypClkIn = (Signal_Clock)block.getClkInputs().get(i);
					if (bypClkIn != null)
					{
						clkPan = new JPanel(new GridLayout(1,2));
						CttLabel lblBypClkInput ;
						// Only index 1 gets the CLKINPULOW label, so a third or fourth input would
						// both read CLKINPHIF.
						if (i == 1) { 
							lblBypClkInput= new CttLabel("CLKINPULOW "); 
						}else
						{
							lblBypClkInput= new CttLabel("CLKINPHIF ");

						}
						lblBypClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
						clkPan.add(lblBypClkInput);
						CttLabel lblBypClkInputName = new CttLabel(bypClkIn.getName());
						lblBypClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
						clkPan.add(lblBypClkInputName);
						_inputStage.add(clkPan);
					}
				}
			}
		}

	}
	/**
	 * Adds rows for N, M and Mfrac as editable fields with the accepted range printed beside each.
	 * It then creates the CLKOUT and CLKOUTX2 frequency fields that update writes to and adds one
	 * more panel to the grid.
	 */
	private void setMidStage(JPanel _midStage)
	{
                //1. N
                JPanel mid_F = new JPanel(new GridLayout(1,3));
		CttLabel lbl = new CttLabel("N");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
                // Each field starts with the block's current factor. Pressing Enter sends the text
                // to actionPerformed, which parses it through convertToInt.
                tf_N=new JTextField(Integer.toString(((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.N)));
		mid_F.add(tf_N);
		tf_N.addActionListener(this);
                lbl= new CttLabel("  (0 - 255)");
		mid_F.add(lbl);
                _midStage.add(mid_F);
                
                //M
                mid_F = new JPanel(new GridLayout(1,3));
		lbl = new CttLabel("M");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
                tf_M=new JTextField(Integer.toString(((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.M)));
		mid_F.add(tf_M);
		tf_M.addActionListener(this);
                lbl= new CttLabel("  (2 - 4095)");
		mid_F.add(lbl);
                _midStage.add(mid_F);
               
                
                
                //Fract
                
                 mid_F = new JPanel(new GridLayout(1,3));
		lbl = new CttLabel("Mfrac");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		mid_F.add(lbl);
                tf_Mfrac=new JTextField(Integer.toString(((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.Mfrac)));
		mid_F.add(tf_Mfrac);
		tf_Mfrac.addActionListener(this);
                lbl= new CttLabel("  (0 - 262143)");
		mid_F.add(lbl);
               _midStage.add(mid_F);
                
                

                mid_F = new JPanel(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.NONE;
                gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 1; gbc.weightx =.3;
                lbl = new CttLabel("CLKOUT"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
                
                
                gbc.fill = GridBagConstraints.BOTH;
                gbc.gridx = 1; gbc.gridy = 0;gbc.gridwidth = 1; gbc.weightx =1.0f;
                // tf_CLKOUT and tf_CLKOUTX2 must exist before the update call below, since update
                // writes to both without a null check.
                tf_CLKOUT=new JTextField();
		tf_CLKOUT.setEditable(false);
                

		          mid_F = new JPanel(new GridBagLayout());
                gbc.fill = GridBagConstraints.NONE;
                gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 1; gbc.weightx =.2;
                lbl = new CttLabel("CLKOUTX2"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);

                gbc.fill = GridBagConstraints.BOTH;
                gbc.gridx = 1; gbc.gridy = 0; gbc.gridwidth = 1; gbc.weightx =1.0f;
                tf_CLKOUTX2=new JTextField();
		tf_CLKOUTX2.setEditable(false);
                
                _midStage.add(mid_F);
		// This first update runs before setOutputStage. The divider combos are still null and
		// skipped, so only the mode, the factor fields, CLKOUT and the switch combos are filled.
		update();

	}


	/**
	 * Finds the widget that fired by identity and writes its new value into the block; each widget
	 * maps to one bitfield or factor. The M1 test is its own if, and the rest form one else-if
	 * chain starting at M2, so at most one branch of that chain runs per event. The null tests
	 * skip widgets whose row was never built.
	 */
	@Override
	public void actionPerformed(ActionEvent _event)
	{
		if (M1_FactorList  != null && _event.getSource().equals(M1_FactorList) && M1_FactorList.getSelectedIndex() != -1)
		{
			JComboBox cb = (JComboBox)_event.getSource(); 
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			// With a bitfield, the combo index is stored as the raw field value. This works
			// because getFactorStrings keeps one entry per table slot in table order. Without a
			// bitfield, the displayed factor itself goes to selectFactor; "Reserved" is skipped.
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M1) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M1).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				// parseInt cannot fail here: every entry other than "Reserved" was produced by
				// Integer.toString in getFactorStrings.
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.M1,i);
			}
		}
		// M2 follows the M1 rule: index as raw value with a bitfield, parsed factor through
		// selectFactor without one. M3 and H1 to H4 below repeat it with their own factor index.
		if (M2_FactorList  != null && _event.getSource().equals(M2_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M2) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M2).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.M2,i);
			}
		}
		else if (M3_FactorList  != null && _event.getSource().equals(M3_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M3) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M3).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.M3,i);
			}
		}
		else if (H1_FactorList  != null && _event.getSource().equals(H1_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H1) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H1).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.H1,i);
			}
		}
		else if (H2_FactorList  != null && _event.getSource().equals(H2_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H2) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H2).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.H2,i);
			}
		}
		else if (H3_FactorList  != null && _event.getSource().equals(H3_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H3) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H3).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.H3,i);
			}
		}
		else if (H4_FactorList  != null && _event.getSource().equals(H4_FactorList))
		{
			JComboBox cb = (JComboBox)_event.getSource();
			String divideFactor = (String)cb.getSelectedItem();
			int index = cb.getSelectedIndex();
			int i = -1;
			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H4) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.H4).setValue(index);
			}else if (divideFactor != null && !"Reserved".equals(divideFactor)) {
				i = Integer.parseInt(divideFactor);
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.H4,i);
			}
		}
                
                // M
                else if (tf_M  != null && _event.getSource().equals(tf_M))
		{
			// With a bitfield, the checked number is written as the raw field value; otherwise it
			// goes through selectFactor. Mfrac and N below follow the same rule.
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			// convertToInt gives the current factor for out-of-range or unparsable text, so the
			// stored value is kept.
			int factor = convertToInt(Block_DPLL_OMAP4_TYPEA.M,str_factor);

			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.M).setValue(factor);
			}else {
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.M,factor);
			}
                }
                // M frac
		else if (tf_Mfrac  != null && _event.getSource().equals(tf_Mfrac))
		{
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_OMAP4_TYPEA.Mfrac,str_factor);

			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.Mfrac) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.Mfrac).setValue(factor);
			}else {
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.Mfrac,factor);
                                }
		}
	
                 //N
		 else if (tf_N  != null && _event.getSource().equals(tf_N))
		{
			JTextField tf = (JTextField)_event.getSource();
			String str_factor = tf.getText();
			int factor = convertToInt(Block_DPLL_OMAP4_TYPEA.N,str_factor);

			if (((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.N) != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getBitfield(Block_DPLL_OMAP4_TYPEA.N).setValue(factor);
			}else {
				((Block_DPLL_OMAP4_TYPEA)block).selectFactor(Block_DPLL_OMAP4_TYPEA.N,factor);
			}
		}
		else if (modeList  != null && _event.getSource().equals(modeList))
		{
			// The block maps the combo index to a mode. With a mode-select bitfield, the mode is
			// converted to its field value before being written; without one, selectMode sets it
			// directly.
			JComboBox modeSelect = (JComboBox)_event.getSource();
			int selectedModeIndex = modeSelect.getSelectedIndex();
			int selectedMode = ((Block_DPLL_OMAP4_TYPEA)block).getSelectedModeFromIndex(selectedModeIndex);
			if (((Block_DPLL_OMAP4_TYPEA)block).getModeSelectBitfield() != null)
			{
				((Block_DPLL_OMAP4_TYPEA)block).getModeSelectBitfield().setValue(
						((Block_DPLL_OMAP4_TYPEA)block).getBitfieldValueFromMode(
								selectedMode));
			}else {
				((Block_DPLL_OMAP4_TYPEA)block).selectMode(selectedMode);
			}
		}
		else if (dcoclkenableList  != null && _event.getSource().equals(dcoclkenableList))
		{
			JComboBox dcoclkEnableSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkDcoLdoBitfield(dcoclkEnableSelect.getSelectedIndex());

		}
		else if (clkoutenableList  != null && _event.getSource().equals(clkoutenableList))
		{
			// Switch combos write their selected index straight into the bitfield, with OFF as 0
			// and ON as 1.
			JComboBox clkoutEnableSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutEnableBitfield(clkoutEnableSelect.getSelectedIndex());
		}
		else if (clkoutX2enableList  != null && _event.getSource().equals(clkoutX2enableList))
		{
			JComboBox clkoutX2Select = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutX2EnableBitfield(clkoutX2Select.getSelectedIndex());
		}
		else if (clkouthifenableList  != null && _event.getSource().equals(clkouthifenableList))
		{
			JComboBox clkouthifSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutHifEnableBitfield(clkouthifSelect.getSelectedIndex());
		}
		else if (clkoutbypassenableList  != null && _event.getSource().equals(clkoutbypassenableList))
		{
			JComboBox clkoutbypassSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutBypassEnableBitfield(clkoutbypassSelect.getSelectedIndex());
		}

		else if (bypassclkselList  != null && _event.getSource().equals(bypassclkselList))
		{
			JComboBox bypassClkSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setBypassClkSelBitfield(bypassClkSelect.getSelectedIndex());
		}
		else if (fourxenList  != null && _event.getSource().equals(fourxenList))
		{
			// REGM4XEN updates both the block's fourxen mode and its bitfield, the two sources
			// that setMode and update read from.
			JComboBox fourxenSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setFourxenMode(fourxenSelect.getSelectedIndex());
			((Block_DPLL_OMAP4_TYPEA)block).setFourxenBitfield(fourxenSelect.getSelectedIndex());
		}
		else if (m2clkselList  != null && _event.getSource().equals(m2clkselList))
		{
			JComboBox m2clkselSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setM2clkselBitfield(m2clkselSelect.getSelectedIndex());
		}
		else if (m3clkselList  != null && _event.getSource().equals(m3clkselList))
		{
			JComboBox m3clkselSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setM3clkselBitfield(m3clkselSelect.getSelectedIndex());
		}
		else if (dccEnableList  != null && _event.getSource().equals(dccEnableList))
		{
			JComboBox dccEnableSelect = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setDccenableBitfield(dccEnableSelect.getSelectedIndex());
		}
		else if (clkdcoldoList  != null && _event.getSource().equals(clkdcoldoList))
		{
			JComboBox clkdcoldoLists = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkDcoLdoBitfield(clkdcoldoLists.getSelectedIndex());
		}
		else if (clkoutH1enableList  != null && _event.getSource().equals(clkoutH1enableList))
		{
			JComboBox clkoutH1enableLists = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutH1EnableBitfield(clkoutH1enableLists.getSelectedIndex());
		}
		else if (clkoutH2enableList  != null && _event.getSource().equals(clkoutH2enableList))
		{
			JComboBox clkoutH2enableLists = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutH2EnableBitfield(clkoutH2enableLists.getSelectedIndex());
		}
		else if (clkoutH3enableList  != null && _event.getSource().equals(clkoutH3enableList))
		{
			JComboBox clkoutH3enableLists = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutH3EnableBitfield(clkoutH3enableLists.getSelectedIndex());
		}
		else if (clkoutH4enableList  != null && _event.getSource().equals(clkoutH4enableList))
		{
			JComboBox clkoutH4enableLists = (JComboBox)_event.getSource();
			((Block_DPLL_OMAP4_TYPEA)block).setClkOutH4EnableBitfield(clkoutH4enableLists.getSelectedIndex());
		}
              }


	/**
	 * Parses a factor typed into a text field. Accepted ranges are M 0 to 4095, Mfrac 0 to 262143
	 * and N 0 to 255. An out-of-range value returns the block's current factor, e.g. "5000" for M
	 * keeps M. Text that does not parse replaces the field text with "Invalid Value ...." and
	 * also returns the current factor. Any other index
	 * prints the value and returns it unchanged.
	 */
	private int convertToInt(int _factorIndex, String _strFactor)
	{
		// Every path either returns early or assigns value, so the initial 0 is returned only when
		// the text itself parses to 0.
		int value = 0;
		try
		{
			value = Integer.parseInt(_strFactor);
			if(_factorIndex == Block_DPLL_OMAP4_TYPEB.M) {
				// value > -1 makes 0 the lowest accepted value. For example, 256 typed for N fails
				// the N check and returns the current N.
				if (value > -1 && value <= 4095)
					return value;
				else
					return ((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(_factorIndex);
                        } 
                        else if(_factorIndex == Block_DPLL_OMAP4_TYPEB.Mfrac) {
				if (value > -1 && value <= 262143)
					return value;
				else
					return ((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(_factorIndex);
                        }
                       else if(_factorIndex == Block_DPLL_OMAP4_TYPEB.N) {
				if (value > -1 && value <= 255)
					return value;
				else
					return ((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(_factorIndex);
                        }
                        else
			    System.out.print("DPLL_Controller: convetToInt(): Value = " + value);
                
		} catch(NumberFormatException e) {
                    
                        // On unparsable text, the current factor is returned so the caller writes
                        // back the value already held. The field keeps the error text until
                        // something rewrites it, such as update.
                        value = ((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(_factorIndex);
                        if(_factorIndex == Block_DPLL_OMAP4_TYPEA.M)
                        {
                        tf_M.setText("Invalid Value ....");
                        }
                        if(_factorIndex == Block_DPLL_OMAP4_TYPEA.Mfrac)
                        tf_Mfrac.setText("Invalid Value ....");
                        
			else if (_factorIndex == Block_DPLL_OMAP4_TYPEA.N)
			tf_N.setText("Invalid Value ....");
                    
		}

		return value;
	}

	/**
	 * Builds one combo label per table slot, up to getNumberOfFactors, which must not exceed the
	 * length of the factors array. Both branches advance count, so count always equals i and the
	 * labels stay in table order. For example, {1, 2, -1, 4} gives "1", "2", "Reserved", "4".
	 * actionPerformed relies on this when it writes a combo index as the bitfield value.
	 */
	private String[] getFactorStrings(int _factorIndex)
	{
		// Get Divider factors
		int[] dividerFactors = ((Block_DPLL_OMAP4_TYPEA)block).getFactors(_factorIndex);
		// Get number of factors
		int size = ((Block_DPLL_OMAP4_TYPEA)block).getNumberOfFactors(_factorIndex);
		String[] divFactorStrings = new String[size];
		// Factors of -1 are shown as "Reserved"
		int count = 0;
		for(int i = 0; i < size; i++)
		{
			if(dividerFactors[i] != -1 )
				divFactorStrings[count++] = Integer.toString(dividerFactors[i]);
			else if(dividerFactors[i] == -1 )
				divFactorStrings[count++] = "Reserved";
		}
		return divFactorStrings;
	}

	/**
	 * Linear search for the first slot holding the current factor; if a value appears twice, the
	 * first slot wins. For example, table {1, 2, -1, 4} with current factor 4 gives 3. A factor
	 * not in the table gives -1, which clears the combo's selection.
	 */
	private int getCurrentSelectedFactorIndex(int _factorIndex)
	{
		// Get Divider factors
		int[] factors = ((Block_DPLL_OMAP4_TYPEA)block).getFactors(_factorIndex);
		// Get Current Factor
		int currentFactor = ((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(_factorIndex);
		// Get number of factors
		int size = ((Block_DPLL_OMAP4_TYPEA)block).getNumberOfFactors(_factorIndex);

		for(int i = 0 ; i < size; i++) {
			if(factors[i] == currentFactor)
				return i;
		}
		return -1;
	}

	/**
	 * Pulls the block's state into the widgets: mode label, N/M/Mfrac text, CLKOUT and CLKOUTX2
	 * frequencies, divider combos and frequencies of used paths, then the mode and switch combos.
	 * tf_M, tf_Mfrac, tf_N, tf_CLKOUT, tf_CLKOUTX2, modeLabel and modePanel must already exist;
	 * the combos and output fields are null-checked.
	 */
	public void update()
	{
		updateDPLLMode();

		// This overwrites any text typed but not yet committed with Enter, including the "Invalid
		// Value ...." message.
		tf_M.setText("" + Integer.toString(((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.M)));
                tf_Mfrac.setText("" + Integer.toString(((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.Mfrac)));

                tf_N.setText(""+ Integer.toString(((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.N)));
                FrequencyString strfreq = new FrequencyString(((Block_DPLL_OMAP4_TYPEA)block).getCLKOUTFreq());
                FrequencyStringCut strFreqCut = new FrequencyStringCut(((Block_DPLL_OMAP4_TYPEA)block).getCLKOUTFreq());
                FrequencyStringCut strFreqX2Cut = new FrequencyStringCut(((Block_DPLL_OMAP4_TYPEA)block).getCLKOUTFreq()*2);
                strFreqCut = new FrequencyStringCut(((Block_DPLL_OMAP4_TYPEA)block).getCLKOUTFreq());
                
                // With DCC enabled (value 1), CLKOUT shows half the block's CLKOUT frequency; for
                // example, 1000 MHz is shown as 500 MHz. With DCC at 0, or with no DCC bitfield,
                // the full value is shown.
                if(((Block_DPLL_OMAP4_TYPEA)block).getDccenableBitfield() != null) 
                {
                    if(((Block_DPLL_OMAP4_TYPEA)block).getDccenableBitfield().getValue() == 1)
                    {
                        // CLKOUT having a half of CLKDCOLDO clock frequency
                        strFreqCut = new FrequencyStringCut((((Block_DPLL_OMAP4_TYPEA)block).getCLKOUTFreq())/2);
                        tf_CLKOUT.setText(strFreqCut.getFrequencyStringCut());
                    } else  
                    {
                        tf_CLKOUT.setText(strFreqCut.getFrequencyStringCut());
                    }
                } else {
                    tf_CLKOUT.setText(strFreqCut.getFrequencyStringCut());
                }
                
                // CLKOUTX2 is always twice the block's CLKOUT frequency and ignores the DCC
                // halving. For example, 1000 MHz gives 2000 MHz even while CLKOUT shows 500 MHz.
                tf_CLKOUTX2.setText(strFreqX2Cut.getFrequencyStringCut());
	
          int outputClkCount = 0;
                // Divider rows are refreshed only when at least one output is used. Output
                // frequencies come from the block's output signals and are not computed here.
                if (((Block_DPLL_OMAP4_TYPEA)block).getNoOfUsedOutputs() > 0)
                {
                  // Outputs and inputs are read by position, so output n must sit at list index n
                  // for the fields to show the right frequency.
                  ArrayList outputs = ((Block_DPLL_OMAP4_TYPEA)block).getClkOutputs();
                  ArrayList inputs = ((Block_DPLL_OMAP4_TYPEA)block).getClkInputs();

                    // M1_FactorList exists only if input 1 was used when the panel was built. Its
                    // frequency is recomputed here because no output signal carries it.
                    if ((((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(0) ||
					  		((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(1)) 
													&& M1_FactorList != null)
                    {
                       // Setting the index raises an action event while the listener is
                       // registered, so actionPerformed writes the same selection back into the
                       // block.
                       M1_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.M1)); 
		       if(((Block_DPLL_OMAP4_TYPEA)block).isUsedInput(1))
                       {
			 // The M1 frequency is input 1 divided by M1 + 1, as the block computes it; an M1 of 0
			 // leaves input 1 undivided. For example, 38.4 MHz with M1 = 3 gives 9.6 MHz.
			 int m1 = ((Block_DPLL_OMAP4_TYPEA)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEA.M1);
			 strFreqCut = new FrequencyStringCut( ((Signal_Clock)inputs.get(1)).getFrequency() / (m1 > 0 ? m1 + 1 : 1));
			 tf_M1.setText(strFreqCut.getFrequencyStringCut());
                       }
				    }
                    
                    if ((((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(0) ||
					  		((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(1)) 
													&& M2_FactorList != null)
                    {
                    
                    M2_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.M2)); 
		    
					  // tf_M2 and tf_M2X2 exist only for outputs that were used at build time,
					  // which these same isUsedOutput checks test.
					  if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(0))  {
						 strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(0)).getFrequency());
						 tf_M2.setText(strFreqCut.getFrequencyStringCut());
					  }

					  if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(1))  {
						strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(1)).getFrequency());
						tf_M2X2.setText(strFreqCut.getFrequencyStringCut());
					  }
				    }

                     // M3 and H1 to H4 refresh outputs 2 to 6 the same way, each only if its combo
                     // was built.
                     if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(2) && M3_FactorList != null)
                    {
                       M3_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.M3)); 
					  strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(2)).getFrequency());
					  tf_M3X2.setText(strFreqCut.getFrequencyStringCut());
				    }
                
		 if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(3) && H1_FactorList != null)
                    {
                       H1_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H1)); 
					  strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(3)).getFrequency());
					  tf_H1X2.setText(strFreqCut.getFrequencyStringCut());
				    }
		  if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(4) && H2_FactorList != null)
                    {
                       H2_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H2)); 
					  strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(4)).getFrequency());
					  tf_H2X2.setText(strFreqCut.getFrequencyStringCut());
				    }
		 if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(5) && H3_FactorList != null)
                    {
                       H3_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H3)); 
					  strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(5)).getFrequency());
					  tf_H3X2.setText(strFreqCut.getFrequencyStringCut());
				    }
		if (((Block_DPLL_OMAP4_TYPEA)block).isUsedOutput(6) && H4_FactorList != null)
                    {
                       H4_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEA.H4)); 
					  strFreqCut = new FrequencyStringCut( ((Signal_Clock)outputs.get(6)).getFrequency());
					  tf_H4X2.setText(strFreqCut.getFrequencyStringCut());
				    }
                }
                // The mode combo is resynced only when the current mode is selectable; otherwise
                // it keeps whatever it showed last.
                if (modeList  != null && ((Block_DPLL_OMAP4_TYPEA)block).isCurrentModeSelectable())
		{
			int currentModeIndex = getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		// Each switch combo is reset from its bitfield value, which must be 0 or 1 to stay inside
		// the OFF/ON list.
		if (clkoutenableList  != null )
                    {
					   clkoutenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutEnableBitfield().getValue());
				    }
				if (clkoutX2enableList  != null )
				 {
				  clkoutX2enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutX2EnableBitfield().getValue());
				   }	
			 if (clkouthifenableList  != null )
			    {
				    clkouthifenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutHifEnableBitfield().getValue());
			}	
		 if (clkoutbypassenableList  != null )
			{
		    clkoutbypassenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutBypassEnableBitfield().getValue());
		}
	     if (bypassclkselList  != null )
		{
		    bypassclkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getBypassClkSelBitfield().getValue());
		}
		if (m2clkselList  != null )
		{
		    m2clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getM2clkselBitfield().getValue());
		}
		if (m3clkselList  != null )
		{
		    m3clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getM3clkselBitfield().getValue());
		}
		if (dccEnableList  != null )
		{
		    dccEnableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getDccenableBitfield().getValue());
		}
		if (clkdcoldoList  != null )
		{
		    clkdcoldoList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkDcoLdoBitfield().getValue());
		}
		// REGM4XEN is resynced here from the bitfield, not from getFourxenMode as in setMode.
		if (fourxenList  != null )
		{
		    fourxenList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getFourxenBitfield().getValue());
		}
		if (dcoclkenableList  != null )
		{
		    dcoclkenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkDcoLdoBitfield().getValue());
		}
		if (clkoutH1enableList  != null )
		{
		    clkoutH1enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH1EnableBitfield().getValue());
		}
		if (clkoutH2enableList  != null )
		{
		    clkoutH2enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH2EnableBitfield().getValue());
		}
		if (clkoutH3enableList  != null )
		{
		    clkoutH3enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH3EnableBitfield().getValue());
		}
		if (clkoutH4enableList  != null )
		{
		    clkoutH4enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEA)block).getClkOutH4EnableBitfield().getValue());
		}
		
	}
        /**
         * Shows the current mode's name and colours the status panel pink for IDLE and green for
         * every other mode, including modes shown with a blank name.
         */
        private void updateDPLLMode()
    {
      int currentMode = ((Block_DPLL_OMAP4_TYPEA)block).getMode();
      modeLabel.setText(getModesString(currentMode));
      if (currentMode == Block_DPLL_OMAP4_TYPEA.IDLE){
        modePanel.setBackground(Color.PINK);
      }else{
        modePanel.setBackground(Color.GREEN);
      }
    }
}
