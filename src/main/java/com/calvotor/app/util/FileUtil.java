/*
 * Helpers for files on external storage: copying a raw resource to a path, checking that storage
 * is mounted, deleting directory contents, summing sizes in megabytes and creating nested
 * directories. The methods are independent, and each logs its name through LogUtil first.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.StringTokenizer;

public class FileUtil {
	private static final String CLASSNAME = FileUtil.class.getName();
	/**
	 * 在raw里的文件写到sdcard里 
	 *
	 */
	public static void copyResFile(Context context,int rsId,String path)throws Exception{
		LogUtil.log(CLASSNAME+"---copyResFile()---rsId:"+rsId+",path:"+path);
		// The buffer is sized from available() and filled by a single read. The FileOutputStream
		// then creates the file at path, or truncates it if it exists.
		InputStream in =  context.getResources().openRawResource(rsId);
        //得到数据的大小
        int size = in.available();
        byte[] buffer = new byte[size];
        in.read(buffer);      //读数据
        in.close(); 
        FileOutputStream fos = new FileOutputStream(path);  
        fos.write(buffer); 
        fos.close();
	}
	 /**
     * 是否有sdcard
     */
    public static boolean isHaveSdcard(){
    	LogUtil.log(CLASSNAME+"---isHaveSdcard()");
        // Only the MEDIA_MOUNTED state counts, so a read-only mount gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
    }
	/**
	 * 删除在list中指定的文件夹或者文件夹下面的所有内容.
	 *
	 */
	public static void deleteDirAndFiles(List<String> paths){
		LogUtil.log(CLASSNAME+"---deleteDirAndFiles()");
		if(paths!=null && paths.size()>0){
			for (int i = 0; i < paths.size(); i++) {
				// Only direct children are deleted. A child directory that still has contents
				// fails to delete and stays.
				File fileDir = new File(paths.get(i));
				String[] fileNames = fileDir.list();
				if(fileNames!=null){
					for(int j=0;j<fileNames.length;j++){
						File delFilePath = new File(paths.get(i),fileNames[j]);
						delFilePath.delete();
					}	
				}
				// The directory itself is only scheduled for deletion when the VM exits.
				fileDir.deleteOnExit();
			}
		} 
	}
	/**
	 * 返回指定文件大小单位为MB
	 * */
	public static double getDirSizeMB(File dir) {
		LogUtil.log(CLASSNAME+"---getDirSizeMB()");
		double dirSize = 0;
		// unit is 1024*1024 bytes, so a file's length is converted to MB; a directory sums its
		// children's MB results.
		int unit = 1024*1024;
		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] children = dir.listFiles();
				for (File f : children) {
					dirSize += getDirSizeMB(f);
				}
				dirSize = NumUtil.exactitudeDouble(dirSize);
			} else {
				// Each file is rounded to two decimals before it is added to its parent's sum; for
				// example, 1572864 bytes gives 1.5.
				dirSize = (double) dir.length()/unit;
				BigDecimal bd = new BigDecimal(dirSize);
				dirSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				dirSize = NumUtil.exactitudeDouble(dirSize);
			}
		}
		return dirSize;
	}
	public static void createSomeDir(String dirName){
		LogUtil.log(CLASSNAME+"---createSomeDir()");
		StringTokenizer st = new StringTokenizer(dirName,"/");	
		// The first token is only a prefix and is never created. For example, "a/b/c" creates
		// "a/b/" and "a/b/c/" if they are missing. An empty name throws NoSuchElementException.
		String s = st.nextToken()+"/";
		String s1 = s;	
		while(st.hasMoreTokens()){	
			s = st.nextToken();
			s = s + "/";
			s1 = s1+s;
			File inbox = new File(s1);
			if(!inbox.exists())inbox.mkdir();
		}
	}
}
