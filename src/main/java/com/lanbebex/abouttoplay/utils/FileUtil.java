/*
 * Static helpers for files and media: extension and existence checks, emptying or filtering a
 * directory, unzipping, saving bitmaps as JPEG, grabbing video frames, and turning picker uris
 * into file paths. getVideoCover chains createVideoThumbnail at full size into saveBitmapToFile
 * under the app image directory. getRealPathFrom hands off to getPath, which reaches getDataColumn
 * whenever a content provider must be asked. No state is shared between calls, and most failures
 * come back as false or null instead of an exception, with IOExceptions printed.
 */
package com.lanbebex.abouttoplay.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    /**
     * Matched against the lower-cased path, so every entry here must itself be lower case.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Whether the path or url names an image by its extension (any case). */
    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) return false;
        // Only the very end is compared, so "A.JPG" matches ".jpg" but a url such as "pic.jpg?x=1"
        // does not count as an image.
        String lower = path.toLowerCase();
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) return true;
        }
        return false;
    }

    /** Deletes everything inside the directory (the directory itself stays). */
    public static void traversalFile(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        if (files == null) return;
        for (File file : files) {
            // A subdirectory is emptied first because File.delete fails on a non-empty directory;
            // every delete result is ignored.
            if (file.isDirectory()) traversalFile(file.getAbsolutePath());
            file.delete();
        }
    }

    /** Deletes the files directly in the directory whose names end with suffix. */
    public static void traversalFileEndWith(String dirPath, String suffix) {
        if (TextUtils.isEmpty(dirPath)) return;
        File[] files = new File(dirPath).listFiles();
        if (files == null) return;
        for (File file : files) {
            // Only direct children are checked, and the suffix test is case-sensitive;
            // subdirectories are never entered.
            if (file.isFile() && file.getName().endsWith(suffix)) file.delete();
        }
    }

    /**
     * Unzips zipFilePath into destDirPath. Entries that would land outside the directory are
     * refused. False when the archive can't be read or written out.
     */
    public static boolean decompression(String destDirPath, String zipFilePath) {
        File destDir = new File(destDirPath);
        if (!destDir.exists() && !destDir.mkdirs()) return false;
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            // The trailing separator keeps a sibling such as "/data/out2" from passing the prefix
            // test for "/data/out".
            String destCanonical = destDir.getCanonicalPath() + File.separator;
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                // Refusing an entry stops the whole extraction with false, but entries already
                // written stay on disk.
                if (!out.getCanonicalPath().startsWith(destCanonical)) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Archives may list files without their directory entries, so the parent is
                // created here.
                if (parent != null && !parent.exists()) parent.mkdirs();
                // FileOutputStream replaces any existing file at the target.
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) os.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the bitmap as JPEG (quality 90); returns whether the file was written. */
    public static boolean saveBitmapToFile(String path, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is ignored; if the directory still cannot be made, FileOutputStream
        // throws and the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // The result is compress's own success flag, written through the stream that
            // try-with-resources closes.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A frame of the video (a local path or an http(s) url) scaled to width x height, or null when
     * none can be read.
     */
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Remote sources go through the overload taking request headers; the empty map adds
            // none.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            // With no time argument the retriever picks a representative frame itself; any failure
            // leaves bitmap null.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's native resources are freed on failure
                // too; errors from release are swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // A width or height of 0 or less keeps the full frame, which is how getVideoCover calls
        // it. Otherwise extractThumbnail center-crops to exactly width x height and recycles the
        // original.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Saves a frame of the local video as a jpg in the image directory; returns its path, or null.
     */
    public static String getVideoCover(Context context, String videoPath) {
        Bitmap bitmap = createVideoThumbnail(videoPath, 0, 0);
        if (bitmap == null) return null;
        String dir = AppUtil.getImageDir(context);
        if (TextUtils.isEmpty(dir)) return null;
        // Gives a name like cover_<current millis>.jpg inside the image directory.
        String coverPath = dir + File.separator + "cover_" + System.currentTimeMillis() + ".jpg";
        return saveBitmapToFile(coverPath, bitmap) ? coverPath : null;
    }

    /** The file path behind a picked image uri (file or content), or null. */
    public static String getRealPathFrom(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /**
     * The file path behind a uri from a picker: file uris, the documents provider's external
     * storage, downloads and media documents, and content uris with a _data column. Null when
     * there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // file uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        // The documents provider is only asked from API 19 on; other uris fall through to the
        // content check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // A docId such as "primary:DCIM/a.jpg" becomes the external storage directory plus
                // "/DCIM/a.jpg"; any other volume gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:" ids carry the file path after the four-character prefix.
                if (docId.startsWith("raw:")) return docId.substring(4);
                try {
                    // A numeric id is appended to the public downloads uri; a non-numeric id makes
                    // parseLong throw, which gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // For example, "image:42" queries the Images table with _id = 42; an id with no
                // part after the colon queries with "".
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content uri is asked for its _data column directly.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // The cursor is closed by try-with-resources. A null or empty cursor gives null, and a
        // missing column makes getColumnIndexOrThrow throw, which is caught and also gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
