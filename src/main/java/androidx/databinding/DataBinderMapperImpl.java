package androidx.databinding;

/**
 * What the data binding compiler generates for the application: the mapper that
 * DataBindingUtil loads by this name, handing on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.lanvinia.argus.DataBinderMapperImpl());
  }
}
