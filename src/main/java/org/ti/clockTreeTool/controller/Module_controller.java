package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.ti.clockTreeTool.model.Block_Module;

/**
 * Module object controller class. Manages the module's GUI object
 */
public class Module_controller extends Block_controller implements ActionListener {
    /**The state ComboBox for this module.*/
    public JComboBox stateList;

    /**The CLKCTRL ComboBox for this module.*/
    public JComboBox clkCtrlList;

    /**A pane to hold the optional clocks*/
    private JPanel optSubPanes;

    /**A pane that holds the module mode radio buttons*/
    private JPanel modeMenu;

    /**Module mode object */
    private JRadioButton 	enableModeOption,
    autoModeOption,
    disableModeOption,
    optionalClockOption;

    /**A button group to allow adding the different options to a common group*/
    private final ButtonGroup moduleModeGroup = new ButtonGroup();

    /**A button group to allow adding the different options to a common group*/
    @SuppressWarnings("unused")
    private final ButtonGroup optionalClockGroup = new ButtonGroup();

    /**The module block for this controller*/
    private final Block_Module module_block;

    /**an index into the selected index*/
    private int index;

    protected JToggleButton	clkControl;

    /**
     * Constructor method for the Module Class.
     *
     * @param _block - the module block associated with this GUI object
     * @param _dim - the associated dimensions of this GUI object
     */
    public Module_controller(Block_Module _block, Dimension _dim) {
        super(_block, _dim);
        module_block = _block;

        // Type 0 builds no mode radio buttons, leaving the mode fields null and the mode panel
        // empty, and its state list is never hidden. Types other than 0, 1 and 2 build nothing,
        // leave stateList null, and never register this controller with the block.
        if ( module_block.MODULEMODETYPE == 0 ) {

            //For up to 3 modes:
            String[] stateStrings = getStateStrings();
            int currentStateIndex = getCurrentStateIndex();

            stateList = new JComboBox(stateStrings);
            optionalClockOption = new JRadioButton("Enable OptFClk");
            Font mmmFont = optionalClockOption.getFont();
            // same font but with a smaller size...
            Font font3 = mmmFont.deriveFont(9.0f);
            optionalClockOption.setFont(font3);
            // now we've got two fonts: mmmFont and font3

            stateList.setSelectedIndex(currentStateIndex);
            stateList.addActionListener(this);
            stateList.setEditable(false);

            JPanel mainMenu = new JPanel(new GridLayout(4, 1));
            JPanel subPanel1 = new JPanel(new GridLayout(1, 1));	// state (active / idle)
            JPanel optFclkMenu = new JPanel(new GridLayout(1, 1));
            new JPanel(new GridLayout(1, 1));
            // GridLayout ignores the BorderLayout constraint; the combo box fills the single cell.
            subPanel1.add(stateList, BorderLayout.CENTER);
            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            mainMenu.add(subPanel1);

            //MODULE MODES
            modeMenu = new JPanel(new GridLayout(3, 1));
            subPanel1.add(stateList, BorderLayout.CENTER);
            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            // Adding a component that is already a child removes it first, so these repeats, and
            // those of mainMenu and optFclkMenu below, create no duplicates. mainMenu ends with
            // four children filling its 4x1 grid: state, mode, CLKCTRL, optional clocks.
            mainMenu.add(subPanel1);
            modeMenu.setBorder(BorderFactory.createTitledBorder("MODULE MODE"));
            mainMenu.add(modeMenu);

            mainMenu.add(createClkCtrlMenu());
            add(mainMenu,BorderLayout.CENTER);

            //OPTIONAL CLOCKS
            optFclkMenu.setBorder(BorderFactory.createTitledBorder("OPTIONAL FCLK"));
            mainMenu.add(optFclkMenu);
            add(mainMenu,BorderLayout.CENTER);

            int nbOptClks = module_block.numberAssociatedOptSwitches;
            // One row per optional clock. Zero clocks gives an empty panel, which GridLayout
            // accepts because the column count is 1. Button ctr is component ctr of this panel, an
            // order that actionPerformed and updateModuleOptClockListButton depend on, so nothing
            // else may be added here.
            optSubPanes = new JPanel(new GridLayout(nbOptClks, 1));

            for (int ctr = 0; ctr < nbOptClks; ctr++) { //populate the right panel for the associated Optional clock switches

                System.out.println(module_block.associated_Optswitch_names.get(ctr).substring(0, module_block.associated_Optswitch_names.get(ctr).length()));
                // substring(0, length()) yields the whole name. The field is replaced on each
                // pass, so afterwards it refers to the last optional-clock button, or to the
                // placeholder when there are none.
                optionalClockOption = new JRadioButton("Enable " + module_block.associated_Optswitch_names.get(ctr).substring(0, module_block.associated_Optswitch_names.get(ctr).length()));
                optionalClockOption.setFont(font3);
                optionalClockOption.addActionListener(this);
                optSubPanes.add(optionalClockOption);

                // Only a bit value of 1 starts the button selected.
                if (((Block_Module) block).getOptClockBitfieldValue(ctr) == 1) {
                    optionalClockOption.setSelected(true);
                }
                mainMenu.add(optFclkMenu);
                add(mainMenu,BorderLayout.CENTER);
            }
            optFclkMenu.add(optSubPanes);
            mainMenu.add(optFclkMenu);
            add(mainMenu,BorderLayout.CENTER);
            // Registered last, so any update call from the block finds all widgets already built.
            module_block.setAssociatedController(this);
        }
        else if( module_block.MODULEMODETYPE == 1 ){
        // For 3 modes :
        int currentModeIndex = getCurrentModeIndex();
        String[] stateStrings = getStateStrings();
        int currentStateIndex = getCurrentStateIndex();


        stateList = new JComboBox(stateStrings);
        // stateList must exist before this call. It starts hidden. Mode index 0 or 1 shows it, 2
        // keeps it hidden, and any other index leaves it hidden with no mode button selected.
        setStateVisibility(false);
        enableModeOption = new JRadioButton("Enable Mode");

        Font mmmFont = enableModeOption.getFont();
        // same font but with a smaller size...
        Font font3 = mmmFont.deriveFont(9.0f);

        autoModeOption = new JRadioButton("Auto Mode");
        // Auto cannot be picked by the user in this type and gets no listener. It is still
        // selected below when the stored mode index is 1.
        autoModeOption.setEnabled(false);			//disabled, i.e. grayed out
        disableModeOption = new JRadioButton("Disable Mode");

        optionalClockOption = new JRadioButton("Enable OptFClk");

        enableModeOption.setFont(font3);
        autoModeOption.setFont(font3);
        disableModeOption.setFont(font3);
        optionalClockOption.setFont(font3);

        // The group keeps at most one mode selected.
        moduleModeGroup.add(enableModeOption);
        moduleModeGroup.add(autoModeOption);
        moduleModeGroup.add(disableModeOption);

        stateList.setSelectedIndex(currentStateIndex);

        stateList.addActionListener(this);
        enableModeOption.addActionListener(this);
        disableModeOption.addActionListener(this);

        // The listener is attached by now, so this selection fires actionPerformed, which writes
        // the current state back through setState.
        stateList.setSelectedIndex(currentStateIndex);

        if (currentModeIndex == 0) {
            enableModeOption.setSelected(true);
            setStateVisibility(true);
        }
        else if (currentModeIndex == 1) {
            autoModeOption.setSelected(true);
            setStateVisibility(true);
        }
        else if (currentModeIndex == 2) {
            disableModeOption.setSelected(true);
            setStateVisibility(false);
        }

        JPanel subPanel1 = new JPanel(new GridLayout(1, 1));	// state (active / idle)
        JPanel subPanel2 = new JPanel(new GridLayout(1, 1));
        JPanel subPanel3 = new JPanel(new GridLayout(1, 1));
        JPanel subPanel4 = new JPanel(new GridLayout(1, 1));
        new JPanel(new GridLayout(1, 1));
        JPanel mainMenu = new JPanel(new GridLayout(4, 1));		// main principal pannel _containing the 4 others
        modeMenu = new JPanel(new GridLayout(3, 1));				// panel with 3 radiobuttons to select one of the modules modes (enable / disable / auto)
        JPanel optFclkMenu = new JPanel(new GridLayout(1, 1));		// list of all possible optional clock related to this module


        subPanel1.add(stateList, BorderLayout.CENTER);
        subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
        mainMenu.add(subPanel1);

        subPanel2.add(enableModeOption);
        subPanel3.add(autoModeOption);
        subPanel4.add(disableModeOption);

        modeMenu.setBorder(BorderFactory.createTitledBorder("MODULE MODE"));
        modeMenu.add(subPanel2);
        modeMenu.add(subPanel3);
        modeMenu.add(subPanel4);
        mainMenu.add(modeMenu);
        mainMenu.add(createClkCtrlMenu());
        add(mainMenu,BorderLayout.CENTER);


        mainMenu.add(optFclkMenu);
        add(mainMenu,BorderLayout.CENTER);
        optFclkMenu.setBorder(BorderFactory.createTitledBorder("OPTIONAL FCLK"));


        //Number of associated optional clocks
        int nbOptClks = module_block.numberAssociatedOptSwitches;
        optSubPanes = new JPanel(new GridLayout(nbOptClks, 1));

        for (int ctr = 0; ctr < nbOptClks; ctr++) { //populate the right panel for the associated Optional clock switches


            optionalClockOption = new JRadioButton("Enable " + module_block.associated_Optswitch_names.get(ctr).substring(0, module_block.associated_Optswitch_names.get(ctr).length()));
            optionalClockOption.setFont(font3);
            optionalClockOption.addActionListener(this);
            optSubPanes.add(optionalClockOption);

            if (((Block_Module) block).getOptClockBitfieldValue(ctr) == 1) {

                optionalClockOption.setSelected(true);

            }
            mainMenu.add(optFclkMenu);
            add(mainMenu,BorderLayout.CENTER);
        }
        optFclkMenu.add(optSubPanes);
        module_block.setAssociatedController(this);
        } else if (module_block.MODULEMODETYPE == 2) {

            int currentModeIndex = getCurrentModeIndex();
            String[] stateStrings = getStateStrings();
            int currentStateIndex = getCurrentStateIndex();


            stateList = new JComboBox(stateStrings);
            setStateVisibility(false);
            enableModeOption = new JRadioButton("Enable Mode");

            Font mmmFont = enableModeOption.getFont();
            // same font but with a smaller size...
            Font font3 = mmmFont.deriveFont(9.0f);
            // Enable cannot be picked by the user in this type and gets no listener. It is still
            // selected below when the stored mode index is 0.
            enableModeOption.setEnabled(false);			//disabled, i.e. grayed out
            autoModeOption = new JRadioButton("Auto Mode");
            disableModeOption = new JRadioButton("Disable Mode");

            optionalClockOption = new JRadioButton("Enable OptFClk");

            enableModeOption.setFont(font3);
            autoModeOption.setFont(font3);
            disableModeOption.setFont(font3);
            optionalClockOption.setFont(font3);

            moduleModeGroup.add(enableModeOption);
            moduleModeGroup.add(autoModeOption);
            moduleModeGroup.add(disableModeOption);

            stateList.setSelectedIndex(currentStateIndex);

            stateList.addActionListener(this);
            autoModeOption.addActionListener(this);
            disableModeOption.addActionListener(this);

            // As in type 1, this selection fires actionPerformed and writes the current state
            // back.
            stateList.setSelectedIndex(currentStateIndex);

            if (currentModeIndex == 0) {
                enableModeOption.setSelected(true);
                setStateVisibility(true);
            }
            else if (currentModeIndex == 1) {
                autoModeOption.setSelected(true);
                setStateVisibility(true);
            }
            else if (currentModeIndex == 2) {
                disableModeOption.setSelected(true);
                setStateVisibility(false);
            }

            JPanel subPanel1 = new JPanel(new GridLayout(1, 1));	// state (active / idle)
            JPanel subPanel2 = new JPanel(new GridLayout(1, 1));
            JPanel subPanel3 = new JPanel(new GridLayout(1, 1));
            JPanel subPanel4 = new JPanel(new GridLayout(1, 1));
            new JPanel(new GridLayout(1, 1));
            JPanel mainMenu = new JPanel(new GridLayout(4, 1));		// main principal pannel _containing the 4 others
            modeMenu = new JPanel(new GridLayout(3, 1));				// panel with 3 radiobuttons to select one of the modules modes (enable / disable / auto)
            JPanel optFclkMenu = new JPanel(new GridLayout(1, 1));		// list of all possible optional clock related to this module


            subPanel1.add(stateList, BorderLayout.CENTER);
            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            mainMenu.add(subPanel1);

            subPanel2.add(enableModeOption);
            subPanel3.add(autoModeOption);
            subPanel4.add(disableModeOption);

            modeMenu.setBorder(BorderFactory.createTitledBorder("MODULE MODE"));
            modeMenu.add(subPanel2);
            modeMenu.add(subPanel3);
            modeMenu.add(subPanel4);
            mainMenu.add(modeMenu);
            mainMenu.add(createClkCtrlMenu());
            add(mainMenu,BorderLayout.CENTER);


            mainMenu.add(optFclkMenu);
            add(mainMenu,BorderLayout.CENTER);
            optFclkMenu.setBorder(BorderFactory.createTitledBorder("OPTIONAL FCLK"));


            //Number of associated optional clocks
            int nbOptClks = module_block.numberAssociatedOptSwitches;
            optSubPanes = new JPanel(new GridLayout(nbOptClks, 1));


            for (int ctr = 0; ctr < nbOptClks; ctr++) { //populate the right panel for the associated Optional clock switches


                optionalClockOption = new JRadioButton("Enable " + module_block.associated_Optswitch_names.get(ctr).substring(0, module_block.associated_Optswitch_names.get(ctr).length()));
                optionalClockOption.setFont(font3);
                optionalClockOption.addActionListener(this);
                optSubPanes.add(optionalClockOption);

                if (((Block_Module) block).getOptClockBitfieldValue(ctr) == 1) {

                    optionalClockOption.setSelected(true);

                }

                mainMenu.add(optFclkMenu);
                add(mainMenu,BorderLayout.CENTER);


            }

            optFclkMenu.add(optSubPanes);

            module_block.setAssociatedController(this);
        }	// AUTO MODE ONLY

        repaint();

    }	//Constructor

