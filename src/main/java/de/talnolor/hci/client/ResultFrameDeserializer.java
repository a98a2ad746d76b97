/*
 * Builds an HCIServiceResultFrame field by field from a JSON object: optional id, err, errTxt,
 * errTxtOut and meth entries. The result body class is found at runtime by name from meth, and the
 * "res" object is deserialized into that class. If the lookup or parse fails, the error is logged
 * and the frame is returned with a null result body.
 */
package de.talnolor.hci.client;

import android.util.Log;

import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ResultFrameDeserializer implements JsonDeserializer<HCIServiceResultFrame> {
    public HCIServiceResultFrame deserializeFrame(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        HCIServiceResultFrame frame = new HCIServiceResultFrame();
        JsonObject frameJson = json.getAsJsonObject();

        JsonElement id = frameJson.get("id");
        // An absent key leaves the frame's own default in place; each field below follows the same
        // rule.
        if (id != null) {
            frame.setId(id.getAsString());
        }

        JsonElement err = frameJson.get("err");
        if (err != null) {
            frame.setErr(HCIServiceError.fromValue(err.getAsString()));
        }

        JsonElement errTxt = frameJson.get("errTxt");
        if (errTxt != null) {
            frame.setErrTxt(errTxt.getAsString());
        }
        //compatibility hack for HCIServiceResultFrame classes without setErrTxtOut
        JsonElement errTxtOut = frameJson.get("errTxtOut");
        // The setter is found by reflection on every frame that has this key.
        if (errTxtOut != null) {
            try {
                Method setErrTxtOutMethod = HCIServiceResultFrame.class.getMethod("setErrTxtOut", String.class);
                setErrTxtOutMethod.invoke(frame, errTxtOut.getAsString());
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
                // if the HCIServiceResultFrame doesn't have the setErrTxtOut method we simply won't call it
            }
        }

        JsonElement meth = frameJson.get("meth");
        if (meth != null) {
            frame.setMeth(HCIServiceMethod.fromValue(meth.getAsString()));

            HCIServiceResult resultBody = null;
            // Every "Subscription" in the method name is shortened to "Subscr". For example,
            // "FooSubscription" is mapped to the class named by HCIServiceResult's full name plus
            // "_FooSubscr".
            String methodNameWithoutSubscription = meth.getAsString().replace("Subscription", "Subscr");

            try {
                Class<?> resBodyClass = Class.forName(HCIServiceResult.class.getName() + '_' + methodNameWithoutSubscription);
                // The class is loaded by name, so a method without a matching HCIServiceResult_
                // class fails here and does not affect other frames.
                resultBody = context.deserialize(frameJson.getAsJsonObject("res"), resBodyClass);
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), e.getClass() + " on deserializing HCIServiceResult_" + methodNameWithoutSubscription, e);
            }

            // Runs after a failed lookup too, so the frame keeps its meth value with a null result
            // body.
            frame.setRes(resultBody);
        }

        return frame;
    }

    @Override
    public HCIServiceResultFrame deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Gson calls this entry point; all the work happens in deserializeFrame.
        return deserializeFrame(json, typeOfT, context);
    }
}
