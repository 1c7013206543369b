/*
 * Enum singleton that saves widget bitmaps as JPEG files under external storage, one folder per
 * widget id, and records each path through DatabaseManager.
 */
package com.et.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * This class is singleton and handles file operation
 */
public enum FileManager {
	INSTANCE;

	String directoryName = Environment.getExternalStorageDirectory()
			+ "/appwidgetlistview/";

	/**
	 * method to create the storage folder if it is missing
	 */
	public void init(String getDirName) {
		String folderName = getDirName;
		File storageDir = new File(directoryName + folderName + "/");
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}

	}

	/**
	 * method to save loaded image in device
	 */
	public void storeBitmap(int appWidgetId, Bitmap b, String fileName,
			String url, Context mContext) {
		// Path is directoryName/id/fileName.jpg, so widget 7 and "img" give
		// ".../appwidgetlistview/7/img.jpg". With a null bitmap nothing is written, but the
		// database is still updated with a null path. Errors are printed and swallowed.
		String folderName = Integer.toString(appWidgetId);
		init(folderName);
		String pathName = null;
		FileOutputStream stream;

		try {

			if (b != null) {
				pathName = directoryName + Integer.toString(appWidgetId) + "/"
						+ fileName + ".jpg";
				stream = new FileOutputStream(pathName);
				b.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				stream.close();
				stream.flush();
			}
			DatabaseManager.INSTANCE.init(mContext);
			DatabaseManager.INSTANCE.updateImageFilePath(appWidgetId, pathName,
					fileName, url);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
