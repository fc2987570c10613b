/*
 * Downloads one file over HTTP into a directory. It resumes a ".tmp" file with a Range header,
 * renames it to the final name when complete, and then calls the service's downloadFileCompleted.
 * The constructor creates the directory or prunes other files from it. Each download() call starts
 * a new thread, and the service stops that thread between reads through the volatile mIsDownload
 * flag.
 */
package com.mirero.sdk.versionupdate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class FileBreakpointDownloader {
	
	private final String mUrl;
	private final String mPath;
	private final String mFileName;
	/**
	 * Volatile because the service writes it from the main thread while the worker thread reads
	 * it. It starts true.
	 */
	private volatile boolean mIsDownload = true;
	private BaseVersionUpdateService mBaseVersionUpdateService;

	private static final int BUFFER_SIZE = 1024 * 4;
	private static final String TMP_FILE_SUFFIX = ".tmp";

	public FileBreakpointDownloader(BaseVersionUpdateService baseVersionUpdateService, String url, String fileDir) {
		mBaseVersionUpdateService = baseVersionUpdateService;

		mUrl = url;
		mFileName = getFileName(url);
		File dir = new File(fileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			deleteUnrelatedFiles(dir, mFileName);
		}
		mPath = fileDir + BaseVersionUpdateService.SEPARATOR + mFileName;
	}

	/**
	 * Keeps the target and its temp file, for example "app.apk" and "app.apk.tmp", and deletes
	 * other plain files. The test is endsWith on the absolute path, so "old-app.apk" survives too.
	 * Subdirectories are never touched.
	 */
	private void deleteUnrelatedFiles(File dir, String fileName) {
		String tmpfileName = fileName + TMP_FILE_SUFFIX;
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (!file.isDirectory()
						&& !file.getAbsolutePath().endsWith(fileName)
						&& !file.getAbsolutePath().endsWith(tmpfileName)) {
					file.delete();
				}
			}
		}
	}

	public String getFilePath() {
		return mPath;
	}

	public boolean getIsDownload() {
		return mIsDownload;
	}

	public void setIsDownload(boolean isdownload) {
		mIsDownload = isdownload;
	}

	public void download() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream inputStream = null;
				RandomAccessFile randomAccessFile = null;
				HttpClient httpClient = null;

				try {
					File file = new File(mPath);
					// If the finished file already exists, the thread returns without calling the
					// service back.
					if (file.exists()) {
						return;
					} else {
						String tmpfileName = mPath + TMP_FILE_SUFFIX;
						file = new File(tmpfileName);
						if (!file.exists()) {		// create tmp file
							file.createNewFile();
						}
	
						httpClient = new DefaultHttpClient();
						HttpGet request = new HttpGet(mUrl);

						HttpResponse response;
						// get the file length size
						long length = file.length();

						// The range starts at the temp length. For example, 40960 bytes already
						// saved sends "bytes=40960-".
						Header header = new BasicHeader("Range", "bytes=" + length + "-");
						request.addHeader(header);
						response = httpClient.execute(request);
						int statusCode = response.getStatusLine().getStatusCode();
						// A 200 reply means the server ignored the range and sends the whole file.
						// The length is therefore reset to 0, and setLength truncates the temp
						// file before it is rewritten.
						if (statusCode == HttpStatus.SC_OK) {
							length = 0;
						} else if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE && length > 0) {
							// the temp file already holds the whole file
							file.renameTo(new File(mPath));
							mBaseVersionUpdateService.downloadFileCompleted();
							return;
						} else if (statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
							throw new IOException("Unexpected HTTP status: " + statusCode);
						}

						HttpEntity entity = response.getEntity();
						inputStream = entity.getContent();

						byte[] buffer = new byte[BUFFER_SIZE];
						// "rwd" writes each chunk to storage synchronously. seek appends after the
						// kept bytes on a 206 reply.
						randomAccessFile = new RandomAccessFile(file, "rwd");
						randomAccessFile.setLength(length);
						randomAccessFile.seek(length);
						while (true) {
							int readCount = inputStream.read(buffer);
							if (readCount == -1) {
								break;
							}
							// The flag is checked after a read, so the chunk just read is dropped.
							// The temp file keeps only what was already written, ready for the
							// next resume.
							if (!mIsDownload) {
								return;
							}
							randomAccessFile.write(buffer, 0, readCount);
						}
						
						file.renameTo(new File(mPath));
						mBaseVersionUpdateService.downloadFileCompleted();
					}
				} catch (Exception e) {
					// A failure clears the flag, which lets the service's connectivity handler
					// restart the download later.
					mIsDownload = false;
					e.printStackTrace();
				} finally {
					close(randomAccessFile, inputStream);
					if (httpClient != null) {
						// Shutting down the connection manager releases the connection the client
						// held.
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		}).start();
	}

	private void close(RandomAccessFile randomAccessFile, InputStream inputStream) {
		if (randomAccessFile != null) {
			try {
				randomAccessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String getFileName(String url) {
		int separatorIndex = url.lastIndexOf(BaseVersionUpdateService.SEPARATOR);
		// Same rule as the service's getFileName, so both compute the same file path.
		return (separatorIndex < 0) ? url : url.substring(separatorIndex + 1, url.length());
	}
}
