/*
 * Builds storage paths under external storage that are keyed by school and user, creating
 * directories as they are asked for, and bundles small helpers for files, JSON and object copies.
 * The path getters chain: getBaseFilePath is the root for getTempFileDir, getYYYYMMFilePath,
 * getDownloadPath and getAudioAssetsPath, and getBaseLocalLogPath feeds getLocalLogPath. School
 * and user ids are read from the application object on each call, so paths follow the current
 * login. The package name used by the database and file roots is read only once, when the class
 * loads. fromJson and toJson share one Gson instance, created lazily.
 */
package com.xh.acldtch.common.db;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.regex.Pattern;

/**
 * All members are static, and no instance state is kept.
 */
public class FileUtil {
    public static final String NOMEDIA_FILE = ".nomedia";
    private static final String TAG = "FileUtil";

    private static final String DIR_ZALNEREX = "zalnerex";
    /*
     * 公共数据库目录
     */
    private static final String DIR_DATABASE = "databases";
    /*
     * 文件缓存目录
     */
    private static final String DIR_FILE = "filebases";
    /*
     * 本地日志目录
     */
    private static final String DIR_XH_LOCAL_LOG = "XHLocalLog";
    /*
     * 临时缓存目录
     */
    private static final String DIR_TEMP = "temp";
    /*
     * 缓存图片的目录
     */
    private final static String DIR_PICTURES = "Pictures";
    /**
     * Shared by fromJson and toJson and created on first use; deserialize and saveJsonFile build
     * their own instances instead.
     */
    private static Gson gson = null;
    /**
     * Evaluated once at class initialisation, so the application object must exist before this
     * class is first touched.
     */
    private static String mPackageName = XhTchApplication.getXhApplication().getPackageName();// 获取当前的包名
    private static final Pattern HTTP_PATTERN = Pattern
            .compile("^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+");

    /**
     * 创建文件
     *
     * @param path
     * @param name
     * @return
     */
    public static File createFile(String path, String name) {
        File uploadFile = null;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // Only the parent directory is created; the file itself is not created on disk, so the
        // returned File may not exist yet.
        uploadFile = new File(path + File.separator + name);

        return uploadFile;

    }

    /**
     * @return String 当前系统数据库存放的路径:zalnerex/学校id/databases/包名/当前用户ID
     */
    public static String getBaseDatabasePath() {
        // Unlike getBaseFilePath, this only builds and logs the path and does not create the
        // directory.
        String fileFullName = Environment.getExternalStorageDirectory()
                .getPath()
                + File.separator
                + DIR_ZALNEREX
                + File.separator
                + XhTchApplication.getXhApplication().getSchoolIdOfApp()
                + File.separator
                + DIR_DATABASE
                + File.separator
                + mPackageName
                + File.separator
                + XhTchApplication.getXhApplication().getUserIdLong();
        LogUtils.INSTANCE.i(TAG,"005 database path="+fileFullName);
        return fileFullName;
    }

    /**
     * 文件相关目录 /zalnerex/学校id/filebases/包名/当前userId
     *
     * @return
     */
    public static String getBaseFilePath() {
        // Example: school 12 and user 34 give <external>/DIR_ZALNEREX/12/DIR_FILE/<package>/34,
        // with no trailing separator.
        String fileFullName = Environment.getExternalStorageDirectory()
                .getPath()
                + File.separator
                + DIR_ZALNEREX
                + File.separator
                + XhTchApplication.getXhApplication().getSchoolIdOfApp()
                + File.separator
                + DIR_FILE
                + File.separator
                + mPackageName
                + File.separator
                + XhTchApplication.getXhApplication().getUserIdLong();

        // Created here so that every helper building under this root can rely on it existing.
        File f = new File(fileFullName);
        if (!f.exists()) {
            f.mkdirs();
        }

        return fileFullName;
    }

    /**
     * 返回XHLocalLog目录
     *
     * @return
     */
    public static String getBaseLocalLogPath() {
        // Sits directly under external storage rather than under the school root, and ends with a
        // separator so getLocalLogPath can append without adding one.
        String fileFullName = Environment.getExternalStorageDirectory()
                .getPath()
                + File.separator
                + DIR_XH_LOCAL_LOG
                + File.separator;

        File f = new File(fileFullName);
        if (!f.exists()) {
            f.mkdirs();
        }

        return fileFullName;
    }

    /**
     * 返回localLog目录
     *
     * @return
     */
    public static String getLocalLogPath() {
        // Example: school 12 and user 34 give <external>/XHLocalLog/12/34/, with a trailing
        // separator.
        String fileFullName = getBaseLocalLogPath()
                + XhTchApplication.getXhApplication().getSchoolIdOfApp()
                + File.separator
                + XhTchApplication.getXhApplication().getUserIdLong()
                + File.separator;

        File f = new File(fileFullName);
        if (!f.exists()) {
            f.mkdirs();
        }

        return fileFullName;
    }


