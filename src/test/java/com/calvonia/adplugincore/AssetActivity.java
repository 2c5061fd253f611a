/*
 * Gives a test activity an asset set holding one 2048-byte zeroed clip. It writes a zip with the
 * entry assets/clip.mp4 to a temp file and loads that file into a new AssetManager. From then on
 * getAssets returns the new set; until addVideoAsset runs, the platform's assets are used.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A host activity whose assets hold one generated video, assets/clip.mp4 (stored, as openFd needs). */
public class AssetActivity extends Activity {
	private AssetManager assets;

	@Override
	public AssetManager getAssets() {
		return assets != null ? assets : super.getAssets();
	}

	public void addVideoAsset() throws Exception {
		byte[] video = new byte[2048];
		File apk = File.createTempFile("assets", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			ZipEntry e = new ZipEntry("assets/clip.mp4");
			// A STORED entry must have its size and CRC set before putNextEntry, or
			// ZipOutputStream throws.
			e.setMethod(ZipEntry.STORED);
			e.setSize(video.length);
			CRC32 crc = new CRC32();
			crc.update(video);
			e.setCrc(crc.getValue());
			out.putNextEntry(e);
			out.write(video);
		}
		// A new AssetManager holds only the temp file, so the host's normal assets are no longer
		// seen through getAssets.
		assets = AssetManager.class.newInstance();
		assets.addAssetPath(apk.getAbsolutePath());
	}
}
