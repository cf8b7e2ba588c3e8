package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;

/**
 * This class defines a PIN clock block object.
 * 
 *
 */
public class Block_Pin extends Block
{  
	// Define the max number of clock inputs
   private static int maxClockInputs = 1;
   
   // Define the max number of clock outputs
   private static int maxClockOutputs = 1;
   
   // Define the state values
   public static int OFF = 0;
   /**
    * state stays OFF until setState() sees an input frequency above 0.
    */
   public static int ON = 1;
	
   // Define Pin state value container  
	private int       state = OFF; 
   
   
   /** 
    * Constructor for the PIN clock block Object
    * 
    * @param _name = initialised to the super class block name
    * @param _location = initialised to the super class block location
    * 
    */   
   public Block_Pin(String _name, Point2D _location)
   {
      // block type 9: pin
      super(_name, 9, _location);
     
			
   } // Constructor(String, Point2D)
   
 /** 
    * Constructor for the PIN clock block Object
    * requiring the block name.
    * 
    * @param _name = initialised to the super class block name
    * 
    */   
   public Block_Pin(String _name)
   {
      // Block type 9 is the same code the location constructor passes.
      super(_name, 9);
     
      
   } // Constructor(String)
   
   
   /** 
    * This method adds an Input Clock to the array of Input Clock Signals
    * 
    * <p>
    * 
    * If the object exceeds the maximum number of Input Clocks permitted
    * for this block, the input will not be set and the operation is
    * terminated.
    * 
    *  @param _signal
    */
   public void addClkInput(Signal_Clock _signal)
   {
      // Only one input is accepted; extra inputs are handled by the base class limit.
      super.addClkInput(_signal, Block_Pin.maxClockInputs);
   }
   
   
   /** 
    * This method adds a reference to a Clock Signal
    * and updates itself.
    * 
    * @param _signal, signals that are output by this block
    */
   public void addClkOutput(Signal_Clock _signal)
   {
      // update() runs after the output is added so the new output takes the current input
      // frequency at once.
      super.addClkOutput(_signal, Block_Pin.maxClockOutputs);
		// pin block output frequency will be equal to input frequency (no divider or mux)
		this.update();
   }
     
   
	/** 
    * This method  sets the frequency of input to
    * output in pin block
    */
	public void update()
	{
      // Only input 0 and output 0 are used. Nothing happens until both exist and are non-null.
      if (this.getClkInputs().size() > 0)
      {
         if ((Signal_Clock)this.getClkInputs().get(0) != null)
         {
            if (this.getClkOutputs().size() > 0)
            {
               if ((Signal_Clock)this.getClkOutputs().get(0) != null)
               {
                  ((Signal_Clock)this.getClkOutputs().get(0)).setFrequency(((Signal_Clock)this.getClkInputs().get(0)).getFrequency());
               }// if
            } // if
         } // if
      } // if
	} // update
   
   
  /** 
    * This method sets the state of the pin from its input frequency
    */
	public void setState()
	{
      // With no input connected, state keeps its previous value.
      if (this.getClkInputs().size() > 0)
      {
         if ((Signal_Clock)this.getClkInputs().get(0) != null)
         {
            Signal_Clock freq = (Signal_Clock)this.getClkInputs().get(0);
            
            // Any frequency above 0 counts as ON; 0 or a negative value gives OFF.
            if (freq.getFrequency() > 0)
            {
               this.state = Block_Pin.ON;
            }// if
            else
            {
               this.state = Block_Pin.OFF;
            }
         } // if
      } // if
	} // setState
	
	
	/** 
    * This method gets the state of the pin block
    */
   public int getState()
   {
      return this.state;
   } // getState
	
   
   /** 
    * This method updates the state of the pin block
    */
   public void updateState()
   {
      // This only reads the input; it does not call update() or change the output.
      this.setState();
   } // updateState
    
	
} // Block_Pin