    /**
     * 获取临时文件夹 /zalnerex/学校id/filebases/包名/当前userId/temp
     *
     * @return
     */
    public static String getTempFileDir() {

        // The directory is created before the trailing separator is appended, so the returned
        // string ends with a separator.
        String fileFullName = getBaseFilePath() + File.separator + DIR_TEMP;
        File f = new File(fileFullName);
        if (!f.exists()) {
            f.mkdirs();
        }
        if (!fileFullName.endsWith(File.separator)) {
            fileFullName += File.separator;
        }
        return fileFullName;
    }

    /**
     * 返回临时目录下的缓存图片目录
     */
    public static String getTempPicturesFileDir() {
        String tempPath = getTempFileDir();
        if (!tempPath.endsWith(File.separator)) {
            tempPath = tempPath + File.separator;
        }
        tempPath = tempPath + DIR_PICTURES;
        if (!tempPath.endsWith(File.separator)) {
            tempPath = tempPath + File.separator;
        }
        // Creates the Pictures directory and places a .nomedia marker in it, so Android media
        // scanners skip the cached images.
        createNomediaFile(tempPath);
        return tempPath;
    }

    /**
     * 创建文件夹
     * @param dirPath
     */
    static public boolean makeDirs(String dirPath) {

        // A null or empty path reports failure without touching the file system.
        if(TextUtils.isEmpty(dirPath)){
            return false;
        }

        File fr = new File(dirPath);
        boolean rc = true;
        // Returns true when the directory already exists; otherwise it returns the mkdirs result,
        // which is false if a regular file occupies the path or creation fails.
        if (!(fr.exists() && fr.isDirectory())){
            rc = fr.mkdirs();
        }
        return rc;
    }

