/*
 * Unwraps a response envelope for Gson: the root must be a JSON object, and only its "resultset"
 * member is mapped onto MessageDetails, so a missing member yields null.
 */
package welmerix.captivehealth.co.uk.responses;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import welmerix.captivehealth.co.uk.model.MessageDetails;

public class MessageResponse implements JsonDeserializer<MessageDetails> {


    @Override
    public MessageDetails deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) throws JsonParseException {

        MessageDetails messageDetails;
        JsonObject rootObj = json.getAsJsonObject();
        JsonElement resultRoot = rootObj.get("resultset");

        // A separate Gson is used instead of context, so if this deserializer is registered for
        // MessageDetails it is not called again recursively.
        Gson gson = new Gson();
        messageDetails = gson.fromJson(resultRoot, MessageDetails.class);

        return messageDetails;
    }

}
