package unnamed

import android.app.Activity
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator

import com.base.dot.DotManager
import com.base.screen.ScreenUtils
import com.torvovel.mobile.notification.manager.InAppStrategy
import com.torvovel.mobile.notification.manager.StrategyManager
import com.tv.casttv.inapp.InAppUi
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.fragment.HomeFragment

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.f

// Shared no-argument callback; caseId selects which action runs.
class CaseDispatcher : Function0<Any?> {
    /**
     * caseId picks the branch in invoke, and that branch casts firstArg and secondArg to its own
     * types. Callers must pass the arguments in the order and types that case expects, or invoke
     * throws ClassCastException.
     */
    @JvmField
    val caseId: Byte
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(firstArg: Any?, secondArg: Any?, caseId: Byte) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * This constructor always builds case 1. It keeps only state and fragment; entry and navigator
     * are not stored.
     */
    constructor(
        entry: NavBackStackEntry,
        state: NavController.NavControllerNavigatorState,
        navigator: FragmentNavigator,
        fragment: Fragment
    ) {
        this.caseId = 1
        this.firstArg = state
        this.secondArg = fragment
    }

    /**
     * This constructor always builds case 4. The arguments are stored crosswise (serializer in
     * firstArg, name in secondArg) to match the casts in case 4.
     */
    constructor(name: String, serializer: SealedClassSerializer<*>) {
        this.caseId = 4
        this.secondArg = name
        this.firstArg = serializer
    }

    override fun invoke(): Any? {
        val second = secondArg
        val first = firstArg
        return when (caseId.toInt()) {
            0 -> {
                val serializer = first as EnumSerializer<*>
                val name = second as String
                val values = serializer.a
                // There is one element per enum constant, named after the constant and never
                // optional. Element index follows array order, so the third constant becomes
                // element 2.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(name, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }
            1 -> {
                val state = first as NavController.NavControllerNavigatorState
                val fragment = second as Fragment
                // Every entry in state.f is marked through b, with no filter on the fragment. The
                // log line is written only when FragmentNavigator.n() is true.
                for (entry in state.f.value) {
                    if (FragmentNavigator.n()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + entry + " due to fragment " + fragment +
                                " viewmodel being cleared"
                        )
                    }
                    state.b(entry)
                }
                Unit
            }
            2 -> {
                val fragment = first as HomeFragment
                val activity: Activity = second as MainActivity
                // Once the activity is finishing or destroyed, no dialog is created or shown.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialog = fragment.smartDialog
                    // An existing dialog is reused and shown only if it is hidden. "smart_show" is
                    // logged only when a new dialog is created.
                    if (dialog != null) {
                        if (!dialog.isShowing) {
                            fragment.smartDialog?.show()
                        }
                    } else {
                        DotManager.logEvent("smart_show")
                        fragment.smartDialog = Dialog(activity, 2132017538)
                        var params: WindowManager.LayoutParams? = null
                        val view = View.inflate(activity, 2131558480, null)
                        // The close image is handled by ClickActions case 5 on the same fragment.
                        view.findViewById<ImageView>(2131362011).setOnClickListener(ClickActions(fragment, 5.toByte()))
                        fragment.smartDialog?.setContentView(view)
                        fragment.smartDialog?.setCanceledOnTouchOutside(false)
                        val window: Window? = fragment.smartDialog?.window
                        if (window != null) {
                            params = window.attributes
                        }
                        val layoutParams = params!!
                        // Sizes are given in dp and converted to pixels for the current screen, so
                        // the dialog is 440 by 336 dp on every density.
                        layoutParams.width = ScreenUtils.dpToPx(activity, 440.0f).toInt()
                        layoutParams.height = ScreenUtils.dpToPx(activity, 336.0f).toInt()
                        layoutParams.gravity = 17
                        // The modified attributes are written back to the window before show.
                        fragment.smartDialog?.window?.attributes = layoutParams
                        fragment.smartDialog?.show()
                    }
                }
                Unit
            }
            3 -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val map: MutableMap<String, Int> = LinkedHashMap()
                descriptor.f(json)
                val count = descriptor.elementsCount
                for (i in 0 until count) {
                    // singleOrNull yields null when an element has zero or several JsonNames, so
                    // such an element adds no names. Each name maps to its element index; if
                    // element 0 lists "a" and element 1 also lists "a", the exception is thrown.
                    val jsonNames = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()
                    if (jsonNames != null) {
                        for (name in jsonNames.names) {
                            val kindName = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            // Alternative names must not collide across elements
                            if (map.containsKey(name)) {
                                throw JsonException(
                                    "The suggested name '" + name + "' for " + kindName + " " +
                                        descriptor.getElementName(i) + " is already one of the names for " +
                                        kindName + " " + descriptor.getElementName(map.getValue(name)) + " in " +
                                        descriptor
                                )
                            }
                            map[name] = i
                        }
                    }
                }
                // An empty result is returned as emptyMap() rather than the empty LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            4 -> {
                val name = second as String
                val serializer = first as SealedClassSerializer<*>
                // There are no type parameters. Elements are added by BuilderActions case 0.
                val typeParameters = arrayOf<SerialDescriptor>()
                val builder = BuilderActions(serializer, 0.toByte())
                buildSerialDescriptor(name, PolymorphicKind.SEALED, *typeParameters) { builder(this) }
            }
            else -> {
                val manager = first as StrategyManager
                val ui = second as InAppUi
                // When no "in-app" strategy is registered, ui is dropped without effect.
                val strategy = manager.strategies["in-app"] as InAppStrategy?
                if (strategy != null) {
                    strategy.inAppUi = ui
                }
                Unit
            }
        }
    }
}
