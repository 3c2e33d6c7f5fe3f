/*
 * Exposes static entry points whose bodies live in a native library, covering device binding, a
 * control socket with heartbeat and message reads, a stream client, device settings, firmware
 * upgrade and file playback or download commands. Loading the class runs its static initializer
 * once, which loads the native library and then initializes it, so the native methods only work
 * after that. Most calls return a long whose meaning is set on the native side, and several take a
 * timeout.
 */
package appsdk;

import go.Seq;

/**
 * The private constructor blocks instantiation, since every member is static.
 */
public abstract class Appsdk {	private Appsdk() {} // uninstantiable
	
	
	
	/**
	 * The empty body is intentional: calling it forces class loading, so the static initializer
	 * has run before any native method is called.
	 */
	public static void touch() {}
	
	private static native void _init();
	
	static {
		// This must run before _init, because _init is itself native and cannot be linked until
		// the library is loaded. In the reverse order the call would fail with
		// UnsatisfiedLinkError.
		Seq.touch(); // for loading the native library
		_init();
	}
	
	
	public static native void setID(int id);
	
	public static native int getID();
	
	public static native long cBindDevice(String tempDid, long timeout);
	
	public static native void closeCtrlSocket();
	
	public static native long initCtrlSocket(String serverIP);
	
	public static native void closeStreamClient(long clientfd);
	
	public static native long initStreamClient();
	
	/**
	 * Returns the bytes as a Java array, so each call hands back its own array to the caller.
	 */
	public static native byte[] readClientFrame(long clientfd);
	
	public static native long getEndflag(long clientfd);
	
	public static native long sendHandShake(long clientfd, String did);
	
	public static native void startHeartBeat();
	
	public static native byte[] readCtrlMsg();
	
	public static native long cGetAudioConfig(int timeout);
	
	public static native long cGetVideoSize(int timeout);
	
	public static native long cGetVideoColor(int timeout);
	
	public static native long cGetCaptureRecord(int timeout);
	
	public static native long ccAvailable();
	
	public static native long cCapture(int timeout);
	
	public static native long cFormatStorage(long timeout);
	
	public static native long cGetSystemInfo(long timeout);
	
	public static native long cGetStorageInfo(long timeout);
	
	public static native long upgradeInit();
	
	/**
	 * The boolean is passed straight through with the data, so the native side decides what a true
	 * value ends.
	 */
	public static native long upgradeData(byte[] firmware, boolean done);
	
	public static native long upgradeAbort();
	
	public static native long cReboot(int timeout);
	
	public static native long cLogin(String user, String password, long timeout);
	
	public static native long cLogout();
	
	public static native long cSetVideoColor(int brightness, int contrast, int saturation, int timeout);
	
	public static native long cSetVideoSize(int width, int timeout);
	
	public static native long cSetTime(String utc, int dst, int timeout);
	
	public static native long cSetCaptureRecord(int param, int timeout);
	
	public static native long cSetAudioConfig(int mic, int timeout);
	
	public static native long cSetWIFIInfo(String ssid, String pwd, String encry, int timeout);
	
	public static native long cGetFilelist(String utc, String dst, long filetype, long subcmd);
	
	public static native long cgThumbnail(String filename, String filepath, long ftype, long subcmd);
	
	public static native long cmReady(long cnum, int timeout);
	
	public static native long cmStop(int timeout);
	
	public static native long cpReady(String filelist, String server, int timeout);
	
	public static native long cpPause(int timeout);
	
	public static native long cpContinue(int timeout);
	
	public static native long cpLocate(String ftime, int cli);
	
	public static native long cpClose(int timeout);
	
	public static native long cpDownloadByTime(String start, String stop, int timeout);
	
	public static native long cpStop(int timeout);
	
	public static native long cpFast(long quality, int timeout);
	
	public static native long cpSlow(long quality, int timeout);
	
	public static native long cDeleteFile(long type, long mode, long format, long account, long count, String files, String channel, String path, long timeout);
	
	public static native long cpDownloadFileByName(long type, long mode, long format, long account, long count, String files, String channel, String path, int timeout);
	
	public static native long cpDownloadStop(int timeout);
	
}
