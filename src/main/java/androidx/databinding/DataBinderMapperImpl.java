package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name (Gradle's data binding normally generates it):
 * it hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pl.bridavik.zamawiaj24.DataBinderMapperImpl());
    }
}
