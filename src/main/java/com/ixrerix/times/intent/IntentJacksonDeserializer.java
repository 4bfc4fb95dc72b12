/*
 * Rebuilds an Android Intent from a Jackson tree, reading the keys action, package, component,
 * extras and dataUri. deserialize forwards to deserializeIntent, which reads the whole current
 * value as a tree through the parser's codec and copies each present, non-null key into a new
 * Intent. Extras keep only text, boolean and number values, with numbers stored as ints.
 */
package com.ixrerix.times.intent;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class IntentJacksonDeserializer extends JsonDeserializer {
    @Override
    public Object deserialize(JsonParser jsonParser,
                              DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        return deserializeIntent(jsonParser, ctxt);
    }

    public Intent deserializeIntent(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {

        // Without a codec the tree cannot be read, so null is returned instead of an Intent.
        if (jp == null || jp.getCodec() == null) {
            return null;
        }
        JsonNode rootNode = jp.getCodec().readTree(jp);
        Intent intent = new Intent();

        //action fields
        JsonNode actionNode = rootNode.get("action");
        // Value nodes include numbers and booleans, whose text form becomes the action.
        if (actionNode != null && !actionNode.isNull() && actionNode.isValueNode()) {
            intent.setAction(actionNode.asText());
        }

        //package
        JsonNode packageNode = rootNode.get("package");
        if (packageNode != null && !packageNode.isNull() && packageNode.isValueNode()) {
            intent.setPackage(packageNode.asText());
        }

        //component
        JsonNode componentNode = rootNode.get("component");
        // Unlike the action check, pkg and cls are not required to be value nodes; an object
        // node's asText is an empty string.
        if (componentNode != null && !componentNode.isNull()) {
            JsonNode pkgNode = componentNode.get("pkg");
            JsonNode clsNode = componentNode.get("cls");
            if (pkgNode != null && !pkgNode.isNull()
                    && clsNode != null && !clsNode.isNull()) {

                intent.setClassName(pkgNode.asText(), clsNode.asText());
            }
        }

        //extras
        JsonNode extrasNode = rootNode.get("extras");
        if (extrasNode != null && !extrasNode.isNull()) {
            // For a value node under extras, fields() returns an empty iterator, so nothing is
            // added.
            final Iterator<Map.Entry<String, JsonNode>> iterator = extrasNode.fields();
            while (iterator.hasNext()) {
                final Map.Entry<String, JsonNode> next = iterator.next();
                JsonNode valNode = next.getValue();
                String key = next.getKey();

                if (valNode != null && !valNode.isNull() && valNode.isValueNode()) {
                    if (valNode.isTextual()) {
                        final String value = valNode.asText();
                        intent.putExtra(key, valNode.asText());
                    } else if (valNode.isBoolean()) {
                        intent.putExtra(key, valNode.asBoolean());
                    } else if (valNode.isNumber()) {
                        // asInt truncates fractional numbers, so 2.5 becomes 2.
                        intent.putExtra(key, valNode.asInt());
                    }
                }
            }
        }

        //uri
        JsonNode uriNode = rootNode.get("dataUri");
        if (uriNode != null && !uriNode.isNull() && uriNode.isValueNode()) {
            String uriString = uriNode.asText();

            // A parse failure is only logged and the Intent is still returned without data; an
            // empty string is still set as an empty Uri.
            try {
                Uri uri = Uri.parse(uriString);
                if (uri != null) {
                    intent.setData(uri);
                }
            } catch (Exception e) {
                Log.d("IntentJsonDeserializer", "deserialize: " + e.toString());
            }
        }

        return intent;
    }


}
