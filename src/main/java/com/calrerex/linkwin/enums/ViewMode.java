package com.calrerex.linkwin.enums;

/**
 * Which finance product list an adapter shows.
 */
public enum ViewMode {
    List_view, My_handle_view, My_ordinary_view
}
