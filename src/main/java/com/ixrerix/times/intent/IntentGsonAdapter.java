/*
 * Converts an Android Intent to and from a Gson JSON object with optional keys action, package,
 * component (holding pkg and cls) and extras, and on reading also dataUri. Gson calls the untyped
 * serialize and deserialize, which forward to serializeIntent and deserializeIntent. Extras
 * survive only as strings, integers and booleans, so other Bundle values are dropped on writing
 * and any JSON number comes back as an int. Absent, null or wrongly shaped keys are skipped rather
 * than rejected, so partial JSON still yields an Intent.
 */
package com.ixrerix.times.intent;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * 用于对android.content.Intent类进行GSON的自定义序列化/反序列化
 */
public class IntentGsonAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        return deserializeIntent(json, typeOfT, context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // The cast throws ClassCastException if the adapter is registered for a type other than
        // Intent.
        return serializeIntent((Intent) src, typeOfSrc, context);
    }

    public Intent deserializeIntent(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        // Anything but a JSON object, including JSON null, makes the method return null instead of
        // throwing.
        if (isUsableObject(json)) {
            Intent intent = new Intent();
            JsonObject jsonIntentObj = json.getAsJsonObject();
            //action fields
            JsonElement actionJsonElement = jsonIntentObj.get("action");
            if (isUsablePrimitive(actionJsonElement)) {
                // getAsString also accepts a number or boolean here, giving its text form as the
                // action.
                intent.setAction(actionJsonElement.getAsString());
            }

            //package
            JsonElement packageJsonElement = jsonIntentObj.get("package");
            if (isUsablePrimitive(packageJsonElement)) {
                intent.setPackage(packageJsonElement.getAsString());
            }

            //component
            JsonElement componentJsonElement = jsonIntentObj.get("component");
            if (isUsableObject(componentJsonElement)) {
                JsonObject componentJsonObj
                        = componentJsonElement.getAsJsonObject();
                JsonElement pkgObj = componentJsonObj.get("pkg");
                JsonElement clsObj = componentJsonObj.get("cls");
                // The class name is set only when both pkg and cls are primitives; a component
                // holding just one of them is ignored, which is what serializeIntent writes when
                // one name is empty.
                if (isUsablePrimitive(pkgObj) && isUsablePrimitive(clsObj)) {
                    intent.setClassName(pkgObj.getAsString(), clsObj.getAsString());
                }
            }

            //extras
            JsonElement extrasJsonElement = jsonIntentObj.get("extras");
            if (isUsableObject(extrasJsonElement)) {
                JsonObject extrasJsonObject = extrasJsonElement.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = extrasJsonObject.entrySet();
                // Nested objects, arrays and null values inside extras are skipped.
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    JsonElement primitive = entry.getValue();
                    if (isUsablePrimitive(primitive)) {
                        JsonPrimitive typedPrimitive = (JsonPrimitive) primitive;
                        if (typedPrimitive.isString()) {
                            intent.putExtra(entry.getKey(), typedPrimitive.getAsString());
                        } else if (typedPrimitive.isBoolean()) {
                            intent.putExtra(entry.getKey(), typedPrimitive.getAsBoolean());
                        } else if (typedPrimitive.isNumber()) {
                            // Any number is read with getAsInt, so a fractional value such as 2.5
                            // becomes 2.
                            intent.putExtra(entry.getKey(), typedPrimitive.getAsInt());
                        }
                    }
                }
            }

            //uri
            JsonElement uriJsonElement = jsonIntentObj.get("dataUri");
            if (isUsablePrimitive(uriJsonElement)) {
                // An empty dataUri string is skipped, so no empty Uri is set.
                if (!TextUtils.isEmpty(uriJsonElement.getAsString())) {
                    Log.d("IntentAdapter", "uriJsonElement:" + uriJsonElement.getAsString());
                    intent.setData(Uri.parse(uriJsonElement.getAsString()));
                }
            }

            return intent;
        } else {
            return null;
        }
    }

    private boolean isUsableObject(JsonElement jsonElement) {
        // True only for a present, non-null JSON object.
        return jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject();
    }

    private boolean isUsablePrimitive(JsonElement jsonElement) {
        // True only for a present, non-null string, number or boolean.
        return jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonPrimitive();
    }

    public JsonElement serializeIntent(Intent src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject intentObject = new JsonObject();

        //action fields
        if (!TextUtils.isEmpty(src.getAction())) {
            intentObject.addProperty("action", src.getAction());
        }

        //package
        if (!TextUtils.isEmpty(src.getPackage())) {
            intentObject.addProperty("package", src.getPackage());
        }

        //component
        ComponentName componentName = src.getComponent();
        // A component is always written as an object, even when both names are empty and it ends
        // up with no keys.
        if (componentName != null) {
            JsonObject componentObject = new JsonObject();
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();

            if (!TextUtils.isEmpty(packageName)) {
                componentObject.addProperty("pkg", packageName);
            }

            if (!TextUtils.isEmpty(className)) {
                componentObject.addProperty("cls", className);
            }
            intentObject.add("component", componentObject);
        }

        //extras
        Bundle extras = src.getExtras();
        if (extras != null) {

            Set<String> keys = extras.keySet();
            // The extras key is omitted entirely when the Bundle is empty.
            if (keys != null && keys.size() > 0) {
                JsonObject extrasJsonObject = new JsonObject();
                for (String key : keys) {
                    Object val = extras.get(key);
                    // Only String, Integer and Boolean values are kept; null values and every
                    // other type, such as Long, are silently dropped.
                    if (val != null) {
                        if (val instanceof String) {
                            extrasJsonObject.addProperty(key, (String) val);
                        } else if (val instanceof Integer) {
                            extrasJsonObject.addProperty(key, (Integer) val);
                        } else if (val instanceof Boolean) {
                            extrasJsonObject.addProperty(key, (Boolean) val);
                        }
                    }
                }
                intentObject.add("extras", extrasJsonObject);
            }
        }

        // The result holds only action, package, component and extras; no dataUri key is written
        // here.
        return intentObject;
    }
}
