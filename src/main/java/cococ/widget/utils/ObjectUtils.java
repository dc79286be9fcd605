package cococ.widget.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies between objects of one class.
 */
public class ObjectUtils {

    /**
     * Copies every non-null field of source into target (fields of target's class and its
     * superclasses).
     */
    public static void converSameObject(Object target, Object source) {
        if (target == null || source == null) return;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (!c.isInstance(source)) continue;
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(source);
                    if (value != null) field.set(target, value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
