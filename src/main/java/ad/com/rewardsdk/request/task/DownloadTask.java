/*
 * Downloads a URL into a file under external storage, starting from a byte offset supplied by
 * ResumeListener. download first sends a plain GET only to learn the content length. It then
 * reconnects with a Range header, prepares the directory and file, seeks to the offset and copies
 * a 206 response into the file. Progress percentages go to ProgressListener, and the final status
 * goes to ResumeListener as 200 for success or 404 for any failure. run() calls download, so the
 * task is meant to run on a worker thread.
 */
package ad.com.rewardsdk.request.task;

import ad.com.rewardsdk.util.DeviceUtil;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;
import ad.com.rewardsdk.util.StringUtil;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable{

	private String url;//下载链接地址
	public String saveFile;//保存文件的位置
	private File targetFile; // 保存的文件
	/**
	 * Starts at the resume offset, grows with each chunk written, and is what onFinished receives
	 * on success and on failure.
	 */
	private long downloadedBytes;
	/**
	 * Set from the first request. It stays 0 if that request did not return 200, and is -1 when
	 * the server gives no length.
	 */
	private long totalLength;
	private ProgressListener listener;
	private boolean running ;
	private String taskName ;
	private ResumeListener resumeListener ;
	private  int taskId;


	/**
	 * 下载过程更新进度的回调
	 */
	public interface ProgressListener {

		/**
		 * 下载完成回调
		 * @param status 完成状态
		 *               "success" 成功
		 *               "fail" 失败
		 * @param httpResult http 返回码
		 */
		void onComplete(String status,int httpResult);

		/**
		 * 下载进度回调
		 * @param percent 下载进度百分比
		 */
		void onProgress(final int percent, int task);
	}

	/**
	 * Lets the owner choose the start offset and learn the outcome. onFinished receives 200 or 404
	 * together with the bytes saved so far.
	 */
	public interface ResumeListener {

		/**
		 * 任务完成回调
		 *
		 * @param code         http 返回码
		 * @param zoneId       任务 索引
		 * @param recordBytes  已下载的字节数
		 */
		void onFinished(int code,String zoneId,long recordBytes);

		/**
		 * Called with taskName; the value returned becomes both the Range start and the file seek
		 * position.
		 */
		long getResumeOffset(String zoneId);
	}

	/**
	 *
	 * @param url 下载连接地址
	 */
	public DownloadTask(String taskName,String url, int taskId, ResumeListener resumeListener) {
		Logger.debug(LogTag.DOWNLOAD, "load url:"+url);
		// Relative directory. prepareFile puts the external storage root in front of it and the
		// md5 of taskName after it.
		this.saveFile = "/data-vc/source/";
		this.taskName = taskName;
		this.url = url;
		this.taskId = taskId;
		// The copy loop keeps going only while this is true.
		running = true;
		this.resumeListener = resumeListener;
	}

	/**
	 *
	 * @param fileDir「保存文件的目录」
	 * @param fileName「文件名」
	 */
	public synchronized File createSaveFile(String fileDir,String fileName){
		// Joins the two parts with no separator. prepareFile passes a name that begins with "/",
		// which supplies it.
		targetFile= new File(fileDir+fileName);
		return targetFile;
	}

	/**
	 * 下载
	 */
	public void download(){
		try{
			URL downloadUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
			conn.setConnectTimeout(10000);//设置链接超时时间
			conn.setRequestMethod("GET");//设置提交方式
			conn.setReadTimeout(5000);//设置读取时间
			// This first connection only measures the length; its body is never read.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){//如果返回200
				totalLength = conn.getContentLength();//获取下载文件的总长度
				Log.d("VC--","TaskName:"+taskName+"获取到需要下载的文件长度为："+ totalLength);

			}

			// The Range header must be set before a request is sent, and the first connection has
			// already sent one, so a new connection is opened.
			conn.disconnect(); //断开连接
			conn = (HttpURLConnection) downloadUrl.openConnection();
			conn.setConnectTimeout(10000);//设置链接超时时间
			conn.setRequestMethod("GET");//设置提交方式
			conn.setReadTimeout(10000);//设置读取时间

			downloadedBytes = resumeListener.getResumeOffset(taskName);

			// The return value is ignored. If the directory cannot be made, targetFile stays
			// unset, and its later use throws into the catch below, which reports a failure.
			prepareFile(totalLength);
			// 重新设置下载位置
			conn.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
			Logger.debug(LogTag.DOWNLOAD,"TaskName:"+taskName+"Start: " + downloadedBytes
					+ " End: " + totalLength);
			// Only 206 is accepted. A server that ignores Range and answers 200 ends in the else
			// branch and is reported as 404.
			if( conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL){
				Logger.debug(LogTag.DOWNLOAD,"TaskName:"+taskName);
				long size = conn.getContentLength();
				InputStream is = conn.getInputStream();
				Logger.debug(LogTag.DOWNLOAD,"TaskName:"+taskName+"start:" + downloadedBytes + " size："+size + "  save_path:"+targetFile.getAbsolutePath());
				RandomAccessFile seekFile = new RandomAccessFile(targetFile, "rw");
				// 设置保存位置
				seekFile.seek(downloadedBytes);
				byte [] readBytes = new byte[1024*200];
				int len;
				// Reads up to 200 KB at a time until end of stream or until running is cleared.
				while((len = is.read(readBytes))!=-1&& running){
					seekFile.write(readBytes, 0, len);
					downloadedBytes +=  len;
					// Example: 512000 of 2048000 bytes gives 25. The long multiplication keeps
					// large sizes from overflowing, and an unknown length shows 0.
					int progress = totalLength > 0 ? (int) (downloadedBytes * 100 / totalLength) : 0;
					if (listener!=null){
						listener.onProgress(progress, taskId);
					}
					Logger.debug(LogTag.DOWNLOAD, taskName+"downLoadProgress:" + progress
							+ "    download size:" + downloadedBytes);
				}
				if(listener!=null) {
					listener.onComplete("success", HttpURLConnection.HTTP_OK);
				}
				// Reported as success whenever the loop ends without an exception.
				resumeListener.onFinished(HttpURLConnection.HTTP_OK,taskName,downloadedBytes);
				Logger.debug(LogTag.DOWNLOAD,"TaskName:"+taskName+"finish");
				is.close();
				seekFile.close();
			} else {
				resumeListener.onFinished(HttpURLConnection.HTTP_NOT_FOUND,taskName,downloadedBytes);
			}
		}catch (Exception e) {
			// Any exception, from connecting through writing, is reported as 404 with the bytes
			// written so far.
			Logger.debug(LogTag.DOWNLOAD,"TaskName:"+taskName+"had save："+downloadedBytes+"Message:"+e.getMessage());
			resumeListener.onFinished(HttpURLConnection.HTTP_NOT_FOUND,taskName,downloadedBytes);
			if(listener!=null) {
				listener.onComplete("fail",HttpURLConnection.HTTP_NOT_FOUND);
			}
			e.printStackTrace();
		}
	}

	public synchronized  boolean prepareFile(long totalLength) {
		boolean created = false;
		Logger.debug(LogTag.DOWNLOAD,"name-url:"+url.toString() );
		// 保存本地的文件名
		String name = url.substring(url.lastIndexOf("/"));
		String basePath = DeviceUtil.getExternalRoot()+ saveFile + StringUtil.md5(taskName);//存放文件的基本路径
		Logger.debug(LogTag.DOWNLOAD,"basePath:"+basePath );
		// 新建目录
		File baseFile = new File(basePath);
		// mkdirs runs only when the directory is missing. If it fails, targetFile is left
		// unchanged and false is returned.
		if (!baseFile.exists() && !baseFile.mkdirs()) {
			Logger.debug(LogTag.DOWNLOAD,"baseFile:create fail");
		} else {
			targetFile = createSaveFile(basePath, name);
			try {
				if (targetFile != null) {
					Logger.debug(LogTag.DOWNLOAD,"baseFile:create new file");
					// createNewFile keeps a file that already exists, so data saved earlier
					// survives for a resumed download; created is set to true in both cases.
					targetFile.createNewFile();                        // 创建文件
					created = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return created;
	}

    @Override
    public void run() {
        download();
    }
}
