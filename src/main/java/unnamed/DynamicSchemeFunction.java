/*
 * Acts as a java.util.function.Function whose behaviour is chosen by kind. Kind 0 reads a
 * Crashlytics profiling-manager file and returns an Optional holding the parsed info, or an empty
 * Optional when reading or parsing fails. The other kinds take a DynamicScheme. Kind 28 builds a
 * "background" DynamicColor from two more instances of this class.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Optional;
import java.util.function.Function;

public final class DynamicSchemeFunction implements Function {
    /**
     * Chooses the branch in apply: 0 through 28 have their own cases, and any other value goes to
     * the default, which returns null.
     */
    public final byte kind;

    public DynamicSchemeFunction(byte b) {
        this.kind = b;
    }

    public DynamicSchemeFunction(MaterialDynamicColors materialDynamicColors, byte b) {
        this.kind = b;
    }


    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0 -> {
                File file = (File) obj;
                try {
                    CrashlyticsReportJsonTransform crashlyticsReportJsonTransform = CrashlyticsReportPersistence.g;
                    // The file's text is fetched first and then parsed from a StringReader, so the
                    // JsonReader works on a string in memory.
                    String json = CrashlyticsReportPersistence.f(file);
                    crashlyticsReportJsonTransform.getClass();
                    CrashlyticsReport.ProfilingManagerInfo profilingManagerInfo;
                    // Try-with-resources closes the reader whether parsing succeeds or throws.
                    try (JsonReader reader = new JsonReader(new StringReader(json))) {
                        profilingManagerInfo = CrashlyticsReportJsonTransform.h(reader);
                    } catch (IllegalStateException e) {
                        // JsonReader reports structure it didn't expect with
                        // IllegalStateException. Wrapping that in IOException lets the outer catch
                        // handle read and parse failures the same way.
                        throw new IOException(e);
                    }
                    // Optional.of throws NullPointerException if h returns null.
                    return Optional.of(profilingManagerInfo);
                } catch (IOException e) {
                    // Read and parse failures are logged and become Optional.empty() instead of
                    // propagating; other runtime exceptions still propagate.
                    Logger.a.f(e, "Unable to read the Profiling Manager file ");
                    return Optional.empty();
                }
            }

            // The cast and the getClass() call throw for a null or non-DynamicScheme argument;
            // otherwise null is returned.
            case 1 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 2 -> {
                ((DynamicScheme) obj).getClass();
                throw null;
            }

            case 3 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 4 -> {
                ((DynamicScheme) obj).getClass();
                throw null;
            }

            case 5 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 6 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 7 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 8 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 9 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 10 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 11 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 12 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 13 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 14 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 15 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 16 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 17 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 18 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 19 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 20 -> {
                ((DynamicScheme) obj).getClass();
                throw null;
            }

            case 21 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 22 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 23 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 24 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 25 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 26 -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }

            case 27 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            }

            case 28 -> {
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                // The DynamicColor gets the name "background", kinds 21 and 22 of this class as
                // its two functions, true, and three nulls; the scheme passed in is only cast.
                return new DynamicColor("background", new DynamicSchemeFunction((byte) 21),
                        new DynamicSchemeFunction((byte) 22), true, null, null, null);
            }

            // Any kind above 28 ends up here and behaves like kind 1.
            default -> {
                ((DynamicScheme) obj).getClass();
                return null;
            }
        }
    }
}