    /**
     * Builds the CLKCTRL panel, with a selection list if the module has a CLKCTRL bit-field.
     */
    private JPanel createClkCtrlMenu() {

        JPanel clkCtlrMenu = new JPanel(new GridLayout(1, 1));
        clkCtlrMenu.setBorder(BorderFactory.createTitledBorder("CLKCTRL"));

        if (module_block.getAssociateClkCtrlBitfield() != null) {

            // List position equals the CLKCTRL field value: NO_SLEEP 0, SW_SLEEP 1, SW_WKUP 2.
            String[] clkCktlStrings = { "NO_SLEEP", "SW_SLEEP", "SW_WKUP" };
            clkCtrlList = new JComboBox(clkCktlStrings);
            clkCtrlList.addActionListener(this);
            // The listener is already attached, so this fires actionPerformed and writes the
            // current value back through setClkCtrl. The value must be 0..2, or setSelectedIndex
            // throws IllegalArgumentException. Without a bit-field, clkCtrlList stays null and the
            // panel shows only its border.
            clkCtrlList.setSelectedIndex(module_block.getAssociateClkCtrlBitfield().getValue());
            clkCtlrMenu.add(clkCtrlList);
        }
        return clkCtlrMenu;
    }

    /**
     * Returns the index of the current state of the Module.
     * <ul>
     * <li> IDLE - 0
     * <li> ACTIVE - 1
     * </ul>
     * @return the index of the current state of the Module.
     */
    private int getCurrentStateIndex() {

        // The value is used as a combo-box index, so it must be 0 or 1.
        @SuppressWarnings("cast")
        int currentStateIndex = (int) ((Block_Module) block).getState();
        return currentStateIndex;

    }

