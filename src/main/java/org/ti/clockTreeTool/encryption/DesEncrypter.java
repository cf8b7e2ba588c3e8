package org.ti.clockTreeTool.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts files with DES. The key is kept as its raw bytes in a key file, which placeSecretKey
 * writes into a folder and createFromtheFile reads back from the working directory.
 */
public class DesEncrypter {

    // Name of the key file in the folder given to placeSecretKey
    static final String KEY_FILE_NAME = "DesEncrypter.key";

    private Cipher ecipher;

    /**
     * The cipher is "DES", i.e. DES/ECB/PKCS5Padding, which every JDK provides. A failure is only
     * printed.
     */
    public DesEncrypter(SecretKey _key) {
        try {
            ecipher = Cipher.getInstance("DES");
            ecipher.init(Cipher.ENCRYPT_MODE, _key);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the key that placeSecretKey wrote into the working directory. Returns null when there
     * is no key file or it cannot be read.
     */
    public static SecretKey createFromtheFile() {
        File keyFile = new File(new File("").getAbsolutePath() + "/" + KEY_FILE_NAME);

        if (!keyFile.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(keyFile)) {
            byte[] keyBytes = in.readAllBytes();
            in.close();
            return new SecretKeySpec(keyBytes, "DES");
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the raw key bytes into the key file of the given folder. IO failures are only printed.
     */
    public static void placeSecretKey(SecretKey _key, String _folder) {
        try (FileOutputStream out = new FileOutputStream(_folder + "/" + KEY_FILE_NAME)) {
            out.write(_key.getEncoded());
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts all of the input into the output and closes both streams. IO failures are only
     * printed.
     */
    public void encrypt(InputStream _in, OutputStream _out) {
        byte[] buffer = new byte[1024];
        int numRead;

        try (_in; _out) {
            OutputStream out = new CipherOutputStream(_out, ecipher);
            while ((numRead = _in.read(buffer)) >= 0) {
                out.write(buffer, 0, numRead);
            }
            // Closing the cipher stream writes the final padded block and closes _out.
            out.close();
            _in.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
