/*
 * Removes each path separator, pipe, wildcard, angle bracket, double quote and colon from a file
 * name; a name with none of them is returned unchanged.
 */
package com.obvivik.ui.backup.apps;

public class FileNameSanitizer {
	
	private static final String[] INVALID_CHARACTERS = {"/","\\", "|", "?","*", "<", "\"", ":", ">"};
	
	public static String sanitize(String fileName) {
		
		boolean invalidCharacterFound = false;
		
		for(String invalidCharacter : INVALID_CHARACTERS) {
			if(fileName.contains(invalidCharacter)) {
				invalidCharacterFound = true;
				break;
			}
		}
		if(!invalidCharacterFound) {
			return fileName;
		}
		
		// The patterns are regexes, hence the escapes; for example a:b?.txt becomes ab.txt.
		return fileName.replaceAll("/", "").replaceAll("\\\\", "").replaceAll("\\|", "").
				replaceAll("\\?", "").replaceAll("\\*", "").replaceAll("<", "").
				replaceAll("\"", "").replaceAll(":", "").replaceAll(">", "");
	}
	
}
