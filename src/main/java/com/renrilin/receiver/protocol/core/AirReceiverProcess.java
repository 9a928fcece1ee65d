/*
 * Runs the receiver's AirPlay, AirTunes audio, Cast, DLNA renderer, DIAL, Samba and DMP services
 * on one background looper thread, each switched on and off by a message code. The public start
 * and stop methods only post a code through getHandler, and HandlerCallback does the work on this
 * thread. For a start it prepares the MAC address and native settings, starts the native side
 * through its bridge, records the ports it reports and the running flag, and then advertises over
 * mDNS. The running flags guard every start and stop and drive cases 701 and 702, which act on
 * whatever is running at that moment.
 */
package com.renrilin.receiver.protocol.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renrilin.receiver.protocol.app.IApp;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.handler.CastReceiverInvokeHandler;
import com.renrilin.receiver.protocol.handler.DlnaActionImp;
import com.renrilin.receiver.protocol.handler.OpenDialServerInvokeHandler;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.renrilin.receiver.protocol.util.BleAdvertiserUtils;
import com.renrilin.receiver.protocol.util.HexUtils;
import com.renrilin.receiver.protocol.util.NetworkUtility;
import com.renrilin.receiver.protocol.util.Utils;
import com.tv.casttv.R;
import com.velderex.receiver.app.VeldeRexAppImpl;

