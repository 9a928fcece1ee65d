/*
 * Holds stateless static helpers: integer arithmetic, sums built on values returned by other
 * libraries' static calls, string building and logging, Parcel reads, a Coil view-size
 * calculation, a ViewModel factory call, and script dispatch to a view. The object has no fields,
 * so each helper uses only its arguments and the static members it calls. dimension feeds size,
 * which checks width first and height second. stringLengthSum gives the buffer capacity used by
 * dispatchScriptCall.
 */
package unnamed

import android.graphics.Color
import android.os.Parcel
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras

import coil.size.Dimension
import coil.size.RealViewSizeResolver
import coil.size.Size

import com.google.ads.interactivemedia.v3.internal.zzaci
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzawk
import com.google.android.gms.internal.ads.zzbew
import com.google.android.gms.internal.ads.zzbtf
import com.google.android.gms.internal.ads.zzeae
import com.google.android.gms.internal.ads.zzeh
import com.google.android.gms.internal.atv_ads_framework.zzcv
import com.google.android.gms.internal.measurement.zzada
import com.google.android.gms.internal.measurement.zzaef
import com.google.android.gms.internal.measurement.zzai
import com.google.android.gms.internal.measurement.zzak
import com.google.android.gms.internal.measurement.zzao
import com.google.android.gms.internal.measurement.zzas
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.pal.zzach

import kotlin.jvm.internal.ClassReference

import org.json.JSONObject

object SharedHelpers {
    @JvmStatic
    fun quotientTimesTwoPlus(i: Int, i1: Int, i2: Int): Int {
        val i3 = i / i1
        return i3 + i3 + i2
    }

    @JvmStatic
    fun sumSizes4(i: Int, i1: Int, i2: Int, i3: Int): Int {
        return zzcv.s(i) + i1 + i2 + i3
    }

    @JvmStatic
    fun sumSizes4Alt(i: Int, i1: Int, i2: Int, i3: Int): Int {
        return zzada.b(i) + i1 + i2 + i3
    }

    @JvmStatic
    fun sumSizes3Measurement(i: Int, i1: Int, i2: Int): Int {
        return zzada.b(i) + i1 + i2
    }

    @JvmStatic
    fun sumSizes3Atv(i: Int, i1: Int, i2: Int): Int {
        return zzcv.s(i) + i1 + i2
    }

    @JvmStatic
    fun scaledSizePlusAlt(i: Int, i1: Int, i2: Int): Int {
        // Unlike the sum helpers, this multiplies the base value by i1 before adding i2.
        return zzcv.s(i) * i1 + i2
    }

    @JvmStatic
    fun scaledSizePlus(i: Int, i1: Int, i2: Int): Int {
        return zzach.u(i) * i1 + i2
    }

    @JvmStatic
    fun intValueExact(l: Long): Int {
        // The value is narrowed by truncation and then widened back. Any Long outside the Int
        // range changes on this round trip and throws, for example 2147483648 becomes -2147483648.
        val i = l.toInt()
        if (l != i.toLong()) {
            throw ArithmeticException()
        }
        return i
    }

    @JvmStatic
    fun sumSizes4Pal(i: Int, i1: Int, i2: Int, i3: Int): Int {
        return zzach.a(i) + i1 + i2 + i3
    }

    @JvmStatic
    fun asWord(i: Int, i1: Int, i2: Int, i3: Int, i4: Int): Int {
        // Evaluated left to right with integer math, and the result is never below i4. For
        // example, (3, 5, 2, 1, 10) gives 15 / 2 = 7, plus 1 is 8, which is raised to 10.
        return Math.max(i * i1 / i2 + i3, i4)
    }

    @JvmStatic
    fun addSubtractAdd(i: Int, i1: Int, i2: Int, i3: Int): Int {
        return i + i1 - i2 + i3
    }

    // Calls a named function on the scope, or answers hasOwnProperty for it
    @JvmStatic
    fun callFunction(scope: zzak, call: zzas, context: zzg, args: ArrayList<zzao>): zzao? {
        val s = call.s
        if (scope.i(s)) {
            val value = scope.a0(s)
            if (value is zzai) {
                return value.d(context, args)
            }
            ErrorMessages.throwFor(s, " is not a function")
            return null
        }
        if ("hasOwnProperty" == s) {
            zzh.a("hasOwnProperty", 1, args)
            val argument = args[0]
            // The lookup key is the a() of what context.b.b returns for the argument. A hit
            // returns zzao.x and a miss returns zzao.y.
            if (scope.i(context.b.b(context, argument).a())) {
                return zzao.x
            }
            return zzao.y
        }
        // Reached when the name is neither a scope member nor hasOwnProperty.
        ThrowingBundleCreator.throwIllegalArgument(StringHelpers.concatPair("Object has no function ", s))
        return null
    }

    @JvmStatic
    fun createViewModel(
        factory: ViewModelProvider.Factory,
        reference: ClassReference,
        extras: MutableCreationExtras
    ): ViewModel {
        // reference.java is the Java Class for the Kotlin class reference. The generic cast is not
        // checked at run time.
        @Suppress("UNCHECKED_CAST")
        return factory.create(reference.java as Class<ViewModel>, extras)
    }

