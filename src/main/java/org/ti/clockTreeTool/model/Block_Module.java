package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.controller.Module_controller;

/**
 * This class defines a module block object in the Clock Tree Tool model.<p>
 * 
 */
public class Block_Module extends Block
{ 
    // Define the max number of clock inputs
       private static int maxClockInputs = 20;
       
    // Define the max number of clock outputs
    private static int maxClockOutputs = 1;
    
    //AGS modules/ip cores section
    Module_controller  associated_controller;
    /**
     * These name lists are replaced by the constructor arguments when they are given, so they may
     * be the caller's lists rather than the empty defaults.
     */
    Block_Switch       associated_switch;
    ArrayList<String>  associated_Iswitches_names = new ArrayList();
    ArrayList<String>  associated_Iswitch_names_clock_types = new ArrayList();
    ArrayList<String>  associated_Fswitches_names = new ArrayList();
    ArrayList<String>  associated_Fswitch_names_clock_types = new ArrayList();
    public ArrayList<String>  associated_Optswitch_names = new ArrayList();
    public int                numberAssociatedOptSwitches = 0;
    
    // Define Module state value containers  
    private int           state;           // define where clock tree state is being kept for parent
    private int           mode;            // define where clock mode is being kept for parent
    private int           clkCtrl;         // define where the clk_ctrl enables are kept for this module
    /**
     * 0 is the starting value. The values -1 and the input index are written by update(), and
     * update() treats 9999 specially.
     */
    private int           optClockMode = 0;  // defines if an optional clock is to be handled.
    // If there is a data bus frequency that lies in the optional clock mode bitfield for the corresponding module,
    // this value is used.  In the GUI, if it is enabled (signal) then auto, if disabled (signal) then disabled.
    
    // State definitions for Block
         public static int   ACTIVE    = 1;
         public static int   IDLE      = 0;

    // Mode definitions for Block
    public static int   ENABLE = 0;
    public static int   AUTO = 1;
    public static int   DISABLE = 2;
    
    // Module mode type definitions (some module mode values are enable/disable and some are enable/auto/disable
    public static final int   ENABLEMODULEMODETYPE = 1;
    public static final int   AUTOMODULEMODETYPE = 2;
    /**
     * 0 selects the plain switch-style path in update(); 1 and 2 select the module mode bitfield
     * paths.
     */
    public int   MODULEMODETYPE = 0;  // default to 0 for all modules so as to recognize it has not been initialized or defined

    
    // the global (module mode) and Clk_ctrl register field for this module
    public Register        modulemode_register;
    private Bitfield       modulemode_bitfield;       
    public Register        clkctrl_register;
    private Bitfield       clkctrl_bitfield;
    // Array for the optional clocks depending on the module
    public ArrayList<Register> all_optclock_registers;
    private ArrayList<Bitfield> all_optclock_bitfields = new ArrayList(); 
      
    
    
    /** 
     * Constructor for the super class, requiring only the
     * super class block name.
     * 
     * @param _name = initialized to the super class block name
     * 
     */   
    public Block_Module(String _name)
    {
       // block type 8: module
       super(_name, 8);
       
       // IPU1 always starts with an active clock tree
       if (this.getName().equals("IPU1"))
       {
    	   // state starts at 0 (IDLE), so only IPU1's call changes it and triggers update() during
    	   // construction.
    	   this.setState(Block_Module.ACTIVE);
       }
       else
       {
    	   this.setState(Block_Module.IDLE);
       }
      
    } // Constructor()
    
    
    
    /** 
     * Constructor that takes in the module mode type and the names
     * of the associated interface and functional switches
     * 
     * @param _name = initialized to the super class block name
     *        _moduleModeType = the module mode type of this module
     * 
     */   
    public Block_Module(String _name,  
        int _moduleModeType,   
        ArrayList  _associated_Iswitches_names,
        ArrayList  _associated_Iswitch_names_clock_types,
        ArrayList  _associated_Fswitches_names,
        ArrayList  _associated_Fswitch_names_clock_types)
    {
       super(_name, 8);
       
       // IPU1 always starts with an active clock tree
       if (this.getName().equals("IPU1"))
       {
          this.setState(Block_Module.ACTIVE);
       }
       else
       {
          this.setState(Block_Module.IDLE);
       }
       
       // mode starts at 0, so DISABLE (2) is a change and runs update(). MODULEMODETYPE and the
       // switch lists are assigned only afterwards, so that update takes the type-0 path.
       this.setMode(Block_Module.DISABLE);
       MODULEMODETYPE = _moduleModeType;
       associated_Iswitches_names = _associated_Iswitches_names;
       associated_Iswitch_names_clock_types = _associated_Iswitch_names_clock_types; 
       associated_Fswitches_names = _associated_Fswitches_names;
       associated_Fswitch_names_clock_types = _associated_Fswitch_names_clock_types;
    }

