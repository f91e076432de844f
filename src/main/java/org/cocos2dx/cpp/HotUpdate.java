/*
 * Drives the app's startup update check through a chain of downloads. onCreate fetches a
 * plain-text version file, and mHandler parses it into resource and APK server versions plus a
 * stop flag. CheckUpdate then fetches an XML info file, either for an APK update handed to
 * APKupdate or for a resource update; a resource update asks the user and then downloads a full
 * zip or a diff patch. Every download goes through StartThread, which sets the shared static
 * Filename, DownloadLink and FINISH_EVENT before starting a DownloadFileThread, so a second
 * download started before the first finishes would overwrite them. Network errors and server
 * maintenance end in a non-cancelable dialog that exits the process.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cundong.utils.ParseXmlService;
import com.tenone.iKnow.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class HotUpdate 
{	//定义常量
	/**
	 * Values of UPDATE_EVENT; they share numbers with the FINISH_ constants below, but the two
	 * sets are stored in separate fields and never compared with each other.
	 */
	public static final int UPDATE_APK = 1;//更新APK版本号
	public static final int UPDATE_HOT = 2;//更新资源 版本号

	public static final int FINISH_VERSON = 1;//下载最新资源文件列表
	public static final int FINISH_RESOURCE = 2;//下载完成资源
	public static final int FINISH_PATCH = 3;//下载完成资源差异补丁
	public static final int FINISH_INFO = 4;//下载最新资源更新信息

	public static final String InfoName = "VersionInfo";
	
	private static final int FAILED = -1;//连接失败
	/**
	 * Message codes sent by DownloadFileThread to mHandler.
	 */
	private static final int DOWNLOAD_ING = 1;//下载中
	private static final int DOWNLOAD_FINISH = 2;//下载完成
	private static final int DOWNLOAD_ERROR = 3;//下载失败

	//单例
	static HotUpdate instance = null;
	/**
	 * Decides which XML parser branch runs when the info file arrives (FINISH_INFO).
	 */
	public static int UPDATE_EVENT = 0;//APK和Hot更新的标识
	/**
	 * Written by StartThread and read by mHandler on DOWNLOAD_FINISH to decide what the finished
	 * file was.
	 */
	public static int FINISH_EVENT = 0;

	//文本信息
	public static int serverVersion = 2;//服务器资源版本
	public static int m_Version = 0;//本地资源版本
	public static String VersionKey = "version";
	/**
	 * Filename and DownloadLink are overwritten on every StartThread call and read by the download
	 * thread when it runs.
	 */
	public static String Filename = "filename";
	public static String DownloadLink = "DownloadLink";
	/**
	 * Base for the two text files only; the zip and patch links come from the info XML.
	 */
	public static String DownloadPath = "http://203.0.113.1:9011/check/360/";//下载文本，压缩包，更新包的路径
	public static String VersonInfo = "NewestVersion.txt";
	public static String VersonInfoName = "VersionInfo.xml";

	public static String VersonName = "1.0.0";

	public static String ResourceZip = "assets.zip";

	public static String Resource = "assets";
	/**
	 * Rebuilt in StartThread case 2, e.g. local 3 and server 5 give "Update3_5.patch".
	 */
	public static String UpdatePatch = "Update.Patch";
	
	/**
	 * Replaced by Content_Hot from the info XML and shown in the notice dialog.
	 */
	public static String UpdatecContent ="更新内容:";
	public static String ServerStopMeg = "服务器维护中";

	public static MyActivity m_activity = null;
	private static Context m_context = null;	//界面上下文
	/**
	 * Set to the app's internal files directory by each download; the handler builds file paths
	 * from it.
	 */
	public static File m_SavePath ;//下载资源的保存路径
	
	public APKupdate manager =null;
	
	/**
	 * Set to the server's content length per download; getContentLength gives -1 when the length
	 * is unknown.
	 */
	private int FileTotalSize = 1000;
	private int HaveDownloadSize = 0;
	File NewSoFile = null;
	
	/**
	 * Creates the instance on first call and returns that same instance afterwards.
	 */
	public static HotUpdate getInstace()
	{
		if(instance==null)
		{
			instance = new HotUpdate();
		}
		return instance;
	}
	
	/**
	 * Must run before the other methods, which rely on m_activity, m_context and manager being set
	 * here; it ends by starting the version text download (case 0).
	 */
	public void onCreate(MyActivity activety,Context context)
	{
		System.out.println("HotUpdate::onCreate()");
		
		m_activity = activety;
		m_context = context;
		
		manager = new APKupdate(m_context,m_activity);
		
		StartThread(0);//下载最新版本文件列表
	}

	/**
	 * Called only after the version text is parsed; an APK update takes priority over a resource
	 * update, and code 1 goes to the activity when resources are already current.
	 */
	public void CheckUpdate()//检测更新
	{
		System.out.println("HotUpdate::CheckUpdate()");
		
		if(manager.isUpdate())//APK有更新
		{
			UPDATE_EVENT = UPDATE_APK;
			StartThread(3);
		}
		else
		{
			m_Version = getVerson();
			System.out.println("m_Version="+m_Version);

			if(m_Version>=serverVersion)
			{
				m_activity.sendMsg(1);
			}
			else
			{
				UPDATE_EVENT = UPDATE_HOT;
				StartThread(3);//下载资源更新信息文件列表
			}
		}
	}
	
	public int getVerson()
	{
		System.out.println("HotUpdate::getVerson()");

		SharedPreferences m_sharedpreferences = m_activity.getSharedPreferences(InfoName,Context.MODE_PRIVATE);
		// Defaults to 1 when no version has been stored yet.
		int version = m_sharedpreferences.getInt(VersionKey, 1);
		System.out.println("version:"+version);
		return version;
	}
	
	/**
	 * Non-cancelable, so the only way out is the button that starts the download.
	 */
	private void ShowNoticeDialog()//弹出窗口提示更新
	{
		System.out.println("HotUpdate::ShowNoticeDialog()");

		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		builder.setIcon(android.R.drawable.ic_menu_info_details);
		//设置标题
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(UpdatecContent);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener()
				{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				ShowDownloadDialog();//弹出下载进度条
				dialog.dismiss();
			}
		}).show();
	}
	
	private static ProgressDialog Pd = null;
	private void ShowDownloadDialog()//弹出下载进度条
	{
		System.out.println("HotUpdate::ShowDownloadDialog()");

		Pd = new ProgressDialog(m_activity);
		Pd.setTitle(R.string.soft_updating);
		Pd.setIcon(android.R.drawable.ic_menu_info_details);
		Pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		Pd.setCancelable(false);
		Pd.setCanceledOnTouchOutside(false);
		Pd.setProgressNumberFormat("%1d kb/%2d kb");
		new Thread(new Runnable()
		{
			public void run()
			{
				// Only sleeps until the byte counts match; it updates nothing itself.
				while (HaveDownloadSize != FileTotalSize)
				{
					try
					{
						Thread.sleep(1000);
					} catch (Exception e) {}
				}
			}

		}).start();
		Pd.show();
		//下载差异包
		if((m_Version!=0)&&(serverVersion-m_Version)<=10)
		{
			StartThread(2);//下载新版本压缩差异包
		}
		else
		{
			StartThread(1);//下载新版本资源压缩包
		}
	}

	/**
	 * Cases 1 and 2 leave DownloadLink as the info XML set it and only change the saved file name;
	 * an unknown index still starts a thread with the previous values.
	 */
	private void StartThread(int index)
	{
		System.out.println("HotUpdate::StartThread()--"+index);

		switch (index)
		{
		case 0:
			Filename = VersonInfo;//文本名称
			DownloadLink = DownloadPath+VersonInfo;//文本下载路径
			FINISH_EVENT = FINISH_VERSON;

			break;
			
		case 1:
			Filename = ResourceZip;//压缩包名称
			FINISH_EVENT = FINISH_RESOURCE;
			
			break;
			
		case 2:
			UpdatePatch = "Update"+m_Version+"_"+serverVersion+".patch";
			Filename = UpdatePatch;//补丁名称
			FINISH_EVENT = FINISH_PATCH;
			
			break;

		case 3:
			Filename = VersonInfoName;//文本名称
			DownloadLink = DownloadPath+VersonInfoName;//文本下载路径
			FINISH_EVENT = FINISH_INFO;
			
			break;
			
		default:
			break;
		}
		new DownloadFileThread().start();
	}
	
	/**
	 * Created with the instance and bound to that thread's looper, so dialogs and progress updates
	 * run there, not on the download thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case DOWNLOAD_ING:
				if(Pd!=null)
				{
					// Bytes to kilobytes, matching the kb units used for setMax and the number
					// format.
					int i = HaveDownloadSize / 1024;
					Pd.setProgress(i);
				}
				break;

			case DOWNLOAD_FINISH:
			{
				switch (FINISH_EVENT)
				{
				case FINISH_VERSON://新版本资源列表下载完成
				{
					String xmlFile = m_SavePath + "/"+ Filename;//xmlFile 即新版本的xml
					System.out.println("ReadXml:Begin:"+xmlFile);

					Txt read = new Txt(m_activity,m_context);
					String content = read.readFileData(VersonInfo);
					int index = 0;
					for(String x:content.split("\n"))
					{
						switch(index)
						{
						case 0:
							System.out.println(x);

							VersonName = x;
							break;
						case 1:
							System.out.println("serverVersion="+x.trim());
							serverVersion = Integer.parseInt(x.trim());
							System.out.println("serverVersion="+serverVersion);
							break;
						case 2:
							System.out.println("APKmessage——serverVersion="+x.trim());
							APKmessage.serverVersion = Integer.parseInt(x.trim());
							System.out.println("APKmessage——serverVersion="+APKmessage.serverVersion);
							break;
						case 3:
							System.out.println("是否停服"+x);
							if(x.trim().equals("0"))
							{
								System.out.println("服务器正常");
							}
							else
							{
								System.out.println("服务器维护中");
								ServerStopMeg = x;
								ServerStop();//服务器维护
								// Leaves before the file is deleted and before CheckUpdate, so no
								// update check runs during maintenance.
								return;
							}
							break;
						default:
							break;
						}
						index++;
					}
					m_activity.deleteFileZip(new File(xmlFile));
					// Runs only after every line is read, since CheckUpdate compares against
					// serverVersion parsed above.
					CheckUpdate();//所有参数读取完成再执行

					break;
				}
				case FINISH_INFO://更新信息下载完成

					switch (UPDATE_EVENT)
					{
					case UPDATE_APK://更新包
					{
						String xmlFile = m_SavePath + "/"+ Filename;//xmlFile 即新版本的xml
						System.out.println("ReadXml:Begin:"+xmlFile);
						
						ParseXmlService parser = new ParseXmlService();
						try
						{
							System.out.println("ReadXml:APk:try");
							InputStream is = new FileInputStream(xmlFile);
							// When map is null the earlier dupdateurl and Updatecontent stay in
							// place and the dialog is still shown.
							HashMap<String,String> map = parser.parseXmlApk(is);
							if(map!=null)
							{
								System.out.println("ReadXml:ok");
								APKmessage.dupdateurl = map.get("Downlink_Apk");
								System.out.println("APKmessage.DownloadLink:Update:"+DownloadLink);
								
								APKmessage.Updatecontent = map.get("Content_Apk");
								System.out.println("APKmessage.Updatecontent:"+UpdatecContent);				
								map.clear();//清空map
							}

						}
						catch (FileNotFoundException e)
						{
							e.printStackTrace();
							// Any read or parse failure leads to the network error dialog, which
							// exits the app.
							HttpException();
							return;
						} 
						catch (Exception e)
						{
							e.printStackTrace();
							HttpException();
							return;
						}
						m_activity.deleteFileZip(new File(xmlFile));

						manager.showNoticeDialog();
						break;
					}
					case UPDATE_HOT://差异包
					{
						String xmlFile = m_SavePath + "/"+ Filename;//xmlFile 即新版本的xml
						System.out.println("ReadXml:Begin:"+xmlFile);
						
						ParseXmlService parser = new ParseXmlService();
						try
						{
							System.out.println("ReadXml:Hot:try");
							System.out.println("m_Version::"+m_Version);
							System.out.println("serverVersion::"+serverVersion);
							InputStream is = new FileInputStream(xmlFile);
							// The returned keys are "assets" for the full zip and
							// "Update<local>_<server>" for a patch, e.g. "Update3_5".
							HashMap<String,String> map = parser.parseXml(is, m_Version, serverVersion);
							if(map!=null)
							{
								System.out.println("ReadXml:ok");
								
								// Picks the link by the version gap before the user confirms;
								// ShowDownloadDialog later names the saved file.
								if(serverVersion-m_Version>10)
								{
									DownloadLink = map.get("assets");
									System.out.println("DownloadLink:assets:"+DownloadLink);
								}
								else
								{
									DownloadLink = map.get("Update"+m_Version+"_"+serverVersion);
									System.out.println("DownloadLink:Update:"+DownloadLink);
								}
								
								UpdatecContent = map.get("Content_Hot");
								System.out.println("UpdatecContent:"+UpdatecContent);	
								
								map.clear();//清空map
							}

						}
						catch (FileNotFoundException e)
						{
							e.printStackTrace();
							HttpException();
							return;
						} 
						catch (Exception e)
						{
							e.printStackTrace();
							HttpException();
							return;
						}
						
						m_activity.deleteFileZip(new File(xmlFile));
						ShowNoticeDialog();//弹出对话框询问
						break;
					}
					default:
						break;
					}
					break;

				case FINISH_PATCH://差异包下载完成
				{
					if(Pd!=null)
					{
						int i = HaveDownloadSize / 1024;
						Pd.setProgress(i);
					}
					Pd.setTitle(R.string.soft_installing);
					// Both finished downloads hand code 0 to the activity for installing.
					m_activity.sendMsg(0);
					break;
				}
				case FINISH_RESOURCE://新版本下载完成
				{
					if(Pd!=null)
					{
						int i = HaveDownloadSize / 1024;
						Pd.setProgress(i);
					}
					Pd.setTitle(R.string.soft_installing);
					m_activity.sendMsg(0);
					break;
				}
				default:
					break;
				}
				break;
			}
			case DOWNLOAD_ERROR://下载失败
				Toast.makeText(m_context, "更新失敗!", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Streams DownloadLink into a file named Filename in the app's files directory, posting
	 * progress per 1 KB chunk and a finish message at end of stream.
	 */
	private class DownloadFileThread extends Thread
	{
		HttpURLConnection m_connect;
		FileOutputStream fos;
		@Override
		public void run()
		{
			try
			{
				System.out.println("HotUpdate::DownloadFileThread()");
				System.out.println("DownloadLink:"+DownloadLink);

				URL url = new URL(DownloadLink);
				m_connect = (HttpURLConnection) url.openConnection();
				// Five seconds to connect, then ten seconds allowed per read.
				m_connect.setConnectTimeout(5000);
				m_connect.connect();


				m_connect.setReadTimeout(10000);
				// A -1 unknown length gives a progress maximum of 0.
				FileTotalSize = m_connect.getContentLength();
				if(Pd!=null)
				{
					int i = FileTotalSize / 1024;
					Pd.setMax(i);	
				}

				InputStream is = m_connect.getInputStream();
				
				m_SavePath = m_context.getFilesDir();
				System.out.println(m_SavePath);

				NewSoFile = new File(m_SavePath, Filename);
				fos = new FileOutputStream(NewSoFile);
				byte[] buf = new byte[1024];
				int Readlen;
				// Reset per download so progress does not carry over from the previous file.
				HaveDownloadSize = 0;
				
				while (true)
				{
					Readlen = is.read(buf);
					// Math.max keeps the -1 end marker from lowering the count.
					HaveDownloadSize = HaveDownloadSize + Math.max(Readlen, 0);

					mHandler.sendEmptyMessage(DOWNLOAD_ING);
					
					// read returns -1 at end of stream; any non-positive count is treated as the
					// end.
					if (Readlen <= 0)
					{
						System.out.println("DOWNLOAD_FINISH:"+FINISH_EVENT);
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);	
						break;
					}
					fos.write(buf, 0, Readlen);
					
					if (Readlen == -1)
					{
						break;
					}
				}
				fos.close();
				is.close();
			} 
			catch (ConnectTimeoutException e)
			{
				System.out.println("ConnectTimeoutException");
				e.printStackTrace();
				HttpException();
				return;
			}
			catch (UnknownHostException e)//没网络
			{
				System.out.println("UnknownHostException");
				e.printStackTrace();
				HttpException();
				return;
			}
			catch (MalformedURLException e)
			{
				System.out.println("MalformedURLException");
				e.printStackTrace();
				HttpException();
				return;
			}
			catch (IOException e)
			{
				System.out.println("IOException");
				e.printStackTrace();
				HttpException();
				return;
			} 
			finally
			{
				// Runs on success and failure alike; closing fos again after the normal close is
				// harmless.
				if(m_connect!=null)
				{
					m_connect.disconnect();
				}
				if(fos!=null)
				{
					try { fos.close(); } catch (IOException e) {}
				}
			}
		}
	}
	/**
	 * Called from the download thread, so it posts to handler instead of building the alert
	 * directly.
	 */
	public void HttpException()//网络异常
	{
		if(MyActivity.Load!=null)
		{
			MyActivity.Load.dismiss();
			MyActivity.Load = null;
		}
		
		System.out.println("HttpException()");
		if(Pd!=null)
		{
			System.out.println("Pd.dismiss()");
			Pd.dismiss();
		}
		handler.sendEmptyMessage(0);
	}
	/**
	 * Any message shows a non-cancelable alert whose button ends the process with System.exit(0).
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
			builder.setIcon(android.R.drawable.ic_menu_info_details);
			//设置标题
			builder.setTitle("网络异常");
			builder.setCancelable(false);
			builder.setPositiveButton("确认",new DialogInterface.OnClickListener()
					{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					System.exit(0);
				}
			}).show();
		}
	};
	
	/**
	 * Same pattern as HttpException, but the dialog shows the server's own maintenance text.
	 */
	public void ServerStop()//服务器维护
	{
		System.out.println("ServerStop()");
		if(MyActivity.Load!=null)
		{
			MyActivity.Load.dismiss();
			MyActivity.Load = null;
		}
		
		if(Pd!=null)
		{
			System.out.println("Pd.dismiss()");
			Pd.dismiss();
		}
		sv_handler.sendEmptyMessage(0);
	}
	/**
	 * Its button likewise exits the process, so the app cannot be used while the stop flag is set.
	 */
	private Handler sv_handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
			builder.setIcon(android.R.drawable.ic_menu_info_details);
			//设置标题
			builder.setTitle("服务器维护中");
			builder.setMessage(ServerStopMeg);
			builder.setCancelable(false);
			builder.setPositiveButton("确认",new DialogInterface.OnClickListener()
					{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					System.exit(0);
				}
			}).show();
		}
	};
}
