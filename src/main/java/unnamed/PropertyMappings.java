/*
 * Static helpers, mostly registrations of view attributes with a view-inspector PropertyMapper.
 * Each registration maps one attribute name and its resource ID and returns the property ID the
 * mapper assigns, which the caller keeps to report values later. The rest forward to single
 * framework calls for accessibility timeouts, typed asset files, audio capture policy,
 * CoordinatorLayout attribute saving and TLS session tickets.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileNotFoundException;
import java.util.function.IntFunction;

import javax.net.ssl.SSLSocket;

public abstract class PropertyMappings {
   public static int mapAutoSizeStepGranularity(PropertyMapper mapper) {
      // Size and granularity attributes go through mapInt, while tint and tint-mode attributes use
      // mapObject.
      return mapper.mapInt("autoSizeStepGranularity", 2130968660);
   }

   public static int mapBackgroundTint(PropertyMapper mapper) {
      // Identical to mapBackgroundTintDefault: same attribute name and resource ID.
      return mapper.mapObject("backgroundTint", 2130968674);
   }

   public static int mapButtonTint(PropertyMapper mapper) {
      return mapper.mapObject("buttonTint", 2130968755);
   }

   public static int mapButtonTintMode(PropertyMapper mapper) {
      return mapper.mapObject("buttonTintMode", 2130968756);
   }

   public static int getRecommendedTimeout(AccessibilityManager manager) {
      // Returns the timeout the accessibility settings recommend, passing 10000 milliseconds as
      // the original timeout and 6 as the UI content flags.
      return manager.getRecommendedTimeoutMillis(10000, 6);
   }

   public static int mapBackgroundTintDefault(PropertyMapper mapper) {
      return mapper.mapObject("backgroundTint", 2130968674);
   }

   public static int mapAutoSizeTextType(PropertyMapper mapper, IntFunction function) {
      // The mapper calls the IntFunction with the stored int to get the enum name it reports.
      return mapper.mapIntEnum("autoSizeTextType", 2130968661, function);
   }

   public static AssetFileDescriptor openImageAssetFile(ContentResolver resolver, Uri uri, Bundle options) throws FileNotFoundException {
      // Requests only an image stream, of any image subtype; the null cancellation signal means
      // the open cannot be cancelled.
      return resolver.openTypedAssetFile(uri, "image/*", options, null);
   }

   public static void applyAllowedCapturePolicy(AudioAttributes.Builder builder, int policy) {
      builder.setAllowedCapturePolicy(policy);
   }

   public static void saveStyleableAttributesDefault(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
      // Passes no default style attribute and a fixed default style resource;
      // saveStyleableAttributes instead passes the caller's attribute and 0 for the resource.
      layout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, 2132018767);
   }

   public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
      layout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, 0);
   }

   public static void enableSessionTickets(SSLSocket socket) {
      // Turns on TLS session ticket use for this socket, so later handshakes can resume a session.
      SSLSockets.setUseSessionTickets(socket, true);
   }

   public static int mapBackgroundTintMode(PropertyMapper mapper) {
      return mapper.mapObject("backgroundTintMode", 2130968675);
   }

   public static int mapCheckMarkTint(PropertyMapper mapper) {
      return mapper.mapObject("checkMarkTint", 2130968781);
   }

   public static int mapCheckMarkTintMode(PropertyMapper mapper) {
      return mapper.mapObject("checkMarkTintMode", 2130968782);
   }

   public static int mapTint(PropertyMapper mapper) {
      return mapper.mapObject("tint", 2130970080);
   }

   public static int mapTintMode(PropertyMapper mapper) {
      return mapper.mapObject("tintMode", 2130970081);
   }

   public static int mapDrawableTint(PropertyMapper mapper) {
      return mapper.mapObject("drawableTint", 2130969051);
   }

   public static int mapDrawableTintMode(PropertyMapper mapper) {
      return mapper.mapObject("drawableTintMode", 2130969052);
   }

   public static int mapAutoSizeMaxTextSize(PropertyMapper mapper) {
      return mapper.mapInt("autoSizeMaxTextSize", 2130968657);
   }

   public static int mapAutoSizeMinTextSize(PropertyMapper mapper) {
      return mapper.mapInt("autoSizeMinTextSize", 2130968658);
   }
}
