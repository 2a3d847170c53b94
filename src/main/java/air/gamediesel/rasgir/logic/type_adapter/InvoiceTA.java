package air.gamediesel.rasgir.logic.type_adapter;

import com.google.gson.TypeAdapter;

import dates.DateFormatter;

import java.io.IOException;
import java.text.ParseException;

import app.checks.Invoice;

import va.a_2;
import va.b_2;
import va.c_2;

public class InvoiceTA extends TypeAdapter<Invoice> {

    @Override
    public void d(c_2 out, Invoice value) throws IOException {}

    @Override
    public Invoice b(a_2 in) throws IOException {

        Invoice inv = new Invoice();
        inv.initDefaults();

        in.b();
        String sql = null;

        while (in.m()) {
            if (in.b0().equals(b_2.NAME))
                sql = in.E();
            in.b0();
            switch (sql) {
                case "\u0645\u062f\u062a \u062a\u0633\u0648\u06cc\u0647": // settlement duration
                    inv.setSettlementDuration(in.A());
                    inv.setSettlementType(1);
                    break;
                case "\u0645\u0628\u0644\u063a \u0641\u0627\u06a9\u062a\u0648\u0631": // invoice amount
                    inv.setPrice(in.x());
                    break;
                case "\u062a\u0627\u0631\u06cc\u062e \u0641\u0627\u06a9\u062a\u0648\u0631": // invoice date
                    String stringDate = in.Z();
                    DateFormatter smallDf = new DateFormatter();
                    try {
                        inv.setDate(smallDf.parse(stringDate, "yyyy/MM/dd").getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            in.b0();
        }
        in.h();

        return inv;
    }
}
