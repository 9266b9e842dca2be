package com.obvivik.core.scanners;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Tells a file's kind from its first bytes, and holds the engine's verdict on a scanned file.
 */
public class FileTypeDetector {
	public enum FileType {
		APK, DEX, EICAR, OTHER
	}

	/** The engine's verdict: product 1 is the file engine; result 1 an infection, 9 anything else it reports. */
	public static class ScanResult {
		public int product;
		public String name;
		public int result;
	}

	public static FileType detect(String path) {
		byte[] head = new byte[4];
		int read;
		try (InputStream in = new FileInputStream(path)) {
			read = in.read(head);
		} catch (IOException e) {
			return FileType.OTHER;
		}
		String magic = read == 4 ? new String(head, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
		if (magic.equals("dex\n")) {
			return FileType.DEX;
		}
		if (magic.equals("X5O!")) {
			return FileType.EICAR;
		}
		if (magic.equals("PK\u0003\u0004")) {
			try (ZipFile zip = new ZipFile(path)) {
				if (zip.getEntry("AndroidManifest.xml") != null) {
					return FileType.APK;
				}
			} catch (IOException e) {
				return FileType.OTHER;
			}
		}
		return FileType.OTHER;
	}
}
