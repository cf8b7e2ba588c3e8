/*
 * Specializes the block cell for clock switches by loading each switch's open and closed icons
 * once and swapping between them as the switch state changes. The Block_view constructor calls
 * initialize, which this class overrides to run the base setup and then pick the icon pair by
 * block type. Later, update reads the model's state and pushes the matching icon into the graph
 * through the layout cache. Switch types 12, 5, 6 and 25 show the closed icon when ON, reversed
 * types 23 and 24 show it when OFF, and update leaves any other type untouched.
 */
package org.ti.clockTreeTool.view;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ReversedSwitch;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_SwitchManual;

/**
 * Represents visualy the clock switch in the diagram.
 *
 */
public class BlockSwitch_view extends Block_view
  {
    /**
     * Both icons are assigned from initialize, which runs inside the superclass constructor before
     * this class's field initializers, so these fields must keep having no initializer or the
     * loaded icons would be reset to null.
     */
    private ImageIcon   openImageIcon;
    private ImageIcon   closeImageIcon;


    /**
     * Creates a new empty block_view.
     */
    public BlockSwitch_view()
      {
        super();
      }

    /**
     * Creates a new block_view for the specified model.
     *
     */
    public BlockSwitch_view(Block _modelBlock)
      {
        // The base constructor calls initialize, and dynamic dispatch runs the override below, so
        // the icons are loaded before this constructor returns.
        super(_modelBlock);
      }


   public void initialize(Block _modelBlock){
      super.initialize(_modelBlock);
        // Type 12 uses the H icon pair and type 5 the S pair; types 6, 23, 24 and 25 share the A
        // pair, and any other type leaves both icons null.
        if(modelBlock.getType() == 12){
            closeImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchHC.PNG"));
            openImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchHO.PNG"));

        }else if(modelBlock.getType() == 5){
            closeImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchSC.PNG"));
            openImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchSO.PNG"));
        }else if(modelBlock.getType() == 6){
            closeImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
            openImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
        }else if(modelBlock.getType() == 23){
            closeImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
            openImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
        }else if(modelBlock.getType() == 24){
            closeImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
            openImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
        } else if(modelBlock.getType() == 25){
            closeImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAC.PNG"));
            openImageIcon = new ImageIcon(this.getClass().getResource("images/SwitchAO.PNG"));
        }

    }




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
                imageIcon = closeImageIcon;

              // The icon is null here when initialize never set it, for example after the
              // no-argument constructor, which does not call initialize.
              if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }
            else
            {
            imageIcon = openImageIcon;

                if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }

             // Only the icon goes into the edit; the new 45 by 20 size stays in the field and
             // reaches the graph only when setSize, setPosition or a position-and-size change
             // later builds bounds from it.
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
                imageIcon = closeImageIcon;

              if (imageIcon == null)
                {
                    System.out.println("\t image not found");
                }
            }
            else
            {
            imageIcon = openImageIcon;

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



      }
    
    
  }
