/*
 * Converts `CheckEntry` objects to and from a flat JSON object for Gson, using three fixed keys
 * for the check amount, the origin date and the check date. `write` formats the two dates with a
 * `Y/m/d` `DateFormatter`. `read` starts from default dates, parses dates with the pattern
 * `yyyy/MM/dd`, moves them to noon via `Rasgir3.getNoonMillis`, and skips unknown keys.
 */
package air.gamediesel.rasgir.logic.type_adapter;

import air.gamediesel.rasgir.Rasgir3;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import dates.DateFormatter;
import dates.DateValue;

import java.io.IOException;
import java.text.ParseException;

import app.checks.CheckEntry;

public class CheckTA extends TypeAdapter<CheckEntry> {


    @Override
    public void write(JsonWriter out, CheckEntry value) throws IOException {
        // A null entry is written as JSON null instead of an object.
        if (value == null) {
            out.nullValue();
            return;
        }
        DateFormatter df = new DateFormatter("Y/m/d");
        out.beginObject();
        out.name("\u0645\u0628\u0644\u063a \u0686\u06a9").value(value.getPrice()); // check amount
        out.name("\u062a\u0627\u0631\u06cc\u062e \u0645\u0628\u062f\u0623 \u0686\u06a9").value(df.format(new DateValue(value.getOffsetDate()))); // check origin date
        out.name("\u062a\u0627\u0631\u06cc\u062e \u0686\u06a9").value(df.format(new DateValue(value.getDate()))); // check date
        out.endObject();
    }

    @Override
    public CheckEntry read(JsonReader in) throws IOException {

        CheckEntry chk = new CheckEntry();
        // Default dates are set first, so a key missing from the JSON leaves that date at its
        // default.
        chk.initDefaultDates();

        in.beginObject();
        String sql = null;

        while (in.hasNext()) {
            if (in.peek().equals(JsonToken.NAME))
                sql = in.nextName();
            // Peeking readies the reader for the value before `sql` picks the branch.
            in.peek();
            DateFormatter df = new DateFormatter();
            switch (sql) {
                case "\u0645\u0628\u0644\u063a \u0686\u06a9": // check amount
                    chk.setPrice(in.nextDouble());
                    break;

                case "\u062a\u0627\u0631\u06cc\u062e \u0645\u0628\u062f\u0623 \u0686\u06a9": // check origin date
                    String oStringDate = in.nextString();
                    try {
                        // A `ParseException` is wrapped in an `IOException` because that is the
                        // only checked exception `read` may throw. The parsed date is stored at
                        // noon of its day.
                        chk.setOffsetDate(Rasgir3.getNoonMillis(df.parse(oStringDate, "yyyy/MM/dd").getTime()));
                    } catch (ParseException e) {
                        throw new IOException(e);
                    }
                    break;

                case "\u062a\u0627\u0631\u06cc\u062e \u0686\u06a9": // check date
                    String stringDate = in.nextString();
                    try {
                        chk.setDate(Rasgir3.getNoonMillis(df.parse(stringDate, "yyyy/MM/dd").getTime()));
                    } catch (ParseException e) {
                        throw new IOException(e);
                    }
                    break;

                default:
                    // Values under unrecognised keys are skipped, so extra fields do not stop the
                    // read.
                    in.skipValue();
                    break;
            }
            in.peek();
        }
        in.endObject();

        return chk;
    }
}
