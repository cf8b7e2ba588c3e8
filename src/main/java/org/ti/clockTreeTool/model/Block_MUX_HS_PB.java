package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;

/**
 * This class defines a MUX block with prioritised inputs
 * in the Clock Tree Tool model.<p>
 * 
 * Note that because this block is based on the MUX block
 * the parent and sibling blocks are determined in the MUX block definition.
 * The Block_MUX developer should be aware of these definitions
 * when changes are made to this class that could effect the 
 * algorithm used to determine both the parent and the sibling
 * blocks of this type. <br> <br>
 * 
 * @see Block_MUX
 */
public class Block_MUX_HS_PB extends Block_MUX
{  
   // Number of bitfield values
   int  noOfBitfieldValues;
   
   // Define the Input Priority Table reflecting the Input routing of the MUX
   // Default is the Number of Possible Input Clocks.
   int[]  inputPriorityTable = new int[numberOfClockInputs];
   
   // Defines the MUX block name
   private final String name_block;

   /** 
    * Constructor for this class, requiring only the
    * block name. Upon creation, this child of the Block_MUX class
    * defines a variable "inputPriorityTable" which is used
    * to dictate the order of input propagation.
    * 
    * @param _name = initialised to the block name
    */   
   public Block_MUX_HS_PB(String _name)
   {
      // The priority table is sized by numberOfClockInputs when the field is created.
      // setInputPriority later checks against that count, not against the table's length.
      super(_name, 2);
      name_block = _name;
   }
   
   /**
    * This method sets the input priority which represents the
    * order of clock propagation to the MUX output.<p><p>
    * 
    * This method has the pre-condition that the input and priority must 
    * both be within the range of the possible number of clock inputs.
    * 
    * @param _inputID - this is the clock source one wishes to set the prioirty of
    * @param _priority - this is how one wants to set the priority
    */
   public void setInputPriority(int _inputID, int _priority)
   {
      // An input ID or priority outside 0..numberOfClockInputs-1 is ignored without any error, and
      // the table keeps its old value.
      if(_inputID > -1 && _inputID < this.numberOfClockInputs)
      {
         if(_priority > -1 && _priority < this.numberOfClockInputs)
         {
            this.inputPriorityTable[_inputID] = _priority;
         } // if
      }

   } // setInputPriority(int _inputID, _int _priority)
   
   
   /**
    * This method gets the input priority
    * Returns an array of size Block_MUX's "numberOfClockInputs"
    * and contains the priorities of each input relative to the ID of the input.
    */
   public int[] getInputPriorityTable()
   {
      // This returns the live table, not a copy, so writes by the caller change the priorities
      // this block uses in update().
      return this.inputPriorityTable;
   } // getInputPriorityTable()
    
   
   /**
    * This method facilitates the return of the Lesser Priority Input ID
    * int value.  When one is looking for the lesser priority, one should provide
    * the priority value that is to be compared against.<p> 
    * 
    * This method loops the input priority table and searches for
    * the input ID which has a lesser priority than the methods int
    * argument.<p>
    *    
    * 
    * @param _priority
    * @return int value for the lesser priority. If no lesser priority 
    * is found, -1 is returned to signify out of bounds.
    */
   public int getLesserPriorityInputID(int _priority)
   {
      // Only connected inputs are searched, so an input whose priority is 0 can be returned while
      // the unused table entries (priority 0 too) cannot. For example, table {0,2,1} with
      // _priority 3 returns input 1, because priority 2 is the largest value below 3.
      int lesserPriority = -1;
      int inputID = -1;
      
      for(int i = 0; i < this.inputPriorityTable.length && i < this.getClkInputs().size(); i++)
      {
         // If two inputs share the best priority, the first one in the table wins because the
         // comparison is strict.
         if((this.getClkInputs().get(i) != null) && (inputPriorityTable[i] < _priority) && (lesserPriority < inputPriorityTable[i])) // if - 1
         {
            lesserPriority = inputPriorityTable[i];
            inputID = i;
         } // if - 1
      } // loop        
      // The result is -1 when no connected input has a priority below _priority, including when
      // the table is empty.
      return inputID;
   } // getLesserPriorityInputID(int _priority)
         
   
   
   /**
    * This method gets the priority of the inputID which is marked as the selected ID
    *
    * @param  None
    * @return If the selected Input ID is within proper bounds, the method
    * returns the value of this inputs priority, else, -1 is returned
    */
   public int getSelectedInputPriority()
   {
      // This returns -1 when the selected ID is outside 0..numberOfClockInputs-1, so callers must
      // handle -1 as well as a real priority.
      if(this.getSelectedInputID() > -1 && this.getSelectedInputID() < this.numberOfClockInputs) // if - 1
      {
         return this.inputPriorityTable[this.getSelectedInputID()];
      } // if - 1
      
      else
      {
         return -1;
      } // else - 2
   } // getSelectedInputPriority()
   
   
   
