/*
 * Gives DataBindingUtil a single mapper over both app modules' mappers, which it queries to find
 * the binding class of each layout.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates by this name: it joins the mapper of
 * com.wl.earbuds (and through it the library mappers) and the one of com.wl.green_earbuds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wl.earbuds.DataBinderMapperImpl());
        addMapper(new com.wl.green_earbuds.DataBinderMapperImpl());
    }
}
