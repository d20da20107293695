/*
 * Shows update notes passed in the launching intent and, after the user confirms twice, downloads
 * an APK from the passed address to external storage and opens the system installer on it.
 * onCreate reads the extras and wires the confirm and back buttons. Confirm opens a choice dialog
 * whose positive button shows a progress dialog and starts a background thread. That thread and
 * the UI share cProgress, cSaveApkPath and isCancelUpdate, and report back through cHandler
 * messages that move the bar, launch installation or show a failure toast.
 */
package com.welretro.gengxin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.somallliqin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Somall_GengXin extends Activity {

	private Button cButtonCheckUpdate;
	private ProgressBar cProgressBarUpdate;
	private Dialog cDialogUpdateProgress;
	/**
	 * Message codes sent from the download thread to cHandler; each value selects one branch in
	 * handleMessage.
	 */
	private final int DOWNLOADING = 1;
	private final int DOWNLOADFINISH = 2;
	private final int DOWNLOADFAIL = 3;
	/**
	 * Percentage written by the download thread and read by cHandler when it handles a DOWNLOADING
	 * message.
	 */
	private int cProgress;
	/**
	 * Directory the APK is saved in; the download thread sets it before creating the file, and
	 * installAPK reads it later to find the same file.
	 */
	private String cSaveApkPath;
	/**
	 * Set by the progress dialog's cancel button and checked by the download loop after each chunk
	 * is written.
	 */
	private boolean isCancelUpdate;
	
	Button two_fanhui;
	
	
	String urls;
	String leirong;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.somall__geng_xin);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() is used without a check, so the starting intent must carry a bundle holding
		// the url and leirong extras.
		urls = bundle.getString("url");
		
		leirong = bundle.getString("leirong");
		TextView gengxinleir = (TextView) findViewById(R.id.gengxinleir);
		gengxinleir.setText(leirong);
		
		
		// findview must run first, because register and twofanhui attach listeners to the fields
		// it fills.
		findview();
		register();
		twofanhui();
	}

	private void findview() {
		cButtonCheckUpdate = (Button) findViewById(R.id.gengxok);
		two_fanhui=(Button) findViewById(R.id.gengxno);
	}

	private void twofanhui() {
		two_fanhui.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void register() {
		cButtonCheckUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				showDialogChoice();
				
			}


		});
		
	}
	
	/**
	 * First confirmation: only the positive button goes on to showUpdateProgress, while the
	 * negative one just closes the dialog.
	 */
	private void showDialogChoice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载提示:");
		builder.setMessage("检测到需要下载，是否立即下载?");
		builder.setPositiveButton("立即下载", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						//显示进度条
						showUpdateProgress();

					}
				});
		builder.setNegativeButton("稍后下载", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog cDialogUpdate = builder.create();
		cDialogUpdate.show();
	}
	
	/**
	 * The progress bar field is assigned from the inflated layout before downloadAPK starts the
	 * thread, so DOWNLOADING messages find a bar to update.
	 */
	private void showUpdateProgress() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("正在下载...");

		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.update_progress, null);
		cProgressBarUpdate = (ProgressBar) v.findViewById(R.id.pb_update);
		builder.setView(v);

		// 取消更新
		builder.setNegativeButton("取消下载", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 设置取消状态
						isCancelUpdate = true;
						cDialogUpdateProgress.cancel();
					}
				});
		cDialogUpdateProgress = builder.create();
		cDialogUpdateProgress.show();

		//下载apk
		downloadAPK();

	}
	/**
	 * Background code may not touch views, so the download thread sends empty messages that carry
	 * only a what code, and this handler does the UI work.
	 */
	private Handler cHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOADING:
				cProgressBarUpdate.setProgress(cProgress);
				break;
			case DOWNLOADFINISH:
				installAPK();
				break;
			case DOWNLOADFAIL:
				Toast.makeText(Somall_GengXin.this, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	private void downloadAPK() {
		// A new download starts uncancelled, also after an earlier one was cancelled.
		isCancelUpdate = false;
		new downloadApkThread().start();
	}
	/**
	 * Streams the response body in 1024-byte chunks to AppUpdateDownload/SomallLiQin.apk on
	 * external storage. If storage is not mounted, nothing is downloaded and no message is sent.
	 */
	private class downloadApkThread extends Thread {
		HttpURLConnection conn ;
		@Override
		public void run(){
			try {
				//判断SD卡是否挂载
				String storageState = Environment.getExternalStorageState();
				if(storageState.equals(Environment.MEDIA_MOUNTED)){
					String savePath = Environment.getExternalStorageDirectory()+"/";
					cSaveApkPath = savePath + "AppUpdateDownload";
					URL url = new URL(urls);
					//创建连接
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					//获取文件大小
					int length = conn.getContentLength();
					//创建输入流
					InputStream is = conn.getInputStream();
					
					File file = new File(cSaveApkPath);
					//判断文件目录是否存在
					if(!file.exists()){
						file.mkdir();
					}
					File apkFile = new File(cSaveApkPath, "SomallLiQin.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					//缓存
					byte buf[] = new byte[1024];
					//写入到文件中
					do{   
						// Progress is the running byte count over Content-Length as a percentage;
						// for example, 512 bytes read of 2048 gives (512/2048)*100 = 25.
						int numRead = is.read(buf);
						count += numRead;
						//计算进度条位置
						cProgress = (int) (((float) count / length) * 100);
						//更新进度
						cHandler.sendEmptyMessage(DOWNLOADING);
						// A read of zero or less marks the end of the stream, so DOWNLOADFINISH is
						// sent and the loop exits before writing.
						if(numRead <= 0){   
							//下载完成通知安装
							cHandler.sendEmptyMessage(DOWNLOADFINISH);
							break;
						}
						fos.write(buf,0,numRead);
					}while(!isCancelUpdate);//点击取消就停止下载.
					
					// The streams are closed both after a normal end and after a cancel; after a
					// cancel, the partial file is then deleted.
					fos.close();
					is.close();
					if(isCancelUpdate){
						//取消了，
						// 删除残缺的文件
						apkFile.delete();
					}
				}
			} catch (Exception e) {
				// Any failure, from connecting through writing, sends DOWNLOADFAIL. The finally
				// block then closes the progress dialog and disconnects in every case.
				e.printStackTrace();
				cHandler.sendEmptyMessage(DOWNLOADFAIL);
			} finally{
				
				// 取消下载进度显示
				cDialogUpdateProgress.cancel();
				// 断开网络连接
				if (conn != null) {
					conn.disconnect();
				}
			}

		}
	}
	/**
	 * Rebuilds the path from cSaveApkPath and the fixed file name and returns quietly if the file
	 * is missing. Otherwise a VIEW intent with the package-archive MIME type passes a file URI to
	 * the system installer.
	 */
	private void installAPK() {
		File apkFile = new File(cSaveApkPath, "SomallLiQin.apk");
		if (!apkFile.exists())
			return;

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}	

}
