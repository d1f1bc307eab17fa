package android.databinding;

/**
 * The app-level mapper DataBindingUtil creates (the data binding compiler writes it into every app
 * that uses data binding): it merges the mapper of each module with layouts, here the sample
 * module's, which brings in the adapters library's mapper itself.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.baidu.cloud.mediaproc.sample.DataBinderMapperImpl());
    }
}
