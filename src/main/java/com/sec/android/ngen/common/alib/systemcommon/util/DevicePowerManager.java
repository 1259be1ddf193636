/*
 * Reports whether a wake lock other than a partial one is held. It launches adb with dumpsys power
 * filtered through grep, collects the output, and compares the reported wake-lock size with the
 * number of PARTIAL_WAKE_LOCK lines. Exceptions from starting the process or from parsing are
 * logged and give false, while a read error keeps the lines already collected. All state is local
 * to the single static method.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * Class having util methods related to the device power
 * @ingroup PPORT_ALIB_COMMON_SYSTEM_API
 */
public class DevicePowerManager {

    private static final String LOG_TAG = DevicePowerManager.class.getSimpleName();

    /**
     * Marker counted once per output line; each match is subtracted from the reported size.
     */
    private static final String PARTIAL_WAKE_LOCK = "PARTIAL_WAKE_LOCK";

    private static final String ADB = "adb";
    private static final String DUMPSYS = "dumpsys";
    private static final String POWER = "power";
    private static final String SHELL = "shell";
    private static final String GREP = "grep";
    /**
     * Passed after -E so grep reads the alternation as an extended regular expression, keeping
     * lines containing Wake Lock or _WAKE_LOCK.
     */
    private static final String GREP_STRING = "Wake Lock|_WAKE_LOCK";
    private static final String GREP_EXTRA_E = "-E";
    /**
     * Text before the total wake-lock count; whatever follows it on the line must parse as an
     * integer.
     */
    private static final String SIZE_DELIMETER = "size=";
    private static final String PIPE_SYMBOL = "|";

    /**
     * Invokes the Adb command to get the WakeLock status
     * @return true if any wake lock found else return false
     */
    public static boolean isWakeLockOn() {

        // Stays false until the final comparison, so early returns and exceptions thrown before it
        // report no wake lock.
        boolean wakeLockStatus = false;

        try {
            XLog.i(LOG_TAG, "[isWakeLockOn]Execute adb command");
            Process adbProcess = new ProcessBuilder (ADB, SHELL, DUMPSYS, POWER,
                    PIPE_SYMBOL, GREP, GREP_EXTRA_E, GREP_STRING).start();

            // Null check.
            if (adbProcess == null) {
                XLog.e(LOG_TAG, "[isWakeLockOn]Process:null");
                return wakeLockStatus;
            }
            // Null check.
            if (adbProcess.getInputStream() == null) {
                XLog.e(LOG_TAG, "[isWakeLockOn]Inputstream:null");
                return wakeLockStatus;
            }

            // Read the console output of adb command.
            BufferedReader adbreader = null;
            StringBuilder result = new StringBuilder();
            try {
                adbreader= new BufferedReader(new InputStreamReader(adbProcess.getInputStream()));
                String readLine = null;
                while ((readLine = adbreader.readLine()) != null) {
                    // Lines are joined with '#' and split again below, so a line that itself
                    // contains '#' becomes several tokens.
                    result.append (readLine).append('#');
                }
            } catch (IOException ex) {
                // A read failure is only logged; parsing continues with the lines already
                // collected.
                XLog.e(LOG_TAG, "[isWakeLockOn]Exception in reading stream:", ex.getMessage());
            } finally {
                if (adbreader != null) {
                    try {
                        adbreader.close();
                    } catch (IOException e) {
                        XLog.e(LOG_TAG, "[isWakeLockOn]Exception in reading stream:", e.getMessage());
                    }
                }
                // Runs after reading finishes or fails, so the process is destroyed on both paths.
                adbProcess.destroy();
            }

            String resultString = result.toString();
            // Process the console output.

            String[] tokens = resultString.split("#");
            // Empty output splits into one empty token, which is skipped, leaving both counts at
            // zero and the result false.
            int partialWakeLockFound = 0;
            int wakeLockFound = 0;
            for (int i = 0; i < tokens.length; i++) {
                String line = tokens[i];
                XLog.i(LOG_TAG, "[isWakeLockOn]Line ", i, " : ", line);
                if (line == null || line.length() == 0) {
                    XLog.e(LOG_TAG, "[isWakeLockOn]Line is empty or null");
                    continue;
                }
                // Get the size of the wakelock.
                if (line.indexOf(SIZE_DELIMETER) != -1) {
                    // The size check comes before the partial check, so a line such as "Wake
                    // Locks: size=3" sets the total instead of being counted; split yields "Wake
                    // Locks: " and "3", giving 3.
                    String[] size = line.split(SIZE_DELIMETER);
                    if (size != null && size.length > 1) {
                        // Text after size= that is not a plain integer throws
                        // NumberFormatException, caught by the outer handler, so false is
                        // returned; a later size line overwrites an earlier one.
                        wakeLockFound = Integer.valueOf(size[1]);
                    }
                    continue;
                }
                // Get the Count of the PARTIAL_WAKE_LOCK.
                if (line.indexOf(PARTIAL_WAKE_LOCK) != -1) {
                    partialWakeLockFound++;
                    continue;
                }
                XLog.e(LOG_TAG, "[isWakeLockOn]Invalid line");
            }

            // Wakelock will be on if size is greater than the total
            // Partial wakelock
            int finalSize = wakeLockFound - partialWakeLockFound;
            // Example: size=3 with two PARTIAL_WAKE_LOCK lines gives 3 - 2 = 1 and true; size=2
            // with two gives 0 and false.
            if (finalSize > 0) {
                wakeLockStatus = true;
            }
            XLog.i(LOG_TAG, "[isWakeLockOn]WakeLock size = ", finalSize);

        } catch (IOException ex) {
            XLog.e(LOG_TAG, "[isWakeLockOn]Exception in executing adb command:", ex.getMessage());
        } catch (Exception ex) {
            // Catches runtime failures such as the number format error from the size line.
            XLog.e(LOG_TAG, "[isWakeLockOn]Exception in executing adb command:", ex.getMessage());
        }

        return wakeLockStatus;
    }
}