    /**
     * Ensures dir exists and holds an empty .nomedia file; an existing marker is left untouched,
     * and an IOException during creation is only printed.
     */
    public static void createNomediaFile(String dir) {
        // Normalised so the marker name is joined as a child entry instead of being glued onto the
        // last path segment.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        FileUtil.makeDirs(dir);
        File nofileobj = new File(dir + NOMEDIA_FILE);
        if (!nofileobj.exists()) {
            try {
                nofileobj.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获得当前的CWP文件夹
     *
     * @return
     */
    public static String getLectureDir() {
        // This root skips the school id and DIR_FILE used by getBaseFilePath and reads the package
        // name again. The result ends with a separator, and the directory is not created.
        String userId = XhTchApplication.getXhApplication().getUserIdStr();
        String packageName = XhTchApplication.getXhApplication()
                .getPackageName();
        return Environment.getExternalStorageDirectory().getPath()
                + File.separator + DIR_ZALNEREX + File.separator + packageName
                + File.separator + userId + File.separator + "CWP" + File.separator;
    }

    /**
     * 得到当前的表格临时目录
     *
     * @return
     */
    public static String getSheetTempDir() {
        // Only builds the string: getBaseFilePath creates the base, but sheet/temp itself is not
        // created here.
        return getBaseFilePath() + File.separator + "sheet"
                + File.separator + "temp" + File.separator;
    }


    /**
     * 得到cwp缓存路径 ，默认.cwp保存
     *
     * @return
     */
    public static String getLecturePath(String type, String id) {
        // type becomes a subfolder and id the file name; for example, type "a" and id "7" give
        // <lectureDir>a/7.cwp.
        return getLectureDir() + type + File.separator + id + ".cwp";
    }

    /**
     * 得到cwp缓存路径 ，使用指定后缀保存
     *
     * @param type
     * @param id
     * @return
     */
    public static String getLecturePathWithEnd(String type, String id, String end) {
        // end is appended as given, so it must carry its own dot.
        return getLectureDir() + type + File.separator + id + end;
    }

    /**
     * 得到cwp缓存路径  根据路径转换
     *
     * @param fileFullName
     * @param type
     * @param id
     * @return
     */
    public static String getLecturePath(String fileFullName, String type, String id) {
        // fileFullName must already end with a separator, since type is appended directly.
        return fileFullName + type + File.separator + id + ".cwp";
    }


    /**
     * @param isAutoUpload ==true 自动上传 =false 提醒上传
     * @return
     */
    public static String getLocalLectureDir(boolean isAutoUpload) {
        String userId = XhTchApplication.getXhApplication().getUserIdStr();
        String packageName = XhTchApplication.getXhApplication()
                .getPackageName();
        String fileFullName = Environment.getExternalStorageDirectory()
                .getPath()
                + File.separator
                + DIR_ZALNEREX
                + File.separator
                + packageName
                + File.separator
                + userId;
        // The flag only chooses between two sibling folders under the same user directory.
        if (isAutoUpload) {
            fileFullName = fileFullName + File.separator + "acldtch_autoUploadcwp";

        } else {
            fileFullName = fileFullName + File.separator + "acldtch_remindUpload";

        }
        fileFullName = fileFullName + File.separator;
        return fileFullName;
    }

    /**
     * @param type
     * @param isAutoUpload true 自动上传，反之提醒上传
     * @return
     */
    public static String getLocalLectureDir(String type, boolean isAutoUpload) {
        // No separator is added after type.
        return getLocalLectureDir(isAutoUpload) + type;
    }

    /**
     * 获得当前的下载目录 zalnerex/学校id/filebases/包名/userId/yyyyMM
     *
     * @return
     */
    public static String getYYYYMMFilePath() {

        String basePath = getBaseFilePath();

        // The folder name is the four-digit year followed by the two-digit month of the current
        // time, so downloads are grouped by month.
        String fileFullName = DateTimeUtil.format(System.currentTimeMillis(),
                "yyyyMM");

        String filePath = basePath + File.separator + fileFullName;
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }

        return filePath;
    }

    /**
     * 下载路径
     *
     * @param dir
     * @return
     */
    public static String getDownloadPath(String dir) {
        String path = "";
        // An empty dir falls back to the current month folder; otherwise dir is resolved under the
        // file root, and mkdirs below creates any nested levels it names.
        if (TextUtils.isEmpty(dir)) {
            path = getYYYYMMFilePath();
        } else {
            String basePath = getBaseFilePath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            path = basePath + dir;
        }
        // The separator is ensured before mkdirs so callers can append a file name directly to the
        // returned path.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    public static String getAudioAssetsPath() {
        String basePath = getBaseFilePath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        basePath = basePath + "AudiosAssets";

        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }

        // The assets folder is created on demand, and the returned path ends with a separator.
        File f = new File(basePath);
        if (!f.exists()) {
            f.mkdirs();
        }

        return basePath;
    }

    /**
     * 获得文件名
     *
     * @param url
     * @return
     */
    public static String getFileNameByUrl(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        // split drops trailing empty strings, so "a/b/" gives "b", and "/" yields an empty array,
        // which falls through to return "".
        String[] strs = url.split("/");
        if (strs.length > 0) {
            return strs[strs.length - 1];
        }
        return "";
    }

    /**
     * 根据文件路径判断文件是否存在(耗时，不要在主线程直接调用)
     *
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String fileName) {
        // Null, empty and whitespace-only names all count as missing.
        if (fileName == null || TextUtils.isEmpty(fileName.trim())) {
            return false;
        }

        boolean status = false;
        File rFile = new File(fileName);
        status = rFile.exists();
        return status;
    }

    /**
     * 判断目录下是否存在指定文件名的文件(耗时，不要在主线程直接调用)
     *
     * @param path 目录
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String path, String fileName) {
        if (path == null || fileName == null || TextUtils.isEmpty(fileName.trim()) || TextUtils.isEmpty(path.trim())) {
            return false;
        }
        String name; //当前文件名
        File rf = new File(path);
        // listFiles returns null when path is not a readable directory, and that case reports
        // false.
        File[] fs = rf.listFiles();
        if (fs == null) {
            return false;
        }
        for (File tf : fs) {
            // Subdirectories are skipped, and names are compared case-insensitively against the
            // trimmed fileName; the entry names are not trimmed.
            if (!tf.isDirectory()) {
                name = tf.getName();
                if (fileName.trim().equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 反序列化转换成bean,只适用于简单类型
     *
     * @param json
     * @param objClass
     * @return
     * @throws Exception
     * @throws OutOfMemoryError
     */
    public static <T> T deserialize(String json, Class<T> objClass)
            throws Exception, OutOfMemoryError {
        // A fresh Gson is created on each call rather than reusing the shared field.
        Gson gson = new Gson();
        return gson.fromJson(json, objClass);

    }

    /**
     * 判断是不是URL
     *
     * @param url
     * @return
     */
    public static boolean checkIsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return HTTP_PATTERN.matcher(url).matches();
    }

