/*
 * Stand-in for the Volx fast-scroll library (not served here): our own small code. The list
 * adapter hands its items to the index bar.
 */
package com.volcaniccoder.volxfastscroll;

import java.util.List;

public interface IVolxAdapter<T> {
    List<T> getList();
}
