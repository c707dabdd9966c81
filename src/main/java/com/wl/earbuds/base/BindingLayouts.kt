/*
 * Reflection helpers that let the base screens find their view model class, binding class and
 * layout from their own class declaration alone.
 */
package com.wl.earbuds.base

import android.content.Context
import java.lang.reflect.ParameterizedType

/**
 * The type arguments that [owner]'s class gives to [base] (the view model and binding classes of a
 * screen).
 */
internal fun typeArguments(owner: Any, base: Class<*>): List<Class<*>> {
    var cls: Class<*> = owner.javaClass
    // Walks up from the runtime class until a superclass declaration gives base type arguments;
    // each argument must be a concrete class, not a type variable.
    while (true) {
        val type = cls.genericSuperclass
        if (type is ParameterizedType && type.rawType == base) {
            return type.actualTypeArguments.map { it as Class<*> }
        }
        cls = cls.superclass
    }
}

/**
 * The layout of a binding class, named as the binding compiler names it: FragmentGameModeBinding
 * belongs to fragment_game_mode, FragmentHQDecodeBinding to fragment_h_q_decode.
 */
internal fun Context.layoutOf(bindingClass: Class<*>): Int {
    val name = bindingClass.simpleName.removeSuffix("Binding")
        .replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
    return resources.getIdentifier(name, "layout", packageName)
}
