package org.ti.clockTreeTool.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.crypto.SecretKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs encryption.Test the way it is started: it places a fresh key in the working directory and
 * encrypts a folder of XML files (one top-level file, one in a subfolder) into another folder.
 * Each encrypted file must equal the same bytes encrypted with the key read back from the key
 * file, also after a second run into the same target folder, which replaces the key. A key that
 * lies in the working directory before the run is put back afterwards.
 */
public class DesEncrypterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encryptsFolderWithKeyThatCreateFromtheFileReadsBack() throws Exception {
		File keyFile = new File(new File("").getAbsolutePath(), DesEncrypter.KEY_FILE_NAME);
		byte[] keptKey = keyFile.isFile() ? Files.readAllBytes(keyFile.toPath()) : null;

		File src = tmp.newFolder("XMLFiles");
		new File(src, "DEV").mkdir();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<module>\n");
		for (int i = 0; i < 100; i++) {
			xml.append("  <register id=\"R" + i + "\" offset=\"0x" + Integer.toHexString(4 * i) + "\"/>\n");
		}
		xml.append("</module>\n");
		String[] names = { "top.xml", "DEV/regs.xml" };
		for (String name : names) {
			Files.write(new File(src, name).toPath(), xml.toString().getBytes("UTF-8"));
		}
		File enc = new File(tmp.getRoot(), "ENCXMLFiles");

		try {
			// the second run finds the target folder and its subfolder already there
			for (int run = 1; run <= 2; run++) {
				org.ti.clockTreeTool.encryption.Test.main(new String[] { "", src.getPath(), enc.getPath() });

				SecretKey key = DesEncrypter.createFromtheFile();
				assertNotNull(key);
				for (String name : names) {
					byte[] plain = Files.readAllBytes(new File(src, name).toPath());
					byte[] cipherText = Files.readAllBytes(new File(enc, name).toPath());
					assertFalse(name, new String(cipherText, "ISO-8859-1").contains("<register"));
					ByteArrayOutputStream expected = new ByteArrayOutputStream();
					new DesEncrypter(key).encrypt(new ByteArrayInputStream(plain), expected);
					assertArrayEquals("run " + run + " " + name, expected.toByteArray(), cipherText);
				}
			}
		} finally {
			if (keptKey != null) {
				Files.write(keyFile.toPath(), keptKey);
			} else {
				keyFile.delete();
			}
		}
	}
}
