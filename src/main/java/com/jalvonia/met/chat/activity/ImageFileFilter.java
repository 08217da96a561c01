/*
 * Accepts file names ending in .jpg, .jpeg or .png, in any letter case.
 */
package com.jalvonia.met.chat.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picture files: jpg, jpeg and png.
 */
final class ImageFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		// The name is lower-cased first, so "IMG.JPG" matches too.
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
