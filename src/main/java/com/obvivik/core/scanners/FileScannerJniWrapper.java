/*
 * Wraps the native scanning engine loaded from the "core" library: it scans files, reports engine
 * versions and updates the definition file incavi.avm in the app's core folder. All instances
 * share one process-wide native context, counted under processLock, and each instance also owns a
 * thread context used for scanning. updateFromServer downloads a ctf file, has the engine pick an
 * update binary, then downloads, verifies and applies it into new_incavi.avm. updateFromFile does
 * the same for a given file. reloadAfterUpdate then swaps the new file in and reloads it.
 * deployAssets must have filled the definitions before the engine can start, and each instance
 * must end with release() so the shared context can be finished by its last user.
 */
package com.obvivik.core.scanners;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.ixvozo.toolkit.license.LicenseHeaders;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;

public class FileScannerJniWrapper {
	/**
	 * Set only when loading the native library succeeded; the constructor refuses to build an
	 * instance otherwise.
	 */
	static boolean nativeLoaded = false;
	/**
	 * Must be assigned before deployAssets, which copies this stream into log/avglog.ini when that
	 * file is missing.
	 */
	public static Callable<InputStream> logConfigSupplier;

	/**
	 * Read in list order by deployAssets, which joins every supplied stream, end to end, into
	 * incavi.avm.
	 */
	public static ArrayList<Callable<InputStream>> streamSuppliers;
	private static final Object processLock = new Object();
	/**
	 * Shared by all instances. It stays 0 until the first successful initProcessContext and is
	 * finished only when processRefCount drops back to 0.
	 */
	private static long processContext = 0;
	private static int processRefCount = 0;
	private HashMap<String, String> urls = new HashMap<String, String>();

	static {
		try {
			System.loadLibrary("core");
			nativeLoaded = true;
		} catch (Throwable e) {
			Logger.log(e);
		}
	}

	private enum ReturnCode {
               RC_NO_ERROR, RC_GENERAL_ERROR, RC_INVALID_PARAMETER, RC_INVALID_UPDATE_BIN, RC_UPDATE_FAILED_TRY_NEXT_BIN;
	
		  /**
		   * Holds the ordinal, so RC_NO_ERROR is 0 and RC_UPDATE_FAILED_TRY_NEXT_BIN is 4. These
		   * values are compared with native return codes, so the constants must keep their order.
		   */
		  public final int code;
		
		  private ReturnCode() {
	    		this.code = this.ordinal() + 0;
	  		}
		}
	/**
	 * Per-instance native handles. 0 means not created or already finished, and each release
	 * helper checks for 0 before finishing a handle.
	 */
	private long threadContext = 0;
	private long updateContext = 0;

	public FileScannerJniWrapper(Context context) throws InstantiationException {

		if (!nativeLoaded) {

			throw new InstantiationException("native library is not loaded");
		}

		synchronized (processLock) {
			// Counted before initialising, so the release() on the failure paths below brings the
			// count back down.
			processRefCount++;
			if (processContext == 0) {

				String prefixPath = context.getFilesDir().getAbsolutePath();
				String incaviPath = prefixPath + File.separator + "core";
				String logPath = prefixPath + File.separator + "log";
				String tmpFolderPath = prefixPath + File.separator + "temp";
				String langPath = "";

				processContext = initProcessContext(incaviPath, logPath, tmpFolderPath);

				if (processContext == 0) {
					// Second attempt with an empty path, made only when initialising from the core
					// folder returned 0.
					processContext = initProcessContext(langPath, logPath, tmpFolderPath);
				}
			}
		}

		threadContext = 0;

		if (processContext == 0) {

			// release() undoes the count taken above. No native process context exists to finish
			// here.
			release();
			throw new InstantiationException("process context is 0");
		}

		threadContext = initThreadContext(processContext);
		if (threadContext == 0) {

			release();
			throw new InstantiationException("thread context is 0");
		}

	}

