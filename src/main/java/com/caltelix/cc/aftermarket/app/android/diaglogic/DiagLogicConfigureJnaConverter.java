/*
 * Turns a Java map of string keys to Long, Boolean or String values into a JNA
 * AttributeStructureList, ready to hand to IDiagLogicLibrary.diagLogicConfigure. The items form
 * one contiguous block of AttributeStructure records. Each record tags its union with a type code.
 * The whole list is then written to native memory.
 */
package com.caltelix.cc.aftermarket.app.android.diaglogic;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Convert Java data-structure to C data-structure
 *
 * please double-check the structure of java and c data-structure here or over native library
 */
public final class DiagLogicConfigureJnaConverter {

    private static final Logger LOG = Logger.getLogger("carla-diaglogicjava-");

    /**
     * Item order follows the map's key-set order. Any value type other than Long, Boolean or
     * String throws IllegalArgumentException naming its class, even if earlier items are already
     * filled.
     */
    public static IDiagLogicLibrary.AttributeStructureList.ByReference toNativeList(final Map<String, Object> map) {
        // create ByReference AttributeStructureList
        IDiagLogicLibrary.AttributeStructureList.ByReference values = new IDiagLogicLibrary.AttributeStructureList.ByReference();
        values.size = map.size();
        // One ByReference item is allocated even for an empty map, so items is set before the
        // write in every case.
        values.items = new IDiagLogicLibrary.AttributeStructure.ByReference();

        // expand the first ByReference item into an array of items
        final IDiagLogicLibrary.AttributeStructure[] structures = values.size == 0
                ? new IDiagLogicLibrary.AttributeStructure[0]
                : (IDiagLogicLibrary.AttributeStructure[]) values.items.toArray(values.size);

        // create key-value pairs for c-data-structure
        final String[] keys = map.keySet().toArray(new String[map.size()]);
        // toArray(values.size) grows that first item into size structures laid out back to back,
        // so structures[i] is the i-th record the native side reads; an empty map uses an empty
        // Java array instead.
        for (int i = 0; i < values.size; i++) {
            final IDiagLogicLibrary.AttributeStructure structure = structures[i];
            final String key = keys[i];
            final Object value = map.get(key);
            structure.key = key;

            if (value instanceof Long) {
                structure.valueType = IDiagLogicLibrary.AttributeValueTypeEnum.LONG;
                // setType tells the JNA union which member to write, matching the type code stored
                // just above.
                structure.value.setType(long.class);
                structure.value.longValue = (Long) value;
            } else if (value instanceof Boolean) {
                structure.valueType = IDiagLogicLibrary.AttributeValueTypeEnum.BOOLEAN;
                structure.value.setType(boolean.class);
                structure.value.booleanValue = (Boolean) value;
            } else if (value instanceof String) {
                structure.valueType = IDiagLogicLibrary.AttributeValueTypeEnum.STRING;
                structure.value.setType(String.class);
                structure.value.stringValue = (String) value;
            } else if (value != null) {
                throw new IllegalArgumentException(value.getClass().getName());
            } else {
                // A null value only logs a warning; valueType stays at its int default 0, which is
                // the LONG code, and no union member is selected.
                LOG.warning("DiagLogicConfigureJnaConverter#mapAttributeStructure: value null for key=" + key);
            }
        }

        // write data-structure to native library
        values.write();

        // The write above copies the Java field values into native memory before the list is
        // returned.
        return values;
    }
}
