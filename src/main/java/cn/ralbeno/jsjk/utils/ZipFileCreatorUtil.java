/*
 * Packs a directory tree into a zip file. The public method opens the output streams and starts
 * the private recursive walk at the root. The walk writes one entry for each directory and each
 * regular file. Each entry is named by its path relative to the root's parent, so the archive's
 * top folder is the root directory itself.
 */
package cn.ralbeno.jsjk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/*
 * 将目录下的所有文件打包成zip文件
 * */

public class ZipFileCreatorUtil {

    /**
     * The try-with-resources block closes both streams even when the walk throws. An existing file
     * at zipFilePath is overwritten.
     */
    public static void zipDirectory(String sourceDirectory, String zipFilePath) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(zipFilePath);
             ZipOutputStream zipOut = new ZipOutputStream(fos)) {
            zipDirectory(sourceDirectory, sourceDirectory, zipOut);
            zipOut.close();
            fos.close();
        }
    }

    private static void zipDirectory(String rootDirectory, String currentDirectory, ZipOutputStream zipOut) throws IOException {
        // 把当前目录也当作一个压缩条目，条目名为相对根目录上级的路径，目录以“/”结尾

        File dir=new File(currentDirectory);
        // For example, root /data/logs gives the entry logs/ for itself. An existing directory
        // gets a trailing slash from toURI, which marks it as a directory entry. A root with no
        // parent path throws NullPointerException.
        String name=new File(rootDirectory).getParentFile().toURI().relativize(dir.toURI()).getPath();

        zipOut.putNextEntry(new ZipEntry(name));

        //如果当前目录没有内容，那么就关闭该条目
        if(dir.list().length==0){
            // A non-empty directory's entry stays open. The next putNextEntry closes it before
            // starting the first file or subdirectory entry.
            zipOut.closeEntry();
        }else{
            // 遍历目录下所有文件和文件夹
            for (String fileName : dir.list()) {
                //普通文件直接压缩
                if (new File(currentDirectory, fileName).isFile()) {
                    //获取文件在压缩包中的路径
                    File file = new File(currentDirectory+"/"+fileName);
                    name=new File(rootDirectory).getParentFile().toURI().relativize(file.toURI()).getPath();

                    //创建一个文件压缩条目
                    zipOut.putNextEntry(new ZipEntry(name));

                    //读取文件内容，转换成字节数组添加到压缩文件中
                    byte[] bytes = new byte[1024];
                    try (FileInputStream fileInputStream=new FileInputStream(file)) {

                        int length;
                        // read returns -1 at end of file, which ends the loop. The 1024-byte
                        // buffer is reused for every chunk.
                        while ((length = fileInputStream.read(bytes)) > 0) {
                            zipOut.write(bytes, 0, length);
                        }

                        fileInputStream.close();
                    }

                    //这里一个文件就已经完成了压缩，关闭条目
                    zipOut.closeEntry();

                }else{
                    //否则视为文件夹，递归调用本方法
                    zipDirectory(rootDirectory,currentDirectory+"/"+fileName,zipOut);
                }
            }
        }
    }

}