    /** 
     * Constructor for the Module objects that include Optional Clocks
     * 
     * @param _name
     * 
     */
    public Block_Module(String _name,  
        int _moduleModeType,   
        ArrayList  _associated_Iswitches_names,
        ArrayList  _associated_Iswitch_names_clock_types,
        ArrayList  _associated_Fswitches_names,
        ArrayList  _associated_Fswitch_names_clock_types,
        ArrayList  _associated_Optswitch_names,
        int        _numberAssociatedOptSwitches)
    {
       super(_name, 8);
       
       // IPU1 always starts with an active clock tree
       if (this.getName().equals("IPU1"))
       {
          this.setState(Block_Module.ACTIVE);
       }
       else
       {
          this.setState(Block_Module.IDLE);
       }
       
       // As in the constructor above, the update() triggered here runs before the mode type, the
       // switch lists and the optional switch count are stored.
       this.setMode(Block_Module.DISABLE);
       MODULEMODETYPE = _moduleModeType;
       associated_Iswitches_names      = _associated_Iswitches_names;
       associated_Iswitch_names_clock_types = _associated_Iswitch_names_clock_types;
       associated_Fswitches_names      = _associated_Fswitches_names;
       associated_Fswitch_names_clock_types = _associated_Fswitch_names_clock_types;
       associated_Optswitch_names      = _associated_Optswitch_names;
       numberAssociatedOptSwitches     = _numberAssociatedOptSwitches;
}

    
    /** 
     * Constructor for the super class, requiring only the
     * super class block name and its location.
     * 
     * @param _name = initialized to the super class block name
     * @param _location = initialized to the super class block location
     *  
     */   
    public Block_Module(String _name, Point2D _location)
    {
       super(_name, 8, _location);
       
       // IPU1 always starts with an active clock tree
       if (this.getName().equals("IPU1"))
       {
          this.setState(Block_Module.ACTIVE);
       }
       else
       {
          this.setState(Block_Module.IDLE);
       }
       
       // This triggers an update() with MODULEMODETYPE still 0.
       this.setMode(Block_Module.DISABLE);
    } // Constructor(String, Point2D)
    
    
    /** 
     * This method adds an Input Clock to the array of Input Clock Signals
     * 
     * <p>
     * 
     * The specific input clock associated with this module is defined 
     * at connection/ network creation time 
     * 
     *  @param _signal, is the given clock signal that will be added to this
     *  clock block's CLocksrc 
     */
    public void addClkInput(Signal_Clock _signal)
    {
       // Up to 20 clock inputs are allowed, but only one output.
       super.addClkInput(_signal, Block_Module.maxClockInputs);
    }
    
    
    /** 
     * This method adds a reference to a Clock Signal
     * 
     * @param _signal, signals that are output by this block
     */
    public void addClkOutput(Signal_Clock _signal)
    {
       super.addClkOutput(_signal, Block_Module.maxClockOutputs);
    }
    
    
    /**
     * This method sets the state for the module block
     * and updates the object if a state change is
     * noticed between attempted input state and current state
     * 
     * @param _state, is the attempted set value
     */
    public void setState(int _state)
    {
       // An unchanged state returns without calling update(). This is what stops update() from
       // recursing when it calls setState with the value already set.
       if(this.state != _state)
       {
          // Values other than ACTIVE and IDLE are ignored without any error.
          if((_state == Block_Module.ACTIVE) || (_state == Block_Module.IDLE))
          {
             this.state = _state;
             this.update();
       } // if
       } // if
    } // setState(int _state)
    
    
    /**
     * This method returns the current state of the module object
     * 
     * @return state, Block status
     */
    public int getState()
    {
       return this.state;
    } // getState()
    
    
    /**
     * This method will set the mode for the module block
     * and updates the object if a mode change is noticed 
     * between attempted input value and current mode value
     * 
     * @param _mode, is the attempted set value
     */
    public void setMode(int _mode)
    {
       // As with setState, an unchanged mode skips update(), so the nested calls from update() and
       // updateControllerRadioButtons() stop after one level.
       if(this.mode != _mode)
       {
          if((_mode == Block_Module.ENABLE) || 
             (_mode == Block_Module.AUTO) ||
             (_mode == Block_Module.DISABLE))
          {
             this.mode = _mode;
             this.update();
          } // if
       } // if
    } // setMode(int _mode)
    
    
    /**
    * This method gets the mode for this module
    * 
    * @param None
    * @return mode, the mode of the block
    */
    public int getMode()
    {
       return this.mode;
    } // getMode
    
    
    
