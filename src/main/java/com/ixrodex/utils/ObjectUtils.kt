package com.ixrodex.utils

import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Reflection helpers for entities that mirror each other.
 */
object ObjectUtils {

    /**
     * Copies every non-null field of [source] into the field of the same name and a compatible type
     * of [target] (superclass fields included); other fields of [target] keep their values.
     */
    @JvmStatic
    fun coverSameField(target: Any, source: Any) {
        val targetFields = fields(target.javaClass).associateBy { it.name }
        for (field in fields(source.javaClass)) {
            val into = targetFields[field.name] ?: continue
            val value = field.get(source) ?: continue
            if (into.type.isPrimitive || into.type.isInstance(value)) {
                try {
                    into.set(target, value)
                } catch (e: IllegalArgumentException) {
                    // a primitive of another kind
                }
            }
        }
    }

    private fun fields(clazz: Class<*>): List<Field> {
        val result = ArrayList<Field>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            c.declaredFields
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
                .forEach {
                    it.isAccessible = true
                    result.add(it)
                }
            c = c.superclass
        }
        return result
    }
}
