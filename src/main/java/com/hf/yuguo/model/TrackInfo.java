package com.hf.yuguo.model;

public class TrackInfo {
}
