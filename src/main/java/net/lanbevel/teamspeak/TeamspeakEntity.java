/*
 * Fills fields of an implementing object from a PropertyMap by reflection. Each field marked with
 * @AttributeName takes the value stored under the annotation's key, converted according to the
 * field's declared type.
 */
package net.lanbevel.teamspeak;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.teamspeak.attribute.AttributeName;
import net.lanbevel.teamspeak.util.PropertyMap;

public interface TeamspeakEntity {

    default void populateAttributes(PropertyMap propertyMap) {
        // Only the runtime class and its direct superclass are scanned, so annotated fields
        // declared two or more levels up are not filled.
        List<Field> fields = new ArrayList<>(Arrays.asList(getClass().getDeclaredFields()));

        if (getClass().getSuperclass() != null) {
            fields.addAll(Arrays.asList(getClass().getSuperclass().getDeclaredFields()));
        }

        for (Field field : fields) {
            field.setAccessible(true);

            if (!field.isAnnotationPresent(AttributeName.class)) {
                continue;
            }

            AttributeName attributeName = field.getAnnotation(AttributeName.class);

            String key = attributeName.value();

            // A key absent from the map leaves the field at its current value rather than
            // resetting it.
            if (!propertyMap.contains(key)) {
                continue;
            }

            try {
                if (field.getType().equals(int.class)) {
                    field.set(this, propertyMap.getInt(key));
                } else if (field.getType().equals(long.class)) {
                    field.set(this, propertyMap.getLong(key));
                } else if (field.getType().equals(boolean.class)) {
                    field.set(this, propertyMap.getBoolean(key));
                } else if (field.getType().equals(String.class)) {
                    field.set(this, propertyMap.getString(key));
                } else if (field.getType().isEnum() && !attributeName.enumGetByIdMethod().isEmpty()) {
                    field.set(this,
                            field.getType().getMethod(attributeName.enumGetByIdMethod(), int.class).invoke(null, propertyMap.getInt(key)));
                } else {
                    System.err.println("[TeamSpeak] WARNING: Fields with type \"" + field.getType().getName()
                            + "\" cannot be annotated by @AttributeName! (" + getClass().getName() + "/" + field.getName() + ")");
                }
            } catch (Exception e) {
                // A failure on one field is printed and the loop moves on, so the remaining fields
                // are still filled.
                System.err.println("[TeamSpeak] Exception for field " + field.getName() + " of " + this.getClass().getName() + ":");
                e.printStackTrace();
            }
        }
    }

}