   /**
    * This method extends the update method of the Block super class
    * but implements functionality which is specific to this object's
    * propagation of clocks and handling the state information of
    * the object's attributed parent blocks (such as enabled, disabled...etc).
    * 
    * The algorithm used while updating works as follows:
    * 1) Loop through input MUX clocks and determine if they are active, if one
    *    finds, set the selected input ID to Active and, then loop again to determine
    *    the input MUX clock with the highest priority, else, if no active clocks are found
    *    loop the input MUX clocks again and find the lowest priority input and set selected
    *    input ID to inactive. 
    */
   public void update()
   {

	   
      // Variables for controlling module state
      int activeInputID = 0;   // int value of the active input ID to determine

      // Determine the context of this particular MUX
      // reference (MUX_SYS_CK)
      if(this.name_block.equals("MUX_SYS_CLK"))
      {
            // MUX_SYS_CLK skips the priority table. It selects input 2 while input 0 is active and
            // input 1 otherwise, so it needs at least one clock input connected.
            Signal_Clock inputClock =
               (Signal_Clock)this.getClkInputs().get(0);
            
            // if input state is active, set MUX output
            // to the second input ID
            if(inputClock.getState() == Signal_Clock.ACTIVE)
            {
               activeInputID = 2;
            } // if
            else
            {
               activeInputID = 1;
            } // else
      } // if 
      
      // Determine the context of this particular MUX
      // reference (MUX_MCU_PLLs)
      else if(this.name_block.equals("MUX_MCU_PLLS"))
      {
         // This uses the same fixed rule as MUX_SYS_CLK: input 2 while input 0 is active,
         // otherwise input 1.
         Signal_Clock inputClock =
            (Signal_Clock)getClkInputs().get(0);
         
         // if input state is active, set MUX output
         // to the second input ID
         if(inputClock.getState() == Signal_Clock.ACTIVE)
         {
            activeInputID = 2;
         } // if
         else
         {
            activeInputID = 1;
         } // else
      } // if
      
      // Determine the context of this particular MUX
      // reference (MUX_EFUSE0_PRG)
      else if(this.name_block.equals("MUX_EFUSE0_PRG"))
     
      {
         // This uses the same fixed rule as the two named MUXes above: input 2 while input 0 is
         // active, otherwise input 1.
         Signal_Clock inputClock =
            (Signal_Clock)getClkInputs().get(0);
         
         // if input state is active, set MUX output
         // to the second input ID
         if(inputClock.getState() == Signal_Clock.ACTIVE)
         {
            activeInputID = 2;
         } // if
         else
         {
            activeInputID = 1;
         } // else
      } // if
      
      // if none of the above AGS_Modules with custom MUXes modules are under consideration,
      // do default MUX priority switching
      else
      {
         // has an input been found to be active?
         if(this.getHighestPriorityActiveInputID() != -1)
         {
            // verify that the active clock found is indeed active
            if(this.isInputClockActive(this.getHighestPriorityActiveInputID()))
            {
               // yes it is, set this inputID to the active input ID for the MUX
               activeInputID = this.getHighestPriorityActiveInputID();
            } // if
            
            // no activate clock found, default to the lowest lesser priority
            else
            {
               // for now, just go to the lowest priority possible
               activeInputID = this.getLowestPriorityActiveInputID();
            } // else
         } // if
      } // else   
   
      // has the activeInputID changed?
      if(activeInputID != this.getSelectedInputID())
      {
         // If the default branch found no active input, activeInputID is still 0 here, so input 0
         // becomes the selection. The selection is stored before super.update() so the base update
         // runs with it already in place.
         this.setSelectedInputID(activeInputID);
         
         super.update();
         
         // notify listeners of a state change
         clockTreeListener.BlockDividerDivideFactorChanged(new BlockEvent(this));
      } // if
      
      // no, so don't change 
      else
      {
         // The listener is notified even when the selection is unchanged, so every update() call
         // produces one BlockEvent.
         super.update();
         
         // notify listeners of a state change
         clockTreeListener.BlockDividerDivideFactorChanged(new BlockEvent(this));
       
      } // else
   } // update()
   
      
   /**
    * This method facilitates in locating the MUX input which is deemed
    * the highest priority and currently has an active clock input.
    * 
    * The method does the following:
    * 1) detects all input clocks, finds the lowest priority 
    * which will be < the selected input's priority
    * 2) sets that input as the selected input of the MUX object
    * 3) repeats 1 and 2 until an highest priority input is found 
    * which has active clock
    * 4) 0 is returned
    * 
    * @param None
    * @return int - this is the MUX input number with the highest priority, 
    * default is 0. Parent Block objects having more than one child,
    * where all other children are at disabled or idle states, will be
    * propagated to the parent block object, and -1 is returned to 
    * notify the calling update method that no child has an active
    * clock and one must default to the lowest priority
    */
   private int getHighestPriorityActiveInputID()
   {
      // The first pass searches below the table length, which is one more than the highest
      // priority setInputPriority accepts, so the best-priority input is tried first; each later
      // pass searches below the priority of the inactive input found by the pass before.
      int inputPriority = this.inputPriorityTable.length;
      int inputID = 0;
      int loopCount = 0;
      
      // The loop runs at most table-length passes, and it ends early only when a search finds no
      // candidate (-1).
      while((inputID != - 1) && (loopCount < this.inputPriorityTable.length))
      {
         // get the ID of the lesser priority
         inputID = getLesserPriorityInputID(inputPriority);
          
         // check of the inputID is out of bounds
         if(inputID != -1) 
         {
            // yes inputID is valid, check if input clock state is active
            if(this.isInputClockActive(inputID))
            {
               // yes, state is active, return this inputID as a highest
               // priority input
               return inputID;
            } // if
            
            // clock state is not found to be active
            else
            {
               // step down below this input's priority, reset inputID to 0 for next loop
               inputPriority = this.inputPriorityTable[inputID];
               inputID = 0;
            } // else
         } // if
         
         // After the last pass, inputID is forced to -1. The caller reads -1 as "no active input".
         loopCount++;
         
         // We didn't find a valid ID or an active one
         if(loopCount == inputPriorityTable.length)
         {
            // This overwrites a valid but inactive ID so that it is not mistaken for an active
            // one.
            inputID = -1;
         } // if
      } // while
      
      // The result is -1 when no connected input is active.
      return inputID;  // return highest priority active input ID      
   } // getHighestPriorityActiveInputID()
   
   
   /**
    * This method facilitates the return of the Lowest Priority Active Input ID
    * int value.  Used when one needs to make an assumption that in conjunction with the 
    * overriden update() method is detects for an Lowest Priority ID input.<p> 
    * 
    * The ability to find the lowest survivor of the input priority table
    * involves subtracting the highest priority value from the viable
    * priority numbers associated with this object. 
    * 
    * @param None
    * @return int - returned to be used as the lowest priority input ID
    */
   private int getLowestPriorityActiveInputID()
   {
      // This always evaluates to 1 whatever the table length. For example, length 3 gives 3 - 2 =
      // 1.
      return this.inputPriorityTable.length - (this.inputPriorityTable.length - 1);
   } // getLowestPriorityActiveInputID
   