    /**
     * This method will set the clk_ctrl mode for the module block,
     * writes it to the associated clk_ctrl bitfield and updates the object
     * 
     * @param _mode, is the attempted set value
     */
    public void setClkCtrl(int _mode)
    {
       // the clk_ctrl field is an autoidle type field, so the bitfield has its value set directly
       // and the clkctrl mode value is kept for the GUI tool
       
       
       this.clkCtrl = _mode;
       // A clk_ctrl bitfield must already be associated. Unlike setState and setMode, this step
       // runs update() even when the value is unchanged.
       this.getAssociateClkCtrlBitfield().setValue(_mode);
       
       this.update();
    } // setClkCtrl(int _mode
    
    
    /**
    * This method gets the clkctrl for this module
    * 
    * @param None
    * @return clkctrl_mode, of the block
    */
    public int getClkCtrl()
    {
       return this.clkCtrl;
    } // getClkCtrl()



    /**
     * This method will set the optClockMode mode for this module block
     * and updates the optional clock at the given index
     * 
     * @param _optClockMode, is the attempted set value
     * @param _index, index of the optional clock switch
     */
    public void setOptClockMode(int _optClockMode, int _index)
    {
       // The mode is stored for the whole block but is applied only to the switch at _index.
       this.optClockMode = _optClockMode;
       // Now update the optional clock
       this.updateOptClocks(_index);

    } // setOptClockMode(int _optClockMode, int _index)


    /**
    * This method gets the ClockMode for this module
    *
    * @param None
    * @return ClockMode, of the block
    */
    public int getOptClockMode()
    {
       return this.optClockMode;
    } // getOptClockMode()


    
    
