/*
 * Extracts every entry of a zip file under the target directory. It creates directory entries as
 * it meets them and the parent folders of each file, since an archive may list a file before its
 * folder.
 */
package org.cocos2dx.cpp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class XZip
{
	//解压zip的每个条目(含文件夹)到目标目录
	public static void unzip(String zip, String dir) throws IOException
	{
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try
		{
			byte[] buffer = new byte[4096];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null)
			{
				File file = new File(dir, entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int count;
				// Reading from the ZipInputStream returns -1 at the end of the current entry, so
				// this loop copies exactly one entry.
				while ((count = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, count);
				}
				out.close();
			}
		}
		finally
		{
			// The close in finally also runs when an entry fails partway through.
			in.close();
		}
	}
}
