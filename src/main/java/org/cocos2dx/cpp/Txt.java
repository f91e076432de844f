/*
 * Reads a file from the app's private files directory, opened by name through the context, into a
 * UTF-8 string. Any I/O error, including a missing file, gives an empty string.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class Txt
{
	private Context m_context;

	public Txt(Activity activity, Context context)
	{
		m_context = context;
	}
	//读取files目录下文件的文本
	public String readFileData(String name)
	{
		try
		{
			FileInputStream in = m_context.openFileInput(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
			}
			in.close();
			// Decoding after all the bytes are collected keeps intact a multi-byte character that
			// is split across two buffer reads.
			return out.toString("UTF-8");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
