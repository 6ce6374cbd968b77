package shared.data.domain.model.mapper.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between an entity and its data model by copying every field to the field of the same
 * name in the other class. Nested objects and lists of other types are converted the same way, so
 * a RouteData becomes a RouteEntity with LegsEntity, StepsEntity and LocationEntity inside.
 * Fields that only one side has are left as the new instance has them.
 */
public class BaseMapper<E, D> {

    private final Class<E> entityClass;
    private final Class<D> dataClass;

    public BaseMapper(Class<E> entityClass, Class<D> dataClass) {
        this.entityClass = entityClass;
        this.dataClass = dataClass;
    }

    public D fromEntity(E entity) {
        return convert(entity, dataClass);
    }

    public E toEntity(D data) {
        return convert(data, entityClass);
    }

    private static <T> T convert(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        try {
            Constructor<T> constructor = targetClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T target = constructor.newInstance();
            for (Class<?> c = targetClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Field sourceField = Modifier.isStatic(field.getModifiers()) ? null : findField(source.getClass(), field.getName());
                    if (sourceField == null) {
                        continue;
                    }
                    sourceField.setAccessible(true);
                    field.setAccessible(true);
                    field.set(target, convertValue(sourceField.get(source), field.getType(), field.getGenericType()));
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot map " + source.getClass() + " to " + targetClass, e);
        }
    }

    private static Object convertValue(Object value, Class<?> type, Type genericType) {
        if (value instanceof List && genericType instanceof ParameterizedType) {
            Type element = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(element instanceof Class ? convertValue(item, (Class<?>) element, element) : item);
            }
            return list;
        }
        if (value == null || type.isPrimitive() || type.isInstance(value)) {
            return value;
        }
        return convert(value, type);
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }
}