	/**
	 * Returns 1 when no update binary is offered and 2 when new_incavi.avm was written and left
	 * for reloadAfterUpdate. It returns 3 when the engine answers RC_UPDATE_FAILED_TRY_NEXT_BIN,
	 * and bootCode in every other case. Each branch deletes the ctf file, and the downloaded
	 * binary once it exists.
	 */
	private int tryBinaryUpdate(Context context, int bootCode, File coreDir,
			File ctfFile) {
		int res = bootCode;
		String updateBin = findBestUpdate();
		Logger.log("binary update url " + updateBin);
		if (updateBin == null) {
			res = 1;
			Logger.log("no need to update - client is already updated to latest version");
			ctfFile.delete();
		} else {
			File incFile = new File(coreDir, updateBin);
			// The binary name comes from the engine. A name whose canonical path leaves coreDir,
			// for example "../x", is never downloaded, and the case counts as a failed download.
			boolean incDownloaded = isInsideDir(coreDir, incFile)
					&& downloadFile(
					this.urls.get("BIN_URL") + updateBin, incFile,
					context);
			if (!incDownloaded) {
				Logger.log("inc download failed, deleting ctf file");
				ctfFile.delete();
			} else {
				int verifyResult = verifyUpdateBinary(incFile
						.getAbsolutePath());
				Logger.log("verify result " + verifyResult);
				if (verifyResult != ReturnCode.RC_NO_ERROR.code) {
					ctfFile.delete();
					incFile.delete();
				} else {
					File curIncaviFile = getIncaviFile(coreDir);
					File newIncaviFile = getNewIncaviFile(coreDir);

					int updateResult = applyIncavi(
							curIncaviFile.getAbsolutePath(),
							incFile.getAbsolutePath(),
							newIncaviFile.getAbsolutePath());
					Logger.log("apply result " + updateResult);
					if (updateResult == ReturnCode.RC_NO_ERROR.code) {
						res = 2;
						ctfFile.delete();
						incFile.delete();
					} else if (updateResult == ReturnCode.RC_UPDATE_FAILED_TRY_NEXT_BIN.code) {
						res = 3;
						newIncaviFile.delete();
						ctfFile.delete();
						incFile.delete();
					} else {
						newIncaviFile.delete();
						ctfFile.delete();
						incFile.delete();
					}
				}
			}
		}
		return res;
	}

	private native long initProcessContext(String path, String logPath,
			String tempPath);

	/**
	 * Must run before any download, because downloadFile receives these values looked up by
	 * exactly these key spellings.
	 */
	private void initUrls() {
		this.urls.put("CTF_URL_PRIMERY",
				"https://update.mobile.example/softw/drd3/update/infoavi.ctf");
		this.urls
				.put("CTF_URL_SECONDERY",
						"https://backup.mobile.example/softw/drd3/update/infoavi.ctf");
		this.urls.put("BIN_URL",
				"https://download.mobile.example/softw/drd3/update/");
		for (String key : this.urls.keySet()) {
			Logger.log(key + "=" + this.urls.get(key));
		}
	}

	/**
	 * Creates a fresh update context and stores it in updateContext, which findBestUpdate,
	 * verifyUpdateBinary and applyIncavi then use. The caller must free it with
	 * releaseUpdateContext.
	 */
	private int processCtfFile(String incaviPath, String ctfPath) {
		this.updateContext = initUpdateContext();
		return processCtf(processContext, this.updateContext, incaviPath,
				ctfPath);
	}

	private String findBestUpdate() {
		return getBestUpdateBin(this.updateContext, 0);
	}

	private int verifyUpdateBinary(String incFileName) {
		return verifyUpdateBin(this.updateContext, incFileName);
	}

	private int applyIncavi(String fileIn, String fileInc, String fileOut) {
		return updateIncavi(processContext, this.updateContext, fileIn,
				fileInc, fileOut, 0);
	}

