/*
 * Static wrappers for font copying, glyph font lookup and package checksum requests. The
 * requestChecksums overloads differ only in the static type of the listener. Each asks the package
 * manager for checksums of the named package without split APKs, with required-checksum mask 8 and
 * the given trusted installer list. Results arrive asynchronously through the listener, and an
 * unknown package name throws NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;

import com.google.ads.interactivemedia.v3.internal.zzge;
import com.google.ads.interactivemedia.v3.internal.zzkg;
import com.google.android.gms.internal.ads.zzazy;
import com.google.android.gms.internal.pal.zzfi;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class PackageChecksumHelper {
    /**
     * The builder starts from the given font's settings, so a font can be derived from an existing
     * one.
     */
    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font getFont(PositionedGlyphs positionedGlyphs) {
        // Reads the font used by the glyph at index 0 only.
        return positionedGlyphs.getFont(0);
    }

    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, PackageManager.OnChecksumsReadyListener onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // The false argument excludes split APKs, so only the base package is checksummed.
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }

    /**
     * This overload and the ones after it exist so that each listener type, which must implement
     * OnChecksumsReadyListener, binds without a cast at the call site.
     */
    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzge onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }

    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzkg onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }

    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzazy onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }

    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzfi onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }
}
