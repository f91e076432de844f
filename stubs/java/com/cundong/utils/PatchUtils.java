package com.cundong.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Replacement for the native bspatch library (libApkPatchLibrary): applies a bsdiff patch by
 * handing on to io.sigpipe:jbsdiff. The old file is read whole before the new one is written,
 * so the same path may be given for both.
 */
public class PatchUtils {

	/** Returns 0 when the patch was applied, -1 when it could not be. */
	public static int patch(String oldApkPath, String newApkPath, String patchPath) {
		try {
			byte[] old = Files.readAllBytes(Paths.get(oldApkPath));
			byte[] patch = Files.readAllBytes(Paths.get(patchPath));
			OutputStream out = new FileOutputStream(newApkPath);
			try {
				Patch.patch(old, patch, out);
			} finally {
				out.close();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
