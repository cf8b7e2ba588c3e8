/*
 * Builds a Swing editing panel for one Block_DPLL_OMAP4_TYPEB and writes each user choice back
 * into that block. The constructor checks which optional bitfields the block has, sizes one
 * vertical grid, and fills it in four stages in a fixed order: mode and OFF/ON switches, clock
 * inputs, the N, M and Mfrac entries, then one row per used divider. actionPerformed is the one
 * listener for every combo box and entry field; it finds the source by reference and either sets
 * the matching bitfield or asks the block to select a factor or mode. update() reads the block
 * back into every widget that was built.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_TYPEB;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyStringCut;

/**
 * Widgets are created once in the constructor and never rebuilt. A row exists only if its
 * bitfield, input or output was present at construction, so the handlers and the update steps test
 * the matching field for null before use, and the rows on screen reflect the block as it was when
 * this controller was made.
 */
public class DPLL_OMAP4_TYPEB_controller extends Block_controller 
									   implements ActionListener {
	
	/**
	 * Etched row showing the block's current power mode; updateDPLLMode sets its background, pink
	 * for IDLE and green for any other mode.
	 */
	private JPanel		modePanel;
	/**
	 * Right-hand cell of modePanel, written by updateDPLLMode with the name from getModesString.
	 */
	private JLabel 		modeLabel;
	
	/**
	 * Lists the IDLE and PLL entries; its selected index is turned back into a mode by the block's
	 * getSelectedModeFromIndex.
	 */
	private JComboBox	modeList;
	/**
	 * Its handler and its refresh both use the ClkDcoLdo bitfield, like clkdcoldoList; setMode
	 * builds no row for it, so both stay inactive while it is null.
	 */
	private JComboBox dcoclkenableList;
	/**
	 * Each switch combo is built only when its bitfield is present; index 0 shows OFF and 1 shows
	 * ON, so the selected index goes straight into the bitfield as its value.
	 */
	private JComboBox clkoutenableList;
	private JComboBox clkoutLdoenableList;
	private JComboBox clkouthifenableList;
	private JComboBox clkoutbypassenableList;
	private JComboBox clkoutH1enableList;
	private JComboBox clkoutH2enableList;
	private JComboBox clkoutH3enableList;
	private JComboBox clkoutH4enableList;
	private JComboBox bypassclkselList;
	/**
	 * Presence flags set once in the constructor from the bitfield getters; each true flag adds
	 * one count to the grid size and one switch row in setMode.
	 */
	private Boolean isBypassclksel;
	private Boolean isDcoclkenable;
	private Boolean isClkoutenable;
	private Boolean isClkoutLdoenable;
	private Boolean isClkouthifenable; 
	private Boolean isClkoutbypassenable;
	private Boolean isClkoutH1enable;
	private Boolean isClkoutH2enable;
	private Boolean isClkoutH3enable;
	private Boolean isClkoutH4enable;
	
	/**
	 * Two-entry labels for the switch combos, OFF at position 0 and ON at position 1, matching the
	 * 0/1 bitfield values passed to setSelectedIndex and back to the block's setters.
	 */
	private final String[] bypassclkselStrings = new String[2];
	private final String[] dcoclkenableStrings = new String[2];
	private final String[] clkoutenableStrings = new String[2];
	private final String[] clkoutLdoenableStrings = new String[2];
	private final String[] clkouthifenableStrings = new String[2];
	private final String[] clkoutbypassenableStrings = new String[2];
	private final String[] clkoutH1enableStrings = new String[2];
	private final String[] clkoutH2enableStrings = new String[2];
	private final String[] clkoutH3enableStrings = new String[2];
	private final String[] clkoutH4enableStrings = new String[2];
	private final String[] fourxenStrings = new String[2];
	private final String[] m2clkselStrings = new String[2];
	private final String[] m3clkselStrings =new String[2];
	private final String[] dccenableStrings = new String[2];
	private final String[] clkdcoldoStrings = new String[2];
	
	/**
	 * Switch combos for REGM4XEN, the M2 and M3 clock-select bitfields, DCC_EN and CLKDCOLDO_EN,
	 * each built in setMode only when its bitfield exists.
	 */
	private JComboBox	fourxenList;
	private JComboBox   m2clkselList;
	private JComboBox	m3clkselList;
	private JComboBox dccEnableList;
	private JComboBox clkdcoldoList;
	private Boolean isFourxen;
	/**
	 * These starting values are replaced in the constructor before any use.
	 */
	private Boolean isM2clksel=false;
	private Boolean isM3clksel=false;
	private Boolean isDccenableclksel=false;
	private Boolean isClkDcoLdo=false;
	
	/**
	 * Divider combos, one per output row; their entries come from getFactorStrings, so a list
	 * position equals the position in the block's factor array.
	 */
	private JComboBox   M1_FactorList, M2_FactorList, M3_FactorList;
	private JComboBox   H1_FactorList, H2_FactorList, H3_FactorList, H4_FactorList; 
	private JComboBox   H21_FactorList, H22_FactorList, H23_FactorList, H24_FactorList; 
	/**
	 * tf_M, tf_Mfrac and tf_N take typed factors and commit when Enter fires their action; tf_M1,
	 * tf_CLKOUT and tf_CLKOUTLDO are read-only displays.
	 */
	private JTextField  tf_M, tf_Mfrac, tf_M1, tf_N, tf_CLKOUT, tf_CLKOUTLDO;
	/**
	 * Read-only frequency fields for outputs 0, 1 and 2; tf_M2 and tf_M2X2 share the M2 row.
	 */
	private JTextField  tf_M2, tf_M2X2, tf_M3X2; 
	/**
	 * Read-only frequency fields for outputs 3 to 6, written by update().
	 */
	private JTextField  tf_H1X2, tf_H2X2, tf_H3X2, tf_H4X2;
	private JTextField	tf_H21X2, tf_H22X2, tf_H23X2, tf_H24X2;
	
	/**
	 * Read-only; shows getCurrentSddiv, or Out of range ... when that returns 0.
	 */
	private JTextField tf_SD_DIV;
	
        /**
         * The _dim argument is not used: super always receives 310 by 1000.
         */
        public DPLL_OMAP4_TYPEB_controller(Block_DPLL_OMAP4_TYPEB _block, Dimension _dim) {
		super( _block, new Dimension(310,1000));
		
		// The used input and output counts only feed the grid row count below.
		int outputs = ((Block_DPLL_OMAP4_TYPEB)block).getNoOfUsedOutputs();
		int inputs  = ((Block_DPLL_OMAP4_TYPEB)block).getNoOfUsedInputs();
		//DPLL_MODE panel
		if(_block.getBypassClkSelBitfield() == null){
			isBypassclksel = false;
		}
		else{
			isBypassclksel = true;
		}
			
		// Each test in this series records whether the block defines one optional bitfield; a null
		// getter means the block lacks it, and no widget will be built for it.
		if(_block.getClkOutEnableBitfield() == null){
			isClkoutenable = false;
		}
		else{
			isClkoutenable = true;
		}
		
		if(_block.getClkOutLdoEnableBitfield() == null){
			isClkoutLdoenable = false;
		}
		else{
			isClkoutLdoenable = true;
		}
		
		if(_block.getClkOutHifEnableBitfield() == null){
			isClkouthifenable = false;
		}
		else{
			isClkouthifenable = true;
		}
		
		if(_block.getClkOutBypassEnableBitfield() == null){
			isClkoutbypassenable = false;
		}
		else{
			isClkoutbypassenable = true;
		}
		
		if(_block.getClkOutH1EnableBitfield() == null){
			isClkoutH1enable = false;
		}
		else
		{
			isClkoutH1enable = true;
		}
		
		if(_block.getClkOutH2EnableBitfield() == null){
			isClkoutH2enable = false;
		}
		else
		{
			isClkoutH2enable = true;
		}
		
		if(_block.getClkOutH3EnableBitfield()  == null){
			isClkoutH3enable = false;
		}
		else
		{
			isClkoutH3enable = true;
		}
		
		if(_block.getClkOutH4EnableBitfield() == null){
			isClkoutH4enable = false;
		}
		else
		{
			isClkoutH4enable = true;
		}
		if(_block.getFourxenBitfield() == null){
			isFourxen = false;
		}
		else
		{
			isFourxen = true;
		}
		
		if(_block.getM2clkselBitfield() == null){
			isM2clksel = false;
		}
		else
		{
			isM2clksel = true;
		}
		
		if(_block.getM3clkselBitfield() == null){
			isM3clksel = false;
		}
		else
		{
			isM3clksel = true;
		}
		if(_block.getDccenableBitfield() == null){
			isDccenableclksel = false;
		}
		else
		{
			isDccenableclksel = true;
		}
		if(_block.getClkDcoLdoBitfield() == null){
			isClkDcoLdo = false;
		}
		else
		{
			isClkDcoLdo = true;
		}
		// Counts the present bitfields, one per switch row that setMode will add. Example: a block
		// with only the CLKOUT_EN, CLKOUTLDO_EN and REGM4XEN bitfields gives tmp = 3.
		int tmp=0;
		if(isBypassclksel == true)tmp++;
		if(isClkoutenable == true)tmp++;
		if(isClkoutLdoenable == true)tmp++;
		if(isClkouthifenable == true)tmp++;
		if(isClkoutbypassenable ==true)tmp++;
		if(isClkoutH1enable == true)tmp++;
		if(isClkoutH2enable == true)tmp++;
		if(isClkoutH3enable == true)tmp++;
		if(isClkoutH4enable == true)tmp++;
		if(isFourxen == true)tmp++;
		if(isM2clksel==true)tmp++;
		if(isM3clksel == true)tmp++;
		if(isDccenableclksel == true)tmp++;
		if(isClkDcoLdo == true)tmp++;
		
		// Seven rows are fixed, two from setMode and five from setMidStage, and the rest of the
		// count covers input, output and switch rows. GridLayout with a nonzero row count adds
		// columns when more components arrive than rows, so this count decides whether the panel
		// stays one column wide. Example: 2 used inputs, 3 used outputs and tmp = 3 give 18 rows.
		JPanel mainContainer = new JPanel( new GridLayout( 10 + inputs + outputs + tmp, 1) );
		
		// The labels must be filled before setMode runs, because it passes these arrays to the new
		// combos.
		bypassclkselStrings[0] = "OFF";
		bypassclkselStrings[1] = "ON";
		
		dcoclkenableStrings[0] = "OFF";
		dcoclkenableStrings[1] = "ON";
		
		clkoutenableStrings[0] = "OFF";
		clkoutenableStrings[1] = "ON";
		
		clkoutLdoenableStrings[0] = "OFF";
		clkoutLdoenableStrings[1] = "ON";
		
		clkouthifenableStrings[0] = "OFF";
		clkouthifenableStrings[1] = "ON";
		
		clkoutbypassenableStrings[0] = "OFF";
		clkoutbypassenableStrings[1] = "ON";
		
		clkoutH1enableStrings[0] = "OFF";
		clkoutH1enableStrings[1] = "ON";
		
		clkoutH2enableStrings[0] = "OFF";
		clkoutH2enableStrings[1] = "ON";
		
		clkoutH3enableStrings[0] = "OFF";
		clkoutH3enableStrings[1] = "ON";
		
		clkoutH4enableStrings[0] = "OFF";
		clkoutH4enableStrings[1] = "ON";
		
		fourxenStrings[0] = "OFF";
		fourxenStrings[1] = "ON";
		
		m2clkselStrings[0] = "OFF";
		m2clkselStrings[1] = "ON";
		
		m3clkselStrings[0] = "OFF";
		m3clkselStrings[1] = "ON";
		
		dccenableStrings[0] ="OFF";
		dccenableStrings[1] = "ON";
		
		clkdcoldoStrings[0]="OFF";
		clkdcoldoStrings[1] = "ON";
		
		// The stages run in this order because setMidStage ends with update(), which needs
		// modeLabel and modePanel from setMode. The output rows come last and are filled by the
		// second update() below.
		setMode	  ( mainContainer);
		setInputStage( mainContainer );
		setMidStage	( mainContainer  );
		setOutputStage( mainContainer );
		
		
		this.add( mainContainer, BorderLayout.CENTER );
		// Second refresh, now that the output combos and frequency fields exist; the first one
		// inside setMidStage skipped them because they were still null.
		update();
		this.repaint();
												}
	
	/**
	 * This method and the similar ones after it return 1 when the block's matching bitfield getter
	 * gives a non-null value and 0 when it gives null. They are the int form of the Boolean flags
	 * set in the constructor.
	 */
	private int isBypassclksel(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getBypassClkSelBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutenable(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutEnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutLdoenable(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutLdoEnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkouthifenable(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutHifEnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutbypassenable(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutBypassEnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutH1enable(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutH1EnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutH2enable(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutH2EnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutH3enable() {
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutH3EnableBitfield() == null)return 0;
		else return 1;
	}
	private int isClkoutH4enable() {
		if( ((Block_DPLL_OMAP4_TYPEB)block).getClkOutH4EnableBitfield() == null)return 0;
		else return 1;
	}
	
	private int isForxen() {
		if( ((Block_DPLL_OMAP4_TYPEB)block).getFourxenBitfield() == null)return 0;
		else return 1;
	}
	
	private int isM2clksel() {
		if( ((Block_DPLL_OMAP4_TYPEB)block).getM2clkselBitfield() == null)return 0;
		else return 1;
	}
	
	private int isM3clksel(){
		if( ((Block_DPLL_OMAP4_TYPEB)block).getM3clkselBitfield() == null)return 0;
		else return 1;
	}
	private int isDccenableclksel() {
		if(((Block_DPLL_OMAP4_TYPEB)block).getDccenableBitfield()==null)return 0;
		else
			return 1;
	}
	private int isClkDcoLdo() {
		if(((Block_DPLL_OMAP4_TYPEB)block).getClkDcoLdoBitfield() == null)return 0;
		else
			return 1;
	}
	/**
	 * Returns 1 when used inputs plus used outputs total 5 or fewer, and 0 above that; for example
	 * 2 inputs and 4 outputs give 6, so 0.
	 */
	private int isSmall(){
		int i = ((Block_DPLL_OMAP4_TYPEB)block).getNoOfUsedInputs() + ((Block_DPLL_OMAP4_TYPEB)block).getNoOfUsedOutputs();
		if(i > 5){
			return 0;
		}
		else{
			return 1;
		}
	}
	
	/**
	 * Adds the Power Mode row, the Mode selector and then one OFF/ON row per present bitfield; the
	 * order of the if blocks below is the top-to-bottom order on screen. Each combo starts at the
	 * block's current value and gets this controller as listener only after that, so building a
	 * row never calls actionPerformed or writes to the block.
	 */
	private void setMode(JPanel _mainContainer) {
				
		modePanel = new JPanel( new GridLayout(1,2) );
		modePanel.add( new JLabel("Power Mode") );
		modePanel.setBorder( BorderFactory.createEtchedBorder() );
		modeLabel = new JLabel();
		modePanel.add( modeLabel );
		
		_mainContainer.add( modePanel );
		
		JPanel l_pan = new JPanel( new GridLayout(1,2) );
		CttLabel lbl = new CttLabel("Mode ");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		l_pan.add( lbl );
		
		String modeStrings[] = getSelectableModesStrings();
		
		modeList = new JComboBox(modeStrings);
		
		// A selectable current mode is preselected; otherwise the combo keeps the default
		// JComboBox gives a non-empty list, its first entry.
		if(((Block_DPLL_OMAP4_TYPEB)block).isCurrentModeSelectable())
		{
			int currentModeIndex = getCurrentModeListIndex();
			modeList.setSelectedIndex(currentModeIndex);
		}
		modeList.addActionListener( this );
		l_pan.add(modeList);
		_mainContainer.add(l_pan);
		// REGM4XEN starts from getFourxenMode, while update() later refreshes the same combo from
		// the fourxen bitfield value.
		if(isFourxen){
			JPanel l_pan2 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl2 = new CttLabel("REGM4XEN ");
			lbl2.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan2.add( lbl2 );
			fourxenList = new JComboBox(fourxenStrings);
			fourxenList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getFourxenMode());
			fourxenList.addActionListener( this );
			l_pan2.add(fourxenList);
			_mainContainer.add(l_pan2);
		}

		// The M2 clock-select bitfield is shown under the label DPLL_BYP_CLKSEL and the M3 one
		// under CLKINPHIF_SEL. Every getValue used as a starting index here must be 0 or 1, since
		// setSelectedIndex throws IllegalArgumentException for any other index on a two-entry
		// combo.
		if(isM2clksel){
			JPanel l_pan3 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl3 = new CttLabel("DPLL_BYP_CLKSEL ");
			lbl3.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan3.add( lbl3 );
			m2clkselList = new JComboBox(m2clkselStrings);
			m2clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getM2clkselBitfield().getValue());
			m2clkselList.addActionListener( this );
			l_pan3.add(m2clkselList);
			_mainContainer.add(l_pan3);
		}
		if(isM3clksel){
			JPanel l_pan4 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl4 = new CttLabel("CLKINPHIF_SEL ");
			lbl4.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan4.add( lbl4 );
			m3clkselList = new JComboBox(m3clkselStrings);
			m3clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getM3clkselBitfield().getValue());
			m3clkselList.addActionListener( this );
			l_pan4.add(m3clkselList);
			_mainContainer.add(l_pan4);
			
		}
		if(isDccenableclksel)
		{
			JPanel l_pan4 = new JPanel(new GridLayout(1,2) );
			CttLabel lbl4 = new CttLabel("DCC_EN ");
			lbl4.setAlignmentX(RIGHT_ALIGNMENT);
			l_pan4.add(lbl4);
			dccEnableList = new JComboBox(dccenableStrings);
			dccEnableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getDccenableBitfield().getValue());
			dccEnableList.addActionListener(this);
			l_pan4.add(dccEnableList);
			_mainContainer.add(l_pan4);
		}
		if(isClkDcoLdo)
		{
			JPanel l_pan4 = new JPanel(new GridLayout(1,2) );
			CttLabel lbl4 = new CttLabel("CLKDCOLDO_EN ");
			lbl4.setAlignmentX(RIGHT_ALIGNMENT);
			l_pan4.add(lbl4);
			clkdcoldoList = new JComboBox(clkdcoldoStrings);
			clkdcoldoList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkDcoLdoBitfield().getValue());
			clkdcoldoList.addActionListener( this );
			l_pan4.add(clkdcoldoList);
			_mainContainer.add(l_pan4);
		}
		// The bypass clock-select bitfield appears under the label ULOWCLK_EN.
		if(isBypassclksel){
			JPanel l_pan5 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl5 = new CttLabel("ULOWCLK_EN ");
			lbl5.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan5.add( lbl5 );
			bypassclkselList = new JComboBox(bypassclkselStrings);
			bypassclkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getBypassClkSelBitfield().getValue());
			bypassclkselList.addActionListener( this );
			l_pan5.add(bypassclkselList);
			_mainContainer.add(l_pan5);
		}
		
		// From here the output enable rows follow: CLKOUT, CLKOUTLDO, CLKOUTHIF and CLKOUTBYPASS,
		// then the four HSDIV enables.
		if(isClkoutenable){
		JPanel l_pan7 = new JPanel( new GridLayout(1,2) );
		CttLabel lbl7 = new CttLabel("CLKOUT_EN ");
		lbl7.setAlignmentX( RIGHT_ALIGNMENT );
        
		l_pan7.add( lbl7 );
		clkoutenableList = new JComboBox(clkoutenableStrings);
		clkoutenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutEnableBitfield().getValue());
		clkoutenableList.addActionListener( this );
		l_pan7.add(clkoutenableList);
		_mainContainer.add(l_pan7);
		}
		
		if(isClkoutLdoenable){
			JPanel l_pan8 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl8 = new CttLabel("CLKOUTLDO_EN ");
			lbl8.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan8.add( lbl8 );
			clkoutLdoenableList = new JComboBox(clkoutLdoenableStrings);
			clkoutLdoenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutLdoEnableBitfield().getValue());
			clkoutLdoenableList.addActionListener( this );
			l_pan8.add(clkoutLdoenableList);
			_mainContainer.add(l_pan8);
			}
		
		if(isClkouthifenable){
			JPanel l_pan9 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl9 = new CttLabel("CLKOUTHIF_EN ");
			lbl9.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan9.add( lbl9 );
			clkouthifenableList = new JComboBox(clkouthifenableStrings);
			clkouthifenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutHifEnableBitfield().getValue());
			clkouthifenableList.addActionListener( this );
			l_pan9.add(clkouthifenableList);
			_mainContainer.add(l_pan9);
			}
		
		if(isClkoutbypassenable){
			JPanel l_pan10 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl10 = new CttLabel("CLKOUTBYPASS_EN ");
			lbl10.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan10.add( lbl10 );
			clkoutbypassenableList = new JComboBox(clkoutbypassenableStrings);
			clkoutbypassenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutBypassEnableBitfield().getValue());
			clkoutbypassenableList.addActionListener( this );
			l_pan10.add(clkoutbypassenableList);
			_mainContainer.add(l_pan10);
			}
		
		// The HSDIV enable rows are added in H1 to H4 order, each only when its bitfield exists.
		if(isClkoutH1enable){
		
			JPanel l_pan14 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl14 = new CttLabel("CLKOUTH1_EN ");
			lbl14.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan14.add( lbl14 );
			clkoutH1enableList = new JComboBox(clkoutH1enableStrings);
			clkoutH1enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH1EnableBitfield().getValue());
			clkoutH1enableList.addActionListener( this );
			l_pan14.add(clkoutH1enableList);
			_mainContainer.add(l_pan14);
		}
		if(isClkoutH2enable)
		{
			
			JPanel l_pan11 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl11 = new CttLabel("CLKOUTH2_EN ");
			lbl11.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan11.add( lbl11 );
			clkoutH2enableList = new JComboBox(clkoutH2enableStrings);
			clkoutH2enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH2EnableBitfield().getValue());
			clkoutH2enableList.addActionListener( this );
			l_pan11.add(clkoutH2enableList);
			_mainContainer.add(l_pan11);
		}
		if(isClkoutH3enable)
		{
			JPanel l_pan12 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl12 = new CttLabel("CLKOUTH3_EN ");
			lbl12.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan12.add( lbl12 );
			clkoutH3enableList = new JComboBox(clkoutH3enableStrings);
			clkoutH3enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH3EnableBitfield().getValue());
			clkoutH3enableList.addActionListener( this );
			l_pan12.add(clkoutH3enableList);
			_mainContainer.add(l_pan12);
		}
		
		if(isClkoutH4enable)
		{
			JPanel l_pan13 = new JPanel( new GridLayout(1,2) );
			CttLabel lbl13 = new CttLabel("CLKOUTH4_EN ");
			lbl13.setAlignmentX( RIGHT_ALIGNMENT );
			l_pan13.add( lbl13 );
			clkoutH4enableList = new JComboBox(clkoutH4enableStrings);
			clkoutH4enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH4EnableBitfield().getValue());
			clkoutH4enableList.addActionListener( this );
			l_pan13.add(clkoutH4enableList);
			_mainContainer.add(l_pan13);
		}
		
	}
	/**
	 * Scans the block's selectable modes for the first whose target equals getMode() and returns
	 * that position, or -1 when none matches. Example: targets {IDLE, PLL} with mode PLL give 1.
	 * The position counts every selectable mode, including any that getSelectableModesStrings
	 * leaves out of the combo.
	 */
	private int getCurrentModeListIndex()
	{
        ArrayList modes = ((Block_DPLL_OMAP4_TYPEB)block).getSelectableModes();
        int mode = ((Block_DPLL_OMAP4_TYPEB)block).getMode();
        
        for(int i = 0; i < modes.size(); i++)
        {
        	int selMode = ((BitfieldValueAndTarget)modes.get(i)).getTarget();
        	if( selMode == mode)
        		return i;
        }
		return -1;
	}
	/**
	 * Sizes the result to all selectable modes but fills slots only for IDLE and PLL targets,
	 * packed from the front; slots for other targets stay null at the end. Example: targets IDLE,
	 * another mode, then PLL give IDLE, PLL, null.
	 */
	private String[] getSelectableModesStrings()
	{
		ArrayList modes = ((Block_DPLL_OMAP4_TYPEB)block).getSelectableModes();
		String[] modeStrings = new String[modes.size()];
		int count = 0;
        BitfieldValueAndTarget select_mode ;

        for(int i = 0; i < modes.size(); i++){
        	select_mode = (BitfieldValueAndTarget)modes.get(i);
        	if(select_mode.getTarget() == Block_DPLL_OMAP4_TYPEB.IDLE || select_mode.getTarget() == Block_DPLL_OMAP4_TYPEB.PLL)
        	modeStrings[count++] = getModesString(select_mode.getTarget());
        }
	
		return modeStrings;
	}
    /**
     * Maps IDLE and PLL to their names; any other mode gives an empty string, shown as a blank
     * mode label.
     */
    private String getModesString(int _mode){
	
    	String modeString = new String();
	
    	if(_mode == Block_DPLL_OMAP4_TYPEB.IDLE){
    		modeString = "IDLE";
    	}
    	else if(_mode == Block_DPLL_OMAP4_TYPEB.PLL){
    		modeString = "PLL";
    	}
    return modeString;
}
	
	/**
	 * Adds one GridBag row per used divider: name label, divider combo, description text and
	 * read-only frequency field, at preferred widths of 30, 60, 110 and 100. For an unused divider
	 * the combo and frequency field stay null, which update() and actionPerformed test before use.
	 */
	private void setOutputStage( JPanel _outputStage){
		// Print factor M1
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedInput(1) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    // One constraints object is reused for the whole row; only gridx changes, placing the four
	    // cells left to right in row 0.
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("M1"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    // The M1 row depends on input 1, the CLKINPULOW input, not on an output. Its combo starts
	    // at the current factor's position, or with no selection when
	    // getCurrentSelectedFactorIndex gives -1.
	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.M1 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.M1);
		M1_FactorList = new JComboBox(factorStrings);
	    M1_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    // The listener is added after the starting selection, so building the row writes nothing
	    // to the block.
	    M1_FactorList.addActionListener(this);
	    c.gridx = 1;
	    M1_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( M1_FactorList, c);
	    JTextField text = new JTextField("CLKINPULOW/(M1+1)");
	    text.setEditable(false);
	    text.setPreferredSize(new Dimension(110,32));
	    c.gridx = 2;
	    l_pan.add(text,c);
	    tf_M1 = new JTextField();
	    tf_M1.setEditable(false);
	    tf_M1.setPreferredSize( new Dimension(100,32));
	    c.gridx = 3;
	    l_pan.add(tf_M1,c);
	    _outputStage.add(l_pan);
	    }
	    
	    // Outputs 0 and 1 share the M2 divider, so either one being used produces a single M2 row.
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(0)  || ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(1) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("M2"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.M2 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.M2);
		M2_FactorList = new JComboBox(factorStrings);
	    M2_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    M2_FactorList.addActionListener(this);
	    c.gridx = 1;
	    M2_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( M2_FactorList, c);
	    JPanel sub_pan = new JPanel (new GridLayout(1,1));
	    JPanel sub_panText= new JPanel(new GridLayout(1,1));
	    // With both outputs used, the text and value cells become two-row stacks with CLKOUT above
	    // CLKOUTLDO; with only one used, each holds a single cell.
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(0)  && ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(1)  ){ // both CLKOUT and CLKOUTLDO
	    	sub_pan = new JPanel(new GridLayout(2,1)) ;
	    	sub_panText = new JPanel(new GridLayout(2,1));
	    	
	    }
	    sub_panText.setPreferredSize(new Dimension(110,32));
	    sub_pan.setPreferredSize(new Dimension(100,32));
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(0) ){
	    // tf_M2 exists only for a used output 0, and update() checks isUsedOutput(0) before
	    // writing to it.
	    tf_M2 = new JTextField();
	    tf_M2.setEditable(false);
	    JTextField text = new JTextField("CLKOUT");
	    text.setEditable(false);
	    sub_panText.add(text);
	    sub_pan.add(tf_M2);
	    }
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(1) ){
	    // tf_M2X2 exists only for a used output 1, and update() checks isUsedOutput(1) before
	    // writing to it.
	    tf_M2X2 = new JTextField();
	    tf_M2X2.setEditable(false);
	    JTextField text = new JTextField("CLKOUTLDO");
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
	    
	    // Output 2 is the CLKOUTHIF path through the M3 divider.
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(2) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("M3"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.M3 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.M3);
		M3_FactorList = new JComboBox(factorStrings);
	    M3_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    M3_FactorList.addActionListener(this);
	    c.gridx = 1;
	    M3_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( M3_FactorList, c);
	    
	    tf_M3X2 = new JTextField();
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
	    
	    
	    // Outputs 3 to 6 map to H1 to H4, shown as HSDIV_CLKOUT1 to HSDIV_CLKOUT4; update() reads
	    // the frequency for output n from position n of getClkOutputs.
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(3) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("H1"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.H1 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.H1);
		H1_FactorList = new JComboBox(factorStrings);
	    H1_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    H1_FactorList.addActionListener(this);
	    c.gridx = 1;
	    H1_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( H1_FactorList, c);
	    
	    tf_H1X2 = new JTextField();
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
	    
	    
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(4) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("H2"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.H2 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.H2);
		H2_FactorList = new JComboBox(factorStrings);
	    H2_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    H2_FactorList.addActionListener(this);
	    c.gridx = 1;
	    H2_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( H2_FactorList, c);
	    
	    tf_H2X2 = new JTextField();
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
	    
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(5) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("H3"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.H3 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.H3);
		H3_FactorList = new JComboBox(factorStrings);
	    H3_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    H3_FactorList.addActionListener(this);
	    c.gridx = 1;
	    H3_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( H3_FactorList, c);
	    
	    tf_H3X2 = new JTextField();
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
	    
	    if( ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(6) ){
	    JPanel l_pan = new JPanel( new GridBagLayout() );
	    GridBagConstraints c = new GridBagConstraints();
	    c.gridx = 0; c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST; c.insets = new Insets(0,0,0,0);
		CttLabel lbl = new CttLabel ("H4"); 
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype); 
		lbl.setPreferredSize(new Dimension(30, 32));
		l_pan.add (lbl , c);

	    String factorStrings[] = getFactorStrings( Block_DPLL_OMAP4_TYPEB.H4 );
	    int    currentSelectedFactorIndex = getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.H4);
		H4_FactorList = new JComboBox(factorStrings);
	    H4_FactorList.setSelectedIndex(currentSelectedFactorIndex);
	    H4_FactorList.addActionListener(this);
	    c.gridx = 1;
	    H4_FactorList.setPreferredSize(new Dimension(60,32));
	    l_pan.add( H4_FactorList, c);
	    
	    tf_H4X2 = new JTextField();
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
	 * Adds one name row per clock input: position 0 as CLKINP, position 1 as CLKINPULOW and any
	 * later one as Bypass clock. Null entries after position 0 are skipped and add no row;
	 * position 0 must be non-null, since its name is read directly. An empty input list adds no
	 * rows.
	 */
	private void setInputStage( JPanel _inputStage){
       
          if(block.getClkInputs().size() > 0){
        	    JPanel clkPan = new JPanel( new GridLayout(1,2) );
        	    CttLabel lblRefClkInput            = new CttLabel("CLKINP ");
        	    Signal_Clock refClkIn 	    = (Signal_Clock)block.getClkInputs().get(0);
        	    
        	    lblRefClkInput.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        	    clkPan.add(lblRefClkInput);
        	    
        	    CttLabel lblRefClkInputName = new CttLabel(refClkIn.getName());
        	    lblRefClkInputName.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        	    clkPan.add(lblRefClkInputName);
        	    
        	    _inputStage.add(clkPan);
        	    
        	    if( block.getClkInputs().size() > 1 ) {
        		for(int i =1; i < block.getClkInputs().size(); i++){
        		Signal_Clock bypClkIn = (Signal_Clock)block.getClkInputs().get(i);
        		if(bypClkIn == null) continue;
        		clkPan					= new JPanel( new GridLayout(1, 2) );
        			CttLabel lblBypClkInput;
        		if(i == 1)lblBypClkInput	= new CttLabel( "CLKINPULOW " );
        		else
        		{
        			lblBypClkInput = new CttLabel("Bypass clock ");
        		}
        		
        		lblBypClkInput.setLabelAttributes( CttLabel.SIGNALNAMEtype );
        		clkPan.add( lblBypClkInput );
        
        			CttLabel lblBypClkInputName	= new CttLabel( bypClkIn.getName() );
        			lblBypClkInputName.setLabelAttributes( CttLabel.SIGNALNAMEtype );
        			clkPan.add( lblBypClkInputName );
        		
        			_inputStage.add( clkPan );
        		
            }
      }
    }
  }
	
	  
	/**
	 * Adds the N, M and Mfrac entry rows with their range hints, the read-only SD_DIV row and one
	 * final panel, then calls update() to fill them. Each entry field starts at the block's
	 * current factor and commits through actionPerformed when Enter is pressed.
	 */
	private void setMidStage		( JPanel _midStage ){
		
		JPanel 			mid_F; 				// N,M,Mfactor row
	    CttLabel 		lbl;
	    
	    mid_F = new JPanel( new GridLayout(1,3) );
		lbl = new CttLabel("N");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
	    mid_F.add( lbl );
	    tf_N = new JTextField(Integer.toString(((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.N)));
	    mid_F.add(tf_N);
	    tf_N.addActionListener( this );
	    lbl = new CttLabel("  (0 - 255)");
	    mid_F.add(lbl);
	    _midStage.add(mid_F);
		  
		mid_F = new JPanel( new GridLayout(1,3) );
		lbl = new CttLabel("M");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
	    mid_F.add( lbl );
	    tf_M = new JTextField(Integer.toString(((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.M)));
	    mid_F.add(tf_M);
	    tf_M.addActionListener( this );
	    lbl = new CttLabel("  (2 - 4095)");
	    mid_F.add(lbl);
	    _midStage.add(mid_F);
	    
	    mid_F = new JPanel( new GridLayout(1,3) );
	    lbl = new CttLabel("Mfrac");
		lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
	    mid_F.add( lbl );
	    tf_Mfrac = new JTextField(Integer.toString(((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.Mfrac)));
	    mid_F.add(tf_Mfrac);
	    tf_Mfrac.addActionListener( this );
	    lbl = new CttLabel("  (0 - 262143)");
	    mid_F.add(lbl);
	    _midStage.add(mid_F);
	    
	    mid_F = new JPanel( new GridLayout(1,2));
	    lbl = new CttLabel("SD_DIV");
	    lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
	    mid_F.add(lbl);
	    // SD_DIV is not editable; its text comes only from update().
	    tf_SD_DIV = new JTextField();
	    tf_SD_DIV.setEditable(false);
	    mid_F.add(tf_SD_DIV);
	    _midStage.add(mid_F);
	    
	    // The CLKOUT and CLKOUTLDO labels and fields are created here but placed in no panel:
	    // mid_F is replaced before the add, and the panel finally added is empty and takes one
	    // grid row. tf_CLKOUT and tf_CLKOUTLDO must still exist, because update() sets their text
	    // without null tests.
	    mid_F		= new JPanel( new GridBagLayout() );
	    
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.fill	 = GridBagConstraints.NONE;
	    gbc.gridx 	 = 0;
	    gbc.gridy 	 = 0;
	    gbc.gridwidth  = 1;
	    gbc.weightx 	 = 0.3;
	    
	    lbl	 	= new CttLabel( "CLKOUT" );
		lbl.setLabelAttributes( CttLabel.SIGNALNAMEtype );
	    
		
		gbc.fill 	 = GridBagConstraints.BOTH;
		gbc.gridx  = 1;
		gbc.gridy  = 0;
		gbc.gridwidth  = 1;
		gbc.weightx 	= 1.0;
		
		tf_CLKOUT	= new JTextField();
		tf_CLKOUT.setEditable( false );
		
		mid_F		= new JPanel( new GridBagLayout() );
	    
		gbc.fill	 = GridBagConstraints.NONE;
		gbc.gridx 	 = 0;
		gbc.gridy 	 = 0;
		gbc.gridwidth  = 1;
		gbc.weightx 	 = 0.2;
	    
	    lbl	 	= new CttLabel( "CLKOUTLDO" );
		lbl.setLabelAttributes( CttLabel.SIGNALNAMEtype );
	    
		gbc.fill 	= GridBagConstraints.BOTH;
		gbc.gridx 	= 1;
		gbc.gridy 	= 0;
		gbc.gridwidth  = 1;
		gbc.weightx 	= 1.0;
		
		tf_CLKOUTLDO = new JTextField();
		tf_CLKOUTLDO.setEditable( false );
		_midStage.add(mid_F);
		
			
	
		  // This first refresh runs before setOutputStage, so every output-row test in update()
		  // sees null combos and skips those rows.
		  update();
	}
	
	  /**
	   * Finds the widget that fired by reference and applies its new value to the block; each test
	   * also checks the field for null, since rows for absent bitfields or unused outputs are
	   * never built. The M1 test stands alone and the rest form one else-if chain, so after an M1
	   * event the chain is still checked but no other source matches. Nothing here refreshes the
	   * widgets afterwards.
	   */
	  @Override
	  public void actionPerformed( ActionEvent _event ){
		  
		  if ((M1_FactorList != null) && _event.getSource().equals( M1_FactorList )){
	        	
	        	JComboBox cb = ( JComboBox )_event.getSource();
	            String divideFactor = ( String)cb.getSelectedItem();
	            // The index is the position in the factor list, which getFactorStrings keeps equal
	            // to the position in the block's factor array.
	            int index = cb.getSelectedIndex();
	            int i = -1;
	            // Drops an index of -1, which arrives when a selection is cleared because the
	            // current factor is not in the list, and drops a Reserved label that cannot be
	            // parsed as a number.
	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.M1, index, divideFactor) ) return;
	            // With a bitfield the list position itself is stored; without one the label is
	            // parsed and that factor value is selected. Example: for factors {1, 2, 4},
	            // picking 4 stores 2 in the bitfield, or selects factor 4 when the block has no
	            // bitfield.
	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M1) != null )
	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M1).setValue(index);
	            else
	            {
	            	i = Integer.parseInt(divideFactor) ;
	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.M1,i);	
	            } 
	        }
	        
	        // M2, M3 and H1 to H4 follow the same steps as M1, each with its own factor index.
	        if ((M2_FactorList != null) && _event.getSource().equals( M2_FactorList )){
	        	
	        	JComboBox cb = ( JComboBox )_event.getSource();
	            String divideFactor = ( String)cb.getSelectedItem();
	            int index = cb.getSelectedIndex();
	            int i = -1;
	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.M2, index, divideFactor) ) return;
	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M2) != null )
	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M2).setValue(index);
	            else
	            {
	            	i = Integer.parseInt(divideFactor) ;
	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.M2,i);	
	            } 
	        }
	        else
	        	 if ((M3_FactorList != null) && _event.getSource().equals( M3_FactorList )){
	        	        	
	        	        	JComboBox cb = ( JComboBox )_event.getSource();
	        	            String divideFactor = ( String)cb.getSelectedItem();
	        	            int index = cb.getSelectedIndex();
	        	            int i = -1;
	        	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.M3, index, divideFactor) ) return;
	        	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M3) != null )
	        	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M3).setValue(index);
	        	            else
	        	            {
	        	            	i = Integer.parseInt(divideFactor) ;
	        	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.M3,i);	
	        	            } 
	        	        }
	        	 else if( (H1_FactorList != null) && _event.getSource().equals( H1_FactorList) ){
	 	        	
	 	        	JComboBox cb = ( JComboBox )_event.getSource();
	 	            String divideFactor = ( String)cb.getSelectedItem();
	 	            int index = cb.getSelectedIndex();
	 	            int i = -1;
	 	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.H1, index, divideFactor) ) return;
	 	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H1) != null )
	 	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H1).setValue(index);
	 	            else
	 	            {
	 	            	i = Integer.parseInt(divideFactor) ;
	 	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.H1,i);	
	 	            } 
	 	        }
	 	        else
	 	        	 if ((H2_FactorList != null) && _event.getSource().equals( H2_FactorList )){
	 	        	        	
	 	        	        	JComboBox cb = ( JComboBox )_event.getSource();
	 	        	            String divideFactor = ( String)cb.getSelectedItem();
	 	        	            int index = cb.getSelectedIndex();
	 	        	            int i = -1;
	 	        	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.H2, index, divideFactor) ) return;
	 	        	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H2) != null )
	 	        	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H2).setValue(index);
	 	        	            else
	 	        	            {
	 	        	            	i = Integer.parseInt(divideFactor) ;
	 	        	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.H2,i);	
	 	        	            } 
	 	        	        }
	 	        	 else
	 	        		 if ((H3_FactorList != null) && _event.getSource().equals( H3_FactorList )){
	 		 	        	        	
	 		 	        	        	JComboBox cb = ( JComboBox )_event.getSource();
	 		 	        	            String divideFactor = ( String)cb.getSelectedItem();
	 		 	        	            int index = cb.getSelectedIndex();
	 		 	        	            int i = -1;
	 		 	        	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.H3, index, divideFactor) ) return;
	 		 	        	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H3) != null )
	 		 	        	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H3).setValue(index);
	 		 	        	            else
	 		 	        	            {
	 		 	        	            	i = Integer.parseInt(divideFactor) ;
	 		 	        	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.H3,i);	
	 		 	        	            } 
	 		 	        	        }
	 		 	        	 else
	 		 	        		if ((H4_FactorList != null) && _event.getSource().equals( H4_FactorList )){
	 		 		 	        	        	
	 		 		 	        	        	JComboBox cb = ( JComboBox )_event.getSource();
	 		 		 	        	            String divideFactor = ( String)cb.getSelectedItem();
	 		 		 	        	            int index = cb.getSelectedIndex();
	 		 		 	        	            int i = -1;
	 		 		 	        	            if( isIgnoredDividerSelection(Block_DPLL_OMAP4_TYPEB.H4, index, divideFactor) ) return;
	 		 		 	        	            if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H4) != null )
	 		 		 	        	            	((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.H4).setValue(index);
	 		 		 	        	            else
	 		 		 	        	            {
	 		 		 	        	            	i = Integer.parseInt(divideFactor) ;
	 		 		 	        	        		((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.H4,i);	
	 		 		 	        	            } 
	 		 		 	        	        }
	 		 	        	
	        else
	        	 if( (tf_M != null) && _event.getSource().equals( tf_M) )
	 	        {
	 	           JTextField tf = ( JTextField )_event.getSource();
	 	           String str_factor = tf.getText();
	 	   
	 	           int factor;
	 	        
	 	           // Out-of-range or unparseable text arrives here as the current factor, so the
	 	           // stored value is kept.
	 	           factor = convertToInt( Block_DPLL_OMAP4_TYPEB.M, str_factor );
	 	           
	 	          // With a bitfield the checked factor is stored as its value; otherwise
	 	          // selectFactor sets it in the block.
	 	          if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M) != null )
	 	          ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.M).setValue(factor);
	 	          
	 	          else
	 	        	 ((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.M, factor);
	 	        }
	        
	        else
	            if( (tf_Mfrac != null) &&_event.getSource().equals( tf_Mfrac) )
		        {
		           // Mfrac follows the same path as M, with its own range applied in convertToInt.
		           JTextField tf = ( JTextField )_event.getSource();
		           String str_factor = tf.getText();
		   
		           int factor;
		        
		           factor = convertToInt( Block_DPLL_OMAP4_TYPEB.Mfrac, str_factor );
		           
		          if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.Mfrac) != null )
		          ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.Mfrac).setValue(factor);
		          else
		        	  ((Block_DPLL_OMAP4_TYPEB)block).selectFactor(Block_DPLL_OMAP4_TYPEB.Mfrac, factor);
		        }
		        else
		            if( (tf_N != null) && _event.getSource().equals( tf_N) )
			             
			        {  
			           JTextField tf = ( JTextField )_event.getSource();
			           String str_factor =tf.getText();
			          
			           int factor;
			        
			           // N follows the same path as M, with its own range applied in convertToInt.
			           factor = convertToInt( Block_DPLL_OMAP4_TYPEB.N, str_factor );
			          if( ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.N) != null )
			          ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(Block_DPLL_OMAP4_TYPEB.N).setValue(factor);
			          else
			        	  ((Block_DPLL_OMAP4_TYPEB)block).selectFactor( Block_DPLL_OMAP4_TYPEB.N,factor);
			        }
	        
	        else
	        	if((modeList != null) && _event.getSource().equals( modeList ))
	        	{	  
	 		       // The combo index maps back to a mode through the block. With a mode-select
	 		       // bitfield, the mode is first converted to its bitfield encoding; otherwise
	 		       // selectMode sets the mode directly.
	 		       JComboBox modeSelect = (JComboBox)_event.getSource();
	 		       int selectedModeIndex = modeSelect.getSelectedIndex();
	 		       int selectedMode = ((Block_DPLL_OMAP4_TYPEB)block).getSelectedModeFromIndex(selectedModeIndex);
	 		       
	 		       if( ((Block_DPLL_OMAP4_TYPEB)block).getModeSelectBitfield() != null)
	 		    	   ((Block_DPLL_OMAP4_TYPEB)block).getModeSelectBitfield().setValue( ((Block_DPLL_OMAP4_TYPEB)block).getBitfieldValueFromMode(selectedMode) );
	 		       else
	 		    	  ((Block_DPLL_OMAP4_TYPEB)block).selectMode(selectedMode);
	        	}
	        else
	        	if((dcoclkenableList != null) && _event.getSource().equals( dcoclkenableList ))
	        	{	  
	 		      
	 		       // The index, 0 for OFF and 1 for ON, goes into the ClkDcoLdo bitfield, the same
	 		       // one clkdcoldoList drives.
	 		       JComboBox dcoclkEnableSelect = (JComboBox)_event.getSource();
	 		       ((Block_DPLL_OMAP4_TYPEB)block).setClkDcoLdoBitfield(dcoclkEnableSelect.getSelectedIndex());
	 		       
	        	}
	        else
	        	if((clkoutenableList != null) && _event.getSource().equals(clkoutenableList ))
	        	{
	        		// Each switch handler from here on stores the combo index as the bitfield
	        		// value, 0 for OFF and 1 for ON, through the block's matching setter.
	        		JComboBox clkoutEnableSelect = (JComboBox)_event.getSource();
	        		((Block_DPLL_OMAP4_TYPEB)block).setClkOutEnableBitfield(clkoutEnableSelect.getSelectedIndex());
	        	}
	        else
	        	if((clkoutLdoenableList != null) && _event.getSource().equals(clkoutLdoenableList ))
	        	{
	        		JComboBox clkoutLdoSelect = (JComboBox)_event.getSource();
	        		((Block_DPLL_OMAP4_TYPEB)block).setClkOutLdoEnableBitfield(clkoutLdoSelect.getSelectedIndex());
	        	}
	        else
	        	if((clkouthifenableList != null) && _event.getSource().equals(clkouthifenableList ))
	        	{
	        		JComboBox clkouthifSelect = (JComboBox)_event.getSource();
	        		((Block_DPLL_OMAP4_TYPEB)block).setClkOutHifEnableBitfield(clkouthifSelect.getSelectedIndex());
	        	}
	        else
	        	if((clkoutbypassenableList != null) && _event.getSource().equals(clkoutbypassenableList ))
	        	{
	        		JComboBox clkoutbypassSelect = (JComboBox)_event.getSource();
	        		((Block_DPLL_OMAP4_TYPEB)block).setClkOutBypassEnableBitfield(clkoutbypassSelect.getSelectedIndex());
	        	}
	        else
	        	if((bypassclkselList != null) && _event.getSource().equals(bypassclkselList ))
	        	{
	        		JComboBox bypassClkSelect = (JComboBox)_event.getSource();
	        		((Block_DPLL_OMAP4_TYPEB)block).setBypassClkSelBitfield(bypassClkSelect.getSelectedIndex());
	        	}
	        
	        else 
	        	if((fourxenList != null) && _event.getSource().equals(fourxenList ))
	        	{
	        		// REGM4XEN updates both the block's fourxen mode, which setMode used for the
	        		// starting selection, and the bitfield that update() reads back.
	        		JComboBox fourxenSelect = (JComboBox)_event.getSource();
	        		((Block_DPLL_OMAP4_TYPEB)block).setFourxenMode(fourxenSelect.getSelectedIndex());
	        		((Block_DPLL_OMAP4_TYPEB)block).setFourxenBitfield(fourxenSelect.getSelectedIndex());
	        	}
	        	else 
		         	if((m2clkselList != null) && _event.getSource().equals(m2clkselList ))
		        	{
		         		JComboBox m2clkselSelect = (JComboBox)_event.getSource();
		        		((Block_DPLL_OMAP4_TYPEB)block).setM2clkselBitfield(m2clkselSelect.getSelectedIndex());
		        	}
		        else 
		          	if((m3clkselList != null) && _event.getSource().equals(m3clkselList ))
		        	{
		          		JComboBox m3clkselSelect = (JComboBox)_event.getSource();
		        		((Block_DPLL_OMAP4_TYPEB)block).setM3clkselBitfield(m3clkselSelect.getSelectedIndex());
		        	}
				else
				    if((dccEnableList != null) && _event.getSource().equals(dccEnableList))
				    {
					    JComboBox dccEnableSelect = (JComboBox)_event.getSource();
					    ((Block_DPLL_OMAP4_TYPEB)block).setDccenableBitfield(dccEnableSelect.getSelectedIndex());
				    }
				else 
				    if((clkdcoldoList != null) && _event.getSource().equals(clkdcoldoList))
				    {
					    // The local name shadows the field of the same name; both refer to the
					    // same combo because the source matched it.
					    JComboBox clkdcoldoList = (JComboBox)_event.getSource();
					    ((Block_DPLL_OMAP4_TYPEB)block).setClkDcoLdoBitfield(clkdcoldoList.getSelectedIndex());
				    }
				else
				    if((clkoutH1enableList != null) && _event.getSource().equals(clkoutH1enableList))
				    {
						JComboBox clkoutH1enableList = (JComboBox)_event.getSource();
						((Block_DPLL_OMAP4_TYPEB)block).setClkOutH1EnableBitfield(clkoutH1enableList.getSelectedIndex());
				    }
				else
				    if((clkoutH2enableList != null) && _event.getSource().equals(clkoutH2enableList))
				    {
						JComboBox clkoutH2enableList = (JComboBox)_event.getSource();
						((Block_DPLL_OMAP4_TYPEB)block).setClkOutH2EnableBitfield(clkoutH2enableList.getSelectedIndex());
				    }
				else
				    if((clkoutH3enableList != null) && _event.getSource().equals(clkoutH3enableList))
				    {
						JComboBox clkoutH3enableList = (JComboBox)_event.getSource();
						((Block_DPLL_OMAP4_TYPEB)block).setClkOutH3EnableBitfield(clkoutH3enableList.getSelectedIndex());
				    }
				else
				    if((clkoutH4enableList != null) && _event.getSource().equals(clkoutH4enableList))
				    {
						JComboBox clkoutH4enableList = (JComboBox)_event.getSource();
						((Block_DPLL_OMAP4_TYPEB)block).setClkOutH4EnableBitfield(clkoutH4enableList.getSelectedIndex());
				    }
	        	
	       
	      }
  
	
	  
	 
	  /**
	   * Parses a typed factor. Accepted ranges are M 0 to 4095, Mfrac 0 to 262143 and N 0 to 255.
	   * A number outside its range returns the block's current factor: for example "4096" for M
	   * or "300" for N both leave the factor as it is.
	   * Unparseable text puts "Invalid Value ...." into the field and also returns the current factor.
	   */
	  private int convertToInt( int _factorIndex, String _strFactor ){
		  
		  // Every path below assigns value before it is returned, so this 0 is never the result.
		  int value = 0;
	
		  try{	  
	           value = Integer.parseInt( _strFactor );
	           
	              if(_factorIndex == Block_DPLL_OMAP4_TYPEB.M){
	            	  
	            	  if( value > -1 && value <= 4095 )      
	                  return value;
	                  
	              return ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(_factorIndex);
	              }
	              else
	        	  if(_factorIndex == Block_DPLL_OMAP4_TYPEB.Mfrac){
		            	  
		            	  if( value > -1 && value <= 262143 )      
		                  return value;
		                  
		              return ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(_factorIndex);
		              }
	              else
	            	  if( _factorIndex == Block_DPLL_OMAP4_TYPEB.N){
	            		  
	                      if( value > -1 && value <= 255)      
	                      return value;
	                      
	            	  return ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(_factorIndex);
	            	  }
		            	 
	                  
	             // Reached only for a factor index other than M, Mfrac or N; the parsed value is
	             // then printed without a newline and returned with no range check.
	             System.out.print( "DPLL_Controller: convetToInt(): Value = " + value );
	            }
	            catch( NumberFormatException e ){
	              
	            	// The M test is separate from the Mfrac and N chain, yet for each of the three
	            	// indices exactly one field is marked. The mark stays until update() rewrites
	            	// the field from the block.
	            	if(_factorIndex == Block_DPLL_OMAP4_TYPEB.M)
	              tf_M.setText("Invalid Value ....");
	            	if(_factorIndex == Block_DPLL_OMAP4_TYPEB.Mfrac)
	            		tf_Mfrac.setText("Invalid Value ....");
	                  else
	            	  if(_factorIndex == Block_DPLL_OMAP4_TYPEB.N)
	            		  tf_N.setText("Invalid Value ....");
	              value = ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(_factorIndex);
	            }
  
	       return value;
	  }
	  
	  /**
	   * Turns the block's factor array into combo labels, one per factor, writing Reserved for -1
	   * entries. Because count advances on every pass, label positions equal factor positions: {1,
	   * 2, -1, 8} gives 1, 2, Reserved, 8. Only the first getNumberOfFactors entries are used.
	   */
	  private String[] getFactorStrings( int _factorIndex ) {
		  
		  int	dividerFactors[] = ((Block_DPLL_OMAP4_TYPEB)block).getFactors( _factorIndex ); 
		  int	size = ((Block_DPLL_OMAP4_TYPEB)block).getNumberOfFactors( _factorIndex );
	              
		  String divFactorStrings[] = new String[size];
	      int count = 0;
		  for ( int i = 0; i < size; i++ ) {
	         
	    	  if( dividerFactors[i] != -1 )              
	              divFactorStrings[count++] = new String(Integer.toString(dividerFactors[i]));
	    	  else if( dividerFactors[i] == -1 )              
	              divFactorStrings[count++] = new String("Reserved");
	      }
        
		  return divFactorStrings;
	  }
	  
	  /**
	   * Returns the position of the first factor equal to the block's current one, or -1 when it
	   * is absent. Example: factors {1, 2, 4} with current factor 4 give 2. Passing -1 to
	   * setSelectedIndex clears the combo's selection.
	   */
	  private int getCurrentSelectedFactorIndex( int _factorIndex ) {
	      
		  int	dividerFactors[] = ((Block_DPLL_OMAP4_TYPEB)block).getFactors( _factorIndex ); 
	      int   currentFactor  = ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor( _factorIndex );
	      int	size = ((Block_DPLL_OMAP4_TYPEB)block).getNumberOfFactors( _factorIndex );
	     
	      for ( int i = 0; i < size; i++ )
	         
	    	  if( dividerFactors[i] == currentFactor )
	              return i;
	         
	      return -1;
	  }
	  
	  /**
	   * A cleared selection, or a Reserved entry for a divider without a bitfield, is not written
	   * to the block.
	   */
	  private boolean isIgnoredDividerSelection( int _factorIndex, int _index, String _label ) {
		  // A negative index means no entry is selected, as after setSelectedIndex(-1).
		  if( _index < 0 ) return true;
		  // Reserved is skipped only when there is no bitfield, because there the label would go
		  // through Integer.parseInt; with a bitfield its position is a value that can be stored.
		  return ((Block_DPLL_OMAP4_TYPEB)block).getBitfield(_factorIndex) == null && "Reserved".equals(_label);
	  }
	  
	  /**
	   * Copies block state into every built widget: mode label and colour, the three factor
	   * fields, CLKOUT frequencies, divider selections with output frequencies, the switch combos
	   * and SD_DIV. It overwrites any typed but uncommitted text, including Invalid Value marks.
	   * Setting a combo selection here can fire actionPerformed, which writes the same value back;
	   * for a -1 selection, isIgnoredDividerSelection stops that write.
	   */
	  public void update() {
	    
	      updateDPLLMode();
	     
	      // The factor fields are rewritten from the block, so a value rejected by convertToInt
	      // shows the kept factor again.
	      tf_M.setText( new StringBuilder().append(Integer.toString( ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.M) )).toString() );
	      tf_Mfrac.setText( new StringBuilder().append(Integer.toString(((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.Mfrac))).toString());
	      tf_N.setText( new StringBuilder().append(Integer.toString(((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.N))).toString());
	      
	     // Frequency CLKOUT
	      FrequencyStringCut strFreqCut = new FrequencyStringCut(((Block_DPLL_OMAP4_TYPEB)block).getCLKOUTFreq()*2.0);
	      // This value replaces the doubled one from the line before, so CLKOUT starts from the
	      // plain getCLKOUTFreq result.
	      strFreqCut = new FrequencyStringCut(((Block_DPLL_OMAP4_TYPEB)block).getCLKOUTFreq());
	      
	      if(((Block_DPLL_OMAP4_TYPEB)block).getDccenableBitfield()!= null) 
		{
	    	  // With DCC_EN at 1, CLKOUT is shown halved, and strFreqCut keeps that halved value,
	    	  // so CLKOUTLDO below shows it too. Example: a CLKOUT frequency of 2000 gives 1000 in
	    	  // both fields; with DCC_EN at 0 or absent, both show 2000.
	    	  if( ((Block_DPLL_OMAP4_TYPEB)block).getDccenableBitfield().getValue() == 1)
		      {
		    	  strFreqCut = new FrequencyStringCut(((Block_DPLL_OMAP4_TYPEB)block).getCLKOUTFreq()/2.0);
		    	  tf_CLKOUT.setText(strFreqCut.getFrequencyStringCut());
		      }
	    	  else
	    	  {
	    		  tf_CLKOUT.setText(strFreqCut.getFrequencyStringCut());
	    	  }
		      }
	    	  else
	    	  {
	    		  tf_CLKOUT.setText(strFreqCut.getFrequencyStringCut());
	    	  }
	  
	      tf_CLKOUTLDO.setText(strFreqCut.getFrequencyStringCut());
	    
	      // Output divider selections and output frequencies
	      int outputClkCount = 0;
	      // Output rows are refreshed only when the block reports used outputs or input 1 is used,
	      // and each row only if its combo was built.
	      if(((Block_DPLL_OMAP4_TYPEB)block).getNoOfUsedOutputs() > 0 || ((Block_DPLL_OMAP4_TYPEB)block).isUsedInput(1)) {
	    	  // Frequencies come from the signal objects by position: input 1 for the M1 row, and
	    	  // outputs 0 to 6 for the M2, M3 and H1 to H4 rows.
	    	  ArrayList outputs = ((Block_DPLL_OMAP4_TYPEB)block).getClkOutputs();
	    	  ArrayList inputs = ((Block_DPLL_OMAP4_TYPEB)block).getClkInputs();
	    	 
	        	// M1 is refreshed whenever its row exists; the row is built on input 1.
	        	if(M1_FactorList != null){
	            	M1_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex(Block_DPLL_OMAP4_TYPEB.M1));
	            	if(((Block_DPLL_OMAP4_TYPEB)block).isUsedInput(1))
	            	{
	            		 // Input 1 divided by M1 + 1, as the block computes it; an M1 of 0 leaves it
	            		 // undivided. M1 = 3 on a 19.2 MHz input shows 19.2 / 4 = 4.8 MHz.
	            		 int m1 = ((Block_DPLL_OMAP4_TYPEB)block).getCurrentFactor(Block_DPLL_OMAP4_TYPEB.M1);
	            		 strFreqCut = new FrequencyStringCut(((Signal_Clock)inputs.get(1)).getFrequency() / (m1 > 0 ? m1 + 1 : 1)  );
	            		 tf_M1.setText(strFreqCut.getFrequencyStringCut());
	            	}
	            }
	            // Each row is refreshed only if its output is used and its combo was built; the
	            // combo and its frequency field are created together, so the field exists whenever
	            // this test passes.
	            if((((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(0) || ((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(1) ) && (M2_FactorList != null) ){
	            	
	            	M2_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex( Block_DPLL_OMAP4_TYPEB.M2 ));
	            	if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(0)){
	            		// Output 0 feeds the CLKOUT cell of the M2 row and output 1 the CLKOUTLDO
	            		// cell.
	            		strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(0)).getFrequency());
	            		tf_M2.setText(strFreqCut.getFrequencyStringCut());
	            	}
	            	if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(1)){
	            		strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(1)).getFrequency());
	            		tf_M2X2.setText(strFreqCut.getFrequencyStringCut());
	            		}
	            }
	            if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(2) && (M3_FactorList!= null)){
	            	
	            	M3_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex( Block_DPLL_OMAP4_TYPEB.M3 ));
	            	strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(2)).getFrequency());
	            	tf_M3X2.setText(strFreqCut.getFrequencyStringCut());
	            
	            }
	            if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(3) && (H1_FactorList!= null)){
	            	
	            	H1_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex( Block_DPLL_OMAP4_TYPEB.H1 ));	            	
	            	strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(3)).getFrequency());
	            	tf_H1X2.setText(strFreqCut.getFrequencyStringCut());
	            
	            }
	            if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(4) && (H2_FactorList!= null)){
	            	
	            	H2_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex( Block_DPLL_OMAP4_TYPEB.H2 ));	            	
	            	strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(4)).getFrequency());
	            	tf_H2X2.setText(strFreqCut.getFrequencyStringCut());
  	            
	            }
	            if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(5) && (H3_FactorList!= null)){
	            	
	            	H3_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex( Block_DPLL_OMAP4_TYPEB.H3 ));	            	
	            	strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(5)).getFrequency());
	            	tf_H3X2.setText(strFreqCut.getFrequencyStringCut());
	            	
	            
	            }
	            if(((Block_DPLL_OMAP4_TYPEB)block).isUsedOutput(6) && (H4_FactorList!= null)){
	            	
	            	H4_FactorList.setSelectedIndex(getCurrentSelectedFactorIndex( Block_DPLL_OMAP4_TYPEB.H4 ));	            	
	            	strFreqCut = new FrequencyStringCut(((Signal_Clock)outputs.get(6)).getFrequency());
	            	tf_H4X2.setText(strFreqCut.getFrequencyStringCut());
	      
	            }
	      }
	      
	      
	      
	      // The mode combo moves only when the current mode is selectable; otherwise it keeps
	      // whatever entry it shows.
	      if( modeList != null &&  ((Block_DPLL_OMAP4_TYPEB)block).isCurrentModeSelectable()){
		       int currentModeIndex = getCurrentModeListIndex();
		       modeList.setSelectedIndex(currentModeIndex);
	      
	              }
	      // Each switch combo exists only if its bitfield did at construction, so getValue is read
	      // without a null test. A value other than 0 or 1 makes setSelectedIndex throw
	      // IllegalArgumentException.
	      if (clkoutenableList != null)
	    	  clkoutenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutEnableBitfield().getValue());
	      
	      if (clkoutLdoenableList != null)
	    	  clkoutLdoenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutLdoEnableBitfield().getValue());
	      
		  if (clkouthifenableList != null)
			  clkouthifenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutHifEnableBitfield().getValue());
		  
		  if (clkoutbypassenableList != null)
			  clkoutbypassenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutBypassEnableBitfield().getValue());
		  
		  if (bypassclkselList != null)
			  bypassclkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getBypassClkSelBitfield().getValue());
		  
		  if (m2clkselList != null)
			  m2clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getM2clkselBitfield().getValue());
		  
		  if (m3clkselList != null)
			  m3clkselList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getM3clkselBitfield().getValue());
		  
		  if (dccEnableList != null)
			  dccEnableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getDccenableBitfield().getValue());
		  
		  if(clkdcoldoList != null)
			  clkdcoldoList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkDcoLdoBitfield().getValue());
		  
		  // REGM4XEN is refreshed from the bitfield value, not from the getFourxenMode result used
		  // when the row was built.
		  if (fourxenList != null)
			  fourxenList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getFourxenBitfield().getValue());
		  
		  // This combo reads the ClkDcoLdo bitfield, the same one behind clkdcoldoList.
		  if (dcoclkenableList != null)
			  dcoclkenableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkDcoLdoBitfield().getValue());
		  
		  if(clkoutH1enableList != null)
			  clkoutH1enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH1EnableBitfield().getValue());
		  
		  if(clkoutH2enableList != null)
			  clkoutH2enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH2EnableBitfield().getValue());
		  
		  if(clkoutH3enableList != null)
			  clkoutH3enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH3EnableBitfield().getValue());
		  
		  if(clkoutH4enableList != null)
			  clkoutH4enableList.setSelectedIndex(((Block_DPLL_OMAP4_TYPEB)block).getClkOutH4EnableBitfield().getValue());
	      
		  
		  // A result of 0 is shown as Out of range ...; any other value is printed as a plain
		  // number.
		  long strSddiv = ((Block_DPLL_OMAP4_TYPEB)block).getCurrentSddiv();
		  if(tf_SD_DIV != null){
			  if(strSddiv != 0){
			  tf_SD_DIV.setText(new StringBuilder().append(strSddiv).toString());
			  } else {
				  tf_SD_DIV.setText("Out of range ...");
			  }
		  }
	  }
	  
	  /**
	   * Shows the block's current mode name and colours modePanel pink for IDLE and green for
	   * every other mode, including modes that getModesString leaves blank. It needs modeLabel and
	   * modePanel, so setMode must have run first.
	   */
	  private void updateDPLLMode(){
		    
		  	int currentMode = ((Block_DPLL_OMAP4_TYPEB)block).getMode();
		    modeLabel.setText( getModesString(currentMode) );
		    if(currentMode == Block_DPLL_OMAP4_TYPEB.IDLE)
		    	modePanel.setBackground( Color.PINK );
		    else
		    	modePanel.setBackground( Color.GREEN );
		    
		  }


}
