/*
 * Writes an Android Intent as a JSON object through a Jackson generator, in the order action,
 * package, dataUri, component, extras, using the keys IntentJacksonDeserializer reads. serialize
 * casts its argument and forwards to writeIntent. Each nested writeStartObject must be closed by
 * its own writeEndObject before the outer object is closed.
 */
package com.ixrerix.times.intent;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Set;

public class IntentJacksonSerializer extends JsonSerializer {


    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {
        writeIntent((Intent) value, gen, serializers);
    }

    public void writeIntent(Intent value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {

        // A null Intent writes nothing at all, not even a JSON null.
        if (value == null) {
            return;
        }

        gen.writeStartObject();

        //action
        String action = value.getAction();
        if (!TextUtils.isEmpty(action)) {
            gen.writeStringField("action", action);
        }

        //package
        if (!TextUtils.isEmpty(value.getPackage())) {
            gen.writeStringField("package", value.getPackage());
        }

        //uri
        Uri uri = value.getData();
        if (uri != null) {
            // The URI is written in its string form, which the deserializers turn back into a Uri
            // with Uri.parse.
            gen.writeStringField("dataUri", uri.toString());
        }

        //component
        ComponentName componentName = value.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();
            // The component object is written even when both names are empty, giving an empty
            // object.
            gen.writeFieldName("component");
            gen.writeStartObject();
            if (!TextUtils.isEmpty(packageName)) {
                gen.writeStringField("pkg", packageName);
            }

            if (!TextUtils.isEmpty(className)) {
                gen.writeStringField("cls", className);
            }
            gen.writeEndObject();
        }

        //extras
        Bundle extras = value.getExtras();
        if (extras != null) {

            Set<String> keys = extras.keySet();
            // An empty Bundle produces no extras key.
            if (keys != null && keys.size() > 0) {
                gen.writeFieldName("extras");
                gen.writeStartObject();
                for (String key : keys) {
                    Object val = extras.get(key);
                    // Only String, Integer and Boolean values are written; nulls and other types
                    // such as Long or Parcelable are skipped.
                    if (val != null) {
                        if (val instanceof String) {
                            gen.writeStringField(key, (String) val);
                        } else if (val instanceof Integer) {
                            gen.writeNumberField(key, (Integer) val);
                        } else if (val instanceof Boolean) {
                            gen.writeBooleanField(key, (Boolean) val);
                        }
                    }
                }

                gen.writeEndObject();
            }
        }

        // Closes the outer object opened at the start; it must come after the nested component and
        // extras objects are closed.
        gen.writeEndObject();
    }
}
