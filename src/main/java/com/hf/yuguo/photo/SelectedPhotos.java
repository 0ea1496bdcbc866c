package com.hf.yuguo.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * File paths of the photos chosen for the form being filled (after-sale request or review), from
 * the camera or from selectImage.PhotoSelectImageActivity. The form clears it when it closes.
 */
public class SelectedPhotos {
    public static List<String> paths = new ArrayList<String>();
}
