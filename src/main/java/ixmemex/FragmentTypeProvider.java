/*
 * Contract exposing an integer code for a fragment's type.
 */
package ixmemex;

/**
 * Fragment 类型提供接口
 */
public interface FragmentTypeProvider {
    int getFragmentType();
}
