/*
 * Stands in for: the values an OBD adapter and its vehicle would have (adapter name, pairing
 * secret, VIN, ignition, mileage, fuel volume, battery voltage, a stored trouble code). Read from
 * adapter.properties on the class path (or the file that standin.adapter.file names), each key
 * overridable by the system property standin.adapter.<key>; read afresh at every call.
 */
package standin.adapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AdapterSettings {

    private static final String PREFIX = "standin.adapter.";

    private final Properties values;

    private AdapterSettings(Properties values) {
        this.values = values;
    }

    /** The settings as they are now. */
    public static AdapterSettings current() {
        final Properties values = new Properties();
        final String file = System.getProperty(PREFIX + "file");
        try (InputStream in = file != null ? new FileInputStream(file)
                : AdapterSettings.class.getResourceAsStream("/standin/adapter/adapter.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("adapter settings unreadable: " + e.getMessage(), e);
        }
        return new AdapterSettings(values);
    }

    public String get(String key) {
        return System.getProperty(PREFIX + key, values.getProperty(key, "")).trim();
    }

    public String name() {
        return get("name");
    }

    public String pairingSecret() {
        return get("pairingSecret");
    }

    public String vin() {
        return get("vin");
    }

    public boolean ignition() {
        return Boolean.parseBoolean(get("ignition"));
    }

    public double mileage() {
        return Double.parseDouble(get("mileage"));
    }

    public double fuelVolume() {
        return Double.parseDouble(get("fuelVolume"));
    }

    public double batteryVoltage() {
        return Double.parseDouble(get("batteryVoltage"));
    }

    public String troubleCode() {
        return get("troubleCode");
    }

    public String troubleCodeDevice() {
        return get("troubleCodeDevice");
    }
}
