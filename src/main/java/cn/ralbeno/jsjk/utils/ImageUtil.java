/*
 * Writes a bitmap as JPEG at the caller's quality, either as a file under the external storage
 * root that is then announced to the media scanner, or as a MediaStore row under DCIM. Only the
 * MediaStore path recycles the bitmap, and it deletes its row when writing fails.
 */
package cn.ralbeno.jsjk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.hutool.core.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as JPEG to the public gallery. Before Android Q it writes a file path; from Q on
 * it goes through MediaStore. Returns whether the image was written.
 */
public class ImageUtil {
    //兼容AndroidQ
    public static boolean save(Bitmap bmp, Context context, String fileName, int quality) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //获取外部存储目录即 SDCard
            String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
            String folder = sdCard + File.separator + "艾跳跳";
            LogUtil.i("saveQNext: >>> " + folder, true);
            // mkdir creates the folder and any missing parents; an existing folder is left as is.
            FileUtil.mkdir(folder);

            LogUtil.i("saveQNext: " + fileName);
            File file = new File(folder, fileName);
            // FileOutputStream truncates an existing file, so saving again with the same fileName
            // overwrites it.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                out.close();
                // 保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(file);
                // The scan broadcast makes the media scanner index the new file so the gallery can
                // list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String folder = Environment.DIRECTORY_DCIM + File.separator;
            LogUtil.i("文件夹目录 >>> " + folder);
            FileUtil.mkdir(folder);


            LogUtil.i("文件名字 >>> " + fileName);
            ContentValues im = new ContentValues();
            im.put(MediaStore.MediaColumns.TITLE, fileName);//标题
            im.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);//文件名 带后缀
            im.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            im.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // RELATIVE_PATH is "DCIM/", which places the row in the shared DCIM collection.
            im.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
            ContentResolver resolver = context.getContentResolver();
            OutputStream out = null;
            Uri uri = null;
            try {
                // 插入相册记录并写入图片
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, im);
                out = resolver.openOutputStream(uri);
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // 如果失败删除文件
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                return false;
            } finally {
                // On this path the bitmap is recycled after both success and failure, so callers
                // must not draw it again. The pre-Q path leaves it usable.
                bmp.recycle();

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached only when neither path returned false from its catch block.
        return true;
    }
}
