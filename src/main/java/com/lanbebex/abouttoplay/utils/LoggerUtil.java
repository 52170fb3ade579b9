/*
 * Sets up XLog to send each log both to logcat and to files, and offers thin wrappers for debug,
 * info, JSON and XML output. initLogUtils configures the printers that the wrappers write through.
 */
package com.lanbebex.abouttoplay.utils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.lanbebex.abouttoplay.MainApplication;

import java.io.File;

public class LoggerUtil {

    /**
     * 初始化日誌工具
     */
    public static void initLogUtils() {
        // Logs every level under the default tag AboutToPlay, and st(1) adds one stack frame to
        // each entry.
        LogConfiguration config = new LogConfiguration
                .Builder()
                .logLevel(LogLevel.ALL)
                .tag("AboutToPlay")
                .st(1)
                .build();

        com.elvishew.xlog.printer.AndroidPrinter androidPrinter = new com.elvishew.xlog.printer.AndroidPrinter();
        try {
            File dirFiles = MainApplication.getInstance().getExternalCacheDir();

            String xlogDir;
            // getExternalCacheDir returns null when external storage is unavailable, and the
            // directory then comes from AppUtil.getExtralRootDir instead.
            if (dirFiles == null) {
                xlogDir = AppUtil.getExtralRootDir() + File.separator + "yuewowan" + File.separator + "xlog";
            } else {
                xlogDir = dirFiles.getAbsolutePath() + File.separator + "xlog";
            }

            FilePrinter filePrinter = new FilePrinter
                    .Builder(xlogDir)
                    .build();
            XLog.init(config, androidPrinter, filePrinter);
        } catch (Exception e) {
            // Any exception is only printed, and XLog.init is then not reached.
            e.printStackTrace();
        }
    }

    /**
     * The tagged overloads use a one-off logger with the given tag; the untagged ones use the
     * default tag AboutToPlay.
     */
    public static void d(String tag, String msg) {
        XLog.tag(tag).d(msg);//单次打印
    }

    public static void d(String msg) {
        XLog.d(msg);//单次打印
    }

    public static void i(String msg) {
        XLog.i(msg);//单次打印
    }

    public static void i(String tag, String msg) {
        XLog.tag(tag).i(msg);//单次打印
    }

    public static void json(String tag, String json) {
        XLog.tag(tag).json(json);//单次打印
    }

    public static void xml(String tag, String xml) {
        XLog.tag(tag).xml(xml);//单次打印
    }
}