   /**
    * This method returns the state information of this clock
    * block object's input clock. This method is a prerequisite to 
    * the defined update() method used in this object model.<p> 
    * 
    * It performs in the following manner:<br>
    * 1) obtains the block in question's associated input clock
    * 2) obtains the input clock's state information
    *    which is eventually returned; if the clock comes from a switch
    *    block, the switch's first input clock is checked as well
    *    
    * @param _inputID
    * @return boolean value to signify if the input clock is active or not
    */
   private boolean isInputClockActive(int _inputID)
    {
       // _inputID must be a valid index into getClkInputs(); it is not range-checked here.
       Block_Switch swSrcBlk = null;
       // get the input clock
       Signal_Clock inputClock =
          (Signal_Clock)getClkInputs().get(_inputID);
       
       // check if the input clock is active
       if(inputClock.getState() == Signal_Clock.ACTIVE)
       {
          return true;
       }
       // source block type 12: switch block, check the clock feeding the switch
       else if((inputClock.getSource().getType() == 12))
       {
          // For a switch source, the state of the switch's own first input decides whether this
          // MUX input counts as active, even when the signal itself is not ACTIVE.
          swSrcBlk =
             (Block_Switch)inputClock.getSource();
          
          // The switch must have at least one clock input connected, or the get(0) call fails.
          inputClock = 
             (Signal_Clock)swSrcBlk.getClkInputs().get(0);
          
          if(inputClock.getState() == Signal_Clock.ACTIVE)
          {
             return true;
          }
          else
          {
             return false;
          } // else
       } // if
       else
       {
          return false;
       } // else
       
  } // isInputClockActive(int _inputID)
   
   
   
   /**
    * Only the first parent that matches is consulted. The result is false when no parent matches
    * or when that parent is not in PLL mode.
    */
   private boolean getSourceDpllState()
   {
      // get the block parent of this block
      ArrayList parents =
         this.getParentBlocks(null);
      
      
      // loop the parent blocks
      for(int i = 0; i < parents.size(); i++)
      {
         if(parents.get(i).toString() == "Block_DPLL_OMAP4_TYPEA")
         {
            System.out.println(parents.get(i));
            
            // get the parent
           Block_DPLL_OMAP4_TYPEA parent =
              (Block_DPLL_OMAP4_TYPEA)parents.get(i);
            
          
            
            // target block is a valid block, return its mode status
            if(parent.getMode() == Block_DPLL_OMAP4_TYPEA.PLL)
            {
               System.out.println("DPLL ACITEVE");
               return true;
            } // if
                        
            // DPLL is not in PLL mode, return false
            else
            {
               System.out.println("DPLL Not active");
               return false;
            } // else
         } //if
      } // for loop
      
      return false;
   }
   /**
    * This method will set the input priority table according to
    * the input array.
    * 
    * @param inputPriorityTable to set.
    * @return None
    */
   public void setInputPriorityTable(int[] _inputPriorityTable)
   {
      // The caller's array is kept as is, not copied, so later writes by either side are shared.
      // Its length replaces the one set at construction.
      this.inputPriorityTable = _inputPriorityTable;   
   } // setInputPriorityTable
} // Block_MUX_HS_PB
