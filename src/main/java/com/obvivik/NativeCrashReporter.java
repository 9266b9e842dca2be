/*
 * Records crashes inside native methods of FileScannerJniWrapper into "crash_sf.log" in the app's
 * files directory, and later turns a matching entry into extra crash data. saveNativeCrash stores
 * each crash as a JSON object holding the given sha, a path and an optional bpack taken from the
 * crashing NamedThread. getAvExtra looks up the first entry whose sha matches and inspects the
 * file at that path. It returns a description of the file's type, plus sha and bpack for APKs or
 * the extension for other types, and for an APK with a known package it also starts
 * AppLoaderService. The parsed log is cached in the reports field, which clearCrashLog resets
 * along with deleting the file; register must be called before CrashReportRegistry invokes any of
 * the three callbacks.
 */
package com.obvivik;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.obvivik.core.apploader.AppLoader;
import com.obvivik.core.apploader.AppLoaderService;
import com.obvivik.core.scanners.FileScannerJniWrapper;
import com.obvivik.core.scanners.FileTypeDetector;
import com.obvivik.core.scanners.NamedThread;
import com.ixvozo.toolkit.crash.CrashReportRegistry;
import com.ixvozo.toolkit.logging.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class NativeCrashReporter implements CrashReportRegistry.AvExtraProvider, CrashReportRegistry.NativeCrashListener, CrashReportRegistry.CrashLogCleaner{

    /**
     * Cache used only by getAvExtra: it is filled on the first lookup and reset to null by
     * clearCrashLog so the next lookup rereads the file; saveNativeCrash works on its own local
     * array and does not update it.
     */
    private JsonArray reports;

    /**
     * Returns the top-level JSON array, or null when the file is missing, is not an array, or
     * cannot be read or parsed; exceptions are logged and never thrown. With applyFilter true, a
     * 60000-byte log yields null, so the caller starts from an empty array.
     */
    private JsonArray loadCrashLog(Context context, boolean applyFilter) {
        JsonArray reports = null;

        File filesDir = context.getFilesDir();
        File crashFile = new File(filesDir, "crash_sf.log");
        FileReader reader = null;

        try {
            if (crashFile.exists()
            // when filtering, an oversized crash_sf.log is not read
                    && (!applyFilter || crashFile.length() <= 50000)) {

                reader = new FileReader(crashFile);
                JsonElement root = JsonParser.parseReader(reader);
                if (root.isJsonArray()) {
                    reports = root.getAsJsonArray();
                }
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
        finally {
            // Closing in finally releases the file handle even when parsing throws.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        }

        return reports;
    }

    @Override
    public CrashReportRegistry.AvExtra getAvExtra(Context context, String sha) {
        // Stays null unless a matching entry points to an existing, readable file that is
        // described without an exception.
        CrashReportRegistry.AvExtra avExtra = null;

        if (sha != null && context != null) {
            if (reports == null) {
                // get the latest crash reports
                reports = loadCrashLog(context, false);
            }

            if (reports != null) {

                Iterator<JsonElement> iter = reports.iterator();
                while (iter.hasNext()) {
                    JsonObject report = iter.next().getAsJsonObject();

                    // match the report by its sha
                    JsonElement shaRaw = report.get("sha");
                    // The comparison is exact and case-sensitive, and the break after this block
                    // ends the scan even when the entry has no path or its file is gone, so later
                    // entries with the same sha are never consulted.
                    if (shaRaw != null && shaRaw.getAsString().equals(sha)) {
                        // now we found a report that matches

                        JsonElement pathRaw = report.get("path");
                        String path = (pathRaw != null) ? pathRaw.getAsString() : null;

                        // if we know where to find the file
                        if (path != null) {
                            try {
                                File file = new File(path);

                                // only an existing, readable file is described; otherwise the returned value is null
                                if (file.exists() && file.canRead()) {
                                    // The detected type chooses which extra keys are added to
                                    // actions below.
                                    FileTypeDetector.FileType type = FileTypeDetector.detect(path);

                                    JSONObject actions = new JSONObject();
                                    actions.putOpt("type", type.name());
                                    switch (type) {
                                        case APK: {
                                            // If the file cannot be opened as a zip, the exception
                                            // reaches the outer catch, which logs it, and avExtra
                                            // stays null.
                                            ZipFile zipFile = new ZipFile(path);

                                            String bpack = null;
                                            JsonElement packRaw = report.get("bpack");
                                            if (packRaw != null) {
                                                bpack = packRaw.getAsString();
                                            }
                                            // A bpack stored in the log entry takes precedence;
                                            // the archive is only parsed by the PackageManager
                                            // when the entry had none.
                                            if (bpack == null) {
                                                // read the package name from the APK's manifest
                                                PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(path, 0);
                                                if (apk != null) {
                                                    bpack = apk.packageName;
                                                }
                                            }

                                            // hash of the APK's META-INF/MANIFEST.MF
                                            String sha256 = null;
                                            InputStream stream = null;
                                            try {
                                                // Only the MANIFEST.MF entry is hashed, not the
                                                // whole archive; without that entry sha is reported
                                                // as "n/a".
                                                ZipEntry entry = zipFile.getEntry("META-INF/MANIFEST.MF");
                                                if (entry != null) {
                                                    stream = zipFile.getInputStream(entry);
                                                    sha256 = DigestUtils.sha256Hex(stream);
                                                }
                                            } catch (Exception ex) {
                                                Logger.logException(ex);
                                            } finally {
                                                if (stream != null) {
                                                    try {
                                                        stream.close();
                                                    } catch (Exception ex) {
                                                        Logger.logException(ex);
                                                    }
                                                }
                                                try {
                                                    zipFile.close();
                                                } catch (Exception ex) {
                                                    Logger.logException(ex);
                                                }
                                            }

                                            // The "n/a" values keep both keys present even when
                                            // nothing is known.
                                            actions.putOpt("sha", (sha256 == null) ? "n/a" : sha256);
                                            actions.putOpt("bpack", (bpack == null) ? "n/a" : bpack);

                                            // if the package is known, hand the APK to the AppLoaderService
                                            if (bpack != null) {
                                                // The service receives one-element arrays for bpack
                                                // and path with MID priority; this runs each time
                                                // getAvExtra matches this sha, not once per crash.
                                                Intent serviceIntent = new Intent(context, AppLoaderService.class);
                                                serviceIntent.setAction("add_apk");
                                                serviceIntent.putExtra("bpack", new String[]{bpack});
                                                serviceIntent.putExtra("path", new String[]{path});
                                                serviceIntent.putExtra("priority", AppLoader.LoadPriority.MID.name());
                                                context.startService(serviceIntent);
                                            }
                                            break;
                                        }
                                        case EICAR: {
                                            break;
                                        }
                                        case DEX: {
                                            // nothing is added for DEX besides its type
                                            break;
                                        }
                                        // Reached for every detected type other than APK, EICAR
                                        // and DEX.
                                        default: {
                                            // if it is neither APK, nor DEX, we remember the file suffix
                                            int i = path.lastIndexOf(".");
                                            if (i >= 0 && i < path.length()) {
                                                actions.putOpt("ext", path.substring(i + 1));
                                            }
                                            break;
                                        }
                                    }
                                    // The description is wrapped under the "av_extra" key.
                                    avExtra = new CrashReportRegistry.AvExtra("av_extra", actions);
                                }
                            } catch (Exception ex) {
                                Logger.logException(ex);
                            }
                        }

                        // we dont need to continue if sha was found
                        break;
                    }
                }
            }
        }
        return avExtra;
    }

    /**
     * The same instance is registered in all three roles, so the cache it clears is the one it
     * reads.
     */
    public void register() {
        // register the avextra retriever to the case of native crash
        CrashReportRegistry.registerAvExtraProvider(this);
        CrashReportRegistry.registerNativeCrashListener(this);
        CrashReportRegistry.registerCrashLogCleaner(this);
    }

    @Override
    public void clearCrashLog(Context ctx) {
        // The result of delete is not checked; the cache is reset either way.
        File filesDir = ctx.getFilesDir();
        File crashFile = new File(filesDir, "crash_sf.log");
        crashFile.delete();
        reports = null;
    }

    @Override
    public void saveNativeCrash(Context ctx, Throwable throwable, String fileSha1) {

        if (fileSha1 != null && ctx != null) {

            // first verify this is from our native code
            boolean isNativeCrash = false;
            StackTraceElement[] stack = throwable.getStackTrace();
            for(int i = 0; i < stack.length; i++) {
                StackTraceElement e = stack[i];
                if(e.getClassName().equals(FileScannerJniWrapper.class.getCanonicalName()) && e.isNativeMethod()) {
                    isNativeCrash = true;
                    break;
                }
            }

            // if so, we can add it to avextra log
            if(isNativeCrash) {
                Thread currentThread = Thread.currentThread();
                if (currentThread instanceof NamedThread) {
                    NamedThread namedThread = (NamedThread) currentThread;
                    // The thread's label is recorded as the file path and its tag as bpack.
                    String path = namedThread.getLabel();
                    String bpack = namedThread.getTag();

                    if (path != null) {
                        // first we get crash reports from the log file
                        JsonArray reports = loadCrashLog(ctx, true);

                        // if no crashes so far, we create a new log from scratch
                        if (reports == null) {
                            reports = new JsonArray();
                        }

                        // add the current crash report to existing reports
                        FileWriter writer = null;
                        try {
                            JsonObject report = new JsonObject();
                            report.addProperty("sha", fileSha1);
                            report.addProperty("path", path);
                            // An empty tag is treated like a missing one, so getAvExtra falls back
                            // to reading the package name from the APK.
                            if (bpack != null && !bpack.equals("")) {
                                report.addProperty("bpack", bpack);
                            }
                            reports.add(report);
                        } catch (Exception ex) {
                            Logger.logException(ex);
                            // Returning here skips the write, leaving the file unchanged.
                            return;
                        }

                        try {
                            String json = reports.toString();
                            Logger.log(json);

                            File filesDir = ctx.getFilesDir();
                            File crashFile = new File(filesDir, "crash_sf.log");
                            // Append is false: the whole array, with the old entries plus the new
                            // one, is rewritten, so the file stays a single valid JSON array.
                            writer = new FileWriter(crashFile, false);
                            writer.write(json);
                        } catch (Exception ex) {
                            Logger.logException(ex);
                        } finally {
                            if (writer != null) {
                                try {
                                    writer.close();
                                } catch (Exception ex) {
                                    Logger.logException(ex);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