    /** 
     * This is an overridden method from the Parent Block class
     * which uses the Module block's module mode register field and clk_ctrl field 
     * information to influence outputs.
     */
    public void update()
    {
       // A module mode bitfield value other than the ones tested below leaves state and mode as
       // they are and propagates nothing. The optional clock and clk_ctrl steps after this still
       // run.
       ArrayList<String> tmp;
       
       // No Module Mode Type for these modules.  Update just like a standard
       // PRCM switch block, based on the clk_ctrl registers, and the MUX from primary freq to
       // the optional clocks
       if (MODULEMODETYPE == 0)
       {
          // Doesn't have a module mode register field; update the effected blocks
          // unless the optional clock mode is 9999
          if (getOptClockMode() != 9999)
          {
             super.updateEffectedBlocks();
          } // if
       }
       else if (getModuleModeType() == Block_Module.ENABLEMODULEMODETYPE)
       {
          // if bitfield is 0x03 == ENABLED; 
          if (this.getAssociateModuleModeBitfield().getValue() == 0x03)
          {
             // setState and setMode re-enter update() once when they change a value. The nested
             // call finds both already set, so it does not go deeper.
             this.setState(Block_Module.ACTIVE);
             this.setMode(Block_Module.ENABLE);
             
             if (this.associated_controller != null)
             {
                // update the gui
                this.associated_controller.setStateVisibility(true);
                this.associated_controller.stateList.setSelectedIndex(1);
             }
             
             // Now run the updator with these clocks
             tmp = new ArrayList();
             // Enable-type modules propagate both the interface and the functional switches.
             tmp.addAll(this.associated_Iswitches_names);
             tmp.addAll(this.associated_Fswitches_names);
             this.updateControllerRadioButtons();
             super.updateEffectedBlocks(tmp);
    
          }
          
          // if bitfield is 0x00 == DISABLED
          else if (this.getAssociateModuleModeBitfield().getValue() == 0x00)
          {
             this.setState(Block_Module.IDLE);
             this.setMode(Block_Module.DISABLE);
             
             if (this.associated_controller != null)
             {
                // update the gui
                this.associated_controller.setStateVisibility(false);
                this.associated_controller.stateList.setSelectedIndex(0);
          }
             
             // Now run the updator with these clocks
             tmp = new ArrayList();
             tmp.addAll(this.associated_Iswitches_names);
             tmp.addAll(this.associated_Fswitches_names);
             
    
             this.updateControllerRadioButtons();
    
             super.updateEffectedBlocks(tmp);
             
          } // else if
          
       }// else if    
       
       
       else if (getModuleModeType() == Block_Module.AUTOMODULEMODETYPE)
       {
          
          // if bitfield is 0x01 == AUTO; 
          if (this.getAssociateModuleModeBitfield().getValue() == 0x01)
          {
             this.setState(Block_Module.ACTIVE);
          this.setMode(Block_Module.AUTO);
          
             if (this.associated_controller != null)
             {
                // update the gui
                this.associated_controller.setStateVisibility(true);
                this.associated_controller.stateList.setSelectedIndex(1);
             
                this.setState(Block_Module.ACTIVE);
             }
             
             // Now run the updator with these clocks
             this.updateControllerRadioButtons();
             
             // Auto-type modules propagate only the interface switches; the functional switches
             // are left out here.
             super.updateEffectedBlocks(this.associated_Iswitches_names);
    
          }
          
          // if bitfield is 0x00 == DISABLED
          else if (this.getAssociateModuleModeBitfield().getValue() == 0x00)
          {
             this.setState(Block_Module.IDLE);
          this.setMode(Block_Module.DISABLE);
          
             if (this.associated_controller != null)
             {
                // update the gui
                this.associated_controller.setStateVisibility(false);
                this.associated_controller.stateList.setSelectedIndex(0);
             
                this.setState(Block_Module.IDLE);
             }
             
             // Now run the updator with these clocks
             this.updateControllerRadioButtons();
    
             super.updateEffectedBlocks(this.associated_Iswitches_names);
          } // else if
             
       }// else if      
       
       

       // Some Modules/IP Cores have optional Clocks available
       // MUST CHECK EACH OF THEM...
       if (numberAssociatedOptSwitches != 9999)
       {
          // The bitfield list must hold at least numberAssociatedOptSwitches entries. Values other
          // than 0x00 and 0x01 leave that clock's mode unchanged, but its GUI button is still
          // refreshed.
          for (int i = 0; i < numberAssociatedOptSwitches; i++)
          {               
             // if bitfield is 0x00, couple the optional clock
             if (this.getOptClockBitfieldValue(i) == 0x00)
             {
                // The mode value passed is the index itself, so clock i gets mode i; -1 below
                // marks a decoupled clock.
                this.setOptClockMode(i, i);         
             }
             
             // if bitfield is 0x01 == AUTO; 
             else if (this.getOptClockBitfieldValue(i) == 0x01)
             { 
                // decouple the optional clock and disable it
                this.setOptClockMode(-1, i);
             }
             
             if(this.associated_controller != null)
             {
                this.associated_controller.updateModuleOptClockListButton(i);  
             } // if

          } // for
       }
       
       // The GUI has 2 selections possible for the optional clocks since they can be either enabled or disabled/autoidled
       // and just because one optional clock is enabled the other might be disabled (or disabled and the other enabled).. so in
       // the case there would be 2 'features' that may be enabled but just one is actually enabled - confusing! so change name to just be 1 here 
       // called "optional clock modes"
       else 
       {
          // This path always reads indices 0 and 1, so two optional clock bitfields must be
          // associated. If the two values differ, both modes stay as they were.
          if (this.getOptClockBitfieldValue(0x00) == 0x00 && this.getOptClockBitfieldValue(0x01) == 0x00)
          {
             this.setOptClockMode(0,0);
             this.setOptClockMode(0,1);
          } // else if         
          
         else if (this.getOptClockBitfieldValue(0x00) == 0x01 && this.getOptClockBitfieldValue(0x01) == 0x01)
         {
            this.setOptClockMode(-1,0);
            this.setOptClockMode(-1,1);
       } // else if        

          if(this.associated_controller != null)
          {
             this.associated_controller.updateModuleOptClockListButton(0);  
             this.associated_controller.updateModuleOptClockListButton(1);
             } // if
          }

       
       
          
       
       // update the clk_ctrl buttons of the GUI
       if(this.associated_controller != null)
       {
          // This runs after the module mode and optional clock steps, so the clk_ctrl buttons
          // reflect the final state.
          this.associated_controller.updateClkCtrlListButtons();
       } // if
       
       
    } // update()
    
    
    /** 
     * This method updates the optional clock switch at the given index.
     * IMPORTANT NOTE: THIS UPDATE SEPARATELY UPDATES THE OPTIONAL CLOCKS ASSOCIATED WITH
     * EACH MODULE, BECAUSE IT IS A SWITCH TYPE ONLY WITHOUT RESPECT TO THE IDLESTATUS, ETC.
     * SO IT IS BASED ON WHAT READY IS SELECTED FROM THE GUI, NOT THE IDLE STATUS OF THE CLOCK BITFIELD.
     */
    public void updateOptClocks(int _index)
    {
       ArrayList<String> tmp2 = new ArrayList();
       
          // An index beyond the list only prints a warning; no switch is updated.
          if (associated_Optswitch_names.size() > _index)
       {
          tmp2.add(associated_Optswitch_names.get(_index));
          super.updateOptClockEffectedBlocks(tmp2);
       } // if 
       else
       {
          System.out.println("WARNING: " + this.getName() + " has less associated hardware switches than the updating index size.");
       } // else
        
    } // updateOptClocks()
    
    
    /**
     * This method allows assignments to Register  *modulemode_register*
     * @param _reg
     */
    public void associateModuleModeRegister (Register _reg)
    {
       this.modulemode_register = _reg;
    }
    
