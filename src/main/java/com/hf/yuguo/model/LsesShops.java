package com.hf.yuguo.model;

public class LsesShops {
}
