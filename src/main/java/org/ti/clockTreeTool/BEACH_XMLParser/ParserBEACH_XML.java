/*
 * Reads a device description XML file with a DOM parser and turns the register and bitfield
 * definitions it points to into objects on a ClockTree. The constructor starts the parse, and
 * exploreNode walks the elements recursively. An instance element whose attributes point into a
 * Modules path starts a nested parseXMLFile of that module's own XML file, located relative to the
 * root file's directory. In a module file, each register element becomes a register through
 * clkTree.buildRegister, and its bitfield children become Bitfield objects on it. All state is
 * static and shared by the nested parses: the tree, the current register, the device name, the
 * current instance, the base addresses and the set of parsed instances.
 */
package org.ti.clockTreeTool.BEACH_XMLParser;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.FactoryConfigurationError;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParserBEACH_XML
{
   /**
    * Receives every register built, across the root file and all nested module files.
    */
   private static ClockTree     clkTree;
   /**
    * Reset to null at the start of each register element, and left null when the register's access
    * type is -1, so that register's bitfields are dropped.
    */
   private static Register      currentRegister    = null;
   private static Bitfield      currentBitfield    = null;

   /**
    * Path of the root file given to the constructor; its directory is the base for every module
    * path, including in nested parses.
    */
   private static String        filePath;
   /**
    * Id of the most recent device element; upper-cased, it becomes the module name of every
    * register built afterwards.
    */
   private static String        currentDeviceName  = "";
   /**
    * Set from an instance id only when the attribute listed just before it is an href containing
    * "Modules"; it serves as the key in alreadyParsedInstance.
    */
   public static String         currentInstance    = null;
   /**
    * Incremented by the caller before each child visit and decremented at the end of every
    * exploreNode call, for element and non-element nodes alike.
    */
   static int                   level              = 0;

   /**
    * Not assigned anywhere in this class after initialization, so physical addresses are module
    * base plus offset.
    */
   private static long                  deviceBaseAddress  = 0;
   /**
    * Holds the last baseaddr read, and applies only to registers parsed after it was read.
    */
   private static long                  moduleBaseAddress  = 0;

   // Pour savoir si le module de type X a déjà été scanné
   private static final Hashtable       alreadyParsedInstance = new Hashtable();

   /**
    * Resets the current register, bitfield and instance, but not the device name, the module base
    * or the parsed-instance set. The constructor then parses at once, so the tree is filled when
    * it returns.
    */
   public ParserBEACH_XML(ClockTree _clkTree, String _filePath, long IPBlock_MPU_baseAddr)
   {
      currentRegister = null;
      currentBitfield = null;
      currentInstance = null;
      clkTree = _clkTree;
      filePath = _filePath;

      parseXMLFile(filePath);
   }

   // -----------------------------------------------------------------------
   public static void parseXMLFile(String filePath)
   {
      // Any failure prints a message and ends the JVM with System.exit(0). A malformed module file
      // therefore stops the whole run instead of being skipped.
      try
      {
         // Construction du parser
         DOMParser parser = new DOMParser();
         // Pas d'entités externes
         parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // The path is used as a system identifier; module paths built in treatModuleNode are the
         // root file's directory plus the xml attribute value.
         parser.parse(filePath);

         // Construction du document

         Document doc = parser.getDocument();

         // On récupère la racine
         Element root = doc.getDocumentElement();

         // For instance elements, this walk can call parseXMLFile again, so module files are
         // parsed while the outer document is still being explored.
         exploreNode(root);
      }
      catch(SAXException exp)
      {
         System.out.println("'" + filePath + "' is NOT well-formed.\n" + exp.toString());

         System.exit(0);
      }
      catch(FactoryConfigurationError exp)

      {
         System.err.println(exp.toString() + " !");

         System.exit(0);
      }
      catch(Exception exp)
      {
         System.err.println(exp.toString());

         System.exit(0);
      }
   }

   // -----------------------------------------------------------------------
   private static void exploreNode(Node _node)

   {
      // Only element nodes are dispatched and explored; text and comment nodes fall straight
      // through to the decrement.
      if(_node.getNodeType() == Node.ELEMENT_NODE)

      {
         String nodeName = _node.getNodeName();

         // This check is separate from the module/device chain, so an instance element is still
         // tested against those names.
         if(nodeName.equals("instance"))
         {
            treatModuleNode(_node);
         }

         if(nodeName.equals("module"))
         {
            treatModuleFileNode(_node);
         }
         else if(nodeName.equals("device"))
         {
            treatDeviceNode(_node);
         }

         // Children are explored for every element, including module ones. The register elements
         // reached again match none of the handled names, so they are not built twice.
         NodeList children = _node.getChildNodes();

         int childrenLength = children.getLength();

         for(int i = 0; i < childrenLength; i++)

         {
            level++;

            exploreNode(children.item(i));

         }

      }

      // The root call has no matching increment by a caller.
      level--;

   }

   private static void treatDeviceNode(Node _node)
   {
      Node currentNode;

      NamedNodeMap att = _node.getAttributes();

      // With no attributes, the previous device name stays in force.
      if(att.getLength() == 0)

      {
         return;
      }

      for(int x = 0; x < att.getLength(); x++)
      {
         currentNode = att.item(x);
         String currentNodeName = currentNode.getNodeName();

         // If more than one id attribute were listed, the last one would win.
         if(currentNodeName.equals("id"))
         {
            currentDeviceName = att.item(x).getNodeValue();
         }
      }

   }

   // -----------------------------------------------------------------------
   // Récupérer le chemin du .xml qui apportera les infos sur le module _node
   //
   private static void treatModuleNode(Node _node)
   {
      // Stays empty unless the id passes the href check below.
      String name = "";

      // Uses the static root path, not the file currently being parsed, so nested module paths are
      // also resolved against the root file's directory.
      String moduleFilePath = removeFileName(filePath);
      boolean moduleFileRef = false; // Référence vers le .xml du module trouvée ?

      Node currentNode;
      String currentNodeName;

      NamedNodeMap att = _node.getAttributes();

      if(att.getLength() == 0)

      {
         return;
      }

      for(int x = 0; x < att.getLength(); x++)
      {
         currentNode = att.item(x);
         currentNodeName = currentNode.getNodeName();

      // Nom du module
         if(currentNodeName.equals("id"))
         {
            // Depends on the order in which the DOM lists the attributes: the href must come
            // directly before the id.
            if(x > 0 && att.item(x - 1).getNodeName().equals("href") && att.item(x - 1).getNodeValue().contains("Modules"))
            {
               name = currentNode.getNodeValue();
               currentInstance = name;
            }
         }

      // Construction du chemin à partir du nom du .xml
         if(currentNodeName.equals("xml"))
         {
            // The xml attribute is taken only if the attribute listed after it has a value
            // containing "Modules". For example, root "cfg/dev/top.xml" with
            // xml="Modules/uart.xml" gives "cfg/dev/Modules/uart.xml".
            if(x + 1 < att.getLength() && att.item(x + 1).getNodeValue().contains("Modules"))
            {
               moduleFileRef = true;
               moduleFilePath += currentNode.getNodeValue();

            // Ne pas parser deux fois un même module
               if(!alreadyParsedInstance.containsKey(currentInstance))
               {
                  alreadyParsedInstance.put(currentInstance, true);
                  parseXMLFile(moduleFilePath);
               }

            }

         }

         if(currentNodeName.equals("baseaddr"))
         {
            // A module file that was already parsed inside the xml branch above does not see this
            // value.
            moduleBaseAddress = parseHexString(currentNode.getNodeValue(), name);
         }

      }

   }

   /**
    * Only direct register children of the module element are handled.
    */
   private static void treatModuleFileNode(Node _node)
   {
      NodeList children = _node.getChildNodes();

      int childrenLength = children.getLength();

      for(int i = 0; i < childrenLength; i++)

      {
         Node currentNode = children.item(i);
         if(currentNode.getNodeName().equals("register"))
         {
            treatRegsiterNode(currentNode);
         }
      }
   }

   // ------------------------------------------------------------------------
   // Renvoie le chemin du fichier sans son nom
   //
   private static String removeFileName(String _filePath)
   {
      // Characters collect in pathSection, which is appended to pathName at each '/'. The trailing
      // file name is therefore dropped: "cfg/dev/top.xml" gives "cfg/dev/". Only '/' counts as a
      // separator, so a path without one gives "".
      String pathSection = "";
      String fileExtension = "";

      String pathName = "";

      for(int i = 0; i < _filePath.length(); i++)
      {
         pathSection += _filePath.charAt(i);

         if(_filePath.charAt(i) == '/')
         {
            pathName += pathSection;
            pathSection = "";
         }
         if(_filePath.charAt(i) == '.')
         {
            // Stops at the first ".xml"; any '/' after it is never reached.
            if( ((i + 3) < _filePath.length())  && (_filePath.charAt(i + 1) == 'x') && (_filePath.charAt(i + 2) == 'm')
                  && (_filePath.charAt(i + 3) == 'l'))
            { break; }
         }
      }

      return pathName;
   }

   // -----------------------------------------------------------------------
   private static void treatRegsiterNode(Node _registerNode)
   {
      NodeList children;
      Node childNode;
      String childNodeName = null;

      String moduleName = "";
      String name = "";
      String widthString = "";
      int width = -1;
      String offsetAddressString = "";
      String rwaccessString = "";
      long offsetAddress = -1; // en hex
      String description = "";

      // Reset first, so bitfields of a register that is not built attach to nothing.
      currentRegister = null;

      Node currentItem;

      String currentItemName;

      NamedNodeMap att = _registerNode.getAttributes();

      int attLength = att.getLength();

      for(int x = 0; x < attLength; x++)
      {
         currentItem = att.item(x);

         currentItemName = currentItem.getNodeName();

         if(currentItemName.equals("id"))
         {
            name = currentItem.getNodeValue();
         }
         else if(currentItemName.equals("width"))
         {
            widthString = currentItem.getNodeValue();
         }
         else if(currentItemName.equals("offset"))
         {
            offsetAddressString = currentItem.getNodeValue();
         }
         else if(currentItemName.equals("rwaccess"))
         {
            rwaccessString = currentItem.getNodeValue();
         }
         else if(currentItemName.equals("description"))
         {
            description = currentItem.getNodeValue();
         }

      }

      // The module name comes from the device id, not from the instance name.
      moduleName = currentDeviceName.toUpperCase();
      name = name.toUpperCase();
      // A missing or non-decimal width becomes 0.
      width = parseIntString(widthString, name);

      offsetAddress = parseHexString(offsetAddressString, name);
      // For example, baseaddr "0x4800" and offset "0x10" give 0x4800 + 0x10 = 0x4810, since the
      // device base stays 0.
      long physicalAddress = deviceBaseAddress + moduleBaseAddress + offsetAddress;

      // On essaie de récupérer le type d'accès (R/W, R ou W)
      int accessType = getAccessType(_registerNode);

      // A register with access type -1 is not built and currentRegister stays null. The reset kind
      // is fixed text for both kinds.
      if(accessType == 0)
      {
         currentRegister = clkTree.buildRegister(moduleName, name, width, "Read/Write", "Cold Reset Only",
               physicalAddress, offsetAddress, description);
      }
      else if(accessType == 1)
      {
         currentRegister = clkTree.buildRegister(moduleName, name, width, "Read Only", "Cold Reset Only",
               physicalAddress, offsetAddress, description);
      }

      children = _registerNode.getChildNodes();

      int childrenLength = children.getLength();

      // Bitfields are read after the register is built so they can attach to currentRegister.
      for(int i = 0; i < childrenLength; i++)

      {
         childNode = children.item(i);
         childNodeName = childNode.getNodeName();

         if(childNodeName.equals("bitfield"))
         {
            treatBitfieldNode(childNode);
         }
      }

   }

   // -----------------------------------------------------------------------
   // Renvoie 0 si classé R/W, 1 si classé R-only, sinon -1
   // Note: un reg qui a un champ R/W ou W1 sera considéré en R/W
   //
   private static int getAccessType(Node _registerNode)
   {
      // Returns 0 as soon as a bitfield's access contains "RW" or "W1". An exact "R" gives 1
      // unless a later bitfield returns 0. For example, "R","W" gives 1; "R","RW" gives 0; only
      // "W" gives -1.
      int accessType = -1;

      NodeList children = _registerNode.getChildNodes();

      for(int i = 0; i < children.getLength(); i++)
      {
         if(children.item(i).getNodeName().equals("bitfield"))
         {

            Node bitfieldNode = children.item(i);
            NamedNodeMap att = bitfieldNode.getAttributes();

            if(att.getLength() == 0)

            {
               continue;
            }

            for(int x = 0; x < att.getLength(); x++)
            {
               Node currentNode = att.item(x);

               if(currentNode.getNodeName().equals("rwaccess"))
               {
                  String accessMode = currentNode.getNodeValue();
                  if(accessMode.equals("RW") || accessMode.contains("RW") || accessMode.contains("W1"))
                  {
                     return 0;
                  }
                  else if(accessMode.equals("R"))
                  {
                     accessType = 1;
                  }
               }
            }
         }

      }
      return accessType;
   }

   /**
    * Returns the first rwaccess value unchanged, or "" when there is none.
    */
   private static String getAccessTypeString(Node _bitfieldNode)
   {
      String accessType = "";
      NamedNodeMap att = _bitfieldNode.getAttributes();
      if(att.getLength() == 0)
      {
         return accessType;
      }

      for(int x = 0; x < att.getLength(); x++)
      {
         Node curretnNode = att.item(x);
         if(curretnNode.getNodeName().equals("rwaccess"))
         {
            return curretnNode.getNodeValue();
         }
      }
      return accessType;
   }

   // -----------------------------------------------------------------------
   // retourne 0 si erreur!
   private static int parseIntString(String _intString, String _name)
   {
      // Spaces are removed and the rest is parsed as decimal: " 32 " gives 32, while "0x20" or ""
      // give 0.
      int intValue = 0;

      try
      {
         _intString = _intString.replace(" ", "");
         intValue = Integer.parseInt(_intString);
      }
      catch(java.lang.NumberFormatException e)
      {
      }

      return intValue;
   }

   // -----------------------------------------------------------------------
   // O si prb
   private static long parseHexString(String _hexString, String _name)
   {
      // Keeps only the characters after the last 'x', removes spaces and parses base 16. "0x48 00"
      // gives 0x4800, "1F" gives 31, and text that does not parse gives 0.
      long hexValue = 0;

      String tempString = "";
      for(int i = 0; i < _hexString.length(); i++)
      {
         if(_hexString.charAt(i) == 'x')
         {
            tempString = "";
         }
         else
         {
            tempString += _hexString.charAt(i);
         }
      }

      tempString = tempString.replace(" ", "");

      try
      {
         hexValue = Long.parseLong(tempString, 16);
      }
      catch(java.lang.NumberFormatException e)
      {
      }
      return hexValue;

   }

   // -----------------------------------------------------------------------
   private static void treatBitfieldNode(Node _bitfieldNode)
   {
      String name = "";
      int startBit = -1;
      String startBitString = "";
      int endBit = -1;
      String endBitString = "";
      String accessMode = "";
      long resetValue = -1;
      String resetValueString = "";
      String description = "";
      int width = -1;
      String widthString = "";

      NodeList children;

      // This first rwaccess value is the one stored on the Bitfield.
      String accessTypeString = getAccessTypeString(_bitfieldNode);

      NamedNodeMap att = _bitfieldNode.getAttributes();

      int attLength = att.getLength();

      for(int x = 0; x < attLength; x++)
      {
         Node currentNode = att.item(x);
         String currentNodeName = currentNode.getNodeName();

         if(currentNodeName.equals("id"))
         {
            name = currentNode.getNodeValue();
         }
         else if(currentNodeName.equals("begin"))
         {
            startBitString = currentNode.getNodeValue();
         }
         else if(currentNodeName.equals("end"))
         {
            endBitString = currentNode.getNodeValue();
         }
         else if(currentNodeName.equals("rwaccess"))
         {
            accessMode = currentNode.getNodeValue();
         }
         else if(currentNodeName.equals("resetval"))
         {
            resetValueString = currentNode.getNodeValue();
         }
         else if(currentNodeName.equals("description"))
         {
            description = currentNode.getNodeValue();
         }
         else if(currentNodeName.equals("width"))
         {
            widthString = currentNode.getNodeValue();
         }

      }

      name = name.toUpperCase();

      startBit = parseIntString(startBitString, name);
      endBit = parseIntString(endBitString, name);
      resetValue = parseHexString(resetValueString, name);
      width = parseIntString(widthString, name);

      // Orders the bounds so startBit never exceeds endBit: begin 7, end 0 gives 0..7.
      if(startBit > endBit)
      {
         int tempBit = startBit;
         startBit = endBit;
         endBit = tempBit;
      }

      children = _bitfieldNode.getChildNodes();
      boolean reserved = true;

      // Matching runs on the upper-cased id, so "reserved" is also excluded; bitenum children are
      // still read.
      if(!name.contains("RESERVED"))
      {
         reserved = false;
      }

      // currentRegister is null when the enclosing register had access type -1.
      if(!reserved && (currentRegister != null))
      {
         Bitfield bf = new Bitfield(currentRegister, name, startBit, endBit, resetValue, accessTypeString, description);
         currentRegister.addBitfield(bf);
         currentBitfield = bf;
      }

      int childLength = children.getLength();

      for(int i = 0; i < childLength; i++)

      {
         Node childNode = children.item(i);
         String nodeNameName = childNode.getNodeName();

         if(nodeNameName.equals("bitenum"))
         {
            treatBitenumNode(childNode);
         }
      }

   }

   // -----------------------------------------------------------------------
   private static void treatBitenumNode(Node _node)
   {
      String value = "";
      String description = "";

      ArrayList mnemonic = new ArrayList();

      NamedNodeMap att = _node.getAttributes();

      int attLength = att.getLength();

      // value is kept, while id and description go into mnemonic in the order the attributes are
      // listed.
      if(attLength == 0)

      {
         return;
      }

      for(int x = 0; x < attLength; x++)
      {
         Node childNode = att.item(x);

         String childNodeName = childNode.getNodeName();

         if(childNodeName.equals("value"))
         {
            value = childNode.getNodeValue();
         }
         else if(childNodeName.equals("id"))
         {
            mnemonic.add(childNode.getNodeValue());
         }
         else if(childNodeName.equals("description"))
         {
            mnemonic.add(childNode.getNodeValue());
         }
      }

   }

}
