/*
 * Updates the app from a package on the server. isUpdate compares the installed version code with
 * APKmessage.serverVersion, and showNoticeDialog offers the update in a dialog that cannot be
 * dismissed. Its button starts a background download into the app's files directory. The worker
 * thread streams the file, posts percent progress to the main thread through mHandler, and then
 * posts the install prompt; an I/O error is passed to HotUpdate instead. APKmessage's text, URL
 * and name are read as they are at that moment, so they must be filled before the dialog is shown.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tenone.iKnow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class APKupdate
{
	private Context m_context;
	private MyActivity m_activity;
	/**
	 * Set in showDownloadDialog before the download thread starts, so the runnables that thread
	 * posts always find it.
	 */
	private ProgressDialog Pd = null;
	/**
	 * Bound to the main looper so the worker thread can hand every dialog update to the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public APKupdate(Context context, MyActivity activity)
	{
		m_context = context;
		m_activity = activity;
	}
	//本地APK版本低于服务器版本时需要更新
	public boolean isUpdate()
	{
		try
		{
			// If the lookup fails, localVersion keeps its previous value and the comparison below
			// uses that value.
			APKmessage.localVersion = m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		System.out.println("APKupdate::isUpdate() " + APKmessage.localVersion + "->" + APKmessage.serverVersion);
		// The check is strictly greater than, so equal versions need no update.
		return APKmessage.serverVersion > APKmessage.localVersion;
	}
	//弹出窗口提示更新APK
	public void showNoticeDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		builder.setIcon(android.R.drawable.ic_menu_info_details);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(APKmessage.Updatecontent);
		// The dialog cannot be cancelled and has only a positive button, so it closes only by
		// starting the update.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				showDownloadDialog();
			}
		}).show();
	}
	//下载APK并显示进度
	private void showDownloadDialog()
	{
		Pd = new ProgressDialog(m_activity);
		Pd.setTitle(R.string.soft_updating);
		Pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		Pd.setCancelable(false);
		Pd.show();
		// The network I/O runs on its own thread, and downloadApk reaches the dialog only through
		// mHandler.
		new Thread(new Runnable()
		{
			public void run()
			{
				downloadApk();
			}
		}).start();
	}

	private void downloadApk()
	{
		HttpURLConnection connect = null;
		try
		{
			connect = (HttpURLConnection) new URL(APKmessage.dupdateurl).openConnection();
			connect.setConnectTimeout(5000);
			connect.setReadTimeout(10000);
			// getContentLength gives -1 when the server sends no length, and the progress then
			// stays at 0.
			final int total = connect.getContentLength();
			InputStream is = connect.getInputStream();
			final File apkFile = new File(m_context.getFilesDir(), APKmessage.Apkname + ".apk");
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[1024];
			int count;
			int done = 0;
			while ((count = is.read(buf)) > 0)
			{
				fos.write(buf, 0, count);
				done += count;
				// This is an integer percent: 51200 of 204800 bytes gives 25. It is copied to a
				// final local because the posted runnable captures it.
				final int progress = total > 0 ? done * 100 / total : 0;
				mHandler.post(new Runnable()
				{
					public void run()
					{
						Pd.setProgress(progress);
					}
				});
			}
			fos.close();
			is.close();
			// This is posted after the loop, so it runs after every progress update already
			// queued.
			mHandler.post(new Runnable()
			{
				public void run()
				{
					installApk(apkFile);
					Pd.dismiss();
				}
			});
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// The finally below still disconnects after the failure is reported.
			HotUpdate.getInstace().HttpException();
		}
		finally
		{
			if (connect != null)
			{
				connect.disconnect();
			}
		}
	}
	//安装下载好的APK
	private void installApk(File apkFile)
	{
		// The progress dialog is still showing at this point, because the posted runnable
		// dismisses it only after this method returns.
		Pd.setTitle(R.string.soft_installing);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the file to the system installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the install screen start from m_context even when that context is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_context.startActivity(intent);
	}
}
