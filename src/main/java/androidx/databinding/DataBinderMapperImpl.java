/*
 * Registers the app package's binder mapper so its layout ids resolve to binding classes.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new welmerix.captivehealth.co.uk.DataBinderMapperImpl());
  }
}
