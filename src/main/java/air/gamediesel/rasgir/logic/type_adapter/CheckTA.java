package air.gamediesel.rasgir.logic.type_adapter;

import com.google.gson.TypeAdapter;

import dates.DateFormatter;

import java.io.IOException;
import java.text.ParseException;

import app.checks.CheckEntry;

import va.a_2;
import va.b_2;
import va.c_2;

public class CheckTA extends TypeAdapter<CheckEntry> {


    @Override
    public void d(c_2 out, CheckEntry value) throws IOException {}

    @Override
    public CheckEntry b(a_2 in) throws IOException {

        CheckEntry chk = new CheckEntry();
        chk.initDefaultDates();

        in.b();
        String sql = null;

        while (in.m()) {
            if (in.b0().equals(b_2.NAME))
                sql = in.E();
            in.b0();
            DateFormatter df = new DateFormatter();
            switch (sql) {
                case "\u0645\u0628\u0644\u063a \u0686\u06a9": // check amount
                    chk.setPrice(in.x());
                    break;

                case "\u062a\u0627\u0631\u06cc\u062e \u0645\u0628\u062f\u0623 \u0686\u06a9": // check origin date
                    String oStringDate = in.Z();
                    try {
                        chk.setOffsetDate(df.parse(oStringDate, "yyyy/MM/dd").getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;

                case "\u062a\u0627\u0631\u06cc\u062e \u0686\u06a9": // check date
                    String stringDate = in.Z();
                    try {
                        chk.setDate(df.parse(stringDate, "yyyy/MM/dd").getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            in.b0();
        }
        in.h();

        return chk;
    }
}
