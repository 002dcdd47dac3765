package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.MeasuredValueFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Special JSON serializer/deserializer for {@link DiagnosisValue}s.
 */
public final class MeasuredValueGsonAdapter extends TypeAdapter<DiagnosisValue> {
	private static final Logger log = LoggerFactory.getLogger("carla-fw-backend----");
	/**
	 * Type names accepted as they appear in the JSON "type" member. Any other name, including the
	 * default "none", makes convertToApprovedType infer the type from the value's Java class.
	 */
	private static final List<String> approvedTypes = Arrays.asList("String", "long", "int", "float", "double", "boolean");

	private final Gson gson;
	   
	MeasuredValueGsonAdapter(Gson gson) {
		this.gson = gson;
	}

	@Override
	public final DiagnosisValue read(JsonReader in) throws IOException {
		DiagnosisValue measuredValue = null;
        Comparable<?> value = null;
		// A JSON null is consumed and yields a null result, so the reader stays positioned after
		// it.
		if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            log.error("MeasuredValueGsonAdapter#read MeasuredValue null:" + in.toString());
        } else {
       		JsonObject jsonObject = gson.fromJson(in, JsonElement.class);

       		String type = getStringOrDefault(jsonObject, "type", "none");
                       		
       		JsonPrimitive timestampElement = jsonObject.getAsJsonPrimitive("timestamp");
       		log.debug("MeasuredValueGsonAdapter#read timestamp '" + timestampElement + "'");
       		// Timestamp is in epoch milliseconds, the same form write produces via getTime().
       		Date timestamp = (timestampElement == null) ? null : new Date(timestampElement.getAsLong());
       		   		
       		String unit = getStringOrDefault(jsonObject, "unit", "");

       		JsonPrimitive valueElement = jsonObject.getAsJsonPrimitive("value");
       		if (valueElement != null) {
       			// Example: {"value": true} has type "none", which infers "boolean" and yields
       			// Boolean.TRUE. With "type": "int" the cast to Number throws
       			// IllegalArgumentException out of read.
       			if (valueElement.isBoolean()) {
       				boolean jsonBooleanValue = valueElement.getAsBoolean();
       				// value type transformations
       				value = convertToApprovedType(type, jsonBooleanValue);
				} else if (valueElement.isNumber()) {
					// value type transformations
					if (type.equals("long")) {
	      				value = valueElement.getAsLong();
	      			}
	      			else if (type.equals("int")) {
	      				value = valueElement.getAsInt();
	      			}
	      			else if (type.equals("double")) {
	      				value = valueElement.getAsDouble();
	      			}
	      			else if (type.equals("float")) {
	      				value = valueElement.getAsFloat();
	      			}
	      			else {
	      				// missing or non-numeric type name: keep the number as double
	      				value = valueElement.getAsDouble();
	      			}
				} else if (valueElement.isString()) {
					// A string survives only when type is "String" or not approved. With a numeric
					// or boolean type, castTo throws IllegalArgumentException.
					String jsonStringValue = valueElement.getAsString();
					// value type transformations
					value = convertToApprovedType(type, jsonStringValue); 
				}
       		}

       		// Placeholder data id. DiagnosisResponseParser overwrites it with each value's map
       		// key.
       		String dataIdLong = "messawert";
       		measuredValue = MeasuredValueFactory.DEFAULT.create(dataIdLong, value, unit, timestamp);	       		
        }
		return measuredValue;
       
    }
	
	@Override
    public final void write(JsonWriter out, DiagnosisValue value) throws IOException {
        DiagnosisValue measuredValue = value;
        
        // A null value is written as an empty object {}. Reading {} back gives a value with null
        // content, null timestamp and empty unit.
        if (measuredValue == null) {
        	out.beginObject();
            out.endObject();
            log.error("MeasuredValueGsonAdapter#write MeasuredValue null:");
        } else {
        	out.beginObject();
        	if (measuredValue.getTimestamp() != null) {
        		// Written as epoch milliseconds, which read parses back with getAsLong.
        		out.name("timestamp").value(measuredValue.getTimestamp().getTime());
        	}
        	Comparable<?> measuredValueComparableValue = measuredValue.getComparableValue();
        	if(measuredValueComparableValue instanceof Number)
        		out.name("value").value((Number)measuredValueComparableValue);

        	if (measuredValueComparableValue instanceof Boolean) {
        		out.name("value").value((Boolean) measuredValueComparableValue);
        	}
        	
        	if (measuredValueComparableValue instanceof String) {
        		out.name("value").value((String) measuredValueComparableValue);
        	}

            // The type name is written only alongside a non-null value. Integer is labelled "int"
            // and reads back as Integer. Float and BigDecimal are labelled "double" and read back
            // as Double.
            if (measuredValueComparableValue != null) {
        		out.name("type").value(typeNameOf(measuredValueComparableValue.getClass()));
        	}
        	
        	if (measuredValue.getUnit() != null) {
        		out.name("unit").value(measuredValue.getUnit());
        	}
        
        	out.endObject();
        }
    }

	/**
	 * Maps the value class type to the review API type name.
	 * Classes other than Boolean, String, Integer and Double are mapped
	 * by {@link #handleNotAllowedTypes(Class)}.
	 */
	private static String typeNameOf(Class<?> cls) {
		String type;

		// check for Boolean
		if (cls == Boolean.class) {
			type = "boolean";
		}
		// check for String
		else if (cls == String.class) {
			type = "String";
		}
		// check for Integer
		else if (cls == Integer.class) {
			type = "int";
		}				
		// check for Double
		else if (cls == Double.class) {
			type = "double";
		}
		else {
			// not a conform type:  determine a fitting conform type 
			log.error("MeasuredValueGsonAdapter#handleNotAllowedTypes measuredValueClassType=" + cls);
			type = handleNotAllowedTypes(cls);
		}
			
		return type;
	}

	/**
	 * Determines a fitting type name for a value class that is not directly
	 * mapped by {@link #typeNameOf(Class)}.
	 */
	private static String handleNotAllowedTypes(Class<?> cls) {
		String type;
		if (cls == Long.class) {
			type = "long";
		}
			
		else if (cls == Float.class) {
			type = "double";
		}
			
		else if (cls == BigDecimal.class) {
			type = "double";
		}
			
		// everything else, like byte[] for example
		else {
			// Any other class, including Number subclasses such as Short, is labelled "String"
			// even though write emits the value as a JSON number.
			type = "String";
		}

		return type;
	}
	
	/**
	 * Returns a String value from a JsonObject by the given member name or the default value if the object does not contain member.
	 * 
	 * @param jsonObject
	 * 			The Json objects to read the string value from.
	 * @param memberName
	 * 			The name of member (which holds the string value) in the JsonObject.
	 * @param defaultValue
	 * 			The default string to be used if the {@link JsonObject} does not contain the string value.
	 * @return
	 * 			The string value from the JsonObject or the default value.
	 */
	private static String getStringOrDefault(JsonObject jsonObject, String memberName, String defaultValue) {
		JsonPrimitive jsonPrimitve = jsonObject.getAsJsonPrimitive(memberName);
		return jsonPrimitve != null ? jsonPrimitve.getAsString() : defaultValue;
	}
	
	/**
	 * Returns a value as instance of the implementing type. This method ensures that only a representable type is stored.
	 * 
	 * @param type
	 * 			The optional type of the value as String ("boolean", "long", "double", "String") or null.
	 * 			That value type can be used to decide which Java value type is possible.
	 * @param value
	 * 			The value to be transformed.
	 * 
	 * @return
	 * 			The value converted to its representable Java type.
	 * 
	 * @throws IllegalArgumentException
	 * 			If the value has not an expected implementing type.  
	 */
	private static Comparable<?> convertToApprovedType(String type, Comparable<?> value) {
		Comparable<?> realValue = null;

		if (value == null) {
			realValue = null;
		} else {
			// check if type is not conform to be may get a missing/none/unknown scenario
			if (type == null || !approvedTypes.contains(type)) {
				if (type != null) {
					log.error("MeasuredValueGsonAdapterunknown type: " + type);
				}
				type = typeNameOf(value.getClass());
			}

			// map types to approved review API types
			String resultType;
			// Names are widened here: float becomes double and int becomes long. Any leftover name
			// falls back to String.
			if ("float".equals(type)) {
				log.error("MeasuredValueGsonAdapter#convertToApprovedType:" + type);
				resultType = "double";
			} else if ("int".equals(type)) {
				log.error("MeasuredValueGsonAdapter#convertToApprovedType:" + type);
				resultType = "long";
			} else if (Arrays.asList("boolean", "long", "double", "String").contains(type)) {
				resultType = type;
			} else {
				log.error("MeasuredValueGsonAdapter#convertToApprovedType:" + type);
				resultType = "String";
			}

			// convert depending on resulting (maybe mapped) type
			if ("boolean".equals(resultType)) {
				realValue = castTo(value, Boolean.class);
			} else if ("double".equals(resultType)) {
				realValue = castTo(value, Number.class).doubleValue();
			} else if ("long".equals(resultType)) {
				realValue = castTo(value, Number.class).intValue(); 
			} else if ("String".equals(resultType)) {
				realValue = castTo(value, String.class);
			} else {
				log.error("MeasuredValueGsonAdapter#convertFromJson unsupported type: "
						+ type);
				throw new IllegalArgumentException(String.valueOf(value));
			}
		}
		return realValue;
	}

	/**
	 * Casts the value to the desired type. 
	 * @throws IllegalArgumentException
	 * 			If value is not of desired type.
	 */
	private static <T> T castTo(Comparable<?> value, Class<T> type) {
		// isInstance is false for null, so a null value also throws here.
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException(String.valueOf(value));
		}
		return type.cast(value);
	}
}