    @JvmStatic
    fun dispatchScriptCall(view: zzbtf, s: String, s1: String?) {
        // The capacity counts s, the parenthesis, s1 and the two-character closing. For example, s
        // = "f" and s1 = "x" give 1 + 1 + 1 = 3, plus 2 is 5, which is the length of "f(x);".
        val i = stringLengthSum(1, s1.toString().length, s)
        view.n(StringHelpers.appendFourStrings(StringBuilder(i + 2), s, "(", s1, ");"))
    }

    @JvmStatic
    fun dispatchAfmaEvent(view: zzbtf, s: String, json: JSONObject) {
        // The script uses window.AFMA_ReceiveMessage when it is defined and falls back to an empty
        // function otherwise, so it does not throw on pages without that handler.
        val builder = StringHelpers.newBuilderFive(
            "(window.AFMA_ReceiveMessage || function() {})('", s, "',", json.toString(),
            ");"
        )
        val script = builder.toString()
        val logLevel = zze.b
        zzo.a("Dispatching AFMA event: " + script)
        view.n(builder.toString())
    }

    // -2 is WRAP_CONTENT; otherwise use the layout size, then the measured size, minus padding
    @JvmStatic
    fun dimension(i: Int, i1: Int, i2: Int): Dimension? {
        if (i == -2) {
            return Dimension.Undefined
        }
        val i3 = i - i2
        if (i3 > 0) {
            return Dimension.Pixels(i3)
        }
        val i4 = i1 - i2
        if (i4 > 0) {
            return Dimension.Pixels(i4)
        }
        return null
    }

    @JvmStatic
    fun size(resolver: RealViewSizeResolver<*>): Size? {
        val view: View = resolver.view
        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
        val i = -1
        // A missing LayoutParams counts as -1, which falls through to the measured size. Height is
        // resolved only when width has a result, and null is returned when either axis has none.
        val width = if (layoutParams != null) layoutParams.width else -1
        val dimension = dimension(width, view.width, view.paddingRight + view.paddingLeft)
        if (dimension != null) {
            val layoutParams1: ViewGroup.LayoutParams? = view.layoutParams
            val height = if (layoutParams1 != null) layoutParams1.height else i
            val dimension1 = dimension(height, view.height, view.paddingBottom + view.paddingTop)
            if (dimension1 != null) {
                return Size(dimension, dimension1)
            }
        }
        return null
    }

    @JvmStatic
    fun sumSizes3(i: Int, i1: Int, i2: Int): Int {
        return zzaci.u(i) + i1 + i2
    }

    @JvmStatic
    fun sumSizes3Alt(i: Int, i1: Int, i2: Int): Int {
        return zzach.a(i) + i1 + i2
    }

    @JvmStatic
    fun stringLengthSum(i: Int, i1: Int, s: String): Int {
        return s.length + i + i1
    }

    @JvmStatic
    fun listHashPlusTimes(i: Int, i1: Int, list: List<*>): Int {
        // The hashCode of a List depends on its elements in order, so equal lists give equal
        // results.
        return (list.hashCode() + i) * i1
    }

    @JvmStatic
    fun stringLengthPlus(i: Int, s: String?): Int {
        // In Kotlin, toString() on a null String gives "null", so a null counts as 4.
        return s.toString().length + i
    }

    @JvmStatic
    fun readWrapperAndRecycle(parcel: Parcel): IObjectWrapper {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // The parcel is recycled after the read, so the caller must not use it again.
        parcel.recycle()
        return wrapper
    }

    @JvmStatic
    fun readWrapperAndRelease(parcel: Parcel, parcel1: Parcel): IObjectWrapper {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // The binder is read from the first parcel, but only the second is passed to zzbew.f.
        zzbew.f(parcel1)
        return wrapper
    }

    @JvmStatic
    fun doubleCapacity(list: zzaef): zzaef {
        val size = list.size
        // Passes twice the current size to list.C. An empty list passes 0.
        return list.C(size + size)
    }

    @JvmStatic
    fun getCachedValue(): Any? {
        return zzawk.c.get()
    }

    @JvmStatic
    fun concatThree(s: String?, i: Int, s1: String?, s2: String?): String {
        // i is only the initial StringBuilder capacity and the builder grows past it. A null part
        // is appended as the text null.
        return StringBuilder(i).append(s).append(s1).append(s2).toString()
    }

    @JvmStatic
    fun putColor(i: Int, i1: Int, i2: Int, map: HashMap<String, Int>, s: String) {
        // Color.rgb packs the channels with full alpha. Any existing entry under s is replaced.
        map[s] = Color.rgb(i, i1, i2)
    }

    @JvmStatic
    fun recordTimestamp(service: zzt, recorder: zzeae, s: String) {
        // recorder.c receives the current wall-clock time in milliseconds together with s.
        recorder.c(System.currentTimeMillis(), s)
    }

    @JvmStatic
    fun logMessage(s: String?, i: Int, i1: Int, s1: String) {
        // The text is s followed by the decimal digits of i1, and i is only the builder capacity.
        // It is passed with s1 to zzeh.c.
        zzeh.c(s1, StringBuilder(i).append(s).append(i1).toString())
    }

    @JvmStatic
    fun logConcatenated(s: String?, s1: String, s2: String) {
        // The text passed is s1 followed by s, and a null s appears as null.
        zzeh.c(s2, s1 + s)
    }

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, s: String?, i: Int, s1: String) {
        // The text is appended to the caller's own builder, so the builder keeps it after the
        // call.
        builder.append(s)
        builder.append(i)
        zzeh.c(s1, builder.toString())
    }
}
