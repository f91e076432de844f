package com.cundong.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Replacement for the native bspatch library (libApkPatchLibrary): applies a bsdiff patch by
 * handing on to io.sigpipe:jbsdiff. The old file is read whole and the new one is written only
 * once the patch has applied, so the same path may be given for both and a failed patch leaves it.
 */
public class PatchUtils {

	/** Returns 0 when the patch was applied, -1 when it could not be. */
	public static int patch(String oldApkPath, String newApkPath, String patchPath) {
		try {
			byte[] old = Files.readAllBytes(Paths.get(oldApkPath));
			byte[] patch = Files.readAllBytes(Paths.get(patchPath));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Patch.patch(old, patch, out);
			Files.write(Paths.get(newApkPath), out.toByteArray());
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