    /**
     * returns the index of the current mode of the Module.
     * <ul>
     * <li> enable - 0
     * <li> auto - 1
     * <li> disable - 2
     * </ul>
     * @return the index of the current mode of the Module.
     */
    private int getCurrentModeIndex() {

        // Values outside 0..2 select no mode button.
        @SuppressWarnings("cast")
        int currentModeIndex = (int) ((Block_Module) block).getMode();

        return currentModeIndex;

    }

    /**
     * factorize the stateStrings. Same string useds for different modules type 
     * @return the string of state for the states
     */
    private String[] getStateStrings() {
        // Array order must match the state values: IDLE at 0, ACTIVE at 1.
        String[] stateStrings = { "IDLE", "ACTIVE" };
        return stateStrings;
    }

    /**
     * Event handler method for the Module class fires when the actions in the drop-down menu are clicked.
     * Actions update the bits corresponding to the selected action.
     *
     * @param _event - The ActionEvent generated by the action.
     */
    @Override
    public void actionPerformed(final ActionEvent _event) {
        // Combo boxes are matched by source. Every other event is matched by its action command,
        // which for a radio button is its label text. The mode labels here must stay identical to
        // those given in the constructor. An optional clock whose "Enable " label equals a mode
        // label would be handled as that mode.
        if (_event.getSource().equals(stateList)) {

            JComboBox cb = (JComboBox) _event.getSource();
            // index is shared by the state and CLKCTRL branches and holds whichever was selected
            // last.
            index = cb.getSelectedIndex();

            ((Block_Module) block).setState(index);

        }
        else if (_event.getSource().equals(clkCtrlList)) {

            JComboBox cb = (JComboBox) _event.getSource();
            index = cb.getSelectedIndex();


            ((Block_Module) block).setClkCtrl(index);

        }
        else if (_event.getActionCommand().compareTo("Enable Mode") == 0) //update bit field value in memory 11 in mode bitfield MODEULEMODE_3stage
        {
            ((Block_Module) block).setAllModeBits(3);
            // Selecting a combo-box index fires its action event, which re-enters this method
            // through the stateList branch and calls setState with the same index before the
            // explicit call below. The mode bits written are those Block_Module.update() reads:
            // Enable writes 3 (binary 11) with mode 0, Auto writes 1 with mode 1, Disable writes 0
            // with mode 2.
            stateList.setSelectedIndex(1);
            ((Block_Module) block).setState(1);
            ((Block_Module) block).setMode(0);

        }
        else if (_event.getActionCommand().compareTo("Auto Mode") == 0) //update bit field value in memory 01 in mode bitfield MODEULEMODE_3stage
        {

            ((Block_Module) block).setAllModeBits(1);
            stateList.setSelectedIndex(1);
            ((Block_Module) block).setState(1);
            ((Block_Module) block).setMode(1);

        }
        else if (_event.getActionCommand().compareTo("Disable Mode") == 0) //update bit field value in memory 00 in mode bitfield MODEULEMODE_3stage
        {

            ((Block_Module) block).setAllModeBits(0);
            // setAllModeBits runs Block_Module.update(), which hides the state list after
            // Disable and shows it again after Enable or Auto.
            stateList.setSelectedIndex(0);
            ((Block_Module) block).setState(0);
            ((Block_Module) block).setMode(2);
        }
        else //all the optional clockbits
        {
            // A button is matched by comparing the command with its label, which relies on button
            // i in optSubPanes belonging to optional clock i. The bit is flipped, 1 to 0 and 0 to
            // 1, and any other value is left unchanged. The button is in no group, so a click
            // already toggled its own selection.
            for (int i = 0; i <module_block.numberAssociatedOptSwitches; i++) {
                JRadioButton tmp;
                tmp = (JRadioButton) optSubPanes.getComponent(i);

                if (_event.getActionCommand().compareTo(tmp.getText()) == 0) {

                    if (((Block_Module) block).getOptClockBitfieldValue(i) == 1) {

                        ((Block_Module) block).setOptClockBits(0, i);

                    }
                    else if (((Block_Module) block).getOptClockBitfieldValue(i) == 0) {

                        ((Block_Module) block).setOptClockBits(1, i);
                    }
                }



            }   // all clocks
        }	// not all the modes
    }	// event performed


