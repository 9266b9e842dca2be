/*
 * Checks that a jar archive is signed consistently and by one expected certificate. verifyArchive
 * reads each non-directory entry outside META-INF to its end so that the JarFile can report that
 * entry's certificates. It stores the first entry's set in the public certificates field and
 * rejects the archive when a later entry has no set or a different set. verifySignature runs it,
 * then requires exactly one certificate and compares the SHA-1 digest of that certificate's
 * encoded form with the stored expected digest.
 */
package com.obvivik.update;

import android.content.pm.Signature;

import com.ixvozo.toolkit.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureVerifier 
{
	/**
	 * The expected 20-byte SHA-1 digest of the single signer certificate, compared by
	 * verifySignature.
	 */
	final byte[] expectedSha1 = new byte[] {
		(byte)0xAD, (byte)0x83, (byte)0x10, (byte)0x7F,
		(byte)0x7B, (byte)0x40, (byte)0xBB, (byte)0x9A,
		(byte)0x1D, (byte)0xB3, (byte)0x6A, (byte)0x4F,
		(byte)0x64, (byte)0x9C, (byte)0xDB, (byte)0xE9,
		(byte)0x58, (byte)0x6D, (byte)0x83, (byte)0xE0
	};
	
	/**
	 * Set by verifyArchive from the first checked entry and never reset here; verifySignature
	 * reads it after verifyArchive returns.
	 */
	public Certificate[] certificates = null;			
	
	private Certificate[] readCertificates( JarFile jar, JarEntry entry, byte[] readBuffer)
	{
		//read the certificates for the entry
		InputStream is = null;
		try 
		{
			is = jar.getInputStream(entry);
			// The entry must be read completely before getCertificates can return its signers; the
			// data itself is dropped into the shared buffer.
			while (is.read(readBuffer, 0, readBuffer.length) != -1) 
			{
			}
			is.close();
			is = null;
			
			// An IOException or any other failure while reading ends in the null return below,
			// which the caller treats as an entry without certificates.
			return (entry != null) ? entry.getCertificates() : null;
		} 
		catch (IOException ex) 
		{
			Logger.debug("IOException");
		}
		catch (Exception ex) 
		{
			Logger.debug("Exception");
		}
		finally 
		{
			if (is != null) 
			{
				try 
				{
					is.close();
				} 
				catch (Exception ex) 
				{
				}
			}
		}
		
		return null;
	}

	public boolean verifySignature(String archiveSourcePath)
	{
		boolean signatureOk = false;
		// verify the signatures
		if ((!verifyArchive(archiveSourcePath)) || (certificates == null) ||
			(certificates.length != 1)) 
		{
			// A failed archive check, no certificates, or more than one certificate rejects the
			// archive before any digest is computed.
			return false;
		}
		try 
		{
			// Wrapping the encoded certificate in a Signature and then calling toByteArray gives
			// back those encoded bytes for hashing.
			Signature pkgSignature = new Signature(
					certificates[0].getEncoded());
		
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
		
			digest.update(pkgSignature.toByteArray());
			final byte[] archvChecksum = digest.digest();
		
			signatureOk = Arrays.equals(archvChecksum, expectedSha1);
		} 
		catch (Exception ex) 
		{
			Logger.logException(ex);
		}
		return signatureOk;
	}
	
	public boolean verifyArchive(String archiveSourcePath)
	{
		Logger.debug("archiveSourcePath = " + archiveSourcePath);
	    JarFile jarFile = null;
	    // One 8192-byte buffer is reused to read every entry.
	    byte[] readBuffer = new byte[8192];
	    int entriesCount = 0;

	    try 
	    {
	        jarFile = new JarFile(archiveSourcePath);
	        Enumeration entries = jarFile.entries();
	        
	        while (entries.hasMoreElements()) 
	        {
	        	entriesCount++;
	            final JarEntry je = (JarEntry) entries.nextElement();
	           
	            if (je.isDirectory()) 
	            {
	                continue;
	            }
	           
	            // Entries under META-INF hold the signature data and are left out of the
	            // comparison.
	            if (je.getName().startsWith("META-INF/")) 
	            {
	                continue;
	            }
	
	            final Certificate[] certs = readCertificates(jarFile, je, readBuffer);
	           
	            if (certs == null) 
	            {
	            	Logger
	                        .error("Package  has no certificates at entry "
	                                + je.getName() + "; ignoring!");
	                jarFile.close();
	               
	                return false;
	            } 
	            else 
	            {
	                // The certificates of the first checked entry become the reference set for all
	                // later entries.
	                if (certificates == null) 
	                {
	                	certificates = certs;
	                } 
	                else 
	                {
	                    // Ensure all certificates match
	                    for (int i = 0; i < certificates.length; i++)
	                    {
	                        boolean found = false;
	                       
	                        for (int j = 0; j < certs.length; j++) 
	                        {
	                            if (certificates[i] != null
	                                    && certificates[i].equals(certs[j])) 
	                            {
	                                found = true;
	                                break;
	                            }
	                        }
	
	                        // Each reference certificate must appear in this entry's set, and the
	                        // two sets must be the same size; otherwise the archive is rejected.
	                        if ((!found) || (certificates.length != certs.length)) 
	                        {
	                        	Logger
	                                    .error("Package has mismatched certificates at entry "
	                                            + je.getName() + "; ignoring!");
	                        	jarFile.close();
	                            
	                        	return false;
	                        }
	                    }
	                }
	            }
	        }
	        
	        Logger.debug(" archiveSourcePath = " + archiveSourcePath + ", entriesCount = " + entriesCount);
	        jarFile.close();
	        return true;
	    }
	    catch (IOException ex) 
	    {
	    	Logger.debug("IOException");
	    }
	    catch (RuntimeException ex) 
	    {
	    	Logger.debug("RuntimeException");
	    } 
	    finally 
	    {
	        if (jarFile != null) 
	        {
	            try 
	            {
	                jarFile.close();
	            } 
	            catch (IOException e) 
	            {
	            	Logger.logException(e);
	            }
	        }
	    }
	    // Reached only after an IOException or RuntimeException, such as an unreadable path, so
	    // such archives count as unverified.
	    return false;
	}
}
