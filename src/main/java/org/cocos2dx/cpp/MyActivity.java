/*
 * Runs the startup step before the game screen. On the first launch it copies the bundled resource
 * zip out of the assets, unpacks it into the app's files directory, and then hands control to
 * HotUpdate. When a download finishes, a message with what 0 reaches the handler. The handler
 * either unzips a full resource package or rebuilds the local zip from a patch and unzips it. It
 * then records the server version, starts AppActivity and exits the process. Static fields hold
 * the activity, context and progress dialog so static callers can reach them.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cundong.utils.PatchUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("HandlerLeak")
public class MyActivity extends Activity
{
	//当前activity对象
	private static MyActivity m_activity = null;
	//加载进度框
	public static ProgressDialog Load = null;
	//是否第一次启动
	public static boolean FIRST_RUN = false;
	/**
	 * Key in the VersionInfo preferences. A missing key reads as true, so a fresh install counts
	 * as a first run.
	 */
	public static String FIRST_KEY = "first";
	private static Context m_context;
	//后台线程的Handler
	public Handler mHandler = null;

	public MyActivity()
	{
	}
	//开始创建
	public void onCreate(Bundle savedInstanceState)
	{
		// Puts the loading dialog on a background HandlerThread. When the preferences mark this as
		// a first run, it then unpacks the bundled resources before starting HotUpdate.
		System.out.println("MyActivity::onCreate()");
		super.onCreate(savedInstanceState);
		m_context = this;
		m_activity = this;
		//新建一个线程
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        //开始线程
        handlerThread.start();
        //创建一个Handler
        mHandler = new Handler(handlerThread.getLooper());
        //开始运行
        mHandler.post(new Runnable() 
        {
    		public void run() 
    		{
    			ShowDownloading();
    		}
    	});
        //实例化VersionInfo
		SharedPreferences mySharedPreferences = m_context.getSharedPreferences("VersionInfo",Context.MODE_PRIVATE);
		//声明
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		//判断是否是第一次运行
		FIRST_RUN = mySharedPreferences.getBoolean(FIRST_KEY, true);
		// Text used only for the log line below; FIRST_RUN carries the real flag.
		String ff = "false";
		if(FIRST_RUN == true)
		{
			//如果第一次运行，赋值"true"
			ff = "true";
			//获取ZIP文件的目录
			String Resource_ZIP = getFilesDir().toString() + "/" + HotUpdate.Resource + ".zip";
			//拷贝资源包到之前的路径
			CopyAssets(Resource_ZIP);
			try
			{
				// ShowDownloading was only posted to the background thread, so Load may not exist
				// yet, and the message update is skipped in that case.
				if(Load != null)
				{
					//更新内容
					mHandler.post(new Runnable() 
                    {
                		public void run() 
                		{
                			//更新内容
                			Load.setMessage("资源初始化...");
                		}
                	});
				}
				//解压缩文件
				XZip.unzip(Resource_ZIP, getFilesDir().toString());
				System.out.println("解压成功");
				// The first-run flag is cleared only after a successful unzip. An IOException
				// leaves it true, so the copy and unzip are repeated on the next launch.
				editor.putBoolean(FIRST_KEY,false);
				editor.commit();
				
	        }
			catch (IOException e) 
			{
				System.out.println("解压失败");
				e.printStackTrace();
			}
		}
		System.out.println("是否第一次登陆:" + ff);
		//启动热更新
		HotUpdate.getInstace().onCreate(m_activity, m_context);
	}
	//显示加载框
	@SuppressLint("NewApi")
	private void ShowDownloading()
	{
		// Spinner dialog that the back key cannot cancel; onCreate runs it through mHandler.
		System.out.println("HotUpdate::ShowDownloading()");
		//实例化
		Load = new ProgressDialog(this);
		//设定显示圈圈旋转风格的进度条
		Load.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		//设置更新数据
		Load.setMessage("加载中...");
		//设置是否进度是未知的
		Load.setIndeterminate(true);
		//设置ProgressDialog是就按返回键是都取消
		Load.setCancelable(false);
		//显示
		Load.show();
	}
	//删除文件夹
	public void deleteFileZip(File file) 
	{ 
        // Recursive delete: a directory's children are removed first so that the final delete of
        // the now empty directory can succeed. A missing path only logs.
        if (file.exists())
        {
            if (file.isFile())
            { 
               file.delete(); 
            } 
            else if (file.isDirectory()) 
            { 
               File files[] = file.listFiles(); 
               for (int i = 0; i < files.length; i++)
               {
                   m_activity.deleteFileZip(files[i]); 
               } 
            } 
            file.delete(); 
        } 
        else
        {
        	System.out.println("文件不存在");
        } 
   }
	//发送消息
	public void sendMsg(int flag)
    {
        // Only what 0 runs the unzip or patch step in the handler. Any other value skips it but
        // still saves the version, starts AppActivity and exits.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }
	//拷贝资源
	public void CopyAssets(String fileName)
	{
		InputStream inputStream = null;
		String filePath = getFilesDir().toString();
		try 
		{
			// Copies the packaged asset HotUpdate.ResourceZip to the given path in 4096-byte
			// chunks, creating the files directory first if it is absent. An IOException is only
			// printed, and the unzip that follows then works on whatever was written.
			inputStream = m_context.getResources().getAssets().open(HotUpdate.ResourceZip);
			File file = new File(filePath);
			if (!file.exists())
			{
				file.mkdirs();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(fileName);
			byte[] buffer = new byte[4096];
			int count = 0;
			while ((count = inputStream.read(buffer)) > 0)
			{
				fileOutputStream.write(buffer, 0, count);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			inputStream.close();
			System.out.println("copy_success");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	//Handler处理
	public Handler handler = new Handler()
    {
		// Built with the no-argument Handler constructor while the activity object is created, so
		// messages from sendMsg run on that thread's looper.
		public void handleMessage(Message msg)
        {
			if (!Thread.currentThread().isInterrupted())
			{
				switch (msg.what)
				{
				case 0:
					// HotUpdate.FINISH_EVENT picks the kind of download, either a full resource
					// zip or a patch against the local zip. Other values go straight to the
					// version save.
					switch(HotUpdate.FINISH_EVENT)
					{
					    case HotUpdate.FINISH_RESOURCE:
					    {
					    	try
						    {
				        		System.out.println("解压资源: begin");
								String ZipFileName = HotUpdate.m_SavePath + "/" + HotUpdate.Filename;
								System.out.println("ZipFileName:"+ ZipFileName);
						    	//解压下载的资源包
						    	deleteFileZip(new File(getFilesDir().toString() + "/" + HotUpdate.Resource));
						    	XZip.unzip(ZipFileName, getFilesDir().toString());
							}
						    catch (Exception e)
						    {
								e.printStackTrace();
								System.out.println("解压失败");
								HotUpdate.getInstace().HttpException();
								return;
							}
				        	break;
					    }
					    case HotUpdate.FINISH_PATCH:
				    	{
							System.out.println("PatchUtils::patch() begin");
				    		// The extracted folder is deleted first. The same zip path is then
				    		// passed as both the source and the output, so the patched archive
				    		// replaces the local copy. A nonzero result reports through
				    		// HttpException and returns.
				    		String Resource = getFilesDir().toString() + "/" + HotUpdate.Resource;
							String Resource_ZIP = Resource + ".zip";
							deleteFileZip(new File(Resource));
							System.out.println("PatchUtils::patch() begin");
							String PatchFileName = HotUpdate.m_SavePath + "/" + HotUpdate.Filename;
							System.out.println("PatchFileName:"+ PatchFileName);
							if(PatchUtils.patch(Resource_ZIP, Resource_ZIP, PatchFileName) != 0)
							{
								HotUpdate.getInstace().HttpException();
								return;
							}
							System.out.println("PatchUtils::patch() so_end");
							System.out.println("打开压缩包");
							try
						    {
								System.out.println("压缩包路径" + Resource_ZIP);
								XZip.unzip(Resource_ZIP, getFilesDir().toString());
								System.out.println("解压成功");
							}
						    catch (Exception e)
						    {
								System.out.println("解压失败");
								e.printStackTrace();
								HotUpdate.getInstace().HttpException();
								return;
							}
							// The downloaded patch file is deleted only after the rebuilt zip has
							// unpacked.
							deleteFileZip(new File(HotUpdate.m_SavePath + "/" + HotUpdate.Filename));
				    		break;
				    	}
				    }
					break;
				default:
					break;
				}
				//更新版本
				SharedPreferences mySharedPreferences = m_context.getSharedPreferences("VersionInfo",Context.MODE_PRIVATE);
		  		// Reached by every message that did not return early. It stores the server
		  		// version, clears the first-run flag, passes the version to AppActivity as the
		  		// "Intent" extra, and ends the process with System.exit(0).
		  		SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt(HotUpdate.VersionKey,HotUpdate.serverVersion);
				editor.putBoolean(FIRST_KEY,false);
				editor.commit();
				Intent intent = new Intent();
				intent.putExtra("Intent", HotUpdate.serverVersion);
				intent.setClass(m_activity, AppActivity.class);
				startActivity(intent);
				//结束退出
				System.exit(0);	
			}
			super.handleMessage(msg);
        }
    };
    protected void onDestroy() 
    {
        super.onDestroy();
        System.out.println("MyActivity::onDestroy()");
   }
}
