package org.ti.clockTreeTool.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * A basic testing class for the DesEncrypter class.
 */
public class Test {
    
    /**
     * Copies XMLDBPath into encXMLDBPath, encrypting every file. Top-level files go directly under
     * the target; files one folder deep go into a matching subfolder.
     */
    private static void ListFilestoEncrypt(DesEncrypter encrypter, String XMLDBPath, String encXMLDBPath)
    {
        File f = new File("");
        
        // Folder with the XML files
        String XMLFilesPath = XMLDBPath;
        // Folder for the encrypted XML files
        String ENCXMLFilesPath = encXMLDBPath;
                    
        // Create path and File objects for the XML files
        System.out.println(XMLDBPath);
        File xmldir = new File(XMLFilesPath);
        
        // XMLDBPath must name a readable directory. Otherwise list() returns null and the loop
        // throws.
        String[] childs = xmldir.list();
                    
        // list all the folders/files in an array        
        for (String child : childs) 
        {
            String childsFilepath = xmldir.getAbsoluteFile()+"/"+child;
            File childFile = new File(childsFilepath);
            String encChildpath = ENCXMLFilesPath+"/"+child;
            File encChild = new File(encChildpath);
                     
                        // The files are present in individual folders
            if (childFile.isDirectory())
            {
                // Create folders in the encrypted folder
                if (!encChild.exists()) encChild.mkdirs();
    				
                // list all the files in the folder
                String[] regList = childFile.list();
                for (String regfile : regList)
                {
                    String regFilepath = childFile.getAbsolutePath() + "/" +regfile;
                    String encregFilepath = encChild.getAbsolutePath() + "/" + regfile;
                    try {
                        encrypter.encrypt(new FileInputStream(regFilepath),new FileOutputStream(encregFilepath));
                        }catch (FileNotFoundException e) {e.printStackTrace();}
                }
                            
    		}
                        
            // if files are present directly in the folder
            else
            {
                // The target root is created before the first top-level file is written.
                File encFolder = new File(ENCXMLFilesPath);
                        if (!encFolder.exists()) encFolder.mkdirs();
                
                try{
                        encrypter.encrypt(new FileInputStream(childFile),new FileOutputStream(encChild));
                }catch (FileNotFoundException e) {e.printStackTrace();}
            }
        }

				
		}
    
    
    /**
     * Reads args[1] as source and args[2] as target, so at least three arguments are required. A
     * fresh DES key is generated on every run and placed in the current working directory.
     */
    public static void main(String[]args)
    {
        
        File f = new File("");
        
        SecretKey key  = null;
        try {
            key = KeyGenerator.getInstance("DES").generateKey();}
        catch (NoSuchAlgorithmException e) {e.printStackTrace();}
        
        // If DES is unavailable the key stays null and nothing is encrypted.
        if (key != null)
        {
            // Place key in folder
            DesEncrypter.placeSecretKey(key, f.getAbsolutePath());
                
            DesEncrypter encrypter = new DesEncrypter(key);
            ListFilestoEncrypt(encrypter,args[1],args[2]);
                
        }
    }
}
