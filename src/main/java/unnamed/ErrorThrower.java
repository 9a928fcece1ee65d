/*
 * Static helpers that each build an exception message and throw it, so callers can keep every
 * throw in a single call. The IOException, RemoteException and GeneralSecurityException helpers
 * pass through sneakyThrow, so those checked exceptions escape without a throws clause. The same
 * class also supplies VastMacroReplacer with wall-clock milliseconds and random cache-buster
 * numbers.
 */
package unnamed;

import android.os.RemoteException;

import com.melmerel.sdk.macro.VastMacroReplacer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.ThreadLocalRandom;

public final class ErrorThrower implements VastMacroReplacer.TimeSource, VastMacroReplacer.CacheBusterSource {

  public static void throwIoError(Object obj, String str) {
    // The message is str followed by obj, for example str "bad value: " and obj 5 give "bad value:
    // 5".
    throw sneakyThrow(new IOException(str + obj));
  }

  public static void throwInterrupted() throws InterruptedException {
    throw new InterruptedException();
  }

  public static void throwIndexOutOfBounds(String str, Object[] objArr) {
    // str is a String.format pattern filled from objArr, for example "%d of %d" with {3, 2} gives
    // "3 of 2".
    throw new ArrayIndexOutOfBoundsException(String.format(str, objArr));
  }

  public static void throwLengthTooLarge(int length, int detail) {
    StringBuilder sb = new StringBuilder("Length too large: ");
    sb.append(length);
    // Both numbers are appended with no separator, so length 12 and detail 34 give "Length too
    // large: 1234".
    sb.append(detail);
    throw new IllegalArgumentException(sb.toString());
  }

  public static void throwNullSubfield(int capacity, int index, Object obj) {
    // capacity only sizes the builder's initial buffer; longer messages still grow to fit.
    StringBuilder sb = new StringBuilder(capacity);
    sb.append("Source subfield ");
    sb.append(index);
    sb.append(" is present but null: ");
    sb.append(obj);
    throw new IllegalStateException(sb.toString());
  }

  public static void throwIllegalArgument(int capacity, int number, Object obj, Object obj2) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(obj);
    sb.append(obj2);
    // The order is obj, obj2, then number, with no separators, so "a", "b" and 7 give "ab7".
    sb.append(number);
    throw new IllegalArgumentException(sb.toString());
  }

  public static void throwSubfieldNull(int index, Object obj) {
    // obj.toString() is called directly, so a null obj raises NullPointerException here instead of
    // the IllegalStateException.
    throw new IllegalStateException("Source subfield " + index + " is present but null: " + obj.toString());
  }

  public static void throwRemoteException() {
    throw sneakyThrow(new RemoteException());
  }

  public static void throwWriteFailure(int ch, int index) {
    StringBuilder sb = new StringBuilder("Failed writing ");
    // The cast prints ch as a character, so ch 65 and index 3 give "Failed writing A at index 3".
    sb.append((char) ch);
    sb.append(" at index ");
    sb.append(index);
    throw new ArrayIndexOutOfBoundsException(sb.toString());
  }

  public static void throwUnsupported(String str) {
    throw new UnsupportedOperationException(str);
  }

  public static void throwIoMessage(String str) {
    throw sneakyThrow(new IOException(str));
  }

  public static void throwRuntime(Object obj, Object obj2) {
    // The leading empty string forces string concatenation, so null arguments appear as "null".
    throw new RuntimeException("" + obj + obj2);
  }

  public static void throwUtf8LengthOverflow(long length) {
    throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
  }

  public static void throwSecurityCause(String str, Throwable cause) {
    throw sneakyThrow(new GeneralSecurityException(str, cause));
  }

  public static void throwNullPointer(String str) {
    throw new NullPointerException(str);
  }

  public static void throwNegativeSize(int capacity, int size) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append("serialized size must be non-negative, was ");
    sb.append(size);
    throw new IllegalStateException(sb.toString());
  }

  public static void throwIllegalWithMessage(Object obj, String str) {
    // String.valueOf turns a null obj into "null" before it is appended to str.
    throw new IllegalArgumentException(str.concat(String.valueOf(obj)));
  }

  public static void throwSecurityMessage(String str) {
    throw sneakyThrow(new GeneralSecurityException(str));
  }

  @Override // com.melmerel.sdk.macro.VastMacroReplacer.CacheBusterSource
  public int nextCacheBuster() {
    // The bound is exclusive, so results run from 0 to 99999999.
    return ThreadLocalRandom.current().nextInt(100000000);
  }

  @Override // com.melmerel.sdk.macro.VastMacroReplacer.TimeSource
  public long getTimeMillis() {
    return System.currentTimeMillis();
  }

  /** Throws the given exception, checked or not, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is never checked and the original exception is rethrown unchanged;
    // the RuntimeException return type lets callers write "throw sneakyThrow(...)" to end their
    // own control flow.
    throw (T) thrown;
  }
}
