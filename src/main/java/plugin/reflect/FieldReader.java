package plugin.reflect;

import java.lang.reflect.Field;

/**
 * Reads and writes fields by name through reflection, looking along the class chain.
 */
public final class FieldReader {

    /**
     * The first field with that name on the class or one of its superclasses, made accessible;
     * null when none has it.
     */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return requireField(target, name).get(target);
    }

    public static void writeField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        requireField(target, name).set(target, value);
    }

    public static Field requireField(Object target, String name) throws NoSuchFieldException {
        Field field = getField(target.getClass(), name);
        if (field == null) {
            throw new NoSuchFieldException(target.getClass().getName() + "." + name);
        }
        return field;
    }
}
