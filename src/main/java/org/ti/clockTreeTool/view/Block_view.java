/*
 * Wraps a model Block as a JGraph cell and keeps the cell's drawing attributes in step with it.
 * Construction calls initialize, which chooses an icon style or a text style by the block's
 * numeric type. It then adds one port per clock or binary input on one side and one per output on
 * the other. Position and size live in fields and become bounds either directly in the cell's
 * attributes (setPosition, setSize) or in the separate modifications table (changeBlockPosition,
 * changeBlockPositionAndSize, changeBlockColor). Callers read that table through getModifications,
 * and initialize clears it. The update method refreshes switch icons and signal-label frequencies
 * by sending an attribute map to a GraphLayoutCache.
 */
package org.ti.clockTreeTool.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_Delimit;
import org.ti.clockTreeTool.model.Block_Divider;
import org.ti.clockTreeTool.model.Block_LabelBlock;
import org.ti.clockTreeTool.model.Block_LabelSignal;
import org.ti.clockTreeTool.model.Block_MUX;
import org.ti.clockTreeTool.model.Block_ReversedSwitch;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_SwitchManual;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.FrequencyString;

/**
 * Represents visualy a block's representation in the Clock Tree Diagram.
 *
 */
public class Block_view extends DefaultGraphCell
  {
    /**
     * Top-left corner used for every bounds rectangle this class builds; both constructors start
     * it at the origin.
     */
    private Point2D   position;

    /**
     * The image setup overwrites the constructor default, and the value reaches the graph only
     * when bounds are rebuilt from it.
     */
    protected Dimension size;
    /**
     * Set only by setColor; changeBlockColor does not update it, so getColor can differ from a
     * color sent through modifications.
     */
    private Color color;
    /**
     * Null after the no-argument constructor until initialize is called; only getParentBlocks and
     * getChildBlocks check for that case.
     */
    protected Block modelBlock;
    /**
     * Flag read only by isVisible(); changing it alters no graph attribute.
     */
    private boolean isVisible;


    /**
     * Collects pending attribute changes apart from the cell's own attributes; as a Hashtable it
     * accepts no null keys or values.
     */
    private final Hashtable modifications = new Hashtable();


    /**
     * Creates a new empty block_view.
     */
    public Block_view()
      {
        super();
        isVisible = true;
        position = new Point2D.Double(0, 0);
        // Leaves modelBlock null with a 1 by 1 size; no styling or ports exist until initialize is
        // called.
        size = new Dimension(1, 1);
      }

    /**
     * Creates a new block_view for the specified model.
     *
     */
    public Block_view(Block _modelBlock)
      {
        super(_modelBlock.getName());
        isVisible = true;
        position = new Point2D.Double(0, 0);
        // Position and size are set before initialize so the image setup can override the 25 by 75
        // default; text-style blocks keep it.
        size = new Dimension(25, 75);

        // Dynamic dispatch runs a subclass override of initialize here, before the subclass's own
        // constructor body and field initializers.
        initialize(_modelBlock);



      }


    /**
     * Initialize graphics.
     */
     public void initialize(Block _modelBlock)
      {
        modelBlock = _modelBlock;

        if(isImageType())
          {
            initializeImageBlock();
          }
        else
          {
            initializeTxtLableBlock();
          }


        // Clock and binary inputs share one column of ports, as do outputs; a block with 2 clock
        // and 1 binary input gets 3 input ports at 250, 500 and 750 permille.
        int noOfInputPorts = modelBlock.getClkInputs().size() + modelBlock.getBinaryInputs().size();
        int noOfOutputPorts = modelBlock.getClkOutputs().size() + modelBlock.getBinaryOutputs().size();

        if (noOfInputPorts > 0)
         { addInputOutputPorts(noOfInputPorts, true, modelBlock.isRotated()); }
        if (noOfOutputPorts > 0)
         { addInputOutputPorts(noOfOutputPorts, false, modelBlock.isRotated());}


        // Clearing after setup drops any pending position, size or color changes, so the cell
        // starts with an empty modifications table.
        if(!modifications.isEmpty())
          {
            modifications.clear();
          }

      }




    private void initializeTxtLableBlock()
      {
        if(modelBlock.getType() == 10)//  block delimitor type
           {
            // A gradient fill sets only the gradient color and a flat fill only the background;
            // either way the cell is opaque, unselectable and bevelled.
            if( ((Block_Delimit) modelBlock).getGradientFill())//  gradient true
              {
                GraphConstants.setGradientColor(this.getAttributes(), ((Block_Delimit) modelBlock).getColor());

              }
            else GraphConstants.setBackground(this.getAttributes(), ((Block_Delimit) modelBlock).getColor());
            GraphConstants.setOpaque(this.getAttributes(), true);
            GraphConstants.setSelectable(this.getAttributes(), false);
            GraphConstants.setBorder(this.getAttributes(), BorderFactory.createRaisedBevelBorder());

           }
        else if(modelBlock.getType() == 14)//  signal label type
          {
            GraphConstants.setOpaque(this.getAttributes(), false);
            GraphConstants.setAutoSize(this.getAttributes(), true);
            GraphConstants.setSelectable(this.getAttributes(), false);

            // The cast requires the associated signal to be a Signal_Clock; its frequency is
            // formatted by FrequencyString and set as the cell's value.
            Signal_Clock signal = (Signal_Clock) ((Block_LabelSignal) modelBlock).getAssociatedSignal();
            FrequencyString freqStr = new FrequencyString(signal.getFrequency());
            GraphConstants.setValue(this.getAttributes() , freqStr.getFrequencyString());
          }
        else if(modelBlock.getType() == 15)//  block label type
          {

            GraphConstants.setOpaque(this.getAttributes(), false);
            GraphConstants.setAutoSize(this.getAttributes(), true);
            GraphConstants.setSelectable(this.getAttributes(), false);

            Block block = ((Block_LabelBlock) modelBlock).getAssociatedBlock();
            String name = block.getName();
            GraphConstants.setValue(this.getAttributes() , name);
          }
        else
          {
            // Any other non-image type gets a plain opaque bevelled cell and keeps the
            // constructor's 25 by 75 size.
            GraphConstants.setOpaque(this.getAttributes(), true);
            GraphConstants.setBorder(this.getAttributes(), BorderFactory.createRaisedBevelBorder());
          }
      }




     private void initializeImageBlock()
        {
            ImageIcon imageIcon = null;
            GraphConstants.setBorder(this.getAttributes(), BorderFactory.createRaisedBevelBorder());
            // Each branch picks the icon for the state at this moment only; later state changes
            // are shown through update.
            if(modelBlock.getType() == 12)//  clock switch
              {
                if (((Block_Switch)modelBlock).getState() == Block_Switch.ON)
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchHC.PNG"));
                  }
                else
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchHO.PNG"));
                  }
                    size = new Dimension(20, 20);
              }
              else if(modelBlock.getType() == 6)//  clock switch
              {
                if (((Block_Switch) modelBlock).getState() == Block_Switch.ON)
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
                  }
                else
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
                  }
                    size = new Dimension(20, 20);
              }
            else if(modelBlock.getType() == 5)//  clock switch
              {
                if (((Block_Switch) modelBlock).getState() == Block_Switch.ON)
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchSC.PNG"));
                  }
                else
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchSO.PNG"));
                  }
                    size = new Dimension(20, 20);
              }
            else if(modelBlock.getType() == 23)//  reversed clock switch
              {
                // Reversed switches show the closed picture when OFF; here type 23 uses the S pair
                // and type 24 the A pair.
                if (((Block_ReversedSwitch) modelBlock).getState() == Block_ReversedSwitch.OFF)
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchSC.PNG"));
                  }
                else
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchSO.PNG"));
                  }
                    size = new Dimension(20, 20);
              }
            else if(modelBlock.getType() == 24)//  reversed clock switch
              {
                if (((Block_ReversedSwitch) modelBlock).getState() == Block_ReversedSwitch.OFF)
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
                  }
                else
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
                  }
                    size = new Dimension(20, 20);
              }
             else if(modelBlock.getType() == 25)//  clock switch
              {
                if (((Block_Switch) modelBlock).getState() == Block_Switch.ON)
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
                  }
                else
                  {
                    imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
                  }
                    size = new Dimension(20, 20);
              }
              else if(modelBlock.getType() == 9)//  Input type
              {
                imageIcon = new ImageIcon(this.getClass().getResource("images/PIN.PNG"));
                size = new Dimension(20, 20);
              }
              else if(modelBlock.getType() == 28)//  Input type
              {
                imageIcon = new ImageIcon(this.getClass().getResource("images/PIN.PNG"));
                size = new Dimension(20, 20);
              }
              else if(modelBlock.getType() == 11)//  Output type
              { imageIcon = new ImageIcon(this.getClass().getResource("images/BIN.PNG"));
                size = new Dimension(20, 20);
              }
              else if(modelBlock.getType() == 1)//  block XTAL type
              { imageIcon = new ImageIcon(this.getClass().getResource("images/XTAL.PNG"));
                size = new Dimension(45, 20);
              }
              else if(modelBlock.getType() == 4)//  block Multiplexer type
              {

                // Subtypes 0 and 2 use MUX2HC; other subtypes switch pictures by clock input
                // count, so 5 inputs give MUX2BIG and 4 give MUX2.
                if((((Block_MUX) modelBlock).getSubtype() == 2) || (((Block_MUX) modelBlock).getSubtype() == 0))
                  {imageIcon = new ImageIcon(this.getClass().getResource("images/MUX2HC.PNG"));}
                else
                  {
                    if(((Block_MUX) modelBlock).getClkInputs().size() >= 5 ){//if no.of inputs are >= 5
                        imageIcon = new ImageIcon(this.getClass().getResource("images/MUX2BIG.png"));
                    }else{
                        imageIcon = new ImageIcon(this.getClass().getResource("images/MUX2.PNG"));
                    }
                  }
                size = new Dimension(45, 40);
              }

              else if(modelBlock.getType() == 0)//   block source type
              {
                imageIcon = new ImageIcon(this.getClass().getResource("images/SRC.PNG"));
                size = new Dimension(45, 50);
              }
              else if(modelBlock.getType() == 21)//  block source type
              {
                imageIcon = new ImageIcon(this.getClass().getResource("images/SRC.PNG"));
                size = new Dimension(45, 50);
              }
              else if(modelBlock.getType() == 2)//  block Oscillator type
              {
               imageIcon = new ImageIcon(this.getClass().getResource("images/OSC.PNG"));
                size = new Dimension(45, 30);
              }
              else if(modelBlock.getType() == 7)//  block Divider type
              {

                // Subtypes 0 and 3 use DIVHC, any other subtype DIV.
                if((((Block_Divider) modelBlock).getSubtype() == 3) || (((Block_Divider) modelBlock).getSubtype() == 0))
                  {imageIcon = new ImageIcon(this.getClass().getResource("images/DIVHC.PNG"));}
                else
                  {imageIcon = new ImageIcon(this.getClass().getResource("images/DIV.PNG"));}
                size = new Dimension(45, 30);
              }

            // The types isImageType admits are exactly the fifteen handled above, so one of these
            // branches runs for each of them; auto-size is also turned on, while the size field
            // keeps the dimensions chosen above.
            GraphConstants.setIcon(this.getAttributes(), imageIcon);
            GraphConstants.setAutoSize(this.getAttributes(), true);

        }


      // block types that are drawn with an image
      private boolean isImageType()
        {

          // These fifteen codes must match the branches of initializeImageBlock; any other code,
          // including 10, 14 and 15, takes the text-label path.
          if((modelBlock.getType() == 11) ||
                  (modelBlock.getType() == 9) ||
                 (modelBlock.getType() == 12)||
                 (modelBlock.getType() == 5)||
                 (modelBlock.getType() == 6)||
                 (modelBlock.getType() == 23)||
                 (modelBlock.getType() == 24)||
                 (modelBlock.getType() == 25)||
                 (modelBlock.getType() == 1)||
                 (modelBlock.getType() == 7)||
                 (modelBlock.getType() == 0)||
                 (modelBlock.getType() == 21)||
                 (modelBlock.getType() == 28)||
                 (modelBlock.getType() == 2)||
                 (modelBlock.getType() == 4)
                 ){return true;}
          return false;
        }





    private void addInputOutputPorts(int _noOfPorts, boolean _input, boolean _rotated)
    {
        // Splits PERMILLE (1000) into _noOfPorts + 1 equal parts, e.g. 3 ports give 250.
        int step = GraphConstants.PERMILLE/(_noOfPorts + 1) ;
        // Inputs sit on the left and outputs on the right; rotation swaps the sides.
        double x = (_input != _rotated) ? 0 : GraphConstants.PERMILLE;
        // Because the step comes from integer division, 6 ports give a step of 142 and the last
        // port sits at 852, leaving a slightly larger gap below it.
        for (int i = 0; i < _noOfPorts; i++)
        {
            addPort(new Point2D.Double(x, step * (i + 1)));

        }


     
    }

    public Color getColor()
    {
        return color;
    }

      public void setColor(Color color)
    {
        this.color = color;

       // Writes the color into the cell's own attributes as both gradient and background, unlike
       // changeBlockColor, which touches only modifications.
       GraphConstants.setGradientColor(this.getAttributes(), color);
        GraphConstants.setBackground(this.getAttributes(), color);
    }


    public Dimension getSize()
    {
        return size;
    }

    // Change size of the block representation
    public void setSize(Dimension _size)
    {
        size = _size;
        // Bounds combine the current position with the new size and go into the cell's own
        // attributes, not the modifications table.
        GraphConstants.setBounds(this.getAttributes(),new Rectangle2D.Double(position.getX(), position.getY(), size.getWidth(), size.getHeight()));
    }

    public Point2D getPosition()
    {
        return position;
    }

    // Changes position of this block object in the workspace
    public void setPosition(Point2D _position)
    {
        position = _position;

        // A null position is stored but skips the bounds update, so the earlier bounds stay in the
        // attributes.
        if(position != null)
          {
            GraphConstants.setBounds(this.getAttributes(),new Rectangle2D.Double(position.getX(), position.getY(), size.getWidth(), size.getHeight()));

          }

    }

    // Return the Block object that this class represents
    public Block getModelBlock()
    {
        return modelBlock;
    }


    /**
     * Switches here use SwitchC.png and SwitchO.png rather than the per-type icons from
     * initializeImageBlock; BlockSwitch_view overrides this method with its preloaded pairs.
     */
    public void update(GraphLayoutCache _layoutCache)
      {

          // regular switches: closed when ON
          if((modelBlock.getType() == 12) || (modelBlock.getType() == 5)|| (modelBlock.getType() == 6) || (modelBlock.getType() == 25))
            {


            Map nest = new HashMap();
            Map attr = new HashMap();
            ImageIcon imageIcon = null;

            if (((Block_Switch)modelBlock).getState() == Block_SwitchManual.ON)
              {
                imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchC.png"));

              if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }
            else
            {
            imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchO.png"));

                if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }

             // Only the icon goes into the edit; the 45 by 20 size stays in the field until bounds
             // are rebuilt.
             this.size = new Dimension(45, 20);
             GraphConstants.setIcon(attr, imageIcon);
             nest.put(this, attr);
             _layoutCache.edit(nest);

              }

              // reversed switches: closed when OFF
              else if((modelBlock.getType() == 23) || (modelBlock.getType() == 24))
            {


            Map nest = new HashMap();
            Map attr = new HashMap();
            ImageIcon imageIcon = null;

            if (((Block_ReversedSwitch)modelBlock).getState() == Block_ReversedSwitch.OFF)
              {
                imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchC.png"));

              if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }
            else
            {
            imageIcon = new ImageIcon(this.getClass().getResource("images/SwitchO.png"));

                if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }

             this.size = new Dimension(45, 20);
             GraphConstants.setIcon(attr, imageIcon);
             nest.put(this, attr);
             _layoutCache.edit(nest);

              }
          else if(modelBlock.getType() == 14){

            Map nest = new HashMap();
            Map attr = new HashMap();

            // Recomputes the frequency string from the associated signal so the label follows
            // frequency changes; like initialize, this needs a Signal_Clock.
            Signal_Clock signal = (Signal_Clock) ((Block_LabelSignal) modelBlock).getAssociatedSignal();
            FrequencyString freqStr = new FrequencyString(signal.getFrequency());
            GraphConstants.setValue(attr, freqStr.getFrequencyString());
            nest.put(this, attr);
            _layoutCache.edit(nest);

          }else{

            Map nest = new HashMap();
            Map attr = new HashMap();
            String value = (String) GraphConstants.getValue(attr);
            GraphConstants.setValue(attr, value);
            nest.put(this, attr);
            _layoutCache.edit(nest);

          }

      }


   /**
     * Update position modifications
     */
    public void changeBlockPositionAndSize(Point2D _position, Dimension _size)
    {
    // only if something changed
        if (!position.equals(_position) || !size.equals(_size))
        {
            // Point2D and Dimension compare by value, so passing the same coordinates and size
            // again leaves modifications untouched.
            position = _position;
            size = _size;
            // Both fields change before the bounds are rebuilt, since updatePositionAndSize reads
            // them.
            updatePositionAndSize();
        }
    }

 
    public void changeBlockColor(Color _color)
    {
        // Only the modifications table changes; the color field and the cell's own attributes keep
        // their old values.
        GraphConstants.setBackground(modifications, _color);
    }

    public Map getModifications()
    {
        // Returns the live table rather than a copy, so later change calls show up in what the
        // caller holds; initialize clears it.
        return modifications;
    }

    public void changeBlockPosition(Point2D _position)
    {
        if (!position.equals(_position))
        {
            position = _position;
            updatePositionAndSize();
        }
    }

    private void updatePositionAndSize()
    {
        Rectangle2D rect = new Rectangle2D.Double(position.getX(), position.getY(), size.getWidth(), size.getHeight());
        // Bounds go into modifications only, unlike setSize and setPosition, which write the
        // cell's own attributes.
        GraphConstants.setBounds(modifications, rect);
    }

    public ArrayList getParentBlocks()
    {
        ArrayList parentBlocks = new ArrayList();

        if (modelBlock != null)
        {
            // Passes a null list to the model and returns its result; without a model the caller
            // gets an empty list.
            parentBlocks = modelBlock.getParentBlocks((ArrayList) null);
        }
        return parentBlocks;
    }

    public ArrayList getChildBlocks()
    {
        ArrayList childBlocks = new ArrayList();

        if (modelBlock != null)
        {
            // Follows the same pattern as getParentBlocks, delegating to the model's
            // getChildBlocks.
            childBlocks = modelBlock.getChildBlocks((ArrayList) null);
        }
        return childBlocks;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean _isVisible) {
        this.isVisible = _isVisible;
    }

     public void updateFrequencyBlockLabelSignal(GraphLayoutCache _layoutCache){
        

    }




}
