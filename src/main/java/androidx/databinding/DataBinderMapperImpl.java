package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app module's mapper, which brings in the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cyrozo.ixrodex.DataBinderMapperImpl());
    addMapper(new com.ixrodex.DataBinderMapperImpl());
  }
}
