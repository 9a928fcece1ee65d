/*
 * Static helpers that each build an exception message, usually a prefix with values appended or a
 * String.format result, and then throw it, so none of them returns normally. Because they are
 * declared void, code after a call still counts as reachable to the compiler.
 */
package unnamed;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

/**
 * Groups static throw helpers.
 */
public final class ThrowingBundleCreator {
   public final byte kind;

   public ThrowingBundleCreator(byte kind) {
      this.kind = kind;
   }

   public static void throwConcurrentModification() {
      throw new ConcurrentModificationException();
   }

   /**
    * The value follows the prefix with no separator: ("size=", 3) gives "size=3".
    */
   public static void throwIllegalStateWithInt(int value, String prefix) {
      prefix = (new StringBuilder(prefix)).append(value).toString();
      throw new IllegalStateException(prefix);
   }

   /**
    * The index is appended to the caller's own builder, so that builder is changed before the
    * throw.
    */
   public static void throwIndexOutOfBounds(int index, StringBuilder builder) {
      builder.append(index);
      String message = builder.toString();
      throw new IndexOutOfBoundsException(message);
   }

   /**
    * A null message makes toString throw NullPointerException instead.
    */
   public static void throwIllegalState(Object message) {
      throw new IllegalStateException(message.toString());
   }

   public static void throwRuntimePair(Object first, Object second) {
      // The two values are joined by a colon: ("a", 1) gives "a:1". A null value appears as
      // "null".
      first = first + ":" + second;
      throw new RuntimeException((String)first);
   }

   public static void throwIllegalStateWithArgs(Object first, Object second, String prefix) {
      // Prefix, first and second are joined with no separators: ("x", 1, 2) gives "x12".
      prefix = (new StringBuilder(prefix)).append(first).append(second).toString();
      throw new IllegalStateException(prefix.toString());
   }

   public static void throwMemberCheckError(Object method, Object owner, Throwable cause) {
      method = "Error checking value of member method " + method + " on " + owner;
      // The original throwable is kept as the cause of the RuntimeException.
      throw new RuntimeException((String)method, cause);
   }

   public static void throwIllegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalArgument3(String prefix, Object first, Object second, Object third) {
      // The three values are appended in order with no separators.
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(second).append(third).toString());
   }

   public static void throwIllegalArgument4(String prefix, Object first, Object second, Object third, Object fourth) {
      prefix = (new StringBuilder(prefix)).append(first).append(second).append(third).append(fourth).toString();
      throw new IllegalArgumentException(prefix);
   }

   public static void throwIllegalArgumentFormatted(String format, Object[] args) {
      // A format that does not match args throws IllegalFormatException, itself an
      // IllegalArgumentException, before this line's own exception is created.
      format = String.format(format, args);
      throw new IllegalArgumentException(format);
   }

   public static void throwAssertion() {
      throw new AssertionError();
   }

   public static void throwAssertionWith(Object detail) {
      // AssertionError treats a Throwable detail as its cause as well as its message.
      throw new AssertionError(detail);
   }

   public static void throwIllegalStateMessage(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwEof() {
      RuntimeException rethrown;
      try {
         EOFException exception = new EOFException();
         throw exception;
      } catch (Throwable thrown) {
         // The EOFException is caught at once and handed to sneakyRethrow, which throws it again
         // unchanged, so the checked exception leaves a method that does not declare it.
         rethrown = sneakyRethrow(thrown);
      }

      // sneakyRethrow always throws, so control never reaches this line. The throw only satisfies
      // the compiler.
      throw rethrown;
   }

   public static void throwIllegalArgumentOf(Object message) {
      throw new IllegalArgumentException(message.toString());
   }

   public static void throwNullPointer(Object value, String prefix) {
      // The message is the prefix followed directly by the value.
      throw new NullPointerException((new StringBuilder(prefix)).append(value).toString());
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the same throwable object is thrown whatever its
      // type.
      throw (T) thrown;
   }
}
