package org.ti.clockTreeTool.model;

import java.util.Iterator;

/**
 * This class defines a Pin clock source block object in the Clock Tree Tool model.<p>
 * 
 */
public class Block_PinClockSource extends Block
{  
   // Define the max number of clock inputs
   private static int maxClockInputs = 0;
   
   // Define the max number of clock outputs
   private static int maxClockOutputs = 1;
   
   // Define the current frequency
   int       activeOutputFrequency = 0;
   /**
    * outputFrequency only ever holds 0 or 1 here, as an on/off flag for the outputs.
    */
   int       outputFrequency = 0;
   
   // Define the Mode
   public static int INACTIVE = 0;
   public static int ACTIVE = 1;
   /**
    * mode starts at 0, which is INACTIVE.
    */
   int        mode;
   
   
   
   /** 
    * Constructor for the super class, requiring only the
    * super class block name.
    * 
    * @param _name = initialized to the super class block name
    */   
   
   public Block_PinClockSource(String _name) 
   {
      // block type 28: source pin
      super(_name, 28);

   } // Constructor(String)


   
   
   /** 
    * Constructor for the super class, requiring only the
    * super class block name.
    * 
    * @param _name = initialized to the super class block name
    * @param _subtype = subtype of the source (not used)
    */   
   
   public Block_PinClockSource(String _name, int _subtype)  
   {
      // _subtype is ignored; this builds the same block as the one-argument constructor.
      super(_name, 28);

   } // Constructor(String, int)

   
   /** 
    * This method adds a reference to a Clock Signal
    * <p>
    * 
    * If the object exceeds the maximum number of Clock
    * Outputs permitted for this block, the output will not
    * be set and the operation is terminated.
    * 
    * @param _signal
    */
   public void addClkOutput(Signal_Clock _signal)
   {
      // With a limit of 1, only the first output is kept and later ones are dropped before
      // reaching the base class.
      if(this.clkOutputs.size() < maxClockOutputs)
      {
         super.addClkOutput(_signal, Block_PinClockSource.maxClockOutputs);
         // A new output starts at 0 and gets a real value only on the next update().
         _signal.setFrequency(0);
      } // if
   } // addClkOutput(Signal_Clock)
   
   
   /**
    * This method sets the mode of the PIN source.
    * 
    * @param _mode, this is the value of the mode
    */
   public void setMode(int _mode)
   {
      if(this.mode != _mode)
      {
         // Any integer is stored. Values other than INACTIVE and ACTIVE leave outputFrequency
         // unchanged in update().
         this.mode = _mode;
      } // if
      
      // update() runs even when the mode is unchanged, so outputs are rewritten on every call.
      this.update();

   } // setMode(int)

   
   /**
    * This method sets the active output frquency of the source.
    * 
    * @param _freq, this is the value of the output frequency of the source
    */
    public void setActiveOutputFrequency(int _freq)
    {
       if(this.activeOutputFrequency != _freq)
       {
          // The stored value is reduced to a flag. For example, 19200000 stores 1 and 0 or a
          // negative stores 0. Because of this, passing 5 twice runs update() both times, since 5
          // never equals the stored 1.
          if(_freq > 0)
        {
              this.activeOutputFrequency = 1;
        } // if
        
        else
           {
           this.activeOutputFrequency = 0;
        } // else
          
          this.update();
       } // if
       
    } // setActiveOutputFrequency(int)

    
    /**
    * This method sets the output frequency of the source.
    * 
    * @param _freq, this is the value of the output frequency of the source
    */
    private void setOutputFrequency(int _freq)
    {
       this.outputFrequency = _freq;

    } // setOutputFrequency(int)
    
   
   /**
    * This method gets the output frequency of the source.
    * 
    * @return outputFrequency, the frequency of output clock
    */
    private int getOutputFrequency()
    {
       return this.outputFrequency;

    } // getOutputFrequency()
    
   /**
    * This method gets the actual actuve output frequency of the source,
    * this is the one set in the Source Editor panel - not the "current"
    * active outputFrequency 
    * 
    * @return activeOutputFrequency, the "set" active frequency of output PINsrc block clock
    */
    public int getActiveOutputFrequency()
    {
       return this.activeOutputFrequency;

    } // getActiveOutputFrequency()
    

   /**
    * This method gets the mode for this block
    * 
    * @param None
    * @return mode, of the block
    */
    public int getMode()
    {
       return this.mode;
    } // getMode()
    
    
    /** 
     * This is an overridden method from the Parent Block class
     * which ensures propagation along clock nets is controlled
     * according to the PIN state.
     */
    public void update()
    {
    
       // Output frequency depends only on mode; activeOutputFrequency is not read here.
       if(this.mode == Block_PinClockSource.ACTIVE)
       {
          this.setOutputFrequency(1);
       } // if
          // else mode is inactive
       else if(this.mode == Block_PinClockSource.INACTIVE)
       {
          this.setOutputFrequency(0);
       } // else
       
       Iterator itor = this.clkOutputs.iterator();

       Signal signal;
       while (itor.hasNext())
       {
          signal = (Signal)itor.next();
           
           // Outputs that are not clock signals are skipped.
           if (signal.getType() == Signal.CLOCKtype)
           {
              ((Signal_Clock)signal).setFrequency(this.getOutputFrequency());
           } // if
       } // while loop
        
    } // update()
    
    
} // Block_PinClockSource
