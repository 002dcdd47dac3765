package com.caltelix.cc.app.toolkit.caa.commons.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies of component configurations, made through Java serialization.
 */
public final class ConfigurationSerializer {

    private ConfigurationSerializer() {
    }

    /**
     * @return a deep copy of the configuration, or null for null
     * @throws IOException if the configuration (or a value it holds) is not serializable
     * @throws ClassNotFoundException if the copy cannot be read back
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T configuration) throws IOException, ClassNotFoundException {
        if (configuration == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(configuration);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            return (T) in.readObject();
        } finally {
            in.close();
        }
    }
}
