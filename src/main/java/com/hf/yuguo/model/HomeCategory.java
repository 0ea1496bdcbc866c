package com.hf.yuguo.model;

/**
 * A home category and its sub categories; the home screen only declares lists of them.
 */
public class HomeCategory {

    public static class SubCategory {
    }
}
