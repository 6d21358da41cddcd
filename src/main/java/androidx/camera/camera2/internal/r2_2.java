/*
 * Groups unrelated helpers and callbacks. Static methods append text to a caller's StringBuilder,
 * feed surface configs into builders, or drive a composable lambda, and instance methods serve an
 * event, a value comparison and a JSON object parser. The parser reads name, importance and frames
 * from one JSON object. It returns a new model only when all three were read, and otherwise throws
 * an exception listing what was missing.
 */
package androidx.camera.camera2.internal;

import android.util.JsonReader;

import androidx.camera.core.impl.SurfaceConfig;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import io.card.payment.i18n.StringKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import encoders.JsonEncoder;

public final class r2_2 implements androidx.compose.ui.text.v_2, events.ListenerList.Event,
        json.ReportJsonParser.ObjectParser {
    /**
     * Adds two SurfaceConfig entries to builder and appends builder2, not builder, to arrayList.
     * It returns a fresh j1_2 that the caller can fill next.
     */
    public static androidx.camera.core.impl.j1_2 b(SurfaceConfig.ConfigType type,
            SurfaceConfig.ConfigSize configSize, androidx.camera.core.impl.j1_2 builder,
            SurfaceConfig.ConfigType type2, SurfaceConfig.ConfigSize configSize2, ArrayList arrayList,
            androidx.camera.core.impl.j1_2 builder2) {
        builder.a(SurfaceConfig.a(type, configSize));
        builder.a(SurfaceConfig.a(type2, configSize2));
        arrayList.add(builder2);
        return new androidx.camera.core.impl.j1_2();
    }

    /**
     * The result is the builder's whole contents, so text already in sb comes first: with sb
     * holding "a" and str, str2 being "b", "c", it returns "a", then the key's text, then "bc".
     */
    public static String c(StringKey stringKey, StringBuilder sb, String str, String str2) {
        sb.append(stringKey.toString());
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String d(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
        return sb.toString();
    }

    public static void g(androidx.compose.runtime.f_2 composer) {
        composer.J();
        composer.K();
        composer.J();
        composer.J();
    }

    public static void f(int argument, ComposableLambdaImpl composableLambdaImpl,
            androidx.compose.runtime.b2_2 recomposeScope, androidx.compose.runtime.f_2 composer, int endValue) {
        composableLambdaImpl.invoke(recomposeScope, composer, Integer.valueOf(argument));
        composer.e(endValue);
    }

    /**
     * Makes the same appends as d but leaves the text in sb without building a String.
     */
    public static void h(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
    }

    @Override
    public final void invoke(Object obj) {
        ((androidx.media3.common.w_2.c_2) obj).Z();
    }

    @Override
    public final boolean a(values.ValueHolder first, values.ValueHolder second) {
        return second.accepts(first.value());
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        JsonEncoder jsonEncoder = json.ReportJsonParser.encoder;
        jsonReader.beginObject();
        String str = null;
        List list = null;
        // Importance is a primitive int with no null state, so bit 1 of seen records whether it
        // was read; name and frames use null for that instead.
        byte seen = 0;
        int importance = 0;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            switch (nextName) {
                case "importance":
                    importance = jsonReader.nextInt();
                    seen = (byte) (seen | 1);
                    break;
                case "name":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "frames":
                    list = json.ReportJsonParser.parseArray(jsonReader, new parsers.FrameParser());
                    if (list == null) {
                        throw new NullPointerException("Null frames");
                    }
                    break;
                default:
                    // Unknown keys are skipped so the reader stays positioned on the next name,
                    // and a repeated key simply overwrites the earlier value.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        if (seen == 1 && str != null && list != null) {
            return new com.google.firebase.crashlytics.internal.model.r_2(str, importance, list);
        }
        // Each missing field adds its name with a leading space, so missing importance and frames
        // gives " importance frames".
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            sb.append(" name");
        }
        if ((seen & 1) == 0) {
            sb.append(" importance");
        }
        if (list == null) {
            sb.append(" frames");
        }
        throw new IllegalStateException(androidx.activity.b_2.g("Missing required properties:", sb));
    }
}