    /**
     * 读取文件中的JSON，需要在自己线程调用
     *
     * @param fileName 文件路径
     * @return
     * @throws Exception
     */
    public static String getLocalJson(String fileName) throws Exception {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        File file = new File(fileName);
        String json = null;
        //判断本地是否文件存在
        if (file.exists() && file.isFile() && file.length() > 0) {
            FileInputStream inputStream = new FileInputStream(file);
            byte[] bytes;
            try {
                bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
            } finally {
                inputStream.close();
            }
            // Bytes are decoded as UTF-8, matching how saveJsonFile writes them.
            json = new String(bytes, "UTF-8");
            return json;
        } else {
            FileUtil.deleteFile(fileName);
            throw new Exception("文件不存在或已损坏,需要下载  ==> " + fileName);
        }
    }

    /**
     * 保存JSON到指定文件
     *
     * @param obj  要转换的JSON
     * @param name 文件完整路径
     * @return
     */
    public static String saveJsonFile(Object obj, String name) {
        // Pretty-printed with HTML escaping turned off, so characters such as < and = are written
        // literally.
        Gson prettyGson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        String json = prettyGson.toJson(obj);
        File file = new File(name);

        if (file.exists()) {
            file.delete();
        }

        // After the delete above, this branch writes the JSON as UTF-8; an IOException returns
        // null, and otherwise the given path is returned.
        if (!file.isFile()) {
            try {
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    outputStream.write(json.getBytes("UTF-8"));
                } finally {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return name;
    }

    /**
     * json转对象，格式异常时返回null
     *
     * @param json
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (gson == null) {
            gson = new Gson();
        }
        // Input rejected by CommonUtil.isJson yields null and a log entry instead of reaching
        // Gson.
        if (!CommonUtil.isJson(json)) {
            LogUtils.INSTANCE.e(TAG, "json格式异常");
            return null;
        }
        return gson.fromJson(json, type);
    }

    /**
     * 转json接口
     *
     * @return
     */
    public static String toJson(Object object) {
        if (gson == null) {
            gson = new Gson();
        }
        // List elements are serialised one by one and joined into a JSON array: [a, b] gives
        // "[{...},{...}]".
        if (object != null && object instanceof List) {
            List list = (List) object;
            int len = list.size();
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < len; i++) {
                String json = gson.toJson(list.get(i));
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(json);
            }
            sb.append("]");
            return sb.toString();
        }

        // Non-list values, null included, go straight to Gson, which renders null as the text
        // null.
        return gson.toJson(object);
    }

    /**
     * 通过序列化反序列，拷贝新的对象，
     */
    public static <T> T clone(T object) {
        T newObject = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // The deep copy works only if the object and everything it references are
            // Serializable; any failure is logged and null is returned.
            new ObjectOutputStream(byteOut).writeObject(object);
            //生成从byteOut拷贝过来对象
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            newObject = (T) new ObjectInputStream(byteIn).readObject();
        } catch (Exception e) {
            LogManager.Companion.getInstance().writeException("clone resouceBean时发生异常----->" + e.toString());
            e.printStackTrace();
            return null;
        }

        return newObject;
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean success = false;
        File file = new File(filePath);
        // Only regular files are deleted; directories and missing paths return false.
        if (file.isFile() && file.exists()) {
            success = file.delete();
        }
        return success;
    }

    /**
     * 删除文件夹下的所有文件
     *
     * @param filePath
     */
    public static void deleteDictory(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogManager.Companion.getInstance().writeException("删除文件时，传入的路径为空");
            return;
        }
        File file = new File(filePath);
        // Only direct children that are files are removed; subfolders and the directory itself
        // stay in place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File realFile : files) {
                String realPath = realFile.getAbsolutePath();
                FileUtil.deleteFile(realPath);
            }
        }


    }

    /**
     * 获取文件长度
     *
     * @param filePath
     */
    public static long getLength(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogManager.Companion.getInstance().writeException("删除文件时，传入的路径为空");
            return 0;
        }
        File file = new File(filePath);
        // Directories and missing paths report 0.
        if (file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 保存图片到本地
     *
     * @param context
     * @param src
     * @param target
     * @throws IOException
     */
    public static void copyFileUsingFileChannels(Context context, File src, String target) throws IOException {
        // The destination is the public DCIM folder, not src's directory; target is a file name
        // relative to DCIM.
        File dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dest.exists()){
            dest.mkdirs();
        }
        File pF = new File(dest.getAbsolutePath()+File.separator+target);
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(src).getChannel();
            outputChannel = new FileOutputStream(pF).getChannel();
            // The whole source is copied in one transferFrom starting at position 0, and the
            // finally block closes both channels even if the copy throws.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }

        // 更新图库索引
        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                pF.getAbsolutePath(), target, null);
        // After the copy, the image is inserted into the media store under the title target, and a
        // scan broadcast for the copied file is sent so galleries list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(pF)));
    }
}