    /**
     * This method allows assignments to Register *clkctrl_register*
     * @param _reg
     */
    public void associateClkCtrlRegister (Register _reg)
    {
       this.clkctrl_register = _reg;
    }   
   
   /**
     * This method allows assignments to Bitfield *clkctrl_bitfield*
     * @param _bf
     */
    public void associateClkCtrlBitfield(Bitfield _bf)
    {
       this.clkctrl_bitfield = _bf;
       // Registering this block with the bitfield lets changes to that bitfield reach this block.
       this.clkctrl_bitfield.associateEffectedBlock(this);
    }   

    /**
     * This method allows assignments to Bitfield *modulemode_bitfield*
     * @param _bf
     */
    public void associateModuleModeBitfield(Bitfield _bf)
    {
       this.modulemode_bitfield = _bf;
       this.modulemode_bitfield.associateEffectedBlock(this);
    }  
    
    // Allows for the return of the modulemode_bitfield field
    public Bitfield getAssociateModuleModeBitfield()
    {
       return this.modulemode_bitfield;
    }
    
    // Allows for the return of the clkctrl_bitfield field
    public Bitfield getAssociateClkCtrlBitfield()
    {
       return this.clkctrl_bitfield;
    }

    /**
     * This method allows assignments of the registers for an arraylist of optional clocks
     * @param _tmpAllAssociatedRegisters
     */
    public void associateOptClockRegister(ArrayList<Register> _tmpAllAssociatedRegisters)
    {
       this.all_optclock_registers = _tmpAllAssociatedRegisters;
    }    
    

    /**
     * This method allows assignments of the bitfields for an arraylist of optional clocks
     * @param _tmpAllAssociatedBitfields
     */
    public void associateOptClockBitfield(ArrayList<Bitfield> _tmpAllAssociatedBitfields)
    {
       this.all_optclock_bitfields = _tmpAllAssociatedBitfields;
       
       // numberAssociatedOptSwitches must already be set and not exceed the list size. Only the
       // first that many bitfields get this block registered.
       for (int i = 0; i < numberAssociatedOptSwitches; i++)
       {
          this.all_optclock_bitfields.get(i).associateEffectedBlock(this);
       }
    } 
    
    
    // Getter for the modulemode bitfield
    public Bitfield getModuleModeBitfield()
    {
       return this.modulemode_bitfield;
    }
    
    // Getter for the modulemode bitfield value
    public int getModuleModeBitfieldValue()
    {
       // A module mode bitfield must be associated first, or this call fails.
       return this.modulemode_bitfield.getValue();
    }    
    
    
    // Getter for the optional clock bitfield
    public Bitfield getOptClockBitfield(int _index)
    {
       Bitfield tmp_bf =  this.all_optclock_bitfields.get(_index);
          
       return tmp_bf;
    }   
    
