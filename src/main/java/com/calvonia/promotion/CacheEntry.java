/*
 * An immutable pair of a file name and an int version, both final and set once.
 */
package com.calvonia.promotion;

/** A downloaded image kept in the files dir: its file name and version. */
public class CacheEntry {
	public final String fileName;
	public final int version;

	public CacheEntry(String fileName, int version) {
		this.fileName = fileName;
		this.version = version;
	}
}
