/*
 * Converts `Invoice` objects to and from a flat JSON object for Gson, using fixed keys for
 * settlement duration, invoice amount and invoice date. `write` formats the date with a `Y/m/d`
 * `DateFormatter`. `read` starts from `initDefaults()`, fills only the fields whose keys appear,
 * and skips any other key.
 */
package air.gamediesel.rasgir.logic.type_adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import dates.DateFormatter;
import dates.DateValue;

import java.io.IOException;
import java.text.ParseException;

import app.checks.Invoice;

public class InvoiceTA extends TypeAdapter<Invoice> {

    @Override
    public void write(JsonWriter out, Invoice value) throws IOException {
        // A null invoice is written as JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("\u0645\u062f\u062a \u062a\u0633\u0648\u06cc\u0647").value(value.getSettlementDuration()); // settlement duration
        out.name("\u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631").value(value.getPrice()); // invoice amount
        out.name("\u062a\u0627\u0631\u06cc\u062e \u0641\u0627\u06a9\u062a\u0648\u0631").value(new DateFormatter("Y/m/d").format(new DateValue(value.getDate()))); // invoice date
        out.endObject();
    }

    @Override
    public Invoice read(JsonReader in) throws IOException {

        Invoice inv = new Invoice();
        // Defaults are applied first, so fields absent from the JSON keep their default values.
        inv.initDefaults();

        in.beginObject();
        String sql = null;

        while (in.hasNext()) {
            if (in.peek().equals(JsonToken.NAME))
                sql = in.nextName();
            in.peek();
            switch (sql) {
                case "\u0645\u062f\u062a \u062a\u0633\u0648\u06cc\u0647": // settlement duration
                    inv.setSettlementDuration(in.nextInt());
                    // Settlement type 1 is set only when a duration key is present in the input.
                    inv.setSettlementType(1);
                    break;
                case "\u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631": // invoice amount
                    inv.setPrice(in.nextDouble());
                    break;
                case "\u062a\u0627\u0631\u06cc\u062e \u0641\u0627\u06a9\u062a\u0648\u0631": // invoice date
                    String stringDate = in.nextString();
                    DateFormatter smallDf = new DateFormatter();
                    try {
                        // The date is stored exactly as parsed, with no start-of-day or noon
                        // adjustment. A `ParseException` is rethrown as an `IOException` to fit
                        // the `read` signature.
                        inv.setDate(smallDf.parse(stringDate, "yyyy/MM/dd").getTime());
                    } catch (ParseException e) {
                        throw new IOException(e);
                    }
                    break;
                default:
                    // Unknown keys have their whole value skipped so reading continues with the
                    // next name.
                    in.skipValue();
                    break;
            }
            in.peek();
        }
        in.endObject();

        return inv;
    }
}
