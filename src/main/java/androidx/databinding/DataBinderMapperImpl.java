package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, which the data binding compiler would generate. It
 * merges the app's mapper with the mappers that mapper collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new air.gamediesel.rasgir.DataBinderMapperImpl());
    }
}