    // Getter for the optional clock bitfield value
    public int getOptClockBitfieldValue(int _index)
    {
       // _index must be within the associated optional clock bitfield list.
       Bitfield tmp_bf =  this.all_optclock_bitfields.get(_index);
          
       return tmp_bf.getValue();
    }
    
    // Setter for the modulemode_bitfield
    public void setAllModeBits(int _value)
    {
       // Without a module mode bitfield, the call does nothing.
       if (this.modulemode_bitfield != null)
       {
          this.modulemode_bitfield.setValue(_value);         
       }
    }   
    
    // Setter for the optional clock bitfield
    public void setOptClockBits(int _value, int _index)
    {
       // A null list is skipped, but _index must still be in range when the list exists.
       if (this.all_optclock_bitfields != null)
       {
          Bitfield tmp_bf =  this.all_optclock_bitfields.get(_index);
          tmp_bf.setValue(_value);         
       }
    }
    
    
    /** 
     * Allows assignment of the associated controller
     * 
     * @param _controller
     * 
     */
    public void setAssociatedController(Module_controller _controller)
    {
       this.associated_controller = _controller;
    } // setAssociatedController(Module_controller)

    
    
    // Allows for the return of the Module Mode type value
    public int getModuleModeType()
    {
       return MODULEMODETYPE;
    }
    
    // This method updates the *module mode* group of radio buttons on the global control panel when a Fully auto defined clock is activated/deactivated    
    public void updateControllerRadioButtons()
    {
       Bitfield tmp_modulemode_bf = this.getModuleModeBitfield();
       int tmp_mode               = this.getMode();
       int tmp_modulemodetype     = this.getModuleModeType();
       // Button indices and the mode numbers differ. Button 0 goes with mode 0 (ENABLE), 1 with 1
       // (AUTO), and 3 with 2 (DISABLE).
       int tmp_modulemode         = this.getModuleModeBitfieldValue();
       
       // Only update the controller and the mode if there is a modulemode bitfield current set for this globally defined clock
       // Modes: 0 = enable, 1 = auto, 2 = disable
       if (tmp_modulemode_bf != null && this.associated_controller != null)
       {
          // IMPORTANT NOTE: these are 0,1,3 because that is how they correspond with the actual register bitfield value
          // Enabled Module Mode Type, Enaled == 3
          if      (tmp_modulemode == 0x00)
          {
             // Bitfield 0x00 means disabled for both module mode types.
             this.associated_controller.updateModuleModeListButtons(3);
             
             if (tmp_mode != 2)
             {
                this.setMode(2);
             }
          }
          else if (tmp_modulemode == 0x01)
          {
             // 0x01 means AUTO only for auto-type modules. An enable-type module shows it as
             // disabled.
             if      (tmp_modulemodetype == Block_Module.AUTOMODULEMODETYPE)
             {
                this.associated_controller.updateModuleModeListButtons(1);
                
                if (tmp_mode != 1)
                {
                   this.setMode(1);
                }
             }
             // Enabled Module Mode Type, Enaled == 3
             else if (tmp_modulemodetype == Block_Module.ENABLEMODULEMODETYPE)
             {
                this.associated_controller.updateModuleModeListButtons(3);
      
                if (tmp_mode != 2)
                {
                   this.setMode(2);
                }
             }                   
          
          }
          
          // Set to enabled if the bitfield is 0x03
            else if (tmp_modulemode == 0x03)
          {
             // 0x03 means enabled for both module mode types.
             if      (tmp_modulemodetype == Block_Module.AUTOMODULEMODETYPE)
             {
                this.associated_controller.updateModuleModeListButtons(0);
                if (tmp_mode != 0)
                {
                   this.setMode(0);
                }
             }   
             else if (tmp_modulemodetype == Block_Module.ENABLEMODULEMODETYPE)
          {
             this.associated_controller.updateModuleModeListButtons(0);
             
             if (tmp_mode != 0)
             {
                   this.setMode(0);
             }
          }
          }
          else
          {
             // Any other bitfield value, for example 0x02, is shown as disabled.
             this.associated_controller.updateModuleModeListButtons(3);
             
             if (tmp_mode != 2)
             {
                this.setMode(2);
          }
             
       }
    } // end of if
       
    } // updateControllerRadioButtons()
    
} // Block_Module