import app.dial.bridge.AirPlayEventBridge;
import app.dial.bridge.CastBridge;
import app.dial.bridge.DialYouTubeBridge;
import app.dial.bridge.DlnaBridge;
import app.dial.bridge.NativePlayerControl;
import app.receiver.engine.bridge.jni.PublicKeyBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AirReceiverProcess extends HandlerThread {
    /**
     * Each flag is set only after its service has started and cleared only on stop, both inside
     * HandlerCallback; a start for a service already running, or a stop for one not running, does
     * nothing.
     */
    public boolean airplayRunning;
    public boolean rendererRunning;
    public boolean openDialRunning;
    public boolean airtunesRunning;
    public boolean dmpRunning;
    public boolean castRunning;
    public boolean smbRunning;
    /**
     * Shared app config; its preferences hold every setting read here, plus the generated ids
     * saved under the dlna_*_udn keys so they stay the same across runs.
     */
    public final VeldeRexAppConfig config;

    public final VeldeRexAppImpl appContext;
    public InetAddress localAddress;

    /**
     * Keeps the application context, while the invoke handlers get the caller's context. The four
     * handlers are written to static fields, so building another instance replaces them for every
     * instance. localAddress is sampled once here; startBleAdvertising does nothing when it is
     * null or not a 4-byte IPv4 address.
     */
    public AirReceiverProcess(VeldeRexAppImpl context) {
        super("AirReceiverProcess");
        appContext = (VeldeRexAppImpl)context.getApplicationContext();
        config = appContext.getConfig();
        NativeDlna.actionImp = new DlnaActionImp();
        NativeAirplay.invokeHandler = new AirPlayReceiverInvokeHandler(context);
        NativeCast.handler = new CastReceiverInvokeHandler(context);
        DialYouTube.invokeHandler = new OpenDialServerInvokeHandler();
        localAddress = NetworkUtility.getLatestInterfaceAddress();
    }

    /**
     * Left empty: the Handler is built lazily in getHandler the first time a start or stop is
     * posted.
     */
    @Override
    public final void onLooperPrepared() {
    }

    /**
     * Created once by getHandler under its lock and bound to this thread's looper.
     */
    public Handler handler;
    /**
     * The port fields hold the ports the native side reports after starting, not the requested
     * ones; case 100 requests 7000 but stores whatever AirPlayEventBridge.f(int[]) fills in, and
     * the mDNS records advertise these stored values.
     */
    public int airplayPort;
    public int airtunesPort;
    public int raopPort;
    public int castPortOne;
    public int castPortTwo;

    /**
     * macReady makes later initMacAddress calls return at once. macAddress is the colon-separated
     * form (uppercased when it comes from the system), macAddressPlain the same 12 hex digits
     * without colons, and macAddressNext the plain form with its last byte incremented.
     */
    public boolean macReady;
    public String macAddress;
    public String macAddressPlain;
    public String macAddressNext;

    /**
     * Tries sources in order, each only while the address is still null or equal to
     * 02:00:00:00:00:00: the Wi-Fi connection info, then NetworkUtility, then a value saved in
     * preferences or six random bytes. Every step catches its own failure so the next one can
     * still run; the plain and next forms must be set before applyNativeSettings and any
     * registration.
     */
    public final void initMacAddress() {
        if (macReady)
            return;

        try {
            WifiManager manager = (WifiManager)appContext.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            // A null result makes toUpperCase throw; the catch logs it and macReady stays false,
            // leaving the next source to fill the address.
            macAddress = info.getMacAddress();
            macAddress = macAddress.toUpperCase(Locale.US);
            macAddressPlain = macAddress.replace(":", "");
            macReady = true;
        } catch (Throwable e) {
            Log.e("AirReceiverProcess",
                    "Failed to get MAC Address by WifiManager", e);
        }

        try {
            if (macAddress == null
                    || macAddress.equals("02:00:00:00:00:00")) {
                macAddress = NetworkUtility.getMacAddress();
                if (macAddress != null) {
                    macAddress = macAddress.toUpperCase(Locale.US);
                    macAddressPlain = macAddress.replace(":", "");
                    macReady = true;
                } else {
                    Log.e("AirReceiverProcess",
                            "Failed to get MAC Address by InetAddress");
                }
            }
        } catch (Throwable e) {
            Log.e("AirReceiverProcess",
                    "Failed to get MAC Address by NetworkInterface", e);
        }

        try {
            if (macAddress == null
                    || macAddress.equals("02:00:00:00:00:00")) {
                // A saved value is reused only when it is exactly 12 characters; otherwise six
                // random bytes are drawn and saved below, so the same made-up address is reported
                // on later runs.
                SharedPreferences pref = config.preferences;
                String savedAddress = pref.getString("airreceiver_mac_address",
                        null);
                byte[] addr;
                if (savedAddress != null && savedAddress.length() == 12) {
                    addr = HexUtils.hexToBytes(savedAddress);
                } else {
                    addr = new byte[6];
                    new Random().nextBytes(addr);
                }

                macAddress = HexUtils.bytesToMacString(addr);
                macAddressPlain = HexUtils.bytesToHexString(addr);

                // Writes only when no usable value was saved, so an existing saved address is
                // never overwritten.
                if (savedAddress == null || savedAddress.length() != 12) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("airreceiver_mac_address", macAddressPlain);
                    editor.apply();
                }
                macReady = true;
            }
        } catch (Throwable e) {
            Log.e("AirReceiverProcess",
                    "Failed to get MAC Address by Preference", e);
        }

        // Covers the case where the preference step failed. macReady is not set here, so the next
        // initMacAddress call tries every source again.
        if (macAddress == null
                || macAddress.equals("02:00:00:00:00:00")) {
            macAddress = "C4:FF:71:FF:67:58";
            macAddressPlain = "C4FF71FF6758";
        }

        // second address, used by the audio-only service
        try {
            // Example: plain A1B2C3D4E5F0 has last byte 0xF0, which becomes 0xF1, giving
            // A1B2C3D4E5F1. A last byte of 0xFF wraps to 0x00 with no carry into the fifth byte.
            // If the plain form is not valid hex, the catch leaves macAddressNext equal to
            // macAddressPlain.
            macAddressNext = macAddressPlain;
            byte[] addr = HexUtils.hexToBytes(macAddressNext);
            ++addr[5];
            macAddressNext = HexUtils.bytesToHexString(addr);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        Log.d("AirReceiverProcess", "mac: " + macAddress);
        Log.d("AirReceiverProcess", "mac: " + macAddressPlain);
        Log.d("AirReceiverProcess", "mac: " + macAddressNext);
    }

    /**
     * Any read failure yields false. A password is reported as required only when it is non-empty,
     * has only printable characters, and the password mode is 2.
     */
    public final boolean isPasswordRequired() {
        boolean required = false;
        try {
            // The result feeds the pw TXT entry of all three AirPlay-family registrations, so it
            // must agree with applyAirplayPassword, which uses the same empty and printable checks
            // to decide whether a password exists.
            int passwordMode = config.getAirplaySecurityMode();
            SharedPreferences pref = config.preferences;
            String passwd = pref.getString("airplay_setting_password", "");
            if (!TextUtils.isEmpty(passwd) && TextUtils.isGraphic(passwd)) {
                // A digits-only password is set natively too, so it is advertised as well.
                required = passwordMode == 2;
            }
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }
        return required;
    }

    /**
     * Advertises under the key _raop._tcp with an instance name built from the plain MAC and the
     * device name, e.g. A1B2C3D4E5F0@Living Room, on raopPort. raopPort and macAddressPlain must
     * already be set by case 100 and initMacAddress. pw is recomputed on each call, so a password
     * change reaches the record only when it is registered again, as case 702 does.
     */
    public final void registerRaopService() {
        String deviceName = config.getDeviceName();
        HashMap<String, String> ext = new HashMap<String, String>();
        ext.put("txtvers", "1");
        ext.put("ch", "2");
        ext.put("cn", "0,1,2,3");
        ext.put("da", "true");
        ext.put("sm", "false");
        ext.put("et", "0,3,5");
        ext.put("md", "0,1,2");
        ext.put("pw", isPasswordRequired() ?
                "true" : "false");
        ext.put("sv", "false");
        ext.put("sr", "44100");
        ext.put("ss", "16");
        ext.put("tp", "UDP");
        ext.put("vs", "211.3");
        ext.put("vn", "65537");
        ext.put("am", "AppleTV3,1");
        ext.put("rmodel", "AirReceiver3,1");
        ext.put("sf", "0x4");
        byte[] pk = Utils.obfuscatorSalt;
        // pk and ft are read from the native bridges at registration time; ft is the same
        // AirPlayEventBridge.i() value that registerAirplayService publishes as features.
        ext.put("pk", PublicKeyBridge.getPublicKey());
        ext.put("ft", AirPlayEventBridge.i());
        MDNS_JAVA.registerService("_raop._tcp",
                "_raop._tcp", macAddressPlain
                        + "@" + deviceName, raopPort, null, ext);
    }

    /**
     * Uses the plain device name as instance name and airplayPort. deviceid takes the colon form
     * of the MAC, while the RAOP name uses the plain form, and pw is 1 or 0 here rather than true
     * or false.
     */
    public final void registerAirplayService() {
        String deviceName = config.getDeviceName();
        HashMap<String, String> ext = new HashMap<String, String>();
        ext.put("deviceid", macAddress);
        ext.put("features", AirPlayEventBridge.i());
        ext.put("flags", "0x4");
        ext.put("model", "AppleTV3,1");
        ext.put("pw", isPasswordRequired() ?
                "1" : "0");
        ext.put("rmodel", "AirReceiver3,1");
        ext.put("srcvers", "211.3");
        byte[] pk = Utils.obfuscatorSalt;
        ext.put("pk", PublicKeyBridge.getPublicKey());
        MDNS_JAVA.registerService("_airplay._tcp",
                "_airplay._tcp", deviceName,
                airplayPort, null, ext);
    }

    /**
     * Registered under its own key _raop._tcp.2 but with the type _raop._tcp, so it can be removed
     * without touching the combined receiver's RAOP record. Its name uses macAddressNext and the
     * device name with (Audio) appended, e.g. A1B2C3D4E5F1@Living Room(Audio), so it differs from
     * the name registerRaopService uses.
     */
    public final void registerAirtunesService() {
        String deviceName = config.getDeviceName()
                .concat("(Audio)");
        HashMap<String, String> ext = new HashMap<String, String>();
        ext.put("txtvers", "1");
        ext.put("cn", "0,1");
        ext.put("ch", "2");
        ext.put("ek", "1");
        ext.put("et", "0,1");
        ext.put("sv", "false");
        ext.put("tp", "UDP");
        ext.put("ss", "16");
        ext.put("sr", "44100");
        ext.put("md", "0,1,2");
        ext.put("vn", "3");
        ext.put("da", "true");
        ext.put("pw", isPasswordRequired()
                ? "true" : "false");
        ext.put("fv", "76400.10");
        ext.put("vs", "105.1");
        ext.put("sf", "0x4");
        ext.put("am", "AirReceiver3,1");
        MDNS_JAVA.registerService("_raop._tcp.2",
                "_raop._tcp", macAddressNext
                        + "@" + deviceName, airtunesPort, null, ext);
    }

    /**
     * Uses the friendly name, not the device name, and the UUID stored under
     * dlna_chromecast_dial_udn, creating and saving one if absent; case 400 reads the same key, so
     * this id matches the one given to CastBridge. Removing the dashes turns the 36-character UUID
     * into the 32 hex digits used for both cd and id.
     */
    public final void registerChromecastService() {
        String deviceName = config.getFriendlyName();
        HashMap<String, String> ext = new HashMap<String, String>();
        List<String> cats = new ArrayList<String>();

        SharedPreferences pref = config.preferences;
        String patternedDeviceId = pref.getString("dlna_chromecast_dial_udn", null);
        if (patternedDeviceId == null) {
            SharedPreferences.Editor editor = pref.edit();
            patternedDeviceId = UUID.randomUUID().toString();
            editor.putString("dlna_chromecast_dial_udn", patternedDeviceId);
            editor.apply();
        }
        String deviceId = patternedDeviceId.replaceAll("-", "");

        ext.put("bs", macAddressPlain);
        ext.put("ca", "4101");
        ext.put("cd", deviceId);
        ext.put("fn", deviceName);
        ext.put("ic", "/setup/icon.png");
        ext.put("id", deviceId);
        ext.put("md", "MirrCast");
        ext.put("nf", "1");
        ext.put("rm", "");
        ext.put("rmodel", "MirrCast");
        ext.put("rs", "");
        ext.put("st", "0");
        ext.put("ve", "05");

        // A fourth entry is added only on a supported display; the list goes in as the array
        // argument, which the AirPlay registrations pass as null.
        cats.add("%YOUR_CAST_APP_HASH");
        cats.add("YOUR_CAST_APP_ID_1");
        cats.add("YOUR_CAST_APP_ID_2");
        if (OemDetector.isSupportedDisplay())
            cats.add("YOUR_CAST_APP_ID_3");

        // castPortTwo, the second port reported by CastBridge.i(int[]) in case 400, is the one
        // advertised.
        MDNS_JAVA.registerService(
                "_googlecast._tcp",
                "_googlecast._tcp",
                deviceName, castPortTwo, cats.toArray(new String[0]), ext);
    }

    /**
     * Acts only for the OEMs checked here, with a known local address, raopPort equal to 7000 and
     * dlna_broadcast_tweaks on (default true). It then needs the bluetooth_le system feature, an
     * adapter cached in BleAdvertiserUtils.bluetoothAdapter after the first lookup, and an
     * available advertiser before it sets isAdvertisingSupported. Once that flag is true, later
     * calls skip all of this until stopBleAdvertising clears it.
     */
    public final void startBleAdvertising() {
        if ((OemDetector.oem == OemDetector.EnumOEM.OEM_PROWISE
                || OemDetector.isNovoTech())
                && this.localAddress != null && raopPort == 7000
                && config.preferences.getBoolean("dlna_broadcast_tweaks", true)) {
            Context context = appContext;
            InetAddress address = this.localAddress;
            try {
                if (!BleAdvertiserUtils.isAdvertisingSupported
                        && context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                    if (BleAdvertiserUtils.bluetoothAdapter == null) {
                        BluetoothManager manager = (BluetoothManager) context.getSystemService(
                                Context.BLUETOOTH_SERVICE);
                        if (manager == null) {
                            Log.w("BleAdvertiserUtils", "Cannot get BluetoothManager");
                        } else {
                            BleAdvertiserUtils.bluetoothAdapter = manager.getAdapter();
                        }
                    }
                    if (BleAdvertiserUtils.bluetoothAdapter != null && address != null) {
                        byte[] rawAddress = address.getAddress();
                        // A 16-byte IPv6 local address fails this check and leaves the flag false.
                        if (rawAddress != null && rawAddress.length == 4
                                && BleAdvertiserUtils.getAdvertiser(BleAdvertiserUtils.bluetoothAdapter) != null) {
                            BleAdvertiserUtils.isAdvertisingSupported = true;
                            return;
                        }
                    }
                }
            } catch (Throwable e) {
                Log.w("BleAdvertiserUtils", "", e);
            }
        }
    }

    /**
     * Static because it only reads and clears static state in BleAdvertiserUtils. The flag is
     * cleared only while the cached adapter still yields an advertiser; otherwise it stays true
     * and startBleAdvertising keeps skipping.
     */
    public static void stopBleAdvertising() {
        if ((OemDetector.oem == OemDetector.EnumOEM.OEM_PROWISE
                || OemDetector.isNovoTech())) {
            try {
                if (BleAdvertiserUtils.isAdvertisingSupported) {
                    BluetoothAdapter adapter = BleAdvertiserUtils.bluetoothAdapter;
                    if (adapter != null && BleAdvertiserUtils.getAdvertiser(adapter) != null) {
                        BleAdvertiserUtils.isAdvertisingSupported = false;
                    }
                }
            } catch (Throwable e) {
                Log.w("BleAdvertiserUtils", "", e);
            }
        }
    }

    /**
     * Pushes the AirPlay-related settings to AirPlayEventBridge; cases 100 and 140 call it after
     * initMacAddress because the first step converts macAddressPlain to bytes. Each setting has
     * its own try, so one failure does not stop the rest. The security mode is sent before
     * applyAirplayPassword, which may then send 0 through the same call when mode 2 has no usable
     * password.
     */
    public final void applyNativeSettings() {
        Context context = appContext;
        VeldeRexAppConfig config = this.config;

        updateMdnsTweaks();

        try {
            byte[] addr = HexUtils.hexToBytes(macAddressPlain);
            AirPlayEventBridge.e(addr);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        try {
            String deviceName = config.getDeviceName();
            AirPlayEventBridge.e(deviceName);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        try {
            String cacheDir = context.getCacheDir().getAbsolutePath();
            AirPlayEventBridge.f(cacheDir);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        try {
            SharedPreferences pref = config.preferences;
            boolean blockNewConnection = pref.getBoolean("airplay_setting_block_new_connection", false);
            AirPlayEventBridge.e(blockNewConnection);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        try {
            int passwordMode = config.getAirplaySecurityMode();
            AirPlayEventBridge.e(passwordMode);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        applyAirplayPassword();

        try {
            SharedPreferences pref = config.preferences;
            // The preference default is the current value from AirPlayEventBridge.h(), and an
            // unparsable string falls back to it too. After the value is passed on, h() is read
            // again and saved, so the preference ends up holding the value read back; a stored
            // abc, for example, is replaced by whatever h() returns.
            int audioLatency;
            try {
                audioLatency = Integer.parseInt(pref.getString(
                        "airtunes_setting_audio_latency",
                        "" + AirPlayEventBridge.h()));
            } catch (Throwable e) {
                audioLatency = AirPlayEventBridge.h();
            }
            AirPlayEventBridge.f(audioLatency);
            audioLatency = AirPlayEventBridge.h();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("airtunes_setting_audio_latency",
                    String.valueOf(audioLatency));
            editor.apply();
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        applyFrameRate();
        applyRotationSupport();
        applyDisplaySize();

        try {
            boolean overscanned = config.preferences.getBoolean("airplay_setting_overscanned",
                    false);
            AirPlayEventBridge.h(overscanned);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        try {
            boolean recordEnabled;
            boolean recordAudioEnabled;
            String recordDir;

            SharedPreferences pref = config.preferences;
            recordEnabled = pref.getBoolean(
                    "airmirror_setting_record", false);
            recordAudioEnabled = pref.getBoolean(
                    "airmirror_setting_record_audio", false);
            IApp veldeRexApp = config.app;
            // getExternalFilesDir returns null when external storage is unavailable, so recordings
            // then default to an airplay folder under the internal files directory.
            File fileDir = veldeRexApp.getContext().getExternalFilesDir(null);
            if (fileDir == null) {
                fileDir = veldeRexApp.getContext().getFilesDir();
            }
            File defaultDir = new File(fileDir, "airplay");
            recordDir = pref.getString(
                    "airmirror_setting_record_path", defaultDir.getAbsolutePath());

            // The directory is created on demand; if it still is not a directory, both recording
            // flags are turned off before being passed on and the path is shown in a toast.
            if (recordEnabled) {
                File testDir = new File(recordDir);
                if (!testDir.exists()) {
                    testDir.mkdirs();
                }
                if (!testDir.isDirectory()) {
                    recordEnabled = false;
                    recordAudioEnabled = false;
                    String errorStr = "invalid record path : " + recordDir;
                    Log.e("AirReceiverProcess", errorStr);
                    Toast.makeText(context, errorStr,
                            Toast.LENGTH_LONG).show();
                }
            }
            AirPlayEventBridge.e(recordEnabled,
                    recordAudioEnabled, recordDir);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }

        applyPlaybackFlag();
    }

    /**
     * The dlna_broadcast_tweaks preference (default true) reaches NativePlayerControl only while
     * MDNS_JAVA is in native mode, and DlnaBridge always. Cases 400, 300 and 800 call this
     * directly because they do not run applyNativeSettings.
     */
    public final void updateMdnsTweaks() {
        try {
            boolean broadcastTweaks = config.preferences.getBoolean(
                    "dlna_broadcast_tweaks", true);
            if (MDNS_JAVA.currentMode == MDNS_JAVA.EnumMdns.NATIVE_MDNS) {
                NativePlayerControl.f(broadcastTweaks);
            }
            DlnaBridge.h(broadcastTweaks);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }
    }

    /**
     * Synchronized on this instance, so calls from different threads run one at a time. Without a
     * usable password the native password is cleared with null and a stored mode of 2 is
     * overridden by sending 0; the preference itself stays at 2, and isPasswordRequired still
     * reports false because it needs a password too.
     */
    public final synchronized void applyAirplayPassword() {
        VeldeRexAppConfig config = this.config;

        boolean enabled = true;
        SharedPreferences pref = config.preferences;
        String passwd;
        passwd = pref.getString("airplay_setting_password", "");
        if (TextUtils.isEmpty(passwd) || !TextUtils.isGraphic(passwd))
            enabled = false;

        if (!enabled) {
            int passwordMode = config.getAirplaySecurityMode();
            AirPlayEventBridge.h((String) null);
            if (passwordMode == 2) {
                AirPlayEventBridge.e(0);
            }
        } else {
            AirPlayEventBridge.h(passwd);
        }
    }

    public final void applyPlaybackFlag() {
        try {
            boolean enabled = config.isAirMirrorUseMediaCodec();
            AirPlayEventBridge.i(enabled);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }
    }

    public final void applyFrameRate() {
        try {
            // Only two rates are ever sent: 30 when the config forces it, otherwise 60.
            int fps = config.isAirMirrorForce30fps() ? 30 : 60;
            AirPlayEventBridge.ic(fps);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }
    }

    /**
     * Runs after applyRotationSupport within applyNativeSettings; both read
     * config.fillDisplaySize, so the rotation check and the size sent here use the same width and
     * height.
     */
    public final void applyDisplaySize() {
        try {
            int maxResolution[] = new int[2];
            int displaySize[] = new int[2];
            config.fillDisplaySize(displaySize);
            {
                ApiHelper.fillMaxResolution(maxResolution);
            }
            int width = displaySize[0];
            int height = displaySize[1];
            AirPlayEventBridge.ia();
            AirPlayEventBridge.e(width, height);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }
    }

    /**
     * Starts from the saved preference, whose default comes from
     * config.isRotationSupportedByDefault(), and forces it off when ApiHelper rejects the display
     * size, so a saved true can still be sent as false.
     */
    public final void applyRotationSupport() {
        VeldeRexAppConfig config = this.config;
        try {
            boolean enabled;
            enabled = config.preferences.getBoolean(
                    "airmirror_setting_support_rotation",
                    config.isRotationSupportedByDefault());

            if (enabled) {
                int displaySize[] = new int[2];
                config.fillDisplaySize(displaySize);

                if (!ApiHelper.isResolutionSupported(displaySize[0],
                        displaySize[1])) {
                    enabled = false;
                }
            }
            AirPlayEventBridge.ic(enabled);
        } catch (Throwable e) {
            Log.e("AirReceiverProcess", "", e);
        }
    }

    /**
     * Each start and stop method only posts a code and returns: 100/101 AirPlay, 140/141 AirTunes,
     * 400/401 Cast, 300/301 renderer and 800/801 DIAL, all handled in HandlerCallback. They need
     * the thread started first, because getHandler needs its looper.
     */
    public final void stopAirplay() {
        Log.d("AirReceiverProcess", "stopAirplay......");
        getHandler().sendEmptyMessage(101);
    }

    public final void startAirplay() {
        Log.d("AirReceiverProcess", "startAirplay......");
        getHandler().sendEmptyMessage(100);
    }

    public final void stopAirTunes() {
        Log.d("AirReceiverProcess", "stopAirtunes......");
        getHandler().sendEmptyMessage(141);
    }

    public final void startAirTunes() {
        Log.d("AirReceiverProcess", "startAirTunes......");
        getHandler().sendEmptyMessage(140);
    }

    public final void stopCast() {
        Log.d("AirReceiverProcess", "stopCast......");
        getHandler().sendEmptyMessage(401);
    }

    public final void startCast() {
        Log.d("AirReceiverProcess", "startCast......");
        getHandler().sendEmptyMessage(400);
    }

    public final void stopMediaRenderer() {
        Log.d("AirReceiverProcess", "stopMediaRenderer......");
        getHandler().sendEmptyMessage(301);
    }

    public final void startMediaRenderer() {
        Log.d("AirReceiverProcess", "startMediaRenderer......");
        getHandler().sendEmptyMessage(300);
    }

    public final void stopOpenDial() {
        Log.d("AirReceiverProcess", "stopOpenDial......");
        getHandler().sendEmptyMessage(801);
    }

    public final void startOpenDial() {
        Log.d("AirReceiverProcess", "startOpenDial......");
        getHandler().sendEmptyMessage(800);
    }

    /**
     * HandlerThread.getLooper() waits until the looper is ready and returns null if the thread is
     * not alive, so start() must come first. The lock ensures only one Handler is created even
     * when several threads post at once.
     */
    public final synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper(), handlerCallback);
        }
        return handler;
    }

    /**
     * Messages run here one at a time on this thread, and this is where the running flags and port
     * fields change, so a start and a stop posted together are handled in the order they were
     * sent.
     */
    public final Handler.Callback handlerCallback = new HandlerCallback();

    public class HandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            VeldeRexAppConfig config = AirReceiverProcess.this.config;
            Context context = AirReceiverProcess.this.appContext;

            switch (message.what) {
                // Runs DlnaBridge.j() when cast, renderer or DIAL is running, and
                // NativePlayerControl.ff() when an mDNS-advertised service runs in native mDNS
                // mode. No running flag changes, so case 702 later finds the same services.
                case 701: {
                    // pause dlna
                    if (castRunning || rendererRunning || openDialRunning) {
                        DlnaBridge.j();
                    }
                    if ((airplayRunning || airtunesRunning || castRunning)
                            && MDNS_JAVA.currentMode ==
                            MDNS_JAVA.EnumMdns.NATIVE_MDNS) {
                        NativePlayerControl.ff();
                    }
                    return true;
                }
                // Re-announces each running mDNS service: first every record is unregistered and
                // released, then each is acquired and registered again, which picks up changed
                // names and password state. Each release is paired with one acquire, keeping one
                // acquisition per running service. Unlike 701, a running DMP also triggers
                // DlnaBridge.h().
                case 702: {
                    // resume dlna
                    if (airplayRunning) {
                        MDNS_JAVA.unregisterService("_airplay._tcp");
                        MDNS_JAVA.unregisterService("_raop._tcp");
                        MDNS_JAVA.release();
                        stopBleAdvertising();
                    }

                    if (airtunesRunning) {
                        MDNS_JAVA.unregisterService("_raop._tcp.2");
                        MDNS_JAVA.release();
                    }

                    if (castRunning) {
                        MDNS_JAVA.unregisterService("_googlecast._tcp");
                        MDNS_JAVA.release();
                    }

                    if (airplayRunning) {
                        MDNS_JAVA.acquire(context);
                        registerAirplayService();
                        registerRaopService();
                        startBleAdvertising();
                    }

                    if (airtunesRunning) {
                        MDNS_JAVA.acquire(context);
                        registerAirtunesService();
                    }

                    if (castRunning) {
                        MDNS_JAVA.acquire(context);
                        registerChromecastService();
                    }

                    if (castRunning || rendererRunning ||
                            openDialRunning || dmpRunning) {
                        DlnaBridge.h();
                    }
                    return true;
                }
                // initMacAddress must come before applyNativeSettings and the registrations, all
                // of which use the address. 7000 is requested for both values, and the ports read
                // back decide what is advertised; BLE setup only proceeds if raopPort came back as
                // 7000.
                case 100: {
                    if (!airplayRunning) {
                        initMacAddress();
                        applyNativeSettings();
                        Log.d("AirReceiverProcess", "start airplay! deviceName=".concat(
                                config.getDeviceName()));
                        AirPlayEventBridge.e(context, 7000, 7000);
                        int ports[] = new int[2];
                        AirPlayEventBridge.f(ports);
                        raopPort = ports[0];
                        airplayPort = ports[1];
                        airplayRunning = true;

                        MDNS_JAVA.acquire(context);
                        registerRaopService();
                        registerAirplayService();
                        startBleAdvertising();
                    }
                    return true;
                }
                // The native side stops first, then both records are withdrawn with one release,
                // matching the single acquire in case 100.
                case 101: {
                    if (airplayRunning) {
                        Log.d("AirReceiverProcess", "stop airplay!");
                        AirPlayEventBridge.k();
                        MDNS_JAVA.unregisterService("_raop._tcp");
                        MDNS_JAVA.unregisterService("_airplay._tcp");
                        MDNS_JAVA.release();
                        stopBleAdvertising();
                        airplayRunning = false;
                    }
                    return true;
                }
                // Refused on non-store builds; otherwise follows case 100 with one requested port
                // of 6000 and only the second RAOP record.
                case 140: {
                    if (OemDetector.isNonStoreBuild()) {
                        Log.e("AirReceiverProcess", "AirTunes Not Support");
                    } else if (!airtunesRunning) {
                        initMacAddress();
                        applyNativeSettings();
                        Log.d("AirReceiverProcess", "start airtunes! deviceName=".concat(
                                config.getDeviceName()));
                        airtunesPort = AirPlayEventBridge.j(context,
                                6000);
                        airtunesRunning = true;

                        MDNS_JAVA.acquire(context);
                        registerAirtunesService();
                    }
                    return true;
                }
                case 141: {
                    if (airtunesRunning) {
                        Log.d("AirReceiverProcess", "stop airtunes!");
                        AirPlayEventBridge.j();
                        MDNS_JAVA.unregisterService("_raop._tcp.2");
                        MDNS_JAVA.release();
                        airtunesRunning = false;
                    }
                    return true;
                }
                // Proceeds only when OemDetector.requiresLegacyPath() is true. Instead of
                // applyNativeSettings it runs only the mDNS tweaks, the MAC bytes and the playback
                // flag.
                case 400: {
                    if (!OemDetector.requiresLegacyPath()) {
                        Log.e("AirReceiverProcess", "Cast Not Support");
                    } else if (!castRunning) {
                        initMacAddress();

                        updateMdnsTweaks();

                        try {
                            byte[] addr = HexUtils.hexToBytes(macAddressPlain);
                            AirPlayEventBridge.e(addr);
                        } catch (Throwable e) {
                            Log.e("AirReceiverProcess", "", e);
                        }

                        applyPlaybackFlag();

                        try {
                            String configPackageDir = context.getDir("cast", 0).toString();
                            File desc = new File(configPackageDir, "config.json");
                            // current is the bundled config version: the raw resource is copied to
                            // config.json only on a supported display, on a store build or one of
                            // the OEM exceptions checked, and when the file is missing or the
                            // saved version differs. Raising current forces one more copy on every
                            // device passing the other checks. A copy failure is logged and cast
                            // still starts.
                            int current = 1;
                            if (OemDetector.isSupportedDisplay()
                                    && (!OemDetector.isNonStoreBuild() || OemDetector.isScreeneo())
                                    && (!desc.exists() || current != config.preferences.getInt(
                                    "dlna_chromecast_config_version", -1))) {
                                try (InputStream is = context.getResources().openRawResource(
                                        R.raw.cast_config);
                                     FileOutputStream os = new FileOutputStream(desc)) {
                                    // Copies in 64 KiB chunks until read returns -1 at the end of
                                    // the stream; try-with-resources closes both streams even when
                                    // a write fails.
                                    byte[] buf = new byte[65536];
                                    int read;
                                    while ((read = is.read(buf)) > 0) {
                                        os.write(buf, 0, read);
                                    }
                                }
                                SharedPreferences.Editor edit =
                                        config.preferences.edit();
                                edit.putInt("dlna_chromecast_config_version",
                                        current);
                                edit.apply();
                            }
                        } catch (Throwable e) {
                            Log.e("AirReceiverProcess", "", e);
                        }

                        String configPackageDir = context.getDir("cast", 0).toString();
                        String friendlyName;
                        String patternedDeviceId;
                        // These are the requested ports; the ones actually in use are read back
                        // into castPortOne and castPortTwo after the start call.
                        int port1 = 8008;
                        int port2 = 8009;

                        SharedPreferences pref = config.preferences;
                        patternedDeviceId = pref.getString("dlna_chromecast_dial_udn", null);
                        if (patternedDeviceId == null) {
                            SharedPreferences.Editor editor = pref.edit();
                            patternedDeviceId =
                                    UUID.randomUUID().toString();
                            editor.putString("dlna_chromecast_dial_udn", patternedDeviceId);
                            editor.apply();
                        }

                        friendlyName = config.getFriendlyName();
                        // The CastBridge.i start call sits inside this log message, so dropping
                        // the log line would also stop cast from starting. It gets the UUID with
                        // dashes, while registerChromecastService advertises it without them.
                        Log.d("AirReceiverProcess", "start cast "
                                + CastBridge.i(appContext, configPackageDir,
                                friendlyName, patternedDeviceId, port1, port2)
                                + "! deviceName=" + friendlyName);
                        int ports[] = new int[2];
                        CastBridge.i(ports);
                        castPortOne = ports[0];
                        castPortTwo = ports[1];
                        castRunning = true;
                        MDNS_JAVA.acquire(context);
                        registerChromecastService();
                    }
                    return true;
                }
                case 401: {
                    if (castRunning) {
                        Log.d("AirReceiverProcess", "stop cast!");
                        CastBridge.k();
                        MDNS_JAVA.unregisterService("_googlecast._tcp");
                        MDNS_JAVA.release();
                        castRunning = false;
                    }
                    return true;
                }
                // Always refused; no flag exists for it.
                case 200: {
                    Log.e("AirReceiverProcess", "AllJoyn Not Support");
                    return true;
                }
                // Only standard OEM builds run the renderer. Its UDN has its own preference key,
                // so it stays stable across runs and is separate from the cast and DIAL ids; 3500
                // is passed as the port.
                case 300: {
                    if (!OemDetector.isStandardOem()) {
                        Log.e("AirReceiverProcess", "DMR Not Support");
                    } else if (!rendererRunning) {
                        updateMdnsTweaks();

                        SharedPreferences pref = config.preferences;
                        String patternedDeviceId;
                        patternedDeviceId = pref.getString("dlna_renderer_udn", null);
                        if (patternedDeviceId == null) {
                            SharedPreferences.Editor editor = pref.edit();
                            patternedDeviceId =
                                    UUID.randomUUID().toString();
                            editor.putString("dlna_renderer_udn", patternedDeviceId);
                            editor.apply();
                        }

                        String friendlyName = config.preferences.getString("dlna_renderer_friendlyname",
                                config.getDefaultDeviceName());
                        Log.d("AirReceiverProcess", "start renderer! deviceName="
                                + friendlyName);
                        DlnaBridge.h(context, friendlyName,
                                patternedDeviceId, 3500);

                        rendererRunning = true;
                    }
                    return true;
                }
                // After stopping the native renderer, NativeDlna's static fields go back to limit
                // 100, disabled, state and count 0, so a later start begins from those values.
                case 301: {
                    if (rendererRunning) {
                        Log.d("AirReceiverProcess", "stop renderer!");
                        DlnaBridge.k();

                        NativeDlna.defaultLimit = 100;
                        NativeDlna.enabled = false;
                        NativeDlna.state = 0;
                        NativeDlna.count = 0;
                        rendererRunning = false;
                    }
                    return true;
                }
                // Refused only on a non-store build for which the isCinemood check fails; every
                // store build passes.
                case 800: {
                    if (OemDetector.isNonStoreBuild() ? !OemDetector.isCinemood() : false) {
                        Log.e("AirReceiverProcess", "OpenDial Not Support");
                    } else if (!openDialRunning) {
                        updateMdnsTweaks();

                        String configPackageDir = context.getDir("dial", 0).toString();
                        String patternedDeviceId;
                        String friendlyName;
                        SharedPreferences pref = config.preferences;
                        patternedDeviceId = pref.getString("dlna_open_dial_udn", null);
                        if (patternedDeviceId == null) {
                            SharedPreferences.Editor editor = pref.edit();
                            patternedDeviceId =
                                    UUID.randomUUID().toString();
                            editor.putString("dlna_open_dial_udn", patternedDeviceId);
                            editor.apply();
                        }

                        friendlyName = config.preferences.getString("dlna_open_dial_friendlyname",
                                config.getDefaultDeviceName());
                        // Example: a saved name Living Room becomes MC-Living Room-Dial.
                        friendlyName = "MC-"+friendlyName+"-Dial";
                        Log.d("AirReceiverProcess", "start OpenDial! deviceName="
                                + friendlyName);

                        // configPackageDir is the app-private dial directory from getDir, and 3600
                        // is passed as the port.
                        DialYouTubeBridge.k(context, configPackageDir,
                                friendlyName, patternedDeviceId, 3600);

                        openDialRunning = true;
                    }
                    return true;
                }
                case 801: {
                    if (openDialRunning) {
                        Log.d("AirReceiverProcess", "stop OpenDial!");
                        DialYouTubeBridge.k();
                        openDialRunning = false;
                    }
                    return true;
                }
                // Refused for the OEMs listed; otherwise only smbRunning changes, with no native
                // call, and case 601 just clears it.
                case 600: {
                    if (OemDetector.isNovoTech()
                            || OemDetector.isSunil()
                            || OemDetector.oem == OemDetector.EnumOEM.OEM_KTS
                            || OemDetector.isVivitek()
                            || OemDetector.isCinemood()
                            || OemDetector.oem == OemDetector.EnumOEM.OEM_PROWISE
                            || OemDetector.oem == OemDetector.EnumOEM.OEM_COODIS
                            || OemDetector.isScreeneo()
                            || OemDetector.isAlpine()) {
                        Log.e("AirReceiverProcess", "Samba Not Support");
                    } else if (!smbRunning) {
                        Log.d("AirReceiverProcess", "start smb!");
                        smbRunning = true;
                    }
                    return true;
                }
                case 601: {
                    if (smbRunning) {
                        Log.d("AirReceiverProcess", "stop smb!");
                        smbRunning = false;
                    }
                    return true;
                }
                // Same OEM list and pattern as case 600, applied to dmpRunning, which case 702
                // reads when deciding whether to call DlnaBridge.h().
                case 500: {
                    if (OemDetector.isNovoTech()
                            || OemDetector.isSunil()
                            || OemDetector.oem == OemDetector.EnumOEM.OEM_KTS
                            || OemDetector.isVivitek()
                            || OemDetector.isCinemood()
                            || OemDetector.oem == OemDetector.EnumOEM.OEM_PROWISE
                            || OemDetector.oem == OemDetector.EnumOEM.OEM_COODIS
                            || OemDetector.isScreeneo()
                            || OemDetector.isAlpine()) {
                        Log.e("AirReceiverProcess", "DMP Not Support");
                    } else if (!dmpRunning) {
                        Log.d("AirReceiverProcess", "start dmp!");
                        dmpRunning = true;
                    }
                    return true;
                }
                case 501: {
                    if (dmpRunning) {
                        Log.d("AirReceiverProcess", "stop dmp!");
                        dmpRunning = false;
                    }
                    return true;
                }
            }

            // Unknown codes return false, so the Handler falls back to its own handleMessage.
            return false;
        }
    }
}
