/*
 * Binds the native diagnosis-logic library through JNA and mirrors its attribute types in Java. A
 * type code says which member of the value union is set. Attribute records carry that code, a key
 * and the union. A size-plus-pointer list groups the records for diagLogicConfigure.
 */
package com.caltelix.cc.aftermarket.app.android.diaglogic;

import com.sun.jna.Library;
import com.sun.jna.Structure;
import com.sun.jna.Union;

import java.util.Arrays;
import java.util.List;

/**
 * JNA LibDiagLogic
 */
public interface IDiagLogicLibrary extends Library {

    /**
     * Declaring a C Union to pass values to LibDiagLogic
     */
    class AttributeValueUnion extends Union {

        /**
         * Marks the union for passing by value rather than through a pointer in native calls.
         */
        public static class ByValue extends AttributeValueUnion implements Structure.ByValue {
        }

        public long longValue;
        public boolean booleanValue;
        public String stringValue;
    }

    /**
     * Declaring a C interface to enumerate data type
     */
    interface AttributeValueTypeEnum {
        /**
         * Stored in AttributeStructure.valueType to say which union member holds the value; 0 is
         * also the default of an unset int field.
         */
        static final int LONG = 0;
        static final int BOOLEAN = 1;
        static final int STRING = 2;
    }

    /**
     * Declaring a C Structure to pass values to LibDiagLogic
     */
    class AttributeStructure extends Structure {

        @Override
        protected List<String> getFieldOrder() {
            // JNA lays fields out in this listed order, so it must match the native struct's
            // member order; reordering misaligns what the native side reads.
            return Arrays.asList(new String[] { "valueType", "key", "value" });
        }

        public static class ByReference extends AttributeStructure implements Structure.ByReference {
        }

        public int valueType;
        public String key;
        /**
         * A plain Union field is embedded inline in the structure, not referenced through a
         * pointer.
         */
        public AttributeValueUnion value;
    }

    /**
     * Declaring a C Structure to pass struct attributes to LibDiagLogic
     */
    class AttributeStructureList extends Structure {
        @Override
        protected List<String> getFieldOrder() {
            // size counts the records that items points to; the records are contiguous, as built
            // by Structure.toArray in the converter.
            return Arrays.asList(new String[] { "size", "items" });
        }

        public static class ByReference extends AttributeStructureList implements Structure.ByReference {
        }

        public int size;
        public AttributeStructure.ByReference items;
    }

    java.lang.String diagLogicGetActiveImplementationName();

    boolean diagLogicSelectImplementation(java.lang.String diagLogicName);

    void diagLogicReset();

    /**
     * Takes a list already written to native memory, as
     * DiagLogicConfigureJnaConverter.toNativeList returns it.
     */
    void diagLogicConfigure(AttributeStructureList.ByReference attributes);

    boolean diagLogicRequestRepeatCycleStep();
}