	private static File getNewIncaviFile(File coreDir) {
		return new File(coreDir, "new_incavi.avm");
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The separator is appended so that a sibling such as "core2/x" does not match "core".
			// For the same reason, dir itself does not count as inside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			Logger.error(e);
			return false;
		}
	}

	private static File getIncaviFile(File coreDir) {
		return new File(coreDir, "incavi.avm");
	}

	/**
	 * Creates the core, log and temp folders when absent. Definitions are built only when
	 * incavi.avm is missing; a temporary instance then reads the engine versions into
	 * ProtectionPreferences and is released again. The log config is copied only when it is
	 * missing too.
	 */
	public static void deployAssets(Context context) {
		Logger.log("Incavi and avlog deploy from thread:" +
				Thread.currentThread().getName());

		File coreDir = getCoreDir(context);
		File logDir = new File(context.getFilesDir(), "log");
		File tmpDir = new File(context.getFilesDir(), "temp");

		if (!coreDir.exists()) {
			coreDir.mkdirs();
		}

		if (!logDir.exists()) {
			logDir.mkdirs();
		}

		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}

		File incaviFile = getIncaviFile(coreDir);
		File logFile = new File(logDir, "avglog.ini");

		if (incaviFile == null || !incaviFile.exists()) {
			concatenateStreams(streamSuppliers, incaviFile);
			FileScannerJniWrapper scanner = null;

			// store the versions of the freshly deployed definitions
			try {
				scanner = new FileScannerJniWrapper(context);
				ProtectionPreferences pref = new ProtectionPreferences(context);
				pref.setIncaviVersion(scanner.getVersionMajorText());
				pref.setCoreVersion(scanner.getBuildVersion());
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				if (scanner != null) {
					scanner.release();
				}
			}
		}

		if (logFile == null || !logFile.exists()) {
			copyStream(logConfigSupplier, logFile);
		}
	}

	private static void concatenateStreams(
			ArrayList<Callable<InputStream>> streams, File concatFile) {
		// Returns at once when the target exists, so existing definitions are never overwritten.
		if (concatFile != null && concatFile.exists())
			return;
		FileOutputStream writer = null;
		InputStream reader = null;

		try {
			writer = new FileOutputStream(concatFile);

			for (int i = 0; i < streams.size(); i++) {
				reader = streams.get(i).call();
				byte[] buffer = new byte[1024];
				// Copies until read returns -1, then moves on to the next supplier.
				int length = reader.read(buffer);
				while (length != -1) {
					writer.write(buffer, 0, length);
					length = reader.read(buffer);
				}
				try {
					reader.close();
					reader = null;
				} catch (Exception ignored) {
				}
			}

			try {
				writer.flush();
				writer.close();
				writer = null;
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			Logger.error(e);
			// a partial file would pass for deployed definitions
			concatFile.delete();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.error(e);
				}
			}

			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Logger.error(e);
				}
			}
		}
	}

	/**
	 * Overwrites destination. The loop stops at the first read that returns 0 or -1. On any
	 * exception the partly written file is deleted.
	 */
	private static void copyStream(Callable<InputStream> streamSupplier,
			File destination) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			inputStream = streamSupplier.call();
			outputStream = new FileOutputStream(destination, false);
			byte[] buf = new byte[1024];
			int len;

			while ((len = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, len);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
			destination.delete();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ignored) {
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Returns true only when the server answered 200 and the whole body was copied to outFile. No
	 * request is made when the license headers are null. Only header pairs with exactly two
	 * non-null entries are added.
	 */
	private boolean downloadFile(String url, File outFile, Context context) {
		boolean result = false;
		String[][] headers = LicenseHeaders.getServerHeaders(context, LicenseManager.getLicense());

		if (headers == null) {
			Logger.log("Error getting License Server Headers");
		} else {
			HttpGet get = new HttpGet(url);
			for (String[] header : headers) {
				if ((header != null) && (header.length == 2)
						&& (header[0] != null) && (header[1] != null)) {
					get.addHeader(header[0], header[1]);
				}
			}
			get.addHeader("Content-Type", "text/xml");
			HttpParams params = get.getParams();
			HttpProtocolParams.setUseExpectContinue(params, false);
			// Allows 10 s to connect and 15 s between reads.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 15000);

			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = null;
			try {
				response = client.execute(get);
			} catch (Exception e) {
				Logger.error(e);
			}

			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();

				if (statusCode != HttpStatus.SC_OK) {
					Logger.error("server comm error " + statusCode);
				} else {
					HttpEntity entity = response.getEntity();
					InputStream input = null;
					FileOutputStream output = null;
					try {
						input = entity.getContent();
						output = new FileOutputStream(outFile);
						byte[] bytes = new byte[4084];
						int len;

						while ((len = input.read(bytes)) > 0) {
							output.write(bytes, 0, len);
						}

						result = true;
					} catch (Exception ex) {
						Logger.error(ex);
					} finally {
						if (input != null) {
							try {
								input.close();
							} catch (IOException e) {
								Logger.error(e);
							}
						}

						if (output != null) {
							try {
								output.flush();
								output.close();
							} catch (IOException e) {
								Logger.error(e);
							}
						}
					}
					try {
						// Called after the streams are closed, and only on a 200 response.
						entity.consumeContent();
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}
		}

		return result;
	}

	public int getVersionMajor() {
		int ret = 0;
		// Returns the first element of the engine's version array, or 0 when the array is null or
		// empty.
		int[] versions = getModuleVersion(processContext);

		if ((versions != null) && (versions.length > 0)) {
			ret = versions[0];
		}

		return ret;
	}

	private native int[] getModuleVersion(long context);

	private native void finishProcessContext(long context);

	private native void finishUpdateContext(long context);

	private native int updateIncavi(long context, long updateContext,
			String fileIn, String fileInc, String fileOut, int flags);

	private native int reloadAvi(long context, String aviPath);

	private static File getCoreDir(Context context) {
		return new File(context.getFilesDir(), "core");
	}

	private native long initThreadContext(long context);

	private native long initUpdateContext();

	private native int setByteProperty(long context, int id, byte val);

	/**
	 * Does nothing and returns 0 without a thread context. Otherwise it sets property id 1 on the
	 * shared process context to byte 1 or 0 and returns the engine's result.
	 */
	public int setOptionOne(boolean enabled) {
		int ret = 0;
		if (this.threadContext != 0) {
			ret = setByteProperty(processContext, 1, (byte) (enabled ? 1 : 0));
		}
		return ret;
	}

	/**
	 * Same pattern as setOptionFive's sibling above, for property id 5.
	 */
	public int setOptionFive(boolean enabled) {
		int ret = 0;
		if (this.threadContext != 0) {
			ret = setByteProperty(processContext, 5, (byte) (enabled ? 1 : 0));
		}
		return ret;
	}

	private native void finishThreadContext(long context);

	/**
	 * Returns null when no context exists or the engine reports nothing. Only the last entry is
	 * read. For example, "a|Name|Warning" gives name "Name" and result 9; only the type
	 * "Infection" gives 1. An entry with fewer than three parts becomes the name whole, with
	 * result 1.
	 */
	public FileTypeDetector.ScanResult scanPath(String path) {
		FileTypeDetector.ScanResult scanResult = null;

		if (processContext != 0 && threadContext != 0) {
			path = new File(path).getAbsolutePath();
			String[] results = scanFile(threadContext, path, 0, 0);

			if (results != null && results.length > 0) {
				scanResult = new FileTypeDetector.ScanResult();

				// the last entry has the form "...|name|type"
				String productDetails = results[results.length - 1];

				String[] parts = productDetails.split("\\|");

				scanResult.product = 1;
				if(parts.length > 2){
					scanResult.name = parts[1];
					if(parts[2].equals("Infection")){
						scanResult.result = 1;
					} else if(parts[2].equals("Pup")){
						scanResult.result = 9;
					} else if(parts[2].equals("Warning")){
						scanResult.result = 9;
					} else if(parts[2].equals("Information")){
						scanResult.result = 9;
					} else {
						scanResult.result = 9;
					}
				} else {
					scanResult.name = results[results.length - 1];
					scanResult.result = 1;
				}
			}
		}

		return scanResult;
	}

	private native String[] scanFile(long threadContext, String filePath,
			int flags, long nativeFileEntry);

	public String getVersionMajorText() {
		int ver = getVersionMajor();
		// A major version of 0 is shown as "0000".
		String verStr = ver != 0 ? ver + "" : "0000";
		return verStr;
	}

	/**
	 * Returns 0 on failure, 1 when the definitions are already current and 2 when new_incavi.avm
	 * is ready for reloadAfterUpdate. deployAssets runs first so incavi.avm exists for the ctf
	 * step. The primary ctf URL is tried before the secondary one. The update context is freed on
	 * every path.
	 */
	public int updateFromServer(Context context) {
		initUrls();

		int updateResult = 0;
		try {
			File coreDir = getCoreDir(context);
			deployAssets(context);
			File curIncaviFile = getIncaviFile(coreDir);
			// Used only for the log line.
			String prevVersion = getVersionString();
			Logger.log("version before update " + prevVersion);
			File ctfFile = new File(coreDir, "avginfoavi.ctf");
			boolean ctfDownloaded = downloadFile(
					this.urls.get("CTF_URL_PRIMERY"), ctfFile, context);

			if (!ctfDownloaded) {
				ctfDownloaded = downloadFile(
						this.urls.get("CTF_URL_SECONDERY"), ctfFile, context);
			}
			if (!ctfDownloaded) {
				Logger.log("ctf download failed ");
				updateResult = 0;
			} else {

				int ctfResult = processCtfFile(curIncaviFile.getAbsolutePath(),
						ctfFile.getAbsolutePath());
				Logger.log("ctf update result " + ctfResult);

				if (ctfResult != ReturnCode.RC_NO_ERROR.code) {
					ctfFile.delete();
					updateResult = 0;
					Logger.log("ctf processing failed");
				} else {
					// a result of 3 asks for the next update binary; try once more
					updateResult = tryBinaryUpdate(context, 0, coreDir, ctfFile);
					if (updateResult == 3) {
						// A second result of 3 is reported as failure.
						updateResult = tryBinaryUpdate(context, 0, coreDir, ctfFile);
						if (updateResult == 3) {
							updateResult = 0;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
			updateResult = 0;
		} finally {
			releaseUpdateContext();
		}
		return updateResult;
	}

	/**
	 * Applies an update file fetched by the signatures request: 2 when the engine joined it into
	 * new definitions (reloadAfterUpdate then loads them), 1 when it is not newer, 0 on failure.
	 */
	public int updateFromFile(Context context, File updateFile) {
		int res = 0;
		File coreDir = getCoreDir(context);
		try {
			this.updateContext = initUpdateContext();
			// Anything other than RC_NO_ERROR from verification leaves res at 0.
			if (verifyUpdateBinary(updateFile.getAbsolutePath()) == ReturnCode.RC_NO_ERROR.code) {
				int applied = applyIncavi(getIncaviFile(coreDir).getAbsolutePath(),
						updateFile.getAbsolutePath(), getNewIncaviFile(coreDir).getAbsolutePath());
				// Maps RC_NO_ERROR to 2 and RC_UPDATE_FAILED_TRY_NEXT_BIN to 1; anything else
				// gives 0.
				res = applied == ReturnCode.RC_NO_ERROR.code ? 2 : applied == ReturnCode.RC_UPDATE_FAILED_TRY_NEXT_BIN.code ? 1 : 0;
			}
		} finally {
			releaseUpdateContext();
			// The update file is deleted whatever the outcome, including when an exception is
			// thrown.
			updateFile.delete();
		}
		return res;
	}

	public String getBuildVersion() {
		int[] versions = getModuleVersion(processContext);
		// Reads the fourth element, so an array with fewer than four elements gives "0000".
		return versions != null && versions.length > 3 ? versions[3] + ""
				: "0000";
	}

	private native String getBestUpdateBin(long updateContext, int oldVersion);

	private native int processCtf(long context, long updateContext,
			String inPath, String ctfPath);

	private native int verifyUpdateBin(long updateContext, String updateBinPath);

	/**
	 * Joins every element with '-', for example {1,2,3,4} gives "1-2-3-4". An empty array gives ""
	 * and a null array gives null.
	 */
	public String getVersionString() {
		int[] versions = getModuleVersion(processContext);

		if (versions == null) {
			return null;
		}

		StringBuilder verStr = new StringBuilder();
		for (int i : versions) {
			verStr.append(i).append("-");
		}

		if (verStr.length() > 0) {
			verStr.deleteCharAt(verStr.length() - 1);
		}
		return verStr.toString();
	}

	public void reloadAfterUpdate(Context context) {

		File coreDir = getCoreDir(context);
		File incaviFile = getIncaviFile(coreDir);
		File newIncaviFile = getNewIncaviFile(coreDir);

		// Acts only when an update left new_incavi.avm behind. The old file is deleted first, then
		// the new one is renamed into its place, and the engine reloads from the core folder.
		if (newIncaviFile.exists()) {
			incaviFile.delete();
			newIncaviFile.renameTo(incaviFile);
			int res = reloadIncavi(coreDir.getAbsolutePath());
			Logger.log("reload result " + res);
			Logger.log("version after update " + getVersionMajorText());
		}
	}

	private int reloadIncavi(String incaviPath) {
		return reloadAvi(processContext, incaviPath);
	}

	/**
	 * Frees the per-instance contexts first. The guard keeps repeated calls from driving the count
	 * below 0, and only the last holder finishes the shared process context.
	 */
	public void release() {
		releaseUpdateContext();
		releaseThreadContext();

		synchronized (processLock) {
			if (processRefCount > 0) {
				processRefCount--;
				if (processRefCount == 0) {
					releaseProcessContext();
				}
			}
		}
	}

	private void releaseUpdateContext() {
		if (updateContext != 0) {
			finishUpdateContext(this.updateContext);
			updateContext = 0;
		}
	}

	private void releaseThreadContext() {
		if (this.threadContext != 0) {
			finishThreadContext(this.threadContext);
			this.threadContext = 0;
		}
	}

	private void releaseProcessContext() {
		if (processContext != 0) {
			finishProcessContext(processContext);
			processContext = 0;
		}
	}

	/**
	 * Returns "" without a thread context; otherwise it returns what the engine reports for this
	 * thread context.
	 */
	public String getScannedPackageName() {
		if (threadContext != 0)
			return getPackageName(this.threadContext);
		else
			return "";
	}

	private native String getPackageName(long threadContext);

	/**
	 * This and getManifestSha1 return null without a thread context.
	 */
	public byte[] getClassesDexSha1() {
		if (threadContext != 0)
			return getLastSha1ForClassesDex(this.threadContext);
		else
			return null;
	}

	public byte[] getManifestSha1() {
		if (threadContext != 0)
			return getLastSha1ForManifestMf(this.threadContext);
		else
			return null;
	}

	private native byte[] getLastSha1ForClassesDex(long threadContext);

	private native byte[] getLastSha1ForManifestMf(long threadContext);

	/**
	 * Deleting the file makes the next deployAssets copy the log config again.
	 */
	public static void clearLogConfig(Context context) {
		File logDir = new File(context.getFilesDir(), "log");
		File logFile = new File(logDir, "avglog.ini");
		logFile.delete();
	}

	public boolean isVersionOne() {
		return getVersionMajor() == 1;
	}
}
