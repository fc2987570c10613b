/*
 * Downloads each given file over HTTP GET on an AsyncTask background thread, optionally unpacks it
 * as a zip into the same directory, and passes the per-file results to the completed callback.
 * doInBackground calls download and then unZipFile for each param and collects one DownloadResult
 * per non-null param. onPostExecute hands that list, or null when no params were given, to
 * completed.
 */
package com.mx.calreTor.download

import android.os.AsyncTask
import com.dravenix.kotlinframe.manager.LogManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class BaseDownloadTask(val completed: (ret:ArrayList<DownloadResult>?) -> Unit): AsyncTask<DownloadParam , Any, ArrayList<DownloadResult>?>() {

	override fun doInBackground(vararg params: DownloadParam?): ArrayList<DownloadResult>?{

		// With no params at all, the callback gets null rather than an empty list.
		if( params.isEmpty()){
			return null
		}

		val itemList = ArrayList<DownloadResult>()
		itemList.clear()
		for( i in params.indices ){

			val param = params[i]
			// Null params are skipped without a result entry, so three params with one null yield
			// two results.
			if( param == null ){
				continue
			}

			val downRet = download( param.downloadPath , param.outPath , param.fileName)
			var endRet = downRet

			// Unzipping is tried only after a successful download. Its status replaces SUCCESS, so
			// an unzipped item ends with UNZIP_SUCCESS or UNZIP_FAILED.
			if( param.allowUnZip && downRet == DownloadStatus.SUCCESS ){
				// outPath and fileName are joined without a separator, here and in download, so
				// outPath is expected to end with one.
				endRet = unZipFile( param.outPath + param.fileName , param.outPath )
			}

			val ret = DownloadResult.Builder().apply {
				this.setParam( param )
				this.setStatus( endRet )
			}.build()

			itemList.add( ret )

		}

		return itemList
	}

	/**
	 * AsyncTask runs this on the main thread, so the callback may touch the UI.
	 */
	override fun onPostExecute(result: ArrayList<DownloadResult>?) {
		completed.invoke( result )
	}

	/**
	 * Returns FAILED on a non-200 response or on any exception, and SUCCESS once the whole body is
	 * written to outPath + fileName.
	 */
	private fun download( downloadPath : String , outPath : String , fileName: String) : DownloadStatus{
		var `is`: InputStream? = null
		var outputStream : RandomAccessFile?= null

		try {
			val url  = URL( downloadPath )
			val outFile = File( outPath )

			// A failed mkdirs is only logged, and the download still goes on.
			if( !outFile.exists()){
				if( ! outFile.mkdirs() ){
					LogManager.e( "===目录创建失败===" )
				}
			}

			val connection : HttpURLConnection = url.openConnection() as HttpURLConnection
			connection.requestMethod = "GET"
			connection.connectTimeout = 5000

			if( connection.responseCode != HttpURLConnection.HTTP_OK){
				return DownloadStatus.FAILED
			}

			`is` = connection.inputStream

			// Mode rwd writes file content through to storage. setLength(0) truncates a file left
			// by an earlier run, so old bytes never trail the new body.
			outputStream = RandomAccessFile( outPath + fileName , "rwd")
			outputStream.setLength( 0 )

			// Copies the body in 1 MiB chunks until read returns -1 at end of stream.
			val buf = ByteArray(1024 * 1024)
			var len2 = `is`.read(buf)

			while( len2 != -1 ){
				outputStream.write( buf, 0 , len2 )
				len2 = `is`.read( buf )
			}
		}catch (e:Exception){
			LogManager.e( "" + e )
			return DownloadStatus.FAILED
		}finally{
			if( `is` != null ){
				try {
					`is`.close()
				} catch (e: IOException) {
					LogManager.e( "" + e )
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close()
				} catch (e: IOException) {
					LogManager.e( ""+ e )
				}

			}
		}

		return DownloadStatus.SUCCESS
	}

	/**
	 * Extracts every entry under outPath and then deletes the zip. Any exception, including a
	 * rejected entry path, yields UNZIP_FAILED, and entries already written stay on disk.
	 */
	private fun unZipFile( zipFilePath : String , outPath: String ) : DownloadStatus{

		var os: FileOutputStream? = null
		var `is`: ZipInputStream? = null

		try{

			val entityBuild = StringBuilder()

			`is` = ZipInputStream(FileInputStream( zipFilePath ))
			var tempEntry : ZipEntry?=null

			while( true ){
				tempEntry = `is`.nextEntry

				if( tempEntry == null){ break }

				val name = tempEntry.name

				if( tempEntry.isDirectory ){

					// Directory entry names end with '/', which the substring drops: outPath /a/
					// with entry img/ gives /a/img.
					entityBuild.setLength(0)
					entityBuild.append(outPath)
					entityBuild.append(name.substring(0, name.length - 1))
					File(entityBuild.toString()).mkdirs()

				}else{

					entityBuild.setLength(0)
					entityBuild.append(outPath)
					entityBuild.append(name)

					val entryFile = File(entityBuild.toString())

					// 拒绝通过 ../ 写到解压目录之外的条目
					if( !entryFile.canonicalPath.startsWith( File( outPath ).canonicalPath + File.separator ) ){
						throw IOException( "Illegal zip entry: $name" )
					}

					// An archive need not list the folders of its files, so the parent is made here.
					entryFile.parentFile.mkdirs()
					entryFile.createNewFile()
					// Closes the previous entry's stream before os is reused for this entry.
					os?.close()
					os = FileOutputStream( entryFile )

					val buf = ByteArray( 1024 )
					// On a ZipInputStream, read returns -1 at the end of the current entry, so
					// this loop copies exactly one entry.
					var len = `is`.read( buf )

					while( len != -1){

						os.write( buf , 0 , len )
						os.flush()
						len = `is`.read( buf )

					}
				}
			}

			// The archive is removed only after all entries were extracted.
			val file = File( zipFilePath )
			if( file.exists() ){
				file.delete()
			}

			return DownloadStatus.UNZIP_SUCCESS

		} catch (e: Exception) {
			e.printStackTrace()
			return DownloadStatus.UNZIP_FAILED
		} finally{

			if( os != null ){
				try {
					os.close()
				} catch (e: IOException) {
					e.printStackTrace()
				}
			}
			if( `is` != null ){
				try {
					`is`.close()
				} catch (e: IOException) {
					e.printStackTrace()
				}
			}

		}
	}
}