    /**
     * Method allows the buttons in the module mode control panel to be updated when events are generated elsewhere.
     *
     *  @param  _value - the index of the modes list object which has triggered the update
     */
    public void updateModuleModeListButtons(final int _value) {
        // given module mode value from controller, simply updates the panels to correspond
        if (_value == 2) {
            // setSelected on a grouped radio button deselects the others and fires no action
            // event, so this method writes nothing back to the block and leaves the state list's
            // visibility unchanged. For MODULEMODETYPE 0 these buttons are never created, and this
            // call throws NullPointerException.
            disableModeOption.setSelected(true);
        }
        else if (_value == 1) {
            autoModeOption.setSelected(true);
        }
        else if (_value == 0) {
            enableModeOption.setSelected(true);
        }
        else { // just to be sure : default mode is disabled
            disableModeOption.setSelected(true);
        }
    }

    /**
     * Updates the CLKCTRL selection list from the module's CLKCTRL bit-field value.
     */
    public void updateClkCtrlListButtons() {
        // given CLKCTRL value from controller, simply updates the panels to correspond
        // Is there such a thing as a CLKCTRL bit-field ?
        if (module_block.getAssociateClkCtrlBitfield() != null && (module_block.getAssociateClkCtrlBitfield().getValue() < clkCtrlList.getItemCount())) {

            // Only the upper bound is checked here. The selection fires an action event that
            // writes the same value back through setClkCtrl.
            clkCtrlList.setSelectedIndex(module_block.getAssociateClkCtrlBitfield().getValue());
        }

    }

    /**
     * Method allows the buttons in the module Optional clock control panel to be updated when events are generated elsewhere.
     *
     * @param _index - the index of the clocks RadioButtonList associated with the clock which has triggered the update
     */
    public void updateModuleOptClockListButton(final int _index) {

        JRadioButton tmp;
        // getComponent throws for an index outside 0..numberAssociatedOptSwitches-1. setSelected
        // fires no action event, so syncing the button does not toggle the bit back through
        // actionPerformed. Values other than 0 and 1 leave the button as it is.
        tmp = (JRadioButton) optSubPanes.getComponent(_index);

        if (((Block_Module) block).getOptClockBitfieldValue(_index) == 1) {
            tmp.setSelected(true);
        }
        else if (((Block_Module) block).getOptClockBitfieldValue(_index) == 0) {
            tmp.setSelected(false);
        }
    }

    /**
     * Method that allows/disallows the stateList box visibility - for use when modules mode is disabled
     * @param _visible - whether the state list is shown
     */
    public void setStateVisibility(final boolean _visible) {
        stateList.setVisible(_visible);
    }
}
